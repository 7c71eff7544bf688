// Stand-in for Firebase Instance ID's FirebaseInstanceId (see FirebaseInstanceIdService): this
// install's push token, made once at random.
package com.google.firebase.iid;

import java.security.SecureRandom;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            byte[] bytes = new byte[20];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
            token = sb.toString();
        }
        return token;
    }
}
