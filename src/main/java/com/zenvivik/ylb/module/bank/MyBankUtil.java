/*
 * Two bank-card helpers for the UI. The first maps a channel number to a bundled drawable by
 * building a resource name and looking it up at runtime. The second attaches a TextWatcher that
 * regroups typed digits into blocks of four. The watcher relies on the package-private format
 * method, which strips existing spaces and re-inserts them, and it keeps the caret after the same
 * number of digits as before.
 */
package com.zenvivik.ylb.module.bank;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.R;

import java.util.Locale;

/**
 * 银行卡相关工具
 */
public class MyBankUtil {

    /**
     * 按银行渠道编号取内置的银行图标，资源名为 bank_logo_ 加小写的渠道编号（如 bank_logo_cmb）。
     * 没有对应图标时返回 R.drawable.bank_logo_default，调用方据此改为加载网络图标。
     */
    public static int getBankLogo(String channelno) {
        // Null or empty channel numbers skip the lookup, because the name would be only the
        // prefix.
        if (TextUtils.isEmpty(channelno)) {
            return R.drawable.bank_logo_default;
        }
        try {
            MyApplication app = MyApplication.getInstance();
            // trim and Locale.US lowercasing keep the resource name the same whatever the device
            // locale is. getIdentifier returns 0 when no drawable has that name, which falls
            // through to the default.
            int id = app.getResources().getIdentifier("bank_logo_" + channelno.trim().toLowerCase(Locale.US),
                    "drawable", app.getPackageName());
            if (id != 0) {
                return id;
            }
        } catch (Exception e) {
        }
        return R.drawable.bank_logo_default;
    }

    /**
     * 银行卡号输入时每 4 位加一个空格，如 "6222000011112222" 显示为 "6222 0000 1111 2222"；
     * 取值时需去掉空格。光标按原来位置前的数字个数放回。
     */
    public static void bankCardNumAddSpace(final EditText editText) {
        if (editText == null) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            private boolean isChanging = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The replace below fires this watcher again, and the flag makes that nested call
                // return at once instead of formatting a second time.
                if (isChanging) {
                    return;
                }
                String text = s.toString();
                String formatted = format(text);
                // Text that is already grouped needs no edit, so the field is only rewritten when
                // a space is missing or misplaced.
                if (formatted.equals(text)) {
                    return;
                }
                int cursor = editText.getSelectionEnd();
                // Counts non-space characters before the caret rather than keeping its raw index,
                // because spaces move when the text is regrouped. For example, caret 5 in "62220"
                // counts 5 digits.
                int digitsBeforeCursor = 0;
                for (int i = 0; i < cursor && i < text.length(); i++) {
                    if (text.charAt(i) != ' ') {
                        digitsBeforeCursor++;
                    }
                }
                isChanging = true;
                s.replace(0, s.length(), formatted);
                isChanging = false;
                // Walks the new text until that many digits have passed. With 5 digits in "6222
                // 0", the walk stops at index 6, just past the fifth digit, stepping over the
                // inserted space.
                int newCursor = 0;
                int seen = 0;
                while (newCursor < formatted.length() && seen < digitsBeforeCursor) {
                    if (formatted.charAt(newCursor) != ' ') {
                        seen++;
                    }
                    newCursor++;
                }
                // The index is clamped to the current length, so setSelection never receives a
                // position past the end.
                editText.setSelection(Math.min(newCursor, editText.getText().length()));
            }
        });
    }

    /**
     * 去掉所有空格后每 4 位插入一个空格
     */
    static String format(String text) {
        String digits = text.replace(" ", "");
        // The capacity is the digit count plus one slot per four digits, an upper bound: 16 digits
        // reserve 20 slots, while the result "dddd dddd dddd dddd" uses 19.
        StringBuilder sb = new StringBuilder(digits.length() + digits.length() / 4);
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before every index divisible by 4 except 0, so there is never a leading
            // or trailing space: 8 digits give "dddd dddd".
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
