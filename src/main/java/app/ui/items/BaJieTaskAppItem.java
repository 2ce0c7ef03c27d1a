/*
 * Wraps an AppRule for the rv_iv_ba_jie_task_app layout, showing its app name and package name.
 */
package app.ui.items;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import app.ui.item.BaseItem;

import me.app.skip.model.AppRule;
import me.app.xp.ad.hammer.R;

public class BaJieTaskAppItem extends BaseItem {
    public AppRule app;
    public ObservableBoolean enabled;

    /**
     * status stays 0 unless a caller sets it, because the constructor does not seed it.
     */
    public ObservableInt status = new ObservableInt(0);

    public BaJieTaskAppItem(AppRule app) {
        this.app = app;
        // This is a one-time copy. isEnabled reads app.isEnable, so toggling this observable alone
        // does not change what isEnabled returns.
        this.enabled = new ObservableBoolean(app.isEnable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_ba_jie_task_app;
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
