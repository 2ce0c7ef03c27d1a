/*
 * Robolectric tests for the subscription screen. There a user adds rule subscriptions by URL,
 * checks them for updates, previews and imports the rules they serve, and exports or imports rule
 * bundles from local files. A MockWebServer answers every request. A subscription fetches an info
 * JSON built by info(), whose zip URL points back at the same server, so tests queue responses in
 * the order requests are expected: two info bodies for each add, and one more for each update
 * check, plus the zip when it is downloaded. Subscription state is read back as JSON text from the
 * "subscribe_list_key" preference.
 */
package me.app.xad.subscribe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixbevan.star.wars.model.AdRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.rules.DbManager;
import app.rules.RuleRepository;
import com.lorrivex.sunflower.assistant.utils.RuleConfigLoader;
import me.app.xp.ad.hammer.R;
import me.app.xp.ad.hammer.TabHostShadow;
import me.app.xp.ad.hammer.Ui;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import prefs.PrefStore;
import rules.RulesPaths;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabHostShadow.PackageManager.class, TabHostShadow.ActivityParent.class})
public class SubscribeRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    // JUnit 4 makes a new instance for each test, so each test gets its own server, started in
    // setUp and shut down in tearDown.
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Opens the screen from the program's start: the My tab's entry. */
    private SubscribeRulesAct open() throws Exception {
        // Opens tab index 2, taps its app_subscribe entry, and builds the screen from the intent
        // that produces.
        return Robolectric.buildActivity(SubscribeRulesAct.class, Ui.tapToOpen(Ui.openTab(2), R.id.app_subscribe)).setup().get();
    }

    /** The rules zip a subscription serves: a hook rule of com.h and a locked one. */
    private byte[] rulesZip() throws Exception {
        // Stores a type-10 group with a remarked SplashAd rule and the locked hook, then exports
        // them into a password-protected zip in the cache dir.
        Ui.saveGroup("com.h", 10, true);
        AdRule rule = new AdRule("com.h", 10, "com.h.SplashAd");
        rule.remark = "开屏";
        RuleRepository.saveAdRule(rule);
        RuleRepository.saveAdRule(Ui.lockedHook("com.h"));
        File zip = MyRulesParser.exportRulesBundle(context, new File(context.getCacheDir(), "s.zip"),
                RulesPaths.getPassword(context), RuleConfigLoader.buildConfig(false, true, false));
        // Emptying the apps and rules tables after the export means a later import must restore
        // the rules from the zip itself.
        DbManager.getInstance().delete("apps", null, null);
        DbManager.getInstance().delete("rules", null, null);
        return Files.readAllBytes(zip.toPath());
    }

    private String info(String time) {
        // Tests always pass the same update time, so a second check finds nothing newer. The md5
        // is a fixed string.
        return "{\"fullUpdate\":{\"email\":\"a@example.com\",\"updateTime\":\"" + time + "\",\"zipUrl\":\""
                + server.url("/rules.zip") + "\",\"zipMd5\":\"abc\"}}";
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        // Returns an empty string when there is no dialog or no message view, so polling
        // conditions can compare it without null checks.
        android.widget.TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return text == null ? "" : text.getText().toString();
    }

    private static android.view.View row(SubscribeRulesAct screen, int i, int id) {
        // Lays the list out first, because rows are child views. An id of 0 returns the whole row.
        Ui.layout(screen);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        android.view.View row = list.getChildAt(i);
        return id == 0 ? row : row.findViewById(id);
    }

    private void add(SubscribeRulesAct screen, String name, String url) {
        // Opens the add dialog, fills in the name and URL, and confirms.
        screen.findViewById(R.id.tv_add_subscribe).performClick();
        Dialog dialog = latest();
        ((EditText) dialog.findViewById(R.id.et_subscribe_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_subscribe_url)).setText(url);
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void addEditAndDeleteSubscriptions() throws Exception {
        server.enqueue(new MockResponse().setBody(info("2026-01-02 03:04:05")));
        server.enqueue(new MockResponse().setBody(info("2026-01-02 03:04:05")));
        SubscribeRulesAct screen = open();
        // A non-http URL is rejected with a toast and the dialog stays open, so it is dismissed
        // before the next add.
        add(screen, "bad", "ftp://127.0.0.1/x");
        assertEquals("订阅地址格式不是 http 地址~", ShadowToast.getTextOfLatestToast());
        latest().dismiss();

        add(screen, "mine", server.url("/info").toString());
        Ui.idleUntil(() -> PrefStore.getString("subscribe_list_key", "").contains("a@example.com"));
        // Once the info is fetched, the contact email is stored, and the first subscription
        // becomes the default.
        assertTrue(PrefStore.getString("subscribe_list_key", "").contains("\"isDefault\":true"));
        row(screen, 0, R.id.tv_contact_email).performClick();
        // The contact email link starts an intent with a mail URI for the address in the info
        // JSON.
        assertEquals("mailto:a@example.com", shadowOf(screen).getNextStartedActivity().getData().toString());

        server.enqueue(new MockResponse().setBody(info("2026-01-02 03:04:05")));
        server.enqueue(new MockResponse().setBody(info("2026-01-02 03:04:05")));
        add(screen, "second", server.url("/second").toString());
        Ui.idleUntil(() -> PrefStore.getString("subscribe_list_key", "").contains("second"));
        // Checking the second row makes "second" the default and clears "mine". The [^}]* in each
        // pattern keeps the match inside one JSON object, which ties isDefault to that name.
        row(screen, 1, R.id.cb_status).performClick();
        Ui.idleUntil(() -> PrefStore.getString("subscribe_list_key", "").matches(".*\"second\"[^}]*\"isDefault\":true.*"));
        assertTrue(PrefStore.getString("subscribe_list_key", "").matches(".*\"mine\"[^}]*\"isDefault\":false.*"));
        // A long press plus confirm deletes "second".
        row(screen, 1, 0).performLongClick();
        ((AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idleUntil(() -> !PrefStore.getString("subscribe_list_key", "").contains("second"));

        // A plain click opens the edit dialog, and confirming a new name stores it.
        row(screen, 0, 0).performClick();
        ((EditText) latest().findViewById(R.id.et_subscribe_name)).setText("renamed");
        latest().findViewById(R.id.tv_sure).performClick();
        Ui.idleUntil(() -> PrefStore.getString("subscribe_list_key", "").contains("renamed"));
        assertTrue(PrefStore.getString("subscribe_list_key", "").contains("renamed"));

        row(screen, 0, 0).performLongClick();
        ((AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting the last subscription leaves "[]", and a freshly opened screen has no rows, so
        // the deletion is stored and not only held in the adapter.
        Ui.idleUntil(() -> "[]".equals(PrefStore.getString("subscribe_list_key", "")));
        assertEquals("[]", PrefStore.getString("subscribe_list_key", ""));
        assertEquals(0, ((RecyclerView) open().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /** Adds a subscription that serves the zip and taps its update; the import dialog is open. */
    private SubscribeRulesAct subscribeAndUpdate(byte[] zip) throws Exception {
        // com.h is installed so that its rules have an app to attach to. The three responses cover
        // the add and the first update's zip download. The method returns with the import dialog
        // open.
        Ui.installApp("com.h");
        server.enqueue(new MockResponse().setBody(info("2026-01-02 03:04:05")));
        server.enqueue(new MockResponse().setBody(info("2026-01-02 03:04:05")));
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip)));
        SubscribeRulesAct screen = open();
        add(screen, "mine", server.url("/info").toString());
        Ui.idleUntil(() -> PrefStore.getString("subscribe_list_key", "").contains("a@example.com"));
        row(screen, 0, R.id.tv_update).performClick();
        Ui.idleUntil(() -> latest().findViewById(R.id.rg_import_mode) != null);
        return screen;
    }

    @Test
    public void updateRulesThenFindThemCurrent() throws Exception {
        byte[] zip = rulesZip();
        SubscribeRulesAct screen = subscribeAndUpdate(zip);
        AlertDialog dialog = (AlertDialog) latest();
        // The hook-rules checkbox label is the import_rules_wk_rules string formatted with 1.
        assertEquals(context.getString(R.string.import_rules_wk_rules, 1), ((android.widget.CheckBox) dialog.findViewById(R.id.cb_rules_wu_kong)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idleUntil(() -> RuleRepository.findAdRule("com.h", "com.h.SplashAd", 10) != null);
        assertEquals("开屏", RuleRepository.findAdRule("com.h", "com.h.SplashAd", 10).remark);
        // After the import, the stored update time is no longer 0.
        assertTrue(!PrefStore.getString("subscribe_list_key", "").contains("\"updateTime\":0"));
        Ui.assertLockedHookHeld("com.h", "com.h.SplashAd");

        server.enqueue(new MockResponse().setBody(info("2026-01-02 03:04:05")));
        row(screen, 0, R.id.tv_update).performClick();
        // The second check gets the same time, so a dialog with the subscribe_rule_is_last message
        // appears. The zip is queued before its positive button is pressed, because that press
        // downloads it again.
        Ui.idleUntil(() -> message(latest()).equals(context.getString(R.string.subscribe_rule_is_last)));
        assertEquals(context.getString(R.string.subscribe_rule_is_last), message(latest()));
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip)));
        ((AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idleUntil(() -> latest().findViewById(R.id.rg_import_mode) != null);
        android.widget.CheckBox ifw = latest().findViewById(R.id.cb_rules_sys_ifw);
        // The re-opened import dialog also offers the IFW rules box.
        assertEquals(context.getString(R.string.dialog_ifw_rules), ifw.getText().toString());

        // with every box unticked, nothing is imported and nothing says so
        ((android.widget.CheckBox) latest().findViewById(R.id.cb_rules_wu_kong)).setChecked(false);
        // Toasts are reset first so that an earlier import_success toast cannot satisfy the final
        // check. The sleep gives a background import time to post one.
        ShadowToast.reset();
        ((AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Thread.sleep(300);
        Ui.idleUntil(() -> true);
        assertNotEquals(context.getString(R.string.import_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewASubscriptionsRulesAndSaveAGroup() throws Exception {
        // A type-11 URL rule is saved before rulesZip exports, so the bundle carries it too, even
        // though rulesZip then empties the tables.
        Ui.saveGroup("com.h", 11, true);
        RuleRepository.saveAdRule(new AdRule("com.h", 11, "ads.example.com/banner"));
        SubscribeRulesAct screen = subscribeAndUpdate(rulesZip());
        latest().dismiss();

        row(screen, 0, R.id.tv_all_rules).performClick();
        // "All rules" opens a FrgWithAct that lists the one app. Its row opens a second
        // FrgWithAct, the preview, with 5 items.
        FrgWithAct apps = Robolectric.buildActivity(FrgWithAct.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView appList = apps.findViewById(R.id.recycler_view);
        Ui.idleUntil(() -> appList.getAdapter().getItemCount() == 1);
        Ui.layout(apps);
        appList.getChildAt(0).performClick();
        FrgWithAct preview = Robolectric.buildActivity(FrgWithAct.class, shadowOf(apps).getNextStartedActivity()).setup().get();
        RecyclerView rules = preview.findViewById(R.id.recycler_view);
        Ui.idleUntil(() -> rules.getAdapter().getItemCount() == 5);

        ((EditText) preview.findViewById(R.id.search_input)).setText("nothing");
        assertEquals(0, rules.getAdapter().getItemCount());
        ((EditText) preview.findViewById(R.id.search_input)).setText("Splash");
        assertEquals(2, rules.getAdapter().getItemCount());
        ((EditText) preview.findViewById(R.id.search_input)).setText("BANNER");
        Ui.layout(preview);
        assertEquals(2, rules.getAdapter().getItemCount());
        assertEquals("ads.example.com/banner", Ui.rowText(rules, 1, R.id.tv_title));
        ((EditText) preview.findViewById(R.id.search_input)).setText("");
        Ui.layout(preview);
        // With the query cleared, row 0 carries the hook-rules type title, and row 1 is the
        // SplashAd rule with its remark.
        assertEquals(context.getString(R.string.app_rule_type_wk_rules), Ui.rowText(rules, 0, R.id.tv_title));
        assertEquals("com.h.SplashAd", Ui.rowText(rules, 1, R.id.tv_title));
        assertEquals("开屏", Ui.rowText(rules, 1, R.id.tv_subtitle));
        rules.getChildAt(1).performClick();
        // Clicking a hook rule in the preview starts WuKongRuleAct.
        assertEquals("com.lorrivex.sunflower.none.ui.wukong.WuKongRuleAct", shadowOf(preview).getNextStartedActivity().getComponent().getClassName());

        // Save-all on the type row stores that group's rules with a success toast, and the rule's
        // remark is kept.
        rules.getChildAt(0).findViewById(R.id.tv_save_all).performClick();
        assertEquals(context.getString(R.string.app_save_rules_success), ShadowToast.getTextOfLatestToast());
        assertEquals("开屏", RuleRepository.findAdRule("com.h", "com.h.SplashAd", 10).remark);
    }

    @Test
    public void exportRulesToDownloadsAndImportZipOrJsonBack() throws Exception {
        Ui.installApp("com.h");
        Ui.saveGroup("com.h", 10, true);
        RuleRepository.saveAdRule(new AdRule("com.h", 10, "com.h.SplashAd"));
        RuleRepository.saveAdRule(Ui.lockedHook("com.h"));
        SubscribeRulesAct screen = open();
        // an update check that finds nothing, before the local imports
        server.enqueue(new MockResponse().setBody(info("2026-01-02 03:04:05")));
        server.enqueue(new MockResponse().setBody(info("2026-01-02 03:04:05")));
        add(screen, "mine", server.url("/info").toString());
        Ui.idleUntil(() -> PrefStore.getString("subscribe_list_key", "").contains("a@example.com"));
        // An empty JSON body for the update check only gives the subscribe_rule_info_is_empty
        // toast, and no zip is fetched.
        server.enqueue(new MockResponse().setBody("{}"));
        row(screen, 0, R.id.tv_update).performClick();
        Ui.idleUntil(() -> context.getString(R.string.subscribe_rule_info_is_empty).equals(ShadowToast.getTextOfLatestToast()));
        // Export, once confirmed, writes exactly one file to the public Downloads dir, and its
        // name ends in "_ys8.zip".
        shadowOf(screen).clickMenuItem(R.id.app_rules_export);
        ((AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File downloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
        Ui.idleUntil(() -> downloads.list() != null && downloads.list().length == 1);
        File exported = downloads.listFiles()[0];
        assertTrue(exported.getName().endsWith("_ys8.zip"));

        // The rules table is emptied, then the import opens an ACTION_OPEN_DOCUMENT picker, and
        // the exported file's URI is returned to the screen as its result.
        DbManager.getInstance().delete("rules", null, null);
        shadowOf(screen).clickMenuItem(R.id.app_rules_import);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(screen).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(exported)));
        Ui.idleUntil(() -> latest().findViewById(R.id.rg_import_mode) != null);
        // A rule saved after the dialog opens is gone once replace mode runs, while SplashAd is
        // back, so replace drops stored rules that are not in the bundle.
        RuleRepository.saveAdRule(new AdRule("com.h", 10, "com.h.Other"));
        ((android.widget.RadioButton) latest().findViewById(R.id.rb_import_replace)).setChecked(true);
        ((AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idleUntil(() -> RuleRepository.findAdRule("com.h", "com.h.SplashAd", 10) != null);
        assertNotNull(RuleRepository.findAdRule("com.h", "com.h.SplashAd", 10));
        assertNull(RuleRepository.findAdRule("com.h", "com.h.Other", 10));

        File json = new File(context.getCacheDir(), "rules.json");
        // A JSON export of the same rule config, written to the cache dir, is the second import
        // source.
        Files.write(json.toPath(), me.app.skip.utils.JsonUtils.toJson(RuleConfigLoader.buildConfig(false, true, false)).getBytes());
        DbManager.getInstance().delete("rules", null, null);
        shadowOf(screen).clickMenuItem(R.id.app_rules_import);
        picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(json)));
        // The isShowing check keeps the earlier, closed import dialog from meeting the condition.
        Ui.idleUntil(() -> latest().findViewById(R.id.rg_import_mode) != null && latest().isShowing());
        ((AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Importing the JSON in the default mode restores SplashAd and the locked hook.
        Ui.idleUntil(() -> RuleRepository.findAdRule("com.h", "com.h.SplashAd", 10) != null);
        assertNotNull(RuleRepository.findAdRule("com.h", "com.h.SplashAd", 10));
        Ui.assertLockedHookHeld("com.h", "com.h.SplashAd");
    }
}
