/*
 * Checks that a tapped frame's index reaches EditingPage, and that back from EditingPage reopens
 * the start screen and finishes the page.
 */
package com.valvator.potophnedlar.ashisskrishnas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class FrameSelectionPageTest extends AppStart {

    @Test
    public void tappedFrameIsTheEditingPagesFrame() throws Exception {
        // Tag 2 shows frame_3, so the stored index counts from 0 while the drawable names count
        // from 1.
        EditingPage page = openEditingPage(2);
        assertEquals(page.getDrawable(R.drawable.frame_3).getConstantState(),
                page.getimageview.getBackground().getConstantState());
    }

    @Test
    public void backFromEditingReturnsToFrameSelection() throws Exception {
        EditingPage page = openEditingPage(0);
        page.onBackPressed();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(FrameSelectionPage.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
