package me.app.xp.ad.hammer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;

import com.lorrivex.sunflower.assistant.model.AppStatistic;
import com.lorrivex.sunflower.assistant.utils.UsageComparators;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.common.Md5Util;
import app.text.LinePair;
import app.ui.item.StatisticItem;
import app.ui.item.TextItem;
import app.ui.items.SubscribeInfoItem;
import app.util.AppIconUtil;
import app.util.FileUtil;
import app.util.JsonUtil;
import common.SubscribeInfo;
import config.DisplayConfig;
import me.app.skip.utils.JsonUtils;
import me.app.skip.utils.SystemUtils;

@RunWith(RobolectricTestRunner.class)
public class CoreUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void md5OfText() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
    }

    @Test
    public void linePairJoinsLines() {
        LinePair pair = new LinePair(Arrays.asList("a", "b"), null, 0);
        assertEquals("a\nb", pair.firstText());
        assertEquals("", pair.secondText());
        assertTrue(pair.isEmpty());
    }

    @Test
    public void jsonParsesAndSerialises() {
        SubscribeInfo info = JsonUtils.parseJson("{\"name\":\"规则\",\"url\":\"http://a/b\",\"isDefault\":true}", SubscribeInfo.class);
        assertEquals("规则", info.name);
        assertTrue(info.isDefault);
        assertEquals(info.url, JsonUtil.fromJson(JsonUtils.toJson(info), SubscribeInfo.class).url);
        assertNull(JsonUtils.parseJson("{not json", SubscribeInfo.class));
        assertNull(JsonUtil.fromJson("", SubscribeInfo.class));
        assertEquals("{\"a\":\"<b>\"}", JsonUtils.toJsonSimple(Collections.singletonMap("a", "<b>")));
    }

    @Test
    public void forbiddenDirectories() {
        assertTrue(FileUtil.isForbiddenDir("/system/app", context));
        assertTrue(FileUtil.isForbiddenDir("/data", context));
        assertTrue(FileUtil.isForbiddenDir("/data/data/com.example", context));
        assertTrue(FileUtil.isForbiddenDir("/mnt/sdcard/Download", context));
        assertFalse(FileUtil.isForbiddenDir("/mnt/sdcard/Download/ads", context));
        assertFalse(FileUtil.isForbiddenDir("/data/datax/cache", context));
        assertTrue(FileUtil.isForbiddenDir("/mnt/sd card", context));
        assertEquals("目录包含空格...", ShadowToast.getTextOfLatestToast());
        assertTrue(FileUtil.isForbiddenDir("", context));
        assertEquals("目录是空...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clickPointLeansToTheBottomInTheUpperHalf() {
        DisplayConfig.screenHeight = 1000;
        assertArrayEquals(new int[]{50, 96}, SystemUtils.computeClickPoint(new Rect(0, 0, 100, 100), true));
        assertArrayEquals(new int[]{50, 88}, SystemUtils.computeClickPoint(new Rect(0, 0, 100, 100), false));
        assertArrayEquals(new int[]{50, 650}, SystemUtils.computeClickPoint(new Rect(0, 600, 100, 700), true));
        assertArrayEquals(new int[]{-1, -1}, SystemUtils.computeClickPoint(new Rect(), true));
    }

    @Test
    public void statisticsSortByCount() {
        List<StatisticItem> items = new ArrayList<>();
        for (int count : new int[]{3, 1, 2}) {
            AppStatistic stat = new AppStatistic();
            stat.count = count;
            items.add(new StatisticItem(stat));
        }
        Collections.sort(items, UsageComparators.getComparator(0));
        assertEquals(1, items.get(0).model.count);
        Collections.sort(items, UsageComparators.getComparator(1));
        assertEquals(3, items.get(0).model.count);
    }

    @Test
    public void subscriptionTimeTexts() {
        SubscribeInfo info = new SubscribeInfo();
        SubscribeInfoItem item = new SubscribeInfoItem(info);
        assertEquals("", item.formatRuleTime());
        info.ruleTime = System.currentTimeMillis() - 60_000;
        assertEquals(context.getString(R.string.subscribe_update_now), item.formatRuleTime());
        info.updateTime = System.currentTimeMillis() - 3_600_000;
        assertEquals(context.getString(R.string.subscribe_update_recent), item.formatUpdateTime());
        info.ruleTime = 86_400_000L * 365;
        assertTrue(item.formatRuleTime().matches("197[01]-\\d\\d-\\d\\d"));
        info.updateTime = 86_400_000L * 40;
        assertTrue(item.formatUpdateTime().matches("\\d\\d月\\d\\d日"));
    }

    @Test
    public void activityRowTexts() {
        assertEquals("MainActivity", new TextItem("com.a/MainActivity").getName());
        assertEquals("a/b/c", new TextItem("a/b/c").getName());
        String info = new TextItem("x view_info={\"v\":\"Button\",\"w\":10,\"h\":20,\"text\":\"跳过\"}").getViewInfo();
        assertEquals("{\"view\"=\"Button\",\"w\"=10,\"h\"=20,\"text\"=\"跳过\"}", info);
    }

    @Test
    public void blockedActivityMatchesPackageThenActivity() {
        assertTrue(AppIconUtil.isBlockedActivity("com.zhihu.android", "com.zhihu.android.app.ui.activity.RouterPortalActivity"));
        assertFalse(AppIconUtil.isBlockedActivity("com.zhihu.android", "com.zhihu.android.Other"));
    }

    @Test
    public void deviceIdIsMadeOnceAndKept() {
        user.account.UserManager.resetUser();
        user.account.UserManager.getUser().email = "a@b.c";
        user.account.UserManager.getUser().activationCode = "0f";
        String id = com.lorrivex.sunflower.assistant.utils.EnvironmentUtils.getDeviceId(context);
        assertEquals("a@b.c@0f", id);
        user.account.UserManager.getUser().email = "x@y.z";
        assertEquals(id, com.lorrivex.sunflower.assistant.utils.EnvironmentUtils.getDeviceId(context));
    }
}
