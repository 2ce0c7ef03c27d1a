package model;

/** The answer to signing in: the account and its tokens. */
public class LoginResponse {
    public int code;
    public String msg;
    public String username;
    public String email;
    public String authToken;
    public String refreshToken;

    public boolean isSuccess() {
        return code == 100;
    }
}
