package com.dratezo.gardenphotoeditor.Vid_model;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The photo effects: each sets a colour filter on the view, so the same call gives the thumbnail
 * preview and the edited photo. applyEffectNone clears it.
 */
public class Vid_Effects {

    private static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Multiplies each channel by its factor and adds offset to each. */
    private static ColorMatrix scale(float r, float g, float b, float offset) {
        // A ColorMatrix is 4 rows of 5, row-major, and the fifth column adds in 0 to 255 units.
        // Results are clamped to 0..255, so offset 50 takes 200 to 250 and 220 to 255.
        return new ColorMatrix(new float[]{
                r, 0, 0, 0, offset,
                0, g, 0, 0, offset,
                0, 0, b, 0, offset,
                0, 0, 0, 1, 0});
    }

    /** Each output channel is taken from the input channel named by from[0..2] (0 red, 1 green, 2 blue). */
    private static ColorMatrix swap(int... from) {
        // The array starts all zero, so every coefficient and offset not set below stays 0.
        float[] m = new float[20];
        for (int i = 0; i < 3; i++) {
            // Row i, column from[i]: swap(2, 1, 0) puts input blue into output red and input red
            // into output blue.
            m[i * 5 + from[i]] = 1;
        }
        // Index 18 is row alpha, column alpha, so alpha passes through unchanged.
        m[18] = 1;
        return new ColorMatrix(m);
    }

    private static ColorMatrix saturation(float sat) {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(sat);
        return m;
    }

    public static void applyEffectNone(ImageView view) {
        view.clearColorFilter();
    }

    /** Grey. */
    public static void applyEffect1(ImageView view) {
        apply(view, saturation(0));
    }

    /** Sepia. */
    public static void applyEffect2(ImageView view) {
        ColorMatrix m = saturation(0);
        // postConcat runs the tint after the grey, so all three channels start out equal before
        // they are tinted.
        m.postConcat(scale(1.07f, 0.74f, 0.43f, 0));
        apply(view, m);
    }

    /** Inverted. */
    public static void applyEffect4(ImageView view) {
        // Each colour channel becomes 255 minus itself, so 200 becomes 55. Alpha is kept.
        apply(view, new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }

    /** Warmer. */
    public static void applyEffect5(ImageView view) {
        apply(view, scale(1.2f, 1.05f, 0.75f, 0));
    }

    /** Colder. */
    public static void applyEffect6(ImageView view) {
        apply(view, scale(0.75f, 0.95f, 1.25f, 0));
    }

    /** Brighter. */
    public static void applyEffect7(ImageView view) {
        apply(view, scale(1, 1, 1, 50));
    }

    /** Higher contrast. */
    public static void applyEffect8(ImageView view) {
        // This stretches values away from mid-grey. 128 gives 127.8, so it barely moves; 200 gives
        // 243 and 40 gives clamped 0.
        apply(view, scale(1.6f, 1.6f, 1.6f, -77));
    }

    /** Red and blue swapped. */
    public static void applyEffect9(ImageView view) {
        apply(view, swap(2, 1, 0));
    }

    /** Channels rotated. */
    public static void applyEffect10(ImageView view) {
        // Red takes green, green takes blue and blue takes red.
        apply(view, swap(1, 2, 0));
    }

    /** Vivid. */
    public static void applyEffect12(ImageView view) {
        apply(view, saturation(2));
    }

    /** Darker. */
    public static void applyEffect13(ImageView view) {
        apply(view, scale(0.6f, 0.6f, 0.6f, 0));
    }

    /** Green tint. */
    public static void applyEffect14(ImageView view) {
        apply(view, scale(0.8f, 1.2f, 0.8f, 0));
    }

    /** Faded purple. */
    public static void applyEffect15(ImageView view) {
        ColorMatrix m = saturation(0.4f);
        // The saturation is reduced first, then the tint and the +20 lift are applied to the
        // result.
        m.postConcat(scale(1.1f, 0.8f, 1.15f, 20));
        apply(view, m);
    }
}
