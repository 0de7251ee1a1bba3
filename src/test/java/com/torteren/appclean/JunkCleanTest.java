/*
 * Tests the junk-clean job: CleanUpProgressActivity scans storage and hands its lists to
 * CleanUpActivity, which deletes the selected groups and moves on through
 * CleanLoadingAnimalActivity to ResultActivity. Further tests check ResultActivity's links to the
 * other jobs, how CacheUtils sorts files and deletes only selected entries, and the size
 * formatting in DataUtils. The helpers create files and folders of known sizes under external
 * storage, so every size shown can be worked out from them.
 */
package com.torteren.appclean;

import static com.torteren.appclean.utils.DataUtils.getCorrectData;
import static com.torteren.appclean.utils.DataUtils.getFloatTwo;
import static com.torteren.appclean.utils.DataUtils.getUnit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torteren.appclean.activity.CleanLoadingAnimalActivity;
import com.torteren.appclean.activity.CleanUpActivity;
import com.torteren.appclean.activity.CleanUpProgressActivity;
import com.torteren.appclean.activity.ResultActivity;
import com.torteren.appclean.activity.WelcomeAnimationActivity;
import com.torteren.appclean.model.AppPackageInfo;
import com.torteren.appclean.utils.CacheUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {
    /**
     * Shared by `file` and `dir`, so every test writes into the same external storage root.
     */
    private final File root = Environment.getExternalStorageDirectory();

    private File file(String path, long size) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(size);
        }
        return file;
    }

    private File dir(String path) {
        File dir = new File(root, path);
        dir.mkdirs();
        return dir;
    }

    private static String text(Object parent, int id) {
        // Accepts either the activity or a row view, because labels are read both from the screen
        // and from RecyclerView rows.
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /**
     * Produces "name:size" entries, sorted, in List.toString form, so an empty list compares as
     * "[]".
     */
    private static String names(Map<String, Object> map, String key) {
        List<String> names = new ArrayList<>();
        for (AppPackageInfo info : (List<AppPackageInfo>) map.get(key)) {
            names.add(info.getAppName() + ":" + info.getApkSize());
        }
        names.sort(null);
        return names.toString();
    }

    @Test
    public void junkCleanDeletesTheSelectedGroupThenShowsTheResult() throws Exception {
        // Fixture: 10000 B of cache, a 2048 B apk, 512 B + 1024 B of temporary files, an empty
        // leftover folder, and notes.txt, which matches no junk group.
        File cache = file("Pictures/cache/thumb.dat", 10000);
        File apk = file("Download/app.apk", 2048);
        File tmp = file("x.tmp", 512);
        File log = file("Documents/y.log", 1024);
        File leftover = dir("Android/data/com.gone");
        File other = file("notes.txt", 700);

        Activity progress = Flows.open(new Intent(RuntimeEnvironment.getApplication(),
                CleanUpProgressActivity.class).putExtra("type", "cleanUp"));
        Intent next = Flows.awaitNext(progress);
        assertEquals(CleanUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cleanUp", next.getStringExtra("type"));
        // The progress screen finishes itself once it hands on to CleanUpActivity.
        assertTrue(progress.isFinishing());
        // The scan results travel as intent extras: one cache file, one leftover folder, and a
        // cacheSize of 10000.
        assertEquals(1, next.getParcelableArrayListExtra("cacheList").size());
        assertEquals(1, next.getParcelableArrayListExtra("leftoversList").size());
        assertEquals(10000L, next.getLongExtra("cacheSize", -1));

        Activity clean = Flows.open(next);
        // 10000 + 2048 + 1536 B.
        assertEquals("13.27", text(clean, R.id.tvAllSum));
        assertEquals("KB Found", text(clean, R.id.tvUnitTip));
        RecyclerView groups = clean.findViewById(R.id.recyclerView);
        assertEquals("Cache Garbage", text(groups.getChildAt(0), R.id.itemName));
        // 10000 / 1024 = 9.765625, shown as 9.77.
        assertEquals("9.77\tKB", text(groups.getChildAt(0), R.id.itemByte));
        groups.getChildAt(0).performClick();
        // Selecting a group makes the button show that group's size.
        assertEquals("(Clean\t9.77\tKB)", text(clean, R.id.cleanButton));
        // Index 2 is Temporary Files, at 1536 B; the selected total is 11536 / 1024 = 11.265625,
        // shown as 11.27.
        assertEquals("Temporary Files", text(groups.getChildAt(2), R.id.itemName));
        groups.getChildAt(2).performClick();
        assertEquals("(Clean\t11.27\tKB)", text(clean, R.id.cleanButton));

        // Files are deleted during the click itself, since they are checked straight after it, and
        // only in the two selected groups.
        clean.findViewById(R.id.cleanButton).performClick();
        assertFalse(cache.exists() || tmp.exists() || log.exists());
        assertTrue(apk.exists() && leftover.exists() && other.exists());
        Intent loading = shadowOf(clean).getNextStartedActivity();
        assertEquals(CleanLoadingAnimalActivity.class.getName(), loading.getComponent().getClassName());

        // The loading screen must hand on to ResultActivity, keeping "cleanUp", whose title then
        // reads "Clean".
        Intent result = Flows.awaitNext(Flows.open(loading));
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("cleanUp", result.getStringExtra("type"));
        assertEquals("Clean", text(Flows.open(result), R.id.tvTitle));
    }

    @Test
    public void resultListsTheOtherJobsAndOpensTheTappedOne() throws Exception {
        // For type "battery", ResultActivity lists these seven jobs in this order.
        List<String> others = Arrays.asList("appProcess", "largeFile", "deviceScan", "whatsapp",
                "instagramClean", "telegramClean", "tiktokClean");
        for (int i = 0; i < others.size(); i++) {
            // A fresh ResultActivity is built on each pass, because tapping a row finishes it.
            Activity result = Flows.open(new Intent(RuntimeEnvironment.getApplication(),
                    ResultActivity.class).putExtra("type", "battery"));
            RecyclerView list = result.findViewById(R.id.rlResult);
            assertEquals(others.size(), list.getChildCount());
            // Tapping row i must start WelcomeAnimationActivity with that job's type.
            list.getChildAt(i).performClick();
            Intent next = shadowOf(result).getNextStartedActivity();
            assertEquals(WelcomeAnimationActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(others.get(i), next.getStringExtra("type"));
            assertTrue(result.isFinishing());
        }
    }

    @Test
    public void scanSortsFilesIntoCategoriesAndDeletesOnlySelected() throws Exception {
        // On empty storage every list is empty and the leftover size is 0.
        Map<String, Object> map = CacheUtils.getAllAppsData();
        for (String key : new String[]{"cacheList", "leftoversList", "temporaryList", "packageList"}) {
            assertEquals("[]", names(map, key));
        }
        assertEquals(0L, map.get("uninstallLeftoverSize"));

        // deep.apk sits under a "Cache" folder, so it counts as cache and not as a package; f.bin
        // under "files" appears in no list.
        file("a/b/Cache/c/deep.apk", 10);
        file("Android/data/com.live/cache/c.bin", 20);
        file("Android/data/com.full/files/f.bin", 30);
        // The two package folders that hold no files are listed as leftovers with size 0; com.live
        // and com.full, which hold files, are not.
        dir("Android/data/com.gone");
        dir("Android/obb/com.old/sub");
        file("p.apk", 100);
        file("d/q.apk", 200);
        file("t.tmp", 1);
        file("t.temp", 2);
        file("t.log", 4);
        // A folder named "mycache" does not count as cache, so note.txt appears in no list.
        file("mycache/note.txt", 8);
        map = CacheUtils.getAllAppsData();
        assertEquals("[c.bin:20, deep.apk:10]", names(map, "cacheList"));
        assertEquals("[com.gone:0, com.old:0]", names(map, "leftoversList"));
        assertEquals("[p.apk:100, q.apk:200]", names(map, "packageList"));
        assertEquals("[t.log:4, t.temp:2, t.tmp:1]", names(map, "temporaryList"));
        // Package sizes 100 + 200 = 300; temporary sizes 1 + 2 + 4 = 7; cache sizes 10 + 20 = 30.
        assertEquals(300L, map.get("uselessPackSize"));
        assertEquals(7L, map.get("TemporarySize"));
        assertEquals(30L, map.get("cacheSize"));
        assertEquals(0L, map.get("uninstallLeftoverSize"));

        List<AppPackageInfo> packages = (List<AppPackageInfo>) map.get("packageList");
        List<AppPackageInfo> leftovers = (List<AppPackageInfo>) map.get("leftoversList");
        // deleteAllFiles must remove only the entries whose select status is true.
        packages.get(0).setSelectStatus(true);
        for (AppPackageInfo info : leftovers) {
            // Only com.old is selected, so its whole folder, sub folder included, must go while
            // com.gone stays.
            info.setSelectStatus(info.getAppName().equals("com.old"));
        }
        CacheUtils.deleteAllFiles(packages);
        CacheUtils.deleteAllFiles(leftovers);
        assertFalse(new File(packages.get(0).getAppPath()).exists());
        assertTrue(new File(packages.get(1).getAppPath()).exists());
        assertFalse(new File(root, "Android/obb/com.old").exists());
        assertTrue(new File(root, "Android/data/com.gone").exists());
    }

    @Test
    public void unitsStepAt1024WithTwoDecimals() {
        // Up to 1023 the unit stays B; at 1024 it steps to KB. 1034 / 1024 = 1.0098, shown as
        // 1.01; 5 << 28 is 1.25 GB; GB is the top unit, so 2^41 shows as 2048 GB.
        assertEquals("1023 B", getCorrectData(1023) + " " + getUnit(1023));
        assertEquals("1 KB", getCorrectData(1024) + " " + getUnit(1024));
        assertEquals("1.5 KB", getCorrectData(1536) + " " + getUnit(1536));
        assertEquals("1.01 KB", getCorrectData(1034) + " " + getUnit(1034));
        assertEquals("1 MB", getCorrectData(1L << 20) + " " + getUnit(1L << 20));
        assertEquals("1.25 GB", getCorrectData(5L << 28) + " " + getUnit(5L << 28));
        assertEquals("2048 GB", getCorrectData(1L << 41) + " " + getUnit(1L << 41));
        List<String> units = Arrays.asList("B", "KB", "MB", "GB");
        // For each size, the shown number times its unit must come back to the byte count within
        // half a hundredth of that unit, which means two-decimal rounding at every step.
        for (long bytes : new long[]{0, 1, 1023, 1024, 1536, 1048575, 1048576, 123456789, 1L << 30, 987654321012L}) {
            double unit = Math.pow(1024, units.indexOf(getUnit(bytes)));
            assertEquals(bytes, Double.parseDouble(getCorrectData(bytes)) * unit, 0.005 * unit);
        }
        // getFloatTwo must give 1.01 for 1.005f and 2.35 for 2.345f, but 2.34 for 2.344f.
        assertEquals(1.01f, getFloatTwo(1.005f), 0);
        assertEquals(2.34f, getFloatTwo(2.344f), 0);
        assertEquals(2.35f, getFloatTwo(2.345f), 0);
        assertEquals(3f, getFloatTwo(3f), 0);
    }
}
