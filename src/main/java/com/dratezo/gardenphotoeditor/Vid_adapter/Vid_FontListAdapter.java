/*
 * Backs a list of font samples where each row is a TextView showing the one word in the typeface
 * at its position, so a row's position is also its index into fonts. The list and word are kept as
 * given, so the count follows the list's current size.
 */
package com.dratezo.gardenphotoeditor.Vid_adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the same word once in each typeface.
 */
public class Vid_FontListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Typeface> fonts;
    private final String word;

    public Vid_FontListAdapter(Context context, ArrayList<Typeface> fonts, String word) {
        this.context = context;
        this.fonts = fonts;
        this.word = word;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is restyled in full, since every line below sets it again; any other
        // recycled view is replaced by a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Ten density-independent pixels of side padding, e.g. 20 px at density 2; the cast
        // truncates any fraction.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        // The width wraps the word, so a parent that measures children with unspecified widths
        // gives each sample its own width.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.MATCH_PARENT));
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setTypeface(fonts.get(position));
        view.setText(word);
        return view;
    }
}
