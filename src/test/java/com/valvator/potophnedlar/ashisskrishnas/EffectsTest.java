/*
 * Renders the first slot into a bitmap and compares its centre pixel before and after effect
 * buttons. This checks that each effect changes the pixel and that cole1 restores the plain
 * colour.
 */
package com.valvator.potophnedlar.ashisskrishnas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;

public class EffectsTest extends AppStart {

    /**
     * Uses the view's laid-out size, so the view must have been through layout, since a zero size
     * would make createBitmap throw.
     */
    static int drawnColour(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void effectButtonsRedrawTheFirstSlotAndNoneRestoresIt() throws Exception {
        EditingPage page = openEditingPage(0);
        // The picked picture is one flat colour, so after the crop the centre pixel stands for the
        // whole picture.
        crop(page, pickFromGallery(page, 400, 400), true);
        int plain = drawnColour(page.camgalimage);
        page.findViewById(R.id.cole2).performClick();
        int grey = drawnColour(page.camgalimage);
        page.findViewById(R.id.cole4).performClick();
        int negative = drawnColour(page.camgalimage);
        assertNotEquals(plain, grey);
        assertNotEquals(plain, negative);
        assertNotEquals(grey, negative);
        page.findViewById(R.id.cole1).performClick();
        assertEquals(plain, drawnColour(page.camgalimage));
    }
}
