/*
 * Receives a page of entries, a -1 reply, or a connection failure.
 */
package com.quadelia.core.HttpConnect.User.IdealList;

import com.google.gson.JsonArray;

public interface IIdealListConnectDelegate {

    void didFinishIdealListResult(JsonArray result);
    void didFinishIdealListNoDate();
    void didFinishIdealListError();

}
