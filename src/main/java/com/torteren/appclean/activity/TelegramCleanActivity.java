/*
 * Lets the user choose Telegram cleanup categories (cache, images, videos, papers) and deletes
 * their files. The lists and byte sizes come from the launching intent. onCreate finds the views,
 * builds one SelectModel per category from the extras, and then attaches handlers; initLister has
 * to follow initData because it registers on the adapter created there. Category taps and the
 * adapter's per-entry callback both recompute the selectedBytes field. The clean button starts
 * deletion on a background thread and moves on to CleanLoadingAnimalActivity.
 */
package com.torteren.appclean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.torteren.appclean.R;
import com.torteren.appclean.adapter.SelectAdapter;
import com.torteren.appclean.model.AppPackageInfo;
import com.torteren.appclean.model.SelectModel;
import com.torteren.appclean.utils.FourClientAppUtils;

import java.util.ArrayList;
import java.util.List;

public class TelegramCleanActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private List<SelectModel> selectModels= new ArrayList<>();
    private SelectAdapter adapter;
    /**
     * Selected total in bytes; changeBytes and changeAllBytes each reset it to 0 first, so it
     * holds the result of whichever ran last.
     */
    private long selectedBytes = 0;
    private AppCompatButton cleanButton;
    /**
     * Entry lists read from the intent; a missing extra leaves null, which setItemUpdate and
     * changeAllBytes skip.
     */
    public List<AppPackageInfo> cacheList;
    public List<AppPackageInfo> imagesList;
    public List<AppPackageInfo> videosList;
    public List<AppPackageInfo> papersList;

    /**
     * Category sizes in bytes from the intent; Bundle.getLong yields 0 when the key is absent.
     */
    public long cacheSize=0;
    public long imagesSize=0;
    public long videoSize=0;
    public long papersSize=0;


    private void initLister() {

        // Tapping a category flips its state, copies the new state onto all its entries, refreshes
        // every row and recomputes the category-level total.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectModel selectModel= (SelectModel) adapter.getData().get(position);
                boolean selectStauts = selectModel.isSelectStatus();
                selectStauts=!selectStauts;
                selectModel.setSelectStatus(selectStauts);
                setItemUpdate(selectModel.getList(),selectStauts);
                adapter.notifyDataSetChanged();
                changeBytes();
            }
        });

        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs off the UI thread, and the activity finishes without waiting for
                // it to end.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<SelectModel> data = adapter.getData();
                        for (int i = 0; i <data.size() ; i++) {
                            // Every category's list is passed to
                            // FourClientAppUtils.deleteAllFiles, whatever its selection state on
                            // this screen.
                            FourClientAppUtils.deleteAllFiles(adapter.getData().get(i).getList());
                        }
                    }
                }).start();
                // The telegramClean type tells the loading screen which flow it follows.
                startActivity(new Intent(getApplicationContext(), CleanLoadingAnimalActivity.class).putExtra("type","telegramClean"));
                finish();
            }
        });

        // Callback from SelectAdapter; it recomputes the total from individual entry sizes instead
        // of category sizes.
        adapter.setItemClick(new SelectAdapter.IItemClick() {
            @Override
            public void getSumSize() {
                changeAllBytes();
            }
        });
    }

    private void initView() {
        cleanButton = findViewById(R.id.cleanTelegram);
        recyclerView = findViewById(R.id.recyclerView);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telegram_clean);
        ImmersionBar.with(this).statusBarColor(R.color.common_color).init();
        initView();
        initData();
        initLister();
    }

    private void initData() {
        Bundle intentData = getIntent().getExtras();
        // These keys must match the ones the launching screen used when it filled the intent.
        cacheList = intentData.getParcelableArrayList("cacheList");
        imagesList= intentData.getParcelableArrayList("imagesList");
        videosList = intentData.getParcelableArrayList("videosList");
        papersList = intentData.getParcelableArrayList("papersList");
        cacheSize= intentData.getLong("cacheSize");
        imagesSize= intentData.getLong("imagesSize");
        videoSize= intentData.getLong("videoSize");
        papersSize= intentData.getLong("papersSize");

        // All categories start unselected and keep the size passed in the intent as their byte
        // count.
        SelectModel cache = new SelectModel("Cache", cacheSize, false, cacheList,false);
        SelectModel images = new SelectModel("Images", imagesSize, false, imagesList,false);
        SelectModel videos = new SelectModel("Videos", videoSize, false, videosList,false);
        SelectModel papers = new SelectModel("Papers", papersSize, false, papersList,false);

        selectModels.add(cache);
        selectModels.add(images);
        selectModels.add(videos);
        selectModels.add(papers);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter= new SelectAdapter(selectModels);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Sets every entry of a category to the given state; a null or empty list is left untouched.
     */
    public void setItemUpdate(List<AppPackageInfo> packageInfoList, boolean selectStauts) {
        if (packageInfoList != null && !packageInfoList.isEmpty()) {
            for (AppPackageInfo infoItem : packageInfoList) {
                infoItem.setSelectStatus(selectStauts);
            }
        }
    }


    /**
     * Adds the byte counts of the selected categories; for example, Cache at 20 MB and Videos at
     * 80 MB selected give 100 MB in selectedBytes.
     */
    public void changeBytes() {
        selectedBytes=0;
        for (SelectModel selectModel : adapter.getData()) {
            if (selectModel.isSelectStatus()) {
                selectedBytes += selectModel.getByteCount();
            }
        }
    }

    /**
     * Adds getApkSize of each selected entry across all categories, so a partly selected category
     * counts only its chosen entries; for example, two selected 5 MB images give 10 MB.
     */
    public void changeAllBytes() {
        selectedBytes=0;
        for (SelectModel selectModel : adapter.getData()) {
            List<AppPackageInfo> infos = selectModel.getList();
            if (infos != null && !infos.isEmpty()) {
                for (AppPackageInfo item :infos) {
                    if (item.isSelectStatus()) {
                        selectedBytes += item.getApkSize();
                    }
                }
            }
        }
    }
}
