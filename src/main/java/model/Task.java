package model;

/** Registers an account. */
public class Task {
    public String username;
    public String email;
    public String password;

    public Task(String username, String email, String password) {
        this.username = username;
        this.email = email;
        this.password = password;
    }
}
