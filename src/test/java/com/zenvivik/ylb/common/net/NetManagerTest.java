package com.zenvivik.ylb.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.common.base.ui.BaseActivity;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.values.Constants;
import com.zenvivik.ylb.module.account.TokenResultBean;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.home.bean.HomeAdsResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.backend.BackendStandIn;

/** Requests through NetManager to the backend stand-in, and the callbacks each answer reaches. */
@RunWith(RobolectricTestRunner.class)
public class NetManagerTest {

    private BaseActivity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        AppDriver.backend();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private <T> RequestHandlerListener<T> record(Context ctx) {
        return new RequestHandlerListener<T>(ctx) {
            @Override
            public void onStart(Request<?> request) {
                events.add("start");
            }

            @Override
            public void onSuccess(String id, T bean) {
                events.add("success " + id + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " worker"));
                events.add(String.valueOf(bean));
            }

            @Override
            public void onFailure(String id, int errorCode, String errorMsg, Object json) {
                events.add("failure " + errorCode);
            }

            @Override
            public void onEnd(Request<?> request) {
                events.add("end");
            }
        };
    }

    private static Map<String, String> params(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void answerIsParsedIntoItsBeanOnTheMainThread() {
        final HomeAdsResponse[] got = new HomeAdsResponse[1];
        String url = "https://api.app.example/api/cms/app/config";
        new NetManager(activity).send(new JsonRequest<>(1, url, params("functionId", "start_home"),
                new RequestHandlerListener<HomeAdsResponse>(activity) {
                    @Override
                    public void onSuccess(String id, HomeAdsResponse bean) {
                        events.add(id + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " worker"));
                        got[0] = bean;
                    }
                }, HomeAdsResponse.class));
        AppDriver.settle();
        assertEquals("[" + url + " main]", events.toString());
        assertFalse(got[0].getData().getStart_home().getDetails().isEmpty());
        assertTrue(BackendStandIn.state().requests().contains("POST api.app.example/api/cms/app/config"));
    }

    @Test
    public void httpErrorsAndFailureCodesReachOnFailure() {
        new NetManager(activity).send(new JsonRequest<>(0, "https://api.app.example/no/such/path", params(),
                this.<HomeAdsResponse>record(activity), HomeAdsResponse.class));
        AppDriver.settle();
        assertEquals("[start, failure 404, end]", events.toString());

        events.clear();
        new NetManager(activity).send(new JsonRequest<>(1, "https://app-service.example/api/user/accessToken",
                params("loginToken", "", "userid", "u1"), this.<TokenResultBean>record(activity), TokenResultBean.class));
        AppDriver.settle();
        assertEquals("[start, failure -1, end]", events.toString());
    }

    @Test
    public void anExpiredSessionIsRefreshedAndTheRequestSentAgain() {
        String expired = AppDriver.signIn("u1", "13800000001").getYYSESSIONID();
        BackendStandIn.state().expireSession(expired);
        Constants.RETRY_COUNT = 0;
        int refreshes = BackendStandIn.state().count("/api/user/accessToken");

        activity.send(new JsonRequest<>(1, "https://api.app.example/api/cms/app/config",
                params("functionId", "start_home"), this.<HomeAdsResponse>record(activity), HomeAdsResponse.class));
        AppDriver.settle();

        assertEquals(refreshes + 1, BackendStandIn.state().count("/api/user/accessToken"));
        assertFalse(expired.equals(UserInfo.getInstance().getYYSESSIONID()));
        assertTrue(events.toString(), events.contains("success https://api.app.example/api/cms/app/config main"));
    }
}
