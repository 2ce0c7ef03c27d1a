/*
 * Connects an AdRule to its edit views in both directions. setRule copies the rule into the views,
 * and the listeners registered in the constructor write later edits back into that same rule
 * object. The component text goes to rule.ad, and whichever radio becomes checked sets
 * rule.actionType to 500 or 502. setRule detaches the held rule while it fills the views, so the
 * listeners, which can fire on setText and setChecked, cannot write half-loaded values into either
 * the old rule or the new one.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ixbevan.star.wars.model.AdRule;
import com.ixbevan.star.wars.model.AppInfo;

import app.util.BindingUtil;
import me.app.xp.ad.hammer.R;

/**
 * The binding of layout act_ifw_rule: the app ("app") and one intent-firewall rule ("rule"),
 * whose component and kind (500 activity, 502 service) are edited in place.
 */
public class ActIfwRuleBinding extends BaseBinding {
    public final TextView appView;
    public final EditText componentInput;
    public final RadioButton activityRadio;
    public final RadioButton serviceRadio;
    public final Button saveButton;
    /**
     * Null before the first setRule and while setRule runs; the listeners drop every change while
     * it is null.
     */
    private AdRule rule;

    public ActIfwRuleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        appView = root.findViewById(R.id.tv_app);
        componentInput = root.findViewById(R.id.et_component);
        activityRadio = root.findViewById(R.id.rb_activity);
        serviceRadio = root.findViewById(R.id.rb_service);
        saveButton = root.findViewById(R.id.btn_save);
        BindingUtil.afterTextChanged(componentInput, text -> {
            if (rule != null) {
                rule.ad = text;
            }
        });
        // Only a radio becoming checked writes the kind; the unchecked callback of the other radio
        // changes nothing.
        activityRadio.setOnCheckedChangeListener((b, checked) -> {
            if (checked && rule != null) {
                rule.actionType = 500;
            }
        });
        serviceRadio.setOnCheckedChangeListener((b, checked) -> {
            if (checked && rule != null) {
                rule.actionType = 502;
            }
        });
    }

    public void setApp(AppInfo app) {
        // app must not be null. With no app name, only the package is shown; otherwise the name,
        // two spaces and the package, so a name of "Notes" with package "org.sample.notes" shows
        // "Notes  org.sample.notes".
        appView.setText(app.appName == null ? app.packageName : app.appName + "  " + app.packageName);
    }

    public void setRule(AdRule rule) {
        // The rule is detached first so the setText and setChecked calls below cannot write into
        // the previous rule.
        this.rule = null;
        componentInput.setText(rule.ad);
        // Any kind other than 502 is stored as 500, so a rule arriving with actionType 0 becomes
        // an activity rule. This changes the passed object itself, before it is attached.
        if (rule.actionType != 502) {
            rule.actionType = 500;
        }
        // Both radios are set explicitly, so exactly one is checked however the layout groups
        // them.
        activityRadio.setChecked(rule.actionType == 500);
        serviceRadio.setChecked(rule.actionType == 502);
        // The rule is attached last, after the views show its values, so from here on user edits
        // flow into this rule.
        this.rule = rule;
    }
}
