package model;

/** A token that signs the user in on the web pages. */
public class WebTokenResponse {
    public int code;
    public String msg;
    public String data;

    public boolean isSuccess() {
        return code == 100;
    }
}
