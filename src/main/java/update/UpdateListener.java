package update;

/** Hears whether a newer version than the running one was found. */
public interface UpdateListener {
    void onLatestVersionResult(boolean result, ApkInfo apkInfo);
}
