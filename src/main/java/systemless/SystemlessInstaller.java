package systemless;

import android.content.Context;

import java.io.File;

import app.text.LinePair;
import hostsfile.HostsFileManager;
import prefs.PrefStore;
import shell.RootShell;

/**
 * The systemless hosts module (Magisk): a module folder whose system/etc/hosts the device mounts
 * over the system's at boot. Its modules folder is the setting "modules_dir", by default
 * /data/adb/modules; it works as root.
 */
public class SystemlessInstaller {

    private static String modulesDir() {
        return PrefStore.getString("modules_dir", "/data/adb/modules");
    }

    /** The module's folder. */
    public static File moduleDir() {
        return new File(modulesDir(), "adhammer_hosts");
    }

    /** Whether the device has a modules folder. */
    public boolean isAvailable() {
        return RootShell.run("test -d '" + modulesDir() + "'").count == 0;
    }

    /** Whether the module is installed. */
    public static boolean isEnabled() {
        return RootShell.run("test -d '" + moduleDir() + "'").count == 0;
    }

    /** Installs the module with a copy of the current system hosts. */
    public boolean enable(Context context) {
        File etc = new File(moduleDir(), "system/etc");
        LinePair result = RootShell.run("mkdir -p '" + etc + "'",
                "printf 'id=adhammer_hosts\\nname=hosts\\nversion=1\\nversionCode=1\\n' > '" + moduleDir() + "/module.prop'",
                "cp '" + HostsFileManager.systemHostsPath() + "' '" + etc + "/hosts'");
        return result.count == 0;
    }

    /** Removes the module; the system hosts is back after a reboot. */
    public boolean disable(Context context) {
        return RootShell.run("rm -rf '" + moduleDir() + "'").count == 0;
    }

    public boolean needsRebootAfterEnable() {
        return true;
    }

    public boolean needsRebootAfterDisable() {
        return true;
    }
}
