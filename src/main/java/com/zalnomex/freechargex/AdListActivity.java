/*
 * Full-screen activity that shows an ad list. It reads the etc2 and etc3 extras from its launching
 * intent and hands its layout container to OhcCharge2, which builds a WebView inside that
 * container and fills it.
 */
package com.zalnomex.freechargex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnomex.freechargex.common.Variable;

public class AdListActivity extends AppCompatActivity {
    String uId;
    String adId;
    String adId2;
    String mId;
    String etc2;

    Context ctx;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set on the window before super.onCreate and setContentView run.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_list);
        Variable.logAble = true;

        ctx = this;
        //Input 값 사용
        Intent intent = getIntent();
        uId = intent.getStringExtra("uId");
        etc2 = intent.getStringExtra("etc2");

        LinearLayout ad_layout = findViewById(R.id.ad_layout);

        // Each activity instance gets its own OhcCharge2, which keeps this context for later
        // bridge calls.
        OhcCharge2 ohcCharge2 = new OhcCharge2();
        ohcCharge2.setAdList(ctx,ad_layout,etc2,intent.getStringExtra("etc3"));
    }


}
