/*
 * Callbacks through which CReportConnect reports success or error.
 */
package com.quadelia.core.HttpConnect.User.Report;

public interface IReportConnectDelegate {

    void didFinishReportResult();
    void didFinishReportError();
}
