/*
 * Models an app's entry as shared in text: a title line, then JSON of the app's name, package,
 * state and rules. toShareText builds that text from an AppInfo and a rule list. parse reads the
 * JSON back from such text. toRules turns the received rules into replace rules of the entry's
 * package.
 */
package com.lorrivex.sunflower.assistant.model;

import com.ixbevan.star.wars.model.AdRule;

import android.content.Context;

import com.ixbevan.star.wars.model.AppInfo;

import java.io.Serializable;
import java.util.ArrayList;

import me.app.skip.utils.JsonUtils;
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
        // True only when the list exists and holds at least one rule.
        return proxyRules != null && !proxyRules.isEmpty();
    }

    public List<AdRule> getProxyRules() {
        return proxyRules;
    }

    /** The app's replace rules (type 19) as text to share: a title line, then JSON. */
    public static String toShareText(Context context, AppInfo app, List<AdRule> rules, String title) {
        AppEntry entry = new AppEntry();
        entry.n = app.appName;
        entry.p = app.packageName;
        entry.isEnable = app.isEnable;
        // Copied, so later changes to the caller's list do not alter the shared entry.
        entry.rules = new ArrayList<>(rules);
        return title + "\n" + JsonUtils.toJson(entry);
    }

    /** The shared entry in the text, or null. */
    public static AppEntry parse(String text) {
        AppEntry entry = JsonUtils.parseShared(text, AppEntry.class);
        // Text that fails to parse, or an entry without a package, gives null.
        return entry == null || entry.p == null || entry.p.isEmpty() ? null : entry;
    }

    /** The shared rules as the app's replace rules. */
    public List<AdRule> toRules() {
        // Empty rather than null when the entry carries no rules.
        List<AdRule> list = new ArrayList<>();
        if (rules != null) {
            for (AdRule rule : rules) {
                // The rule objects are changed in place and returned, not copied; each gets the
                // entry's package, and any id carried in the text is dropped.
                rule.pkg = p;
                rule.ruleType = 19;
                rule.id = null;
                list.add(rule);
            }
        }
        return list;
    }
}
