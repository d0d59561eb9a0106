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
public class BankCardsTest {

    static Activity started() throws Exception {
        android.content.Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return launch(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }

    static void show(String what, Activity a) {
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
        System.out.println(state.requests());
    }
}
