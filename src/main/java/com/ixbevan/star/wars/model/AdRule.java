package com.ixbevan.star.wars.model;

/** One stored rule of a package (a row of the rules table). */
public class AdRule extends UrlRule {
    public String id;
    public String ad;
    public String adKey;
    public int ruleType;
    public int actionType;
    public int x;
    public int y;
    public String author;
    public String remark;
    public String localRemark;
    public String updateTime;
    /** Marked for deletion: saving a group deletes such rules instead of storing them. */
    public boolean isDel;

    public String getPkg() {
        return pkg;
    }

    /** The rule has a stored click position. */
    public boolean hasPosition() {
        return x != 0 || y != 0;
    }

    public boolean isPositioned() {
        return hasPosition();
    }

    public boolean isFlagged() {
        return isDel;
    }
}
