package com.torteren.appclean.utils;

import android.os.Environment;

import com.torteren.appclean.model.AppPackageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The WhatsApp, Telegram, Instagram and TikTok scans: the files in the app's own folder at the
 * storage root and in its Android/data and Android/media folders.
 */
public class FourClientAppUtils {

    /**
     * Splits the app's files into cache (in a folder named cache), images, videos and papers;
     * other files are not listed. A missing folder adds nothing, and the map holds every key.
     */
    public static HashMap<String, Object> getAllAppsData(String appName) {
        File root = Environment.getExternalStorageDirectory();
        // An unknown name throws before any folder is read. Names must match exactly, in lower
        // case.
        String[] folders = getAppFolders(appName);
        List<File> files = new ArrayList<>();
        // Element 0 is the folder at the storage root, and element 1 is the package name.
        CacheUtils.listFiles(new File(root, folders[0]), files);
        CacheUtils.listFiles(new File(root, "Android/data/" + folders[1]), files);
        CacheUtils.listFiles(new File(root, "Android/media/" + folders[1]), files);
        ArrayList<AppPackageInfo> cacheList = new ArrayList<>();
        ArrayList<AppPackageInfo> imagesList = new ArrayList<>();
        ArrayList<AppPackageInfo> videosList = new ArrayList<>();
        ArrayList<AppPackageInfo> papersList = new ArrayList<>();
        for (File file : files) {
            String extension = CacheUtils.getExtension(file);
            // Cache is tested first, so an image inside a cache folder counts as cache, not as an
            // image.
            if (CacheUtils.isInCacheFolder(file, root)) {
                cacheList.add(CacheUtils.toInfo(file));
            } else if (CacheUtils.IMAGES.contains(extension)) {
                imagesList.add(CacheUtils.toInfo(file));
            } else if (CacheUtils.VIDEOS.contains(extension)) {
                videosList.add(CacheUtils.toInfo(file));
            } else if (CacheUtils.DOCUMENTS.contains(extension)) {
                papersList.add(CacheUtils.toInfo(file));
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("cacheList", cacheList);
        map.put("imagesList", imagesList);
        map.put("videosList", videosList);
        map.put("papersList", papersList);
        map.put("cacheSize", CacheUtils.getSize(cacheList));
        map.put("imagesSize", CacheUtils.getSize(imagesList));
        // The key is videoSize, not videosSize, unlike videosList.
        map.put("videoSize", CacheUtils.getSize(videosList));
        map.put("papersSize", CacheUtils.getSize(papersList));
        return map;
    }

    /** Deletes the selected entries only. */
    public static void deleteAllFiles(List<AppPackageInfo> list) {
        CacheUtils.deleteAllFiles(list);
    }

    /** The app's media folder at the storage root and its package name. */
    private static String[] getAppFolders(String appName) {
        // Switching on a String throws NullPointerException for a null appName.
        switch (appName) {
            case "whatsapp":
                return new String[]{"WhatsApp", "com.whatsapp"};
            case "telegram":
                return new String[]{"Telegram", "org.telegram.messenger"};
            case "instagram":
                return new String[]{"Instagram", "com.instagram.android"};
            case "tiktok":
                return new String[]{"TikTok", "com.zhiliaoapp.musically"};
            default:
                throw new IllegalArgumentException("Unknown app: " + appName);
        }
    }
}
