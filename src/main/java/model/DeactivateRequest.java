package model;

/** Deactivates one device. */
public class DeactivateRequest {
    public String deviceId;

    public DeactivateRequest(String deviceId) {
        this.deviceId = deviceId;
    }
}
