package com.torteren.appclean.utils;

import android.os.Environment;

import com.torteren.appclean.model.AppPackageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The large-file scan: files of 10 MB or more on the external storage, by kind.
 */
public class LargeCacheUtils {
    /**
     * This is 10485760 bytes. A file of exactly this size counts as large.
     */
    private static final long LARGE_SIZE = 10 * 1024 * 1024;

    /**
     * Splits the large files by extension into images, video, document and other, each list
     * with its size sum (imageSize, videoSize, documentSize, otherSize).
     */
    public static HashMap<String, Object> getAllAppsData() {
        ArrayList<AppPackageInfo> images = new ArrayList<>();
        ArrayList<AppPackageInfo> video = new ArrayList<>();
        ArrayList<AppPackageInfo> document = new ArrayList<>();
        ArrayList<AppPackageInfo> other = new ArrayList<>();
        // The whole external storage is walked, with no cache rule. A large file in a cache folder
        // is sorted by its extension too.
        for (File file : CacheUtils.listFiles(Environment.getExternalStorageDirectory(), new ArrayList<File>())) {
            if (file.length() < LARGE_SIZE) {
                continue;
            }
            String extension = CacheUtils.getExtension(file);
            if (CacheUtils.IMAGES.contains(extension)) {
                images.add(CacheUtils.toInfo(file));
            } else if (CacheUtils.VIDEOS.contains(extension)) {
                video.add(CacheUtils.toInfo(file));
            } else if (CacheUtils.DOCUMENTS.contains(extension)) {
                document.add(CacheUtils.toInfo(file));
            } else {
                // Any other extension, or none, lands here, so every large file is listed exactly
                // once.
                other.add(CacheUtils.toInfo(file));
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("images", images);
        map.put("video", video);
        map.put("document", document);
        map.put("other", other);
        map.put("imageSize", CacheUtils.getSize(images));
        map.put("videoSize", CacheUtils.getSize(video));
        map.put("documentSize", CacheUtils.getSize(document));
        map.put("otherSize", CacheUtils.getSize(other));
        return map;
    }

    /** Deletes the selected entries only. */
    public static void deleteAllFiles(List<AppPackageInfo> list) {
        CacheUtils.deleteAllFiles(list);
    }
}
