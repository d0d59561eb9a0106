/*
 * Holds app-wide typefaces that start as system defaults and are replaced by DIN fonts from the
 * assets once init runs, plus a span that applies a given typeface to part of a text. Code that
 * reads the static fields before init gets the system fonts.
 */
package com.zenvivik.ylb.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class DinotTypeFace {
    public static Typeface BLACK = Typeface.DEFAULT;
    public static Typeface BOLD = Typeface.DEFAULT_BOLD;
    public static Typeface LIGHT = Typeface.DEFAULT;
    public static Typeface MEDIUM = Typeface.DEFAULT_BOLD;
    public static Typeface REGULAR = Typeface.DEFAULT;
    public static Typeface CONMEDI = Typeface.DEFAULT;

    public static void init(Context context) {
        AssetManager am = context.getAssets();
        // Each name maps to the assets path font/dinot/DINOT-<name>.ttf; CONMEDI uses the DINOffc-
        // prefix instead.
        BLACK = create(am, "Black");
        BOLD = create(am, "Bold");
        LIGHT = create(am, "Light");
        MEDIUM = create(am, "Medium");
        REGULAR = create(am, "Regular");
        CONMEDI = createDINOffc(am, "CondMedi");
    }

    public static Typeface create(AssetManager am, String name) {
        return Typeface.createFromAsset(am, "font/dinot/DINOT-" + name + ".ttf");
    }

    public static Typeface createDINOffc(AssetManager am, String name) {
        return Typeface.createFromAsset(am, "font/dinot/DINOffc-" + name + ".ttf");
    }

    public static class CustomTypefaceSpan extends MetricAffectingSpan {
        private final Typeface typeface;

        public CustomTypefaceSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            apply(ds);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        private void apply(Paint paint) {
            Typeface oldTypeface = paint.getTypeface();
            int oldStyle = oldTypeface != null ? oldTypeface.getStyle() : 0;
            // These are the style bits the current paint had but the new typeface lacks. For
            // example, an old BOLD style with a plain new typeface leaves BOLD, so bold is faked
            // with setFakeBoldText, and a missing italic is faked by skewing the text by -0.25.
            int fakeStyle = oldStyle & ~typeface.getStyle();

            if ((fakeStyle & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fakeStyle & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }

            paint.setTypeface(typeface);
        }
    }
}
