/*
 * Lists the rules received in the launching intent, lets the user search and tick them, and
 * imports the ticked ones. initView wraps each AppRule in a WuKongShareItem marked enabled, adding
 * the icon and, when n is empty, a label from the app found by the rule's p value. allItems and
 * filteredItems hold the same item objects, and the adapter is built on filteredItems, so each
 * search refills that list in place and notifies the adapter. Select-all, saving and the search
 * itself act only on filteredItems, so rules hidden by the current search are neither toggled nor
 * imported.
 */
package com.lorrivex.sunflower.none.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.toast.ToastUtils;
import app.ui.item.WuKongShareItem;
import com.lorrivex.sunflower.assistant.model.AppRule;
import com.lorrivex.sunflower.assistant.utils.PackageUtils;
import com.lorrivex.sunflower.assistant.utils.RuleConfigLoader;
import com.lorrivex.sunflower.none.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import me.app.xp.ad.hammer.R;

import app.ui.adapter.ItemClickListener;
import app.ui.adapter.RuleAdapter;

public class WuKongImportsActivity extends BaseActivity implements ItemClickListener<WuKongShareItem>, CompoundButton.OnCheckedChangeListener {
    /**
     * Keeps a reference to filteredItems, which is why filterItems clears and refills that list
     * instead of assigning a new one.
     */
    RuleAdapter adapter;
    /**
     * The current search result; saving reads only this list.
     */
    List<WuKongShareItem> filteredItems = new ArrayList<>();
    /**
     * Every received item, never filtered; each search rebuilds filteredItems from it.
     */
    List<WuKongShareItem> allItems = new ArrayList<>();
    RecyclerView appList;
    EditText searchInput;

    /**
     * Filters after every edit, so the list narrows while the user types, without pressing search.
     */
    private final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String keyword = s.toString();
            // Trimming turns a query of only spaces into an empty string, which shows every item.
            if (!TextUtils.isEmpty(keyword)) {
                keyword = keyword.trim();
            }

            filterItems(keyword);
        }
    };

    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // A hardware Enter key also reports action id 0, the same value as
            // IME_ACTION_UNSPECIFIED; both cases rerun the filter and consume the event.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                String keyword = v.getText().toString();
                if (!TextUtils.isEmpty(keyword)) {
                    keyword = keyword.trim();
                }

                filterItems(keyword);
                return true;
            }
            return false;
        }
    };

    /**
     * Matches case-insensitively against n first and then p, adding an item once even if both
     * match; an empty keyword restores all items. For example, "Ab" becomes "ab" and matches an n
     * of "XABC".
     */
    private void filterItems(String keyword) {
        filteredItems.clear();
        if (TextUtils.isEmpty(keyword)) {
            filteredItems.addAll(allItems);
        } else {
            keyword = keyword.toLowerCase();
            for (WuKongShareItem item : allItems) {
                if (!TextUtils.isEmpty(item.model.n) && item.model.n.toLowerCase().contains(keyword)) {
                    filteredItems.add(item);
                } else  if (!TextUtils.isEmpty(item.model.p) && item.model.p.toLowerCase().contains(keyword)) {
                    filteredItems.add(item);
                }
            }
        }
        // A full refresh is needed because the list was rebuilt in place and no per-position
        // changes are tracked.
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets both the model flag and the observable enabled field, so the row and the saved model
     * agree; only the items matching the current search change.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            for (WuKongShareItem item : filteredItems) {
                item.model.isEnable = true;
                item.enabled.set(true);
            }
        } else {
            for (WuKongShareItem item : filteredItems) {
                item.model.isEnable = false;
                item.enabled.set(false);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_imports, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Collects the models of the enabled items among filteredItems; importing,
        // AA.notifyRulesChanged(true) and closing the screen happen only when at least one is
        // selected.
        if (item.getItemId() == R.id.app_rules_save) {
            List<AppRule> selected = new ArrayList<>();
            for (WuKongShareItem element : this.filteredItems) {
                if (element.enabled.get()) {
                    selected.add(element.model);
                }
            }

            if (selected.size() > 0) {
                RuleConfigLoader.importAppRules(selected);
                AA.notifyRulesChanged(true);
                finish();
            } else {
                ToastUtils.showToastRes(this, R.string.ad_import_is_empty);
            }
            // Returns true, so the save item counts as handled whether or not anything was
            // imported.
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.app_rules_import);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.act_wu_kong_imports);

        List<AppRule> wukongRules = null;
        if (getIntent() != null) {
            try {
                // The unchecked cast only checks that the extra is a List; a missing extra or any
                // exception leaves the list null, and the screen then starts empty.
                wukongRules = (List<AppRule>) getIntent().getSerializableExtra("wu_kong_rules_list");
            } catch (Exception e) { }
        }

        if (wukongRules != null && wukongRules.size() > 0) {
            PackageManager packageManager = getPackageManager();
            for (AppRule item : wukongRules) {
                // Every item starts enabled, so saving without changes imports every rule that
                // matches the current search.
                WuKongShareItem shareItem = new WuKongShareItem(item, true);
                ApplicationInfo appInfo = PackageUtils.getAppInfo(this, item.p);
                // A rule whose app is not found keeps its own icon and n value.
                if (appInfo != null) {
                    shareItem.model.icon = PackageUtils.loadIcon(packageManager, appInfo);
                    if (TextUtils.isEmpty(shareItem.model.n)) {
                        shareItem.model.n = PackageUtils.loadLabel(packageManager, appInfo);
                    }
                }

                // The same object goes into both lists, so toggling an item through the filtered
                // view also changes it in allItems.
                filteredItems.add(shareItem);
                allItems.add(shareItem);
            }
        }

        ((CheckBox) findViewById(R.id.rb_all_select)).setOnCheckedChangeListener(this);

        searchInput = findViewById(R.id.search_input);
        searchInput.addTextChangedListener(searchWatcher);
        searchInput.setOnEditorActionListener(editorActionListener);
        appList = findViewById(R.id.rv_apps);
        appList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new RuleAdapter(filteredItems);
        adapter.setItemClickListener(this);
        appList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, WuKongShareItem item) {
        item.model.isEnable = !item.model.isEnable;
        item.enabled.set(item.model.isEnable);
    }

}
