package com.lorrivex.sunflower.assistant.model;

import com.ixbevan.star.wars.model.AdRule;

import java.io.Serializable;
import java.util.List;

public class AppEntry implements Serializable {
    public String n;
    public String p;
    public int ruleStat;
    public boolean isAutoSkip;
    public boolean isEnable;
    public List<AdRule> rules;
    public List<AdRule> proxyRules;

    public String getPackageName() {
        return p;
    }

    public List<AdRule> getRules() {
        return rules;
    }

    public boolean isProxyEnabled() {
        return proxyRules != null && !proxyRules.isEmpty();
    }

    public List<AdRule> getProxyRules() {
        return proxyRules;
    }
}
