/*
 * Shows a full-screen WebView that loads a remote banner list page, passing the launch extras as
 * query parameters. It also exposes a JavaScript bridge named HybridApp, through which the page
 * writes and reads event, inquiry and installed-app rows in a local SQLite database, checks for or
 * launches installed apps, and opens outside links. Each database branch of the bridge opens the
 * database, runs one operation and closes it again through openDB and closeDB, so no handle is
 * kept between calls. Page alerts and confirms appear as native dialogs, and links to other hosts
 * are handed to the system. The back key either asks the page to clear its detail view or finishes
 * the activity, depending on a flag the page sets through the bridge.
 */
package com.zalnomex.freechargex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnomex.freechargex.common.Variable;
import com.zalnomex.freechargex.util.Function;
import com.zalnomex.freechargex.util.SqliteLst;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OhcChargeActivity extends AppCompatActivity {
    /**
     * Opens or creates the database named by the Function instance's DB_NAME and DB_MODE and keeps
     * the handle in Using_db, which the next call overwrites. Each call must therefore be paired
     * with closeDB before the next open.
     */
    public void openDB() {
        this.Using_db = super.openOrCreateDatabase(this.function.DB_NAME, this.function.DB_MODE, null);
    }

    /**
     * Closes the handle stored by the last openDB, so it must only run after openDB.
     */
    public void closeDB() {
        this.Using_db.close();
    }

    Context ctx;
    ProgressDialog dialog;
    LinearLayout layout;

    SQLiteDatabase Using_db;

    Function function = new Function();
    WebView webView;
    /**
     * onCreate appends the query string to this base address, and shouldOverrideUrlLoading
     * compares each link's host against this address's host.
     */
    String eventURL = "https://api.example/charge/banner/list.do";
    /**
     * exitTimer sets this to 1 and back to 0 two seconds later; onKeyDown only logs it.
     */
    int appExit = 0;

    /**
     * The page sets this through changeActivationDetailView. onKeyDown reads it to choose between
     * clearing the page's detail view and finishing.
     */
    boolean activationDetailView = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //  전체화면 설정
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        OhcChargeActivity myApp = this;
        ctx = this;
        Intent intent = getIntent();
        String adId = intent.getStringExtra("adId");
        String andId = intent.getStringExtra("andId");
        String mId = intent.getStringExtra("mId");
        String etc2 = intent.getStringExtra("etc2");
        String etc3 = intent.getStringExtra("etc3");

        // Tables are set up before the page can reach the database through the bridge; a failure
        // is only logged, so the page still loads.
        try {
            SqliteLst.tb_DBSet(this);
        } catch (Exception e) {
            Variable.e("ohcLog", e.toString());
        }

        // Each value is percent-encoded before it is appended, for example an adId of "a b" is
        // sent as "a%20b", so spaces or '&' cannot break the query string.
        eventURL = eventURL + "?adId=" + Uri.encode(adId);
        eventURL = eventURL + "&uId=" + Uri.encode(andId);
        eventURL = eventURL + "&mId=" + Uri.encode(mId);
        eventURL = eventURL + "&etc2=" + Uri.encode(etc2);
        eventURL = eventURL + "&etc3=" + Uri.encode(etc3);
        eventURL = eventURL + "&ver=" + "1.1";

        Variable.e("ohcLog", "eventURL : " + eventURL);

        layout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        layout.setLayoutParams(layoutParam);
        layout.setOrientation(LinearLayout.VERTICAL);

        webView = new WebView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

        webView.setLayoutParams(params);
        webView.setVerticalScrollbarOverlay(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Only methods marked @JavascriptInterface are reachable from page scripts, which call
        // them as HybridApp.methodName(...).
        webView.addJavascriptInterface(new AndroidBridge(), "HybridApp");

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // setMixedContentMode exists only from API 21. Compatibility mode lets the page load some
        // plain-HTTP subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        layout.addView(webView);
        setContentView(layout);

        webView.loadUrl(eventURL);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(myApp)
                        .setTitle("  ")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        result.confirm();
                                    }
                                })
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            };

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
            {
                // Every path resolves the JsResult: OK confirms, while the cancel button and
                // dismissal both cancel, so the page's confirm() returns false in both of those
                // cases.
                new AlertDialog.Builder(view.getContext())
                        .setTitle("  ")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                })
                        .setNegativeButton("취소",
                                new DialogInterface.OnClickListener() {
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
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Cancels the loading dialog once any page finishes. Any exception, including a
                // null dialog, is swallowed, so finishing a page cannot crash the activity.
                try {
                    dialog.cancel();
                } catch(Exception e) {
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the same host as eventURL stay in the WebView, because returning false
                // lets it load them. A tel: link has no host, so getHost returns null, equals is
                // false, and the link goes to the system.
                if (Uri.parse(eventURL).getHost().equals(Uri.parse(url).getHost())) {
                    return false;
                }
                // If no app can handle the link, the error is logged and true is still returned,
                // so the WebView drops the link.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Variable.e("ohcLog", e.toString());
                }
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Variable.e("ohcLog", "keyCode : " + keyCode);
        int keyCode2 = KeyEvent.KEYCODE_BACK;
        Variable.e("ohcLog", "keyCode2 : " + keyCode2);

        // The back key is always consumed here. A null event comes from windowClose and always
        // finishes the activity. A real key press finishes only when the page has no detail view
        // open.
        if (keyCode == keyCode2) {
            try {
                Variable.e("ohcLog", "appExit : " + appExit);
                if(event == null) {
                    finish();
                } else {
                    if(activationDetailView) {
                        // The back press is handed to the page's viewClear function, and the
                        // activity stays open while activationDetailView is true.
                        webView.loadUrl("javascript:viewClear()");
                    } else {
                        finish();
                    }
                }
            } catch (Exception e) {
                Variable.e("ohcLog", e.toString());
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every call creates a new Timer whose background thread resets appExit to 0 after 2000 ms.
     */
    public void exitTimer() {
        appExit = 1;
        TimerTask task = new TimerTask() {
            public void run() {
                try {
                    appExit = 0;
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        };

        Timer timer = new Timer();
        timer.schedule(task, 2000L);
    }

    /**
     * The page calls these methods from a WebView worker thread rather than the main thread, so
     * goMarket and goWebView post their work through handler.
     */
    private class AndroidBridge {
        /**
         * Created in onCreate, so this Handler is bound to the main thread's looper.
         */
        Handler handler = new Handler();
        String chk = "N";

        @JavascriptInterface
        public void goMarket(String url) throws Exception {
            handler.post(new Runnable() {
                public void run() {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public String eventInfo(String chk, String e_id, String topInfo) throws Exception {
            String[] DB_Field;
            String[] val;
            String ss = "";

            if("insert".equals(chk)) {
                DB_Field = new String[] {"e_id", "action", "usedate"};
                val = new String[] {e_id, "move", "datetime('now', 'localtime')"};

                openDB();
                function.DB_insert(Using_db, "OHC_EVENTINFO", DB_Field, val);
                closeDB();
            } else if("del1".equals(chk)) {
                openDB();
                function.DB_delete(Using_db, "OHC_EVENTINFO", "e_id", e_id);
                closeDB();
            } else if("del2".equals(chk)) {
                openDB();
                function.DB_delete2(Using_db, "OHC_EVENTINFO", "usedate", "30");
                closeDB();
            } else if("select".equals(chk)) {
                // 전체 추출
                String sql = " select * from OHC_EVENTINFO "
                        + " where usedate > datetime('now', 'localtime', '-30 days') ";

                openDB();
                Cursor cursor = Using_db.rawQuery(sql, null);
                // The loop runs getCount times after moveToFirst, so an empty result returns "".
                // Column 1 is the second column of select *. Two rows holding "e1" and "e2" give
                // "e1,e2,", with a trailing comma.
                cursor.moveToFirst();

                for(int i=0; i < cursor.getCount(); i++) {
                    ss += cursor.getString(1).trim() + ",";
                    cursor.moveToNext();
                }

                cursor.close();
                closeDB();
            }

            return ss;
        }

        @JavascriptInterface
        public String inquiryEventInfo(String chk, String e_id, String title) throws Exception {
            ArrayList<String> result = new ArrayList<String>();
            String[] DB_Field;
            String[] val;
            String ss = "";

            if("insert".equals(chk)) {
                DB_Field = new String[] {"e_id", "e_name", "usedate"};
                val = new String[] {e_id, title, "datetime('now', 'localtime')"};

                openDB();
                function.DB_insert(Using_db, "OHC_INQUIRY", DB_Field, val);
                closeDB();
            } else if("del1".equals(chk)) {
                openDB();
                function.DB_delete(Using_db, "OHC_INQUIRY", "e_id", e_id);
                closeDB();
            } else if("del2".equals(chk)) {
                openDB();
                function.DB_delete2(Using_db, "OHC_INQUIRY", "usedate", "7");
                closeDB();
            } else if("select".equals(chk)) {
                // 전체 추출
                String sql = " select * from OHC_INQUIRY "
                        + " where usedate > datetime('now', 'localtime', '-30 days') ";

                openDB();
                Cursor cursor = Using_db.rawQuery(sql, null);
                cursor.moveToFirst();

                for(int i=0; i < cursor.getCount(); i++) {
                    ss += cursor.getString(1).trim() + ",";
                    cursor.moveToNext();
                }

                cursor.close();
                closeDB();
                Variable.e("ohcLog", "ss : " + ss);
            }

            return ss;
        }

        @JavascriptInterface
        public void goWebView(String url) {
            handler.post(new Runnable() {
                public void run() {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void saveInstallApp(String e_id, String package1) {
            String flag = "";
            flag = selectInstallApp(e_id);

            Variable.e("ohcLog", "flag : " + flag);
            if(flag != null && !"".equals(flag)) return;

            String[] DB_Field = new String[] {"e_id", "package1", "usedate"};
            // The trailing comma is legal Java, and the array still holds three values.
            String[] val = new String[] {e_id, package1, "datetime('now', 'localtime')",};

            openDB();
            function.DB_insert(Using_db, "OHC_INSTALLAPP", DB_Field, val);
            closeDB();
        }

        @JavascriptInterface
        public String selectInstallApp(String e_id) {
            String sql = " select * from OHC_INSTALLAPP "
                    + " where e_id like ? ";
            String ss = "";

            openDB();
            Cursor cursor = Using_db.rawQuery(sql, new String[] {String.valueOf(e_id)});
            cursor.moveToFirst();

            for(int i=0; i < cursor.getCount(); i++) {
                ss += cursor.getString(0).trim() + ",";
                cursor.moveToNext();
            }

            cursor.close();
            closeDB();

            return ss;
        }

        @JavascriptInterface
        public String rewardChk(String pkg) {
            String chk = "N";

            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            PackageManager pkManager = ctx.getPackageManager();
            List<ResolveInfo> appList = pkManager.queryIntentActivities(mainIntent, 0);

            if(appList != null) {
                for (ResolveInfo element : appList) {
                    if(pkg.equals(element.activityInfo.packageName)) {
                        chk = "Y";
                    }
                }
            }

            return chk;
        }

        @JavascriptInterface
        public void openApp(String pkg) throws Exception {
            Variable.e("ohcLog", "package1 : " + pkg);

            PackageManager pkgManager = ctx.getPackageManager();
            Intent intent = pkgManager.getLaunchIntentForPackage(pkg);
            if (intent == null) return;
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        @JavascriptInterface
        public void windowClose() {
            Variable.e("ohcLog", "window close!!");
            OhcChargeActivity.this.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        }

        @JavascriptInterface
        public void sendMail(String mailAddr) {
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("text/plain");

            String [] address = {mailAddr};
            email.putExtra(Intent.EXTRA_EMAIL, address);
            email.putExtra(Intent.EXTRA_SUBJECT, "제목"); // 제목
            email.putExtra(Intent.EXTRA_TEXT, "내용");    // 내용
            startActivity(Intent.createChooser(email, "이메일 전송"));
        }

        @JavascriptInterface
        public void changeActivationDetailView(boolean bDetailView) {
            activationDetailView = bDetailView;
        }
    }
}
