package com.dratezo.gardenphotoeditor.Vid_sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import java.util.Random;

/**
 * Makes gradients of random colours fitted to a view of the given size.
 */
public class Vid_GradientManager {
    private final Random random = new Random();
    /**
     * The Point is kept, not copied, so later changes to it reach gradients made afterwards.
     */
    private final Point size;

    public Vid_GradientManager(Context context, Point size) {
        this.size = size;
    }

    /** Two or three random opaque colours. */
    private int[] randomColors() {
        // nextInt(2) is 0 or 1, so the array holds 2 or 3 colours.
        int[] colors = new int[2 + random.nextInt(2)];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
        }
        return colors;
    }

    public Shader getRandomLinearGradient() {
        // With null positions the colours are spread evenly from corner to corner. MIRROR repeats
        // them back and forth beyond the ends.
        return new LinearGradient(0, 0, size.x, size.y, randomColors(), null, Shader.TileMode.MIRROR);
    }

    public Shader getRandomRadialGradient() {
        // A radial gradient needs a radius above zero, also before the view is laid out.
        float radius = Math.max(1, Math.max(size.x, size.y) / 2f);
        return new RadialGradient(size.x / 2f, size.y / 2f, radius, randomColors(), null, Shader.TileMode.MIRROR);
    }

    public Shader getRandomSweepGradient() {
        // The colours turn once around the view's centre; a sweep has no tile mode.
        return new SweepGradient(size.x / 2f, size.y / 2f, randomColors(), null);
    }
}
