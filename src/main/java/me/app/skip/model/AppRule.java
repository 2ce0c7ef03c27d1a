package me.app.skip.model;

import android.graphics.drawable.Drawable;
import java.io.Serializable;
import java.util.List;

public class AppRule implements Serializable {
    public int id;
    public String packageName;
    public String appName;
    public String ver;
    public transient Drawable icon;
    public boolean isEnable;
    public List<TaskInfo> rules;
    public int ruleType;
    public int replaceStat;
}
