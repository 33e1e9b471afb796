// Stand-in for Firebase Auth's GetTokenResult (firebase-auth, not served): a user's ID token.
package com.google.firebase.auth;

public class GetTokenResult {

    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    /** The ID token: a JWT whose claims carry the user id ("sub") and the verified "phone_number". */
    public String getToken() {
        return token;
    }
}
