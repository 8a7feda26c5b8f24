/*
 * Runs one-time in-app purchases through the Play Billing client and reports the points credited
 * by the server back to an IBillingManager. After create, init starts the billing connection, and
 * onBillingSetupFinished marks it connected and handles any purchases already owned. requestItem
 * looks up the product at the given index of the in_app_item_list resource and launches the
 * purchase flow. Each purchased item is consumed, and a successful consumption sends the order to
 * the server through CInAppResultConnect, whose callbacks are relayed to the delegate.
 */
package com.quadelia.core.InAppRequest;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.quadelia.core.HttpConnect.InApp.Result.CInAppResultConnect;
import com.quadelia.core.HttpConnect.InApp.Result.IInAppResultConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;

import java.util.ArrayList;
import java.util.List;

public class CBillingManager implements BillingClientStateListener, PurchasesUpdatedListener, ConsumeResponseListener, IInAppResultConnectDelegate {

    private Activity m_pActivity;
    private IBillingManager m_pDelegate;
    private BillingClient m_pBillingClient;

    /**
     * Purchase most recently passed to handlePurchase in the PURCHASED state. onConsumeResponse
     * reads it to build the server request, so it must still refer to the consumed purchase when
     * that callback arrives.
     */
    private Purchase m_pBuyPurchase;

    private int m_nSelectIndex;
    private int m_nResponseCode;

    /**
     * Set only by the billing setup and disconnect callbacks; requestItem does nothing while it is
     * false.
     */
    private boolean m_bConnected;

    public static CBillingManager create(Activity a_pActivity, IBillingManager a_pDelegate){
        CBillingManager pBilling = new CBillingManager();
        pBilling.setActivity(a_pActivity);
        pBilling.setDelegate(a_pDelegate);
        return pBilling;
    }

    /**
     * Must be called before requestItem, because the manager stays disconnected until
     * onBillingSetupFinished reports OK.
     */
    public void init(){
        getBillingClient().startConnection(this);
    }

    private Activity getActivity(){return m_pActivity;}

    private int getSelectIndex(){return m_nSelectIndex;}
    private int getResponseCode(){return m_nResponseCode;}

    /**
     * Read from the activity's string resources, so the activity must still be usable when
     * consumption completes.
     */
    private String getAppType(){
        return getActivity().getResources().getString(R.string.app_type);
    }

    private String[] getBuyItems(){
        return getActivity().getResources().getStringArray(R.array.in_app_item_list);
    }

    /**
     * The index must lie within the resource array or an ArrayIndexOutOfBoundsException is thrown;
     * for example, index 2 needs at least three entries.
     */
    private String getBuyItemType(int a_nIndex){
        return getActivity().getResources().getStringArray(R.array.in_app_item_list)[a_nIndex];
    }

    /**
     * Built lazily on first use with this object as the purchase listener; after release, the next
     * call builds a new client.
     */
    private BillingClient getBillingClient(){

        if(m_pBillingClient == null){
            m_pBillingClient = BillingClient.newBuilder(getActivity()).enablePendingPurchases().setListener(this).build();
        }
        return m_pBillingClient;
    }

    private Purchase getBuyPurchase(){return m_pBuyPurchase;}

    private IBillingManager getDelegate(){return m_pDelegate;}

    private void setActivity(Activity a_pActivity){this.m_pActivity = a_pActivity;}
    private void setConnected(boolean a_bState){this.m_bConnected = a_bState;}
    private void setSelectIndex(int a_nIndex){  this.m_nSelectIndex = a_nIndex;}

    private void setResponseCode(int a_nCode){
        this.m_nResponseCode = a_nCode;
    }
    private void setBuyPurchase(Purchase a_pPurchase){ this.m_pBuyPurchase = a_pPurchase;}
    private void setDelegate(IBillingManager a_pDelegate){this.m_pDelegate = a_pDelegate;}

    private boolean isConnected(){return m_bConnected;}


    /**
     * Returns silently when not connected. The query asks for a single SKU, so only the first
     * detail entry is used; if the lookup fails or returns nothing, no flow starts and the
     * delegate is not told.
     */
    public void requestItem(int a_nIndex){
        if(isConnected()){
            setSelectIndex(a_nIndex);
            List<String> skuList = new ArrayList<> ();
            skuList.add(getBuyItemType(a_nIndex));
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();
            getBillingClient().querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                    // Only the launch result is stored here; the actual purchase outcome arrives
                    // later through onPurchasesUpdated.
                    setResponseCode(getBillingClient().launchBillingFlow(getActivity(), flowParams).getResponseCode());
                }
            });
        }
    }

    /**
     * Purchases in any other state, such as pending, are neither consumed nor reported.
     */
    public void handlePurchase(Purchase a_pPurchase){
        if(a_pPurchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
            setBuyPurchase(a_pPurchase);
            String purchaseToken = a_pPurchase.getPurchaseToken();

            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchaseToken)
                            .build();
            // Consuming lets the same product be bought again; the outcome arrives in
            // onConsumeResponse.
            getBillingClient().consumeAsync(consumeParams, this);
        }
    }
    private void processExistingRefund(String purchaseToken){
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        getBillingClient().acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
        });

    }
    @Override
    public void onBillingServiceDisconnected() {
        setConnected(false);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {


        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
            setConnected(true);
            // Purchases bought earlier but never consumed are handled now, and each one overwrites
            // the stored purchase in turn.
            getBillingClient().queryPurchasesAsync(BillingClient.SkuType.INAPP, (billingResult1, list) -> {
                for (Purchase purchase : list){
                    handlePurchase(purchase);
                }
            });
        }else{
            Log.i("TEST","결제 진행 불가");
            setConnected(false);
        }
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Cancelled or failed purchase updates are dropped without a delegate callback.
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null){
            for (Purchase purchase : purchases){
                handlePurchase(purchase);
            }
        }
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String s) {
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
            CInAppResultConnect.create(this).requestInAppItem(
                    getAppType(), CMemberFileStory.getInstance().getUserID(), getBuyPurchase().getOrderId(),
                    getBuyPurchase().getOriginalJson(), getBuyPurchase().getSignature(), getBuyPurchase().getSkus().get(0)
            );
        }
    }

    /**
     * Relays the point value the server returned for the credited purchase.
     */
    @Override
    public void didFinishInAppResult(int a_nPoint) {
        if(getDelegate() != null){
            getDelegate().didFinishInAppResult(a_nPoint);
        }
    }

    @Override
    public void didFinishInAppError() {
        if(getDelegate() != null){
            getDelegate().didFinishInAppError();
        }
    }

    /**
     * Only clears the client reference; a later call that needs the client builds a new one.
     */
    public void release(){
        m_pBillingClient = null;
    }
}
