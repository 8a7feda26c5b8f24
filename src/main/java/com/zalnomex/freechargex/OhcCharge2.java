/*
 * Loads a remote ad banner page into a WebView and appends stored identifiers and caller values to
 * its URL as query parameters. It also exposes a JavaScript bridge named HybridApp, through which
 * the page records and queries events in local SQLite tables, checks for or launches installed
 * apps, and opens external links. The Context overload creates and attaches a WebView, then
 * delegates to the WebView overload. That overload stores the context in glo_ctx, which every
 * bridge method relies on, so it must run before the page calls the bridge. Each bridge database
 * operation opens Using_db, runs, and closes it again, so no connection is held between calls.
 */
package com.zalnomex.freechargex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zalnomex.freechargex.common.Variable;
import com.zalnomex.freechargex.util.DeviceInfoUtil;
import com.zalnomex.freechargex.util.Function;
import com.zalnomex.freechargex.util.SqliteLst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OhcCharge2 {


    /**
     * Set by setAdList. openDB, the alert dialog and every bridge call that starts an activity or
     * queries packages read it.
     */
    Context glo_ctx;
    /**
     * Reassigned on each openDB call, so it is only usable between an openDB and the matching
     * closeDB.
     */
    SQLiteDatabase Using_db;

    /**
     * Only checked for null, cancelled or shown in this class. onPageFinished wraps cancel in a
     * try, so a null dialog there is ignored.
     */
    ProgressDialog dialog;

    Function Ft = new Function();

    /**
     * Opens or creates the database named by Ft.DB_NAME with Ft.DB_MODE. It needs glo_ctx, so a
     * call before setAdList throws a NullPointerException.
     */
    public void openDB(){
        Using_db = glo_ctx.openOrCreateDatabase(Ft.DB_NAME, Ft.DB_MODE, null);
    }
    public void closeDB(){
        Using_db.close();
    }
    /**
     * setAdList appends the query string to this field in place, and shouldOverrideUrlLoading
     * later reads its host.
     */
    String eventURL = "https://w6.ohpoint.co.kr/charge/banner/list.do";
    /**
     * Builds a WebView sized to fill its parent, adds it to adLayout, then configures and loads it
     * through the WebView overload.
     */
    public void setAdList(Context Context,LinearLayout adLayout, String etc2,String etc3)
    {

        WebView webView = new WebView(Context);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adLayout.addView(webView);

        setAdList(Context,webView,etc2,etc3);

    }

    public void setAdList(final Context context,final WebView mWebView,String etc2,String etc3)
    {
        glo_ctx = context;
        if(mWebView == null)
            Variable.e("ohcLog","webView is null!!");
        else
            Variable.e("ohcLog","webView is not null!!");


        // Looked up by DeviceInfoUtil under the key mId and sent in the URL as the mId parameter.
        final String mId = DeviceInfoUtil.getMetaData(glo_ctx,"mId");

        // A key missing from the adInfo preferences yields the literal string null, and that text
        // is sent in the URL as it is.
        SharedPreferences saveAd = context.getSharedPreferences("adInfo",0);
        String adId = saveAd.getString("ADID","null");
        String andId = saveAd.getString("andId","null");

        mWebView.setVerticalScrollbarOverlay(true);

        mWebView.getSettings().setJavaScriptEnabled(true); // 웹페이지 자바 스크립트 허용
        // Page scripts see AndroidBridge as window.HybridApp, and only its @JavascriptInterface
        // methods can be called from them.
        mWebView.addJavascriptInterface(new AndroidBridge(), "HybridApp");
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        // Mixed content mode exists only from Lollipop, which is why the version check is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Clearing the cache makes each load fetch the banner list again.
        mWebView.clearCache(true);

        Variable.e("ohcLog","adId : "+adId);
        // A failure in the table setup is only logged and does not stop the page load.
        try {
            SqliteLst.tb_DBSet(glo_ctx);
        }catch (Exception e)
        {
            Variable.e("ohcLog",e.toString());
        }

        // Each value is percent-encoded, so an etc2 of a b is sent as a%20b. The uId parameter
        // carries the andId preference.
        eventURL = eventURL+"?adId="+Uri.encode(adId);
        eventURL = eventURL+"&uId="+Uri.encode(andId);
        eventURL = eventURL+"&mId="+Uri.encode(mId);
        eventURL = eventURL+"&etc2="+Uri.encode(etc2);
        eventURL = eventURL+"&etc3="+Uri.encode(etc3);
        eventURL = eventURL+ "&ver=1.1";
        Variable.e("ohcLog","eventURL : "+eventURL);

        mWebView.loadUrl(eventURL);


        // JS alert/confirm are shown as native dialogs
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The dialog is built on glo_ctx, so that context must be able to host a dialog.
                // Because it cannot be cancelled, the page waits until OK runs result.confirm.
                new AlertDialog.Builder(glo_ctx)
                        .setTitle(" ")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new AlertDialog.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();

                // Returning true tells the WebView the alert is handled here and that it should
                // wait for the JsResult.
                return true;
            };

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(view.getContext())
                        .setTitle("  ")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new AlertDialog.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setNegativeButton("취소",
                                new AlertDialog.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.cancel();
                                    }
                                })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                result.cancel();
                            }
                        })
                        .create()
                        .show();

                return true;
            };

        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Only https links on the same host as eventURL stay in this WebView by returning
                // false. An http link, or a link to any other host, is handed to an external
                // ACTION_VIEW activity. A URL without a host gives getHost null, so the equals
                // check fails and the link goes external.
                if ("https".equals(uri.getScheme()) && Uri.parse(eventURL).getHost().equals(uri.getHost()))
                    return false;
                try {
                    // NEW_TASK lets the start work when glo_ctx is not an Activity. If no activity
                    // can handle the link, the exception is only printed and the link is still
                    // consumed.
                    glo_ctx.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    // dialog may be null here, and the empty catch swallows that as well as any
                    // failure in cancel.
                    dialog.cancel();
                } catch (Exception e) {

                }
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }


    /**
     * Bridge methods run on a WebView background thread. The handler is bound to the looper of the
     * thread that created the bridge, and goWebView and goMarket post their work to it.
     */
    private class AndroidBridge {
        Handler handler = new Handler();
        String chk = "N";

        @JavascriptInterface
        public void openDialog() {
        }

        /**
         * An install is recorded only once per e_id. If selectInstallApp already returns a
         * non-empty list, nothing is inserted.
         */
        @JavascriptInterface
        public void saveInstallApp(String e_id,String package1){
            String flag = selectInstallApp(e_id);

            Variable.e("ohcLog","flag : "+flag);

            if (flag != null && !"".equals(flag)){
                return ;
            }

            String[] cv ={"e_id","package1","usedate"};
            String[] value = {e_id,package1,"datetime('now', 'localtime')"};
            openDB();
            Ft.DB_insert(Using_db,"OHC_INSTALLAPP",cv,value);
            closeDB();
        }

        @JavascriptInterface
        public String selectInstallApp(String e_id) {
            String ss = "";

            String query = " select * from OHC_INSTALLAPP "
                    + " where e_id like ? ";
            openDB();
            Cursor cursor = Using_db.rawQuery(query,new String[]{String.valueOf(e_id)});

            cursor.moveToFirst();
            for(int i=0; i < cursor.getCount(); i++) {
                ss += cursor.getString(0).trim()+",";
                cursor.moveToNext();
            }
            cursor.close();
            closeDB();

            return ss;
        }
        @JavascriptInterface
        public String eventInfo(String gubun, String e_id, String action) throws Exception {

            String ss = "";
            Variable.e("ohcLog","gubun : "+gubun);
            if ("insert".equals(gubun)) {
                String[] cv ={"e_id","action","usedate"};
                String[] value = {e_id,"move","datetime('now', 'localtime')"};
                openDB();
                Ft.DB_insert(Using_db,"OHC_EVENTINFO",cv,value);
                closeDB();
            }else if ("del1".equals(gubun)) {
                openDB();
                Ft.DB_delete(Using_db,"OHC_EVENTINFO","e_id",e_id);
                closeDB();
            }else if ("del2".equals(gubun)) {
                openDB();
                Ft.DB_delete2(Using_db,"OHC_EVENTINFO","usedate","30");
                closeDB();
            } else if ("select".equals(gubun)) {
                String query = " select * from OHC_EVENTINFO "
                        + " where usedate > datetime('now', 'localtime', '-30 days') ";

                openDB();
                Cursor cursor = Using_db.rawQuery(query,null);

                cursor.moveToFirst();
                for(int i=0; i < cursor.getCount(); i++) {
                    // Index 1 is the second column of select *, so the result depends on the
                    // table's column order.
                    ss += cursor.getString(1).trim()+",";
                    cursor.moveToNext();
                }
                cursor.close();
                closeDB();

                Variable.e("ohcLog","ss : "+ss);

            }
            return ss;
        }

        @JavascriptInterface
        public String inquiryEventInfo(String gubun, String e_id, String e_name) throws Exception {

            String ss = "";
            List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
            if ("insert".equals(gubun)) {
                String[] cv ={"e_id","e_name","usedate"};
                String[] value = {e_id,e_name,"datetime('now', 'localtime')"};
                openDB();
                Ft.DB_insert(Using_db,"OHC_INQUIRY",cv,value);
                closeDB();
            }else if ("del1".equals(gubun)) {
                openDB();
                Ft.DB_delete(Using_db,"OHC_INQUIRY","e_id",e_id);
                closeDB();
            }else if ("del2".equals(gubun)) {
                openDB();
                Ft.DB_delete2(Using_db,"OHC_INQUIRY","usedate","7");
                closeDB();
            }else if ("select".equals(gubun)) {
                String query = " select * from OHC_INQUIRY "
                        + " where usedate > datetime('now', 'localtime', '-30 days') ";

                openDB();
                Cursor cursor = Using_db.rawQuery(query,null);

                cursor.moveToFirst();
                for(int i=0; i < cursor.getCount(); i++) {
                    ss += cursor.getString(1).trim()+",";
                    cursor.moveToNext();
                }
                cursor.close();
                closeDB();

                Variable.e("ohcLog","ss : "+ss);

            }
            return ss;
        }

        @JavascriptInterface
        public void closeDialog() {
            // The null check lets the page call this before any dialog exists.
            if (dialog != null)
                dialog.cancel();
        }
        @JavascriptInterface
        public void controllDialog() {
            if (dialog == null)
                return;
            if(dialog.isShowing()){
                dialog.cancel();
            } else {
                dialog.show();
            }

        }

        @JavascriptInterface
        public void sendMail(final String address) {

            Intent email = new Intent(android.content.Intent.ACTION_SEND);
            email.setType("text/plain");
            //받는사람
            email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{address});
            //제목
            email.putExtra(android.content.Intent.EXTRA_SUBJECT, "제목");
            //내용
            email.putExtra(android.content.Intent.EXTRA_TEXT, "내용");
            glo_ctx.startActivity(Intent.createChooser(email, "이메일 전송").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }


        ////////////////////////////////////openApp////////////////////////////////////////////////
        @JavascriptInterface
        public void openApp(String package1) throws Exception {
            Variable.e("ohcLog","package1 : "+package1);
            // getLaunchIntentForPackage returns null when the package is absent or has no launcher
            // activity, and then the call does nothing.
            Intent intent = glo_ctx.getPackageManager().getLaunchIntentForPackage(package1);
            if (intent == null) return;
            glo_ctx.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }



        ////////////////////////////////////rewardChk는 리워드 체크/////////////////////////////////////////////
        @JavascriptInterface
        public String rewardChk(String pkgName){
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> rList = glo_ctx.getPackageManager().queryIntentActivities(i, 0);
            String chk = "N";
            if (rList != null)
            {
                for (ResolveInfo res : rList)
                {
                    if (pkgName.equals(res.activityInfo.packageName))
                    {
                        //param1으로 들어온 패키지명이 res의 패키지명과 같은것이 있다면 설치한 앱..
                        chk = "Y";
                    }
                }
            }

            return chk;
        }
        @JavascriptInterface
        public void goWebView(final String url){
            // Posting through the handler moves startActivity off the JavaScript bridge thread. A
            // failure, such as no matching activity, is only printed.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        glo_ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
        @JavascriptInterface
        public void goMarket(final String url) throws Exception {
            // Follows the same flow as goWebView, so any URI that some activity can view is
            // opened.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                        glo_ctx.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }


}
