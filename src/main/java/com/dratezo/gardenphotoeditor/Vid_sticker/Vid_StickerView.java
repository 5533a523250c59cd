/*
 * Keeps one bitmap and a Matrix that maps it onto the view; drawing, handle positions and hit
 * tests all go through that Matrix. The picture is centred once both a bitmap and a size exist. A
 * down touch picks a mode from where it lands, and later moves change the Matrix until up or
 * cancel. The OperationListener hears of delete, bring to top and any touch that starts a drag, so
 * it must be set before such a touch.
 */
package com.dratezo.gardenphotoeditor.Vid_sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.dratezo.gardenphotoeditor.R;

/**
 * A sticker laid over the whole frame: it draws its picture at its own place, size and angle. In
 * edit mode a frame with three handles surrounds the picture: delete at the top left, bring to
 * top at the top right, and scale and rotate at the bottom right. A touch on the picture drags it;
 * a touch elsewhere is not taken, so the views beneath get it.
 */
public class Vid_StickerView extends View {

    /**
     * onDeleteClick names no sticker, unlike the other two callbacks.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(Vid_StickerView stickerView);

        void onTop(Vid_StickerView stickerView);
    }

    private static final int NONE = 0, DRAG = 1, SCALE_ROTATE = 2;

    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    /**
     * True once the picture has been centred; setBitmap clears it, and while it holds, size
     * changes leave the user's placement alone.
     */
    private boolean mPlaced;
    private boolean mInEdit;
    private int mMode = NONE;
    private float mLastX, mLastY;
    private OperationListener mListener;
    /**
     * Handle icons, decoded once; each is drawn centred on a corner of the picture.
     */
    private final Bitmap mDeleteIcon, mTopIcon, mScaleIcon;
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Vid_StickerView(Context context) {
        super(context);
        mDeleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
        mTopIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_top);
        mScaleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_scale);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        // Clearing mPlaced lets place centre the new picture now if the view already has a size,
        // or in onSizeChanged once it gets one.
        mPlaced = false;
        place();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        mInEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** Centres the picture once the view has a size, shrunk to fit within it. */
    private void place() {
        if (mPlaced || mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Shrinks only and never enlarges: a 200 x 100 picture in a 100 x 300 view gets scale
        // min(1, 0.5, 3) = 0.5, becomes 100 x 50 and moves to (0, 125).
        float scale = Math.min(1, Math.min((float) getWidth() / mBitmap.getWidth(),
                (float) getHeight() / mBitmap.getHeight()));
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2,
                (getHeight() - mBitmap.getHeight() * scale) / 2);
        mPlaced = true;
    }

    /** The picture's corners on the view: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        // Mapping through mMatrix makes the corners follow every drag, scale and turn; callers
        // read p[0..1] as top left, p[2..3] as top right and p[4..5] as bottom right.
        mMatrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, mMatrix, null);
        if (mInEdit) {
            float[] p = corners();
            for (int i = 0; i < 4; i++) {
                int j = (i + 1) % 4;
                canvas.drawLine(p[i * 2], p[i * 2 + 1], p[j * 2], p[j * 2 + 1], mFramePaint);
            }
            drawIcon(canvas, mDeleteIcon, p[0], p[1]);
            drawIcon(canvas, mTopIcon, p[2], p[3]);
            drawIcon(canvas, mScaleIcon, p[4], p[5]);
        }
    }

    private void drawIcon(Canvas canvas, Bitmap icon, float x, float y) {
        canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, null);
    }

    private boolean onIcon(Bitmap icon, float iconX, float iconY, float x, float y) {
        // A round hit area, centred where the icon is drawn, with a radius of half the icon's
        // width.
        return Math.hypot(x - iconX, y - iconY) <= icon.getWidth() / 2f;
    }

    private boolean onPicture(float x, float y) {
        // Maps the touch back into bitmap pixels, so the test holds for a turned or scaled
        // picture; the bounds are inclusive, so a touch exactly on a corner counts as picture.
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= mBitmap.getWidth() && point[1] <= mBitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tried before the picture, so a handle that overlaps the picture
                // wins; outside edit mode no handle is hit, and a corner is just picture.
                float[] p = corners();
                if (mInEdit && onIcon(mDeleteIcon, p[0], p[1], x, y)) {
                    mListener.onDeleteClick();
                    return true;
                } else if (mInEdit && onIcon(mTopIcon, p[2], p[3], x, y)) {
                    mListener.onTop(this);
                    return true;
                } else if (mInEdit && onIcon(mScaleIcon, p[4], p[5], x, y)) {
                    mMode = SCALE_ROTATE;
                } else if (onPicture(x, y)) {
                    mMode = DRAG;
                    mListener.onEdit(this);
                } else {
                    // Returning false for the down touch leaves the rest of this gesture to other
                    // views.
                    return false;
                }
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mMode == DRAG) {
                    // Moves by the change since the last event, e.g. going from (10, 10) to (13,
                    // 14) shifts the picture by (3, 4).
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                } else if (mMode == SCALE_ROTATE) {
                    // Scales and turns about the picture's centre, following the handle.
                    float[] c = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
                    mMatrix.mapPoints(c);
                    // E.g. centre (100, 100), last touch (150, 100), now (100, 200): the distance
                    // goes from 50 to 100, giving scale 2, and the direction turns from 0 to 90
                    // degrees.
                    double before = Math.hypot(mLastX - c[0], mLastY - c[1]);
                    float scale = (float) (Math.hypot(x - c[0], y - c[1]) / before);
                    float degrees = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0])
                            - Math.atan2(mLastY - c[1], mLastX - c[0]));
                    mMatrix.postScale(scale, scale, c[0], c[1]);
                    mMatrix.postRotate(degrees, c[0], c[1]);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the gesture, so later moves without a new down touch change nothing.
                mMode = NONE;
                return true;
        }
        return true;
    }
}
