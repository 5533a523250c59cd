/*
 * Robolectric tests that use the editor screen as a user would. Each test starts from a new
 * Vid_EditorActivity returned by Vid_Launch.openEditor, clicks tools, taps list items and touches
 * the main frame. It then checks views, pixels, dialogs, toasts, the saved file and the intents
 * sent. Touches and waits go through static helpers of Vid_Launch, and the save test follows the
 * picture on into Vid_ShareActivity.
 */
package com.dratezo.gardenphotoeditor;

import static com.dratezo.gardenphotoeditor.Vid_Launch.assertShows;
import static com.dratezo.gardenphotoeditor.Vid_Launch.drag;
import static com.dratezo.gardenphotoeditor.Vid_Launch.idle;
import static com.dratezo.gardenphotoeditor.Vid_Launch.tap;
import static com.dratezo.gardenphotoeditor.Vid_Launch.tapItem;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.EmbossMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratezo.gardenphotoeditor.Vid_sticker.Vid_StickerView;
import com.dratezo.gardenphotoeditor.Vid_ui.Vid_EditorActivity;
import com.dratezo.gardenphotoeditor.Vid_ui.Vid_ShareActivity;
import com.dratezo.gardenphotoeditor.Vid_view.Vid_Glob;
import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Native graphics mode gives real drawing and getPixel results, which the pixel and JPEG checks
 * need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Vid_EditorActivityTest {
    private Vid_EditorActivity editor;

    @Before
    public void open() throws Exception {
        editor = Vid_Launch.openEditor();
    }

    private <T extends View> T view(int id) {
        return editor.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    /** Clicks the tool, checks its panel opens with that many items, taps one, clicks the tool again. */
    private void useList(int tool, int panel, int list, int count, int position) {
        // The tool toggles its panel: the first click must show it and the second must hide it.
        // count is compared with the list's child count, so the list's items must be laid out as
        // children by then.
        click(tool);
        assertEquals(View.VISIBLE, view(panel).getVisibility());
        ViewGroup items = view(list);
        assertEquals(count, items.getChildCount());
        tapItem(items, position);
        click(tool);
        assertEquals(View.GONE, view(panel).getVisibility());
    }

    @Test
    public void photoShowsWithTheBannerAndDragMovesIt() {
        assertTrue(((LinearLayout) view(R.id.vid_banner_container)).getChildAt(0) instanceof AdView);
        ImageView photo = view(R.id.vid_main_image);
        drag(photo, 50, 50, 80, 90);
        // Dragging from (50, 50) to (80, 90) moves the photo, which starts with no translation, by
        // (30, 40).
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(40, photo.getTranslationY(), 0.01);
    }

    @Test
    public void borderPutsItsPictureOverThePhotoAndTheFirstRemovesIt() {
        useList(R.id.vid_borders, R.id.vid_mainlist, R.id.vid_borderlist, 16, 3);
        assertShows(R.drawable.border_3, view(R.id.vid_border));
        useList(R.id.vid_borders, R.id.vid_mainlist, R.id.vid_borderlist, 16, 0);
        // After item 0 the border view still holds a bitmap, but its pixel at (8, 8) is 0, fully
        // transparent, so the first entry leaves no visible border.
        assertEquals(0, ((BitmapDrawable) ((ImageView) view(R.id.vid_border)).getDrawable()).getBitmap().getPixel(8, 8));
    }

    @Test
    public void frameSetsTheBackground() {
        // Position 10, the last of 11, must show frame11.
        useList(R.id.vid_frames, R.id.vid_framelist, R.id.vid_hlist_frame, 11, 10);
        assertShows(R.drawable.frame11, view(R.id.vid_bg_image));
    }

    @Test
    public void overlayCoversTheFrameWithTheSeekbarsAlpha() {
        // Position 16, the last of 17, must show ob_16.
        useList(R.id.vid_overlay, R.id.vid_overlay_list, R.id.vid_fmoverlay, 17, 16);
        ImageView overlay = view(R.id.vid_overlayimage);
        assertShows(R.drawable.ob_16, overlay);
        ((SeekBar) view(R.id.vid_overlay_seekbar)).setProgress(65);
        // The seekbar drives the overlay's alpha: progress 65 must give 0.1, within 0.001.
        assertEquals(0.1f, overlay.getAlpha(), 0.001);
    }

    @Test
    public void effectThumbnailsPreviewWhatTheirClickApplies() {
        click(R.id.vid_effect);
        assertEquals(View.VISIBLE, view(R.id.vid_effect_list).getVisibility());
        int[] ids = {R.id.vid_ef1, R.id.vid_ef2, R.id.vid_ef4, R.id.vid_ef5, R.id.vid_ef6, R.id.vid_ef7,
                R.id.vid_ef8, R.id.vid_ef9, R.id.vid_ef10, R.id.vid_ef12, R.id.vid_ef13, R.id.vid_ef14, R.id.vid_ef15};
        ImageView photo = view(R.id.vid_main_image);
        Set<String> effects = new HashSet<>();
        for (int id : ids) {
            ImageView thumb = view(id);
            // Each thumbnail shows the picked photo's Bitmap, so its colour filter alone makes the
            // preview.
            assertEquals(Vid_Glob.bitmap, ((BitmapDrawable) thumb.getDrawable()).getBitmap());
            click(id);
            String applied = matrix(photo);
            // After the click, the photo's matrix must equal the thumbnail's, compared element by
            // element as text.
            assertEquals(matrix(thumb), applied);
            effects.add(applied);
        }
        // All 13 applied matrices differ, so no two effects are the same.
        assertEquals(ids.length, effects.size());
        ImageView original = view(R.id.vid_ef_original);
        assertEquals(Vid_Glob.bitmap, ((BitmapDrawable) original.getDrawable()).getBitmap());
        click(R.id.vid_ef_original);
        // The original entry clears the filter instead of applying an identity matrix.
        assertNull(photo.getColorFilter());
        click(R.id.vid_effect);
        assertEquals(View.GONE, view(R.id.vid_effect_list).getVisibility());
    }

    /**
     * Reads the view's colour matrix as text so it can be compared and kept in a set; the view
     * must hold a ColorMatrixColorFilter, or the cast fails.
     */
    private static String matrix(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return Arrays.toString(matrix.getArray());
    }

    /** Opens the sticker dialog and picks the sticker at that position. */
    private Vid_StickerView addSticker(int position) {
        click(R.id.vid_stickers);
        // The sticker dialog is the latest one shown, and its grid offers 20 stickers.
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.vid_grid_Sticker);
        assertEquals(20, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ViewGroup frame = view(R.id.vid_main_frame);
        // A pick closes the dialog and adds the sticker as the frame's last child.
        return (Vid_StickerView) frame.getChildAt(frame.getChildCount() - 1);
    }

    @Test
    public void stickersAreAddedEditedAndDeleted() {
        ViewGroup frame = view(R.id.vid_main_frame);
        float x = frame.getWidth() / 2f, y = frame.getHeight() / 2f;
        // Stickers are 96 px: the delete handle is on the picture's top left corner.
        Vid_StickerView first = addSticker(0);
        Vid_StickerView second = addSticker(10);
        // Four children before, as textToolsRefuseWithoutText also finds, plus the two stickers at
        // indexes 4 and 5.
        assertEquals(6, frame.getChildCount());
        // The touch lands on both stickers, but the second, on top and in edit, takes it and moves
        // 120 px down, so its top left corner goes to (x - 48, y + 72).
        drag(frame, x, y, x, y + 120);

        // The second took the edit: a touch on the first's corner only makes it the one in edit.
        tap(frame, x - 48, y - 48);
        // Still at index 4: becoming the one in edit does not bring a sticker to the top.
        assertEquals(4, frame.indexOfChild(first));
        tap(frame, x - 48, y - 48);
        // Now in edit, the first has its delete handle at that spot, so the same tap removes it.
        assertEquals(-1, frame.indexOfChild(first));
        // The second is no longer in edit: its corner is picture, not a handle.
        tap(frame, x - 48, y + 72);
        // With the first gone, the second is at index 4, and a touch on its corner keeps it.
        assertEquals(4, frame.indexOfChild(second));

        click(R.id.vid_stickers);
        ShadowDialog.getLatestDialog().findViewById(R.id.vid_iv_close).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Closing the dialog without a pick adds nothing: the four original children plus the
        // second sticker.
        assertEquals(5, frame.getChildCount());
    }

    @Test
    public void textIsStyledAndAddedAsACroppedSticker() {
        click(R.id.vids_text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.vid_tv_final);
        ((EditText) dialog.findViewById(R.id.ET_text)).setText("Rose");
        // The preview text follows the EditText as it changes.
        assertEquals("Rose", text.getText().toString());

        Typeface before = text.getTypeface();
        // Font item 3 must give the preview a different Typeface object.
        tapItem(dialog.findViewById(R.id.vid_hlistFont), 3);
        assertNotSame(before, text.getTypeface());

        ((RadioButton) dialog.findViewById(R.id.vid_rb_deboss)).setChecked(true);
        // Deboss sets an EmbossMaskFilter on the paint, and normal takes it off again.
        assertTrue(text.getPaint().getMaskFilter() instanceof EmbossMaskFilter);
        ((RadioButton) dialog.findViewById(R.id.vid_rb_normal)).setChecked(true);
        assertNull(text.getPaint().getMaskFilter());

        dialog.findViewById(R.id.vid_textColor).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker takes the colour as a hex code in its EditText, and the positive button
        // applies it to the preview.
        Vid_Launch.find(picker.getWindow().getDecorView(), EditText.class).setText("#FF00C853");
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0xFF00C853, text.getCurrentTextColor());

        dialog.findViewById(R.id.vid_textGradient).performClick();
        // Gradient puts a shader on the paint; only its presence is checked.
        assertNotNull(text.getPaint().getShader());

        ViewGroup frame = view(R.id.vid_main_frame);
        dialog.findViewById(R.id.vid_iv_done).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(frame.getChildAt(frame.getChildCount() - 1) instanceof Vid_StickerView);
        View layer = dialog.findViewById(R.id.vid_ll_Editlayer);
        // The stored text bitmap is smaller than the edit layer in both directions, so it is a
        // crop of that layer.
        assertTrue(editor.finalBitmapText.getWidth() < layer.getWidth());
        assertTrue(editor.finalBitmapText.getHeight() < layer.getHeight());
    }

    @Test
    public void textToolsRefuseWithoutText() {
        click(R.id.vids_text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.vid_textColor).performClick();
        // No colour picker opened: the text dialog is still the latest one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("Text Is Not Found, Please Insert Text First.", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.vid_iv_done).performClick();
        // Done without text keeps the dialog open and adds no sticker, so the frame keeps four
        // children.
        assertTrue(dialog.isShowing());
        assertEquals("First Write a Text", ShadowToast.getTextOfLatestToast());
        assertEquals(4, ((ViewGroup) view(R.id.vid_main_frame)).getChildCount());
    }

    /**
     * JPEG shifts colours slightly, so each of the four bytes, blue at shift 0 up to alpha at
     * shift 24, may differ by up to 8; e.g. 0xFF102030 against 0xFF132130 passes with differences
     * of 0, 1, 3 and 0.
     */
    private static void assertClose(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(expected >> shift & 255, actual >> shift & 255, 8);
        }
    }

    @Test
    public void saveWritesTheFrameAndTheShareScreenSendsIt() throws Exception {
        addSticker(0);
        ViewGroup frame = view(R.id.vid_main_frame);
        int x = frame.getWidth() / 2, y = frame.getHeight() / 2;
        click(R.id.vid_borders);
        tapItem(view(R.id.vid_borderlist), 1);

        // The border button hid the handles: a touch on the sticker shows them again.
        tap(frame, x, y);
        Bitmap editing = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(editing));
        // The delete handle is drawn centred on the sticker's top left corner, (x - 48, y - 48),
        // so while editing this pixel must have the handle's colour, 0xFFE53935.
        assertEquals(0xFFE53935, editing.getPixel(x - 48, y - 48));

        // Saving hides the list panel and shows a dialog until the work ends.
        click(R.id.vid_save);
        assertEquals(View.GONE, view(R.id.vid_mainlist).getVisibility());
        Dialog saving = ShadowDialog.getLatestDialog();
        assertTrue(saving.isShowing());
        // Runs the main looper five seconds ahead so that pending work, the save included,
        // finishes and the dialog closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(saving.isShowing());

        File[] saved = new File(Environment.getExternalStorageDirectory(), "Garden Photo Editor").listFiles();
        // Exactly one file in the app's folder on external storage, named as eight digits, an
        // underscore, six digits and .jpeg.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        assertEquals(saved[0].getAbsolutePath(), Vid_Glob.shareuri);
        // The first broadcast asks the media scanner to scan that same file by its file Uri.
        Intent scan = shadowOf(editor).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // The JPEG has the frame's width and, at (x, y + 80), 32 px below the sticker's bottom
        // edge, shows the photo colour within tolerance.
        assertEquals(frame.getWidth(), jpeg.getWidth());
        assertClose(Vid_Launch.PHOTO_COLOR, jpeg.getPixel(x, y + 80));
        // The sticker's delete handle was hidden before the capture.
        assertEquals(Vid_Launch.PHOTO_COLOR, Vid_Glob.finalBitmap.getPixel(x - 48, y - 48));

        // The share screen opened after the save must show the very Bitmap the save stored.
        Vid_ShareActivity share = Vid_Launch.next(editor, Vid_ShareActivity.class);
        ImageView shown = share.findViewById(R.id.vid_share_image);
        assertSame(Vid_Glob.finalBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        share.findViewById(R.id.vid_share).performClick();
        // The share click starts a chooser, and its EXTRA_INTENT holds the send intent.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the shared Uri through the content resolver must give exactly the saved file's
        // bytes.
        try (InputStream in = share.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(saved[0].toPath()), in.readAllBytes());
        }
    }
}
