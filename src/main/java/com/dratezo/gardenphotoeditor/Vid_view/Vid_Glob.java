package com.dratezo.gardenphotoeditor.Vid_view;

import android.graphics.Bitmap;

/**
 * Hands pictures between the screens: the picked photo to the editor, the saved picture and its
 * file path to the share screen.
 */
public class Vid_Glob {
    /**
     * Static fields last as long as the process. Each screen reads what the previous screen set.
     */
    public static Bitmap bitmap;
    public static Bitmap finalBitmap;
    public static String shareuri;
}
