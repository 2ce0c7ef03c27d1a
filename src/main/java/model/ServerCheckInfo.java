package model;

/**
 * The answer to an activation check: code 100 with its details when this device is activated,
 * 103 when the activation was revoked, another code when it is not activated.
 */
public class ServerCheckInfo {
    public int code;
    public String msgInfo;
    public CheckInfo checkInfo;

    public ServerCheckInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    public ServerCheckInfo(ServerCheckInfo copy) {
        if (copy != null) {
            code = copy.code;
            msgInfo = copy.msgInfo;
            checkInfo = copy.checkInfo;
        }
    }

    public boolean isActivated() {
        return code == 100 && checkInfo != null;
    }

    public boolean isRevoked() {
        return code == 103;
    }

    public boolean isSuccess() {
        return code == 100;
    }

    public boolean isValid() {
        return isActivated();
    }
}
