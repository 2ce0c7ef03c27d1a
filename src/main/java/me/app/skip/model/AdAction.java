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

    public boolean isCt1() {
        return ct == 1;
    }

    public boolean isCt2() {
        return ct == 2;
    }

    public boolean isCt5() {
        return ct == 5;
    }

    public boolean isAt6() {
        return at == 6;
    }

    public boolean isAt7() {
        return at == 7;
    }

    public boolean isAt8() {
        return at == 8;
    }

    /** A click on the coordinates x, y. */
    public boolean isCoordinateAction() {
        return at == 9;
    }

    public boolean isAt10() {
        return at == 10;
    }

    public boolean isAt11() {
        return at == 11;
    }

    public boolean isAt13() {
        return at == 13;
    }
}
