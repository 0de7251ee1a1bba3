/*
 * Two worker threads feed two main-thread handlers: one counts 1 to 100 into progressHandler, the
 * other posts the map from CacheUtils.getAllAppsData into dataHandler. Both handlers read the
 * shared fields progress and resultMap and run the same check. Whichever one sees the count at 100
 * with a non-empty map asks AdmobManager for an interstitial, and it hands the map's lists and
 * sizes to CleanUpActivity once the ad closes. Because both handlers run on one looper, they never
 * touch these fields at the same moment. When the map never turns out non-empty, no ad is
 * requested.
 */
package com.torteren.appclean.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.gyf.immersionbar.ImmersionBar;
import com.torteren.appclean.R;
import com.torteren.appclean.manager.AdmobManager;
import com.torteren.appclean.utils.CacheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs a fake 0-100% progress count alongside a background data load, and opens CleanUpActivity
 * only once both are done and an interstitial ad has been dismissed or has failed to show.
 */
public class CleanUpProgressActivity extends AppCompatActivity {
    private TextView percentText;
    private ProgressBar progressBar;
    /**
     * Last count shown, from 0 up to 100; dataHandler reads it to know whether the count has
     * already finished.
     */
    private int progress = 0;
    /**
     * Holds every rotation started by startAnimal so that onDestroy can end each of them.
     */
    private final List<ObjectAnimator> rotationAnimators = new ArrayList<>();
    private AppCompatImageView firstImage;
    private AppCompatImageView secondImage;
    private AppCompatImageView thirdImage;
    private AppCompatImageView fourthImage;
    /**
     * Null until dataHandler stores the loaded map; progressHandler reads it when the count
     * reaches 100.
     */
    HashMap<String, Object> resultMap=null;
    /**
     * initView must run before initData, because the handlers write to percentText and
     * progressBar, and before initLister, which rotates the four images.
     */
    @Override
 protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_up_progress);
        ImmersionBar.with(CleanUpProgressActivity.this).statusBarColor(R.color.common_color).init();
        initView();
        initData();
        initLister();
    }

    private void initData() {
        //动画控制进度
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends 100 messages with arg1 from 1 to 100, sleeping 100 ms after each, so the
                // bar fills in about 10 seconds (100 × 100 ms).
                int i = 0;
                while (i < 100) {
                    i++;
                    Message message = new Message();
                    message.arg1 = i;
                    progressHandler.sendMessage(message);
                    try {
                        //进度条所持续的时间
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt only skips that one sleep, and the loop goes on until 100
                        // is sent.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        // The app data is gathered off the main thread, and the result goes back through
        // dataHandler so that it is stored on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> allAppsData = CacheUtils.getAllAppsData();
                Message message = new Message();
                message.obj=allAppsData;
                dataHandler.sendMessage(message);

            }
        }).start();
    }
    /**
     * Built with no Looper argument, so it binds to the looper of the thread that creates the
     * activity (the main thread), which lets handleMessage update views.
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            progress = msg.arg1;
            progressBar.setProgress(progress);
            percentText.setText(progress + "%");
            // The count reaches 100 on this handler only when the data has already arrived;
            // otherwise the check fails here and dataHandler makes the same check when the map
            // comes in.
            if (progress == 100&&resultMap != null&&!resultMap.isEmpty()) {
                //进度和数据都已就绪，显示插页广告
                AdmobManager.getInstance(getApplication()).initNewPageAd();
                // setCallBack receives the InterstitialAd that AdmobManager loads after
                // initNewPageAd.
                AdmobManager.getInstance(getApplication()).setCallback(new AdmobManager.Callback() {
                    @Override
                    public void setCallBack(InterstitialAd ad) {
                        // The content callback is set before the ad is shown, so that a failure
                        // to show reaches it too; navigation happens once the ad is dismissed or
                        // could not show.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                super.onAdClicked();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                super.onAdDismissedFullScreenContent();
                                Intent intent = new Intent(getApplicationContext(), CleanUpActivity.class);
                                Bundle bundle = new Bundle();
                                // The map must hold these four keys as ArrayLists of Parcelable
                                // items, because the unchecked cast fails on any other type.
                                bundle.putParcelableArrayList("cacheList", (ArrayList<? extends Parcelable>) resultMap.get("cacheList"));
                                bundle.putParcelableArrayList("leftoversList", (ArrayList<? extends Parcelable>) resultMap.get("leftoversList"));
                                bundle.putParcelableArrayList("temporaryList", (ArrayList<? extends Parcelable>) resultMap.get("temporaryList"));
                                bundle.putParcelableArrayList("packageList", (ArrayList<? extends Parcelable>) resultMap.get("packageList"));
                                // Each size key must be present as a Long, since putLong unboxes
                                // the value and a missing key would unbox null and throw.
                                bundle.putLong("cacheSize", (Long) resultMap.get("cacheSize"));
                                bundle.putLong("uninstallLeftoverSize", (Long) resultMap.get("uninstallLeftoverSize"));
                                bundle.putLong("TemporarySize", (Long) resultMap.get("TemporarySize"));
                                bundle.putLong("uselessPackSize", (Long) resultMap.get("uselessPackSize"));
                                intent.putExtras(bundle);
                                // The "cleanUp" type tells CleanUpActivity which flow opened it.
                                intent.putExtra("type", "cleanUp");
                                startActivity(intent);
                                // Finishing this screen keeps Back on CleanUpActivity from
                                // returning to a count that has already ended.
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // An ad that cannot show goes on to the results as a dismissed one does.
                                onAdDismissedFullScreenContent();
                            }
                        });
                        // Showing the ad comes after its callback is set, so that
                        // onAdDismissedFullScreenContent and onAdFailedToShowFullScreenContent can
                        // both reach the navigation.
                        ad.show(CleanUpProgressActivity.this);
                    }
                });
            }

            // Returning true marks the message as handled.
            return true;
        }
    });


    /**
     * Receives the map from the loading thread and covers the case where the count reached 100
     * first, which progressHandler cannot act on.
     */
    private Handler dataHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // The unchecked cast relies on the loading thread putting only a HashMap in obj.
            resultMap= (HashMap<String, Object>) msg.obj;
            // This branch is taken only when the count is already 100, so a single handler asks
            // for the ad: the data arrives either before or after the last count.
            if (progress == 100&&resultMap != null&&!resultMap.isEmpty()) {
                //进度和数据都已就绪，显示插页广告
                AdmobManager.getInstance(getApplication()).initNewPageAd();
                AdmobManager.getInstance(getApplication()).setCallback(new AdmobManager.Callback() {
                    @Override
                    public void setCallBack(InterstitialAd ad) {
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                super.onAdClicked();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                super.onAdDismissedFullScreenContent();
                                Intent intent = new Intent(getApplicationContext(), CleanUpActivity.class);
                                Bundle bundle = new Bundle();
                                // Same bundle keys and casts as in progressHandler, so
                                // CleanUpActivity receives the same extras from either path.
                                bundle.putParcelableArrayList("cacheList", (ArrayList<? extends Parcelable>) resultMap.get("cacheList"));
                                bundle.putParcelableArrayList("leftoversList", (ArrayList<? extends Parcelable>) resultMap.get("leftoversList"));
                                bundle.putParcelableArrayList("temporaryList", (ArrayList<? extends Parcelable>) resultMap.get("temporaryList"));
                                bundle.putParcelableArrayList("packageList", (ArrayList<? extends Parcelable>) resultMap.get("packageList"));
                                bundle.putLong("cacheSize", (Long) resultMap.get("cacheSize"));
                                bundle.putLong("uninstallLeftoverSize", (Long) resultMap.get("uninstallLeftoverSize"));
                                bundle.putLong("TemporarySize", (Long) resultMap.get("TemporarySize"));
                                bundle.putLong("uselessPackSize", (Long) resultMap.get("uselessPackSize"));
                                intent.putExtras(bundle);
                                intent.putExtra("type", "cleanUp");
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // An ad that cannot show goes on to the results as a dismissed one does.
                                onAdDismissedFullScreenContent();
                            }
                        });
                        // The ad is shown after its content callback is set, as in
                        // progressHandler.
                        ad.show(CleanUpProgressActivity.this);
                    }
                });
            }
            return true;
        }
    });
    /**
     * Starts a rotation on each of the four images; each animator is kept in rotationAnimators.
     */
    private void initLister() {
        startAnimal(firstImage);
        startAnimal(secondImage);
        startAnimal(thirdImage);
        startAnimal(fourthImage);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
       // Ends all four rotations, which would otherwise repeat forever.
       for (ObjectAnimator animator : rotationAnimators) {
           animator.end();
       }
    }

    /**
     * Suppresses the lint warning about the view type in findViewById for the views below.
     */
    @SuppressLint("WrongViewCast")
    private void initView() {
        percentText = findViewById(R.id.tvPercent);
        progressBar = findViewById(R.id.progressBar);
        firstImage = findViewById(R.id.imgFirst);
        secondImage = findViewById(R.id.imgSecond);
        thirdImage = findViewById(R.id.imgThird);
        fourthImage = findViewById(R.id.imgFourth);
     }

    //设置动画
    public  void startAnimal(ImageView imageView) {

        // 创建一个ObjectAnimator对象，使它作用于imageView，并设置动画类型为"rotation"，从0度旋转到360度
         ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360f);

        // 设置动画持续时间为0.5秒
        rotationAnimator.setDuration(500);

    // 设置无限重复旋转
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // 设置重复模式为从头重新开始旋转
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);

        // 启动动画
        rotationAnimator.start();
        // Adding the animator to the list lets onDestroy stop this animation, which repeats
        // without end.
        rotationAnimators.add(rotationAnimator);
    }
    /**
     * The empty body ignores Back, so the user cannot leave while the count runs or the ad is
     * pending.
     */
    @Override
    public void onBackPressed() {
    }

}
