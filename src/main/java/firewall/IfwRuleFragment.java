/*
 * Lists an app's activities or services from the package manager and marks each one that has an
 * enabled stored type-15 rule. A tap flips the row. Blocking makes sure the app's rule group
 * exists and saves a new rule with the tab's action type, while unblocking turns the stored rule
 * off. The list is then reloaded, and the activity exports the app's rules again.
 */
package firewall;

import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.ixbevan.star.wars.model.AdRule;
import com.ixbevan.star.wars.model.AppInfo;
import com.lorrivex.sunflower.assistant.model.AppSummary;
import com.lorrivex.sunflower.assistant.utils.PackageUtils;
import com.lorrivex.sunflower.none.ui.ifw.AppCmpsAct;

import java.util.ArrayList;
import java.util.List;

import app.rules.RuleManager;
import app.rules.RuleRepository;
import app.ui.item.AppCmpItem;

/**
 * The app's activities (tab 0, rules of action type 500) or services (tab 1, 502), each marked
 * when blocked. A tap blocks or unblocks it and writes the app's rule file again.
 */
public class IfwRuleFragment extends IfwListFragment<AppCmpItem> {

    private String pkg() {
        return requireArguments().getString("a_pkg_k");
    }

    /**
     * Tab argument 0 gives 500 for activities; any other value gives 502 for services, and load
     * uses the same choice to pick the component array.
     */
    private int actionType() {
        return requireArguments().getInt("a_cmp_k") == 0 ? 500 : 502;
    }

    @Override
    protected List<AppCmpItem> load() {
        List<AppCmpItem> rows = new ArrayList<>();
        try {
            PackageInfo info = requireContext().getPackageManager().getPackageInfo(pkg(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
            ComponentInfo[] components = actionType() == 500 ? info.activities : info.services;
            // A package with no components of that kind yields a null array, so an empty one is
            // used instead and nothing is listed.
            for (ComponentInfo component : components == null ? new ComponentInfo[0] : components) {
                AppSummary summary = new AppSummary();
                summary.fullName = component.name;
                // The short name is the part after the last dot, so com.ex.MainActivity becomes
                // MainActivity. A name without a dot stays whole, because lastIndexOf gives -1 and
                // substring then starts at 0.
                summary.name = component.name.substring(component.name.lastIndexOf('.') + 1);
                AdRule rule = RuleRepository.findAdRule(pkg(), component.name, 15);
                rows.add(new AppCmpItem(summary, rule != null && rule.isEnable));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // the app is gone: nothing to list
        }
        return rows;
    }

    @Override
    public void onItemClick(View view, AppCmpItem item) {
        if (item.enabled.get()) {
            RuleRepository.setAdRuleEnabled(pkg(), item.model.fullName, 15, false);
        } else {
            // The rule group row must exist before a rule is saved under it, so the first block
            // creates it, enabled, with the app's name.
            if (RuleManager.findRuleGroup(pkg(), 15) == null) {
                AppInfo group = new AppInfo();
                group.packageName = pkg();
                group.appName = PackageUtils.getAppName(pkg());
                group.ruleType = 15;
                group.isEnable = true;
                RuleManager.saveRuleGroup(group);
            }
            AdRule rule = new AdRule(pkg(), 15, item.model.fullName);
            rule.actionType = actionType();
            RuleRepository.saveAdRule(rule);
        }
        reload();
        ((AppCmpsAct) requireActivity()).exportRules(pkg(), "", 0);
    }
}
