// Stand-in for the Facebook SDK's AccessToken: the sign-in of one account, by its user id.
package com.facebook;

public final class AccessToken {
    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
