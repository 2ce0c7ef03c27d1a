/*
 * Shows a SubscribeApp's app name and package in the rv_iv_subscribe_app layout. isEnabled always
 * returns false for these rows.
 */
package app.ui.items;

import app.model.SubscribeApp;
import app.ui.item.BaseItem;

import me.app.xp.ad.hammer.R;

public class SubscribeAppItem extends BaseItem {
    public SubscribeApp app;

    public SubscribeAppItem(SubscribeApp app) {
        this.app = app;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_subscribe_app;
    }

    @Override
    public String getTitle() {
        return app.appName;
    }

    @Override
    public String getSubtitle() {
        return app.pkg;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
