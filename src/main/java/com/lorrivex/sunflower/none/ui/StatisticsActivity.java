/*
 * Shows per-entry event counts from RuleManager, with live search, a two-way sort, a running
 * total, export of package names to Downloads and a confirmed clear of all stored statistics.
 * initView binds the views, reads the statistics key and calls loadData. loadData builds items on
 * a pool thread, then on the main thread copies them into allItems and displayedItems, re-sorts
 * and shows the total. displayedItems is the list the RuleAdapter draws: search and sort change it
 * in place and then call adapter.refresh, while allItems keeps the full set that filtering and
 * export start from.
 */
package com.lorrivex.sunflower.none.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.assistant.model.AppStatistic;
import com.lorrivex.sunflower.assistant.utils.StorageHelper;
import com.lorrivex.sunflower.assistant.utils.UsageComparators;
import com.lorrivex.sunflower.none.ui.base.BaseActivity;
import com.lorrivex.sunflower.none.ui.tabs.Tab0MainAct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.rules.RuleManager;
import app.store.StatisticsStore;
import task.BackgroundTask;
import app.task.state.LoadState;
import app.toast.ToastUtils;
import app.ui.adapter.ItemClickListener;
import app.ui.adapter.RuleAdapter;
import app.ui.item.StatisticItem;
import strings.StringUtils;

import me.app.xp.ad.hammer.R;

public class StatisticsActivity extends BaseActivity implements ItemClickListener<StatisticItem>, View.OnClickListener {
    TextView titleView;
    EditText searchInput;
    TextView summaryView;
    TextView totalView;
    ImageView ascIcon;
    ImageView descIcon;
    RuleAdapter adapter;
    /**
     * The same list object is handed to RuleAdapter in initView, so it must be cleared and
     * refilled in place rather than reassigned, or the adapter would keep drawing the old list.
     */
    List<StatisticItem> displayedItems = new ArrayList<>();
    /**
     * Full result of the last load; searches always filter from here, so widening a narrowed query
     * brings back entries that were hidden earlier.
     */
    List<StatisticItem> allItems = new ArrayList<>();
    /**
     * In sortBy, 0 selects ascIcon and 1 selects descIcon; starting at 1 means the first load is
     * sorted in mode 1.
     */
    int sortMode = 1;
    /**
     * Sum of every loaded entry's count, including entries hidden by a search; showTotal prints
     * it.
     */
    int totalCount;
    /**
     * Chooses the data source: when StringUtils.isMode matches AD_SHA, ad-event counts are shown
     * with DNS labels, otherwise ordinary event counts with app labels.
     */
    String statisticsKey = "";

    public StatisticsActivity() {
    }

    /**
     * Uses the same mode test as loadData, so the labels and the data always come from the same
     * branch; statisticsKey and the views must be set before this runs.
     */
    private void updateLabels() {
        if (StringUtils.isMode("AD_SHA", statisticsKey)) {
            searchInput.setHint(R.string.dns_search_info);
            summaryView.setText(R.string.sha_proxy_statistic_all);
            titleView.setText(R.string.static_dns_name);
        } else {
            searchInput.setHint(R.string.search_info);
            summaryView.setText(R.string.ba_jie_statistic_all);
            titleView.setText(R.string.static_app_name);
        }
    }

    private void loadData() {
        new AsyncTask<Boolean, Integer, List<StatisticItem>>() {
            @Override
            protected void onPreExecute() {
                // The loading state is shown before the background query; onPostExecute calls
                // hideProgress once both lists are filled.
                setLoadState(LoadState.LOADING);
            }

            @Override
            protected List<StatisticItem> doInBackground(Boolean... params) {
                List<StatisticItem> list = new ArrayList<>();
                // The total is reset before refilling, so a reload does not add to the old total.
                // allItems is replaced on the main thread, where search reads it and export copies
                // it.
                totalCount = 0;
                if (StringUtils.isMode("AD_SHA", statisticsKey)) {
                    List<AppStatistic> statistics = RuleManager.loadAdEventCounts();
                    for (AppStatistic model : statistics) {
                        // Ad-event entries get their package name as appName, so the search, which
                        // tests appName first, finds them by that text.
                        model.appName = model.packageName;
                        StatisticItem item = new StatisticItem(model);
                        list.add(item);
                        // Each count adds to the total, so counts of 5, 3 and 2 show as 10.
                        totalCount += model.count;
                    }
                }else{
                    List<AppStatistic> statistics = RuleManager.loadEventCounts();
                    for (AppStatistic model : statistics) {
                        StatisticItem item = new StatisticItem(model);
                        list.add(item);
                        totalCount += model.count;
                    }
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<StatisticItem> results) {
                allItems.clear();
                allItems.addAll(results);
                displayedItems.clear();
                displayedItems.addAll(results);
                // A fresh load ignores any search text still in the box, because displayedItems
                // receives every entry; the current sortMode is then reapplied so the order
                // matches the selected icon.
                applySort(StatisticsActivity.this, sortMode);
                updateTotal(StatisticsActivity.this);
                hideProgress();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    private final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(final Editable editable) {
            // Every edit re-filters at once; non-empty text is trimmed, so a query of only spaces
            // becomes empty and shows all entries.
            String query = editable.toString();
            if (!TextUtils.isEmpty(query)) {
                query = query.trim();
            }
            filterItems(query);
        }
    };

    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            // Only the search action or IME_NULL, as sent for Enter on a hardware keyboard, is
            // consumed; other actions return false and keep their default handling.
            boolean isFinishInput = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_NULL) {
                String query = textView.getText().toString();
                if (!TextUtils.isEmpty(query)) {
                    query = query.trim();
                }
                filterItems(query);
                isFinishInput = true;
            }
            return isFinishInput;
        }
    };

    private void filterItems(String queryText) {
        // Matching is a case-insensitive substring test on appName, then on packageName; the
        // second test is an else branch, so an item is added at most once. For example, the query
        // "Map" matches appName "City Maps" or package "org.sample.maps".
        displayedItems.clear();
        if (TextUtils.isEmpty(queryText)) {
            // The list is rebuilt in allItems' order, so an earlier sortBy order is not reapplied
            // here.
            displayedItems.addAll(allItems);
        } else {
            queryText = queryText.toLowerCase();
            for (StatisticItem item : allItems) {
                if (!TextUtils.isEmpty(item.model.appName) && item.model.appName.toLowerCase().contains(queryText)) {
                    displayedItems.add(item);
                } else if (!TextUtils.isEmpty(item.model.packageName) && item.model.packageName.toLowerCase().contains(queryText)) {
                    displayedItems.add(item);
                }
            }
        }
        adapter.refresh();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_sort) {
            // Toggles between the two modes: from 1, ++ gives 2 and % 2 gives 0; from 0 the same
            // steps give 1. The new value is stored before sortBy runs.
            sortBy(sortMode = ++sortMode % 2);
        }
    }

    /**
     * Sorts only the displayed items, using the comparator that UsageComparators returns for the
     * mode, and marks the matching icon; any value other than 0 or 1 just clears both icons and
     * leaves the order unchanged.
     */
    private void sortBy(int sortMode) {
        switch (sortMode) {
            case 0:
                ascIcon.setSelected(true);
                descIcon.setSelected(false);
                Collections.sort(displayedItems, UsageComparators.getComparator(sortMode));
                adapter.refresh();
                break;
            case 1:
                ascIcon.setSelected(false);
                descIcon.setSelected(true);
                Collections.sort(displayedItems, UsageComparators.getComparator(sortMode));
                adapter.refresh();
                break;
            default:
                ascIcon.setSelected(false);
                descIcon.setSelected(false);
                break;
        }
    }

    private void showTotal() {
        // String concatenation turns the int into its decimal text.
        totalView.setText("" + totalCount);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_statistics, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_export) {

            // Without the permission a request is started and this export is skipped, so the user
            // must choose export again after granting.
            if (!hasStoragePermission()) {
                ToastUtils.showToastRes(this, R.string.storage_permission_permission);
                return true;
            }

            // Copied on the main thread, so the background loop reads a snapshot of all loaded
            // entries rather than the search result, even if a reload refills allItems meanwhile.
            final List<StatisticItem> exported = new ArrayList<>(allItems);
            new BackgroundTask<String>(){
                @Override
                public void onFinish() {
                    StatisticsActivity.this.hideProgress();
                }

                @Override
                protected void onStart() {
                    StatisticsActivity.this.showProgress();
                }

                @Override
                protected String doInBackground() throws Exception {
                    StringBuilder sb = new StringBuilder();
                    // Writes one package name per line, each followed by a newline, so the text
                    // ends with a newline; an empty list gives an empty string.
                    for (StatisticItem rule : exported){
                        sb.append(rule.model.packageName);
                        sb.append("\n");
                    }
                    return sb.toString();
                }

                @Override
                protected void onResult(String result) throws Exception {
                    // The file name prefix joins the app name with a fixed suffix, and
                    // StorageHelper receives the text built in doInBackground.
                    StorageHelper.saveRulesToDownloads(StatisticsActivity.this,
                            StatisticsActivity.this.getString(R.string.app_name) + "_统计记录_", result);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }else if (id == R.id.action_clear) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.statistics_data_clear)
                    .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int which) {
                            // reloadData then reruns loadData, so both lists and the total are
                            // rebuilt after the clear.
                            StatisticsStore.clearAll();
                            di.dismiss();
                            reloadData(StatisticsActivity.this);
                        }
                    })
                    .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int which) {
                            di.dismiss();
                        }
                    })
                    .create();
            dialog.show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * hasStoragePermission checks only the first entry but requests the whole array.
     */
    private final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The grant toast in onRequestPermissionsResult appears only while this is 1, after which it
     * is reset to 0.
     */
    protected int permissionRequestState = 0;

    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasStoragePermission() {
        // checkSelfPermission is an API 23 method, which the TargetApi annotation marks; if the
        // permission is already granted, true is returned and no request is made.
        if (checkSelfPermission(storagePermissions[0]) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        Activity parent = getParent();
        // When the activity is hosted in a Tab0MainAct, the request goes through that parent, so
        // the result is delivered to the parent and not to this activity's callback.
        if (parent instanceof Tab0MainAct) {
            ActivityCompat.requestPermissions((Tab0MainAct) parent, storagePermissions, 6699);
        } else {
            ActivityCompat.requestPermissions(this, storagePermissions, 6699);
        }
        // Returns false even though a request is now pending, so the caller treats the permission
        // as not yet granted.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and an empty array, as delivered when a request is
        // cancelled, is ignored.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissionRequestState == 1) {
                permissionRequestState = 0;
                ToastUtils.showToast(this, "授权成功...");
            }
        }
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.nav_item_statistic);
    }

    /**
     * These static forwarders let the anonymous task and dialog classes reach the private instance
     * methods through an explicit activity.
     */
    static void reloadData(StatisticsActivity activity) {
        activity.loadData();
    }

    static void filterItems(StatisticsActivity activity, String queryText) {
        activity.filterItems(queryText);
    }

    static void applySort(StatisticsActivity activity, int mode) {
        activity.sortBy(mode);
    }

    static void updateTotal(StatisticsActivity activity) {
        activity.showTotal();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The key must be read before updateLabels and loadData, since both choose their branch
        // from it.
        statisticsKey = getExtra(String.class, "ad_statistics_key");
        setContentView(R.layout.act_statistic);
        searchInput = findViewById(R.id.search_input);
        summaryView = findViewById(R.id.tv_summary);
        totalView = findViewById(R.id.tv_total);
        titleView = findViewById(R.id.tv_title);
        ascIcon = findViewById(R.id.iv_asc);
        descIcon = findViewById(R.id.iv_desc);
        searchInput.addTextChangedListener(searchWatcher);
        searchInput.setOnEditorActionListener(editorActionListener);
        findViewById(R.id.tv_sort).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.rv_apps);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter holds displayedItems itself, which is why every change to that list is
        // followed by adapter.refresh.
        adapter = new RuleAdapter(displayedItems);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        updateLabels();
        loadData();
    }



    @Override
    public void onItemClick(View view, StatisticItem item) {

    }
}
