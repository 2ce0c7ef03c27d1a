/*
 * A task for a package's activity, with author, type, time, flags and steps. hasSteps treats a
 * null step list and an empty one alike, and isDeleted returns isDel.
 */
package me.app.skip.model;

import java.io.Serializable;
import java.util.List;

public class TaskInfo implements Serializable {
    public int id;
    public String name;
    public String pkg;
    public String act;
    public String remark;
    public String author;
    public int taskType;
    public String updateTime;
    public int ruleType;
    public boolean isEnable;
    public boolean isCommon;
    public List<AdActionInfo> steps;
    /** Marked for deletion: saving a group leaves such tasks out. */
    public boolean isDel;

    public boolean hasSteps() {
        return steps != null && !steps.isEmpty();
    }

    public boolean isDeleted() {
        return isDel;
    }
}
