/*
 * Opens the editor on a fresh photo before each test. Synthetic touches then check three things:
 * how the border list scrolls and picks, how two pointers scale and rotate the photo and hand over
 * to one, and which touches a sticker answers in and out of edit mode.
 */
package com.dratezo.gardenphotoeditor;

import static com.dratezo.gardenphotoeditor.Vid_Launch.assertShows;
import static com.dratezo.gardenphotoeditor.Vid_Launch.drag;
import static com.dratezo.gardenphotoeditor.Vid_Launch.tap;
import static com.dratezo.gardenphotoeditor.Vid_Launch.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.MotionEvent;
import android.view.View;

import com.dratezo.gardenphotoeditor.Vid_sticker.Vid_StickerView;
import com.dratezo.gardenphotoeditor.Vid_ui.Vid_EditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The touch rules that the editor's lists, photo and stickers rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Vid_TouchTest {
    private Vid_EditorActivity editor;

    @Before
    public void open() throws Exception {
        editor = Vid_Launch.openEditor();
    }

    @Test
    public void listTapsTheItemUnderTheFingerAfterScrollingWithinItsEnds() {
        // Idling after the click lets posted work run, so the list is shown before the drag
        // reaches it.
        editor.findViewById(R.id.vid_borders).performClick();
        Vid_Launch.idle();
        View list = editor.findViewById(R.id.vid_borderlist);
        // 16 items of 64 px in a 320 px row.
        drag(list, 300, 35, 100, 35);
        // The 200 px drag left shifts the row by 200 px, so x = 10 lands at content x 210. That is
        // inside the fourth item (192 to 255), which is expected to show border_3.
        tap(list, 10, 35);
        assertShows(R.drawable.border_3, editor.findViewById(R.id.vid_border));
        // The test expects scrolling to stop at the end. 16 items of 64 px make 1024 px, so the
        // row moves at most 704 px, and x = 319 lands at 1023, inside the last item (960 to 1023),
        // expected as border_15.
        drag(list, 300, 35, -1000, 35);
        tap(list, 319, 35);
        assertShows(R.drawable.border_15, editor.findViewById(R.id.vid_border));
    }

    /**
     * Builds one two-pointer event with pointer 0 fixed at (100, 100) and pointer 1 at (x, y),
     * using zero times and meta state and x and y precision 1.
     */
    private static void touch2(View view, int action, float x, float y) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
        }
        coords[0].x = 100;
        coords[0].y = 100;
        coords[1].x = x;
        coords[1].y = y;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void twoFingersScaleAndRotateThePhotoAndTheStayingOneDragsOn() {
        View photo = editor.findViewById(R.id.vid_main_image);
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        // The pointer index 1 sits in the action's index bits, so the view sees the second finger
        // go down at (200, 100).
        touch2(photo, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 200, 100);
        // Pointer 1 moves from (200, 100) to (100, 300). The span from pointer 0 grows from 100 to
        // 200 px, giving scale 2. The vector (100, 0) turns into (0, 200), which is 90 degrees
        // with y pointing down.
        touch2(photo, MotionEvent.ACTION_MOVE, 100, 300);
        assertEquals(2, photo.getScaleX(), 0.001);
        assertEquals(2, photo.getScaleY(), 0.001);
        assertEquals(90, photo.getRotation(), 0.001);
        // The second finger lifts, leaving pointer 0 at (100, 100) as the only one down.
        touch2(photo, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 300);
        // The remaining finger moves 10 px right. The photo must shift by exactly (10, 0) with no
        // jump from the earlier two-finger gesture.
        touch(photo, MotionEvent.ACTION_MOVE, 110, 100);
        assertEquals(10, photo.getTranslationX(), 0.001);
        assertEquals(0, photo.getTranslationY(), 0.001);
    }

    @Test
    public void stickerHandlesWorkOnlyInEditAndTouchesBesideItPassThrough() {
        // Each callback appends a word, so the final string records which callbacks fired and in
        // what order.
        StringBuilder log = new StringBuilder();
        Vid_StickerView sticker = new Vid_StickerView(editor);
        sticker.setImageResource(R.drawable.love1);
        sticker.setOperationListener(new Vid_StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                log.append("delete ");
            }

            @Override
            public void onEdit(Vid_StickerView stickerView) {
                log.append("edit ");
            }

            @Override
            public void onTop(Vid_StickerView stickerView) {
                log.append("top ");
            }
        });
        // The 96 px picture is centred on (160, 200).
        sticker.layout(0, 0, 320, 400);
        // A down at (10, 10), well outside the picture, must not be consumed, so it can reach the
        // views beneath the sticker.
        assertFalse(sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        // Outside edit mode, a tap on the picture's centre reports edit.
        tap(sticker, 160, 200);
        // (112, 152) is the picture's top-left corner, 48 px from the centre. Outside edit mode it
        // counts as a plain tap on the picture and gives the second edit.
        tap(sticker, 112, 152);
        sticker.setInEdit(true);
        // In edit mode the same corner is the delete handle.
        tap(sticker, 112, 152);
        // The top-right corner (208, 152) reports top.
        tap(sticker, 208, 152);
        // Dragging the corner handle outwards doubles the picture about its centre.
        drag(sticker, 208, 248, 256, 296);
        // After doubling, the picture is 192 px wide, so its top-left corner and the delete handle
        // move from (112, 152) to (64, 104).
        tap(sticker, 64, 104);
        // Two plain taps, then delete, top and delete again at the moved corner; the drag itself
        // is expected to log nothing.
        assertEquals("edit edit delete top delete ", log.toString());
    }
}
