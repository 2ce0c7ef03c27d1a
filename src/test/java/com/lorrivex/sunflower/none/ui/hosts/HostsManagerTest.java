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
import user.account.UserInfo;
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
        Files.write(systemHosts.toPath(), "127.0.0.1 localhost\n".getBytes(StandardCharsets.UTF_8));
        PrefStore.putString("hosts_path", systemHosts.getPath());
        PrefStore.putString("modules_dir", folder.newFolder("modules").getPath());
        PrefStore.putString("su_path", new File("stubs/bin/su").getAbsolutePath());
        PrefStore.putLong("host_update_time", System.currentTimeMillis());
    }

    /** The local state of an activated account, behind which the hosts manager opens. */
    private static void activate() {
        UserInfo user = UserManager.getUser();
        user.activated = true;
        user.authToken = "t";
        user.refreshToken = "r";
        user.email = "a@example.com";
        user.authKey = "k";
        user.stepKey = "s";
        user.expireDate = "2099-01-01 00:00:00";
        user.activeOrder = "1";
    }

    private HostsManagerAct open() {
        return Robolectric.buildActivity(HostsManagerAct.class, Ui.openHomeEntry(R.string.wu_kong_host_title)).setup().get();
    }

    private static String title(HostsManagerAct screen) {
        return ((TextView) screen.findViewById(R.id.tv_local_host_cnt)).getText().toString();
    }

    private void importFile(HostsManagerAct screen, String text) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        shadowOf(screen).clickMenuItem(R.id.local_hosts_import);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void waitForToast(String text) throws InterruptedException {
        Ui.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutActivationTheManagerRefusesAndCloses() {
        UserManager.resetUser();
        HostsManagerAct screen = open();
        assertTrue(screen.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void importExportAndClearLocalHosts() throws Exception {
        activate();
        HostsManagerAct screen = open();
        importFile(screen, "just some text\n");
        waitForToast(context.getString(R.string.app_hosts_file_invalid));

        importFile(screen, "# list\n127.0.0.1 localhost\n127.0.0.1 a.example.com\n0.0.0.0 b.example.com\n");
        waitForToast(context.getString(R.string.wu_kong_host_source_success, 2));
        screen.onResume();
        Ui.idleUntil(() -> title(screen).equals(context.getString(R.string.wu_kong_host_record, 2, 2)));
        assertEquals(context.getString(R.string.wu_kong_host_record, 2, 2), title(screen));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(screen).clickMenuItem(R.id.local_hosts_export);
        File downloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
        Ui.idleUntil(() -> downloads.list() != null && downloads.list().length == 1);
        File exported = downloads.listFiles()[0];
        assertTrue(exported.getName().startsWith("hosts"));
        assertTrue(new String(Files.readAllBytes(exported.toPath()), StandardCharsets.UTF_8).contains("0.0.0.0 b.example.com"));

        shadowOf(screen).clickMenuItem(R.id.app_rules_clear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idleUntil(() -> title(screen).equals(context.getString(R.string.wu_kong_host_record, 0, 0)));
        assertEquals(context.getString(R.string.wu_kong_host_record, 0, 0), title(screen));
    }
}
