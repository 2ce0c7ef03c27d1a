/*
 * Wraps an AppInfo as a list item for the rv_iv_ad_app layout, showing its app name and package
 * name. The observable enabled and status fields are seeded from isEnable and ruleStat, and
 * isEnabled reads the observable.
 */
package app.ui.items;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.ixbevan.star.wars.model.AppInfo;

import app.ui.item.BaseItem;

import me.app.xp.ad.hammer.R;

public class AdAppItem extends BaseItem {
    public AppInfo app;
    public ObservableBoolean enabled;

    public ObservableInt status = new ObservableInt(0);

    public AdAppItem(AppInfo app) {
        this.app = app;
        this.enabled = new ObservableBoolean(app.isEnable);
        // This replaces the field initializer's ObservableInt(0), so status starts at the app's
        // ruleStat value.
        this.status = new ObservableInt(app.ruleStat);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_ad_app;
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
        return enabled.get();
    }
}
