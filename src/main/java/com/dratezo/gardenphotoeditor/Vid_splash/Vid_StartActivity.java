/*
 * Lets the user pick an image through the system content picker, decodes it and stores the Bitmap
 * in Vid_Glob.bitmap before starting Vid_EditorActivity. A pick that is cancelled or has no Uri
 * ends quietly, and one that does not decode ends with a toast. The write permission is asked for
 * when the screen opens, apart from the pick.
 */
package com.dratezo.gardenphotoeditor.Vid_splash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dratezo.gardenphotoeditor.R;
import com.dratezo.gardenphotoeditor.Vid_ui.Vid_EditorActivity;
import com.dratezo.gardenphotoeditor.Vid_view.Vid_Glob;

import java.io.InputStream;

/**
 * The launcher: the user picks a photo, which goes into Vid_Glob.bitmap before the editor opens.
 */
public class Vid_StartActivity extends AppCompatActivity {
    /**
     * Request code that ties onActivityResult to this pick; results with any other code are
     * ignored.
     */
    private static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vid_start);

        // The editor saves to external storage.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }

        // The button is wired whatever answer the permission request gets.
        findViewById(R.id.vid_pick).setOnClickListener(v -> {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_PHOTO);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap photo = null;
        // try-with-resources closes the stream. A missing Uri makes the open throw, and
        // decodeStream gives null for data that is not an image, so both cases end with photo
        // still null.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            photo = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // Unreadable: told below like any file that is not an image.
        }
        if (photo == null) {
            Toast.makeText(this, "This file is not an image", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before startActivity so the editor finds the photo when it opens.
        Vid_Glob.bitmap = photo;
        startActivity(new Intent(this, Vid_EditorActivity.class));
    }
}
