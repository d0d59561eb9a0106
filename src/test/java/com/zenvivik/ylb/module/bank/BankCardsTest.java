package com.zenvivik.ylb.module.bank;

import android.app.Activity;
import android.widget.EditText;

import com.zenvivik.ylb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendState;

import static com.zenvivik.ylb.AppDriver.launch;
import static com.zenvivik.ylb.AppDriver.next;
import static com.zenvivik.ylb.AppDriver.tap;
import static com.zenvivik.ylb.AppDriver.texts;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BankCardsTest {

    static Activity started() throws Exception {
        android.content.Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return launch(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }

    static void shot(String name, Activity a) throws Exception {
        android.view.View root = a.getWindow().getDecorView();
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bmp));
        try (java.io.FileOutputStream f = new java.io.FileOutputStream("target/a11-" + name + ".png")) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, f);
        }
    }

    static void show(String what, Activity a) throws Exception {
        if (a != null) shot(what, a);
        System.out.println("== " + what + " " + (a == null ? null : a.getClass().getSimpleName()) + ": " + (a == null ? "" : texts(a.getWindow().getDecorView())) + " toast=" + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void explore() throws Exception {
        BackendState state = SignedIn.as("u1");
        BankMyListFragment.launch(RuntimeEnvironment.getApplication());
        Activity list = started();
        show("list", list);
        tap(list, "+ 添加银行卡");
        Activity kind = next(list);
        show("kind", kind);
        tap(kind, "储蓄卡");
        Activity banks = next(kind);
        show("banks", banks);
        tap(banks, "工商银行");
        Activity form = next(banks);
        show("form", form);
        ((EditText) form.findViewById(R.id.bank_add_cardid_et)).setText("6222020000001234567");
        com.zenvivik.ylb.AppDriver.settle();
        ((EditText) form.findViewById(R.id.bank_add_tel_et)).setText("13912345678");
        show("form2", form);
        tap(form, "下一步");
        Activity code = next(form);
        show("code", code);
        ((EditText) code.findViewById(R.id.edit_yzm)).setText(standin.backend.BankArea.sentCode(state, "u1"));
        code.findViewById(R.id.btn_ok).performClick();
        com.zenvivik.ylb.AppDriver.settle();
        show("code2", code);
        show("list2", list);
        String card = (String) standin.backend.BankArea.cards(state, "u1").get(0).get("cardid");
        standin.backend.BankArea.setCardStatus(state, "u1", card, 2, 1);
        com.zenvivik.ylb.setting.MyBroadcastManager.refreshBankMyListFragment(list);
        com.zenvivik.ylb.AppDriver.settle();
        show("list3", list);
        tap(list, "更换通道");
        Activity web = started();
        show("web", web);
        System.out.println(web.getIntent().getExtras());
        System.out.println(state.requests());
    }
}
