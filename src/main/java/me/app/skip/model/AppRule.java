/*
 * Holds a package's identity, content, version and task list. hasRules treats a null list and an
 * empty list alike, and isLocked checks only ruleStat.
 */
package me.app.skip.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.List;

/** A package's group of task rules (skip tasks, replace rules). ruleStat 2 = locked. */
public class AppRule implements Serializable {
    public int id;
    public String packageName;
    public String appName;
    public String homeAct;
    public String content;
    public String ver;
    /**
     * The icon is transient, so it is dropped when the object is serialized and must be set again
     * afterwards.
     */
    public transient Drawable icon;
    public boolean isEnable;
    public boolean isDel;
    public List<TaskInfo> rules;
    public int ruleType;
    public int ruleStat;
    public int replaceStat;

    public boolean hasRules() {
        return rules != null && !rules.isEmpty();
    }

    public boolean isLocked() {
        return ruleStat == 2;
    }
}
