package com.valvator.potophnedlar.ashisskrishnas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the app as a phone's launcher does, and holds the steps that several tests share.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppStart.PickedPicture.class)
public abstract class AppStart {

    /**
     * Robolectric's own MediaStore shadow hands back a 100 x 100 bitmap for any uri; this one
     * decodes the picked file, as the platform does.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class PickedPicture {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            InputStream in = resolver.openInputStream(uri);
            Bitmap picture = BitmapFactory.decodeStream(in);
            in.close();
            return picture;
        }
    }

    @Before
    public void clearStatics() {
        // EditingPage's statics outlive one test in the same sandbox.
        EditingPage.num = 0;
        EditingPage.bmps.clear();
    }

    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        idle();
        return activity;
    }

    /** Taps the frame with this index on the start screen and opens the EditingPage it starts. */
    static EditingPage openEditingPage(int frame) throws Exception {
        Activity start = launch();
        start.findViewById(android.R.id.content).findViewWithTag(String.valueOf(frame)).performClick();
        EditingPage page = Robolectric.buildActivity(EditingPage.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        idle();
        return page;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the crop button with both permissions held and picks this item of its dialog. */
    static IntentForResult choosePhotoFrom(EditingPage page, int item) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.crop).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
        return shadowOf(page).getNextStartedActivityForResult();
    }

    static File writePicture(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 120, 40));
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file;
    }

    /** Picks a width x height picture from the gallery and returns the crop request it starts. */
    static IntentForResult pickFromGallery(EditingPage page, int width, int height) throws IOException {
        IntentForResult pick = choosePhotoFrom(page, 0);
        File picture = writePicture(new File(page.getCacheDir(), "picked.jpg"), width, height);
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        return shadowOf(page).getNextStartedActivityForResult();
    }

    /** Runs the crop screen that EditingPage started, confirming or pressing back, and hands its result back. */
    static void crop(EditingPage page, IntentForResult request, boolean confirm) {
        Rak_Crop crop = Robolectric.buildActivity(Rak_Crop.class, request.intent).setup().get();
        idle();
        if (confirm) {
            crop.findViewById(R.id.cropbutton).performClick();
        } else {
            crop.onBackPressed();
        }
        shadowOf(page).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** Types text into the text dialog and taps OK. */
    static Dialog addSticker(EditingPage page, String text) {
        page.findViewById(R.id.textadd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(text);
        idle();
        dialog.findViewById(R.id.ok).performClick();
        idle();
        return dialog;
    }
}
