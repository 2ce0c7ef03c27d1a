/*
 * Exercises rule export and import. Each test stores rules and groups through RuleRepository and
 * Ui.saveGroup, then takes them back out either with RuleConfigLoader.buildConfig or as shared
 * AppRule objects. It feeds them back through RuleConfigLoader and reads the results from
 * RuleRepository and RuleManager. Imports finish in the background and report with a toast, so
 * every check first waits for the import_success toast before it queries the database.
 */
package com.lorrivex.sunflower.assistant.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.ixbevan.star.wars.model.AdRule;
import com.lorrivex.sunflower.assistant.model.AppRule;
import com.lorrivex.sunflower.xp.model.HookInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import app.rules.DbManager;
import app.rules.RuleManager;
import app.rules.RuleRepository;
import me.app.skip.model.AdActionInfo;
import me.app.skip.model.TaskInfo;
import me.app.skip.utils.JsonUtils;
import me.app.xp.ad.hammer.R;
import me.app.xp.ad.hammer.Ui;
import rules.RulesBundle;

@RunWith(RobolectricTestRunner.class)
public class RuleConfigLoaderTest {
    /**
     * Robolectric application context, used for the toast strings and passed to applyConfig.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Stores an AdRule under its package, type and class name, with an optional remark, and
     * returns it. The import-mode test calls it again with the same key to give the stored rule a
     * different local remark.
     */
    private static AdRule rule(String pkg, String ad, int rt, String remark) {
        AdRule rule = new AdRule(pkg, rt, ad);
        rule.remark = remark;
        RuleRepository.saveAdRule(rule);
        return rule;
    }

    /** Applies the bundle as an import of that mode and waits for its toast. */
    private void apply(RulesBundle bundle, int mode) throws InterruptedException {
        // Clears earlier toasts, so the wait below can only be met by this import's own message.
        ShadowToast.reset();
        // Sending the bundle through JSON and back means the import sees only what survives
        // serialisation, as it would with a bundle read from a file.
        RuleConfigLoader.applyConfig(context, JsonUtils.parseJson(JsonUtils.toJson(bundle), RulesBundle.class), true, mode, false);
        Ui.idleUntil(() -> context.getString(R.string.import_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(context.getString(R.string.import_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exportedRulesComeBackAfterTheyWereDeleted() throws Exception {
        Ui.saveGroup("com.h", 10, true);
        rule("com.h", "com.h.SplashAd", 10, "开屏");
        Ui.saveGroup("com.h", 14, true);
        rule("com.h", "com.h.Banner.View", 14, null);
        Ui.saveGroup("com.t", 1111, true);
        TaskInfo task = new TaskInfo();
        task.pkg = "com.t";
        task.act = "com.t.Main";
        task.ruleType = 1111;
        task.isEnable = true;
        AdActionInfo step = new AdActionInfo();
        step.t = "跳过";
        task.steps = new ArrayList<>(Collections.singletonList(step));
        RuleRepository.saveActRule(task);
        Ui.saveGroup("com.h", 15, true);
        AdRule component = new AdRule("com.h", 15, "com.h.AdService");
        component.adKey = "service";
        RuleRepository.saveAdRule(component);

        // The bundle is taken while every rule exists. Wiping the apps and rules tables afterwards
        // means anything found later was restored from the bundle.
        RulesBundle bundle = RuleConfigLoader.buildConfig(true, true, false);
        DbManager.getInstance().delete("apps", null, null);
        DbManager.getInstance().delete("rules", null, null);
        apply(bundle, 1);

        // Each kind stored above is checked: the type-10 remark, the plain type-14 rule, the
        // activity rule's step text and its group, and the component rule's adKey.
        assertEquals("开屏", RuleRepository.findAdRule("com.h", "com.h.SplashAd", 10).remark);
        assertNotNull(RuleRepository.findAdRule("com.h", "com.h.Banner.View", 14));
        assertEquals("跳过", RuleRepository.findActRule("com.t", "com.t.Main", 1111).steps.get(0).t);
        assertNotNull(RuleManager.findRuleGroup("com.t", 1111));
        assertEquals("service", RuleRepository.findAdRule("com.h", "com.h.AdService", 15).adKey);
    }

    @Test
    public void importModesUpdateAddOnlyOrReplace() throws Exception {
        Ui.saveGroup("com.h", 10, true);
        rule("com.h", "com.h.SplashAd", 10, "开屏");
        // Taken before the local edits below, so the bundle holds only SplashAd with the remark
        // 开屏.
        RulesBundle bundle = RuleConfigLoader.buildConfig(false, true, false);

        rule("com.h", "com.h.SplashAd", 10, "本地");
        rule("com.h", "com.h.Extra", 10, null);
        // Mode 2 leaves the existing local rule untouched, so the remark stays 本地.
        apply(bundle, 2);
        assertEquals("本地", RuleRepository.findAdRule("com.h", "com.h.SplashAd", 10).remark);

        // Mode 1 overwrites the matching rule with the bundle's remark but keeps Extra, which the
        // bundle does not contain.
        apply(bundle, 1);
        assertEquals("开屏", RuleRepository.findAdRule("com.h", "com.h.SplashAd", 10).remark);
        assertNotNull(RuleRepository.findAdRule("com.h", "com.h.Extra", 10));

        // Mode 3 replaces the group's rules, so Extra disappears and only SplashAd is left, a
        // count of 1.
        apply(bundle, 3);
        assertNull(RuleRepository.findAdRule("com.h", "com.h.Extra", 10));
        assertEquals(1, RuleRepository.countRules("com.h", 10));
    }

    @Test
    public void sharedHookRulesAreImported() throws Exception {
        // A shared app entry with two hooks: one with no type set, and one with at = 20.
        AppRule shared = new AppRule();
        shared.p = "com.w";
        shared.n = "应用W";
        shared.isEnable = true;
        HookInfo hook = new HookInfo();
        hook.ad = "com.w.AdManager";
        HookInfo replace = new HookInfo();
        replace.ad = "com.w.Title";
        replace.to = "";
        replace.at = 20;
        shared.rules.add(hook);
        shared.rules.add(replace);

        // The hook without a type lands under type 10 and the one with at = 20 lands under type
        // 20. The entry's name becomes the app name of the type-10 group.
        RuleConfigLoader.importAppRules(Collections.singletonList(shared));
        Ui.idleUntil(() -> context.getString(R.string.import_success).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(RuleRepository.findAdRule("com.w", "com.w.AdManager", 10));
        assertNotNull(RuleRepository.findAdRule("com.w", "com.w.Title", 20));
        assertEquals("应用W", RuleManager.findRuleGroup("com.w", 10).appName);
    }
}
