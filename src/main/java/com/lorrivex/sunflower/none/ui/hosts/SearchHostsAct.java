/*
 * Re-runs the search on every edit of the field: each change calls onRefresh, which clears the
 * rows and, for non-blank text, lists the type-30 rules that searchAdRules returns.
 */
package com.lorrivex.sunflower.none.ui.hosts;

import android.os.Bundle;
import android.widget.EditText;

import com.ixbevan.star.wars.model.AdRule;

import app.rules.RuleRepository;
import app.ui.items.LocalHostDomainItem;
import app.util.BindingUtil;
import me.app.xad.RefreshListActivity;
import me.app.xp.ad.hammer.R;

/** Finds the hosts lines that contain the typed text. */
public class SearchHostsAct extends RefreshListActivity<LocalHostDomainItem> {
    private EditText search;

    @Override
    public String getPageTitle() {
        return getString(R.string.hosts_search);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_search_hosts);
        search = findViewById(R.id.search_input);
        BindingUtil.afterTextChanged(search, text -> onRefresh());
    }

    @Override
    public void onRefresh() {
        subscribes.clear();
        String text = search.getText().toString().trim();
        // Blank input shows an empty list instead of running a search.
        if (!text.isEmpty()) {
            // Type 30 limits the search to hosts lines.
            for (AdRule rule : RuleRepository.searchAdRules(text, 30, 200)) {
                subscribes.add(new LocalHostDomainItem(rule));
            }
        }
        adapter.refresh();
    }
}
