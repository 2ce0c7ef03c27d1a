/*
 * Fills a refreshable list from the type-30 rule groups inside a background task, then swaps the
 * rows in from the result callback. The mode is read from the intent on each refresh: in
 * third-party mode each group whose package starts with http becomes one row with its rule count;
 * otherwise each other group is expanded into one row per rule. Groups that don't match the mode
 * are skipped.
 */
package com.lorrivex.sunflower.none.ui.hosts;

import android.os.Bundle;

import com.ixbevan.star.wars.model.AdRule;
import com.ixbevan.star.wars.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

import app.rules.RuleManager;
import app.rules.RuleRepository;
import app.ui.item.BaseItem;
import app.ui.items.LocalHostDomainItem;
import app.ui.items.LocalHostRuleItem;
import me.app.xad.RefreshListActivity;
import me.app.xp.ad.hammer.R;
import strings.StringUtils;
import task.BackgroundTask;

/**
 * The hosts rules: with extra "sp_host_mng_type_key" 1 the third-party sources (groups whose
 * package is their address), with 2 the local hosts lines.
 */
public class HostsListAct extends RefreshListActivity<BaseItem> {

    private boolean thirdParty() {
        // A missing extra counts as 2, so the screen falls back to local lines.
        return getIntent().getIntExtra("sp_host_mng_type_key", 2) == 1;
    }

    @Override
    public String getPageTitle() {
        return getString(thirdParty() ? R.string.hosts_third_party_list : R.string.hosts_local_list);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_local_hosts_list);
    }

    @Override
    public void onRefresh() {
        new BackgroundTask<List<BaseItem>>() {
            @Override
            protected List<BaseItem> doInBackground() {
                List<BaseItem> rows = new ArrayList<>();
                boolean thirdParty = thirdParty();
                for (AppInfo group : RuleManager.loadRuleGroupsWithCount(30)) {
                    // Sources and local groups are told apart only by their package: HostsAddAct
                    // stores a source's address as its package, so a leading http marks a source.
                    boolean source = StringUtils.startsWith(group.packageName, "http");
                    if (thirdParty && source) {
                        LocalHostRuleItem item = new LocalHostRuleItem(group);
                        item.count = group.rulesCount;
                        rows.add(item);
                    } else if (!thirdParty && !source) {
                        // Local rules are read group by group inside the background work, each
                        // group's lines following one another in the list.
                        for (AdRule rule : RuleRepository.listRulesByPkgAndType(group.packageName, 30)) {
                            rows.add(new LocalHostDomainItem(rule));
                        }
                    }
                }
                return rows;
            }

            @Override
            protected void onResult(List<BaseItem> rows) {
                // The old rows are cleared and the new ones added in one step from the finished
                // result, so a refresh never shows a half-built list.
                subscribes.clear();
                subscribes.addAll(rows);
                adapter.refresh();
            }
        }.execute();
    }
}
