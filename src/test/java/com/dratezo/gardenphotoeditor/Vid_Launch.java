/*
 * Drives the app under Robolectric the way a user would. photo writes a one-colour PNG to a temp
 * file. pick opens the launcher, clicks its pick button and answers the pick request. next builds
 * whatever activity the previous one asked to start. openEditor chains the three. touch, tap, drag
 * and tapItem send synthetic events, and each touch ends by draining the main looper, so posted
 * work has run before the caller asserts.
 */
package com.dratezo.gardenphotoeditor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratezo.gardenphotoeditor.Vid_splash.Vid_StartActivity;
import com.dratezo.gardenphotoeditor.Vid_ui.Vid_EditorActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/** Plays the user: picks a photo on the launcher, opens the screens it starts, touches views. */
public class Vid_Launch {
    /**
     * Fully opaque, so the colour survives the PNG round trip exactly; the start test compares the
     * photo's centre pixel with it.
     */
    public static final int PHOTO_COLOR = 0xFF3366CC;

    /** A 200x150 photo file of one colour. */
    public static File photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO_COLOR);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Clicks the launcher's button and answers its pick with the file, or cancels when it is null. */
    public static Vid_StartActivity pick(File file) {
        Vid_StartActivity start = Robolectric.buildActivity(Vid_StartActivity.class).setup().get();
        // Drops anything setup already started, so the getNextStartedActivity below returns the
        // intent fired by the click and not an earlier one.
        shadowOf(start).clearNextStartedActivities();
        start.findViewById(R.id.vid_pick).performClick();
        // receiveResult matches this intent to the request the launcher made and delivers the
        // answer to it as an activity result.
        Intent pick = shadowOf(start).getNextStartedActivity();
        if (file == null) {
            shadowOf(start).receiveResult(pick, Activity.RESULT_CANCELED, null);
        } else {
            shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        return start;
    }

    /** Starts the activity that the given one started, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Reusing the started intent gives the new activity the same data and extras the earlier
        // one put in it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static Vid_EditorActivity openEditor() throws Exception {
        return next(pick(photo()), Vid_EditorActivity.class);
    }

    public static void idle() {
        // Runs the tasks due on the main looper, so work the app posted from a callback has
        // finished before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once dispatched; the view must not keep a reference to
        // it.
        event.recycle();
        idle();
    }

    public static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    public static void drag(View view, float x, float y, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /** Taps the list's item at that position. */
    public static void tapItem(ViewGroup list, int position) {
        View item = list.getChildAt(position);
        // position is a child index among the laid-out children. x is that child's horizontal
        // centre in the list's coordinates, and y is half its height, which fits a single
        // horizontal row. Example: left 128, width 64, height 70 gives (160, 35).
        tap(list, item.getLeft() + item.getWidth() / 2f, item.getHeight() / 2f);
    }

    public static void assertShows(int drawable, ImageView image) {
        Bitmap expected = BitmapFactory.decodeResource(image.getResources(), drawable);
        // sameAs compares size, config and pixels; the cast fails if the view holds anything but a
        // BitmapDrawable.
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(expected));
    }

    /** The first view of that type in the tree, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        // The root itself is tested before any child, so a matching root wins even if descendants
        // also match.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // No view of that type anywhere in this subtree.
        return null;
    }
}
