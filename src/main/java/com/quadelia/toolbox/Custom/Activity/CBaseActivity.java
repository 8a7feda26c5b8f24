/*
 * Base screen that fixes the setup order in onCreate. First the init hook runs, then the layout
 * from getResourceID is set if it is nonzero, then an optional toolbar gets its back icon and
 * title, and then create runs. Subclasses change this behaviour by overriding hooks such as
 * getTitleText, getBackImageResource, getToolbar and isDoubleBackKey. The class also offers static
 * helpers for starting activities, toggles for the window flags, transition animations chosen by
 * E_ANIMATION_TYPE, and a back-press path that can ask for a second press within two seconds,
 * using one toast that is reused.
 */
package com.quadelia.toolbox.Custom.Activity;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quadelia.toolbox.R;

public abstract class CBaseActivity extends AppCompatActivity
        implements View.OnClickListener {

    public enum E_ANIMATION_TYPE {
        NONE,       // 액티비티 이동시 애니메이션이 없는 타입
        ALPHA,      // 액티비티 이동시 알파 애니메이션 타입
        TOP_BOTTOM, // 액티비티 이동시 상단(popup_top) 애니메이션 타입
        BOTTOM_TOP, // 액티비티 이동시 하단(popup_bottom) 애니메이션 타입
        SCALE,      // 액티비티 이동시 크기 애니메이션 타입
    }

    /**
     * Length of the double back press window, in milliseconds.
     */
    private final long      BACK_KEY_DELAY_TIME  = 2000;
    /**
     * Starts at 0, so the first press always lands outside the window, since the current time is
     * far above 0 + 2000.
     */
    private long            m_lBackKeyPressedTime;
    /**
     * One toast is kept so repeated presses update its text instead of stacking new toasts, and it
     * is cancelled on exit.
     */
    private Toast           m_pToast;

    protected static Intent getIntent (Context pContext, Class pTarget) {

        Intent pIntent = new Intent(pContext, pTarget);
        pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 액티비티가 아닌 context에서도 시작할 수 있도록 한다.

        return pIntent;
    }

    protected static void showMoveActivity (Context pContext, Intent pIntent) {
        // A service (the push service's notification view) can only start an activity in a new task.
        if(pContext instanceof Service) pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pContext.startActivity(pIntent);
    }

    protected static void showMoveActivity (Context pContext, Class pTarget) {
        pContext.startActivity(getIntent(pContext, pTarget));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // init runs before setContentView, so no layout views exist yet while it runs.
        init();

        // A subclass that returns 0 skips setContentView. In that case the toolbar and title
        // lookups below find nothing unless the subclass sets its own content view.
        if ( getResourceID() != 0 ) {
            setContentView(getResourceID());
        }

        // getToolbar does a fresh findViewById each time and returns null when the layout has no
        // main_tool_bar, which skips this block. Home-as-up makes the navigation icon tap arrive
        // as android.R.id.home in onOptionsItemSelected.
        if ( getToolbar() != null ) {
            getToolbar().setNavigationIcon(getBackImageResource());
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        if ( getTitleTextView() != null ) {
            getTitleTextView().setText(getTitleText());
        }

        // create runs last, so a subclass already sees the layout, the toolbar and the title.
        create();
    }

    protected E_ANIMATION_TYPE getAnimationType () {
        return E_ANIMATION_TYPE.NONE;
    }

    protected String getAppType () {
        return getString(R.string.app_type);
    }

    protected String getTitleText () {
        return "";
    }

    protected int getBackImageResource () {
        return R.drawable.item_navigation_back_button;
    }

    protected Toolbar getToolbar () {
        return findViewById(R.id.main_tool_bar);
    }

    protected TextView getTitleTextView () {
        return findViewById(R.id.main_tool_bar_text_view);
    }

    private long getBackKeyPressedTime () {
        return m_lBackKeyPressedTime;
    }

    private void setBackKeyPressedTime (long lPressedTime) {
        m_lBackKeyPressedTime = lPressedTime;
    }

    protected void setTitleText (String strTitleText) {
        getTitleTextView().setText(strTitleText);
    }

    protected void requestFullScreenON () {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void requestFullScreenOFF () {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void requestScreenON () {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    protected void requestScreenOFF () {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * overridePendingTransition affects the transition just started or finished, so this has to be
     * called right after startActivity or finish. Both methods map each type to the same resource
     * pair.
     */
    public void showStartAnimation (E_ANIMATION_TYPE eAnimationType) {

        switch (eAnimationType) {
            case NONE: {
                break;
            }

            case ALPHA: {
                showAnimationAlpha();
                break;
            }

            case TOP_BOTTOM: {
                showAnimationTop();
                break;
            }

            case BOTTOM_TOP: {
                showAnimationBottom();
                break;
            }

            case SCALE: {
                showAnimationScale();
                break;
            }
        }
    }

    public void showFinishAnimation (E_ANIMATION_TYPE eAnimationType) {

        switch (eAnimationType) {
            case NONE: {
                break;
            }

            case ALPHA: {
                showAnimationAlpha();
                break;
            }

            case TOP_BOTTOM: {
                showAnimationTop();
                break;
            }

            case BOTTOM_TOP: {
                showAnimationBottom();
                break;
            }

            case SCALE: {
                showAnimationScale();
                break;
            }
        }
    }

    /**
     * The default is false, which makes onBackPressed finish on the first press.
     */
    protected boolean isDoubleBackKey () {
        return false;
    }

    public void showToastMessage (String strMessage) {
        Toast.makeText(this, strMessage, Toast.LENGTH_SHORT).show();
    }

    private void showToastMessage (Activity pActivity, String strMessage) {

        if ( m_pToast == null ) {
            m_pToast = Toast.makeText(pActivity, strMessage, Toast.LENGTH_SHORT);
        }
        else {
            m_pToast.setText(strMessage);
        }
        m_pToast.show();
    }

    private void showToastCancel () {

        if ( m_pToast != null ) {
            m_pToast.cancel();
        }
    }
    
    private void showAnimationAlpha () {
        overridePendingTransition(R.anim.popup_alpha_input, R.anim.popup_alpha_output);
    }

    private void showAnimationScale () {
        overridePendingTransition(R.anim.popup_scale_input, R.anim.popup_scale_output);
    }

    private void showAnimationTop () {
        overridePendingTransition(R.anim.popup_top_input, R.anim.popup_top_output);
    }

    private void showAnimationBottom () {
        overridePendingTransition(R.anim.popup_bottom_input, R.anim.popup_bottom_output);
    }

    /**
     * Example with isDoubleBackKey true: a press at 10000 ms is later than 0 + 2000, so it stores
     * 10000 and shows the hint. A press at 11500 is not later than 12000, so the toast is
     * cancelled and the activity finishes. A press at 12500 instead would open a new window.
     */
    @Override
    public void onBackPressed() {

        if ( (System.currentTimeMillis() > (getBackKeyPressedTime() + BACK_KEY_DELAY_TIME)) && (isDoubleBackKey() == true) ) {

            setBackKeyPressedTime(System.currentTimeMillis());

            showToastMessage(this, getString(R.string.teach_app_exit));
        }
        else {
            showToastCancel();
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // NOP
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar back arrow finishes the activity, and the item is still passed on to super.
        if ( item.getItemId() == android.R.id.home ) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Subclass setup hook, called at the end of onCreate once the layout is set.
     */
    protected abstract void create ();

    /**
     * Layout resource for setContentView. Return 0 to skip it.
     */
    protected abstract int getResourceID ();

    /**
     * Runs before the layout is set, so it must not look up views.
     */
    protected void init () {
        // NOP
    }
}
