/*
 * Callbacks through which NetworkManager returns each request's result.
 */
package com.vallavik.stpharma.Network;

import org.json.JSONObject;

public interface ResponseListner {
    void onSuccess(JSONObject result,String process);
    void onFailure(String message,String process);

}
