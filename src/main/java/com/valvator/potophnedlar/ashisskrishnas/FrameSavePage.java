/*
 * Shows the bitmap that EditingPage left in its static localBitmap and, in the same onCreate,
 * writes it as a quality-90 JPEG into the public Pictures directory. It then reports the full path
 * or a failure in a toast. Nothing is read from the intent, so localBitmap must be set before this
 * activity starts.
 */
package com.valvator.potophnedlar.ashisskrishnas;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the snapshot taken on save, EditingPage.localBitmap, and writes it as a JPEG file, named
 * from the clock, into the public Pictures directory.
 */
public class FrameSavePage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(EditingPage.localBitmap);
        setContentView(imageView);
        // A millisecond timestamp gives each save its own name, so earlier saves are not
        // overwritten.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(saved);
            EditingPage.localBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            Toast.makeText(this, "Saved to " + saved.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
        }
    }
}
