package model;

/** Deactivates one device. */
public class RulesConfig {
    public String deviceId;

    public RulesConfig(String deviceId) {
        this.deviceId = deviceId;
    }
}
