// Stand-in for the Quickblox SDK (not served): sign up, sign in and sign out of the REST session,
// answered by the in-process server (LocalQuickblox).
package com.quickblox.users;

import com.quickblox.core.server.LocalPerformer;
import com.quickblox.core.server.LocalQuickblox;
import com.quickblox.core.server.Performer;
import com.quickblox.users.model.QBUser;

public final class QBUsers {
    private QBUsers() {
    }

    /** Creates the account (the e-mail or login must be free); answers the new user with its id. */
    public static Performer<QBUser> signUp(final QBUser user) {
        return new LocalPerformer<>(() -> LocalQuickblox.get().signUp(user));
    }

    /** Checks the login (or e-mail) and password and opens the REST session for that user. */
    public static Performer<QBUser> signIn(final QBUser user) {
        return new LocalPerformer<>(() -> LocalQuickblox.get().signIn(user));
    }

    /** Closes the REST session. */
    public static Performer<Void> signOut() {
        return new LocalPerformer<>(() -> {
            LocalQuickblox.get().signOut();
            return null;
        });
    }
}
