/*
 * Shows a timed progress screen while an optional background scan runs, then opens the screen that
 * matches the "type" extra. onCreate binds the views, and initData reads the type, sets the title
 * and image, and starts the threads. For the messenger and large-file types, a worker thread scans
 * and posts its result map to scanHandler or resultHandler. A second worker posts percentages from
 * 1 to 100 to progressHandler. All three handlers run on the main thread and share type and
 * scanResult, and whichever one sees both a full bar and a non-empty result opens the next screen,
 * so the scan and the bar may finish in either order.
 */
package com.torteren.appclean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.torteren.appclean.R;
import com.torteren.appclean.utils.FourClientAppUtils;
import com.torteren.appclean.utils.LargeCacheUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as an interstitial: it only ends itself through finish() after starting the destination
 * activity.
 */
public class WelcomeAnimationActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private TextView percentText;
    private TextView titleText;
    private AppCompatImageView centerImage;
    /**
     * Chooses the title, image, scan and destination; it stays empty until initData copies the
     * intent extra into it.
     */
    private String type = "";

    /**
     * Filled by scanHandler or resultHandler on the main thread and read by progressHandler; it
     * stays null until a scan delivers, and its keys differ between the large-file scan and the
     * messenger scans.
     */
    HashMap<String, Object> scanResult = null;

    /**
     * Left empty so the back button does nothing and the user cannot leave before the scan and the
     * bar finish.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Only the progress worker thread reads and writes this counter; the handlers never read it.
     */
    private int progress = 0;
    /**
     * Each message carries one percentage in arg1 and updates the bar and the label; the callback
     * is built during construction on the main thread, so it runs there.
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // This local shadows the field, so the handler uses the value from the message and not
            // the counter the worker keeps changing.
            int progress = msg.arg1;
            progressBar.setProgress(progress);
            percentText.setText(progress + "%");

            // Dispatch happens only on the final message; for scan types whose result has not
            // arrived yet, the branch below does nothing and leaves navigation to the scan
            // handlers.
            if (progress == 100) {
                switch (type) {
                    // Types with no scan navigate as soon as the bar reaches 100, forwarding the
                    // same type string to the next screen.
                    case "appProcess":
                        startActivity(new Intent(getApplicationContext(), AppProcessActivity.class).putExtra("type", "appProcess"));
                        finish();
                        break;
                    case "instagramClean":
                        // A null map means the scan has not delivered yet; an empty map is handled
                        // the same way, so no screen is opened from here.
                        if (scanResult != null && !scanResult.isEmpty()) {
                            Intent intent = new Intent(getApplicationContext(), InstagramActivity.class);
                            Bundle bundle = new Bundle();
                            // The map stores Object values, so each list is cast back before going
                            // into the bundle under the same key the scan used; the next screen
                            // reads these keys.
                            bundle.putParcelableArrayList("cacheList", (ArrayList<? extends Parcelable>) scanResult.get("cacheList"));
                            bundle.putParcelableArrayList("imagesList", (ArrayList<? extends Parcelable>) scanResult.get("imagesList"));
                            bundle.putParcelableArrayList("videosList", (ArrayList<? extends Parcelable>) scanResult.get("videosList"));
                            bundle.putParcelableArrayList("papersList", (ArrayList<? extends Parcelable>) scanResult.get("papersList"));
                            // Each size is unboxed from a Long, so the scan must have stored every
                            // size key for this call to succeed.
                            bundle.putLong("cacheSize", (Long) scanResult.get("cacheSize"));
                            bundle.putLong("imagesSize", (Long) scanResult.get("imagesSize"));
                            bundle.putLong("videoSize", (Long) scanResult.get("videoSize"));
                            bundle.putLong("papersSize", (Long) scanResult.get("papersSize"));
                            intent.putExtras(bundle);
                            // The type is forwarded as an extra so the destination knows which
                            // scan produced the data.
                            intent.putExtra("type", "instagramClean");
                            startActivity(intent);
                            finish();
                        }
                        break;
                    // Like appProcess, this type starts no scan, so only the bar decides when to
                    // leave.
                    case "battery":
                        startActivity(new Intent(getApplicationContext(), BatteryActivity.class).putExtra("type", "battery"));
                        finish();
                        break;
                    case "deviceScan":
                        startActivity(new Intent(getApplicationContext(), DeviceScanActivity.class).putExtra("type", "deviceScan"));
                        finish();
                        break;
                    case "tiktokClean":
                        if (scanResult != null && !scanResult.isEmpty()) {
                            Intent intent = new Intent(getApplicationContext(), TiktokCleanActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("cacheList", (ArrayList<? extends Parcelable>) scanResult.get("cacheList"));
                            bundle.putParcelableArrayList("imagesList", (ArrayList<? extends Parcelable>) scanResult.get("imagesList"));
                            bundle.putParcelableArrayList("videosList", (ArrayList<? extends Parcelable>) scanResult.get("videosList"));
                            bundle.putParcelableArrayList("papersList", (ArrayList<? extends Parcelable>) scanResult.get("papersList"));
                            bundle.putLong("cacheSize", (Long) scanResult.get("cacheSize"));
                            bundle.putLong("imagesSize", (Long) scanResult.get("imagesSize"));
                            bundle.putLong("videoSize", (Long) scanResult.get("videoSize"));
                            bundle.putLong("papersSize", (Long) scanResult.get("papersSize"));
                            intent.putExtras(bundle);
                            intent.putExtra("type", "tiktokClean");
                            startActivity(intent);
                            finish();
                        }
                        break;
                    case "largeFile":
                        if (scanResult != null && !scanResult.isEmpty()) {
                            Intent intent = new Intent(getApplicationContext(), LargeFileActivity.class);
                            Bundle bundle = new Bundle();
                            // The large-file scan uses its own keys (images, video, document,
                            // other and the matching size keys) rather than the messenger list
                            // keys.
                            bundle.putParcelableArrayList("images", (ArrayList<? extends Parcelable>) scanResult.get("images"));
                            bundle.putParcelableArrayList("video", (ArrayList<? extends Parcelable>) scanResult.get("video"));
                            bundle.putParcelableArrayList("document", (ArrayList<? extends Parcelable>) scanResult.get("document"));
                            bundle.putParcelableArrayList("other", (ArrayList<? extends Parcelable>) scanResult.get("other"));
                            bundle.putLong("imageSize", (Long) scanResult.get("imageSize"));
                            bundle.putLong("videoSize", (Long) scanResult.get("videoSize"));
                            bundle.putLong("documentSize", (Long) scanResult.get("documentSize"));
                            bundle.putLong("otherSize", (Long) scanResult.get("otherSize"));
                            intent.putExtras(bundle);
                            intent.putExtra("type", "largeFile");
                            startActivity(intent);
                            finish();
                        }
                        break;
                    case "whatsapp":
                        if (scanResult != null && !scanResult.isEmpty()) {
                            Intent intent = new Intent(getApplicationContext(), WhatsappActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("cacheList", (ArrayList<? extends Parcelable>) scanResult.get("cacheList"));
                            bundle.putParcelableArrayList("imagesList", (ArrayList<? extends Parcelable>) scanResult.get("imagesList"));
                            bundle.putParcelableArrayList("videosList", (ArrayList<? extends Parcelable>) scanResult.get("videosList"));
                            bundle.putParcelableArrayList("papersList", (ArrayList<? extends Parcelable>) scanResult.get("papersList"));
                            bundle.putLong("cacheSize", (Long) scanResult.get("cacheSize"));
                            bundle.putLong("imagesSize", (Long) scanResult.get("imagesSize"));
                            bundle.putLong("videoSize", (Long) scanResult.get("videoSize"));
                            bundle.putLong("papersSize", (Long) scanResult.get("papersSize"));
                            intent.putExtras(bundle);
                            intent.putExtra("type", "whatsapp");
                            startActivity(intent);
                            finish();
                        }
                        break;
                    case "telegramClean":
                        if (scanResult != null && !scanResult.isEmpty()) {
                            Intent intent = new Intent(getApplicationContext(), TelegramCleanActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("cacheList", (ArrayList<? extends Parcelable>) scanResult.get("cacheList"));
                            bundle.putParcelableArrayList("imagesList", (ArrayList<? extends Parcelable>) scanResult.get("imagesList"));
                            bundle.putParcelableArrayList("videosList", (ArrayList<? extends Parcelable>) scanResult.get("videosList"));
                            bundle.putParcelableArrayList("papersList", (ArrayList<? extends Parcelable>) scanResult.get("papersList"));
                            bundle.putLong("cacheSize", (Long) scanResult.get("cacheSize"));
                            bundle.putLong("imagesSize", (Long) scanResult.get("imagesSize"));
                            bundle.putLong("videoSize", (Long) scanResult.get("videoSize"));
                            bundle.putLong("papersSize", (Long) scanResult.get("papersSize"));
                            intent.putExtras(bundle);
                            intent.putExtra("type", "telegramClean");
                            startActivity(intent);
                            finish();
                        }
                        break;
                }

            }
            return true;
        }
    });

    // Receives the large file scan result; opens the result screen if the progress already finished
    private Handler scanHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // msg.obj is the map returned by LargeCacheUtils.getAllAppsData on the worker thread
            // started in initData.
            scanResult = (HashMap<String, Object>) msg.obj;
            // If the bar already finished before the scan did, the progress handler has already
            // passed its only chance to navigate, so this handler opens the result screen instead.
            // The bar, set only on this thread, tells whether that handler has seen 100.
            if (progressBar.getProgress() == 100) {
                // If the bar has not reached 100 yet, only the result is stored here, and
                // progressHandler will open the screen when its last message arrives.
                if (scanResult != null && !scanResult.isEmpty()) {
                    Intent intent = new Intent(getApplicationContext(), LargeFileActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("images", (ArrayList<? extends Parcelable>) scanResult.get("images"));
                    bundle.putParcelableArrayList("video", (ArrayList<? extends Parcelable>) scanResult.get("video"));
                    bundle.putParcelableArrayList("document", (ArrayList<? extends Parcelable>) scanResult.get("document"));
                    bundle.putParcelableArrayList("other", (ArrayList<? extends Parcelable>) scanResult.get("other"));
                    bundle.putLong("imageSize", (Long) scanResult.get("imageSize"));
                    bundle.putLong("videoSize", (Long) scanResult.get("videoSize"));
                    bundle.putLong("documentSize", (Long) scanResult.get("documentSize"));
                    bundle.putLong("otherSize", (Long) scanResult.get("otherSize"));
                    intent.putExtras(bundle);
                    intent.putExtra("type", "largeFile");
                    startActivity(intent);
                    finish();
                }
            }
            return true;
        }
    });

    // Receives the messenger app scan result; opens the matching screen if the progress already finished
    private Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // The stored map is also read by progressHandler if the bar finishes after this
            // message.
            scanResult = (HashMap<String, Object>) msg.obj;
            // The destination is picked from the type, so the four messenger scans share this one
            // handler and one bundle layout.
            Intent intent = null;
            if ("whatsapp".equals(type)) {
                intent = new Intent(getApplicationContext(), WhatsappActivity.class);
            } else if ("tiktokClean".equals(type)) {
                intent = new Intent(getApplicationContext(), TiktokCleanActivity.class);
            } else if ("instagramClean".equals(type)) {
                intent = new Intent(getApplicationContext(), InstagramActivity.class);
            } else if ("telegramClean".equals(type)) {
                intent = new Intent(getApplicationContext(), TelegramCleanActivity.class);
            }
            // Same ordering rule as scanHandler: navigate now only if progressHandler has already
            // handled 100, otherwise it will do so using the stored result.
            if (progressBar.getProgress() == 100) {
                if (scanResult != null && !scanResult.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("cacheList", (ArrayList<? extends Parcelable>) scanResult.get("cacheList"));
                    bundle.putParcelableArrayList("imagesList", (ArrayList<? extends Parcelable>) scanResult.get("imagesList"));
                    bundle.putParcelableArrayList("videosList", (ArrayList<? extends Parcelable>) scanResult.get("videosList"));
                    bundle.putParcelableArrayList("papersList", (ArrayList<? extends Parcelable>) scanResult.get("papersList"));
                    bundle.putLong("cacheSize", (Long) scanResult.get("cacheSize"));
                    bundle.putLong("imagesSize", (Long) scanResult.get("imagesSize"));
                    bundle.putLong("videoSize", (Long) scanResult.get("videoSize"));
                    bundle.putLong("papersSize", (Long) scanResult.get("papersSize"));
                    intent.putExtras(bundle);
                    // The current type is forwarded as is, so each destination receives the same
                    // string that started this screen.
                    intent.putExtra("type", type);
                    startActivity(intent);
                    finish();
                }
            }
            return true;
        }
    });


    /**
     * Needs initView to have run first, because every branch sets titleText and centerImage.
     */
    private void initData() {
        // The extra picks one of the cases below; a type matching none of them gets no title,
        // image or scan, but the progress thread still runs.
        type = getIntent().getStringExtra("type");
        switch (type) {
            case "deviceScan":
                titleText.setText("Scanning Mobile Phone...");
                centerImage.setImageResource(R.mipmap.center_device);
                break;
            case "battery":
                titleText.setText("Analyzing Battery Status...");
                centerImage.setImageResource(R.mipmap.center_battery);
                break;
            case "appProcess":
                titleText.setText("Scanning Background Apps...");
                centerImage.setImageResource(R.mipmap.center_app_process);
                break;
            case "whatsapp":
                // Scans on a worker thread so the main thread keeps drawing the animation; the
                // scan key passed to FourClientAppUtils is "whatsapp".
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, Object> fileResult = FourClientAppUtils.getAllAppsData("whatsapp");
                        Message msg = new Message();
                        msg.obj = fileResult;
                        // sendMessage hands the map from the worker thread to resultHandler on the
                        // main thread, where it can touch views and start activities.
                        resultHandler.sendMessage(msg);
                    }
                }).start();
                titleText.setText("Scanning WhatsApp...");
                centerImage.setImageResource(R.mipmap.center_whatsapp);
                break;
            case "telegramClean":
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The scan key here is "telegram", while the type string stays
                        // "telegramClean".
                        HashMap<String, Object> fileResult = FourClientAppUtils.getAllAppsData("telegram");
                        Message msg = new Message();
                        msg.obj = fileResult;
                        resultHandler.sendMessage(msg);
                    }
                }).start();
                titleText.setText("Scanning Telegram...");
                centerImage.setImageResource(R.mipmap.center_telegram);
                break;
            case "instagramClean":
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The scan key here is "instagram", while the type stays "instagramClean".
                        HashMap<String, Object> fileResult = FourClientAppUtils.getAllAppsData("instagram");
                        Message msg = new Message();
                        msg.obj = fileResult;
                        resultHandler.sendMessage(msg);
                    }
                }).start();
                titleText.setText("Scanning Instagram...");
                centerImage.setImageResource(R.mipmap.center_instagram);
                break;
            case "tiktokClean":
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The scan key here is "tiktok", while the type stays "tiktokClean".
                        HashMap<String, Object> fileResult = FourClientAppUtils.getAllAppsData("tiktok");
                        Message msg = new Message();
                        msg.obj = fileResult;
                        resultHandler.sendMessage(msg);
                    }
                }).start();
                titleText.setText("Scanning Tiktok...");
                centerImage.setImageResource(R.mipmap.center_tiktok);
                break;
            case "largeFile":
                titleText.setText("Scanning Large File...");
                centerImage.setImageResource(R.mipmap.bg_large_file);
                // This scan posts to scanHandler rather than resultHandler, because its result
                // uses the large-file bundle keys.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, Object> fileResult = LargeCacheUtils.getAllAppsData();
                        Message msg = new Message();
                        msg.obj = fileResult;
                        scanHandler.sendMessage(msg);
                    }
                }).start();
                break;
        }
        // Started for every type, so even screens without a scan show the full bar before they
        // move on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The field is incremented here on the worker thread; the handlers on the main
                // thread go by the messages and the bar instead.
                while (progress < 100) {
                    progress++;
                    Message msg = new Message();
                    // The value is copied into the message, so each message carries the percentage
                    // from the moment it was sent.
                    msg.arg1 = progress;
                    progressHandler.sendMessage(msg);
                    try {
                        // The pause paces the bar; an interrupt is only printed, and the loop goes
                        // on to the next step.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    /**
     * Must run after setContentView, since findViewById searches the layout set there.
     */
    private void initView() {
        progressBar = findViewById(R.id.progressBar);
        percentText = findViewById(R.id.tvPercent);
        titleText = findViewById(R.id.tvShowTitle);
        centerImage = findViewById(R.id.centerImage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before initView looks up its views.
        setContentView(R.layout.activity_welcome_animation);
        // Colours the status bar with the app colour through the ImmersionBar library.
        ImmersionBar.with(this).statusBarColor(R.color.common_color).init();
        initView();
        // initData runs last because it writes to the views and starts threads whose messages read
        // progressBar.
        initData();
    }
}
