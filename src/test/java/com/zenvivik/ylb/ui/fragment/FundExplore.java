package com.zenvivik.ylb.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.module.account.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.backend.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

/** throwaway: opens one screen (-Dscreen=...) and prints it */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FundExplore {
    static android.widget.EditText edit(View v) {
        if (v instanceof android.widget.EditText && v.getVisibility() == View.VISIBLE) return (android.widget.EditText) v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) { android.widget.EditText e = edit(((android.view.ViewGroup) v).getChildAt(i)); if (e != null) return e; }
        return null;
    }

    @Test
    public void explore() throws Exception {
        AppDriver.backend();
        Context c = RuntimeEnvironment.getApplication();
        UserInfo u = UserInfo.getInstance();
        u.setUserId("u1");
        u.setLoginToken("t1");
        u.setPassportId("u1");
        u.setYYSESSIONID(BackendStandIn.state().issueSession("u1"));
        String s = System.getProperty("screen", "fund");
        Activity shell = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        switch (s) {
            case "fund": com.zenvivik.ylb.utils.MyUriTiaoUtil.goFundHome(shell); break;
            case "market": com.zenvivik.ylb.utils.MyTiaoUtil.goFundMarket(shell, 1); break;
            case "search": com.zenvivik.ylb.ui.fragment.search.SearchTabFragments.launch(shell); break;
            case "follow": FollowFundFragment.launch(shell); break;
            case "manage": ManageFollowFundsFragment.launch(shell); break;
            case "browse": BrowseMyFragment.launch(shell); break;
            case "rise": com.zenvivik.ylb.ui.fragment.remind.RemindRiseFragment.launch(shell, "000001"); break;
            case "profit": com.zenvivik.ylb.ui.fragment.remind.RemindProfitFragment.launch(shell, "000001"); break;
            case "detail": com.zenvivik.ylb.db.greendao.utils.FundInfoDaoUtils.getInstance().saveAllFundInfos(java.util.Arrays.asList(new com.zenvivik.ylb.db.greendao.FundInfoEntity("3", 1, "000001"), new com.zenvivik.ylb.db.greendao.FundInfoEntity("2", 1, "003003"))); com.zenvivik.ylb.utils.MyUriTiaoUtil.openFundDetails(shell, System.getProperty("code", "000001")); break;
            case "awk": { Bundle b = new Bundle(); b.putString("fundcode", "000001"); AwkwardnessListFragment.launch(shell, b); break; }
        }
        Activity a = AppDriver.next(shell);
        System.out.println("== activity " + a);
        for (String t : System.getProperty("tap", "").split(";")) {
            if (t.isEmpty()) continue;
            if (t.startsWith("type=")) { android.widget.EditText et = edit(a.getWindow().getDecorView()); System.out.println("== type " + t + " into " + et); et.setText(t.substring(5)); AppDriver.settle(); continue; }
            System.out.println("== tap " + t + " " + AppDriver.tap(a, t));
            Intent n = shadowOf(a).peekNextStartedActivity();
            if (n != null) { System.out.println("   started " + n); Activity b = AppDriver.next(a); if (b != null) a = b; }
        }
        System.out.println("== texts " + AppDriver.texts(a.getWindow().getDecorView()));
        System.out.println("== dialog " + (AppDriver.dialog() == null ? null : AppDriver.texts(AppDriver.dialog())));
        System.out.println("== requests " + BackendStandIn.state().requests());
        View root = a.getWindow().getDecorView();
        Bitmap bm = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bm));
        try (FileOutputStream o = new FileOutputStream("target/explore-" + s + ".png")) { bm.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
}
