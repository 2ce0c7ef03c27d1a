/*
 * Starts a real apache2 process with mod_dav_fs on a free loopback port, serving a temporary
 * folder behind basic auth for one account. It then drives the WebDAV backup screen opened from
 * the My tab. The tests check that the settings dialog refuses bad input. They also run a failed
 * backup and a successful one, restore into an emptied rules table and delete the remote file. The
 * apache2 binaries and htpasswd must be installed at the paths used here. The process is stopped
 * after every test.
 */
package com.ixbevan.star.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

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
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.rules.DbManager;
import app.rules.RuleRepository;
import me.app.xp.ad.hammer.R;
import me.app.xp.ad.hammer.TabHostShadow;
import me.app.xp.ad.hammer.Ui;

/** Backs up to and restores from Debian's apache2 (mod_dav_fs), started on a temporary folder. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TabHostShadow.PackageManager.class, TabHostShadow.ActivityParent.class})
public class WebDavBackupTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private File root;
    private String url;
    private Process server;

    @Before
    public void startServer() throws Exception {
        // A fresh folder per test; www under it is the document root the backups land in.
        root = Files.createTempDirectory("dav").toFile();
        File www = new File(root, "www");
        www.mkdirs();
        int port;
        // Port 0 lets the system pick a free port. The socket is closed so apache2 can listen on
        // it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String modules = "/usr/lib/apache2/modules/";
        // Listens on loopback only and keeps the pid file, error log and DAV lock database inside
        // the temporary folder. The event MPM is loaded first.
        String conf = "ServerRoot " + root + "\nListen 127.0.0.1:" + port + "\nServerName 127.0.0.1\nUser nobody\nGroup nogroup\n"
                + "PidFile " + root + "/httpd.pid\nErrorLog " + root + "/error.log\nDavLockDB " + root + "/lock\n"
                + "LoadModule mpm_event_module " + modules + "mod_mpm_event.so\n";
        // Modules for basic auth against a password file and for DAV backed by the filesystem.
        for (String module : new String[]{"authz_core", "authn_core", "authn_file", "authz_user", "auth_basic", "dav", "dav_fs"}) {
            conf += "LoadModule " + module + "_module " + modules + "mod_" + module + ".so\n";
        }
        // DAV is switched on for the document root, and every request there needs a valid user
        // from the users file.
        conf += "DocumentRoot " + www + "\n<Directory " + www + ">\nDav On\nAuthType Basic\nAuthName dav\nAuthUserFile " + root
                + "/users\nRequire valid-user\n</Directory>\n";
        Files.write(new File(root, "httpd.conf").toPath(), conf.getBytes());
        // -c creates the file and -b takes the password from the command line, giving account "me"
        // with password "secret".
        new ProcessBuilder("htpasswd", "-cb", root + "/users", "me", "secret").start().waitFor();
        // Opens the folder so the server, running as nobody, can write the lock database and the
        // uploaded files.
        new ProcessBuilder("chmod", "-R", "777", root.getPath()).start().waitFor();
        // -DFOREGROUND keeps apache2 as this child process, so destroy in stopServer ends it.
        server = new ProcessBuilder("/usr/sbin/apache2", "-f", root + "/httpd.conf", "-DFOREGROUND").start();
        url = "http://127.0.0.1:" + port;
        // Tries to connect up to 100 times, 50 ms apart, about five seconds. The test goes on even
        // if no connection was made.
        for (int i = 0; i < 100; i++) {
            try (java.net.Socket ignored = new java.net.Socket("127.0.0.1", port)) {
                return;
            } catch (java.io.IOException e) {
                Thread.sleep(50);
            }
        }
    }

    @After
    public void stopServer() throws Exception {
        // Waits up to five seconds for the process to exit, so the next test can start its own
        // server.
        server.destroy();
        server.waitFor(5, TimeUnit.SECONDS);
    }

    /** Opens the screen from the program's start: the My tab's entry. */
    private WebDAVBackupAct open() throws Exception {
        // Ui.openTab(2) is the My tab; tapping its WebDAV entry yields the intent the screen is
        // built from.
        return Robolectric.buildActivity(WebDAVBackupAct.class, Ui.tapToOpen(Ui.openTab(2), R.id.rules_web_dav_backup)).setup().get();
    }

    private static void configure(WebDAVBackupAct screen, String address, String account, String password) throws InterruptedException {
        screen.findViewById(R.id.web_dav_config).performClick();
        // One idle lets the dialog opened by the click be shown before it is fetched.
        Ui.idleUntil(() -> true);
        // The four fields are filled and the positive button is pressed; the parent folder is
        // always "backups".
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_url)).setText(address);
        ((EditText) dialog.findViewById(R.id.et_parent_dir)).setText("backups");
        ((EditText) dialog.findViewById(R.id.et_account)).setText(account);
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    // Lays the screen out first so the list has its rows as children.
    private static RecyclerView list(WebDAVBackupAct screen) {
        Ui.layout(screen);
        return screen.findViewById(R.id.recycler_view);
    }

    @Test
    public void configureRefusesBadSettings() throws Exception {
        WebDAVBackupAct screen = open();
        // An ftp address, an empty account and an empty password are each refused with their own
        // message. Since none was saved, a backup then reports missing settings.
        configure(screen, "ftp://127.0.0.1", "me", "secret");
        assertEquals(context.getString(R.string.web_dav_server_address_invalid), ShadowToast.getTextOfLatestToast());
        configure(screen, url, "", "secret");
        assertEquals(context.getString(R.string.web_dav_account_invalid), ShadowToast.getTextOfLatestToast());
        configure(screen, url, "me", "");
        assertEquals(context.getString(R.string.web_dav_password_invalid), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tv_backup).performClick();
        assertEquals(context.getString(R.string.webdav_configuration_missing), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backUpListRestoreAndDelete() throws Exception {
        // Sets up an installed app, an enabled type-10 group, a rule with a remark and a locked
        // hook for com.h.
        Ui.installApp("com.h");
        Ui.saveGroup("com.h", 10, true);
        AdRule rule = new AdRule("com.h", 10, "com.h.SplashAd");
        rule.remark = "开屏";
        RuleRepository.saveAdRule(rule);
        RuleRepository.saveAdRule(Ui.lockedHook("com.h"));

        WebDAVBackupAct screen = open();
        // a refused upload is no success
        configure(screen, url, "me", "wrong");
        // With the wrong password the server refuses the upload, and the screen shows the failure
        // message.
        screen.findViewById(R.id.tv_backup).performClick();
        Ui.idleUntil(() -> context.getString(R.string.failure).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(context.getString(R.string.failure), ShadowToast.getTextOfLatestToast());
        configure(screen, url, "me", "secret");
        assertTrue(((TextView) screen.findViewById(R.id.web_dav_config)).getText().toString().contains(url));
        // The record count is filled once valid settings are saved.
        Ui.idleUntil(() -> ((TextView) screen.findViewById(R.id.tv_record_count)).getText().length() > 0);
        // Saved after the screen opened. The restore below finds it, so the backup reads the
        // database when the button is pressed.
        RuleRepository.saveAdRule(new AdRule("com.h", 10, "com.h.Later"));
        screen.findViewById(R.id.tv_backup).performClick();
        Ui.idleUntil(() -> context.getString(R.string.webdav_backup_data_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(context.getString(R.string.webdav_backup_data_success), ShadowToast.getTextOfLatestToast());
        Ui.idleUntil(() -> list(screen).getChildCount() == 1);
        // Exactly one file was written on disk under backups/AdHammer, the folders the upload
        // created.
        assertEquals(1, new File(root, "www/backups/AdHammer").list().length);

        // Emptying the rules table means the rows found after the restore can only come from the
        // backup.
        DbManager.getInstance().delete("rules", null, null);
        screen.findViewById(R.id.tv_recovery).performClick();
        // Restoring with no backup selected only shows a prompt.
        assertEquals(context.getString(R.string.webdav_select_the_data_to_restore), ShadowToast.getTextOfLatestToast());
        list(screen).getChildAt(0).performClick();
        screen.findViewById(R.id.tv_recovery).performClick();
        // The import-mode dialog appears once a backup is selected; its positive button restores
        // with the mode already chosen.
        Ui.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rg_import_mode) != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idleUntil(() -> RuleRepository.findAdRule("com.h", "com.h.SplashAd", 10) != null);
        assertEquals("开屏", RuleRepository.findAdRule("com.h", "com.h.SplashAd", 10).remark);
        assertNotNull(RuleRepository.findAdRule("com.h", "com.h.Later", 10));
        // The locked hook is still held for the restored package after the restore.
        Ui.assertLockedHookHeld("com.h", "com.h.SplashAd");

        // A long click asks to delete the backup. Confirming removes the file from the server
        // folder, leaving it empty.
        list(screen).getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idleUntil(() -> new File(root, "www/backups/AdHammer").list().length == 0);
        assertEquals(0, new File(root, "www/backups/AdHammer").list().length);
    }
}
