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
    /** As a hook's: d = 2 locked (licensed), to the replacing text, f the field or id. */
    public int d;
    public String to;
    public String f;
    /** Marked for deletion: saving a group deletes such rules instead of storing them. */
    public boolean isDel;

    public AdRule() {
    }

    /** A rule of the package and type on the target (a host, class or view). */
    public AdRule(String pkg, int ruleType, String ad) {
        this.pkg = pkg;
        this.name = pkg;
        this.ruleType = ruleType;
        this.ad = ad;
        this.isEnable = true;
    }

    /** The rule that a shared hook describes. */
    public AdRule(String pkg, int ruleType, com.lorrivex.sunflower.xp.model.HookInfo hook) {
        this(pkg, ruleType, hook.ad);
        adKey = hook.ak;
        actionType = hook.at;
        d = hook.d;
        to = hook.to;
        f = hook.f;
    }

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

    public boolean isDeleted() {
        return isDel;
    }

    public boolean isChecked() {
        return isDel;
    }

    /** A rule that hides a view (action type 14). */
    public boolean isViewRule() {
        return actionType == 14;
    }

    /** A rule that blocks a component (action type 15). */
    public boolean isGroupRule() {
        return actionType == 15;
    }

    /** The rule's key is a file path (a replace rule). */
    public boolean isFilePath() {
        return adKey != null && adKey.startsWith("/");
    }

    /** A file path that replacing can work on. */
    public boolean isPathSupported() {
        return isFilePath() && app.util.FileUtil.isValidPath(adKey);
    }

    /** Who shared the rule and what it says. */
    public String getRemarkText() {
        String text = remark == null ? "" : remark;
        return author == null || author.isEmpty() ? text : author + ": " + text;
    }
}
