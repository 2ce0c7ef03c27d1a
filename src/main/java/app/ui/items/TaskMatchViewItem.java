/*
 * Wraps a MatchPath for the rv_iv_task_match_views layout, along with a caller-set label. The
 * title and subtitle are empty, so the layout must read task and label directly.
 */
package app.ui.items;

import app.ui.item.BaseItem;

import me.app.skip.model.MatchPath;
import me.app.xp.ad.hammer.R;

public class TaskMatchViewItem extends BaseItem {
    public MatchPath task;
    public String label;

    public TaskMatchViewItem(MatchPath task) {
        this.task = task;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_task_match_views;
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
        return true;
    }
}
