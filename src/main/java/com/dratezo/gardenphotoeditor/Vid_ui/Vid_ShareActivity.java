/*
 * Shows Vid_Glob.finalBitmap, and on the share button sends the file at the path in
 * Vid_Glob.shareuri as a JPEG through the system chooser.
 */
package com.dratezo.gardenphotoeditor.Vid_ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dratezo.gardenphotoeditor.R;
import com.dratezo.gardenphotoeditor.Vid_view.Vid_Glob;

import java.io.File;

/**
 * Shows the saved picture and shares its file.
 */
public class Vid_ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vid_share);

        ImageView image = findViewById(R.id.vid_share_image);
        // Both static fields must be set before this screen starts; nothing here checks them.
        image.setImageBitmap(Vid_Glob.finalBitmap);

        // The authority must match the FileProvider declared for this package, and the file must
        // lie under its configured paths, or getUriForFile throws.
        findViewById(R.id.vid_share).setOnClickListener(v -> {
            // A file:// Uri may not leave the app: the file goes out through the FileProvider.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider",
                    new File(Vid_Glob.shareuri));
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // The receiving app can read the content Uri only through this grant.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share"));
        });
    }
}
