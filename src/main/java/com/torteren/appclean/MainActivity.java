/*
 * Screen that shows storage use and a native ad, sends tile taps to feature activities, and drives
 * periodic notifications. onCreate may first open the usage-access settings page, then binds
 * views, starts a foreground service with a notification timer, and fills in the storage readout,
 * which onResume refills. Tiles that touch files check the all-files storage permission and
 * request it instead of navigating when it is missing. The timer is held in intervalDisposable and
 * disposed in onDestroy.
 */
package com.torteren.appclean;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.torteren.appclean.activity.CleanUpProgressActivity;
import com.torteren.appclean.activity.WelcomeAnimationActivity;
import com.torteren.appclean.manager.AdmobManager;
import com.torteren.appclean.model.EventBean;
import com.torteren.appclean.notification.ForegroundService;
import com.torteren.appclean.notification.NotificationHelper;
import com.torteren.appclean.utils.EventTag;
import com.torteren.appclean.utils.PhoneCacheUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is itself the click listener for every tile, so onClick tells taps apart by view
 * id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout centerCircleLayout;
    private LinearLayout batteryLayout, deviceScanLayout, appProcessLayout, largeFileLayout;
    private TextView memoryText;
    private ProgressBar progressBar;
    private LinearLayout whatsappLayout, tiktokCleanLayout, instagramCleanLayout, telegramCleanLayout;
    private FrameLayout adPlaceholder;
    /**
     * Null until scheduleNotifications subscribes; disposed in onDestroy.
     */
    private Disposable intervalDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initLister is annotated for API 23, hence the check; on older releases usage access is
        // not checked in this class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initLister();
        }
        ImmersionBar.with(this).transparentStatusBar().init();
        // Views must be bound before initData, which writes to memoryText, progressBar and
        // adPlaceholder and would hit null fields otherwise.
        initView();
        scheduleNotifications();
        // onResume follows onCreate, so on launch initData and its ad setup run twice.
        initData();
    }

    /**
     * 通知推送
     */
    private void scheduleNotifications() {
        // With notifications turned off neither the foreground service nor the timer is started.
        if (!NotificationManagerCompat.from(MainActivity.this).areNotificationsEnabled()) {
            return;
        }

        Intent intent = new Intent(this, ForegroundService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 对 Android 8.0 及以上的版本使用启动前台服务的方法
            startForegroundService(intent);
        } else {
            // 对低于 Android 8.0 的版本使用普通的启动服务的方法
            startService(intent);
        }


        // The null check keeps a single timer per activity instance if this method runs again.
        if (intervalDisposable == null) {
            // The first tick comes one minute after subscribing, then one every ten minutes;
            // observeOn moves delivery to the main thread before the helper is called.
            intervalDisposable = Observable.interval(1, 10, TimeUnit.MINUTES)
                    .map(ignored -> new Random().nextInt(100))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(number -> {
                        // Each tick draws a number in 0..99 and the remainder picks the
                        // notification, e.g. 47 % 3 = 2 shows the process one; remainder 0 covers
                        // 34 of the 100 values, 1 and 2 cover 33 each.
                        switch (number % 3) {
                            case 0:
                                NotificationHelper.getInstance().showBattery(MainActivity.this);
                                break;
                            case 1:
                                NotificationHelper.getInstance().showClean(MainActivity.this);
                                break;
                            case 2:
                                NotificationHelper.getInstance().showProcess(MainActivity.this);
                                break;
                        }
                    });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops further ticks, which would otherwise keep posting notifications and keep
        // this activity reachable through the subscriber lambda.
        if (intervalDisposable != null) {
            intervalDisposable.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the storage figures and the ad whenever the screen returns to the foreground,
        // such as after a feature screen closes.
        initData();
    }

    public void initData() {
        // Both storage helpers are called again for the bar, so text and bar come from separate
        // reads.
        String usedInfo = "Used storage\t" + PhoneCacheUtils.getUsedMemorySize(MainActivity.this) + "GB/" + PhoneCacheUtils.getMaxMemorySize(MainActivity.this) + "GB";
        memoryText.setText(usedInfo);
        // The used/max ratio is multiplied by 100 and the product truncated to int to give the
        // bar's progress.
        progressBar.setProgress((int) (PhoneCacheUtils.getUsedMemorySize(MainActivity.this) / PhoneCacheUtils.getMaxMemorySize(MainActivity.this) * 100));
        // The callback is registered again on every call, so each resume installs a new listener
        // bound to this activity.
        AdmobManager.getInstance(MainActivity.this).initSmallNativeAd();
        AdmobManager.getInstance(MainActivity.this).setCallbackClick(new AdmobManager.SetNativeAdClick() {
            @Override
            public void setCallBack(NativeAd nativeAd) {
                // Inflated without a parent; the view is attached to the placeholder below.
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.native_ad_layout, null);
                MediaView mediaView = adView.findViewById(R.id.mediaview1);
                mediaView.setMediaContent(nativeAd.getMediaContent());
                adView.setNativeAd(nativeAd);
                // Clearing first keeps at most one ad view in the placeholder when the callback
                // fires more than once.
                adPlaceholder.removeAllViews();
                adPlaceholder.addView(adView);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initLister() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            // Any mode other than MODE_ALLOWED, such as default or ignored, counts as not granted;
            // since onCreate calls this every time, the settings page opens on each launch until
            // access is allowed.
            if (appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getPackageName()) != AppOpsManager.MODE_ALLOWED) {
                // Usage access is a special permission: no runtime prompt grants it, only its
                // settings page.
                startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            }
        }
    }

    /**
     * Requests the all-files storage permission needed by the file tiles; the outcome reaches the
     * anonymous callback below.
     */
    public void initPermission() {
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .unchecked()
                .request(new OnPermissionCallback() {

                    // Granting does not resume the tapped action; the user has to tap the tile
                    // again.
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {

                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        // Only a permanent refusal opens the app's permission settings page; an
                        // ordinary refusal leaves the screen as it is.
                        if (never) {
                            XXPermissions.startPermissionActivity(MainActivity.this, permissions);
                        }
                    }
                });
    }

    /**
     * Binds the nine clickable tiles to this listener and caches the three views that initData
     * updates.
     */
    public void initView() {
        centerCircleLayout = findViewById(R.id.center_circle);
        centerCircleLayout.setOnClickListener(this);

        batteryLayout = findViewById(R.id.battery);
        batteryLayout.setOnClickListener(this);

        deviceScanLayout = findViewById(R.id.deviceScan);
        deviceScanLayout.setOnClickListener(this);

        appProcessLayout = findViewById(R.id.appProcess);
        appProcessLayout.setOnClickListener(this);

        largeFileLayout = findViewById(R.id.largeFile);
        largeFileLayout.setOnClickListener(this);

        whatsappLayout = findViewById(R.id.whatsapp);
        whatsappLayout.setOnClickListener(this);

        tiktokCleanLayout = findViewById(R.id.tiktokClean);
        tiktokCleanLayout.setOnClickListener(this);

        instagramCleanLayout = findViewById(R.id.instagramClean);
        instagramCleanLayout.setOnClickListener(this);

        telegramCleanLayout = findViewById(R.id.telegramClean);
        telegramCleanLayout.setOnClickListener(this);

        memoryText = findViewById(R.id.tvMemory);
        progressBar = findViewById(R.id.progressBar);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
    }

    @Override
    public void onClick(View v) {
        // Each tile starts its activity with a "type" extra naming the tile's task.
        switch (v.getId()) {
            // Cleanup needs all-files storage access; without it the tap starts the permission
            // request instead of navigating.
            case R.id.center_circle:
                if (XXPermissions.isGranted(MainActivity.this, Permission.MANAGE_EXTERNAL_STORAGE))
                    startActivity(new Intent(getApplicationContext(), CleanUpProgressActivity.class).putExtra("type", "cleanUp"));
                else
                    initPermission();
                break;
            // Battery, device scan and app process open without any storage check.
            case R.id.battery:
                startActivity(new Intent(getApplicationContext(), WelcomeAnimationActivity.class).putExtra("type", "battery"));
                break;
            case R.id.deviceScan:
                startActivity(new Intent(getApplicationContext(), WelcomeAnimationActivity.class).putExtra("type", "deviceScan"));
                break;
            case R.id.appProcess:
                startActivity(new Intent(getApplicationContext(), WelcomeAnimationActivity.class).putExtra("type", "appProcess"));
                break;
            // This tile and the four app-specific tiles below share the same storage gate as the
            // center circle.
            case R.id.largeFile:
                if (XXPermissions.isGranted(MainActivity.this, Permission.MANAGE_EXTERNAL_STORAGE))
                    startActivity(new Intent(getApplicationContext(), WelcomeAnimationActivity.class).putExtra("type", "largeFile"));
                else
                    initPermission();
                break;
            case R.id.whatsapp:
                if (XXPermissions.isGranted(MainActivity.this, Permission.MANAGE_EXTERNAL_STORAGE))
                    startActivity(new Intent(getApplicationContext(), WelcomeAnimationActivity.class).putExtra("type", "whatsapp"));
                else
                    initPermission();
                break;
            case R.id.tiktokClean:
                if (XXPermissions.isGranted(MainActivity.this, Permission.MANAGE_EXTERNAL_STORAGE))
                    startActivity(new Intent(getApplicationContext(), WelcomeAnimationActivity.class).putExtra("type", "tiktokClean"));
                else
                    initPermission();
                break;
            case R.id.instagramClean:
                if (XXPermissions.isGranted(MainActivity.this, Permission.MANAGE_EXTERNAL_STORAGE))
                    startActivity(new Intent(getApplicationContext(), WelcomeAnimationActivity.class).putExtra("type", "instagramClean"));
                else
                    initPermission();
                break;
            case R.id.telegramClean:
                if (XXPermissions.isGranted(MainActivity.this, Permission.MANAGE_EXTERNAL_STORAGE))
                    startActivity(new Intent(getApplicationContext(), WelcomeAnimationActivity.class).putExtra("type", "telegramClean"));
                else
                    initPermission();
                break;
        }

    }


    /**
     * EventBus delivers posted EventBean objects here on the main thread; a NEW_PAGE_AD tag
     * matches but leads to no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean bean) {
        if (null != bean) {
            if (TextUtils.equals(EventTag.NEW_PAGE_AD, bean.getBtnType())) {

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The super call lets the base activity pass the result on to its fragments.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Android reports an interrupted request with empty arrays, so the length check
                // guards the read of index 0; both outcomes leave the screen unchanged.
                if (grantResults.length > 0) {
                    int result = grantResults[0];
                    if (result == PackageManager.PERMISSION_GRANTED) {
                    } else {
                    }
                }
                break;
        }
    }


}
