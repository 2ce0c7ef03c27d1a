package hostsfile;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.text.LinePair;
import prefs.PrefStore;
import shell.RootShell;
import systemless.SystemlessInstaller;

/**
 * The system's hosts file, written as root: its path is the setting "hosts_path", by default
 * /system/etc/hosts. Applying first keeps a copy of the original in the app's files, which
 * restoring puts back. With the systemless module installed, the module's copy is written instead.
 */
public class HostsFileManager {

    public static String systemHostsPath() {
        return PrefStore.getString("hosts_path", "/system/etc/hosts");
    }

    public static void reboot() {
        RootShell.run("reboot");
    }

    /** The system hosts as root reads it (its text, or the error). */
    public static LinePair readSystemHosts() {
        return RootShell.run("cat '" + systemHostsPath() + "'");
    }

    /** Copies the app's file "hosts" over the system hosts (keys errMsg, hosts, systemless). */
    public static Map<String, String> applyHosts(Context context) {
        boolean systemless = SystemlessInstaller.isEnabled();
        String target = systemless ? new File(SystemlessInstaller.moduleDir(), "system/etc/hosts").getPath() : systemHostsPath();
        File backup = new File(context.getFilesDir(), "hosts.original");
        String source = new File(context.getFilesDir(), "hosts").getPath();
        LinePair result = RootShell.run(
                backup.exists() ? "true" : "cp '" + systemHostsPath() + "' '" + backup + "'",
                "mount -o rw,remount /system 2>/dev/null || true",
                "cp '" + source + "' '" + target + "'",
                "chmod 644 '" + target + "'");
        return result(result, target, systemless);
    }

    /** Puts the original system hosts back (keys errMsg, hosts). */
    public static Map<String, String> restoreHosts(Context context) {
        File backup = new File(context.getFilesDir(), "hosts.original");
        String original = backup.exists() ? "cp '" + backup + "' '" + systemHostsPath() + "'"
                : "printf '127.0.0.1 localhost\\n::1 localhost\\n' > '" + systemHostsPath() + "'";
        LinePair result = RootShell.run("mount -o rw,remount /system 2>/dev/null || true", original,
                "chmod 644 '" + systemHostsPath() + "'");
        return result(result, systemHostsPath(), false);
    }

    private static Map<String, String> result(LinePair result, String path, boolean systemless) {
        Map<String, String> map = new HashMap<>();
        map.put("hosts", path);
        map.put("systemless", String.valueOf(systemless));
        if (result.count != 0) {
            map.put("errMsg", result.secondText().isEmpty() ? "exit " + result.count : result.secondText());
        }
        return map;
    }
}
