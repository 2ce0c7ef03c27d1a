package app.store;

import app.rules.DbManager;

/** The recorded events that the statistics screen counts. */
public class StatisticsStore {

    /** Forgets every recorded event. */
    public static void clearAll() {
        DbManager.getInstance().delete("events", null, null);
    }
}
