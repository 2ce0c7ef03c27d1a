package com.lorrivex.sunflower.xp.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One hook of a package: the target ad (class, view or component), its key ak, its action type at
 * (14 hides a view, 15 blocks a component), d = 2 for a locked (licensed) hook, to the text that
 * replaces the target's and f the field or id it acts on.
 */
public class HookInfo implements Serializable {
    public String ad;
    public String ak;
    public int at;
    public int d;
    public String to;
    public String f;

    public boolean isLocked() {
        return d == 2;
    }

    /** The hook replaces content. */
    public boolean isActive() {
        return !TextUtils.isEmpty(to);
    }

    /** The hook replaces content and needs no licence. */
    public boolean isSkipped() {
        return isActive() && !isLocked();
    }

    public boolean isView() {
        return at == 14;
    }

    public boolean isCmp() {
        return at == 15;
    }
}
