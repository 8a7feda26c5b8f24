/*
 * Prepares a WebView for later use and records the user, media and extra parameters. The layout
 * overload adds a full-size WebView to the given layout and then calls the WebView overload. That
 * overload requires a non-empty uId and a non-null WebView, and otherwise exits through
 * Function.msgAndExit with a message. It then encrypts uId with OhAes256 and reads the stored ad
 * ID. Nothing is loaded into the WebView here.
 */
package com.zalnomex.freechargex;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zalnomex.freechargex.common.Variable;
import com.zalnomex.freechargex.util.Function;
import com.zalnomex.freechargex.util.OhAes256;

public class OhcInitActivity2 {
    Context glo_ctx;
    String  glo_mId;
    String	glo_uId;
    String	glo_etc2;
    String  glo_adId;
    WebView glo_webView;

    public void setParam(Context context, LinearLayout layout, String uId, String mId, String etc2) {
        WebView addWebView;
        addWebView = new WebView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

        addWebView.setLayoutParams(params);
        layout.addView(addWebView);
        setParam(context, addWebView, uId, mId, etc2);
    }

    public void setParam(Context ctx, WebView webView, String uId, String mId, String etc2) {
        glo_ctx = ctx;
        glo_uId = uId;
        glo_mId = mId;
        glo_etc2 = etc2;
        glo_webView = webView;

        Variable.e("ohcLog", "debug mode...");
        Variable.e("ohcLog", "mId : " + glo_mId);
        Variable.e("ohcLog", "uId : " + glo_uId);

        // A null or empty uId stops setup with a message. The fields assigned above keep their
        // values, while glo_adId is left unset.
        if((uId == null || "".equals(uId)) && !"examplemedia".equals(uId)) {
            Variable.e("ohcLog", "uId is null!!");
            Function.msgAndExit(glo_ctx, "필수 파라미터 값이 존재하지 않습니다");
            return;
        }

        if(glo_webView == null) {
            Variable.e("ohcLog", "webView is null!!");
            Function.msgAndExit(glo_ctx, "layout이 잘못되었습니다.");
            return;
        }

        // If encryption throws, the error is logged and glo_uId keeps the plain value.
        try {
            OhAes256 oha = new OhAes256();

            glo_uId = oha.encryptAES(glo_uId);
        } catch(Exception e) {
            Variable.e("ohcLog", e.toString());
        }

        if(glo_ctx == null) {
            Variable.e("ohcLog", "ctx is null!!");
        } else {
            Variable.e("ohcLog", "ctx is not null!!");
        }

        // A missing "ADID" key leaves glo_adId as the text "null".
        SharedPreferences sPrefs = ctx.getSharedPreferences("adInfo", Context.MODE_PRIVATE);
        glo_adId = sPrefs.getString("ADID", "null");			// 광고아이디
    }
}
