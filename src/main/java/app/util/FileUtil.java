/*
 * Decides whether a user-supplied directory path must be refused, and copies a stream into a file.
 * isForbiddenDir first checks the text: empty, spaces, then regex format, with a toast for each of
 * those three failures. It then silently refuses the root, anything under /sys, top-level paths,
 * and paths equal to or one level below the system, data, external storage and several fixed mount
 * directories. It also refuses the removable volume root found by reflection. isSameDir and
 * isDirectChild compare strings after dropping one trailing slash; no file-system lookup happens.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.toast.ToastUtils;

/**
 * 文件相关的工具类
 */
public class FileUtil {
    /**
     * An optional leading dot, slash or letter, then a slash and at least one more character.
     * matches() needs the whole string, so "/sdcard/x", "./x" and "a/b" pass while "abc" and "/"
     * fail.
     */
    static Pattern PATH_PATTERN = Pattern.compile("(^\\.|^/|^[a-zA-Z])?/.+(/$)?");

    // path是否是dir目录本身或dir下的一级子目录，如果是返回true，不是则返回false
    // 例如：isDirectChild("/data/app", "/data/app/com.example.app")返回true
    private static boolean isDirectChild(String dir, String path) {
        // Empty dir or path, or a space in path, throws; isForbiddenDir filters these out before
        // calling.
        if(TextUtils.isEmpty(dir) || TextUtils.isEmpty(path) || path.contains(" ")) {
            throw new IllegalArgumentException("dir is empty or null or invalid");
        }

        // One trailing slash is dropped so "/data/app/" and "/data/app" compare equal; the root
        // "/" is kept whole.
        if(!"/".equals(dir) && dir.endsWith("/")) {
            dir = dir.substring(0, dir.length() - 1);
        }

        if(!"/".equals(path) && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }

        if(path.equals(dir)) {
            return true;
        }

        if(path.startsWith(dir + "/")) {
            // Segment counts confirm exactly one extra level: "/data/app" splits into 3 items and
            // "/data/app/x" into 4, while "/data/app/x/y" gives 5 and fails.
            String[] dirItems = dir.split("/");
            String[] pathItems = path.split("/");
            if(dirItems.length + 1 == pathItems.length) {
                return true;
            }
        }
        return false;
    }

    // 判断dir1和dir2是否是相同的目录，末尾的/去掉再比较
    // dir1: 要比较的目录
    // dir2: 比较的目标
    // 如果是相同目录返回true，否则返回false
    private static boolean isSameDir(String dir1, String dir2) {
        // Only dir2 is checked for spaces; empty input throws IllegalArgumentException.
        if(TextUtils.isEmpty(dir1) || TextUtils.isEmpty(dir2) || dir2.contains(" ")) {
            throw new IllegalArgumentException("dir is empty or null or invalid");
        }

        if(!"/".equals(dir1) && dir1.endsWith("/")) {
            dir1 = dir1.substring(0, dir1.length() - 1);
        }

        if(!"/".equals(dir2) && dir2.endsWith("/")) {
            dir2 = dir2.substring(0, dir2.length() - 1);
        }

        if(dir2.equals(dir1)) {
            return true;
        }

        return false;
    }

    /**
     * Opening the output truncates any existing file. Both streams, including the caller's input,
     * are closed after copying, or when it fails. A failure surfaces only as IOException.
     */
    public static boolean copyStreamToFile(InputStream inputStream, String outFilePath) throws IOException {
        byte[] buffer = new byte[1024];
        try (InputStream in = inputStream; FileOutputStream fileOutputStream = new FileOutputStream(outFilePath)) {
            int length;
            while((length = in.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
            }
        }
        // Reached only after the whole stream is written; any failure throws instead, so false is
        // never returned.
        return true;
    }

    private static String getRemovableStoragePath(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // The volume list and its getters are reached by reflection. Any of the four caught
            // reflection failures prints a stack trace and ends in null.
            StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            Class<?> mStorageVolumeClass = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
            Method getPath = mStorageVolumeClass.getMethod("getPath");
            Method isRemovable = mStorageVolumeClass.getMethod("isRemovable");
            Object result = getVolumeList.invoke(mStorageManager);
            // Array.getLength and Array.get walk the returned array without knowing its element
            // type at compile time; the first removable volume in list order wins.
            for (int i = 0; i < Array.getLength(result); i++) {
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                if ((Boolean) isRemovable.invoke(storageVolumeElement)) {
                    return path;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
    } catch (InvocationTargetException e) {
            e.printStackTrace();
    } catch (NoSuchMethodException e) {
            e.printStackTrace();
    } catch (IllegalAccessException e) {
            e.printStackTrace();
    }
        return null;
    }

    public static boolean isValidPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        Matcher matcher = PATH_PATTERN.matcher(path);
        return matcher.matches();
    }

    /**
     * True means the path is refused. Toasts appear only for the first three checks; later rules
     * return silently.
     */
    public static boolean isForbiddenDir(String path, Context context) {
        if(TextUtils.isEmpty(path)) {
            ToastUtils.showToast(context,"目录是空...");
            return true;
        }
        if(path.contains(" ")) {
            ToastUtils.showToast(context,"目录包含空格...");
            return true;
        }
        if (!isValidPath(path)) {
            ToastUtils.showToast(context,"不是目录格式...");
            return true;
        }
        if(!TextUtils.isEmpty(path)) {
            if(!path.contains("/")) {
                return true;
            }
            // Prefix test, so "/sysdata" is refused as well as "/sys" and "/system/app".
            if(path.equals("/") || path.startsWith("/sys") || path.startsWith("/system")) {
                return true;
            }else if(path.split("/").length == 2){
                return true;
            }
            // The system, data and external storage directories are each refused both as
            // themselves and one level down. If the data directory is /data, "/data/app" is
            // refused but "/data/app/x" is not.
            String rootDir = Environment.getRootDirectory().getAbsolutePath();
            if(!TextUtils.isEmpty(rootDir)) {
                if(isSameDir(rootDir, path)) {
                    return true;
                }
                if(isDirectChild(rootDir, path)) {
                    return true;
                }
            }
            String dataDir = Environment.getDataDirectory().getAbsolutePath();
            if(!TextUtils.isEmpty(dataDir)) {
                if(isSameDir(dataDir, path)) {
                    return true;
                }
                if(isDirectChild(dataDir, path)) {
                    return true;
                }
            }
            // The download cache is refused only as itself; its subdirectories pass.
            String downloadCacheDir = Environment.getDownloadCacheDirectory().getAbsolutePath();
            if(!TextUtils.isEmpty(downloadCacheDir)) {
                if(isSameDir(downloadCacheDir, path)) {
                    return true;
                }
            }

            String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            if(!TextUtils.isEmpty(externalStorageDir)) {
                if(isSameDir(externalStorageDir, path)) {
                    return true;
                }
                if(isDirectChild(externalStorageDir, path)) {
                    return true;
                }
            }

            String externalStoragePublicDir = Environment.getExternalStorageDirectory().getPath();
            if(!TextUtils.isEmpty(externalStoragePublicDir)) {
                if(isDirectChild(externalStoragePublicDir, path)) {
                    return true;
                }
            }

            // isDirectChild also returns true on equality, so each listed directory and its
            // immediate children are refused. For example "/storage/emulated/0/DCIM" is refused
            // but "/storage/emulated/0/DCIM/a" is not.
            String[] specialDir = new String[] {
                    "/data/data",
                    "/storage/emulated/legacy",
                    "/storage/sdcard0",
                    "/mnt/sdcard",
                    "/data/media/0",
                    "/storage/emulated/0"
            };

            for(String dir : specialDir) {
                if(!TextUtils.isEmpty(dir)) {
                    if(isDirectChild(dir, path)) {
                        return true;
                    }
                }
            }
            //removable storage
            String removablePath = getRemovableStoragePath(context);
            // Only the removable volume's root is refused; when no removable volume is found the
            // check is skipped.
            if(!TextUtils.isEmpty(removablePath)) {
                if(isSameDir(removablePath, path)) {
                    return true;
                }
            }
        }
        return false;
    }
}
