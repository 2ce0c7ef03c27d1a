/*
 * Checks how stored rules reach the hook engine and how event counts are built, and how a
 * hosts-style text becomes rule groups. Groups, hooks and events are inserted straight into the
 * apps, rules and events tables using their short column names. The engine output is then read
 * back through Ui.engineConfig by package. The sync test drives the screen from its home entry,
 * while the refresh and update tests call RuleManager directly.
 */
package app.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixbevan.star.wars.model.AdRule;
import com.ixbevan.star.wars.model.AppInfo;
import com.lorrivex.sunflower.assistant.model.AppStatistic;
import com.lorrivex.sunflower.assistant.utils.RuleParser;
import com.lorrivex.sunflower.none.ui.SyncRulesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import me.app.skip.model.RulesResponse;
import me.app.xp.ad.hammer.R;
import me.app.xp.ad.hammer.Ui;

@RunWith(RobolectricTestRunner.class)
public class RuleEngineTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * z5 gets the current time; the other columns mark the group enabled for type rt.
     */
    private static void addGroup(String pkg, int rt) {
        ContentValues group = new ContentValues();
        group.put("pkg", pkg);
        group.put("rt", rt);
        group.put("s", 1);
        group.put("z5", System.currentTimeMillis());
        DbManager.getInstance().insert("apps", group);
    }

    /**
     * The value goes in column d. The sync test stores 0 for a hook that must reach the engine and
     * 2 for one that must not.
     */
    private static void addHook(String pkg, String ad, int locked) {
        ContentValues rule = new ContentValues();
        rule.put("pkg", pkg);
        rule.put("ad", ad);
        rule.put("rt", 10);
        rule.put("s", 1);
        rule.put("d", locked);
        DbManager.getInstance().insert("rules", rule);
    }

    @Test
    public void syncRulesEntryWritesTheEngineWithoutLockedHooks() throws Exception {
        addGroup("com.x", 10);
        addHook("com.x", "com.x.SplashAd", 0);
        addHook("com.x", "com.x.VipOnly", 2);

        // The screen is reached through its home entry as a user would reach it. It finishes
        // itself once the write is done, so the test idles until then.
        Intent opened = Ui.openHomeEntry(R.string.sync_rules_title);
        SyncRulesActivity sync = Robolectric.buildActivity(SyncRulesActivity.class, opened).setup().get();
        Ui.idleUntil(sync::isFinishing);

        assertTrue(sync.isFinishing());
        assertEquals(context.getString(R.string.app_action_rules_success), ShadowToast.getTextOfLatestToast());
        String config = Ui.engineConfig("rules", "com.x");
        assertTrue(config, config.contains("com.x.SplashAd"));
        assertFalse(config, config.contains("com.x.VipOnly"));
    }

    @Test
    public void refreshOnePackage() throws Exception {
        addGroup("com.y", 10);
        addHook("com.y", "com.y.Ad", 0);
        // get() waits for the background write, and idling runs anything posted back before the
        // config is read. An empty package gets null instead of a future.
        RuleManager.refreshRulesForPackage(context, "com.y").get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Ui.engineConfig("rules", "com.y").contains("com.y.Ad"));
        assertNull(RuleManager.refreshRulesForPackage(context, ""));
    }

    @Test
    public void statisticsCountEventsPerPackage() {
        // Four events: com.a with 1 and 2, com.b with 4, ads.example with 40. loadEventCounts
        // gives two entries, com.a first with 2. loadAdEventCounts gives one. countEventsLe4
        // counts 1, 2 and 4, which makes 3.
        for (Object[] event : new Object[][]{{"com.a", 1}, {"com.a", 2}, {"com.b", 4}, {"ads.example", 40}}) {
            ContentValues row = new ContentValues();
            row.put("pkg", (String) event[0]);
            row.put("at", (Integer) event[1]);
            DbManager.getInstance().insert("events", row);
        }
        List<AppStatistic> counts = RuleManager.loadEventCounts();
        assertEquals("com.a", counts.get(0).packageName);
        assertEquals(2, counts.get(0).count);
        assertEquals(2, counts.size());
        assertEquals(1, RuleManager.loadAdEventCounts().size());
        assertEquals(3, RuleManager.countEventsLe4());
    }

    @Test
    public void hostsTextBecomesRuleGroups() {
        // The assertions show two groups, with two hosts in the first. The line before the first
        // "#pkg=" header belongs to no group. Under ads.list, the "##" comment and the localhost
        // line are not counted, leaving ad.example.com and track.example.com. The whitelist gets
        // ok.example.com.
        RulesResponse parsed = RuleParser.parseRules(new String[]{"# hosts", "0.0.0.0 lost.example.com",
                "#pkg=ads.list;广告列表", "ad.example.com", "## 注释", "127.0.0.1 localhost", "track.example.com",
                "#pkg=com.ixbevan.star.wars.domains.whitelist;白名单", "ok.example.com"});
        assertEquals(2, parsed.rules.size());
        assertEquals(2, parsed.rules.get(0).hosts.size());

        // A forced update stores the hosts as type 30 under ads.list and as type 31 under the
        // whitelist package.
        assertEquals(context.getString(R.string.ad_rules_update_success),
                RuleManager.updateAdRulesFromServer(context, parsed, true, 1));
        assertEquals(2, RuleRepository.countRules("ads.list", 30));
        assertEquals(1, RuleRepository.countRules("com.ixbevan.star.wars.domains.whitelist", 31));

        // A forced update keeps the rules of a group the user disabled disabled.
        RuleManager.setEnableWithTime("ads.list", 30, false);
        RuleManager.updateAdRulesFromServer(context, parsed, true, 1);
        for (AdRule rule : RuleRepository.listRulesByPkgAndType("ads.list", 30)) {
            assertFalse(rule.isEnable);
        }
        // Unforced with the same data, it reports the rules as latest. An empty response gives the
        // null-response message.
        assertEquals(context.getString(R.string.ad_rules_is_latest),
                RuleManager.updateAdRulesFromServer(context, parsed, false, 1));
        assertEquals(context.getString(R.string.ad_rules_update_response_null),
                RuleManager.updateAdRulesFromServer(context, new RulesResponse(), true, 1));
    }
}
