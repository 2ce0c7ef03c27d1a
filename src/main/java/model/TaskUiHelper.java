package model;

/** Changes the nickname. */
public class TaskUiHelper {
    public String username;
}
