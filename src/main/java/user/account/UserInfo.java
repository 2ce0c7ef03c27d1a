package user.account;

/** The signed-in account and its activation on this device. */
public class UserInfo {
    public String username;
    public String email;
    public String avatar;
    public String authToken;
    public String refreshToken;
    public String authKey;
    public String stepKey;
    public String expireDate;
    public String activeOrder;
    public String activationCode;
    public boolean activated;
    public int level;
    public int score;
    /** When the server last confirmed the activation (millis), 0 when never. */
    public long checkTime;

    public int getScore() {
        return score;
    }
}
