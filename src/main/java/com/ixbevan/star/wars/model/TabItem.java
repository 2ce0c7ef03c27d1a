package com.ixbevan.star.wars.model;

import java.io.Serializable;

/** A tab of a paged screen: its kind and its title. */
public class TabItem implements Serializable {
    public int type;
    public String dragName;

    public TabItem(int type, String dragName) {
        this.type = type;
        this.dragName = dragName;
    }
}
