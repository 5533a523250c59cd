/* Stand-in for the colour picker library com.flask.colorpicker, which no registry here serves. */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour wheel of density hues round the centre and density saturation rings out from it, at
 * full brightness. A touch picks the nearest dot's colour.
 */
public class ColorPickerView extends View {
    /**
     * Only CIRCLE exists in this stub; the library's enum also has FLOWER, which it draws with a
     * different renderer.
     */
    public enum WHEEL_TYPE {
        CIRCLE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int density;
    private int selectedColor;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context, int density, int initialColor) {
        super(context);
        this.density = Math.max(2, density);
        this.selectedColor = initialColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * (1 - 1f / density);
    }

    private int colorAt(int hue, int ring) {
        return Color.HSVToColor(new float[]{360f * hue / density, ring / (density - 1f), 1});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        for (int ring = density - 1; ring >= 0; ring--) {
            for (int hue = 0; hue < density; hue++) {
                double angle = 2 * Math.PI * hue / density;
                float distance = r * ring / (density - 1);
                paint.setColor(colorAt(hue, ring));
                canvas.drawCircle(getWidth() / 2f + distance * (float) Math.cos(angle),
                        getHeight() / 2f + distance * (float) Math.sin(angle), r / density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / radius() * (density - 1)));
        double angle = (Math.atan2(dy, dx) + 2 * Math.PI) % (2 * Math.PI);
        int hue = (int) Math.round(angle / (2 * Math.PI) * density) % density;
        setSelectedColor(colorAt(hue, ring));
        if (listener != null) {
            listener.onColorSelected(selectedColor);
        }
        return true;
    }
}
