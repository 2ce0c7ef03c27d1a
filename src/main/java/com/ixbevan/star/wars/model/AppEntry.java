/*
 * Serializable holder of an app name, package name and enabled flag.
 */
package com.ixbevan.star.wars.model;

import java.io.Serializable;

public class AppEntry implements Serializable {
    public String appName;
    public String packageName;
    public boolean isEnable;
}
