/*
 * Wraps a single user id, which is reachable both as the public field UserId and through its
 * getter and setter.
 */
package com.vallavik.stpharma.Model;

public class SingleUser {
    public String UserId;

    public String getUserId() {
        return this.UserId;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }
}
