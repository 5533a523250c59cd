package com.dratezo.gardenphotoeditor.Vid_sticker;

/**
 * This interface has a single method, so a lambda can implement it.
 */
public interface Vid_OnTouch {
    /** Hides the edit handles of the sticker in edit. */
    void removeBorder();
}
