/*
 * Shows a coin-charging screen that combines paid in-app purchases with a list of offerwall
 * providers and displays the user's current point balance. The reward keys come from a
 * string-array resource that is loaded once and shared by the list adapter, the session setup and
 * the click handler, so a list position maps directly to an array index. The four charge buttons
 * pass fixed product indexes 0 to 3 to a billing manager that is created lazily. A purchase
 * result, like the point request sent on every onStart, updates both the stored member point and
 * the on-screen text. The billing manager is released in onDestroy.
 */
package com.quadelia.core.Activity.InApp;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.quadelia.core.Activity.User.Inventory.CInventoryActivity;
import com.quadelia.core.Apapter.Reward.CRewardAdapter;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.HttpConnect.User.Point.CPointConnect;
import com.quadelia.core.HttpConnect.User.Point.IPointConnectDelegate;
import com.quadelia.core.InAppRequest.CBillingManager;
import com.quadelia.core.InAppRequest.IBillingManager;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Encrypt.CAESCrypt;
import com.quadelia.toolbox.Ulit.Result.CResultNumber;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.brabelor.lib.BrabelorSession;
import com.kyad.adlibrary.AppAllOfferwallSDK;
import com.nextapps.naswall.NASWall;
import com.zalnomex.freechargex.OhcInit;
import com.zalnomex.freechargex.OhcInitActivity;
import com.eltetec.offerwall.EltetecOfferwall;

import java.util.Arrays;

import kr.ive.offerwall_sdk.IveOfferwall;
import kr.ive.offerwall_sdk.IveOfferwallStyle;

import net.flexplatform.sdk.FlexTools;

public class CInAppActivity extends CAppActivity implements IBillingManager, IPointConnectDelegate, AppAllOfferwallSDK.AppAllOfferwallSDKListener {
    /**
     * Each id here gets this activity as its click listener in createButton; an id added here
     * without a branch in onClick is handled only by super.onClick.
     */
    private static final int[] BUTTON_ID_LIST       = {
            R.id.activity_inapp_inventory_button,
            R.id.activity_inapp_charge_01_button,
            R.id.activity_inapp_charge_02_button,
            R.id.activity_inapp_charge_03_button,
            R.id.activity_inapp_charge_04_button,
    };

    /**
     * Set in onPause and cleared in onResume, so onResume can tell a return to this screen from
     * the first resume after creation.
     */
    private boolean             m_bPaused;

    private RecyclerView        m_pListView;
    private CRewardAdapter      m_pAdapter;
    private CBillingManager     m_pInAppBillingManager;
    private TextView            m_pPointTextView;

    /**
     * Cached copy of the reward_list string array; it stays null until getRewardList first reads
     * it.
     */
    private String[]            m_pRewardList;

    public static void start(final Context pContext) {
        showMoveActivity(pContext, CInAppActivity.class);
    }

    // ************************************************** < LifeCycle > ************************************************** //
    @Override
    protected void onStart() {
        super.onStart();

        // Requested on each start rather than once, so the balance is fetched again after coming
        // back from an offerwall or another screen; this activity implements the point delegate
        // callbacks further down.
        CPointConnect.create(this).requestPoint(getAppType(), getMemberFileStory().getUserID());
    }

    @Override
    protected void onResume() {
        // The offerwall list is refreshed only when coming back from a pause; the first resume
        // skips it because m_bPaused starts out false.
        if (isPaused() == true) {
            EltetecOfferwall.getInstance().refreshOfferwall();

            setPaused(false);
        }


        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        setPaused(true);
    }

    @Override
    protected int getResourceID() {
        return R.layout.activity_inapp;
    }

    @Override
    protected void create() {
        createListView();
        createButton();
        createSession();
        // Called only for its side effect: the first call creates and initialises the billing
        // manager so it is ready before any charge button is pressed.
        getInAppBillingManager();
    }
    // ************************************************** < LifeCycle > ************************************************** //

    // ************************************************** < Initialize > ************************************************** //
    private void createListView() {
        // The adapter and onClickReward index the same cached array, so list position p resolves
        // to getRewardList()[p].
        getAdapter().setList(Arrays.asList(getRewardList()));

        getListView().setAdapter(getAdapter());
    }

    private void createButton() {
        for(final int iButtonID : BUTTON_ID_LIST) {
            findViewById(iButtonID).setOnClickListener(this);
        }
    }

    /**
     * Only the providers that need early setup are initialised here; the others are set up on
     * demand in their show method, and keys with no matching case are ignored.
     */
    private void createSession() {
        for(final String strReward : getRewardList()) {
            switch(strReward) {
                case "APP_ALL": {
                    AppAllOfferwallSDK.getInstance().initOfferWall(this, getString(R.string.APP_ALL_API_KEY), getSenderUserData());
                } break;
                case "OH_POINT": {
                    new OhcInit().init(this);
                } break;
            }
        }
    }
    // ************************************************** < Initialize > ************************************************** //

    // ************************************************** < Is > ************************************************** //
    private boolean isPaused() {
        return m_bPaused;
    }
    // ************************************************** < Is > ************************************************** //

    // ************************************************** < Get > ************************************************** //
    private String getSenderUserData() {
        // Every provider receives this value as the user id: the app type and user id joined by an
        // underscore and then encrypted, so app type A and user id 42 give the encrypted form of
        // "A_42".
        return CAESCrypt.getEncrypt(getAppType() + "_" + getMemberFileStory().getUserID());
    }

    private String[] getRewardList() {
        if(m_pRewardList == null) {
            m_pRewardList = getResources().getStringArray(R.array.reward_list);
        }

        return m_pRewardList;
    }

    private TextView getPointTextView() {
        if(m_pPointTextView == null) {
            m_pPointTextView = findViewById(R.id.activity_inapp_point_text_view);
        }

        return m_pPointTextView;
    }

    private RecyclerView getListView() {
        if(m_pListView == null) {
            m_pListView = findViewById(R.id.activity_inapp_charge_list_view);
        }

        return m_pListView;
    }

    private CRewardAdapter getAdapter() {
        if(m_pAdapter == null) {
            m_pAdapter = CRewardAdapter.create(this);
        }

        return m_pAdapter;
    }

    private CBillingManager getInAppBillingManager() {
        if(m_pInAppBillingManager == null) {
            m_pInAppBillingManager = CBillingManager.create(this, this);
            m_pInAppBillingManager.init();
        }

        return m_pInAppBillingManager;
    }
    // ************************************************** < Get > ************************************************** //

    // ************************************************** < Set > ************************************************** //
    private void setPaused(final boolean bPause) {
        m_bPaused = bPause;
    }

    /**
     * Formats and displays the balance without storing it, so each caller also writes the value to
     * the member store.
     */
    private void setPoint(final int iPoint) {
        getPointTextView().setText(CResultNumber.getNumber(iPoint));
    }
    // ************************************************** < Set > ************************************************** //

    // ************************************************** < Request > ************************************************** //
    private void requestReward(final String strKey) {
        // Keys must match the reward_list entries exactly; an unknown key falls through every case
        // and nothing opens.
        switch(strKey) {
            case "NAS": {
                showNAS();
            } break;
            case "APP_ALL": {
                showAppAll();
            } break;
            case "AD_SYNC": {
                showAdSync();
            } break;
            case "IVE": {
                showIVE();
            } break;
            case "FLEX": {
                showFlex();
            } break;
            case "OH_POINT": {
                showOHPoint();
            } break;
            case "ELTETEC": {
                showEltetec();
            } break;
        }
    }

    private void showNAS() {
        // The SDK is initialised each time the list is opened instead of once at creation.
        NASWall.init(this, false);

        NASWall.open(this, getSenderUserData());
    }

    private void showAppAll() {
        // A false return is shown as a toast; this SDK is initialised only in createSession, and
        // only when APP_ALL appears in the reward list.
        if (!AppAllOfferwallSDK.getInstance().showAppAllOfferwall(this)) {
            Toast.makeText(this, "SDK initialization error.", Toast.LENGTH_SHORT).show();
        }
    }

    private void showAdSync() {
        BrabelorSession.setDebug(false);
        BrabelorSession.init(this);

        // NoClassDefFoundError is caught so that a missing SDK class only prints a stack trace
        // instead of ending the activity with an error.
        try {
            BrabelorSession.setUserId(getSenderUserData());
            BrabelorSession.setMarket("google");
            BrabelorSession.showAdsyncList(this);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    private void showFlex() {
        FlexTools.FlexAdList(this, getString(R.string.FLEX_API_KEY), getSenderUserData(), "PORTRAIT");
    }

    private void showOHPoint() {
        final Intent intent = new Intent(this, OhcInitActivity.class);
        intent.putExtra("etc2", getSenderUserData());

        // The etc3 extra is added only when the URL resource is not blank, so the launched
        // activity otherwise receives only etc2.
        if(CResultText.isBlankText(getString(R.string.OH_POINT_URL)) == false) {
            intent.putExtra("etc3", getString(R.string.OH_POINT_URL));
        }

        startActivity(intent);
    }

    private void showIVE() {
        final IveOfferwall.UserData userData = new IveOfferwall.UserData(getSenderUserData());
        final IveOfferwallStyle     style    = new IveOfferwallStyle();

        style.setType("NORMAL");

        IveOfferwall.openActivity(this, userData, style);
    }

    private void showEltetec() {
        final EltetecOfferwall eltetecOfferwall = EltetecOfferwall.getInstance();
        // Initialised with the API key and encrypted user id on each open, before its activity
        // starts; onResume later refreshes this same singleton after the user returns.
        eltetecOfferwall.init(this, getString(R.string.ELTETEC_API_KEY), getSenderUserData());

        eltetecOfferwall.startEltetecOfferwallActivity(this);
    }
    // ************************************************** < Request > ************************************************** //

    // ************************************************** < Adapter > ************************************************** //
    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Charge buttons 01 to 04 map to product indexes 0 to 3 of the billing manager.
        if(v.getId() == R.id.activity_inapp_inventory_button) {
            CInventoryActivity.start(this);
        } else if(v.getId() == R.id.activity_inapp_charge_01_button) {
            getInAppBillingManager().requestItem(0);
        } else if(v.getId() == R.id.activity_inapp_charge_02_button) {
            getInAppBillingManager().requestItem(1);
        } else if(v.getId() == R.id.activity_inapp_charge_03_button) {
            getInAppBillingManager().requestItem(2);
        } else if(v.getId() == R.id.activity_inapp_charge_04_button) {
            getInAppBillingManager().requestItem(3);
        }
    }

    /**
     * Called with an adapter position; iPosition must be a valid index into the reward list, or
     * the array access throws.
     */
    public void onClickReward(final int iPosition) {
        requestReward(getRewardList()[iPosition]);
    }

    @Override
    public void didFinishInAppResult(final int iPoint) {
        // Stored before it is displayed, so the member store and the text view show the same
        // purchase result.
        getMemberFileStory().setPoint(iPoint);

        setPoint(iPoint);
    }

    /**
     * Purchase errors are ignored here, and the displayed balance stays as it was.
     */
    @Override
    public void didFinishInAppError() {

    }

    @Override
    public void didFinishPointResult(final int iPoint) {
        getMemberFileStory().setPoint(iPoint);

        setPoint(iPoint);
    }

    @Override
    public void didFinishPointError() {

    }

    @Override
    public void AppAllOfferwallSDKCallback(int result) {
        // Only result codes 0, -1, -2 and -3 show a toast; any other code produces no feedback.
        switch (result) {
            case 0:
                Toast.makeText(this, "성공", Toast.LENGTH_SHORT).show();
                break;
            case -1:
                Toast.makeText(this, "잘못 된 유저아이디입니다.", Toast.LENGTH_SHORT).show();
                break;
            case -2:
                Toast.makeText(this, "오퍼월 KEY를 확인해주세요.", Toast.LENGTH_SHORT).show();
                break;
            case -3:
                Toast.makeText(this, "고객님의 폰으로는 무료충전소를 이용하실 수 없습니다. 고객센터에 문의해주세요.", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected String getTitleText() {
        return "코인충전소";
    }

    @Override
    protected void onDestroy() {
        // Releases the billing manager created in create() before the base class runs its own
        // destroy.
        getInAppBillingManager().release();

        super.onDestroy();
    }
    // ************************************************** < Adapter > ************************************************** //
}
