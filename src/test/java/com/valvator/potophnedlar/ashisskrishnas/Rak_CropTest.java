/*
 * Checks how picked pictures reach the slots and the crop screen. Gallery and camera pictures land
 * scaled in successive slots and start Rak_Crop with request code 2. A confirmed crop is shown in
 * place of the picture, and back keeps the scaled one.
 */
package com.valvator.potophnedlar.ashisskrishnas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;

public class Rak_CropTest extends AppStart {

    static Bitmap shown(ImageView slot) {
        return ((BitmapDrawable) slot.getDrawable()).getBitmap();
    }

    static void assertCropStarted(IntentForResult request) {
        assertEquals(Rak_Crop.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(2, request.requestCode);
    }

    @Test
    public void galleryPictureIsScaledIntoTheFirstSlot() throws Exception {
        EditingPage page = openEditingPage(0);
        IntentForResult request = pickFromGallery(page, 1000, 750);
        // 1000 x 750 becomes 512 x 384: the longer side goes to 512 and the other keeps the ratio,
        // 750 × 512 / 1000.
        assertEquals(512, shown(page.camgalimage).getWidth());
        assertEquals(384, shown(page.camgalimage).getHeight());
        assertCropStarted(request);
    }

    @Test
    public void cameraPictureIsReadBackIntoTheNextSlot() throws Exception {
        EditingPage page = openEditingPage(0);
        crop(page, pickFromGallery(page, 800, 800), true);
        IntentForResult capture = choosePhotoFrom(page, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the picture where the capture intent asked. The result below carries no data, so
        // the page must read the picture back from this file.
        writePicture(new File(output.getPath()), 1024, 512);
        shadowOf(page).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // 1024 x 512 halves to 512 x 256, and it lands in the second slot because the first is
        // filled.
        assertEquals(512, shown(page.camgalimage1).getWidth());
        assertEquals(256, shown(page.camgalimage1).getHeight());
        assertCropStarted(shadowOf(page).getNextStartedActivityForResult());
    }

    @Test
    public void confirmedCropReplacesThePictureAndBackKeepsIt() throws Exception {
        EditingPage page = openEditingPage(0);
        crop(page, pickFromGallery(page, 600, 400), true);
        // assertSame shows that the crop screen's own bitmap object is displayed, not a copy.
        assertSame(Rak_Crop.cropped, shown(page.camgalimage));
        crop(page, pickFromGallery(page, 600, 400), false);
        assertSame(EditingPage.scaled, shown(page.camgalimage1));
    }
}
