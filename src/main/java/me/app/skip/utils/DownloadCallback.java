/*
 * Reports progress as a count out of a total, an exception, or a finished File to whoever
 * implements it.
 */
package me.app.skip.utils;

import java.io.File;

public interface DownloadCallback {
    void onProgress(int progress, int total);
    void onError(Exception e);
    void onFileReady(File file);
}
