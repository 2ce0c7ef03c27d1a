/*
 * Loads every stored type-15 rule for the package named in the arguments, keeps them in rules, and
 * shows one row per rule with its enabled state. A tap opens the rule editor with request code 70,
 * passing the app and the matching rule.
 */
package firewall;

import android.content.Intent;
import android.view.View;

import com.ixbevan.star.wars.model.AdRule;
import com.ixbevan.star.wars.model.AppInfo;
import com.lorrivex.sunflower.assistant.model.AppSummary;
import com.lorrivex.sunflower.assistant.utils.PackageUtils;
import com.lorrivex.sunflower.none.ui.ifw.IFWRuleAct;

import java.util.ArrayList;
import java.util.List;

import app.rules.RuleRepository;
import app.ui.item.AppCmpItem;

/** All the app's stored firewall rules; a tap edits one. */
public class IfwSummaryFragment extends IfwListFragment<AppCmpItem> {
    private final List<AdRule> rules = new ArrayList<>();

    @Override
    protected List<AppCmpItem> load() {
        // rules is rebuilt in the same pass as the rows, so each row.index (its position) still
        // picks the right rule in onItemClick.
        rules.clear();
        rules.addAll(RuleRepository.listRulesByPkgAndType(requireArguments().getString("a_pkg_k"), 15));
        List<AppCmpItem> rows = new ArrayList<>();
        for (AdRule rule : rules) {
            AppSummary summary = new AppSummary();
            summary.fullName = rule.ad;
            // A null component name shows as empty. Otherwise only the part after the last dot is
            // shown.
            summary.name = rule.ad == null ? "" : rule.ad.substring(rule.ad.lastIndexOf('.') + 1);
            AppCmpItem row = new AppCmpItem(summary, rule.isEnable);
            row.index = rows.size();
            rows.add(row);
        }
        return rows;
    }

    @Override
    public void onItemClick(View view, AppCmpItem item) {
        AppInfo app = new AppInfo();
        app.packageName = requireArguments().getString("a_pkg_k");
        app.appName = PackageUtils.getAppName(app.packageName);
        app.ruleType = 15;
        app.isEnable = true;
        startActivityForResult(new Intent(requireContext(), IFWRuleAct.class)
                .putExtra("app", app).putExtra("rule", rules.get(item.index)), 70);
    }
}
