/*
 * Wraps an AppInfo for the rv_iv_local_host_rules layout, showing its app name and package. It
 * also holds that app's LocalHostDomainItem children in domains.
 */
package app.ui.items;

import androidx.databinding.ObservableBoolean;

import com.ixbevan.star.wars.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

import app.ui.item.BaseItem;

import me.app.xp.ad.hammer.R;

public class LocalHostRuleItem extends BaseItem {
    public AppInfo rule;
    public ObservableBoolean enabled;
    /**
     * domains starts empty and count starts 0. Both are filled by callers, and nothing here keeps
     * count equal to domains.size().
     */
    public List<LocalHostDomainItem> domains = new ArrayList<>();
    public int count;

    public LocalHostRuleItem(AppInfo rule) {
        this.rule = rule;
        this.enabled = new ObservableBoolean(rule.isEnable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_local_host_rules;
    }

    @Override
    public String getTitle() {
        return rule.appName;
    }

    @Override
    public String getSubtitle() {
        return rule.packageName;
    }

    @Override
    public boolean isEnabled() {
        return rule.isEnable;
    }
}
