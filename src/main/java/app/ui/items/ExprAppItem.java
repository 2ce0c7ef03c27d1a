/*
 * Shows an AppEntry's app name and package in the rv_iv_expr_app layout. There is no constructor,
 * so app must be set before binding. isEnabled reads app.isEnable, not the enabled observable.
 */
package app.ui.items;

import androidx.databinding.ObservableBoolean;

import com.ixbevan.star.wars.model.AppEntry;

import app.ui.item.BaseItem;

import me.app.xp.ad.hammer.R;

public class ExprAppItem extends BaseItem {
    public AppEntry app;
    public ObservableBoolean enabled;

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_expr_app;
    }

    @Override
    public String getTitle() {
        return app.appName;
    }

    @Override
    public String getSubtitle() {
        return app.packageName;
    }

    @Override
    public boolean isEnabled() {
        return app.isEnable;
    }
}
