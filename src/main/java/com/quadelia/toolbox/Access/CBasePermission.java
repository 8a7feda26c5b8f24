package com.quadelia.toolbox.Access;

import android.app.Activity;
import android.os.Build;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

/**
 * Requests runtime permissions through AndPermission and forwards the granted and denied lists to
 * the delegate. Build it with create(), since the setters are private.
 */
public class CBasePermission
        implements PermissionListener, RationaleListener {

    private Activity                m_pActivity;
    private IBasePermissionDelegate m_pBasePermissionDelegate;

    /**
     * CBasePermission 객체 생성
     * @param pActivity 객체에 의존적인 액티비티
     * @param pDelegate 프레젠테이터
     * @return CBasePermission 생성된 객체
     */
    public static CBasePermission create (Activity pActivity, IBasePermissionDelegate pDelegate) {

        CBasePermission pInstance = new CBasePermission();
        pInstance.setActivity(pActivity);
        pInstance.setBasePermissionDelegate(pDelegate);
        return pInstance;
    }

    /**
     * 액티비티를 획득한다.
     * @return Activity 액티비티
     */
    private Activity getActivity () {
        return m_pActivity;
    }

    /**
     * 프레젠테이터를 획득한다.
     * @return IBasePermissionDelegate 프레젠테이터
     */
    private IBasePermissionDelegate getBasePermissionDelegate () {
        return m_pBasePermissionDelegate;
    }

    /**
     * 액티비티를 지정한다.
     * @param pActivity 액티비티
     */
    private void setActivity (Activity pActivity) {
        m_pActivity = pActivity;
    }

    /**
     * 프레젠테이터를 지정한다.
     * @param pDelegate 프레젠테이터
     */
    private void setBasePermissionDelegate (IBasePermissionDelegate pDelegate) {
        m_pBasePermissionDelegate = pDelegate;
    }

    /**
     * 마쉬멜로우 권한 시스템인지 체크한다.
     * @return True OR False
     */
    protected boolean isPermissionLevel() {
        // Runtime permissions exist from API 23 (M). Below that they are granted at install time.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    /**
     * 단일 권한 상태 요청 (아무 동작도 하지 않는다).
     * @param pPermission 권한
     */
    public void requestPermissionState (String pPermission) {
    }

    /**
     * 권한 획득 상태를 요청한다.
     * @param pPermissions 획득하지 않은 권한 목록
     */
    public void requestMultiplePermissionState (String[] pPermissions) {

        // Below M this returns without calling either delegate method, so callers must not wait
        // for a result on older devices.
        if ( isPermissionLevel() == false ) {
            return;
        }

        // The request code is always 0 and the callbacks ignore it. Two overlapping requests on
        // one instance cannot be told apart.
        AndPermission.with(getActivity())
                .requestCode(0x0)
                .permission(pPermissions)
                .callback(this)
                .start();
    }

    @Override
    public void onSucceed(int nRequestCode, List<String> pGrantPermissionList) {

        // With no delegate set, the result is discarded.
        if ( getBasePermissionDelegate() != null ) {
            getBasePermissionDelegate().resultPermissionGrantedList(pGrantPermissionList);
        }
    }

    @Override
    public void onFailed(int nRequestCode, List<String> pDeniedPermissionList) {

        if ( getBasePermissionDelegate() != null ) {
            getBasePermissionDelegate().resultPermissionDeniedList(pDeniedPermissionList);
        }
    }

    @Override
    public void showRequestPermissionRationale(int nRequestCode, Rationale pRationale) {
        // The rationale step is resumed at once, so no explanation is shown before the system asks
        // again.
        pRationale.resume();
    }
}
