package com.dratezo.gardenphotoeditor.Vid_model;

/**
 * A list item: the thumbnail the list shows and the picture a click applies.
 */
public class Vid_Background {
    /**
     * Both are resource ids, fixed at construction; no field changes afterwards.
     */
    private final int thumb_Image_Id;
    private final int frame_Image_Id;

    public Vid_Background(int thumb_Image_Id, int frame_Image_Id) {
        this.thumb_Image_Id = thumb_Image_Id;
        this.frame_Image_Id = frame_Image_Id;
    }

    public int getThumb_Image_Id() {
        return thumb_Image_Id;
    }

    public int getFrame_Image_Id() {
        return frame_Image_Id;
    }
}
