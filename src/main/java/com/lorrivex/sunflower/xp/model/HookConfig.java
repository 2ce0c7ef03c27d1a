package com.lorrivex.sunflower.xp.model;

import java.util.ArrayList;
import java.util.List;

import me.app.skip.utils.JsonUtils;

/** What the hook side applies to one package; stored as JSON ({@link #toString()}). */
public class HookConfig {
    public String pkg;
    public String home;
    public int vc;
    public String vn;
    /** When the package's rules last changed (millis). */
    public long lst;
    public String extra;
    public boolean adOpen;
    public boolean showToast;
    public String adTips;
    public List<HookInfo> hooks = new ArrayList<>();

    public HookConfig(boolean adOpen, boolean showToast, String adTips, String home) {
        this.adOpen = adOpen;
        this.showToast = showToast;
        this.adTips = adTips;
        this.home = home;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void addHook(HookInfo hook) {
        hooks.add(hook);
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
