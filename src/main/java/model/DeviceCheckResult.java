package model;

import java.util.List;

/** The outcome of looking for this device among the activated ones. */
public class DeviceCheckResult {
    public int code;
    public String msgInfo;
    public List<ActiveDevice> devices;
    public CheckInfo checkInfo;
    public String aCode;

    public DeviceCheckResult(String msgInfo) {
        this.msgInfo = msgInfo;
    }
}
