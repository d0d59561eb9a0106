package com.zenvivik.ylb.scratch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zenvivik.ylb.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** throwaway: launches -Dcls (an activity) and taps -Dtap */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class A7Look {
    int shot;
    @Test
    public void look() throws Exception {
        AppDriver.backend();
        String cls = System.getProperty("cls", "com.zenvivik.ylb.ui.activity.MainActivity");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Class.forName(cls));
        String frag = System.getProperty("frag");
        if (frag != null) {
            cls = "com.zenvivik.ylb.common.base.ui.SingleFragmentActivity";
            android.os.Bundle b = new android.os.Bundle();
            for (String kv : System.getProperty("args", "").split(";")) if (kv.contains("=")) b.putString(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
            i = com.zenvivik.ylb.common.base.ui.SingleFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), null, "", 0,
                    Class.forName(frag).asSubclass(android.support.v4.app.Fragment.class), b);
        }
        int tab = Integer.getInteger("tab", -1);
        if (tab >= 0) i.putExtra(com.zenvivik.ylb.ui.activity.MainActivity.EXTRA_TAB, tab);
        Activity a = AppDriver.launch(Class.forName(cls).asSubclass(Activity.class), i);
        report(a);
        for (String step : System.getProperty("tap", "").split(";")) {
            if (step.trim().isEmpty()) continue;
            boolean ok = AppDriver.tap(a, step.trim());
            System.out.println("== tap " + step + " " + ok);
            Intent n = shadowOf(a).getNextStartedActivity();
            if (n != null) {
                System.out.println("== started " + n + " extras " + (n.getExtras() == null ? null : n.getExtras().keySet()));
                if (n.getComponent() != null) {
                    a = AppDriver.launch(Class.forName(n.getComponent().getClassName()).asSubclass(Activity.class), n);
                }
            }
            report(a);
        }
        System.out.println("== requests " + standin.backend.BackendStandIn.state().requests());
    }

    void report(Activity a) throws Exception {
        System.out.println("== activity " + a.getClass().getName());
        if (a instanceof FragmentActivity) for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f != null) System.out.println("   fragment " + f.getClass().getName() + " visible=" + f.isVisible());
            if (f != null && f.isAdded()) for (Fragment c : f.getChildFragmentManager().getFragments()) if (c != null) System.out.println("      child " + c.getClass().getName() + " visible=" + c.isVisible());
        }
        System.out.println("   texts " + AppDriver.texts(a.getWindow().getDecorView()));
        if (AppDriver.dialog() != null) System.out.println("   dialog " + AppDriver.texts(AppDriver.dialog()));
        View root = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/a7-" + (++shot) + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, fos); }
        System.out.println("   screen " + out);
    }
}
