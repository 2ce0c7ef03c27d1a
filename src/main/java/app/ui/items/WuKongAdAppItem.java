/*
 * Reuses AdAppItem's data and getters but binds the rv_iv_wu_kong_ad_app layout. It adds
 * observable expanded and hidden flags, both starting false.
 */
package app.ui.items;

import androidx.databinding.ObservableBoolean;

import com.ixbevan.star.wars.model.AppInfo;

import me.app.xp.ad.hammer.R;

public class WuKongAdAppItem extends AdAppItem {

    public WuKongAdAppItem(AppInfo app) {
        super(app);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_wu_kong_ad_app;
    }

    public ObservableBoolean expanded = new ObservableBoolean();
    public ObservableBoolean hidden = new ObservableBoolean();
}
