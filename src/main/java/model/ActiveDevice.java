package model;

/** A device that the account activated. */
public class ActiveDevice {
    public String deviceId;
    public String activeCode;
}
