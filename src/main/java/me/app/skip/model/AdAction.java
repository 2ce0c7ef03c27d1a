package me.app.skip.model;

import java.io.Serializable;

/** One step of a skip task: a condition type ct (1 text, 2 view id, 5 view) and an action type at. */
public class AdAction implements Serializable {
    public int ct;
    public int at;
    public String t;
    public String vId;
    public String wv;
    public String cmd;
    public String sd;
    public int x;
    public int y;

    public boolean isTextCondition() {
        return ct == 1;
    }

    public boolean isViewIdCondition() {
        return ct == 2;
    }

    public boolean isViewCondition() {
        return ct == 5;
    }

    public boolean isSwipeAction() {
        return at == 6;
    }

    public boolean isBackAction() {
        return at == 7;
    }

    public boolean isClickAction() {
        return at == 8;
    }

    /** A click on the coordinates x, y. */
    public boolean isCoordinateAction() {
        return at == 9;
    }

    public boolean isShellAction() {
        return at == 10;
    }

    public boolean isHomeAction() {
        return at == 11;
    }

    public boolean isLongPressAction() {
        return at == 13;
    }
}
