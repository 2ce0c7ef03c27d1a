package me.app.skip.model;

import java.io.Serializable;

/** An activity of a package that a task rule names. */
public class ActInfo implements Serializable {
    public String pkg;
    public String act;
}
