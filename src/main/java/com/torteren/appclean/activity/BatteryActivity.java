/*
 * Shows battery charge, status, remaining time, voltage, current and total capacity, type and
 * temperature, and sends the user to the result screen with type "battery". Most values are read
 * once in initData through PhoneBatteryUtils. The temperature comes from a
 * BatteryTemperatureReceiver that is registered for ACTION_BATTERY_CHANGED in initView and
 * unregistered in onDestroy. initView has to run before initData, since initData sets the
 * receiver's callback and fills the views that initView looks up.
 */
package com.torteren.appclean.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.gyf.immersionbar.ImmersionBar;
import com.torteren.appclean.R;
import com.torteren.appclean.broadcast.BatteryTemperatureReceiver;
import com.torteren.appclean.utils.PhoneBatteryUtils;

public class BatteryActivity extends AppCompatActivity {
    private AppCompatButton resultButton;
    private BatteryTemperatureReceiver temperatureReceiver;
    private AppCompatTextView electricityText;
    private TextView batteryStatusText;
    private TextView temperatureText;
    private TextView voltageText;
    private TextView powerText;
    private TextView powerCountText;
    private TextView batteryTypeText;
    private TextView userTimeText;
    private void initLister(){
        resultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),ResultActivity.class).putExtra("type","battery"));
                finish();
            }
        });
    }
    public void initData() {
        electricityText.setText(PhoneBatteryUtils.getBatteryPower(this)+"%");
        batteryStatusText.setText(PhoneBatteryUtils.getBatteryStatus(this));
        userTimeText.setText(PhoneBatteryUtils.getRemainingTime(this));
        // Each value the receiver passes to onDataReceived replaces the temperature text, so this
        // field keeps changing while the activity lives, unlike the ones set once below.
        temperatureReceiver.setCallback(new BatteryTemperatureReceiver.BroadcastCallback() {
            @Override
            public void onDataReceived(float data) {
                temperatureText.setText(data+"℃");
            }
        });


        // Divided by 1000.0, so a reading of 4200 becomes 4.2 and shows as 4.20V; String.format
        // uses the default locale, so the decimal separator follows the device setting.
        double batteryVoltage= (PhoneBatteryUtils.getBatteryVoltage(this)/1000.0);
        voltageText.setText(String.format("%.2f",batteryVoltage)+"V");

        double batteryPower;
        int batteryLevel = PhoneBatteryUtils.getBatteryLevel(this);
        // The charge is level × capacity / 100, e.g. 50% of 4000 gives 2000mAh and 5% gives 200mAh.
        batteryPower = batteryLevel * PhoneBatteryUtils.getBatteryCapacityAll(this) / 100.0D;
        // %.0f rounds half up to whole mAh, e.g. 2000.5 shows as 2001mAh.
        powerText.setText(String.format("%.0f", batteryPower)+"mAh");
        batteryTypeText.setText(PhoneBatteryUtils.getBatteryType());
        // Formatted as a whole number, so a total capacity of 4000.0 shows as 4000mAh.
        powerCountText.setText(String.format("%.0f",PhoneBatteryUtils.getBatteryCapacityAll(this))+"mAh");
    }

    public void initView() {
        resultButton=findViewById(R.id.batterToResult);
        electricityText=findViewById(R.id.electricity);
        batteryStatusText=findViewById(R.id.tvBatteryStatus);
        temperatureText=findViewById(R.id.tvTemperature);
        voltageText=findViewById(R.id.tvVoltage);
        powerText=findViewById(R.id.tvPower);
        powerCountText=findViewById(R.id.tvPowerCount);
        batteryTypeText=findViewById(R.id.tvBatterType);
        userTimeText=findViewById(R.id.tvUserTime);
        temperatureReceiver = new BatteryTemperatureReceiver();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state soon after registering, not only on the next change.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(temperatureReceiver, intentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery);
        ImmersionBar.with(this).
                statusBarColor(R.color.common_color).
                init();
        initView();
        initData();
        initLister();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unregistering when initView never created the receiver.
        if (temperatureReceiver != null) {
            unregisterReceiver(temperatureReceiver);
        }
    }
}
