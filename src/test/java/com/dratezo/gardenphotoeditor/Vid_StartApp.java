package com.dratezo.gardenphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dratezo.gardenphotoeditor.Vid_ui.Vid_EditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, not a test (the test command leaves it out):
 * mvn test -Dtest=Vid_StartApp -Dphoto=FILE picks FILE on the launcher as the user would, lets the
 * editor open, and writes the screen it reached to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Vid_StartApp {

    @Test
    public void start() throws Exception {
        // Needs -Dphoto: without it new File gets null and throws.
        Activity screen = Vid_Launch.pick(new File(System.getProperty("photo")));
        // Peeks rather than takes, so next() can still consume the editor's intent.
        if (shadowOf(screen).peekNextStartedActivity() == null) {
            System.out.println("The launcher stays open: " + ShadowToast.getTextOfLatestToast());
        } else {
            screen = Vid_Launch.next(screen, Vid_EditorActivity.class);
            System.out.println("The editor is open with the photo.");
        }
        View root = screen.getWindow().getDecorView();
        // The decor view was laid out by setup, so its size is the emulated screen's.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // A relative path, so the target folder must exist in the working directory.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start.png");
    }
}
