package com.ixbevan.star.wars.model;

import java.io.Serializable;
import java.util.List;

/** An app and the state of its rules. */
public class AppInfo implements Serializable {
    public String packageName;
    public String appName;
    public String homeAct;
    public int ruleType;
    public int ruleStat;
    public int autoStat;
    public boolean isEnable;
    public List<AdRule> rules;
}
