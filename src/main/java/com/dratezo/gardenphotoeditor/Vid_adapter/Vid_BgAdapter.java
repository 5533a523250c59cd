/*
 * Maps each Vid_Background to its thumbnail id, in list order, and hands those ids to
 * Vid_StickerAdapter, so position n shows item n's thumbnail and frame ids stay out of the
 * adapter.
 */
package com.dratezo.gardenphotoeditor.Vid_adapter;

import android.content.Context;

import com.dratezo.gardenphotoeditor.Vid_model.Vid_Background;

import java.util.ArrayList;
import java.util.stream.Collectors;

/**
 * Shows the thumbnail of each border or frame.
 */
public class Vid_BgAdapter extends Vid_StickerAdapter {
    public Vid_BgAdapter(Context context, ArrayList<Vid_Background> list) {
        super(context, list.stream().map(Vid_Background::getThumb_Image_Id)
                .collect(Collectors.toCollection(ArrayList::new)));
    }
}
