package com.lorrivex.sunflower.assistant.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.toast.ToastUtils;
import me.app.xp.ad.hammer.R;
import util.DateUtils;

/** Saves the app's exports into the public Downloads folder. */
public class StorageHelper {

    /** Writes the text to Downloads/<prefix><time>.txt and says where (from any thread); null when it failed. */
    public static File saveRulesToDownloads(Context context, String namePrefix, String content) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir, namePrefix + DateUtils.format(DateUtils.now(), "yyyyMMddHHmmss") + ".txt");
        try {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
            ToastUtils.postToastWithGravity(context, context.getString(R.string.export_saved_to, file.getPath()), "");
            return file;
        } catch (IOException e) {
            ToastUtils.postToastWithGravity(context, context.getString(R.string.export_failed), "");
            return null;
        }
    }
}
