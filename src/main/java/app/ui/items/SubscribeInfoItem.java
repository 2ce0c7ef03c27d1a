/*
 * Wraps a SubscribeInfo for the rv_iv_subscribe_info layout, showing its name and url. It also
 * formats the rule and update timestamps as relative or absolute text. enabled starts from
 * subscription.isDefault, while isEnabled always returns false.
 */
package app.ui.items;

import androidx.databinding.ObservableBoolean;

import com.lorrivex.sunflower.none.ui.AA;

import java.util.Date;

import app.ui.item.BaseItem;
import util.DateUtils;
import common.SubscribeInfo;

import me.app.xp.ad.hammer.R;

public class SubscribeInfoItem extends BaseItem {
    public SubscribeInfo subscription;
    public ObservableBoolean enabled;

    public SubscribeInfoItem(SubscribeInfo subscription) {
        this.subscription = subscription;
        this.enabled = new ObservableBoolean(subscription.isDefault);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_subscribe_info;
    }

    @Override
    public String getTitle() {
        return subscription.name;
    }

    @Override
    public String getSubtitle() {
        return subscription.url;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    public String formatRuleTime() {
        String text = "";
        // A ruleTime of 0 or less yields an empty string.
        if (subscription.ruleTime > 0) {
            long time_lost = System.currentTimeMillis() - subscription.ruleTime;
            // 5 * 60 * 1000 is 300,000 ms, and 12 * 60 * 60 * 1000 is 43,200,000 ms, which still
            // fits in an int. A rule from 10 minutes ago (600,000 ms) gets the "recent" string. A
            // timestamp in the future gives a negative difference and shows as "now".
            if (time_lost < 5 * 60 * 1000) {
                text = AA.getAppContext().getString(R.string.subscribe_update_now);
            } else if (time_lost < 12 * 60 * 60 * 1000) {
                text = AA.getAppContext().getString(R.string.subscribe_update_recent);
            } else {
                text = DateUtils.format(new Date(subscription.ruleTime), "yyyy-MM-dd");
            }
        }
        return text;
    }

    public String formatUpdateTime() {
        String text = "";
        // This uses the same thresholds as formatRuleTime, but applied to updateTime. An
        // updateTime of 0 or less yields an empty string.
        if (subscription.updateTime > 0) {
            long time_lost = System.currentTimeMillis() - subscription.updateTime;
            if (time_lost < 5 * 60 * 1000) {
                text = AA.getAppContext().getString(R.string.subscribe_update_now);
            } else if (time_lost < 12 * 60 * 60 * 1000) {
                text = AA.getAppContext().getString(R.string.subscribe_update_recent);
            } else {
                // Unlike formatRuleTime, older updates show only the month and day, followed by
                // the Chinese month and day markers.
                text = DateUtils.format(new Date(subscription.updateTime), "MM月dd日");
            }
        }
        return text;
    }
}
