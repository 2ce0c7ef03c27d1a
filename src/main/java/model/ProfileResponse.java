package model;

/** The signed-in user's profile. */
public class ProfileResponse {
    public int code;
    public String msg;
    public String username;
    public String email;
    public String avatar;
    public int level;
    public int score;

    public boolean isSuccess() {
        return code == 100;
    }
}
