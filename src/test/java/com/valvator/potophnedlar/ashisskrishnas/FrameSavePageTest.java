/*
 * Saves after picking a 300 x 200 picture and checks that FrameSavePage writes exactly one JPEG
 * into Pictures. The file's size matches totallayout, not the picked picture.
 */
package com.valvator.potophnedlar.ashisskrishnas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class FrameSavePageTest extends AppStart {

    @Test
    public void saveWritesTheSnapshotAsAJpegInPictures() throws Exception {
        EditingPage page = openEditingPage(0);
        // The crop request this starts is never run, so the save uses the uncropped picture.
        pickFromGallery(page, 300, 200);
        page.findViewById(R.id.saveclick).performClick();
        Intent save = shadowOf(page).getNextStartedActivity();
        assertEquals(FrameSavePage.class.getName(), save.getComponent().getClassName());
        // setup runs onCreate, which writes the file at once.
        Robolectric.buildActivity(FrameSavePage.class, save).setup();

        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Reads only the type and size, without decoding pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), size);
        assertEquals("image/jpeg", size.outMimeType);
        assertEquals(page.totallayout.getWidth(), size.outWidth);
        assertEquals(page.totallayout.getHeight(), size.outHeight);
    }
}
