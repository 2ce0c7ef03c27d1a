package model;

import java.util.List;

/** The account's activated devices. */
public class DeviceList {
    public int code;
    public List<ActiveDevice> devices;

    public boolean isValid() {
        return code == 100 && devices != null;
    }
}
