/*
 * Checks StatisticsActivity, which counts rows of the events table per package. Most tests reach
 * it as the second tab of Tab0MainAct through TabHostShadow, so it runs as a child activity with
 * the home screen as its parent. One test starts it alone with an extra that switches the list to
 * a different kind of event. Loading happens in the background, so each test waits for the total
 * to be filled before checking rows; export and clear are driven through the options menu.
 */
package com.lorrivex.sunflower.none.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.none.ui.tabs.Tab0MainAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.rules.DbManager;
import me.app.xp.ad.hammer.R;
import me.app.xp.ad.hammer.TabHostShadow;
import me.app.xp.ad.hammer.Ui;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabHostShadow.PackageManager.class, TabHostShadow.ActivityParent.class})
public class StatisticsTest {

    // Inserts one event row. The value of at selects the kind of event: the tests use 1, 2 and 4
    // for rows shown in the tab, and 40 for the row the DNS mode lists.
    private static void event(String pkg, int at) {
        ContentValues row = new ContentValues();
        row.put("pkg", pkg);
        row.put("at", at);
        DbManager.getInstance().insert("events", row);
    }

    private StatisticsActivity openTab() throws Exception {
        // Must run before the host activity is built, so the shadows are in place when the tab
        // content is created.
        TabHostShadow.prepare();
        Tab0MainAct home = Robolectric.buildActivity(Tab0MainAct.class).setup().get();
        RadioGroup tabs = home.findViewById(R.id.tab_bar);
        tabs.getChildAt(1).performClick();
        // The tab's content is the local activity manager's current activity, not a separately
        // started one.
        StatisticsActivity statistics = (StatisticsActivity) home.getLocalActivityManager().getCurrentActivity();
        assertSame(home, statistics.getParent());
        TextView total = statistics.findViewById(R.id.tv_total);
        // The total stays empty until loading finishes, so a non-empty text means the data has
        // arrived.
        Ui.idleUntil(() -> total.getText().length() > 0);
        Ui.layout(statistics);
        return statistics;
    }

    @Test
    public void statisticsTabListsCountsSearchesAndSorts() throws Exception {
        Ui.installApp("com.a", "天气通");
        event("com.a", 1);
        event("com.a", 2);
        event("com.b", 4);
        StatisticsActivity statistics = openTab();
        RecyclerView list = statistics.findViewById(R.id.rv_apps);
        // There are three events in total. com.a has two, so it leads the list with a count of 2
        // and com.b follows.
        assertEquals("3", ((TextView) statistics.findViewById(R.id.tv_total)).getText().toString());
        assertEquals(2, list.getChildCount());
        assertEquals("com.a", Ui.rowText(list, 0, R.id.tv_subtitle));
        assertEquals("2", Ui.rowText(list, 0, R.id.tv_count));

        // The sort toggle switches to ascending order, which puts com.b with its one event first
        // and selects the ascending marker.
        statistics.findViewById(R.id.tv_sort).performClick();
        Ui.layout(statistics);
        assertEquals("com.b", Ui.rowText(list, 0, R.id.tv_subtitle));
        assertTrue(statistics.findViewById(R.id.iv_asc).isSelected());

        ((EditText) statistics.findViewById(R.id.search_input)).setText("A");
        Ui.layout(statistics);
        assertEquals(1, list.getChildCount());
        assertEquals("com.a", Ui.rowText(list, 0, R.id.tv_subtitle));
        ((EditText) statistics.findViewById(R.id.search_input)).setText("天气");
        Ui.layout(statistics);
        assertEquals(1, list.getChildCount());
        assertEquals("天气通", Ui.rowText(list, 0, R.id.tv_title));
    }

    @Test
    public void exportNeedsStoragePermissionThenWritesDownloads() throws Exception {
        event("com.a", 1);
        StatisticsActivity statistics = openTab();
        statistics.onOptionsItemSelected(new RoboMenuItem(R.id.action_export));
        // Without the storage permission, the export only asks for it with a toast.
        assertEquals(statistics.getString(R.string.storage_permission_permission), ShadowToast.getTextOfLatestToast());

        shadowOf(statistics.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        statistics.onOptionsItemSelected(new RoboMenuItem(R.id.action_export));
        Ui.idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("已保存到"));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, saved.length);
        // The file holds the single listed package, com.a, followed by a newline.
        assertEquals("com.a\n", new String(Files.readAllBytes(saved[0].toPath()), "UTF-8"));
    }

    @Test
    public void clearAfterConfirmingEmptiesTheList() throws Exception {
        event("com.a", 1);
        StatisticsActivity statistics = openTab();
        statistics.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The clear runs only after the dialog's positive button; the total then reads 0 and no
        // rows remain.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView total = statistics.findViewById(R.id.tv_total);
        Ui.idleUntil(() -> total.getText().toString().equals("0"));
        Ui.layout(statistics);
        assertEquals("0", total.getText().toString());
        assertEquals(0, ((RecyclerView) statistics.findViewById(R.id.rv_apps)).getChildCount());
    }

    @Test
    public void dnsModeListsAdEvents() throws Exception {
        event("com.a", 1);
        event("ads.example.com", 40);
        Intent intent = new Intent().putExtra("ad_statistics_key", "AD_SHA");
        // Started on its own with the statistics extra set, not inside the tab host.
        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class, intent).setup().get();
        TextView total = statistics.findViewById(R.id.tv_total);
        Ui.idleUntil(() -> total.getText().length() > 0);
        Ui.layout(statistics);
        // Only the event with at = 40 counts here, so the total is 1 and its host name is the only
        // row's title. The screen title switches to the DNS name, and the activity stays open
        // without a parent.
        assertEquals("1", total.getText().toString());
        assertEquals(statistics.getString(R.string.static_dns_name), ((TextView) statistics.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("ads.example.com", Ui.rowText(statistics.findViewById(R.id.rv_apps), 0, R.id.tv_title));
        assertFalse(statistics.isFinishing());
    }
}
