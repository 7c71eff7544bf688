// Stand-in for Firebase Cloud Messaging's RemoteMessage (see FirebaseMessagingService): the sender
// ("from") and the data of one push.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data = new HashMap<String, String>();

    public RemoteMessage(Bundle bundle) {
        from = bundle.getString("from");
        for (String key : bundle.keySet()) {
            if (!key.equals("from") && bundle.get(key) instanceof String) {
                data.put(key, bundle.getString(key));
            }
        }
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }
}
