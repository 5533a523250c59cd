package com.dratezo.gardenphotoeditor.Vid_model;

/**
 * An overlay item: the thumbnail the list shows and the picture a click lays over the frame.
 */
public class Vid_Overlay {
    private final int thumb;
    private final int frame;

    /**
     * Both are resource ids, fixed at construction; no field changes afterwards.
     */
    public Vid_Overlay(int thumb, int frame) {
        this.thumb = thumb;
        this.frame = frame;
    }

    public int getThumb() {
        return thumb;
    }

    public int getFrame() {
        return frame;
    }
}
