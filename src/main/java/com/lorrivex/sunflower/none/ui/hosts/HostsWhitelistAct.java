/*
 * Keeps whitelisted domains as type-31 rules under WhitelistRules.PACKAGE. The add button saves
 * the typed text as one rule and reloads; a long press deletes a row by its id after a confirm
 * dialog. onRefresh rebuilds the whole list directly from WhitelistRules.getDomains, with no
 * background task.
 */
package com.lorrivex.sunflower.none.ui.hosts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.ixbevan.star.wars.model.AdRule;
import com.lorrivex.sunflower.assistant.db.tables.BaseTable;
import com.lorrivex.sunflower.assistant.db.tables.RulesTable;

import java.util.Collections;

import app.rules.WhitelistRules;
import app.toast.ToastUtils;
import app.ui.items.LocalHostDomainItem;
import me.app.xad.RefreshListActivity;
import me.app.xp.ad.hammer.R;

/** The domains that applying hosts leaves out ("*.domain" also leaves out every name under it). */
public class HostsWhitelistAct extends RefreshListActivity<LocalHostDomainItem> {

    @Override
    public String getPageTitle() {
        return getString(R.string.hosts_whitelist);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_hosts_whitelist);
        EditText domain = findViewById(R.id.et_domain);
        findViewById(R.id.btn_add).setOnClickListener(v -> {
            String text = domain.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showToastRes(this, R.string.hosts_domain_empty);
                return;
            }
            // The text is stored as typed, wrapped in a one-item list because saveDomains takes a
            // list.
            WhitelistRules.saveDomains(Collections.singletonList(new AdRule(WhitelistRules.PACKAGE, 31, text)));
            // Clearing the field readies it for the next domain; the reload that follows shows the
            // new row.
            domain.setText("");
            onRefresh();
        });
    }

    @Override
    public void onRefresh() {
        subscribes.clear();
        for (AdRule rule : WhitelistRules.getDomains(WhitelistRules.PACKAGE, 31)) {
            subscribes.add(new LocalHostDomainItem(rule));
        }
        adapter.refresh();
    }

    /** A long press deletes the domain after confirming. */
    @Override
    public boolean onItemLongClick(View view, LocalHostDomainItem item) {
        new AlertDialog.Builder(this).setMessage(R.string.ad_app_delete)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                    // The row is removed straight from the rules table by its id, not through
                    // WhitelistRules, and the reload then drops it from the list.
                    BaseTable.deleteWhere(RulesTable.tableName(), RulesTable._id.name(), ((AdRule) item.rule).id);
                    onRefresh();
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
        // The long press is reported as handled whether or not the dialog is confirmed.
        return true;
    }
}
