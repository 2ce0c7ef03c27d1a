package com.lorrivex.sunflower.assistant.model;

import android.graphics.drawable.Drawable;
import java.io.Serializable;

public class AppRule implements Serializable {
    public String n;
    public String p;
    public String h;
    public boolean isEnable;
    public transient Drawable icon;
}
