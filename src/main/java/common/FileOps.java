package common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.IOException;

/**
 * Replaces files and folders that apps keep ads in: the original is kept beside it as ".bak" and
 * an empty file takes its place, so the app finds nothing and cannot make the folder again.
 * Android/data folders (Android 11 and later) are reached through a folder the user granted.
 */
public class FileOps {
    private static final String DATA = "/storage/emulated/0/";

    /** Puts the kept original back; "" when done (or nothing was kept), else why not. */
    public static String restoreFile(File file) {
        File backup = new File(file.getPath() + ".bak");
        if (!backup.exists()) {
            return "";
        }
        if (file.exists() && !delete(file)) {
            return "无法删除 -> " + file.getPath();
        }
        return backup.renameTo(file) ? "" : "无法恢复 -> " + file.getPath();
    }

    public static boolean replaceFile(File file) {
        return replace(file);
    }

    public static boolean replaceDir(File dir) {
        return replace(dir);
    }

    private static boolean replace(File target) {
        File backup = new File(target.getPath() + ".bak");
        if (target.exists() && (backup.exists() ? !delete(target) : !target.renameTo(backup))) {
            return false;
        }
        try {
            File parent = target.getParentFile();
            return (parent == null || parent.exists() || parent.mkdirs()) && target.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** The tree of the path's folder as the documents provider names it. */
    private static Uri treeUri(String path) {
        String relative = path.startsWith(DATA) ? path.substring(DATA.length()) : path;
        return DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:" + relative);
    }

    /** Whether the user granted the folder. */
    public static boolean checkDirAccess(Context context, String path) {
        String tree = treeUri(path).toString();
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.isWritePermission() && tree.startsWith(permission.getUri().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Asks the user to grant the folder; the answer comes back under the request code. */
    public static void openDocumentTree(String path, Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                .putExtra(DocumentsContract.EXTRA_INITIAL_URI, treeUri(path));
        activity.startActivityForResult(intent, requestCode);
    }

    /** Replaces (or, with recover, restores) a file of a granted Android/data folder. */
    public static boolean processAndroid11Path(Activity activity, boolean recover, int actionType, String dir, String fileName) {
        Uri tree = treeUri(dir);
        String folderId = DocumentsContract.getTreeDocumentId(tree);
        Uri file = DocumentsContract.buildDocumentUriUsingTree(tree, folderId + "/" + fileName);
        Uri backup = DocumentsContract.buildDocumentUriUsingTree(tree, folderId + "/" + fileName + ".bak");
        Uri folder = DocumentsContract.buildDocumentUriUsingTree(tree, folderId);
        try {
            if (recover) {
                DocumentsContract.deleteDocument(activity.getContentResolver(), file);
                return DocumentsContract.renameDocument(activity.getContentResolver(), backup, fileName) != null;
            }
            DocumentsContract.renameDocument(activity.getContentResolver(), file, fileName + ".bak");
            return DocumentsContract.createDocument(activity.getContentResolver(), folder, "application/octet-stream", fileName) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
