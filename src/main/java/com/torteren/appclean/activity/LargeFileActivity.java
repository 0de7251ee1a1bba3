/*
 * Shows the large files found on the device in four categories (images, video, documents, other),
 * lets the user select whole categories or single entries, and deletes them. The categories arrive
 * as lists and byte sizes in the launching intent. onCreate finds the views, then builds one
 * SelectModel per category, then attaches the button handlers; the handlers read the adapter that
 * initData creates, so that order is required. The shared selectedBytes field is reset and
 * recomputed by each summing method, which then writes the total into the header, the select-all
 * label or the clean button. Deletion runs on a background thread while the screen hands off to
 * CleanLoadingAnimalActivity and closes.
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
import com.torteren.appclean.adapter.LargeSelectAdapter;
import com.torteren.appclean.model.AppPackageInfo;
import com.torteren.appclean.model.SelectModel;
import com.torteren.appclean.utils.DataUtils;
import com.torteren.appclean.utils.LargeCacheUtils;

import java.util.ArrayList;
import java.util.List;

public class LargeFileActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private List<SelectModel> selectModels= new ArrayList<>();
    private LargeSelectAdapter adapter;
    /**
     * Scratch total in bytes shared by sumBytes, changeBytes, changeAllBytes and setUpdateSelect;
     * each one resets it to 0 before summing, so it holds the result of whichever ran last.
     */
    private long selectedBytes =0;
    private TextView sumBytesText,selectAllText, unitText;
    private TextView cleanButton;
    private RelativeLayout checkAllLayout;
    /**
     * Tracks the select-all toggle; it is flipped only after setUpdateSelect runs, so the handler
     * passes the negated value explicitly.
     */
    private boolean allSelected=false;
    /**
     * Entry lists read from the intent extras; any of them may be null when the extra is absent,
     * and setItemUpdate and changeAllBytes skip null lists.
     */
    private List<AppPackageInfo> imagesList, videoList, documentList, otherList;
    private ImageView checkAllIcon;

    /**
     * Category totals in bytes as sent by the launching screen; Bundle.getLong yields 0 for a
     * missing key.
     */
    public long imageSize=0;
    public long videoSize=0;
    public long documentSize=0;
    public long otherSize=0;

    private void initLister() {
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs off the UI thread and the activity does not wait for it, so the
                // loading screen starts and this screen finishes while files may still be in the
                // middle of being removed.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<SelectModel> data = adapter.getData();
                        for (int i = 0; i <data.size() ; i++) {
                            // Every category's entry list is passed to
                            // LargeCacheUtils.deleteAllFiles, whatever its selection state on this
                            // screen.
                            LargeCacheUtils.deleteAllFiles(adapter.getData().get(i).getList());
                        }
                    }
                }).start();
                // The type extra tells CleanLoadingAnimalActivity which flow it follows.
                startActivity(new Intent(getApplicationContext(), CleanLoadingAnimalActivity.class).putExtra("type","largeFile"));
                finish();
            }
        });
        checkAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon shows the state being switched to, so it is chosen from the current
                // allSelected value before the flag flips.
                if (!allSelected) {
                    checkAllIcon.setImageResource(R.mipmap.select_true);
                }else {
                    checkAllIcon.setImageResource(R.mipmap.select);
                }
                setUpdateSelect(!allSelected);
                allSelected = !allSelected;
            }
        });

    }

    private void initView() {
        checkAllIcon = findViewById(R.id.ivCheckAll);
        recyclerView = findViewById(R.id.recyclerView);
        cleanButton = findViewById(R.id.cleanButton);
        sumBytesText = findViewById(R.id.tvSumBytes);
        selectAllText = findViewById(R.id.tvSelectAll);
        unitText = findViewById(R.id.tvUnit);
        checkAllLayout = findViewById(R.id.rlCheckAll);
    }


    /**
     * initView must run first so that initData can reach recyclerView, and initLister must come
     * after initData because the clean handler reads the adapter created there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_file);
        ImmersionBar.with(this).statusBarColor(R.color.common_color).init();
        initView();
        initData();
        initLister();
    }

    private void initData() {
        Bundle intentData = getIntent().getExtras();
        // These keys must match the ones the launching screen put into the intent.
        imagesList = intentData.getParcelableArrayList("images");
        videoList= intentData.getParcelableArrayList("video");
        documentList = intentData.getParcelableArrayList("document");
        otherList = intentData.getParcelableArrayList("other");

        imageSize= intentData.getLong("imageSize");
        videoSize= intentData.getLong("videoSize");
        documentSize= intentData.getLong("documentSize");
        otherSize= intentData.getLong("otherSize");

        Log.e("showData","imagesList: "+imagesList);
        Log.e("showData","mp4List: "+videoList);
        Log.e("showData","documentList: "+documentList);
        Log.e("showData","otherList: "+otherList);

        // Each category starts unselected, and its byte count is the size passed in the intent,
        // not a sum over its entries.
        SelectModel images = new SelectModel("Images", imageSize, false, imagesList,false);
        SelectModel videos = new SelectModel("Video", videoSize, false, videoList,false);
        SelectModel documents = new SelectModel("Document", documentSize, false, documentList,false);
        SelectModel other = new SelectModel("Other", otherSize, false, otherList,false);

        selectModels.add(images);
        selectModels.add(videos);
        selectModels.add(documents);
        selectModels.add(other);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter= new LargeSelectAdapter(selectModels);
        recyclerView.setAdapter(adapter);

        // Tapping a category row flips it, copies the new state onto all its entries, refreshes
        // every row, and then recomputes the total from category byte counts; for example, Images
        // at 300 MB and Video at 700 MB selected give 1000 MB.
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
        // The header shows the total of all four categories, regardless of selection.
        sumBytes();
        // Callback from LargeSelectAdapter; it recomputes the total from individual entry sizes
        // rather than from category sizes.
        adapter.setItemClick(new LargeSelectAdapter.IItemClick() {
            @Override
            public void getSumSize() {
                changeAllBytes();
            }
        });

    }

    /**
     * Sets every entry in the list to the given state; a null or empty list is left alone, which
     * covers categories missing from the extras.
     */
    public void setItemUpdate(List<AppPackageInfo> packageInfoList, boolean selectStauts) {
        if (packageInfoList != null && !packageInfoList.isEmpty()) {
            for (AppPackageInfo infoItem : packageInfoList) {
                infoItem.setSelectStatus(selectStauts);
            }
        }
    }

    /**
     * Applies one state to all categories and their entries. When selecting, selectedBytes becomes
     * the sum of the category byte counts. When deselecting, each pass resets it, so it ends at 0
     * and the labels show 0 Mb.
     */
    public void setUpdateSelect(boolean selectStauts) {
        selectedBytes=0;
        List<SelectModel> data = adapter.getData();
        for (SelectModel item: data) {
            item.setSelectStatus(selectStauts);
            setItemUpdate(item.getList(),selectStauts);
            if (selectStauts) {
                selectedBytes += item.getByteCount();
            }else {
                selectedBytes=0;
            }
        }
        updateUnit(selectedBytes);
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds the byte counts of all categories into selectedBytes and shows that figure as the
     * amount found.
     */
    public void sumBytes() {
        selectedBytes=0;
        for (SelectModel item : adapter.getData()) {
            selectedBytes += item.getByteCount();
        }
        updateGbUnit(selectedBytes);
    }

    public void changeBytes() {
        selectedBytes=0;
        for (SelectModel selectModel : adapter.getData()) {
            if (selectModel.isSelectStatus()) {
                selectedBytes += selectModel.getByteCount();
            }
        }
        updateUnit(selectedBytes);
    }

    /**
     * Adds up getApkSize of each selected entry across all categories, so a partly selected
     * category counts only its chosen entries. The result is formatted with DataUtils instead of
     * the fixed Mb and Gb thresholds that updateUnit uses.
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
        selectAllText.setText(DataUtils.getCorrectData(selectedBytes)+"\t"+DataUtils.getUnit(selectedBytes));
        cleanButton.setText("(" + "Clean"+ "\t"+ DataUtils.getCorrectData(selectedBytes)+ "\t" + DataUtils.getUnit(selectedBytes) + ")");
    }

    /**
     * Uses Gb only above 1024^3 = 1073741824 bytes. For 1610612736 bytes it passes 1.5 to
     * DataUtils.getFloatTwo and shows Gb Found; exactly 1073741824 bytes goes to the else branch
     * and shows 1024 Mb Found. It formats this.selectedBytes, which the caller has just set to the
     * same value as the parameter.
     */
    public void updateGbUnit(long selectedBytes) {
        if (selectedBytes >1024*1024*1024) {
            sumBytesText.setText(""+ DataUtils.getFloatTwo(this.selectedBytes/1024f/1024f/1024f));
            unitText.setText("Gb Found");
        }else {
            // The int cast applies before the divisions and stays in range because this branch
            // sees at most 1073741824. Integer division truncates, so 524288000 bytes shows 500
            // and 1048575 bytes shows 0.
            sumBytesText.setText(""+(int) this.selectedBytes / 1024 / 1024 );
            unitText.setText("Mb Found");
        }

    }

    /**
     * Uses the same 1073741824-byte threshold as updateGbUnit but writes to the clean button and
     * the select-all label; for example, 524288000 bytes gives (Clean\t500\tMb) and 500\tMb.
     */
    public void updateUnit(long selectedBytes) {
        if (selectedBytes >1024*1024*1024) {
            cleanButton.setText("(" + "Clean"+ "\t"+ DataUtils.getFloatTwo(this.selectedBytes/1024f/1024f/1024f) + "\t" +"Gb" + ")");
            selectAllText.setText(DataUtils.getFloatTwo(this.selectedBytes/1024f/1024f/1024f)+"\t"+"Gb");
        }else {
            cleanButton.setText("(" + "Clean"+ "\t"+ this.selectedBytes / 1024 /1024 + "\t" +"Mb" + ")");
            selectAllText.setText((int) this.selectedBytes / 1024 / 1024 +"\t"+"Mb");
        }

    }
}
