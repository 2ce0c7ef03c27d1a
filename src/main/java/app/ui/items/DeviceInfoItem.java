package app.ui.items;

import app.ui.item.BaseItem;
import me.app.xp.ad.hammer.R;
import model.ActiveDevice;

/** A device of the account: its name and the activation code it holds. */
public class DeviceInfoItem extends BaseItem {
    public final ActiveDevice device;

    public DeviceInfoItem(ActiveDevice device) {
        this.device = device;
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_iv_device_info;
    }

    @Override
    public String getTitle() {
        return device.deviceId;
    }

    @Override
    public String getSubtitle() {
        return device.activeCode;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
