package com.torteren.appclean.utils;

import android.os.Environment;

import com.torteren.appclean.model.AppPackageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The junk scan of the external storage, and the file walk, extension table and delete step that
 * LargeCacheUtils and FourClientAppUtils share.
 */
public class CacheUtils {
    /** Lower-case extensions of each kind of file. */
    static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");
    static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "webm");
    static final List<String> DOCUMENTS = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "rtf", "odt", "csv");
    static final List<String> TEMPORARY = Arrays.asList("tmp", "temp", "log");

    /**
     * Sorts every file into the first group whose rule it meets: in a folder named cache, an .apk,
     * a .tmp, .temp or .log file. Uninstall leftovers are the readable folders directly under
     * Android/data and Android/obb that hold no file (size 0).
     */
    public static HashMap<String, Object> getAllAppsData() {
        File root = Environment.getExternalStorageDirectory();
        ArrayList<AppPackageInfo> cacheList = new ArrayList<>();
        ArrayList<AppPackageInfo> leftoversList = new ArrayList<>();
        ArrayList<AppPackageInfo> temporaryList = new ArrayList<>();
        ArrayList<AppPackageInfo> packageList = new ArrayList<>();
        // Each file goes into at most one list. Cache is tested first, so an .apk inside a cache
        // folder counts as cache.
        for (File file : listFiles(root, new ArrayList<File>())) {
            String extension = getExtension(file);
            if (isInCacheFolder(file, root)) {
                cacheList.add(toInfo(file));
            } else if (extension.equals("apk")) {
                packageList.add(toInfo(file));
            } else if (TEMPORARY.contains(extension)) {
                temporaryList.add(toInfo(file));
            }
        }
        for (String folder : new String[]{"Android/data", "Android/obb"}) {
            File[] appFolders = new File(root, folder).listFiles();
            if (appFolders == null) {
                continue;
            }
            for (File appFolder : appFolders) {
                // A null listFiles means a plain file or an unreadable folder, which is skipped. A
                // folder holding only empty folders still counts.
                if (appFolder.listFiles() != null && listFiles(appFolder, new ArrayList<File>()).isEmpty()) {
                    // Size 0 because the folder holds no file, so leftovers add nothing to
                    // uninstallLeftoverSize.
                    leftoversList.add(new AppPackageInfo(appFolder.getName(), appFolder.getAbsolutePath(), 0));
                }
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("cacheList", cacheList);
        map.put("leftoversList", leftoversList);
        map.put("temporaryList", temporaryList);
        map.put("packageList", packageList);
        map.put("cacheSize", getSize(cacheList));
        map.put("uninstallLeftoverSize", getSize(leftoversList));
        // This key has a capital T, unlike the others, and readers must use the same spelling.
        map.put("TemporarySize", getSize(temporaryList));
        map.put("uselessPackSize", getSize(packageList));
        return map;
    }

    /**
     * Deletes the selected entries (a file, or a leftover folder with the empty folders in it)
     * and no other.
     */
    public static void deleteAllFiles(List<AppPackageInfo> list) {
        if (list == null) {
            return;
        }
        for (AppPackageInfo info : list) {
            if (info.isSelectStatus()) {
                delete(new File(info.getAppPath()));
            }
        }
    }

    /** Deletes the file, or the folder once its folders are gone; a folder holding a file stays. */
    private static void delete(File file) {
        // Only subfolders are walked, so plain files inside are left where they are.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    delete(child);
                }
            }
        }
        // The boolean result is ignored, so a delete that does not happen is not reported.
        file.delete();
    }

    /**
     * Adds every file under the folder, at any depth, to files and returns it; a missing or
     * unreadable folder adds nothing.
     */
    static List<File> listFiles(File folder, List<File> files) {
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    listFiles(child, files);
                } else {
                    // Only files are added; folders never appear in the list.
                    files.add(child);
                }
            }
        }
        return files;
    }

    /** The lower-case text after the name's last dot, or "" without one. */
    static String getExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Locale.ROOT keeps case folding independent of the device locale. For example,
        // "Photo.JPG" gives "jpg", ".nomedia" gives "nomedia" and "a." gives "".
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** Whether a folder between root and the file is named cache. */
    static boolean isInCacheFolder(File file, File root) {
        // The walk stops at root, so root itself is never tested. For a file outside root, the
        // walk goes up to the top of the path.
        for (File folder = file.getParentFile(); folder != null && !folder.equals(root); folder = folder.getParentFile()) {
            if (folder.getName().equalsIgnoreCase("cache")) {
                return true;
            }
        }
        return false;
    }

    static AppPackageInfo toInfo(File file) {
        // The absolute path is what deleteAllFiles later deletes. The size is the length at scan
        // time.
        return new AppPackageInfo(file.getName(), file.getAbsolutePath(), file.length());
    }

    /** The sum of the entries' sizes. */
    static Long getSize(List<AppPackageInfo> list) {
        // The sum is kept in a long and returned boxed.
        long size = 0;
        for (AppPackageInfo info : list) {
            size += info.getApkSize();
        }
        return size;
    }
}
