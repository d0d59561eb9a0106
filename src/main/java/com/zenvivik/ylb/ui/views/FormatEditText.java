/*
 * An EditText that regroups its content with spaces as the user types and checks it as a bank card
 * number. Every change reaches format through CardTextWatcher. format strips spaces, regroups,
 * sets the text back and moves the cursor to the end, then tells BankCardListener whether the
 * digits pass the Luhn check. shouldStopChange keeps the setText inside format from starting
 * another round.
 */
package com.zenvivik.ylb.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.zenvivik.ylb.R;

/**
 * 银行卡号等格式化
 */
public class FormatEditText extends AppCompatEditText {

    //输入框类型：1 表示按3、4、4位分割，其他表示按4位分割
    private String editTpye = "1";

    /**
     * The outer format call sets this flag. The nested afterTextChanged from its own setText sees
     * it, clears it and returns, so each edit is formatted once.
     */
    private boolean shouldStopChange = false;
    private final String WHITE_SPACE = " ";
    private BankCardListener listener;

    public FormatEditText(Context context) {
        this(context, null);
    }

    public FormatEditText(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public FormatEditText(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        TypedArray localTypedArray = paramContext.getTheme().obtainStyledAttributes(paramAttributeSet, R.styleable.FormatEditText, paramInt, 0);
        // Replaces the "1" default with the attribute value; when the attribute is absent the
        // default is kept.
        String localType = localTypedArray.getString(0);
        if (localType != null) {
            editTpye = localType;
        }
        localTypedArray.recycle();

        init();
    }

    /**
     * 初始化配置
     */
    private void init() {
        // The watcher isn't attached yet, so this setText causes no nested call and the flag stays
        // true. Without the reset below, the first real edit would be skipped.
        format(getText());
        this.shouldStopChange = false;
        setFocusable(true);
        setEnabled(true);
        setFocusableInTouchMode(true);
        setCursorVisible(true);
        addTextChangedListener(new CardTextWatcher());
    }


    private void format(Editable paramEditable) {
        if (shouldStopChange) {
            shouldStopChange = false;
            return;
        } else {
            shouldStopChange = true;
        }

        String bankCardContent = paramEditable.toString().trim().replaceAll(WHITE_SPACE, "");
        int headerLength = bankCardContent.length();

        //按位插入空格
        StringBuilder stringBuilder = new StringBuilder();
        if (editTpye.equals("1")) {
            for (int i = 0; i < headerLength; i++) {
                stringBuilder.append(bankCardContent.charAt(i));
                // Spaces go after the 3rd and 7th characters, so "13812345678" becomes "138 1234
                // 5678". No space follows the last character, so deleting never leaves a trailing
                // separator.
                if (i == 2 || i == 6) {
                    if (i != headerLength - 1)
                        stringBuilder.append(WHITE_SPACE);
                }
            }
        } else {
            for (int i = 0; i < headerLength; i++) {
                stringBuilder.append(bankCardContent.charAt(i));
                // Groups of four through the 16th character, with anything beyond forming a final
                // group: "12345678" becomes "1234 5678".
                if (i == 3 || i == 7 || i == 11 || i == 15) {
                    if (i != headerLength - 1)
                        stringBuilder.append(WHITE_SPACE);
                }
            }
        }
        headerLength = stringBuilder.length();
        setText(stringBuilder.toString());
        // The cursor always moves to the end, even after an edit in the middle.
        setSelection(headerLength);

        // The listener hears on every formatted change, with success only when checkBankCard
        // accepts the digits.
        if (listener != null) {
            if (isBankCard()) {
                getBankCardText().toCharArray();
                listener.success();
            } else {
                listener.failure();
            }
        }
    }

    /**
     * 获取银行卡号
     */
    public String getBankCardText() {
        return getText().toString().trim().replaceAll(WHITE_SPACE, "");
    }

    /**
     * 检查银行卡号是否正确
     */
    public boolean isBankCard() {
        return checkBankCard(getBankCardText());
    }

    /**
     * 检查银行卡号是否正确
     */
    public boolean checkBankCard(String cardIdStr) {
        if (cardIdStr.length() == 0) {
            return false;
        }
        // The last character is the check digit. The 15 to 19 characters before it must be digits,
        // so valid lengths are 16 to 20.
        char bit = getBankCardCheckCode(cardIdStr.substring(0, cardIdStr.length() - 1));
        if (bit == 'N') {
            return false;
        }
        return cardIdStr.charAt(cardIdStr.length() - 1) == bit;
    }

    /**
     * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
     */
    public char getBankCardCheckCode(String nonCheckCodeCardId) {
        // 'N' marks a body that is empty, non-numeric, or not 15–19 characters long.
        if (nonCheckCodeCardId == null || TextUtils.isEmpty(nonCheckCodeCardId) || !nonCheckCodeCardId.matches("\\d+")
                || nonCheckCodeCardId.length() < 15 || nonCheckCodeCardId.length() > 19) {
            return 'N';
        }
        char[] chs = nonCheckCodeCardId.trim().toCharArray();
        int luhmSum = 0;
        // Walks from the rightmost digit. j == 0 is doubled because the check digit will sit to
        // its right. A doubled value's digits are added, so 7 gives 14, then 1 + 4 = 5.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // The check digit brings the total to a multiple of 10: a sum of 67 gives '3', and a sum
        // of 70 gives '0'.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }


    public void setBankCardListener(BankCardListener paramBankCardListener) {
        this.listener = paramBankCardListener;
    }

    public interface BankCardListener {
        public void success();

        public void failure();
    }

    class CardTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable paramEditable) {
            format(paramEditable);
        }

        @Override
        public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {

        }

        @Override
        public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {

        }
    }
}
