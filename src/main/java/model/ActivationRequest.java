package model;

/** Activates the account on this device with a code. */
public class ActivationRequest {
    public String code;
    public String deviceId;
    public String deviceInfo;

    public ActivationRequest(String code) {
        this.code = code;
    }
}
