package com.zenvivik.ylb.module.fmlicai;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.zenvivik.ylb.AppDriver;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.module.bank.BankMyListFragment;
import com.zenvivik.ylb.module.bank.SignedIn;
import com.zenvivik.ylb.presenter.ParentAllowancePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BankArea;
import standin.backend.BackendState;

import static com.zenvivik.ylb.AppDriver.launch;
import static com.zenvivik.ylb.AppDriver.next;
import static com.zenvivik.ylb.AppDriver.settle;
import static com.zenvivik.ylb.AppDriver.tap;
import static com.zenvivik.ylb.AppDriver.texts;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AllowanceTest {

    static Activity started() throws Exception {
        android.content.Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (i == null) return null;
        return launch(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }

    static void show(String what, Activity a) throws Exception {
        if (a != null) {
            android.view.View root = a.getWindow().getDecorView();
            android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bmp));
            try (java.io.FileOutputStream f = new java.io.FileOutputStream("target/a11-" + what + ".png")) {
                bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, f);
            }
        }
        System.out.println("== " + what + " " + (a == null ? null : a.getClass().getSimpleName()) + ": " + (a == null ? "" : texts(a.getWindow().getDecorView()))
                + " dialog=" + (AppDriver.dialog() == null ? null : texts(AppDriver.dialog())) + " toast=" + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        BackendState state = SignedIn.as("p1");
        BankArea.setTradePassword(state, "p1", "123456");
        BankArea.addCard(state, "p1", "9002", "6217000000000012345", "13800000000");
        BankMyListFragment.launch(RuntimeEnvironment.getApplication());
        final FragmentActivity host = (FragmentActivity) started();
        new ParentAllowancePresenter((com.zenvivik.ylb.common.base.interfaces.BaseViewImpl) host).getStatusInfo(host);
        settle();
        show("route0", host);
        tap(host, "妈妈");
        Activity phone = started();
        show("phone", phone);
        ((EditText) phone.findViewById(R.id.fm_licai_tel_et)).setText("13700001111");
        tap(phone, "下一步");
        show("phone2", phone);
        tap(phone, "确认");
        Activity set = started();
        show("set", set);
        tap(set, "确认补贴");
        show("confirm", set);
        tap(set, "确定");
        show("pwd", set);
        android.view.View pwd = AppDriver.dialog();
        ((EditText) pwd.findViewById(R.id.password_et)).setText("111111");
        pwd.findViewById(R.id.confrim).performClick();
        settle();
        show("pwd-wrong", set);
        System.out.println(texts(pwd));
        ((EditText) pwd.findViewById(R.id.password_et)).setText("123456");
        pwd.findViewById(R.id.confrim).performClick();
        settle();
        show("saved", set);
        Activity write = started();
        show("write", write);
        FmLicaiWriteAccountFragment.launch(host, true, "13700001111");
        Activity write2 = started();
        show("write2", write2);
        ((EditText) write2.findViewById(R.id.fm_licai_realname_et)).setText("李秀兰");
        ((EditText) write2.findViewById(R.id.fm_licai_idcard_et)).setText("11010119600101002X");
        ((android.widget.CheckBox) write2.findViewById(R.id.agreement_check)).setChecked(true);
        tap(write2, "下一步");
        Activity addBank = started();
        show("addbank", addBank);
        tap(addBank, "银行");
        Activity pick = started();
        show("pick", pick);
        tap(pick, "招商银行");
        show("addbank2", addBank);
        tap(addBank, "开户城市");
        show("city", addBank);
        tap(addBank, "确定");
        ((EditText) addBank.findViewById(R.id.bank_add_cardid_et)).setText("6214830000001111");
        ((EditText) addBank.findViewById(R.id.bank_add_tel_et)).setText("13700001111");
        ((android.widget.CheckBox) addBank.findViewById(R.id.agreement_check)).setChecked(true);
        show("addbank3", addBank);
        tap(addBank, "下一步");
        Activity code = started();
        show("code", code);
        ((EditText) code.findViewById(R.id.edit_yzm)).setText(BankArea.sentCode(state, "p1"));
        tap(code, "确定");
        Activity ok = started();
        show("ok", ok);
        new ParentAllowancePresenter((com.zenvivik.ylb.common.base.interfaces.BaseViewImpl) host).getStatusInfo(host);
        settle();
        Activity again = started();
        show("again", again);
        BankArea.parentActivated(state, "p1");
        new ParentAllowancePresenter((com.zenvivik.ylb.common.base.interfaces.BaseViewImpl) host).getStatusInfo(host);
        settle();
        Activity info = started();
        show("info", info);
        tap(info, "终止补贴");
        show("stop", info);
        tap(info, "确定");
        android.view.View pd = AppDriver.dialog();
        show("stop2", info);
        ((EditText) pd.findViewById(R.id.password_et)).setText("123456");
        pd.findViewById(R.id.confrim).performClick();
        settle();
        show("stopped", info);
        tap(info, "重新开启补贴");
        Activity modify = started();
        show("modify", modify);
        tap(modify, "确认修改");
        show("modify2", modify);
        android.view.View md = AppDriver.dialog();
        if (md != null && md.findViewById(R.id.password_et) != null) {
            ((EditText) md.findViewById(R.id.password_et)).setText("123456");
            md.findViewById(R.id.confrim).performClick();
            settle();
        }
        show("modified", modify);
        show("info2", info);
        System.out.println(state.requests());
        System.out.println(state.requests());
    }
}
