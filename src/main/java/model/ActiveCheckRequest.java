package model;

/** Asks whether this device is activated. */
public class ActiveCheckRequest {
    public String deviceId;
    public String stepKey;
}
