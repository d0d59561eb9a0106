/*
 * Subclass of the scanner library's decorated barcode view that only adds hideStatusText. The
 * three constructors pass straight to the parent, so the view can be created in code or inflated
 * from XML, with or without a style attribute.
 */
package com.zenvivik.ylb.module.barcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * 扫码视图：zxing 的 DecoratedBarcodeView，可隐藏取景框下方的提示文字。
 */
public class MyDecoratedBarcodeView extends DecoratedBarcodeView {

    public MyDecoratedBarcodeView(Context context) {
        super(context);
    }

    public MyDecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDecoratedBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 隐藏提示文字
     */
    public void hideStatusText() {
        TextView statusView = getStatusView();
        // getStatusView may return null, so it is checked before the status view is hidden.
        if (statusView != null) {
            statusView.setVisibility(View.GONE);
        }
    }
}
