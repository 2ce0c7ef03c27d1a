package com.lorrivex.sunflower.none.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.task.state.LoadState;
import me.app.xp.ad.hammer.R;

/**
 * A screen of the app: a subclass sets its content in {@link #initView} and may name its title
 * in {@link #getPageTitle}.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private ProgressDialog progress;
    private TextView emptyView;

    /** The screen's title; the app's name unless a screen names its own. */
    public String getPageTitle() {
        return getString(R.string.app_name);
    }

    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
        setTitle(getPageTitle());
        ActionBar bar = getSupportActionBar();
        if (bar != null && getParent() == null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The name that rules shared from this screen carry. */
    public String getShareName() {
        return getPageTitle();
    }

    /** What a list of this screen shows while it has no rows. */
    public View getEmptyView() {
        if (emptyView == null) {
            emptyView = new TextView(this);
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setPadding(0, 48, 0, 48);
            emptyView.setText(R.string.list_empty);
        }
        return emptyView;
    }

    /** Shows the empty view's text again (after the list was loaded). */
    public void createEmptyView() {
        ((TextView) getEmptyView()).setText(R.string.list_empty);
    }

    /** The extra of the starting intent, or 0 / false / null when it is missing. */
    public <T> T getExtra(Class<T> type, String key) {
        return valueOf(getIntent().getExtras(), type, key);
    }

    /** The bundle's value, or 0 / false / null when it is missing. */
    @SuppressWarnings("unchecked")
    public static <T> T valueOf(Bundle bundle, Class<T> type, String key) {
        Object value = bundle == null ? null : bundle.get(key);
        if (value == null && type == Integer.class) {
            value = 0;
        } else if (value == null && type == Boolean.class) {
            value = false;
        }
        return (T) value;
    }

    public void setLoadState(LoadState state) {
        if (state == LoadState.LOADING) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    public void showProgress() {
        if (progress == null) {
            progress = new ProgressDialog(getParent() != null ? getParent() : this);
            progress.setCancelable(false);
        }
        progress.show();
    }

    public void hideProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }
}
