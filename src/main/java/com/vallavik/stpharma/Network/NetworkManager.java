/*
 * Sends one form-encoded POST for each instance through a single shared Volley queue and reports
 * the result to a ResponseListner. The constructor checks connectivity first. It then calls
 * sendRequest when the access token is empty, or sendTokenRequest otherwise, which adds the token
 * as an x-access-token header and sets a 20-second timeout. On both paths the reply body is parsed
 * as a JSON object and passed to onSuccess, or onFailure gets the parse exception text or a
 * message chosen from the Volley error type. The caller's process tag is passed back each time, so
 * one listener can serve several calls.
 */
package com.vallavik.stpharma.Network;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.vallavik.stpharma.Utils.Utilss;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Work starts in the constructor and there is no separate send method, so creating an instance is
 * what sends the request.
 */
public class NetworkManager {
    private ResponseListner volleyJsonRespondsListener;
    private Activity act;
    /**
     * Tag passed back unchanged to both listener callbacks, so a listener shared by several
     * requests can tell which one answered.
     */
    private String process;
    private String networkurl;
    /**
     * Given to Volley as the POST form fields through getParams; the keys and values must be
     * strings, since getParams is typed Map<String, String>.
     */
    private Map parameters;
    private Context context;
    private JSONObject data = null;
    /**
     * An empty string selects the plain request path; any other value is sent as the
     * x-access-token header.
     */
    String accessToken = "";

    /**
     * Set to true when the constructor found no connection and showed the dialog instead of
     * sending; nothing in this class resets it afterwards.
     */
    boolean noInternet = false;
    /** One queue, on the application context, carries every request the app sends. */
    private static RequestQueue requestQueue;


    /**
     * Builds the queue on first use and returns that same instance on every later call; the
     * application context is used so the queue does not keep the calling Activity alive.
     */
    public static RequestQueue queue(Context context) {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return requestQueue;
    }

    /**
     * accessToken must not be null, because equals is called on it; url and params are only stored
     * here and are read later, when Volley builds the request.
     */
    public NetworkManager(Activity act, ResponseListner volleyJsonRespondsListener, String process, String url, Map params, String accessToken) {
        this.act = act;
        this.volleyJsonRespondsListener = volleyJsonRespondsListener;
        this.process = process;
        this.networkurl = url;
        this.parameters = params;
        this.accessToken = accessToken;
        // When offline nothing is queued and the listener is never called, so callers learn of it
        // only through the dialog or the noInternet flag.
        if (Utilss.IsInternetAvailable(act)) {
            noInternet = false;
            if (accessToken.equals("")) {
                sendRequest();
            } else {
                sendTokenRequest();
            }
        } else {
            noInternet = true;
            Utilss.showNoInternetDialog(act);
        }


    }

    private void sendRequest() {
        Log.d("url", "url" + networkurl);

        // Connectivity is checked again even though the constructor just did; if offline, the
        // dialog is shown and the listener is not called.
        if (Utilss.IsInternetAvailable(act)) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, networkurl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("res from Net", response);
                    // Only a body that parses as a JSON object reaches onSuccess; a JSON array,
                    // plain text or an empty body fails the parse and goes to onFailure with the
                    // exception text.
                    try {
                        JSONObject res = new JSONObject(response);
                        volleyJsonRespondsListener.onSuccess(res, process);
                    } catch (JSONException e) {
                        e.printStackTrace();

                        volleyJsonRespondsListener.onFailure(e.toString(), process);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String message = null;
                    // The first matching type wins; network, auth, no-connection and timeout
                    // failures all reach the user as a poor-connection message.
                    if (error instanceof NetworkError) {
                        message = "No or poor internet connection";
                    } else if (error instanceof ServerError) {
                        message = "The server could not be found. Please try again after some time";
                    } else if (error instanceof AuthFailureError) {
                        message = "No or poor internet connection";
                    } else if (error instanceof ParseError) {
                        message = "Parsing error. Please try again after some time";
                    } else if (error instanceof NoConnectionError) {
                        message = "No or poor internet connection";
                    } else if (error instanceof TimeoutError) {
                        message = "Connection Timeout.No or poor internet connection";
                    } else {
                        // Any VolleyError type not listed above gets a generic message.
                        message = "Something went wrong. Please try again after some time";
                    }
                    // The listener gets only the chosen text; the VolleyError, the status code and
                    // the response body are not passed on.
                    volleyJsonRespondsListener.onFailure(message, process);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    return parameters;
                }
            };
            queue(act).add(stringRequest);
        } else {
            Utilss.showNoInternetDialog(act);
        }
    }

    private void sendTokenRequest() {
        Log.d("url", "url" + networkurl);

        if (Utilss.IsInternetAvailable(act)) {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, networkurl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("res from Net Token", response);
                    try {
                        JSONObject res = new JSONObject(response);
                        volleyJsonRespondsListener.onSuccess(res, process);
                    } catch (JSONException e) {
                        e.printStackTrace();


                        volleyJsonRespondsListener.onFailure(e.toString(), process);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String message = null;
                    if (error instanceof NetworkError) {
                        message = "No or poor internet connection";
                    } else if (error instanceof ServerError) {
                        message = "The server could not be found. Please try again after some time";
                    } else if (error instanceof AuthFailureError) {
                        message = "No or poor internet connection";
                    } else if (error instanceof ParseError) {
                        message = "Parsing error.Please try again after some time";
                    } else if (error instanceof NoConnectionError) {
                        message = "No or poor internet connection";
                    } else if (error instanceof TimeoutError) {
                        message = "Connection Timeout. No or poor internet connection";
                    } else {
                        message = "Something went wrong. Please try again after some time";
                    }

                    volleyJsonRespondsListener.onFailure(message, process);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    return parameters;
                }

                @Override
                public Map getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    headers.put("x-access-token", accessToken);
                    return headers;
                }
            };
            // Only this path sets a retry policy, and the plain path keeps Volley's default. The
            // first attempt times out after 20000 ms; with Volley's default of one retry and a
            // backoff multiplier of 1, the retry waits 20000 + 20000 × 1 = 40000 ms, about a
            // minute in all before onErrorResponse runs.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue(act).add(stringRequest);
        } else {
            Utilss.showNoInternetDialog(act);
        }
    }
}
