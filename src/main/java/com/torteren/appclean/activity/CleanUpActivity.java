/*
 * Lets the user pick junk to clean from four categories: cache garbage, uninstall leftovers,
 * temporary files and useless packages. Each is a SelectModel with its byte total and
 * AppPackageInfo list taken from the starting intent. Selections change in three ways: tapping a
 * category row, the adapter's IItemClick callback for single items, and the select-all row. Each
 * path recounts selectedBytes from zero and writes it to the summary text and the clean button.
 * The clean button hands every category's list to CacheUtils.deleteAllFiles and then opens the
 * loading screen with type "cleanUp". onCreate must call initView, initData and initLister in that
 * order, since initData needs the views and initLister the adapter.
 */
package com.torteren.appclean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.torteren.appclean.R;
import com.torteren.appclean.adapter.CleanUpSelectAdapter;
import com.torteren.appclean.model.AppPackageInfo;
import com.torteren.appclean.model.SelectModel;
import com.torteren.appclean.utils.CacheUtils;
import com.torteren.appclean.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class CleanUpActivity extends AppCompatActivity {
    private long cacheSize;
    private long leftoversSize;
    private long temporarySize;
    private long uselessPackageSize;
    private long totalSize;
    /**
     * Tracks the select-all row only; tapping single rows does not change it, so the next
     * select-all tap flips from this stored value.
     */
    private boolean selectAll = false;
    private ImageView checkAllIcon;
    private RelativeLayout checkAllLayout;
    private RecyclerView recyclerView;
    private CleanUpSelectAdapter adapter;
    private TextView selectAllText;
    private TextView allSumText;
    private TextView cleanButton;
    private TextView unitTipText;
    /**
     * Recomputed from zero by changeAllBytes, changeBytes and setUpdateSelect, so it reflects
     * whichever of them ran last.
     */
    private long selectedBytes = 0;
    private List<SelectModel> selectModels = new ArrayList<>();

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        ArrayList<AppPackageInfo> cacheList = bundle.getParcelableArrayList("cacheList");
        ArrayList<AppPackageInfo> leftoversList = bundle.getParcelableArrayList("leftoversList");
        ArrayList<AppPackageInfo> temporaryList = bundle.getParcelableArrayList("temporaryList");
        ArrayList<AppPackageInfo> packageList = bundle.getParcelableArrayList("packageList");
        // The size keys differ from the list keys and must match what the sender put in;
        // Bundle.getLong yields 0 for a missing key.
        cacheSize = bundle.getLong("cacheSize");
        leftoversSize = bundle.getLong("uninstallLeftoverSize");
        temporarySize = bundle.getLong("TemporarySize");
        uselessPackageSize = bundle.getLong("uselessPackSize");
        Log.e("showData", "leftoversCount: " + leftoversSize);
        // Sum of the four sizes, e.g. 100 + 50 + 25 + 0 gives 175 bytes; both the unit label and
        // the scaled number come from this one total.
        totalSize = cacheSize + leftoversSize + temporarySize + uselessPackageSize;
        unitTipText.setText(DataUtils.getUnit(totalSize) + " Found");
        allSumText.setText(DataUtils.getCorrectData(totalSize) + "");
        // Every category starts unselected, and the order of the adds below sets the row order.
        SelectModel selectModel1 = new SelectModel("Cache Garbage", cacheSize, false, cacheList, false);
        SelectModel selectModel2 = new SelectModel("Uninstall Leftovers", leftoversSize, false, leftoversList, false);
        SelectModel selectModel3 = new SelectModel("Temporary Files", temporarySize, false, temporaryList, false);
        SelectModel selectModel4 = new SelectModel("Useless Package", uselessPackageSize, false, packageList, false);

        selectModels.add(selectModel1);
        selectModels.add(selectModel2);
        selectModels.add(selectModel3);
        selectModels.add(selectModel4);

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new CleanUpSelectAdapter(selectModels);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the tapped category and copies the new state onto each of its items so the
                // item checks match the row. It then redraws and recounts from category totals,
                // e.g. selecting cache 100 and then temporary 25 gives 125.
                SelectModel model = (SelectModel) adapter.getData().get(position);
                boolean status = !model.isSelectStatus();
                model.setSelectStatus(status);
                setItemUpdate(model.getList(), status);
                adapter.notifyDataSetChanged();
                changeBytes();
            }
        });
        // Fires for changes to single items; the total is then rebuilt from item sizes instead of
        // category totals.
        adapter.setItemClick(new CleanUpSelectAdapter.IItemClick() {
            @Override
            public void getSumSize() {
                changeAllBytes();
            }
        });


    }

    /**
     * Adds the apkSize of every selected item in every category, whatever the category's own flag;
     * null or empty lists add nothing. The result can differ from changeBytes when a category's
     * byteCount is not the sum of its items' sizes.
     */
    public void changeAllBytes() {
        selectedBytes = 0;
        for (SelectModel model : adapter.getData()) {
            List<AppPackageInfo> list = model.getList();
            if (list != null && !list.isEmpty()) {
                for (AppPackageInfo info : list) {
                    if (info.isSelectStatus()) {
                        selectedBytes += info.getApkSize();
                    }
                }
            }

        }
        selectAllText.setText(DataUtils.getCorrectData(selectedBytes) + "\t" + DataUtils.getUnit(selectedBytes));
        cleanButton.setText("(Clean\t" + DataUtils.getCorrectData(selectedBytes) + "\t" + DataUtils.getUnit(selectedBytes) + ")");
    }


    /**
     * Adds the byteCount of each selected category and ignores item flags.
     */
    public void changeBytes() {
        selectedBytes = 0;
        for (SelectModel model : adapter.getData()) {
            if (model.isSelectStatus()) {
                selectedBytes += model.getByteCount();
            }
        }
        selectAllText.setText(DataUtils.getCorrectData(selectedBytes) + "\t" + DataUtils.getUnit(selectedBytes));
        cleanButton.setText("(Clean\t" + DataUtils.getCorrectData(selectedBytes) + "\t" + DataUtils.getUnit(selectedBytes) + ")");
    }

    private void initLister() {
        checkAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is set for the state being entered, which is the opposite of selectAll
                // before it is flipped below.
                if (!selectAll) {
                    checkAllIcon.setImageResource(R.mipmap.select_true);
                } else {
                    checkAllIcon.setImageResource(R.mipmap.select);
                }
                //切换所有SelectModel及其列表项的选中状态
                setUpdateSelect(!selectAll);
                // Flipped after setUpdateSelect, which has already received the new value.
                selectAll = !selectAll;
            }
        });
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<SelectModel> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    // Every category's list is passed, selected or not; which entries get removed
                    // is decided inside CacheUtils.deleteAllFiles.
                    CacheUtils.deleteAllFiles(adapter.getData().get(i).getList());
                }
                startActivity(new Intent(getApplicationContext(), CleanLoadingAnimalActivity.class).putExtra("type", "cleanUp"));
                finish();
            }
        });
    }

    /**
     * Sets every category and item to selectStatus. When true, the total is the sum of all four
     * category byteCounts; when false, it ends at 0.
     */
    public void setUpdateSelect(boolean selectStatus) {
        selectedBytes = 0;
        for (SelectModel model : adapter.getData()) {
            model.setSelectStatus(selectStatus);
            setItemUpdate(model.getList(), selectStatus);
            if (selectStatus) {
                selectedBytes += model.getByteCount();
            } else {
                selectedBytes = 0;
            }
        }
        selectAllText.setText(DataUtils.getCorrectData(selectedBytes) + "\t" + DataUtils.getUnit(selectedBytes));
        cleanButton.setText("(Clean\t" + DataUtils.getCorrectData(selectedBytes) + "\t" + DataUtils.getUnit(selectedBytes) + ")");
        // Needed so the rows redraw with the new checks, because changing the models alone does
        // not refresh the list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Null or empty lists are skipped, so a category with no entries only changes its own flag.
     */
    public void setItemUpdate(List<AppPackageInfo> packageInfoList, boolean selectStatus) {
        if (packageInfoList != null && !packageInfoList.isEmpty()) {
            for (AppPackageInfo info : packageInfoList) {
                info.setSelectStatus(selectStatus);
            }
        }
    }

    private void initView() {
        cleanButton = findViewById(R.id.cleanButton);
        selectAllText = findViewById(R.id.tvSelectAll);
        allSumText = findViewById(R.id.tvAllSum);
        checkAllIcon = findViewById(R.id.ivCheckAll);
        checkAllLayout = findViewById(R.id.rlCheckAll);
        recyclerView = findViewById(R.id.recyclerView);
        selectAllText = findViewById(R.id.tvSelectAll);
        unitTipText = findViewById(R.id.tvUnitTip);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_up);
        ImmersionBar.with(this).
                statusBarColor(R.color.common_color).
                init();
        initView();
        initData();
        initLister();

    }

}
