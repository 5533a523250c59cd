/*
 * Maps each Vid_Overlay to its thumbnail id, in list order, for Vid_StickerAdapter to show, so
 * position n is overlay n and frame ids are not kept.
 */
package com.dratezo.gardenphotoeditor.Vid_adapter;

import android.content.Context;

import com.dratezo.gardenphotoeditor.Vid_model.Vid_Overlay;

import java.util.ArrayList;
import java.util.stream.Collectors;

/**
 * Shows the thumbnail of each overlay.
 */
public class Vid_OverlayAdpter extends Vid_StickerAdapter {
    public Vid_OverlayAdpter(Context context, ArrayList<Vid_Overlay> list) {
        super(context, list.stream().map(Vid_Overlay::getThumb)
                .collect(Collectors.toCollection(ArrayList::new)));
    }
}
