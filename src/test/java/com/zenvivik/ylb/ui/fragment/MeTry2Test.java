package com.zenvivik.ylb.ui.fragment;

import android.app.Activity;
import android.os.Environment;
import android.view.View;

import com.zenvivik.ylb.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import standin.backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeTry2Test {
    @Test
    public void update() throws Exception {
        System.out.println("STORAGE " + Environment.getExternalStorageState());
        MeLogin.logIn();
        SettingFragment.launch(RuntimeEnvironment.getApplication());
        Activity s = MeLogin.started(null);
        System.out.println("tap " + AppDriver.tap(s, "检查更新"));
        View d = AppDriver.dialog();
        System.out.println("DIALOG " + (d == null ? null : AppDriver.texts(d)));
        if (d != null) MeLogin.shot(d, "update-dialog");
        System.out.println("tap " + AppDriver.tap(s, "立即更新"));
        Activity dl = MeLogin.started(s);
        System.out.println("next " + dl);
        if (dl == null) dl = MeLogin.started(null);
        System.out.println("next2 " + dl);
        AppDriver.settle();
        System.out.println("REQ " + BackendStandIn.state().requests());
        d = AppDriver.dialog();
        System.out.println("DIALOG2 " + (d == null ? null : AppDriver.texts(d)));
    }
}
