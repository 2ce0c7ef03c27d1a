package report;

import app.license.LicenseApi;
import user.account.UserManager;

/** Tells the server of an activation, and notes each confirmed check. */
public class ActivationReporter {

    /** Refreshes the new activation's state with the server, off the main thread. */
    public static void reportActivation() {
        new Thread(LicenseApi::refreshActiveStatus).start();
    }

    /** Notes the time of a confirmed check. */
    public static void reportRefresh() {
        UserManager.getActiveCheckTimeHolder().checkTime = System.currentTimeMillis();
        UserManager.saveUser();
    }
}
