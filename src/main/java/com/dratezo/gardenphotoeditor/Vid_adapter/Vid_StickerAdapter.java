/*
 * Backs the sticker grid and the thumbnail lists with one square ImageView per drawable id;
 * position n shows images.get(n), and getItem returns that boxed id.
 */
package com.dratezo.gardenphotoeditor.Vid_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One ImageView per drawable id, for the sticker grid and the horizontal lists.
 */
public class Vid_StickerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> images;

    public Vid_StickerAdapter(Context context, ArrayList<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled ImageView or makes a new one; every setting below is applied again on
        // each call.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        float density = context.getResources().getDisplayMetrics().density;
        // A 64 dp square with 4 dp padding on each side: at density 1.5 that is 96 px with 6 px
        // padding, leaving 84 px for the picture.
        int size = (int) (64 * density);
        int padding = (int) (4 * density);
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        view.setPadding(padding, padding, padding, padding);
        view.setImageResource(images.get(position));
        return view;
    }
}
