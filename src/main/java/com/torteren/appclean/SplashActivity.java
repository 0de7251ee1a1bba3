/*
 * Shows a splash screen whose progress bar a background thread fills over about five seconds while
 * an app-open ad loads. When the bar reaches 100, the main-thread handler shows the ad if one is
 * held, then checks whether notifications are enabled. If they are, it opens MainActivity and
 * finishes; if not, it asks for the notification permission or opens the app's notification
 * settings. onResume and onActivityResult complete the handoff to MainActivity once loading is
 * done.
 */
package com.torteren.appclean;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.gyf.immersionbar.ImmersionBar;
import com.torteren.appclean.manager.AppOpenManager;

public class SplashActivity extends AppCompatActivity {
  private ProgressBar progressBar;
  private int progress = 0;
  /**
   * Built with no Looper argument while the activity is constructed on the main thread, so
   * messages sent from the loading thread are handled on the main thread, where views may be
   * updated.
   */
  private Handler handler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(@NonNull Message msg) {
      int prog = msg.arg1;
      SplashActivity.this.progressBar.setProgress(prog);
      // Only the message carrying exactly 100 starts the handoff. The loop also sends 101, so
      // testing equality keeps the ad and permission step from running twice.
      if (prog == 100) {
        AppOpenAd openAd = AppOpenManager.getInstance().currentAppOpenAd;
        if (openAd == null) {
          SplashActivity.this.checkNotificationPermission();
        } else {
          AppOpenManager.getInstance().setCurrentAppOpenAd(openAd);
          AppOpenManager.getInstance().showAppOpenAd(SplashActivity.this, new AppOpenManager.AppOpenAdShowCallback() {
            @Override
            public void onAppOpenAdShow() {
            }

            @Override
            public void onAppOpenAdShowComplete() {
              // onResume may have gone on to MainActivity already, when the ad closed.
              if (!SplashActivity.this.isFinishing()) {
                SplashActivity.this.checkNotificationPermission();
              }
            }
          }, false);
        }
      }
      return true;
    }
  });

  private void initData() {
    // Advances the progress bar by one step every 50 ms on a background thread
    new Thread(new Runnable() {
      @Override
      public void run() {
        // Testing before incrementing sends the values 1 through 101, taking about 101 × 50 ms ≈ 5
        // s. It leaves progress at 101, which satisfies the check in onResume.
        while (SplashActivity.this.progress <= 100) {
          SplashActivity.this.progress++;
          Message message = new Message();
          message.arg1 = SplashActivity.this.progress;
          SplashActivity.this.handler.sendMessage(message);
          try {
            Thread.sleep(50L);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }
    }).start();
  }

  private void initView() {
    this.progressBar = findViewById(R.id.progressBar);
  }

  private void checkNotificationPermission() {
    boolean isEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
    if (!isEnabled) {
      // From Android 13, posting notifications needs the runtime POST_NOTIFICATIONS permission.
      // Older versions have no such permission, so the user is sent to the app's notification
      // settings page instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 10086);
        return;
      }
      Intent intent = new Intent();
      intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
      startActivity(intent);
      return;
    }
    startActivity(new Intent(this, MainActivity.class));
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 10086) {
      startActivity(new Intent(this, MainActivity.class));
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    ImmersionBar.with(this).transparentStatusBar().init();
    initView();
    initData();
    setupPlaceholder();
  }

  /**
   * Covers the return from the notification settings page: once loading has finished, go on to
   * MainActivity whatever the setting now is, unless the ad's close has gone there already.
   */
  @Override
  protected void onResume() {
    super.onResume();
    if (this.progress >= 100 && !isFinishing()) {
      startActivity(new Intent(this, MainActivity.class));
      finish();
    }
  }

  private void setupPlaceholder() {
    // Starts loading the app-open ad while the bar fills, so the load has about five seconds
    // before the handler reads currentAppOpenAd.
    AppOpenManager.getInstance().loadAd(this);
  }
}
