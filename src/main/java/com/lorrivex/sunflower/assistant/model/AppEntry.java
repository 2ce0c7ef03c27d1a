package com.lorrivex.sunflower.assistant.model;

import java.io.Serializable;

public class AppEntry implements Serializable {
    public String n;
    public String p;
    public int ruleStat;
    public boolean isAutoSkip;
    public boolean isEnable;

    public String getPackageName() {
        return p;
    }
}
