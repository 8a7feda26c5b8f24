/*
 * Receives the ideal list array, or a single error signal.
 */
package com.quadelia.core.HttpConnect.User.Ideal;

import com.google.gson.JsonArray;

public interface IIdealConnectDelegate {

    void didFinishIdealListResult(JsonArray result);
    void didFinishIdealListError();

}
