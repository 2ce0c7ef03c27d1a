package com.ixbevan.star.wars.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.app.skip.model.AdRecord;
import me.app.skip.model.HostRule;

/**
 * An app's group of rules of one type (a row of the apps table) with its rules. ruleStat 2 =
 * locked, autoStat 2 = a shared (WuKong) rule, replaceStat 2 = replacing on.
 */
public class AppInfo implements Serializable {
    public int id;
    public String packageName;
    public String appName;
    public String homeAct;
    public String content;
    public int ruleType;
    public int ruleStat;
    public int autoStat;
    public int replaceStat;
    public int rulesCount;
    public boolean isEnable;
    public boolean isDel;
    public long lstSyncTime;
    public Date updateTime;
    public List<AdRule> rules;
    public Map<String, AdRule> tasks;
    public List<AdRecord> wkRules;
    /** The app is not installed. */
    private transient boolean hidden;
    /** The app's environment as the shared rules describe it (JSON), handed to its hooks. */
    private String envJson;

    public AppInfo() {
    }

    public AppInfo(AppInfo other) {
        id = other.id;
        packageName = other.packageName;
        appName = other.appName;
        homeAct = other.homeAct;
        content = other.content;
        ruleType = other.ruleType;
        ruleStat = other.ruleStat;
        autoStat = other.autoStat;
        replaceStat = other.replaceStat;
        isEnable = other.isEnable;
        lstSyncTime = other.lstSyncTime;
        updateTime = other.updateTime;
        rules = other.rules;
    }

    public AppInfo(com.lorrivex.sunflower.assistant.model.AppEntry entry) {
        packageName = entry.p;
        appName = entry.n;
        isEnable = entry.isEnable;
    }

    /** The group of shared rules. */
    public AppInfo(com.lorrivex.sunflower.assistant.model.AppRule shared) {
        packageName = shared.p;
        appName = shared.n;
        homeAct = shared.h;
        isEnable = shared.isEnable;
    }

    /** The group that a bundle carries. */
    public AppInfo(rules.AppRules bundled) {
        packageName = bundled.pkg;
        appName = bundled.name;
        homeAct = bundled.h;
        ruleType = bundled.ruleType;
        isEnable = bundled.isEnable;
        wkRules = bundled.rules;
        envJson = bundled.envJson;
        lstSyncTime = System.currentTimeMillis();
    }

    /** A group of the host rule's hosts, enabled as the rule is. */
    public AppInfo(HostRule hostRule) {
        packageName = hostRule.pkg;
        appName = hostRule.name;
        ruleType = hostRule.ruleType;
        isEnable = hostRule.isEnable;
        rules = new ArrayList<>();
        if (hostRule.hasHosts()) {
            for (String host : hostRule.hosts) {
                AdRule rule = new AdRule(hostRule.pkg, hostRule.ruleType, host);
                rule.isEnable = hostRule.isEnable;
                rules.add(rule);
            }
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean hasRules() {
        return rules != null && !rules.isEmpty();
    }

    /** The group names a package. */
    public boolean isValid() {
        return packageName != null && !packageName.isEmpty();
    }

    /** The group holds rules to sort out (or to save, once split). */
    public boolean needsSplit() {
        return hasRules();
    }

    public boolean isLocked() {
        return ruleStat == 2;
    }

    public boolean isWkRule() {
        return autoStat == 2;
    }

    public boolean isReplaceEnabled() {
        return replaceStat == 2;
    }

    /** What the hook engine refreshes the app by: its package. */
    public String getSummary() {
        return packageName;
    }

    public boolean hasEnvJson() {
        return envJson != null && !envJson.isEmpty();
    }

    public String getEnvJson() {
        return envJson;
    }

    public void setEnvJson(String envJson) {
        this.envJson = envJson;
    }

    /** The replacements are kept (replace state 2). */
    public boolean isPersist() {
        return replaceStat == 2;
    }

    public boolean hasMultipleRules() {
        return rules != null && rules.size() > 1;
    }

    public String getPkgName() {
        return packageName;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /** The key the hook engine keeps the app under. */
    public String toKey() {
        return packageName;
    }
}
