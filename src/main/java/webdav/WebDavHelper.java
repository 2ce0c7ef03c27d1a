/*
 * Keeps the WebDAV settings in the preference store under four string keys, builds remote paths
 * from them and uploads a local file to the server. upload reads the settings through loadConfig,
 * so uploads use whatever saveConfig last wrote. Every path is the server address, then the parent
 * folder, then a folder, then a file name. Each part is joined with a single "/", and empty parts
 * are skipped.
 */
package webdav;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import davimpl.WebDavClientImpl;
import prefs.PrefStore;
import webdavcfg.WebDavConfig;

/** The stored WebDAV settings, paths on the server, and uploads. */
public class WebDavHelper {

    /**
     * Missing keys come back as "", so settings that were never saved have empty fields and
     * isConfigured reports false for them.
     */
    public static WebDavConfig loadConfig(Context context) {
        WebDavConfig config = new WebDavConfig();
        config.url = PrefStore.getString("sp_web_dav_url_key", "");
        config.parentDir = PrefStore.getString("sp_web_dav_parent_dir_key", "");
        config.account = PrefStore.getString("sp_web_dav_account_key", "");
        config.password = PrefStore.getString("sp_web_dav_password_key", "");
        return config;
    }

    public static void saveConfig(Context context, WebDavConfig config) {
        PrefStore.putString("sp_web_dav_url_key", config.url);
        PrefStore.putString("sp_web_dav_parent_dir_key", config.parentDir);
        PrefStore.putString("sp_web_dav_account_key", config.account);
        PrefStore.putString("sp_web_dav_password_key", config.password);
    }

    /** The path with the part appended, one "/" between them; an empty part adds nothing. */
    public static String joinPath(String path, String part) {
        // With null or "" the path is returned as is, so an empty parentDir adds no extra "/".
        if (part == null || part.isEmpty()) {
            return path;
        }
        return (path.endsWith("/") ? path : path + "/") + (part.startsWith("/") ? part.substring(1) : part);
    }

    public static String buildRemotePath(WebDavConfig config, String folder, String fileName) {
        return joinPath(joinPath(joinPath(config.getServerUrl(), config.parentDir), folder), fileName);
    }

    /** Uploads the file into the folder on the stored server, making the folders when missing. */
    public static boolean upload(Context context, String localPath, String folder, String fileName, String mime) {
        WebDavConfig config = loadConfig(context);
        WebDavClientImpl client = new WebDavClientImpl();
        client.setCredentials(config.account, config.password);
        try {
            // With an empty parentDir the parent is the server address itself, which is then
            // checked like any folder.
            String parent = joinPath(config.getServerUrl(), config.parentDir);
            // The parent is checked and created before the folder inside it, because the loop runs
            // in array order.
            for (String dir : new String[]{parent, joinPath(parent, folder)}) {
                if (!client.exists(dir)) {
                    client.createDirectory(dir);
                }
            }
            client.put(buildRemotePath(config, folder, fileName), Files.readAllBytes(new File(localPath).toPath()), mime);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
