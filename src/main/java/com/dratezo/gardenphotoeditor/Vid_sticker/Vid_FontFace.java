/*
 * Loads typefaces from the app's assets by file name: each public method passes its name to
 * font(), which builds the path fonts/<name>.ttf, so f3(context) reads fonts/f3.ttf.
 */
package com.dratezo.gardenphotoeditor.Vid_sticker;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The text dialog's fonts, from src/main/assets/fonts.
 */
public class Vid_FontFace {

    /**
     * Nothing is cached, so every call reads the asset again and returns a new Typeface object;
     * createFromAsset throws when the file is not found.
     */
    private static Typeface font(Context context, String name) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
    }

    public static Typeface f3(Context context) {
        return font(context, "f3");
    }

    public static Typeface f4(Context context) {
        return font(context, "f4");
    }

    public static Typeface f5(Context context) {
        return font(context, "f5");
    }

    public static Typeface f6(Context context) {
        return font(context, "f6");
    }

    public static Typeface f16(Context context) {
        return font(context, "f16");
    }

    public static Typeface f18(Context context) {
        return font(context, "f18");
    }

    public static Typeface f19(Context context) {
        return font(context, "f19");
    }

    public static Typeface f20(Context context) {
        return font(context, "f20");
    }

    public static Typeface f24(Context context) {
        return font(context, "f24");
    }

    public static Typeface f26(Context context) {
        return font(context, "f26");
    }

    public static Typeface f28(Context context) {
        return font(context, "f28");
    }
}
