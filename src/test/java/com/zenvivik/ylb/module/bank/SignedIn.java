package com.zenvivik.ylb.module.bank;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.UserInfoOverviewBean;

import standin.backend.BackendStandIn;
import standin.backend.BackendState;

/** logs a user in the way a finished login leaves the app: a stand-in session kept in UserInfo */
public final class SignedIn {

    private SignedIn() {
    }

    /** a real-named user with a trade password and a mobile, signed in with a new session */
    public static BackendState as(String userId) {
        AppDriver.backend();
        BackendState state = BackendStandIn.state();
        // the stand-in's accounts know the user, so the app's own overview request is answered
        AppDriver.registeredUser(userId, "13800000000").put("realname", "张小明");
        UserInfo u = UserInfo.getInstance();
        u.setUserId(userId);
        u.setPassportId("P" + userId);
        u.setLoginToken("T" + userId);
        u.setMobile("13800000000");
        u.setYYSESSIONID(state.issueSession(userId));
        UserInfoOverviewBean b = new UserInfoOverviewBean();
        b.setIdchecked(true);
        b.setTranspwdsetting(true);
        b.setAccountopened(true);
        b.setRealname("张小明");
        u.setUserInfoOverviewBean(b);
        return state;
    }
}
