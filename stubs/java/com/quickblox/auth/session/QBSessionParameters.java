// Stand-in for the Quickblox SDK (not served): parameters of an updated session.
package com.quickblox.auth.session;

public class QBSessionParameters {
    private final Integer userId;
    private final String userEmail;

    public QBSessionParameters(Integer userId, String userEmail) {
        this.userId = userId;
        this.userEmail = userEmail;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserEmail() {
        return userEmail;
    }
}
