/*
 * Collects the launch parameters and hands them on to OhcChargeActivity. It reads etc2 and etc3
 * from its own intent, mId from the "mId" metadata through DeviceInfoUtil, and the ad ID and
 * Android ID from the "adInfo" preferences. It then starts the charge activity and closes itself.
 */
package com.zalnomex.freechargex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnomex.freechargex.common.Variable;
import com.zalnomex.freechargex.util.DeviceInfoUtil;

public class OhcInitActivity extends AppCompatActivity {
    Context ctx;

    String adId;
    String andId;
    String mId;
    String etc2;
    String etc3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //  전체화면 설정
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        ctx = this;
        Intent intent = getIntent();

        etc2 = intent.getStringExtra("etc2");
        etc3 = intent.getStringExtra("etc3");
        mId = DeviceInfoUtil.getMetaData(this, "mId");

        SharedPreferences sPrefs = ctx.getSharedPreferences("adInfo", Context.MODE_PRIVATE);
        // These locals hide the fields of the same names, so the adId and andId fields stay null.
        // A missing key gives the text "null", which reaches the page query as that literal text.
        String adId = sPrefs.getString("ADID", "null");			// 광고아이디
        String andId = sPrefs.getString("andId", "null");			// 안드로이드Id

        Variable.e("ohcLog", "debug mode...");
        Variable.e("ohcLog", "mId : " + mId);
        Variable.e("ohcLog", "etc3 : " + etc3);
        Variable.e("ohcLog", "etc2 : " + etc2);
        Variable.e("ohcLog", "andId : " + andId);

        Intent chargeIntent = new Intent(this, OhcChargeActivity.class);
        chargeIntent.putExtra("adId", adId);
        chargeIntent.putExtra("andId", andId);
        chargeIntent.putExtra("mId", mId);
        chargeIntent.putExtra("etc2", etc2);
        chargeIntent.putExtra("etc3", etc3);

        // finish runs right after the launch, so backing out of the charge screen does not return
        // here.
        startActivity(chargeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }
}
