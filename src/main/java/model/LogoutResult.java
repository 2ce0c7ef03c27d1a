package model;

/** The answer to signing out. */
public class LogoutResult {
    public int code;
    public String msg;
}
