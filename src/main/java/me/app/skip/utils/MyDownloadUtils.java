package me.app.skip.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.List;

import httpclient.HttpClientProvider;
import me.app.xad.subscribe.ui.MyRulesParser;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import rules.PackageRules;

/** Files of rule archives: downloads, copies, renames and deletes, and the task rule lists in them. */
public class MyDownloadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Deletes the file, or the folder with all it holds. */
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static boolean copyFile(File from, File to) {
        try {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }

    /** Moves the file or folder to the new name, replacing what is there. */
    public static void renameFile(File from, File to) {
        if (from.exists()) {
            deleteRecursively(to);
            from.renameTo(to);
        }
    }

    /** Downloads the URL into the file; the callback hears of it on the main thread. */
    public static void downloadFile(String url, File dest, DownloadCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            MAIN.post(() -> callback.onError(e));
            return;
        }
        HttpClientProvider.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response; InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(dest)) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    int total = (int) r.body().contentLength();
                    byte[] buffer = new byte[8192];
                    int current = 0;
                    for (int n; (n = in.read(buffer)) > 0; current += n) {
                        out.write(buffer, 0, n);
                    }
                    final int done = current;
                    MAIN.post(() -> {
                        callback.onProgress(done, total);
                        callback.onFileReady(dest);
                    });
                } catch (IOException e) {
                    dest.delete();
                    MAIN.post(() -> callback.onError(e));
                }
            }
        });
    }

    /** The skip-task rules of the packages in the list file (one JSON object a line). */
    public static List<PackageRules> readTaskRules(Context context, HashSet<String> packages, String path) {
        return MyRulesParser.readLines(path, PackageRules.class, packages);
    }

    /** The file-replacement rules of the packages in the list file. */
    public static List<PackageRules> readDirRules(Context context, HashSet<String> packages, String path) {
        return MyRulesParser.readLines(path, PackageRules.class, packages);
    }
}
