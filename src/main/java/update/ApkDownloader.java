/*
 * Creates the target folder, then hands the download to MyDownloadUtils and forwards its callbacks
 * to the listener.
 */
package update;

import java.io.File;
import java.io.IOException;

import me.app.skip.utils.DownloadCallback;
import me.app.skip.utils.MyDownloadUtils;

/** Downloads an APK into a folder, telling the listener of its progress. */
public class ApkDownloader {

    public static void download(String url, String dir, String fileName, DownloadListener listener) {
        new File(dir).mkdirs();
        MyDownloadUtils.downloadFile(url, new File(dir, fileName), new DownloadCallback() {
            @Override
            public void onProgress(int progress, int total) {
                // Progress and total pass through unchanged.
                listener.onDownloadProgress(progress, total);
            }

            @Override
            public void onError(Exception e) {
                // Exceptions from the download reach onDownloadFailed as they are.
                listener.onDownloadFailed(e);
            }

            @Override
            public void onFileReady(File file) {
                if (file == null || !file.exists()) {
                    // A null or absent file goes to onDownloadError as the exception's text,
                    // "java.io.IOException: no file", not through onDownloadFailed.
                    listener.onDownloadError(String.valueOf(new IOException("no file")));
                }
            }
        });
    }
}
