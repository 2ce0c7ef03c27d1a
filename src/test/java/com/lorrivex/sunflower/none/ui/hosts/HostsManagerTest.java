/*
 * Checks HostsManagerAct and its helper screens for the hosts feature. Covered are importing,
 * exporting and clearing local host lines, whitelisting domains before applying them to the system
 * hosts file, and restoring that file. It also covers switching a systemless module on and off,
 * and downloading remote sources. Each test points the stored settings at a temporary hosts file,
 * a temporary modules directory and a stub su, so all file writes land in the test folder. Work
 * runs in the background and reports through toasts or the count line, so the tests wait on those
 * before asserting.
 */
package com.lorrivex.sunflower.none.ui.hosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.app.xp.ad.hammer.R;
import me.app.xp.ad.hammer.Ui;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import prefs.PrefStore;
import user.account.UserManager;

@RunWith(RobolectricTestRunner.class)
public class HostsManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File systemHosts;

    @Before
    public void setUp() throws Exception {
        systemHosts = folder.newFile("hosts");
        // The original system hosts content, compared exactly after recovery.
        Files.write(systemHosts.toPath(), "127.0.0.1 localhost\n".getBytes(StandardCharsets.UTF_8));
        PrefStore.putString("hosts_path", systemHosts.getPath());
        PrefStore.putString("modules_dir", folder.newFolder("modules").getPath());
        // Points the root shell at the stub under stubs/bin, so no real su is needed.
        PrefStore.putString("su_path", new File("stubs/bin/su").getAbsolutePath());
        // A last update time of now keeps opening the manager from refreshing sources. The source
        // test sets it to 0 to force that refresh.
        PrefStore.putLong("host_update_time", System.currentTimeMillis());
    }

    private HostsManagerAct open() {
        // Opens the manager with the intent its home entry sends.
        return Robolectric.buildActivity(HostsManagerAct.class, Ui.openHomeEntry(R.string.wu_kong_host_title)).setup().get();
    }

    private static String title(HostsManagerAct screen) {
        // Text of the record count line, which is wu_kong_host_record formatted with two counts.
        return ((TextView) screen.findViewById(R.id.tv_local_host_cnt)).getText().toString();
    }

    private void importFile(HostsManagerAct screen, String text) throws Exception {
        // Writes the text to a new temporary file and hands its file Uri back as the result of the
        // picker that the import menu item starts.
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        shadowOf(screen).clickMenuItem(R.id.local_hosts_import);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Waits until the newest toast equals the text, then asserts it, so a timeout fails
        // showing the toast that was actually displayed.
        Ui.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutActivationTheManagerRefusesAndCloses() {
        // With no user, the manager closes at once and shows exactly one toast.
        UserManager.resetUser();
        HostsManagerAct screen = open();
        assertTrue(screen.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void importExportAndClearLocalHosts() throws Exception {
        Ui.activateLocally();
        HostsManagerAct screen = open();
        // A file with no address-and-host line is rejected with the invalid-file toast, and the
        // dialog shown during the import is closed again.
        importFile(screen, "just some text\n");
        waitForToast(context.getString(R.string.app_hosts_file_invalid));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        importFile(screen, "# list\n127.0.0.1 localhost\n127.0.0.1 a.example.com\n   \n0.0.0.0 b.example.com\n");
        waitForToast(context.getString(R.string.wu_kong_host_source_success, 2));
        Ui.idleUntil(() -> title(screen).equals(context.getString(R.string.wu_kong_host_record, 2, 2)));
        assertEquals(context.getString(R.string.wu_kong_host_record, 2, 2), title(screen));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the storage permission granted, the export writes one file whose name starts with
        // hosts into Downloads, keeping each line's own address.
        shadowOf(screen).clickMenuItem(R.id.local_hosts_export);
        File downloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
        Ui.idleUntil(() -> downloads.list() != null && downloads.list().length == 1);
        File exported = downloads.listFiles()[0];
        assertTrue(exported.getName().startsWith("hosts"));
        assertTrue(new String(Files.readAllBytes(exported.toPath()), StandardCharsets.UTF_8).contains("0.0.0.0 b.example.com"));

        // Clearing needs the confirmation dialog's positive button and drops both counts to 0.
        shadowOf(screen).clickMenuItem(R.id.app_rules_clear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idleUntil(() -> title(screen).equals(context.getString(R.string.wu_kong_host_record, 0, 0)));
        assertEquals(context.getString(R.string.wu_kong_host_record, 0, 0), title(screen));
    }

    @Test
    public void applyWithTheWhitelistShowAndRestoreSystemHosts() throws Exception {
        Ui.activateLocally();
        HostsManagerAct screen = open();
        importFile(screen, "127.0.0.1 a.example.com\n127.0.0.1 b.example.com\n127.0.0.1 x.ads.example.org\n");
        waitForToast(context.getString(R.string.wu_kong_host_source_success, 3));

        screen.findViewById(R.id.btn_whitelist_manager).performClick();
        HostsWhitelistAct whitelist = Robolectric.buildActivity(HostsWhitelistAct.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // One exact domain and one wildcard entry; the list shows them in the order they were
        // added.
        for (String domain : new String[]{"b.example.com", "*.ads.example.org"}) {
            ((EditText) whitelist.findViewById(R.id.et_domain)).setText(domain);
            whitelist.findViewById(R.id.btn_add).performClick();
        }
        assertEquals(2, ((RecyclerView) whitelist.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        Ui.layout(whitelist);
        assertEquals("b.example.com", Ui.rowText(whitelist.findViewById(R.id.recycler_view), 0, R.id.tv_title));

        // Applying writes the imported lines to the system hosts file minus the whitelist.
        // b.example.com matches exactly and x.ads.example.org matches through the wildcard, so of
        // the three only a.example.com is written.
        screen.findViewById(R.id.btn_apply).performClick();
        waitForToast(context.getString(R.string.ad_rules_local_host_apply_success, systemHosts.getPath()));
        String applied = new String(Files.readAllBytes(systemHosts.toPath()), StandardCharsets.UTF_8);
        assertTrue(applied.contains("127.0.0.1 a.example.com"));
        assertFalse(applied.contains("b.example.com"));
        assertFalse(applied.contains("ads.example.org"));

        RecyclerView domains = whitelist.findViewById(R.id.recycler_view);
        Ui.layout(whitelist);
        // Long-pressing the first whitelist row and confirming removes b.example.com, leaving only
        // the wildcard.
        domains.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idleUntil(() -> domains.getAdapter().getItemCount() == 1);
        assertEquals(1, domains.getAdapter().getItemCount());
        // The success toast repeats the same text, so the test waits for the toast count to grow
        // instead of matching text. b.example.com is then written as well.
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.btn_apply).performClick();
        Ui.idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertTrue(new String(Files.readAllBytes(systemHosts.toPath()), StandardCharsets.UTF_8).contains("127.0.0.1 b.example.com"));

        // This button loads the current system hosts file into the tip text.
        screen.findViewById(R.id.btn_system_hosts).performClick();
        Ui.idleUntil(() -> ((TextView) screen.findViewById(R.id.tv_tip)).getText().toString().contains("a.example.com"));
        assertTrue(((TextView) screen.findViewById(R.id.tv_tip)).getText().toString().contains("a.example.com"));

        screen.findViewById(R.id.btn_recovery).performClick();
        // Recovery puts back exactly the content written in setUp.
        waitForToast(context.getString(R.string.ad_rules_local_host_recovery_success, systemHosts.getPath()));
        assertEquals("127.0.0.1 localhost\n", new String(Files.readAllBytes(systemHosts.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void systemlessModeTurnsOnAndOff() throws Exception {
        Ui.activateLocally();
        HostsManagerAct screen = open();
        // The module folder that the systemless switch creates inside the configured modules
        // directory.
        File module = new File(PrefStore.getString("modules_dir", ""), "adhammer_hosts");
        CheckBox box = screen.findViewById(R.id.cb_system_less);
        // Turning the switch on creates the module's system/etc/hosts and shows a dialog,
        // dismissed here with the negative button. A second click removes the whole module folder
        // and unchecks the box.
        screen.findViewById(R.id.ll_system_less).performClick();
        assertTrue(new File(module, "system/etc/hosts").exists());
        assertTrue(box.isChecked());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        screen.findViewById(R.id.ll_system_less).performClick();
        assertFalse(module.exists());
        assertFalse(box.isChecked());
    }

    @Test
    public void sourcesUpdateOnPullAndOnTheHourlyCheck() throws Exception {
        Ui.activateLocally();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse response = new MockResponse().setHeader("Last-Modified", "Wed, 01 Jan 2031 00:00:00 GMT");
                return "HEAD".equals(request.getMethod()) ? response
                        : response.setBody("# source\n127.0.0.1 one.example.com\n  \n127.0.0.1 two.example.com\n");
            }
        });
        server.start();
        String source = server.url("/hosts.txt").toString();
        HostsManagerAct screen = open();
        // Entering a URL in HostsAddAct adds a remote source rather than a local line.
        shadowOf(screen).clickMenuItem(R.id.app_rules_add);
        HostsAddAct add = Robolectric.buildActivity(HostsAddAct.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_host)).setText(source);
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(add.isFinishing());

        in.srain.cube.views.ptr.PtrFrameLayout pull = screen.findViewById(R.id.material_style_ptr_frame);
        // the pull's handler (the header's animation would keep the looper busy for ever)
        java.lang.reflect.Field handler = in.srain.cube.views.ptr.PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((in.srain.cube.views.ptr.PtrHandler) handler.get(pull)).onRefreshBegin(pull);
        // the default source's address does not resolve here, which takes a while
        Ui.idleUntil(() -> server.getRequestCount() > 0);
        // Both downloaded lines are counted, giving 2 and 2.
        Ui.idleUntil(() -> title(screen).equals(context.getString(R.string.wu_kong_host_record, 2, 2)));
        assertEquals(context.getString(R.string.wu_kong_host_record, 2, 2), title(screen));

        // Deleting the stored lines and resetting the last update time makes the next open refresh
        // the source, which rebuilds the same counts.
        app.rules.DbManager.getInstance().delete("rules", null, null);
        PrefStore.putLong("host_update_time", 0);
        HostsManagerAct reopened = open();
        Ui.idleUntil(() -> title(reopened).equals(context.getString(R.string.wu_kong_host_record, 2, 2)));
        assertEquals(context.getString(R.string.wu_kong_host_record, 2, 2), title(reopened));

        reopened.findViewById(R.id.btn_third_party_manager).performClick();
        HostsListAct sources = Robolectric.buildActivity(HostsListAct.class, shadowOf(reopened).getNextStartedActivity()).setup().get();
        // The sources list shows the one added source with its line count of 2.
        RecyclerView sourceList = sources.findViewById(R.id.recycler_view);
        Ui.idleUntil(() -> sourceList.getAdapter().getItemCount() == 1);
        assertEquals(1, sourceList.getAdapter().getItemCount());
        Ui.layout(sources);
        assertEquals(context.getString(R.string.hosts_source_count, 2), Ui.rowText(sourceList, 0, R.id.tv_subtitle));
        // the signed-in account's token stays with the app's own server
        for (int i = server.getRequestCount(); i > 0; i--) {
            assertEquals(null, server.takeRequest().getHeader("Authorization"));
        }
        server.shutdown();
    }

    @Test
    public void localListSearchAndAddALine() throws Exception {
        Ui.activateLocally();
        HostsManagerAct screen = open();
        shadowOf(screen).clickMenuItem(R.id.app_rules_add);
        HostsAddAct add = Robolectric.buildActivity(HostsAddAct.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_host)).setText("tracker.example.net");
        add.findViewById(R.id.btn_save).performClick();

        screen.findViewById(R.id.btn_manager).performClick();
        HostsListAct local = Robolectric.buildActivity(HostsListAct.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView lines = local.findViewById(R.id.recycler_view);
        Ui.idleUntil(() -> lines.getAdapter().getItemCount() == 1);
        assertEquals(1, lines.getAdapter().getItemCount());
        Ui.layout(local);
        assertEquals("127.0.0.1 tracker.example.net", Ui.rowText(lines, 0, R.id.tv_title));

        shadowOf(screen).clickMenuItem(R.id.app_host_search);
        SearchHostsAct search = Robolectric.buildActivity(SearchHostsAct.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.search_input)).setText("tracker");
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        Ui.layout(search);
        assertEquals("127.0.0.1 tracker.example.net", Ui.rowText(search.findViewById(R.id.recycler_view), 0, R.id.tv_title));
        ((EditText) search.findViewById(R.id.search_input)).setText("nothing");
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
