package com.zenvivik.ylb.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.backend.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class A10Look {
    int shot;

    @Test
    public void look() throws Exception {
        AppDriver.backend();
        if (!"no".equals(System.getProperty("login"))) {
            String sid = BackendStandIn.state().issueSession("10001");
            UserInfo u = UserInfo.getInstance();
            u.setUserId("10001");
            u.setPassportId("10001");
            u.setLoginToken("tok10001");
            u.setYYSESSIONID(sid);
            u.setMobile("13800000001");
            com.zenvivik.ylb.module.account.UserInfoOverviewBean o = new com.zenvivik.ylb.module.account.UserInfoOverviewBean();
            o.setIdchecked(true);
            o.setTranspwdsetting(true);
            u.setUserInfoOverviewBean(o);
            UserInfo.saveUserInfo(RuntimeEnvironment.getApplication(), u);
        }
        String what = System.getProperty("look", "main");
        Activity a;
        if ("main".equals(what)) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
            i.putExtra(MainActivity.EXTRA_TAB, 3);
            a = AppDriver.launch(MainActivity.class, i);
        } else {
            Class<?> c = Class.forName(what);
            try {
                c.getMethod("launch", android.content.Context.class).invoke(null, RuntimeEnvironment.getApplication());
            } catch (NoSuchMethodException e) {
                c.getMethod("launch", android.content.Context.class, android.os.Bundle.class).invoke(null, RuntimeEnvironment.getApplication(), null);
            }
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            a = AppDriver.launch(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
        }
        report(a);
        for (String t : System.getProperty("tap", "").split(";")) {
            if (t.isEmpty()) continue;
            System.out.println("== tap " + t + " " + AppDriver.tap(a, t));
            Activity n = AppDriver.next(a);
            if (n != null) a = n;
            report(a);
        }
        System.out.println("REQUESTS " + BackendStandIn.state().requests());
    }

    void report(Activity a) throws Exception {
        System.out.println("== " + a.getClass().getName());
        if (a instanceof FragmentActivity)
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
                if (f != null && f.isVisible()) System.out.println("   fragment " + f.getClass().getName());
        System.out.println("   texts " + AppDriver.texts(a.getWindow().getDecorView()));
        View root = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/a10-" + (++shot) + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, fos); }
        System.out.println("   png " + out);
    }
}
