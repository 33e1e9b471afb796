// Stand-in for Firebase Auth's FirebaseUser (firebase-auth, not served): the account a verified
// phone number signed in as.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseUser {

    private static final long TOKEN_LIFETIME_SECONDS = 3600;

    private final FirebaseAuth auth;
    private final String uid;
    private final String phoneNumber;

    FirebaseUser(FirebaseAuth auth, String uid, String phoneNumber) {
        this.auth = auth;
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    /**
     * A fresh ID token: an unsigned JWT ("alg":"none") whose claims name the project, the user id
     * and the verified phone number, valid for one hour.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return auth.later(() -> new GetTokenResult(idToken()));
    }

    private String idToken() throws JSONException {
        long now = System.currentTimeMillis() / 1000;
        String project = auth.projectId();
        JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
        JSONObject claims = new JSONObject()
                .put("iss", "https://securetoken.google.com/" + project)
                .put("aud", project)
                .put("sub", uid)
                .put("user_id", uid)
                .put("phone_number", phoneNumber)
                .put("iat", now)
                .put("exp", now + TOKEN_LIFETIME_SECONDS)
                .put("firebase", new JSONObject().put("sign_in_provider", "phone"));
        return encode(header) + "." + encode(claims) + ".";
    }

    private static String encode(JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
