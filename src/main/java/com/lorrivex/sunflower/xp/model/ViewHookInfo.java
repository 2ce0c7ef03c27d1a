package com.lorrivex.sunflower.xp.model;

import java.io.Serializable;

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
}
