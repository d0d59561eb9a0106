package com.zenvivik.ylb.ui.fragment;

import android.app.Activity;
import android.view.View;

import com.zenvivik.ylb.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeTryTest {
    @Test
    public void screens() throws Exception {
        MeLogin.logIn();
        MeFragment.launch(RuntimeEnvironment.getApplication());
        Activity me = MeLogin.started(null);
        System.out.println("ME " + AppDriver.texts(me.getWindow().getDecorView()));
        MeLogin.shot(me.getWindow().getDecorView(), "me");
        String[] names = {"设置", "账户安全", "意见反馈", "联系我们"};
        for (String n : names) {
            System.out.println("tap " + n + " " + AppDriver.tap(me, n));
            Activity a = MeLogin.started(me);
            if (a == null) { System.out.println("  nothing started"); continue; }
            System.out.println("  " + n + " -> " + AppDriver.texts(a.getWindow().getDecorView()));
            MeLogin.shot(a.getWindow().getDecorView(), "me-" + n);
        }
    }
}
