/*
 * One point in a view path: a view id, a text, a position among siblings, and a class name read
 * and written through a getter and setter.
 */
package me.app.skip.model;

import java.io.Serializable;

public class MatchPath implements Serializable {
    public String vId;
    public String vTxt;
    public int siblingPos;
    private String className;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
