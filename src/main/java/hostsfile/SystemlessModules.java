package hostsfile;

import systemless.SystemlessInstaller;

/** The installer of the systemless hosts module. */
public class SystemlessModules {

    public static SystemlessInstaller getInstaller() {
        return new SystemlessInstaller();
    }
}
