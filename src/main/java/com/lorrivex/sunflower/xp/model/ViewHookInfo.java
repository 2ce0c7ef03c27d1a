package com.lorrivex.sunflower.xp.model;

import java.io.Serializable;
import java.util.List;

import me.app.skip.utils.JsonUtils;

/** A "hide view" hook rule: the view (v, t, id, m, sq), its parent (p, pId, pt, pl) and child (c, cId, ct, cl). */
public class ViewHookInfo implements Serializable {
    public boolean s;
    public String v;
    public String p;
    public String c;
    public String m;
    public String sq;
    public String id;
    public String t;
    public String pId;
    public String pt;
    public String cId;
    public String ct;
    public int cl;
    public int pl;

    public ViewHookInfo() {
    }

    /** A rule that hides the view of this class (its key), switched on. */
    public ViewHookInfo(String v) {
        this.v = v;
        this.s = true;
    }

    /** The rules stored as a JSON list, or null. */
    public static List<ViewHookInfo> parseList(String json) {
        return JsonUtils.parseJsonType(json, new com.google.gson.reflect.TypeToken<java.util.ArrayList<ViewHookInfo>>() {}.getType());
    }
}
