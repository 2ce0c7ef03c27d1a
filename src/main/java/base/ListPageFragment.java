/*
 * Abstract base for list pages that builds its whole view in code, with an optional search box
 * above a RecyclerView bound to one LoadMoreAdapter. Subclasses give the data and behavior through
 * the abstract hooks. The base sends each search edit to filterRules, row taps to the two click
 * hooks, and every resume to onVisible. ensureReady lets a subclass put off parsing its arguments
 * until it first needs them, and tries again until the parse succeeds.
 */
package base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.lorrivex.sunflower.none.ui.base.BaseActivity;

import app.ui.item.BaseItem;
import app.util.BindingUtil;
import app.ui.loadmore.LoadMoreAdapter;
import me.app.xp.ad.hammer.R;
import prefs.PrefStore;

/**
 * A list page: {@link #items} holds every row and the adapter shows those that
 * {@link #filterRules} selects; a search box (when {@link #supportsSearch}) filters by its text.
 * It reads its arguments once ({@link #readArguments}) and loads each time it is shown
 * ({@link #onVisible}).
 */
public abstract class ListPageFragment<T extends BaseItem> extends Fragment {
    protected final List<T> items = new ArrayList<>();
    /**
     * Created with the fragment rather than with the view, so the same adapter outlives view
     * recreation and onCreateView sets its listeners again.
     */
    protected final LoadMoreAdapter<T> adapter = new LoadMoreAdapter<>();
    /**
     * Starts empty, so a subclass that filters by it before any typing gets the empty key.
     */
    protected String searchText = "";
    /**
     * Read once in onCreate, so a later change to the preference only shows in fragments created
     * after it.
     */
    protected boolean showAllApps;
    /**
     * Set only by ensureReady from readArguments' result; while it is false, the next ensureReady
     * call parses again.
     */
    private boolean ready;

    public abstract void onVisible();

    public abstract boolean supportsSearch();

    public abstract void filterRules(String key);

    public abstract void onRulesChanged();

    public abstract boolean readArguments(Bundle args);

    public abstract void onRuleItemClick(View view, T item);

    public abstract boolean onRuleItemLongClick(View view, T item);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets subclasses add menu entries through the options-menu callbacks.
        setHasOptionsMenu(true);
        showAllApps = PrefStore.getBoolean("sp_show_all_app", false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        if (supportsSearch()) {
            EditText search = new EditText(inflater.getContext());
            search.setId(R.id.search_input);
            search.setHint(R.string.search_info);
            search.setSingleLine();
            // The text is stored before filtering, so a subclass that reloads later can filter
            // again by the current search.
            BindingUtil.afterTextChanged(search, text -> {
                searchText = text;
                filterRules(searchText);
            });
            page.addView(search);
        }
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setId(R.id.rv_apps);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // Set on every view creation because the adapter survives when the view is rebuilt.
        adapter.setItemClickListener(this::onRuleItemClick);
        adapter.setItemLongClickListener(this::onRuleItemLongClick);
        list.setAdapter(adapter);
        // MATCH_PARENT height in a vertical LinearLayout lets the list fill the space left below
        // the search box.
        page.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the first included, so the page reloads whenever it comes back to
        // the foreground.
        onVisible();
    }

    /** Reads the arguments the first time. */
    protected void ensureReady() {
        if (!ready) {
            // A missing arguments bundle is swapped for an empty one, so readArguments never gets
            // null; if it returns false, ready stays unset and the next call parses again.
            ready = readArguments(getArguments() == null ? new Bundle() : getArguments());
        }
    }

    /** The argument, or false / 0 / null when it is missing. */
    protected <A> A getArgument(Class<A> type, String key) {
        return BaseActivity.valueOf(getArguments(), type, key);
    }

    protected Context getDialogContext() {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        return requireActivity();
    }

    protected void refreshView() {
        adapter.refresh();
    }
}
