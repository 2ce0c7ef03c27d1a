/*
 * Holds a rule's package, target, key, action type, author, remarks, time and flags as plain
 * public fields. The only logic is isDeleted, which returns isDel.
 */
package me.app.skip.model;

import java.io.Serializable;

/** A shared rule as it travels in a rule bundle. */
public class AdRecord implements Serializable {
    public String pkg;
    public String ad;
    public String adKey;
    public int actionType;
    public String author;
    public String remark;
    public String localRemark;
    public String updateTime;
    public int d;
    public String to;
    public String f;
    public int ruleType;
    public boolean isEnable;
    public boolean isCommon;
    public boolean isDel;

    public boolean isDeleted() {
        return isDel;
    }
}
