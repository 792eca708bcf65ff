/*
 * Drives EditingPage through Robolectric as a user would, by tapping its buttons and dialogs and
 * checking what changes. The tests cover the opacity panel, the frame strip, the text-sticker
 * dialog with adding and removing stickers, and the permission flow behind the crop button. Each
 * test opens a fresh page and relies on AppStart resetting EditingPage's static sticker list.
 */
package com.valvator.potophnedlar.ashisskrishnas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

public class EditingPageTest extends AppStart {

    @Test
    public void opacityPanelTogglesAndEachBarSetsItsSlot() throws Exception {
        EditingPage page = openEditingPage(0);
        page.findViewById(R.id.showframes).performClick();
        assertEquals(View.VISIBLE, page.linearopacityi.getVisibility());
        // 51 is a fifth of 255, so the expected alpha of 0.2 shows that the bar's progress is read
        // out of 255. The first slot staying at 1 shows that each bar moves only its own slot.
        page.opacityBar2.setProgress(51);
        assertEquals(0.2f, page.camgalimage2.getAlpha(), 0.001f);
        assertEquals(1f, page.camgalimage.getAlpha(), 0.001f);
        // A second tap hides the panel as INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        page.findViewById(R.id.showframes).performClick();
        assertEquals(View.INVISIBLE, page.linearopacityi.getVisibility());
    }

    @Test
    public void frameStripChangesTheFrame() throws Exception {
        EditingPage page = openEditingPage(0);
        page.findViewById(R.id.frame).performClick();
        assertEquals(View.VISIBLE, page.framesview.getVisibility());
        // Showing the frame strip leaves the effects strip hidden.
        assertEquals(View.INVISIBLE, page.effectss.getVisibility());
        page.findViewById(R.id.frame7).performClick();
        // Drawables are compared by constant state because each getDrawable call returns a new
        // object for the same resource.
        assertEquals(page.getDrawable(R.drawable.frame_7).getConstantState(),
                page.getimageview.getBackground().getConstantState());
        // A tap on the picture area closes the strip.
        page.totallayout.performClick();
        assertEquals(View.INVISIBLE, page.framesview.getVisibility());
    }

    @Test
    public void textDialogStylesThePreviewAndOkAddsASticker() throws Exception {
        EditingPage page = openEditingPage(0);
        page.findViewById(R.id.textadd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView preview = (TextView) dialog.findViewById(R.id.text);
        ((TextView) dialog.findViewById(R.id.edit)).setText("Hello");
        // The preview follows the edit field as text is typed, with no button press.
        assertEquals("Hello", preview.getText().toString());
        dialog.findViewById(R.id.col4).performClick();
        assertNotEquals(Typeface.DEFAULT, preview.getTypeface());
        dialog.findViewById(R.id.bcol3).performClick();
        assertEquals(page.getResources().getColor(R.color.col5_teal_A700), preview.getCurrentTextColor());
        // Runs pending layout so the preview has a real width before OK renders it, and the
        // sticker bitmap is then checked to be exactly that wide.
        idle();
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, page.textrell.getChildCount());
        assertEquals(preview.getWidth(), EditingPage.bmps.get(0).getWidth());

        // Text made only of spaces adds neither a view nor a bitmap, so both counts stay at 1.
        addSticker(page, "   ");
        assertEquals(1, page.textrell.getChildCount());
        assertEquals(1, EditingPage.bmps.size());
    }

    @Test
    public void removeHidesTheNewestStickerAndDoesNothingWithNone() throws Exception {
        EditingPage page = openEditingPage(0);
        addSticker(page, "first");
        addSticker(page, "second");
        // Remove hides the newest sticker with GONE and drops its bitmap, but the view stays in
        // textrell as child 1.
        page.findViewById(R.id.textreove).performClick();
        assertEquals(View.VISIBLE, page.textrell.getChildAt(0).getVisibility());
        assertEquals(View.GONE, page.textrell.getChildAt(1).getVisibility());
        assertEquals(1, EditingPage.bmps.size());
        page.findViewById(R.id.textreove).performClick();
        // The third press finds no sticker left and must not throw, and the count stays at 0.
        page.findViewById(R.id.textreove).performClick();
        assertEquals(0, EditingPage.bmps.size());
    }

    @Test
    public void deniedPermissionsShowTheRationaleThenTheSettingsDialog() throws Exception {
        EditingPage page = openEditingPage(0);
        // With neither permission held, the crop button asks for both together under request code
        // 1.
        page.findViewById(R.id.crop).performClick();
        PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertEquals(2, asked.requestedPermissions.length);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // When a rationale should be shown, the dialog's positive button asks again, which records
        // a new request object.
        shadowOf(page.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        page.onRequestPermissionsResult(1, asked.requestedPermissions, denied);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotSame(asked, shadowOf(page).getLastRequestedPermission());

        // With no rationale, the positive button instead opens this app's details screen in
        // Settings.
        shadowOf(page.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        page.onRequestPermissionsResult(1, asked.requestedPermissions, denied);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + page.getPackageName(), settings.getDataString());
    }
}
