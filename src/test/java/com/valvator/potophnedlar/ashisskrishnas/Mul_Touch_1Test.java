/*
 * Feeds hand-built touch events to a slot and to a sticker, and checks the drag and pinch results
 * of their touch handling.
 */
package com.valvator.potophnedlar.ashisskrishnas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

public class Mul_Touch_1Test extends AppStart {

    /**
     * Takes x, y pairs, one per finger, and gives the fingers ids 0, 1 and so on, so each pointer
     * index matches its id.
     */
    static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = xy[2 * i];
            points[i].y = xy[2 * i + 1];
        }
        MotionEvent event = MotionEvent.obtain(0, 0, action, count, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void oneFingerDragsASlotAndTwoFingersZoomASticker() throws Exception {
        EditingPage page = openEditingPage(0);
        touch(page.camgalimage, MotionEvent.ACTION_DOWN, 10, 10);
        // Moving from (10, 10) to (40, 30) adds 30 and 20 to the translation, as asserted below.
        touch(page.camgalimage, MotionEvent.ACTION_MOVE, 40, 30);
        touch(page.camgalimage, MotionEvent.ACTION_UP, 40, 30);
        assertEquals(30f, page.camgalimage.getTranslationX(), 0.01f);
        assertEquals(20f, page.camgalimage.getTranslationY(), 0.01f);

        addSticker(page, "zoom");
        View sticker = page.textrell.getChildAt(0);
        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        // The pointer index shifted into the action marks finger 1 as the new one, and the two
        // fingers start 20 apart.
        touch(sticker, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 30, 10);
        // The fingers are now 40 apart, so the scale is 1 × 40 / 20 = 2.
        touch(sticker, MotionEvent.ACTION_MOVE, 0, 10, 40, 10);
        assertEquals(2f, sticker.getScaleX(), 0.01f);
        assertTrue(sticker.getScaleY() > 1);
    }
}
