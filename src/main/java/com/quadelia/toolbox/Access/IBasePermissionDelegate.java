package com.quadelia.toolbox.Access;

import java.util.List;

/**
 * Gets the results of CBasePermission.requestMultiplePermissionState. The lists are passed on
 * exactly as AndPermission reports them.
 */
public interface IBasePermissionDelegate {

    /**
     * 허용된 권한 상태를 알린다.
     * @param pGrantPermissionList 허용된 권한 목록
     */
    void resultPermissionGrantedList (List<String> pGrantPermissionList);

    /**
     * 거부된 권한 상태를 알린다.
     * @param pDeniedPermissionList 거부된 권한 목록
     */
    void resultPermissionDeniedList (List<String> pDeniedPermissionList);
}
