package model;

/** Signs in. */
public class LoginRequest {
    public String email;
    public String password;
}
