/* Stand-in for the colour picker library com.flask.colorpicker, which no registry here serves. */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Builds a dialog with the colour wheel and, when asked, an edit field that shows the colour as
 * #AARRGGBB and takes a typed one. The positive button hands the chosen colour on.
 */
public class ColorPickerDialogBuilder {
    private final Context context;
    private int initialColor = Color.WHITE;
    private int density = 10;
    private boolean showColorEdit;
    private int colorEditTextColor = Color.BLACK;
    private OnColorSelectedListener colorSelectedListener;
    private CharSequence positiveText, negativeText;
    private ColorPickerClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        initialColor = color;
        return this;
    }

    /**
     * The type is ignored in this stub, which always draws its one circular wheel; the library
     * sets the wheel's renderer from it.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        colorSelectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean show) {
        showColorEdit = show;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        colorEditTextColor = color;
        return this;
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }

    public AlertDialog build() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ColorPickerView wheel = new ColorPickerView(context, density, initialColor);
        int size = (int) (240 * context.getResources().getDisplayMetrics().density);
        layout.addView(wheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));
        EditText edit = new EditText(context);
        edit.setTextColor(colorEditTextColor);
        edit.setText(hex(initialColor));
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    wheel.setSelectedColor(Color.parseColor(s.toString()));
                } catch (IllegalArgumentException e) {
                    // Not a colour yet: the wheel keeps its pick.
                }
            }
        });
        wheel.setOnColorSelectedListener(color -> {
            edit.setText(hex(color));
            if (colorSelectedListener != null) {
                colorSelectedListener.onColorSelected(color);
            }
        });
        if (showColorEdit) {
            layout.addView(edit);
        }
        return new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(positiveText, (dialog, which) -> positiveListener.onClick(dialog,
                        wheel.getSelectedColor(), new Integer[]{wheel.getSelectedColor()}))
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }
}
