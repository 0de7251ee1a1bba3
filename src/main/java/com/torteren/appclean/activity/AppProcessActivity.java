/*
 * Shows the share of memory in use and the list of running third-party apps, with a button that
 * leads to the result screen. The app list is fetched on a worker thread and handed over in a
 * Message to messageHandler. Its callback runs on the main thread, fills the adapter and the count
 * text, and only then wires the clean button. onCreate and onResume both call initData and
 * initLister, so every resume recomputes the percentage and starts a new background fetch.
 */
package com.torteren.appclean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.torteren.appclean.R;
import com.torteren.appclean.adapter.MyProcessAdapter;
import com.torteren.appclean.model.MyProcessModel;
import com.torteren.appclean.utils.PhoneCacheUtils;
import com.torteren.appclean.utils.PhoneStatusUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class AppProcessActivity extends AppCompatActivity {
    private TextView ramText;
    private TextView countText;
    private AppCompatButton cleanButton;
    private RecyclerView recyclerView;
    private MyProcessAdapter adapter;
    Handler messageHandler;
    private List<MyProcessModel> processList=new ArrayList<>();
    {
        // Created in the instance initializer with no explicit Looper, so it binds to the thread
        // that constructs the activity, the main thread, which lets the callback touch views.
        messageHandler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                List<MyProcessModel> models= (List<MyProcessModel>) msg.obj;
                // A null or empty list leaves the previous rows and count text in place.
                if (models!=null&&!models.isEmpty()){
                    adapter.setNewData(models);
                    countText.setText(models.size()+"app(s) are running in the background");
                }
                Log.e("aaaa", "run app: "+models.size());
                // The listener is set only after a scan reply, so until the first reply this class
                // gives the button no listener; later replies replace it with an identical one.
                cleanButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getApplicationContext(),ResultActivity.class).putExtra("type","appProcess"));
                        finish();
                    }
                });
                return true;
            }
        });

    }

    public void initData() {
        double used=PhoneCacheUtils.getUsedMemorySize(getApplication());
        double all=PhoneCacheUtils.getMaxMemorySize(getApplication());
        // Rounded half up to a whole percent, e.g. 3 used of 7 gives 42.857…, shown as 43; both
        // sizes only need to share a unit.
        BigDecimal bigDecimal= BigDecimal.valueOf((used/all)*100).setScale(0, RoundingMode.HALF_UP);
        ramText.setText(bigDecimal.intValue()+"");

    }

    public void initLister() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The field is reassigned off the main thread, but the adapter keeps the list it
                // got in initView and is refreshed through setNewData in the handler, not through
                // this field.
                processList=PhoneStatusUtils.getRunning3rdApp(getApplicationContext());
                Message message=new Message();
                message.obj=processList;
                messageHandler.sendMessage(message);
            }
        }).start();

    }

    public void initView() {
        cleanButton=findViewById(R.id.cleanAppProcess);
        countText=findViewById(R.id.tvCountContent);
        ramText=findViewById(R.id.currentRam);
        recyclerView=findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with the empty initial list until the first scan reply arrives.
        adapter=new MyProcessAdapter(processList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_process);
        ImmersionBar.with(this).
                statusBarColor(R.color.common_color).
                init();
        // initView must run first because initData and the handler callback use the views and
        // adapter it assigns.
        initView();
        initData();
        initLister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
        initLister();
    }
}
