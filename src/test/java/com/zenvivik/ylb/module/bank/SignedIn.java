/*
 * Signs a user in on both sides at once, in the app through AppDriver and in the backend state,
 * with one real name, so later screens and backend replies agree.
 */
package com.zenvivik.ylb.module.bank;

import com.zenvivik.ylb.AppDriver;

import standin.backend.AccountArea;
import standin.backend.BackendStandIn;
import standin.backend.BackendState;

/** logs a user in the way a finished login leaves the app: a stand-in session kept in UserInfo */
public final class SignedIn {

    /**
     * Only static helpers live here, so the class is never instantiated.
     */
    private SignedIn() {
    }

    /** a real-named user with a trade password and a mobile, signed in with a new session */
    public static BackendState as(String userId) {
        AppDriver.signIn(userId, "13800000000").getUserInfoOverviewBean().setRealname("张小明");
        BackendState state = BackendStandIn.state();
        // The backend's user record is keyed by the mobile number, not the user id.
        AccountArea.user(state, "13800000000").put("realname", "张小明");
        return state;
    }
}
