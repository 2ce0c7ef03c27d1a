/*
 * A list row for one server backup. Its title is the file name, its subtitle is empty, and it is
 * always enabled. selected and highlighted are observable flags for the row's state, and both
 * start false.
 */
package listitem;

import androidx.databinding.ObservableBoolean;

import app.ui.item.BaseItem;
import me.app.xp.ad.hammer.R;

/** A backup on the server, by its file name. */
public class BackupItem extends BaseItem {
    public String name;
    public final ObservableBoolean selected = new ObservableBoolean();
    public final ObservableBoolean highlighted = new ObservableBoolean();

    public BackupItem(String name) {
        this.name = name;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_backup_info;
    }

    @Override
    public String getTitle() {
        return name;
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
