package com.lorrivex.sunflower.assistant.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ixbevan.star.wars.model.AdRule;
import com.ixbevan.star.wars.model.AppInfo;
import com.lorrivex.sunflower.xp.model.HookInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.app.skip.utils.JsonUtils;

/**
 * An app's shared rules: its name n, package p, home activity h, rule type rt and hooks. Shared
 * as text: a title line, then the rules as JSON.
 */
public class AppRule implements Serializable {
    public String n;
    public String p;
    public String h;
    public int rt;
    public boolean isEnable;
    public List<HookInfo> rules = new ArrayList<>();
    public transient Drawable icon;

    /** The rules in shared text, or null when the text holds none. */
    public static AppRule parse(String text) {
        if (text == null || text.indexOf('{') < 0) {
            return null;
        }
        AppRule rule = JsonUtils.parseJson(text.substring(text.indexOf('{'), text.lastIndexOf('}') + 1), AppRule.class);
        return rule == null || rule.p == null || rule.p.isEmpty() ? null : rule;
    }

    public List<AdRule> getRules() {
        List<AdRule> list = new ArrayList<>();
        for (HookInfo hook : rules) {
            list.add(new AdRule(p, rt, hook));
        }
        return list;
    }

    /** The app's rules as text to share. */
    public static String exportText(Context context, AppInfo app, List<AdRule> rules, String title) {
        AppRule shared = new AppRule();
        shared.n = app.appName;
        shared.p = app.packageName;
        shared.h = app.homeAct;
        shared.rt = app.ruleType;
        for (AdRule rule : rules) {
            HookInfo hook = new HookInfo();
            hook.ad = rule.ad;
            hook.ak = rule.adKey;
            hook.at = rule.actionType;
            shared.rules.add(hook);
        }
        return title + "\n" + JsonUtils.toJson(shared);
    }
}
