/*
 * Fills a screen of text views with device facts read through PhoneStatusUtils and
 * PhoneCacheUtils: model, system version, CPU, memory, storage, screen size, OpenGL ES and Vulkan.
 * The clean button moves on to ResultActivity. The memory and storage rows open system settings
 * screens. initView must run before initData and initLister, which both use the views it finds.
 */
package com.torteren.appclean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.gyf.immersionbar.ImmersionBar;
import com.torteren.appclean.R;
import com.torteren.appclean.utils.PhoneCacheUtils;
import com.torteren.appclean.utils.PhoneStatusUtils;

public class DeviceScanActivity extends AppCompatActivity {
    private TextView phoneTypeText;
    private TextView androidVersionText;
    private TextView cpuModelText;
    private TextView memoryText;
    private TextView storageText;
    private TextView resolutionText;
    private TextView openGlText;
    private TextView vulkanText;
    private AppCompatButton cleanButton;
    private RelativeLayout memoryLayout;
    private RelativeLayout storageLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_scan);
        ImmersionBar.with(DeviceScanActivity.this).statusBarColor(R.color.common_color).init();
        initView();
        initData();
        initLister();
    }
    private void initData(){
        phoneTypeText.setText(PhoneStatusUtils.getBrand()+"\t"+PhoneStatusUtils.getMODEL());
        androidVersionText.setText("System Version:"+PhoneStatusUtils.getSystemVersion());
        cpuModelText.setText(PhoneStatusUtils.getCpuInfo());
        // Shows memory as used/max, each followed by "GB", in whatever units and rounding
        // PhoneCacheUtils returns.
        memoryText.setText(PhoneCacheUtils.getUsedMemorySize(DeviceScanActivity.this) +"GB"+"/"+PhoneCacheUtils.getMaxMemorySize(DeviceScanActivity.this)+"GB");
        // The code takes index 0 of the array as used bytes and index 1 as total bytes.
        long[] usage = PhoneStatusUtils.getExternalStorageUsage();
        long usedStorage = usage[0];
        long totalStorage = usage[1];
        // Integer division by 1024 three times rounds each figure down to whole GiB; for example,
        // 64,000,000,000 bytes gives 59 (59.6 truncated).
        storageText.setText(usedStorage/1024/1024/1024+"GB"+"/"+totalStorage/1024/1024/1024+"GB");
        // Width and height come from PhoneStatusUtils for this activity.
        resolutionText.setText(PhoneStatusUtils.getScreenWidth(DeviceScanActivity.this)+"x"+PhoneStatusUtils.getScreenHeight(DeviceScanActivity.this)+"\t"+"Pixes");
        openGlText.setText(PhoneStatusUtils.getOpenGlES(DeviceScanActivity.this));
        vulkanText.setText("v"+"\t"+PhoneStatusUtils.getVulkanVersion());
    }
    private void initLister(){
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
         // Goes straight to ResultActivity with type "deviceScan", skipping the progress screen.
         startActivity(new Intent(getApplicationContext(),ResultActivity.class).putExtra("type","deviceScan"));
         finish();
            }
        });
        memoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system screen that lists all installed apps.
                Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
                startActivity(intent);
            }
        });
        storageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                // The NEW_TASK flag starts the settings screen in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

// 查询可以处理意图的活动
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Must run before initData and initLister, which dereference these views. The layout ids
     * differ from the field names in several places, for example storageText uses cpu_storage.
     */
    public void initView(){
        phoneTypeText=findViewById(R.id.tv_phone_type);
        androidVersionText=findViewById(R.id.tvAndroid);
        cpuModelText=findViewById(R.id.cpu_model);
        memoryText=findViewById(R.id.memory);
        storageText=findViewById(R.id.cpu_storage);
        openGlText=findViewById(R.id.opengl_es);
        cleanButton=findViewById(R.id.cleanDeviceScan);
        resolutionText=findViewById(R.id.resolution);
        vulkanText=findViewById(R.id.vulkan);
        memoryLayout=findViewById(R.id.rl_memory);
        storageLayout=findViewById(R.id.rl_storage);
    }
}
