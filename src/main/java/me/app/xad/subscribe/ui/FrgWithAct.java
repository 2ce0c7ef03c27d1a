package me.app.xad.subscribe.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.assistant.utils.PackageUtils;
import com.lorrivex.sunflower.none.ui.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import app.common.Md5Util;
import app.model.SubscribeApp;
import app.toast.ToastUtils;
import app.ui.adapter.RuleAdapter;
import app.ui.items.SubscribeAppItem;
import me.app.xp.ad.hammer.R;
import prefs.PrefStore;
import rules.AppRules;
import rules.PackageRules;
import rules.RulesBundle;
import strings.StringUtils;
import task.BackgroundTask;

/**
 * Hosts the rules preview. Opened for a subscription (type 10000 and its URL) it lists the apps
 * that the subscription's downloaded archive has rules for; tapping one shows that app's rules
 * ({@link SubscribeRulesFragment}, arguments "a_path_k" and "a_pkg_k").
 */
public class FrgWithAct extends BaseActivity {
    private final List<SubscribeAppItem> apps = new ArrayList<>();

    public static void startRulesFragment(Context context, int type, String url) {
        context.startActivity(new Intent(context, FrgWithAct.class).putExtra("a_type_k", type).putExtra("a_url_k", url));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getIntent().hasExtra("a_pkg_k")) {
            if (savedInstanceState == null) {
                SubscribeRulesFragment fragment = new SubscribeRulesFragment();
                fragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
            }
            return;
        }
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        RuleAdapter<SubscribeAppItem> adapter = new RuleAdapter<>(apps);
        adapter.setItemClickListener((view, item) -> startActivity(new Intent(this, FrgWithAct.class)
                .putExtra("a_path_k", getIntent().getStringExtra("a_path_k")).putExtra("a_pkg_k", item.app.pkg)));
        list.setAdapter(adapter);
        setContentView(list);
        loadApps(adapter);
    }

    @Override
    public String getPageTitle() {
        return getIntent().hasExtra("a_pkg_k") ? getIntent().getStringExtra("a_pkg_k") : getString(R.string.subscribe_all_rules);
    }

    /** Unpacks the subscription's archive (named by the md5 its update gave) and lists its apps. */
    private void loadApps(RuleAdapter<SubscribeAppItem> adapter) {
        String md5 = PrefStore.getString(Md5Util.md5(getIntent().getStringExtra("a_url_k")), "");
        String name = StringUtils.isEmpty(md5) ? "last_rules" : md5;
        File zip = new File(getFilesDir(), name + ".zip");
        getIntent().putExtra("a_path_k", new File(getFilesDir(), name).getAbsolutePath());
        new BackgroundTask<RulesBundle>() {
            @Override
            protected RulesBundle doInBackground() throws Exception {
                return zip.isFile() ? MyRulesParser.buildRulesBundle(FrgWithAct.this, name, null, zip, true) : null;
            }

            @Override
            protected void onResult(RulesBundle bundle) {
                if (bundle == null) {
                    ToastUtils.showToastRes(FrgWithAct.this, R.string.rule_is_empty);
                    return;
                }
                TreeSet<String> packages = new TreeSet<>();
                for (List<PackageRules> list : new List[]{bundle.rules, bundle.dirs}) {
                    for (PackageRules rules : list == null ? new ArrayList<PackageRules>() : list) {
                        packages.add(rules.p);
                    }
                }
                for (List<AppRules> list : new List[]{bundle.wuKongRules, bundle.wuKongBlockViews, bundle.wuKongBlockComponents,
                        bundle.wuKongBlockUrls, bundle.wuKongReplaces}) {
                    for (AppRules rules : list == null ? new ArrayList<AppRules>() : list) {
                        packages.add(rules.pkg);
                    }
                }
                for (String pkg : packages) {
                    SubscribeApp app = new SubscribeApp();
                    app.pkg = pkg;
                    app.appName = PackageUtils.getAppName(pkg);
                    apps.add(new SubscribeAppItem(app));
                }
                adapter.refresh();
            }

            @Override
            public void onError(Exception e) {
                ToastUtils.showToast(FrgWithAct.this, String.valueOf(e.getMessage()));
            }
        }.execute();
    }
}
