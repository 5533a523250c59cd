/*
 * Checks the launcher's two outcomes through Vid_Launch. A picked PNG reaches the editor. A
 * cancelled pick or a non-image file leaves the launcher without starting anything.
 */
package com.dratezo.gardenphotoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dratezo.gardenphotoeditor.Vid_splash.Vid_StartActivity;
import com.dratezo.gardenphotoeditor.Vid_ui.Vid_EditorActivity;
import com.dratezo.gardenphotoeditor.Vid_view.Vid_Glob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Vid_StartActivityTest {

    @Test
    public void pickedPhotoOpensTheEditorShowingIt() throws Exception {
        Vid_EditorActivity editor = Vid_Launch.openEditor();
        ImageView photo = editor.findViewById(R.id.vid_main_image);
        // assertSame, not equals: the editor's image view must hold the very bitmap object kept in
        // Vid_Glob.bitmap.
        assertSame(Vid_Glob.bitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        // (100, 75) is the centre of the 200x150 photo, which must still carry the colour it was
        // painted with.
        assertEquals(Vid_Launch.PHOTO_COLOR, Vid_Glob.bitmap.getPixel(100, 75));
    }

    @Test
    public void cancelledPickAndNonImageStayOnTheLauncher() throws Exception {
        Vid_StartActivity start = Vid_Launch.pick(null);
        // The click is expected to request WRITE_EXTERNAL_STORAGE even when the pick is then
        // cancelled.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(start).getLastRequestedPermission().requestedPermissions);
        assertNull(shadowOf(start).getNextStartedActivity());

        File text = File.createTempFile("notes", ".txt");
        Files.writeString(text.toPath(), "not a picture");
        start = Vid_Launch.pick(text);
        // The text file comes back as RESULT_OK, yet the editor must not open and a toast must
        // explain why.
        assertNull(shadowOf(start).getNextStartedActivity());
        assertEquals("This file is not an image", ShadowToast.getTextOfLatestToast());
    }
}
