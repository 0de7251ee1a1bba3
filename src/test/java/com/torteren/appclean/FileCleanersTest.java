/*
 * Tests the large-file and WhatsApp cleaners end to end, then the sorting rules of LargeCacheUtils
 * and FourClientAppUtils called directly. `file` creates files of a given length under external
 * storage. `scan` goes through WelcomeAnimationActivity to the expected screen, and `rows` reads
 * its group rows. `pick` ticks one file and `clean` taps Clean, following the loading screen to
 * ResultActivity. A test must pick before it cleans, because the Clean button's label and the
 * delete both follow the selection. Deletion runs off the main thread, so `clean` waits for the
 * picked file to vanish before checking that the others remain.
 */
package com.torteren.appclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.appclean.activity.LargeFileActivity;
import com.torteren.appclean.activity.ResultActivity;
import com.torteren.appclean.activity.WelcomeAnimationActivity;
import com.torteren.appclean.activity.WhatsappActivity;
import com.torteren.appclean.model.AppPackageInfo;
import com.torteren.appclean.utils.FourClientAppUtils;
import com.torteren.appclean.utils.LargeCacheUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The large-file job, the WhatsApp cleaner job and the split rules under them. */
@RunWith(RobolectricTestRunner.class)
public class FileCleanersTest {
    /**
     * 2^20 bytes, so 1 MB is 1048576 bytes.
     */
    private static final long MB = 1 << 20;

    private static File file(String path, long size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creates nested folders such as "Android/media/com.whatsapp/..." so the file can be
        // opened.
        file.getParentFile().mkdirs();
        try (RandomAccessFile data = new RandomAccessFile(file, "rw")) {
            // setLength gives the file its size without writing any content; the scanners only
            // look at path and length.
            data.setLength(size);
        }
        return file;
    }

    /** Opens WelcomeAnimationActivity as MainActivity's tile does, then the screen it hands on to. */
    private static Activity scan(String type, Class<?> screen) throws Exception {
        // Opens the welcome screen with the tile's type and waits for the screen it hands on to.
        Intent next = Flows.awaitNext(Flows.open(new Intent(RuntimeEnvironment.getApplication(),
                WelcomeAnimationActivity.class).putExtra("type", type)));
        // Checks that the welcome screen routes this type to the expected class before the test
        // opens it.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Flows.open(next);
    }

    /** Each group row as "name size". */
    private static List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        // Reads only the rows the RecyclerView has laid out, which covers every group in these
        // small lists.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.itemName)).getText() + " "
                    + ((TextView) row.findViewById(R.id.itemByte)).getText());
        }
        return rows;
    }

    /** Ticks the first file in the group's file list and returns that file. */
    private static File pick(Activity screen, int group) {
        // `group` indexes the outer group rows; each row holds its own nested list of files.
        RecyclerView files = ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(group)
                .findViewById(R.id.item_recyclerView);
        View row = files.getChildAt(0);
        row.performClick();
        // The row's tvFileName holds the file's path, which is why a File built from it can be
        // checked for deletion.
        return new File(((TextView) row.findViewById(R.id.tvFileName)).getText().toString());
    }

    /** Taps Clean, follows the loading screen to ResultActivity and waits for the delete thread. */
    private static void clean(Activity screen, int button, String type, File picked) throws Exception {
        // The Clean tap must start a loading screen carrying the same type, and that screen must
        // start ResultActivity.
        screen.findViewById(button).performClick();
        Intent loading = Flows.awaitNext(screen);
        assertEquals(type, loading.getStringExtra("type"));
        Intent result = Flows.awaitNext(Flows.open(loading));
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(type, result.getStringExtra("type"));
        // Deletion runs on its own thread, so the test polls for up to 5 seconds.
        for (long end = System.currentTimeMillis() + 5000; picked.exists() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertFalse(picked.exists());
    }

    @Test
    public void largeFileJobDeletesOnlyThePickedFile() throws Exception {
        List<File> files = new ArrayList<>();
        // Images 12 + 15 = 27 MB, video 20 MB and other 11 MB sum to 58; small.mp4 at 9 MB is
        // below the 10 MB floor, so it is left out.
        files.add(file("DCIM/a.jpg", 12 * MB));
        files.add(file("Pictures/b.png", 15 * MB));
        files.add(file("Movies/clip.mp4", 20 * MB));
        files.add(file("Download/data.bin", 11 * MB));
        files.add(file("Movies/small.mp4", 9 * MB));
        Activity screen = scan("largeFile", LargeFileActivity.class);
        assertEquals("58", ((TextView) screen.findViewById(R.id.tvSumBytes)).getText().toString());
        assertEquals("Mb Found", ((TextView) screen.findViewById(R.id.tvUnit)).getText().toString());
        // Document shows 0Mb because no document was created; every group row still appears.
        assertEquals(List.of("Images 27Mb", "Video 20Mb", "Document 0Mb", "Other 11Mb"), rows(screen));

        // Group 0 is Images, so the picked file is a.jpg or b.png, and the button shows 12 or 15
        // MB.
        File picked = pick(screen, 0);
        assertEquals("(Clean\t" + picked.length() / MB + "\tMB)",
                ((TextView) screen.findViewById(R.id.cleanButton)).getText().toString());
        clean(screen, R.id.cleanButton, "largeFile", picked);
        // Every file except the picked one must still exist after the clean.
        files.remove(picked);
        for (File left : files) {
            assertTrue(left.getPath(), left.exists());
        }
    }

    @Test
    public void whatsappJobDeletesOnlyThePickedFile() throws Exception {
        List<File> files = new ArrayList<>();
        // Both the older "WhatsApp/Media" tree and the one under "Android/media/com.whatsapp" are
        // scanned. Images total 1024 + 2048 = 3072 B, shown as 3 KB, videos 1536 B as 1.5 KB,
        // papers 512 B as 512 B, and cache 4096 B as 4 KB.
        files.add(file("WhatsApp/Media/WhatsApp Images/a.jpg", 1024));
        files.add(file("Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/b.jpg", 2048));
        files.add(file("Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video/v.mp4", 1536));
        files.add(file("WhatsApp/Media/WhatsApp Documents/d.pdf", 512));
        files.add(file("Android/data/com.whatsapp/cache/c.jpg", 4096));
        Activity screen = scan("whatsapp", WhatsappActivity.class);
        assertEquals(List.of("Cache 4\tKB", "Images 3\tKB", "Videos 1.5\tKB", "Papers 512\tB"), rows(screen));

        // Group 1 is Images here, because Cache is listed first.
        File picked = pick(screen, 1);
        clean(screen, R.id.cleanWhatsapp, "whatsapp", picked);
        files.remove(picked);
        for (File left : files) {
            assertTrue(left.getPath(), left.exists());
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(Map<String, Object> map, String key) {
        List<String> names = new ArrayList<>();
        for (AppPackageInfo info : (List<AppPackageInfo>) map.get(key)) {
            names.add(info.getAppName());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void splitRules() throws Exception {
        // Exactly 10 MB counts and 1 byte less does not; ".MOV" and ".PDF" must match in upper
        // case; a name with no extension falls into "other".
        file("a/edge.mp4", 10 * MB);
        file("a/under.mp4", 10 * MB - 1);
        file("a/README", 10 * MB);
        file("a/ROLL.MOV", 10 * MB);
        file("a/Report.PDF", 10 * MB);
        Map<String, Object> large = LargeCacheUtils.getAllAppsData();
        assertEquals(List.of("ROLL.MOV", "edge.mp4"), names(large, "video"));
        assertEquals(List.of("Report.PDF"), names(large, "document"));
        assertEquals(List.of("README"), names(large, "other"));
        // otherSize is 10 MB because README is the only file in the other list.
        assertEquals(10 * MB, large.get("otherSize"));

        // With no Telegram files, every list must be empty and every size a Long 0.
        Map<String, Object> none = FourClientAppUtils.getAllAppsData("telegram");
        for (String key : new String[]{"cacheList", "imagesList", "videosList", "papersList"}) {
            assertEquals(key, Collections.emptyList(), none.get(key));
        }
        for (String key : new String[]{"cacheSize", "imagesSize", "videoSize", "papersSize"}) {
            assertEquals(key, 0L, none.get(key));
        }

        // TikTok files: anything under a Cache or cache folder is cache whatever its extension, so
        // clip.mp4 and f.dat are cache. p.JPEG is an image, v.MKV a video and n.docx a paper.
        // unknown.xyz and the WhatsApp file appear in no list.
        file("TikTok/Cache/clip.mp4", 1);
        file("Android/data/com.zhiliaoapp.musically/cache/x/f.dat", 1);
        file("TikTok/p.JPEG", 1);
        file("Android/media/com.zhiliaoapp.musically/v.MKV", 1);
        file("Android/data/com.zhiliaoapp.musically/n.docx", 1);
        file("TikTok/unknown.xyz", 1);
        file("Android/data/com.whatsapp/w.jpg", 1);
        Map<String, Object> tiktok = FourClientAppUtils.getAllAppsData("tiktok");
        assertEquals(List.of("clip.mp4", "f.dat"), names(tiktok, "cacheList"));
        assertEquals(List.of("p.JPEG"), names(tiktok, "imagesList"));
        assertEquals(List.of("v.MKV"), names(tiktok, "videosList"));
        assertEquals(List.of("n.docx"), names(tiktok, "papersList"));
        // Two 1-byte cache files give a cacheSize of 2.
        assertEquals(2L, tiktok.get("cacheSize"));
    }
}
