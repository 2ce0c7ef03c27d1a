package model;

/** Changes the nickname. */
public class NicknameRequest {
    public String username;
}
