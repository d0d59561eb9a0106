/*
 * Test support that logs user u1 in both in the backend's account data and in the app's saved
 * UserInfo, so pages that read either source see the same name, coupons, card, risk level and tax
 * status. started launches whatever intent a screen or the application recorded last, so tests can
 * follow one page to the next. shot draws a view into a bitmap and saves it under target/ as a
 * PNG.
 */
package com.zenvivik.ylb.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.UserInfoOverviewBean;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import standin.backend.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the "me" area: a user logged in through the stand-in's state, and screen shots. */
public final class MeLogin {

    private MeLogin() {
    }

    /**
     * logs user u1 in as the app keeps it (UserInfo), with a session the stand-in issued; u1 is
     * registered in the stand-in's accounts, so the session's requests (the user overview the
     * pages load) are answered for it rather than with -401 and a logout
     */
    public static UserInfo logIn() {
        // AppDriver.signIn issues the session; the rest of the method fills in the account behind
        // it.
        UserInfo u = AppDriver.signIn("u1", "13800001111");
        // The account map is looked up by phone number; values put into it are what the backend
        // returns for this user's overview.
        Map<String, Object> account = standin.backend.AccountArea.user(BackendStandIn.state(), "13800001111");
        account.put("realname", "张三");
        account.put("couponamount", 3);
        // A card is added only when the user has none, so calling logIn again in the same backend
        // state adds no second card.
        if (standin.backend.BankArea.cards(BackendStandIn.state(), "u1").isEmpty()) {
            standin.backend.BankArea.addCard(BackendStandIn.state(), "u1", "9001", "6222020000001111", "13800001111");
        }
        account.put("risklevelDesc", "稳健型");
        account.put("taxesStatus", 1);
        u.setUserName("zhangsan");
        // The same values go into the app's own copy of the overview, so the page shows them
        // whether or not it reloads from the backend.
        UserInfoOverviewBean bean = u.getUserInfoOverviewBean();
        bean.setRealname("张三");
        bean.setCouponamount(3);
        bean.setCardamount(1);
        bean.setRisklevelDesc("稳健型");
        bean.setTaxesStatus(1);
        // Saving makes UserInfo.getInstance report this user as logged in.
        UserInfo.saveUserInfo(RuntimeEnvironment.getApplication(), u);
        return u;
    }

    /** the activity the application or the given activity started last, launched */
    public static Activity started(Activity from) throws ClassNotFoundException {
        // With an activity given, its recorded intent is launched through AppDriver.next.
        if (from != null) return AppDriver.next(from);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null when the application started nothing.
        if (i == null) return null;
        // The class is resolved from the intent's component name; asSubclass throws
        // ClassCastException if it is not an Activity.
        return AppDriver.launch(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }

    public static void shot(View root, String name) throws Exception {
        // A view not yet laid out (width or height 0) is drawn at 720x1280 pixels instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 720, h = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // Written to target/<name>.png; the directory must already exist, or FileOutputStream
        // throws FileNotFoundException.
        try (FileOutputStream fos = new FileOutputStream(new File("target/" + name + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
    }
}
