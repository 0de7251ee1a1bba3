/*
 * Plays a timed loading screen before the result screen. A worker thread counts progress from 1 to
 * 100 in 50 ms steps and posts each value to messageHandler, which updates the percent text on the
 * main thread. When 100 arrives, the handler opens ResultActivity with the "type" extra this
 * screen was started with, if it is one of the six handled values, and then finishes. Meanwhile
 * the background image spins through an endlessly repeating ObjectAnimator that onDestroy ends.
 * The back key does nothing, so the screen stays up for about five seconds.
 */
package com.torteren.appclean.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.torteren.appclean.R;

public class CleanLoadingAnimalActivity extends AppCompatActivity {
    private AppCompatImageView backgroundImage;
    private TextView progressText;
    private ObjectAnimator animator;
    private String cleanType;
    /**
     * Read and written only by the worker thread; the handler gets each value as a copy in arg1.
     */
    private int progress = 0;
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            int p = msg.arg1;
            progressText.setText(p + "%");
            // Only the last message triggers navigation, and it arrives once because the worker
            // stops after sending 100.
            if (p == 100) {
                switch (cleanType) {
                    case "instagramClean":
                        startActivity(new Intent(getApplicationContext(), ResultActivity.class).putExtra("type","instagramClean"));
                        break;
                    case "tiktokClean":
                        startActivity(new Intent(getApplicationContext(), ResultActivity.class).putExtra("type","tiktokClean"));
                        break;
                    case "telegramClean":
                        startActivity(new Intent(getApplicationContext(), ResultActivity.class).putExtra("type","telegramClean"));
                        break;
                    case "whatsapp":
                        startActivity(new Intent(getApplicationContext(), ResultActivity.class).putExtra("type","whatsapp"));
                        break;
                    case "cleanUp":
                        startActivity(new Intent(getApplicationContext(), ResultActivity.class).putExtra("type","cleanUp"));
                        break;
                    case "largeFile":
                        startActivity(new Intent(getApplicationContext(), ResultActivity.class).putExtra("type","largeFile"));
                        break;
                }
                // Runs even when cleanType matches no case, so an unhandled type closes this
                // screen without opening a result screen.
                finish();
            }

            return true;
        }
    });

    private void initData() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // 100 iterations of one step each with a 50 ms pause, about 5 seconds from 1% to
                // 100%.
                while (progress < 100) {
                    progress += 1;
                    Message message = new Message();
                    // Passing the value in arg1 keeps a snapshot, so each step's number is shown
                    // even if the loop has moved on before the message is handled.
                    message.arg1 = progress;
                    messageHandler.sendMessage(message);
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        // An interruption is only printed; the loop keeps counting.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
    private void initLister(){
        startAnimal(backgroundImage);
    }
    public void initView() {
        progressText = findViewById(R.id.tvProgress);
        backgroundImage = findViewById(R.id.imgBg);
        // Read before initData starts the worker, so the handler has the type by the time 100
        // arrives.
        cleanType=getIntent().getStringExtra("type");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_loading_anmal);
        ImmersionBar.with(this).
                transparentStatusBar().
                statusBarColor(R.color.common_color).
                init();
        initView();
        initData();
        initLister();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (animator != null) {
            // end() stops the endless repeat, so the animator does not keep running after the
            // activity is gone.
            animator.end();
        }

    }

    /**
     * Left empty so pressing back does not close the screen while the progress runs.
     */
    @Override
    public void onBackPressed() {

    }


    /**
     * target：控制的view
     */
    public void startAnimal(ImageView target) {

        animator = ObjectAnimator.ofFloat(target, "rotation", 0f, 360f);
        // One full turn takes 500 ms, so with the linear interpolator below the image turns at a
        // steady 720° per second.
        animator.setDuration(500);
        // Animation.INFINITE and RESTART share their values with ValueAnimator.INFINITE and
        // RESTART, so each turn repeats forever starting again from 0°.
        animator.setRepeatCount(Animation.INFINITE);
        animator.setRepeatMode(Animation.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
