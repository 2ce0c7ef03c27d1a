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
    public long updateTime;
}
