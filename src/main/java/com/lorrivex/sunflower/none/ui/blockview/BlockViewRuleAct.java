/*
 * Edits one view-hiding rule for a single app. initView reads an AppInfo, an optional AdRule and
 * an optional incoming ViewHookInfo from the launching intent, decodes the rule's adKey JSON into
 * hookInfos, and shows that list as HideViewItem wrappers in a searchable list. Clipboard paste,
 * the editor screen (request 69 edits an entry, 70 adds one) and long-press delete each change
 * hookInfos first, then rebuild items from it and refresh the adapter. hookInfos is the source of
 * truth, and items and the adapter contents are derived from it. Save copies the splash text, the
 * remark and the serialized hookInfos into the rule, persists the app and the rule, and finishes
 * with RESULT_OK.
 */
package com.lorrivex.sunflower.none.ui.blockview;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrivex.sunflower.assistant.utils.PackageUtils;
import com.lorrivex.sunflower.none.ui.AA;
import com.lorrivex.sunflower.none.ui.base.BaseActivity;
import com.lorrivex.sunflower.none.ui.wukong.HideViewsEditAct;
import com.lorrivex.sunflower.view.WrapperRecyclerView;
import com.lorrivex.sunflower.xp.model.ViewHookInfo;
import com.ixbevan.star.wars.model.AdRule;
import com.ixbevan.star.wars.model.AppInfo;

import app.util.BindingUtil;
import app.common.ClipboardHelper;
import com.google.gson.Gson;
import app.rules.RuleManager;
import app.rules.RuleRepository;
import strings.StringUtils;
import app.toast.ToastUtils;
import app.ui.adapter.ItemClickListener;
import app.ui.adapter.ItemLongClickListener;
import app.ui.item.HideViewItem;
import recycler.LoadMoreFooter;
import recycler.DividerDecoration;
import recycler.LayoutHelper;
import app.ui.loadmore.LoadMoreAdapter;
import scroll.LinearScrollListener;
import scroll.RecyclerViewListener;

import java.util.ArrayList;
import java.util.List;

import me.app.xp.ad.hammer.R;

public class BlockViewRuleAct extends BaseActivity implements View.OnClickListener, RecyclerViewListener, ItemClickListener<HideViewItem>, ItemLongClickListener<HideViewItem> {

    WrapperRecyclerView recyclerView;
    private AppInfo appInfo;
    private AdRule rule;
    private EditText localRemarkEdit;
    private TextView remarkInfoView;
    /**
     * Entry passed in by the launching intent. When it is set, initView merges its id into a
     * matching entry and may open the editor at once.
     */
    private ViewHookInfo addHideViewKey;
    private TextView updateTimeView;
    private NestedScrollView scrollContainer;
    private EditText splashEdit;
    private LoadMoreAdapter<HideViewItem> adapter;
    /**
     * Entries being edited, in display order. A parsed list can replace this list wholesale, so
     * anything holding the old list reference goes stale.
     */
    private List<ViewHookInfo> hookInfos = new ArrayList<>();
    /**
     * Wrapper whose editor result is awaited under request 69. onActivityResult clears it after
     * either request code.
     */
    private HideViewItem selectedItem;
    /**
     * Display wrappers, rebuilt from hookInfos after each change and pushed to the adapter by
     * refreshAdapter.
     */
    private List<HideViewItem> items = new ArrayList<>();

    /**
     * Sets up the list inside the outer NestedScrollView. Nested scrolling is off so the container
     * does the scrolling, which is why the top check below asks the container and not the list.
     */
    private void initRecycler() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(LayoutHelper.getInstance().createLayoutManager(this));

        recyclerView.getRecyclerView().setNestedScrollingEnabled(false);
        recyclerView.setRecyclerViewListener(this);
        recyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL, true, true));
        adapter = new LoadMoreAdapter<HideViewItem>() {
        };
        recyclerView.setEmptyView(getEmptyView());
        recyclerView.enableLoadMore();
        recyclerView.disableRefresh();
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreFooter(new LoadMoreFooter(this));
        adapter.setItemClickListener(this);
        adapter.setItemLongClickListener(this);
        recyclerView.setLinearLayoutOnScrollListener(new LinearScrollListener((LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager()) {

            @Override
            public boolean isAtTop() {
                // The list counts as being at the top only when the container cannot scroll
                // further up (direction -1 means upward).
                return !scrollContainer.canScrollVertically(-1);
            }

            @Override
            public void onScrolled(int dx, int dy) {

            }
        });
    }

    /**
     * The app's launch activity. Returns "" when none is found. The field is then cleared, and save
     * rejects it until the user fills it in.
     */
    private String readAppLabel() {
        String appLabel = PackageUtils.getDefaultLauncherPackage(getPackageManager(), appInfo.packageName);
        if (!TextUtils.isEmpty(appLabel)) {
            ToastUtils.showToastRes(this, R.string.read_app_launch_success);
        } else {
            ToastUtils.showToastRes(this, R.string.read_app_launch_fail);
            // Turns a null result into the empty string, so callers always get a non-null value.
            appLabel = "";
        }
        return appLabel;
    }

    /**
     * Writes the value to the rule and to the field so the two agree. Save reads the field again
     * and overwrites rule.ad from it.
     */
    private void fillSplash(String ad) {
        rule.ad = ad;
        splashEdit.setText(ad);
    }

    /**
     * Only serializes into rule.adKey. Nothing is persisted here.
     */
    private void saveHookInfos() {
        serializeHookInfos();
    }


    /**
     * Pushes all of items into the adapter. The search keyword is not consulted, so after any edit
     * the full list shows again.
     */
    private void refreshAdapter() {
        adapter.beginFilter();
        adapter.addItems(items, true);
    }


    /**
     * Stores hookInfos as JSON in rule.adKey. If Gson throws, adKey keeps its previous value.
     */
    private void serializeHookInfos() {
        try {
            rule.adKey = new Gson().toJson(hookInfos);
        } catch (Exception ignored) {
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 69:
                // Needs a selected item. Because selectedItem is cleared below whatever the
                // result, a cancelled edit leaves the list untouched.
                if (resultCode == RESULT_OK && data != null && selectedItem != null) {
                    boolean delete = data.getBooleanExtra("delete_key", false);
                    if (delete) {
                        // Removes the first entry equal to the selected model, then rebuilds items
                        // from the entries that remain.
                        hookInfos.remove(selectedItem.model);
                        items.clear();
                        for (ViewHookInfo hookInfo : hookInfos) {
                            items.add(new HideViewItem(hookInfo));
                        }
                        refreshAdapter();
                    } else {
                        ViewHookInfo hookInfo = (ViewHookInfo) data.getSerializableExtra("rule");
                        if (hookInfo != null) {
                            // If the model is no longer in hookInfos (index -1), the list stays as
                            // is and only the wrapper's model changes, so the rebuilt list shows
                            // no edit.
                            int i = hookInfos.indexOf(selectedItem.model);
                            if (i != -1) {
                                hookInfos.set(i, hookInfo);
                            }
                            selectedItem.model = hookInfo;
                            items.clear();
                            for (ViewHookInfo viewHook : hookInfos) {
                                items.add(new HideViewItem(viewHook));
                            }
                            refreshAdapter();
                        } else {
                            List<ViewHookInfo> list = ViewHookInfo.parseList(data.getStringExtra("action_key"));
                            if (list != null && list.size() > 0) {
                                // A non-empty parsed list replaces hookInfos entirely. A null or
                                // empty result keeps the current list.
                                hookInfos = list;
                                items.clear();
                                for (ViewHookInfo viewHook : hookInfos) {
                                    items.add(new HideViewItem(viewHook));
                                }
                                refreshAdapter();
                            }
                        }
                    }
                }
                selectedItem = null;

                break;
            case 70:
                if (resultCode == RESULT_OK && data != null) {
                    ViewHookInfo hookInfo = (ViewHookInfo) data.getSerializableExtra("rule");
                    if (hookInfo != null) {
                        // Appended without the duplicate check that the paste path applies.
                        hookInfos.add(hookInfo);
                        items.clear();
                        for (ViewHookInfo viewHook : hookInfos) {
                            items.add(new HideViewItem(viewHook));
                        }
                        refreshAdapter();
                    } else {
                        List<ViewHookInfo> list = ViewHookInfo.parseList(data.getStringExtra("action_key"));
                        if (list != null && list.size() > 0) {
                            hookInfos = list;
                            items.clear();
                            for (ViewHookInfo viewHook : hookInfos) {
                                items.add(new HideViewItem(viewHook));
                            }
                            refreshAdapter();
                        }
                    }
                }

                selectedItem = null;
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_read_pkg:
                // Uses the app's package name as the splash value.
                fillSplash(appInfo.packageName);
                break;
            case R.id.tv_read_launch:
                fillSplash(readAppLabel());
                break;
            case R.id.btn_view_paste:
                // The clipboard text becomes a new entry's v. The duplicate check is an exact,
                // case-sensitive equals against each entry's v, so pasting text already present as
                // a v only shows the "exists" toast.
                String key = ClipboardHelper.read(this);
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.showToastRes(this, R.string.clipboard_is_empty);
                } else {
                    boolean exist = false;
                    for (ViewHookInfo hideViewItem : hookInfos) {
                        if (key.equals(hideViewItem.v)) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        hookInfos.add(new ViewHookInfo(key));
                        // Unlike the other edit paths, paste serializes into adKey right away.
                        serializeHookInfos();
                        items.clear();
                        for (ViewHookInfo hookInfo : hookInfos) {
                            items.add(new HideViewItem(hookInfo));
                        }
                        refreshAdapter();
                        ToastUtils.showToastRes(this, R.string.wu_kong_hide_view_paste_success);
                    } else {
                        ToastUtils.showToastRes(this, R.string.wu_kong_hide_view_is_exist);
                    }
                }
                break;
            case R.id.btn_add_rule:
                // Opens an empty editor, and its result comes back under request 70.
                startActivityForResult(new Intent(this, HideViewsEditAct.class), 70);
                break;
            case R.id.btn_save:
                // An empty splash field blocks save with a toast, and nothing is written.
                Editable s = splashEdit.getText();
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showToastRes(this, R.string.ad_act_is_empty);
                    return;
                }
                rule.ad = s.toString();

                Editable localRemark = localRemarkEdit.getText();
                // An empty or null remark is stored as the empty string.
                rule.localRemark = TextUtils.isEmpty(localRemark) ? "" : localRemark.toString();


                // actionType 8 is the value initView checks before decoding adKey, so a saved rule
                // reopens with its entries.
                appInfo.ruleType = 14;
                rule.actionType = 8;
                // Serializes before persisting, so the saved rule carries the latest list,
                // including checkbox toggles and ids merged in initView.
                serializeHookInfos();
                // Saves the group info, then the rule, then the app key. The screen finishes only
                // after all three calls return.
                RuleManager.saveRuleGroupInfo(appInfo);
                RuleRepository.saveAdRule(rule);
                AA.getInstance().saveAppKey(appInfo.toKey());
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public String getPageTitle() {
        // Falls back to a fixed title when appInfo is missing or has no name.
        return appInfo != null && !TextUtils.isEmpty(appInfo.appName) ? appInfo.appName : getString(R.string.wu_kong_view_block_name);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        if (intent != null) {
            // A wrong extra type throws and is swallowed, and the fields assigned before it are
            // kept. If appInfo fails it stays null and the check below closes the screen. If rule
            // fails a fresh rule is made.
            try {
                appInfo = (AppInfo) intent.getSerializableExtra("app");
                rule = (AdRule) intent.getSerializableExtra("rule");
                addHideViewKey = (ViewHookInfo) intent.getSerializableExtra("add_hide_view_key");
            } catch (Exception ignored) {
            }
        }
        // Without a package name nothing can be edited, so the screen closes before any layout is
        // set.
        if (appInfo == null || TextUtils.isEmpty(appInfo.packageName)) {
            ToastUtils.showToastRes(this, R.string.ad_app_info_is_empty);
            finish();
            return;
        }
        // A new rule takes its package and rule type from appInfo. Its other fields keep their
        // defaults.
        if (rule == null) {
            rule = new AdRule();
            rule.pkg = appInfo.packageName;
            rule.ruleType = appInfo.ruleType;
        }

        setContentView(R.layout.act_block_view_rule);
        scrollContainer = findViewById(R.id.app_container);

        remarkInfoView = findViewById(R.id.tv_remark_info);
        remarkInfoView.setText(rule.getRemarkText());
        updateTimeView = findViewById(R.id.tv_update_time);
        BindingUtil.setUpdateTime(updateTimeView, rule.updateTime);
        findViewById(R.id.tv_read_pkg).setOnClickListener(this);
        findViewById(R.id.tv_read_launch).setOnClickListener(this);
        findViewById(R.id.btn_view_paste).setOnClickListener(this);
        findViewById(R.id.btn_add_rule).setOnClickListener(this);

        localRemarkEdit = findViewById(R.id.et_local_remark);
        localRemarkEdit.setText(rule.localRemark);

        splashEdit = findViewById(R.id.et_splash);
        splashEdit.setText(rule.ad);

        findViewById(R.id.btn_save).setOnClickListener(this);
        initRecycler();
        boolean autoEdit = false;
        // Entries are decoded only for actionType 8. When an entry came in through the intent, the
        // stored rule with the same package, splash value and rule type is looked up. A non-empty
        // list from it replaces the decoded one and turns on autoEdit.
        if (rule.actionType == 8) {
            List<ViewHookInfo> list = ViewHookInfo.parseList(rule.adKey);
            if (list != null) {
                hookInfos = list;
                if (addHideViewKey != null) {
                    AdRule adRule = RuleRepository.findAdRule(rule.pkg, rule.ad, rule.ruleType);
                    if (adRule != null && (list = ViewHookInfo.parseList(adRule.adKey)) != null && list.size() > 0) {
                        hookInfos = list;
                        autoEdit = true;
                    }
                }
            }
        }
        // Writes the current list back to adKey. For a rule that is not type 8, or when parsing
        // gave null, hookInfos is still the initial empty list, so adKey becomes "[]".
        saveHookInfos();
        if (hookInfos != null) {
            items.clear();
            for (ViewHookInfo viewHook : hookInfos) {
                HideViewItem item = new HideViewItem(viewHook);
                if (addHideViewKey != null && StringUtils.equals(viewHook.v, addHideViewKey.v)) {
                    // Appends the new id to an existing entry's ids. For example, id "a" plus
                    // incoming id "b" gives "a;b", and no id plus "b" gives "b". This happens
                    // after the serialization above, so adKey picks it up only when it is
                    // serialized again, for example on save.
                    if (!TextUtils.isEmpty(addHideViewKey.id) && !StringUtils.equals(addHideViewKey.id, viewHook.id)) {
                        viewHook.id = TextUtils.isEmpty(viewHook.id) ? addHideViewKey.id : viewHook.id + ";" + addHideViewKey.id;
                    }
                    // Marks the matching wrapper for the automatic edit below. With several
                    // matches, the last one wins.
                    selectedItem = item;
                }
                items.add(item);
            }
        }

        // Runs only when a stored list was found. It edits the matching entry under 69, or, if
        // none matched, opens the editor prefilled with the incoming entry under 70 so it is added
        // as new.
        if (autoEdit) {
            if (selectedItem != null) {
                Intent editIntent = new Intent(this, HideViewsEditAct.class);
                editIntent.putExtra("rule", selectedItem.model);
                startActivityForResult(editIntent, 69);
            } else {
                Intent editIntent = new Intent(this, HideViewsEditAct.class);
                editIntent.putExtra("rule", addHideViewKey);
                startActivityForResult(editIntent, 70);
            }
        }
        // Fills the adapter even when an editor was just started. Results arrive later through
        // onActivityResult.
        refreshAdapter();
        setupSearch();
    }

    public EditText searchInput;
    /**
     * Last search text, trimmed unless it was empty.
     */
    protected String keyword;

    /**
     * The search field may be absent from the layout. In that case no listeners are attached and
     * filtering never runs.
     */
    public void setupSearch() {
        searchInput = findViewById(R.id.search_input);
        if (searchInput != null) {
            searchInput.addTextChangedListener(searchWatcher);
            searchInput.setOnEditorActionListener(editorActionListener);
        }
    }

    private final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Filters on every change. Whitespace-only text trims to empty and so shows every
            // entry. For example, "  " becomes "".
            String keyword = s.toString();
            if (!TextUtils.isEmpty(keyword)) {
                keyword = keyword.trim();
            }
            BlockViewRuleAct.this.keyword = keyword;
            filterItems(keyword);
        }
    };

    // 搜索框回车事件监听
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Treats the search key and IME_NULL (sent for an Enter key) like typing. Returning
            // true consumes the action, and any other action is passed on.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                // 执行搜索操作
                String keyword = v.getText().toString();
                if (!TextUtils.isEmpty(keyword)) {
                    keyword = keyword.trim();
                }
                BlockViewRuleAct.this.keyword = keyword;
                filterItems(keyword);
                return true;
            }
            return false;
        }
    };

    @Override
    public void onItemClick(View view, HideViewItem item) {
        // The checkbox flips the entry's s flag and mirrors the new value into the item's enabled
        // field. adKey is not rewritten here, only on save.
        if (view.getId() == R.id.cb_status) {
            item.model.s = !item.model.s;
            item.enabled.set(item.model.s);
        } else {
            // Any other tap opens the editor for this entry. selectedItem lets onActivityResult
            // find it when the result returns.
            selectedItem = item;
            Intent i = new Intent(this, HideViewsEditAct.class);
            i.putExtra("rule", item.model);
            startActivityForResult(i, 69);
        }
    }

    /**
     * Rebuilds the adapter from hookInfos rather than items, using fresh wrappers. An empty
     * keyword shows every entry. Otherwise the keyword is lowercased (for example "Btn" becomes
     * "btn") and checked with containsIgnoreCase against v, p, c, id, pId and cId in that order.
     */
    public void filterItems(String keyword) {
        adapter.beginFilter();
        if (TextUtils.isEmpty(keyword)) {
            // With a null hookInfos this branch adds nothing and skips the refresh.
            if (hookInfos != null) {
                for (ViewHookInfo itemInfo : hookInfos) {
                    adapter.addItem(new HideViewItem(itemInfo), false);
                }
                // Items are added without individual notifications, and one refresh follows.
                adapter.refresh();
            }
        } else {
            // 执行搜索操作
            keyword = keyword.toLowerCase(); // 关键字转为小写
            // Each entry is added at most once. The first field that contains the keyword (in any
            // case) adds it,
            // and continue skips the remaining checks.
            for (ViewHookInfo item : hookInfos) {
                if (StringUtils.containsIgnoreCase(item.v, keyword)) {
                    adapter.addItem(new HideViewItem(item), false);
                    continue;
                }
                if (StringUtils.containsIgnoreCase(item.p, keyword)) {
                    adapter.addItem(new HideViewItem(item), false);
                    continue;
                }
                if (StringUtils.containsIgnoreCase(item.c, keyword)) {
                    adapter.addItem(new HideViewItem(item), false);
                    continue;
                }
                if (StringUtils.containsIgnoreCase(item.id, keyword)) {
                    adapter.addItem(new HideViewItem(item), false);
                    continue;
                }
                if (StringUtils.containsIgnoreCase(item.pId, keyword)) {
                    adapter.addItem(new HideViewItem(item), false);
                    continue;
                }
                if (StringUtils.containsIgnoreCase(item.cId, keyword)) {
                    adapter.addItem(new HideViewItem(item), false);
                    continue;
                }
            }
            adapter.refresh();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {

    }

    /**
     * Required by RecyclerViewListener. There is no paging here, so the whole list is added at
     * once.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public boolean onItemLongClick(View view, HideViewItem item) {
        // Asks before deleting. On OK the entry is removed from hookInfos and the list is rebuilt,
        // but adKey is rewritten only on save.
        new AlertDialog.Builder(this)
                .setMessage(R.string.ad_app_delete)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hookInfos.remove(item.model);
                        items.clear();
                        for (ViewHookInfo hookInfo : hookInfos) {
                            items.add(new HideViewItem(hookInfo));
                        }
                        refreshAdapter();
                    }
                })
                .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();


        // Returns true to report the long press as handled.
        return true;
    }
}
