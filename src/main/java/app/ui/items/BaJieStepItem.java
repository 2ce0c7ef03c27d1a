/*
 * Holds one AdActionInfo step for the rv_iv_ba_jie_steps layout, together with its position in
 * index and an observable done flag. The title and subtitle are empty, so the layout must read its
 * values from step.
 */
package app.ui.items;

import androidx.databinding.ObservableBoolean;

import app.ui.item.BaseItem;

import me.app.skip.model.AdActionInfo;
import me.app.xp.ad.hammer.R;

public class BaJieStepItem extends BaseItem {
    public int index;
    public AdActionInfo step;
    public ObservableBoolean enabled;
    public ObservableBoolean done = new ObservableBoolean(false);

    public BaJieStepItem(AdActionInfo step, int index, boolean done) {
        this.step = step;
        this.index = index;
        // enabled copies step.enable only once. isEnabled still reads step.enable, so the two can
        // differ after the observable is toggled.
        this.enabled = new ObservableBoolean(step.enable);
        this.done.set(done);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_ba_jie_steps;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public boolean isEnabled() {
        return step.enable;
    }
}
