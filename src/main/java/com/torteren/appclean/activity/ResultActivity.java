/*
 * Shows the result screen for a feature that has just finished, titled from the type extra, and
 * lists the other features the user can run next. initView reads the type, sets the title, loads
 * the entries from DataUtils.getResult and drops those of the same type before building the
 * adapter. initLister then registers its handlers on that adapter, so it must run after initView.
 * Tapping an entry opens WelcomeAnimationActivity with that entry's type and closes this screen.
 */
package com.torteren.appclean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.torteren.appclean.R;
import com.torteren.appclean.adapter.ResultAdapter;
import com.torteren.appclean.model.ResultModel;
import com.torteren.appclean.utils.DataUtils;

import java.util.List;

public class ResultActivity extends AppCompatActivity {
    private ImageView backButton;
    private RecyclerView recyclerView;
    private TextView titleText;
    private ResultAdapter adapter;
    /**
     * Type extra from the launching intent; it chooses the title and which entry is left out of
     * the list.
     */
    private String pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        ImmersionBar.with(this).statusBarColor(R.color.common_color).init();
        initView();
        // initData does nothing; initLister must follow initView because it registers a listener
        // on the adapter built there.
        initData();
        initLister();
    }

    public void initLister() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each listed type is forwarded unchanged as the type extra of
                // WelcomeAnimationActivity; a type with no case here, such as cleanUp, starts
                // nothing.
                String type = ((ResultModel) adapter.getData().get(position)).getType();
                switch (type) {
                    case "appProcess":
                        startActivity(new Intent(getApplicationContext(), WelcomeAnimationActivity.class).putExtra("type", "appProcess"));
                        break;
                    case "largeFile":
                        startActivity(new Intent(getApplicationContext(), WelcomeAnimationActivity.class).putExtra("type", "largeFile"));
                        break;
                    case "deviceScan":
                        startActivity(new Intent(getApplicationContext(), WelcomeAnimationActivity.class).putExtra("type", "deviceScan"));
                        break;
                    case "battery":
                        startActivity(new Intent(getApplicationContext(), WelcomeAnimationActivity.class).putExtra("type", "battery"));
                        break;
                    case "whatsapp":
                        startActivity(new Intent(getApplicationContext(), WelcomeAnimationActivity.class).putExtra("type", "whatsapp"));
                        break;
                    case "instagramClean":
                        startActivity(new Intent(getApplicationContext(), WelcomeAnimationActivity.class).putExtra("type", "instagramClean"));
                        break;
                    case "telegramClean":
                        startActivity(new Intent(getApplicationContext(), WelcomeAnimationActivity.class).putExtra("type", "telegramClean"));
                        break;
                    case "tiktokClean":
                        startActivity(new Intent(getApplicationContext(), WelcomeAnimationActivity.class).putExtra("type", "tiktokClean"));
                        break;
                    default:
                }
                // Runs after every tap, matched or not, so this screen leaves the back stack
                // whichever case ran.
                finish();
            }
        });
    }

    public void initView() {
        pageType = getIntent().getStringExtra("type");
        backButton = findViewById(R.id.backReturn);
        titleText = findViewById(R.id.tvTitle);
        // A switch on a null String throws NullPointerException, so the intent must carry a type
        // extra; an unlisted type leaves the title text unchanged.
        switch (pageType) {
                case "cleanUp":
                    titleText.setText("Clean");
                    break;
                case "appProcess":
                    titleText.setText("APP Process");
                    break;
                case "largeFile":
                    titleText.setText("Large File");
                    break;
                case "deviceScan":
                    titleText.setText("Device Scan");
                    break;
                case "battery":
                    titleText.setText("Battery Info");
                    break;
                case "whatsapp":
                    titleText.setText("Whatsapp Clean");
                    break;
                case "instagramClean":
                    titleText.setText("Instagram Clean");
                    break;
                case "telegramClean":
                    titleText.setText("Telegram Clean");
                    break;
                case "tiktokClean":
                    titleText.setText("Tiktok Clean");
                    break;
                default:
                    break;
        }

        recyclerView = findViewById(R.id.rlResult);
        List<ResultModel> results = DataUtils.getResult();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Walking from the end keeps the indices still to be visited valid after each removal:
        // removing index 3 of 5 leaves indices 0 to 2 untouched. Entries whose type equals
        // pageType are dropped so the feature just run is not offered again.
        for (int i = results.size() - 1; i >= 0; i--) {
            if (results.get(i).getType().equals(pageType)) {
                results.remove(i);
            }
        }
        adapter = new ResultAdapter(R.layout.item_result_layout,results);
        recyclerView.setAdapter(adapter);
    }

    public void initData() {
    }

}
