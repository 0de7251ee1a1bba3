/*
 * Shows four selectable rows (Cache, Images, Videos, Papers) built from lists and byte sizes
 * passed in the launching intent's extras. Tapping a row toggles it along with all of its child
 * items, and the total of selected bytes is recomputed either per row (changeBytes) or per child
 * (changeAllBytes, through the adapter's hook). The clean button passes each row's list to
 * FourClientAppUtils.deleteAllFiles on a background thread and at once opens
 * CleanLoadingAnimalActivity.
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

public class InstagramActivity extends AppCompatActivity {
    private AppCompatButton cleanButton;
    private RecyclerView recyclerView;
    public List<AppPackageInfo> cacheList;
    public List<AppPackageInfo> imagesList;
    public List<AppPackageInfo> videosList;
    public List<AppPackageInfo> papersList;
    /**
     * Byte sizes read from the extras; each becomes the size of its row's SelectModel.
     */
    public long cacheSize=0;
    public long imagesSize=0;
    public long videoSize=0;
    public long papersSize=0;
    /**
     * Row order in this list is the display order: Cache, Images, Videos, Papers.
     */
    private List<SelectModel> selectModels=new ArrayList<>();
    private SelectAdapter adapter;
    /**
     * Recomputed from zero by changeBytes or changeAllBytes, so the last of the two to run decides
     * its value.
     */
    private long totalSelectedBytes=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram);
        ImmersionBar.with(this).transparentStatusBar().statusBarColor(R.color.common_color).init();
        initView();
        initData();
        initLister();
    }

    private void initLister() {
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion runs off the main thread. The loop hands every row's list to
                // deleteAllFiles, whatever the row's own select status.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<SelectModel> data = adapter.getData();
                        for (int i = 0; i < data.size(); i++) {
                            //需要删除的集合
                           List<AppPackageInfo> list= adapter.getData().get(i).getList();
                            FourClientAppUtils.deleteAllFiles(list);
                        }
                    }
                }).start();
                // The next screen opens without waiting for the deletion thread, so files may
                // still be deleting when it appears.
                startActivity(new Intent(getApplicationContext(), CleanLoadingAnimalActivity.class).putExtra("type","instagramClean"));
                finish();
            }
        });
    }

    /**
     * Adds getApkSize of each selected child across all rows and skips null or empty lists; for
     * example, selected children of 300 and 200 bytes in different rows give 500.
     */
    public void changeAllBytes(){
        totalSelectedBytes = 0;
        List<SelectModel> modelList = adapter.getData();
        for (int i = 0; i < modelList.size(); i++) {
            List<AppPackageInfo> appPackageInfoList=modelList.get(i).getList();
       if(appPackageInfoList !=null&&!appPackageInfoList.isEmpty()){
           for (int j = 0; j < appPackageInfoList.size(); j++) {
               if (appPackageInfoList.get(j).isSelectStatus()) {
                   totalSelectedBytes = totalSelectedBytes+appPackageInfoList.get(j).getApkSize();
               }
           }
       }
        }
    }
    /**
     * Adds getByteCount of each selected row and ignores child selections; for example, selecting
     * Cache of 1,000 and Videos of 4,000 gives 5,000.
     */
    public void changeBytes() {
        totalSelectedBytes = 0;

        List<SelectModel> modelList = adapter.getData();
        for (int i = 0; i < modelList.size(); i++) {
            if (modelList.get(i).isSelectStatus()) {
                totalSelectedBytes = totalSelectedBytes + modelList.get(i).getByteCount();
            }
        }
    }
 public void initData(){
     // The activity must be launched with extras, because getExtras returns null otherwise and the
     // next line would throw.
     Bundle results= getIntent().getExtras();
     cacheList= results.getParcelableArrayList("cacheList");
     imagesList=results.getParcelableArrayList("imagesList");
     videosList=results.getParcelableArrayList("videosList");
     papersList=results.getParcelableArrayList("papersList");
     cacheSize=results.getLong("cacheSize");
     imagesSize=results.getLong("imagesSize");
     videoSize=results.getLong("videoSize");
     papersSize=results.getLong("papersSize");

     SelectModel cacheModel=new SelectModel("Cache",cacheSize,false,cacheList,false);
     SelectModel imagesModel=new SelectModel("Images",imagesSize,false,imagesList,false);
     SelectModel videoModel=new SelectModel("Videos",videoSize,false,videosList,false);
     SelectModel papersModel=new SelectModel("Papers",papersSize,false,papersList,false);
     selectModels.add(cacheModel);
     selectModels.add(imagesModel);
     selectModels.add(videoModel);
     selectModels.add(papersModel);
     recyclerView.setLayoutManager(new LinearLayoutManager(this));
     adapter=new SelectAdapter(selectModels);
     recyclerView.setAdapter(adapter);
     // A row tap flips the row's status, pushes the new status to every child, redraws all rows
     // and then totals the selected rows.
     adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
         @Override
         public void onItemClick( BaseQuickAdapter adapter, View view, int position) {
             //获取当前点击item的数据,并切换选中状态
             SelectModel model = (SelectModel) adapter.getData().get(position);
             boolean selectStatus = !model.isSelectStatus();
             model.setSelectStatus(selectStatus);
             //所点击子项的数据
             List<AppPackageInfo> appPackageInfos = model.getList();
             //改变子列表的选中状态
             setItemUpdate(appPackageInfos,selectStatus);
             // The full redraw is needed because setItemUpdate changed child items that the row
             // views display.
             adapter.notifyDataSetChanged();
             changeBytes();
         }
     });
     // SelectAdapter calls getSumSize through this hook, and the total is then rebuilt from the
     // child items.
     adapter.setItemClick(new SelectAdapter.IItemClick() {
         @Override
         public void getSumSize() {
             changeAllBytes();
         }
     });
 }

    public void initView(){
    cleanButton=findViewById(R.id.cleanInstagram);
    recyclerView=findViewById(R.id.recyclerView);
    }
    /**
     * Sets every child to the given status; a null or empty list is left as is.
     */
    public void setItemUpdate(List<AppPackageInfo> appPackageInfos, boolean isSelectStatus) {
        if (null != appPackageInfos && !appPackageInfos.isEmpty()) {
            for (AppPackageInfo appChilder : appPackageInfos) {
                appChilder.setSelectStatus(isSelectStatus);
            }
        }
    }
}
