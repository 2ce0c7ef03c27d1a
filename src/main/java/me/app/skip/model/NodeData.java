package me.app.skip.model;

import java.io.Serializable;

/** A whitelist ("skip") rule: the view of a package's activity that is left alone. */
public class NodeData implements Serializable {
    public String id;
    public String pkg;
    public String act;
    public String remark;
    public String view;
    public String text;
    public String vid;
    public boolean isEnable;
}
