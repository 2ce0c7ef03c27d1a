package com.ixbevan.star.wars.model;

import java.io.Serializable;

/** A named rule of one package, the common part of the rule rows. */
public class UrlRule implements Serializable {
    public String name;
    public String pkg;
    public boolean isEnable;
}
