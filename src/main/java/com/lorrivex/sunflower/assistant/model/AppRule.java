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
    public int ruleStat;
    public String envJson;
    public boolean isEnable;
    public List<HookInfo> rules = new ArrayList<>();
    public transient Drawable icon;

    /** The rules in shared text, or null when the text holds none. */
    public static AppRule parse(String text) {
        AppRule rule = JsonUtils.parseShared(text, AppRule.class);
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
            hook.d = rule.d;
            hook.to = rule.to;
            hook.f = rule.f;
            shared.rules.add(hook);
        }
        return title + "\n" + JsonUtils.toJson(shared);
    }

    /** Shared rules to apply: on, with hooks. */
    public boolean isActive() {
        return isEnable && rules != null && !rules.isEmpty();
    }

    private List<AdRule> rulesOf(int ruleType, java.util.function.Predicate<HookInfo> kind) {
        List<AdRule> list = new ArrayList<>();
        for (HookInfo hook : rules) {
            if (kind.test(hook)) {
                list.add(new AdRule(p, ruleType, hook));
            }
        }
        return list;
    }

    /** Hooks of no other kind (type 10). */
    public List<AdRule> getBaseRules() {
        return rulesOf(10, hook -> hook.at != 11 && hook.at != 14 && hook.at != 15 && hook.at != 20 && !hook.isActive());
    }

    /** Hooks that replace content (type 20). */
    public List<AdRule> getActionRules() {
        return rulesOf(20, hook -> hook.at != 11 && hook.at != 14 && hook.at != 15 && (hook.at == 20 || hook.isActive()));
    }

    public List<AdRule> getReplaceRules() {
        return rulesOf(20, hook -> hook.at == 20);
    }

    public List<AdRule> getUrlRules() {
        return rulesOf(11, hook -> hook.at == 11);
    }

    public List<AdRule> getBlockViewRules() {
        return rulesOf(14, HookInfo::isView);
    }

    public List<AdRule> getBlockCmpRules() {
        return rulesOf(15, HookInfo::isCmp);
    }
}
