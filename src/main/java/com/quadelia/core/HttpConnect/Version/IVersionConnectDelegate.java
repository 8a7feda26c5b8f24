/*
 * Receives version details, a no-data signal for code -1, or a request failure from
 * CVersionConnect.
 */
package com.quadelia.core.HttpConnect.Version;

public interface IVersionConnectDelegate {


    void didFinishVersionInfo(boolean a_bMode, String a_pURL, String a_pVersion);

    void didFinishVersionNotData();

    void didFinishVersionError();


}
