package firewall;

import android.view.View;

import com.ixbevan.star.wars.model.AppInfo;
import com.ixbevan.star.wars.model.TabItem;
import com.lorrivex.sunflower.assistant.utils.PackageUtils;
import com.lorrivex.sunflower.none.ui.ifw.AppCmpsAct;

import java.util.ArrayList;
import java.util.List;

import app.rules.RuleManager;
import app.ui.item.IfwAppItem;

/**
 * The apps with intent-firewall rules (type 15) of one tab: a tab of type 1 lists the enabled
 * ones, another the disabled ones. A tap opens the app's components.
 */
public class IfwAppListFragment extends IfwListFragment<IfwAppItem> {

    @Override
    @SuppressWarnings("unchecked")
    protected List<IfwAppItem> load() {
        List<TabItem> tabs = (List<TabItem>) requireArguments().getSerializable("a_data_k");
        TabItem tab = tabs.get(requireArguments().getInt("cloud_app_type"));
        List<IfwAppItem> rows = new ArrayList<>();
        for (AppInfo app : RuleManager.loadRuleGroupsByEnable(15, tab.type == 1)) {
            if (app.appName == null) {
                app.appName = PackageUtils.getAppName(app.packageName);
            }
            rows.add(new IfwAppItem(app, rows.size()));
        }
        return rows;
    }

    @Override
    public void onItemClick(View view, IfwAppItem item) {
        AppCmpsAct.start(requireActivity(), item.getTitle(), item.model.packageName);
    }
}
