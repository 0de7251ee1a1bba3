/*
 * Shows four cleaning categories (Cache, Images, Videos, Papers), built from the lists and sizes
 * in the launching intent, and starts a cleanup. Tapping a category flips its flag and all its
 * files' flags, then recounts totalSelectedBytes from category sizes. Tapping a single file inside
 * a category recounts the total from the selected files' sizes instead. The clean button starts
 * deletion on a background thread and moves straight to the loading screen.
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

public class WhatsappActivity extends AppCompatActivity {

    private SelectAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Holds the four categories in display order. The adapter is built over this list, so changing
     * its entries changes what the adapter binds.
     */
    private List<SelectModel> selectModels = new ArrayList<>();
    private AppCompatButton cleanButton;
    public List<AppPackageInfo> cacheList, imagesList, videosList, papersList;
    /**
     * Running total that changeBytes and changeAllBytes each reset to zero and rebuild, so
     * repeated taps never accumulate.
     */
    private long totalSelectedBytes = 0;
    public long cacheSize = 0, imagesSize = 0, videoSize = 0, papersSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp);
        ImmersionBar.with(this).statusBarColor(R.color.common_color).init();
        // initView must run before initData, which uses recyclerView. initData must run before
        // initLister, whose click handler reads adapter.
        initView();
        initData();
        initLister();
    }

    private void initData() {
        // getExtras returns null when the intent has no extras, so this screen expects to be
        // started with the eight keys. A missing list key gives a null list, which the loops below
        // skip, and a missing size key reads as 0.
        Bundle bundle = getIntent().getExtras();
        cacheList = bundle.getParcelableArrayList("cacheList");
        imagesList = bundle.getParcelableArrayList("imagesList");
        videosList = bundle.getParcelableArrayList("videosList");
        papersList = bundle.getParcelableArrayList("papersList");
        cacheSize = bundle.getLong("cacheSize");
        imagesSize = bundle.getLong("imagesSize");
        videoSize = bundle.getLong("videoSize");
        papersSize = bundle.getLong("papersSize");
        // Each category starts unselected, and its byte count is the size passed in, not a sum
        // over its list.
        SelectModel selectModel = new SelectModel("Cache", cacheSize, false, cacheList, false);
        SelectModel selectModel2 = new SelectModel("Images", imagesSize, false, imagesList, false);
        SelectModel selectModel3 = new SelectModel("Videos", videoSize, false, videosList, false);
        SelectModel selectModel4 = new SelectModel("Papers", papersSize, false, papersList, false);
        selectModels.add(selectModel);
        selectModels.add(selectModel2);
        selectModels.add(selectModel3);
        selectModels.add(selectModel4);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectAdapter(selectModels);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selecting a category selects every file in it, and deselecting clears them all,
                // so any file-level choices inside it are overwritten.
                SelectModel temp = (SelectModel) adapter.getData().get(position);
                boolean select = !temp.isSelectStatus();
                temp.setSelectStatus(select);
                setItemUpdate(temp.getList(), select);
                // Refreshes every row because both the category icon and its nested file icons
                // change.
                adapter.notifyDataSetChanged();
                // Counts selected categories by their passed-in sizes. For example, Cache at 2,000
                // plus Videos at 8,000 gives 10,000.
                changeBytes();
            }
        });
        adapter.setItemClick(new SelectAdapter.IItemClick() {
            @Override
            public void getSumSize() {
                // A single file was toggled in a nested list, so the total is rebuilt from file
                // sizes.
                changeAllBytes();
            }
        });
    }

    private void initLister() {
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs off the main thread. The activity finishes right after starting it
                // and does not wait for it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<SelectModel> data = adapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            // Passes each category's whole list, whatever the category or file
                            // flags are.
                            FourClientAppUtils.deleteAllFiles(adapter.getData().get(i).getList());
                        }
                    }
                }).start();
                startActivity(new Intent(getApplicationContext(), CleanLoadingAnimalActivity.class).putExtra("type", "whatsapp"));
                finish();
            }
        });
    }

    private void initView() {
        cleanButton = findViewById(R.id.cleanWhatsapp);
        recyclerView = findViewById(R.id.recyclerView);
    }

    public void setItemUpdate(List<AppPackageInfo> packageInfoList, boolean select) {
        // Null or empty lists are left unchanged.
        if (packageInfoList == null || packageInfoList.isEmpty()) {
        } else {
            for (AppPackageInfo info : packageInfoList) {
                info.setSelectStatus(select);
            }
        }
    }

    /**
     * Sums getApkSize over every selected file in all categories and skips null or empty lists.
     * For example, selected files of 300 and 700 bytes give 1,000.
     */
    public void changeAllBytes() {
        totalSelectedBytes = 0;
        List<SelectModel> data = adapter.getData();
        for (SelectModel model : data) {
            List<AppPackageInfo> list = model.getList();
            if (list == null || list.isEmpty()) {
            } else {
                for (AppPackageInfo info : list) {
                    if (info.isSelectStatus()) {
                        totalSelectedBytes += info.getApkSize();
                    }
                }
            }
        }
    }

    /**
     * Sums only the sizes of selected categories and ignores file flags.
     */
    public void changeBytes() {
        totalSelectedBytes = 0;
        List<SelectModel> data = adapter.getData();
        for (SelectModel model : data) {
            if (model.isSelectStatus()) {
                totalSelectedBytes += model.getByteCount();
            }
        }
    }
}
