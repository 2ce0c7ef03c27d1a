package update;

/** Hears of an APK download. */
public interface DownloadListener {
    void onDownloadProgress(int downloaded, int total);

    void onDownloadFailed(Exception e);

    void onDownloadError(String reason);
}
