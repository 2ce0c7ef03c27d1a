/*
 * Provides data-binding adapters that fill ImageViews and TextViews from rule models. App icon,
 * name and version are looked up through PackageUtils only when the model lacks them, and the
 * result is written back into the model so later binds can reuse it. setActionText turns an
 * AdAction into a readable sentence made of its condition and its action. setAppType fills a
 * missing title from a string resource chosen by the numeric type.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.lorrivex.sunflower.assistant.utils.PackageUtils;

import me.app.skip.model.AdAction;
import me.app.skip.model.AppRule;
import me.app.xp.ad.hammer.R;

import ad.skip.config.SkipRule;
import ad.skip.config.AppEntry;

public class AppBindingAdapters {

    /**
     * This method has no binding annotation; setAppIcon calls it. The icon is cached only when the
     * lookup succeeds, so a failed lookup shows defResId and is tried again on every bind.
     */
    public static void loadAppIcon(ImageView appIconIV, AppRule appRule, int defResId) {
        Drawable iconDrawable = PackageUtils.loadAppIcon(appRule.packageName);
        if (iconDrawable != null) {
            appIconIV.setImageDrawable(iconDrawable);
            appRule.icon = iconDrawable;
        } else {
            appIconIV.setImageResource(defResId);
        }
    }

    @BindingAdapter("showAppIcon")
    public static void setPkgIcon(ImageView appIconIV, AppEntry appRule) {
        // Unlike setAppIcon, this adapter never reads appRule.icon first. It looks the icon up on
        // every bind even though it stores the result.
        Drawable iconDrawable = PackageUtils.loadAppIcon(appRule.pkg);
        if (iconDrawable != null) {
            appIconIV.setImageDrawable(iconDrawable);
            appRule.icon = iconDrawable;
        } else {
            appIconIV.setImageResource(R.drawable.ic_app_default);
        }
    }

    @BindingAdapter("adActionType")
    public static void setActionText(TextView textView, AdAction action) {
        // Text reads as condition, then " -> ", then action. If no condition check matches, the prefix
        // is left out; if no action check matches, only the prefix remains.
        StringBuilder actionCS = new StringBuilder();
        // The condition checks are tested in order and only the first match adds its prefix.
        if (action.isTextCondition()) {
            actionCS.append("出现文字: ").append(action.t).append(" -> ");
        } else if (action.isViewIdCondition()) {
            actionCS.append("出现ViewId: ").append(action.vId).append(" -> ");
        } else if (action.isViewCondition()) {
            // A view condition lists wv, then t and vId when they are non-empty, joined by "&".
            // For example, wv "Button" with t "Skip" gives "出现View: Button&Skip -> ".
            actionCS.append("出现View: ").append(action.wv);
            if (!TextUtils.isEmpty(action.t)) {
                actionCS.append("&").append(action.t);
            }
            if (!TextUtils.isEmpty(action.vId)) {
                actionCS.append("&").append(action.vId);
            }
            actionCS.append(" -> ");
        }

        if (action.isShellAction()) {
            actionCS.append("执行 shell: ").append(action.cmd);
        } else if (action.isSwipeAction()) {
            if (!TextUtils.isEmpty(action.sd)) {
                // An empty sd, or a value outside these five cases, adds nothing for a swipe, so
                // only the condition prefix is shown.
                switch (action.sd) {
                    case "top":
                        actionCS.append("从下往上滑动");
                        break;
                    case "down":
                        actionCS.append("从上往下滑动");
                        break;
                    case "right":
                        actionCS.append("从左往右滑动");
                        break;

                    case "left":
                        actionCS.append("从右往左滑动");
                        break;
                    case "swipe_custom":
                        actionCS.append("自定义滑动");
                        break;
                }
            }
        } else if (action.isClickAction()) {
            actionCS.append("执行点击");
        } else if (action.isCoordinateAction()) {
            // The coordinates are appended as stored, so x 100 and y 200 give "点击坐标(100,200)".
            actionCS.append("点击坐标(").append(action.x).append(",").append(action.y).append(")");
        } else if (action.isBackAction()) {
            actionCS.append("按下 返回键");
        } else if (action.isLongPressAction()) {
            actionCS.append("长按");
        } else if (action.isHomeAction()) {
            actionCS.append("返回到系统桌面");
        }

        textView.setText(actionCS);
    }

    @BindingAdapter("appIcon")
    public static void setAppIcon(ImageView appIconIV, AppRule appRule) {
        // A cached icon skips the package lookup entirely.
        if (appRule.icon != null) {
            appIconIV.setImageDrawable(appRule.icon);
        } else {
            loadAppIcon(appIconIV, appRule, R.drawable.ic_app_default);
        }
    }

    @BindingAdapter("appIconCfg")
    public static void setAppIconCfg(ImageView appIconIV, AppRule appRule) {
        // Bound under a separate attribute name but behaves the same as appIcon.
        setAppIcon(appIconIV, appRule);
    }

    @BindingAdapter("appName")
    public static void setAppName(TextView textView, AppRule appRule) {
        if (TextUtils.isEmpty(appRule.appName)) {
            // An empty lookup result leaves appName empty, so the lookup repeats on the next bind.
            appRule.appName = PackageUtils.getAppName(appRule.packageName);
        }

        if (TextUtils.isEmpty(appRule.appName)) {
            textView.setText("");
        } else {
            textView.setText(appRule.appName);
        }
    }

    /**
     * This adapter shares the "appName" attribute with setAppName; data binding chooses between
     * them by whether the bound value is an AppRule or an AppEntry.
     */
    @BindingAdapter("appName")
    public static void setPkgAppName(TextView textView, AppEntry appEntry) {
        if (TextUtils.isEmpty(appEntry.appName)) {
            appEntry.appName = PackageUtils.getAppName(appEntry.pkg);
        }

        if (TextUtils.isEmpty(appEntry.appName)) {
            textView.setText("");
        } else {
            textView.setText(appEntry.appName);
        }
    }

    @BindingAdapter("appType")
    public static void setAppType(TextView textView, SkipRule appEntry) {
        if (TextUtils.isEmpty(appEntry.title)) {
            // Only the listed type values get a title. Any other type leaves the title empty, so
            // the view shows "" and the switch runs again on the next bind.
            switch (appEntry.type) {
                case 10:
                    appEntry.title = textView.getContext().getString(R.string.app_rule_type_wk_rules);
                    break;
                case 11:
                    appEntry.title = textView.getContext().getString(R.string.app_rule_type_wk_block_urls);
                    break;
                case 14:
                    appEntry.title = textView.getContext().getString(R.string.app_rule_type_wk_block_view);
                    break;
                case 15:
                    appEntry.title = textView.getContext().getString(R.string.app_rule_type_wk_block_cmp);
                    break;
                case 19:
                    appEntry.title = textView.getContext().getString(R.string.app_rule_type_ba_jie_replace);
                    break;
                case 20:
                    appEntry.title = textView.getContext().getString(R.string.app_rule_type_wk_replace);
                    break;
                case 1111:
                    appEntry.title = textView.getContext().getString(R.string.app_rule_type_ba_jie_task);
                    break;
            }
        }

        if (TextUtils.isEmpty(appEntry.title)) {
            textView.setText("");
        } else {
            textView.setText(appEntry.title);
        }
    }

    @BindingAdapter("appVersion")
    public static void setAppVersion(TextView textView, AppRule appRule) {
        if (TextUtils.isEmpty(appRule.ver)) {
            // The version fallback from app_version_def is only displayed and never stored into
            // ver, so an empty version is looked up again on every bind.
            appRule.ver = PackageUtils.getVersionName(textView.getContext(), appRule.packageName);
        }

        if (TextUtils.isEmpty(appRule.ver)) {
            textView.setText(R.string.app_version_def);
        } else {
            textView.setText(appRule.ver);
        }
    }

}
