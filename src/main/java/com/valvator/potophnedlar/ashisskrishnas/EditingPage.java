/*
 * Builds a framed photo collage. onCreate draws the frame saved in preferences behind the layout
 * and wires the toolbar, the five picture slots and their opacity bars. The crop button checks the
 * camera and storage permissions, then selectImage opens the camera or the gallery.
 * onActivityResult scales each returned picture to 512 pixels wide, puts it in the next slot
 * counted by the static num and opens Rak_Crop, whose result code 2 replaces that slot with
 * Rak_Crop.cropped. customDialog turns styled text into bitmaps that are kept in pairs in myview
 * and bmps, and the save button snapshots totallayout into localBitmap before it opens
 * FrameSavePage.
 */
package com.valvator.potophnedlar.ashisskrishnas;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This activity is the click listener for the effect thumbnails, the font and colour buttons of
 * the text dialog, and the dialog's text field, so onClick tells them apart only by view id.
 */
public class EditingPage extends AppCompatActivity implements View.OnClickListener {
    ImageView getimageview, imeff1, imeff2, imeff3, imeff4, imeff5, imeff6, imeff7, imeff8, imeff9, imeff10, imeff11, imeff12;
    RelativeLayout cancel, yes;

    /**
     * Indexed by selectedFrame, so the stored "FrameSelected" value must lie in 0 to 9.
     */
    int[] missuframes = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4, R.drawable.frame_5
            , R.drawable.frame_6, R.drawable.frame_7, R.drawable.frame_8, R.drawable.frame_9, R.drawable.frame_10};
    /**
     * These are static, so they outlive this activity instance: bitmap holds the last decoded
     * picture, scaled holds its 512-pixel-wide copy, and localBitmap holds the snapshot taken by
     * the save button.
     */
    static Bitmap bitmap, localBitmap, scaled;
    int count = 1000;
    int textSize = 3;
    Dialog dialog;
    /**
     * Set to 1 when the camera or gallery is launched, and reset to 0 by the save button and by
     * onBackPressed.
     */
    static int pickerLaunched;
    Button butcol1, butcol2, butcol3, butcol4, butcol5, butcol6, butcol7, butcol8, butcol9, butcol10, butcol11, butcol12
            , butcol13, butcol14, butcol15, butcol16, butcol17, butcol18, butcol19, butcol20, butco1, butco2, butco3, butco4
            , butco5, butco6, butco7, butco8, butco9, butco10, butco11, butco12, butok, butcancel, hiddenButton
            , buteff, botoncolor, butcancelf;
    HorizontalScrollView framesview, effectss;
    EditText editText, subEditText, hiddenEditText;
    SeekBar opacityBar, opacityBar1, opacityBar2, opacityBar3, opacityBar4, seekBar;
    LinearLayout linearopacityi, limgseek1, limgseek2, limgseek3, limgseek4, limgseek5;
    int selectedFrame;
    ImageView camgalimage, camgalimage1, camgalimage2, camgalimage3, camgalimage4;
    Uri outputFileUri;
    Uri selectedImage;
    TextView addtext;
    String imageName;
    RelativeLayout textrell, totallayout;
    TextView textView;
    Bitmap textBitmap;
    Typeface face;
    File picturesDirectory;
    File file1;
    int saveProgress;
    private static final int IMAGE_CAPTURE = 208;
    private String userChosenTask;
    private int SELECT_FILE = 1;
    private int REQUEST_CAMERA = 0;
    /**
     * Named by the time in milliseconds at which the activity object is built, so each instance
     * gets its own name.
     */
    File cameraImage = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
    Uri cameraImageUri = Uri.fromFile(cameraImage);
    private int GALLERY = 7;
    /**
     * Path of the last camera output, set in selectImage and read back in onActivityResult for
     * request code 1; it stays empty until the camera is chosen.
     */
    private String imagePath = "";
    /**
     * Slot counter for incoming pictures, where 0 means no slot filled yet. It is static like
     * pickerLaunched.
     */
    static int num;
    /**
     * Text stamp views in the order they were added; the remove button pops the last one together
     * with the last entry of bmps.
     */
    List<ImageView> myview = new ArrayList<>();
    /**
     * Rendered text bitmaps, appended by the dialog's OK button at the same time as myview so the
     * last entries of both lists belong together.
     */
    public static List<Bitmap> bmps = new ArrayList<>();
    int imgclick = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or each lookup returns null.
        setContentView(R.layout.activity_main__frame);
        // An empty VM policy allows handing file:// URIs to the camera app
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // The stored index is used directly as an index into missuframes on the next lines.
        selectedFrame = new FrameSelectionPage().sharedPreferenceReturningInteger(this, "FrameSelected");
        getimageview = (ImageView) findViewById(R.id.getimageview);
        camgalimage = (ImageView) findViewById(R.id.camgalimage);
        camgalimage1 = (ImageView) findViewById(R.id.camgalimage1);
        camgalimage2 = (ImageView) findViewById(R.id.camgalimage2);
        camgalimage3 = (ImageView) findViewById(R.id.camgalimage3);
        camgalimage4 = (ImageView) findViewById(R.id.camgalimage4);
        addtext = (TextView) findViewById(R.id.addtext);
        totallayout = (RelativeLayout) findViewById(R.id.totallayout);
        framesview = (HorizontalScrollView) findViewById(R.id.framesview);
        textrell = (RelativeLayout) findViewById(R.id.textimg);
        opacityBar = (SeekBar) findViewById(R.id.opacityy);
        opacityBar1 = (SeekBar) findViewById(R.id.opacityy1);
        opacityBar2 = (SeekBar) findViewById(R.id.opacityy2);
        opacityBar3 = (SeekBar) findViewById(R.id.opacityy3);
        opacityBar4 = (SeekBar) findViewById(R.id.opacityy4);
        limgseek1 = (LinearLayout) findViewById(R.id.imgseek1);
        limgseek2 = (LinearLayout) findViewById(R.id.imgseek2);
        limgseek3 = (LinearLayout) findViewById(R.id.imgseek3);
        limgseek4 = (LinearLayout) findViewById(R.id.imgseek4);
        limgseek5 = (LinearLayout) findViewById(R.id.imgseek5);
        linearopacityi = (LinearLayout) findViewById(R.id.linearopacityi);
        linearopacityi.setVisibility(View.INVISIBLE);
        // Each slot and each text stamp gets its own Mul_Touch_1 instance rather than one shared
        // listener.
        camgalimage.setOnTouchListener(new Mul_Touch_1());
        camgalimage1.setOnTouchListener(new Mul_Touch_1());
        camgalimage2.setOnTouchListener(new Mul_Touch_1());
        camgalimage3.setOnTouchListener(new Mul_Touch_1());
        camgalimage4.setOnTouchListener(new Mul_Touch_1());
        // Thumbnails cole1 to cole13 all route to onClick, where each one resets the first slot to
        // the cropped bitmap and applies one effect.
        findViewById(R.id.cole1).setOnClickListener(this);
        findViewById(R.id.cole2).setOnClickListener(this);
        findViewById(R.id.cole3).setOnClickListener(this);
        findViewById(R.id.cole4).setOnClickListener(this);
        findViewById(R.id.cole5).setOnClickListener(this);
        findViewById(R.id.cole6).setOnClickListener(this);
        findViewById(R.id.cole7).setOnClickListener(this);
        findViewById(R.id.cole8).setOnClickListener(this);
        findViewById(R.id.cole9).setOnClickListener(this);
        findViewById(R.id.cole10).setOnClickListener(this);
        findViewById(R.id.cole11).setOnClickListener(this);
        findViewById(R.id.cole12).setOnClickListener(this);
        findViewById(R.id.cole13).setOnClickListener(this);
        imeff1 = (ImageView) findViewById(R.id.cole2);
        imeff2 = (ImageView) findViewById(R.id.cole3);
        imeff3 = (ImageView) findViewById(R.id.cole4);
        imeff4 = (ImageView) findViewById(R.id.cole5);
        imeff5 = (ImageView) findViewById(R.id.cole6);
        imeff6 = (ImageView) findViewById(R.id.cole7);
        imeff7 = (ImageView) findViewById(R.id.cole8);
        imeff8 = (ImageView) findViewById(R.id.cole9);
        imeff9 = (ImageView) findViewById(R.id.cole10);
        imeff10 = (ImageView) findViewById(R.id.cole11);
        imeff11 = (ImageView) findViewById(R.id.cole12);
        imeff12 = (ImageView) findViewById(R.id.cole13);
        effectss = (HorizontalScrollView) findViewById(R.id.effectss);
        // Draws the frame as the background of getimageview, so the pictures in the slots sit over
        // the frame image.
        getimageview.setBackgroundResource(missuframes[selectedFrame]);
        opacityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the bar's progress onto an alpha from 0 to 1: a progress of 255 gives full
                // opacity and 128 gives about 0.50. Each bar controls only its own slot.
                camgalimage.setAlpha(progress / 255f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        opacityBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                camgalimage1.setAlpha(progress / 255f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        opacityBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                camgalimage2.setAlpha(progress / 255f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        opacityBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                camgalimage3.setAlpha(progress / 255f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        opacityBar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                camgalimage4.setAlpha(progress / 255f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        findViewById(R.id.showframes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the panel that holds the five opacity bars.
                if (linearopacityi.getVisibility() == View.VISIBLE) {
                    linearopacityi.setVisibility(View.INVISIBLE);
                } else {
                    linearopacityi.setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (framesview.getVisibility() == View.VISIBLE) {
                    framesview.setVisibility(View.INVISIBLE);
                } else {
                    framesview.setVisibility(View.VISIBLE);
                }
                // The effects strip is hidden every time, so it never shows at the same time as
                // the frames strip.
                effectss.setVisibility(View.INVISIBLE);
            }
        });
        findViewById(R.id.textadd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog();
            }
        });
        findViewById(R.id.textreove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The size check keeps an empty list from being indexed at -1. The view is hidden
                // and also dropped from both lists, keeping myview and bmps in step.
                if (myview.size() > 0) {
                    myview.get(myview.size() - 1).setVisibility(View.GONE);
                    myview.remove(myview.size() - 1);
                    bmps.remove(bmps.size() - 1);
                }
            }
        });
        findViewById(R.id.saveclick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The frames strip is hidden first so the snapshot below does not include it.
                pickerLaunched = 0;
                framesview.setVisibility(View.INVISIBLE);
                // Turning the drawing cache on lets getDrawingCache return a bitmap of everything
                // inside totallayout: the frame, the slots and the text stamps.
                totallayout.setDrawingCacheEnabled(true);
                // The bitmap is taken from the cache before the next line turns the cache off.
                localBitmap = Bitmap.createBitmap(totallayout.getDrawingCache());
                totallayout.setDrawingCacheEnabled(false);
                // CLEAR_TOP with SINGLE_TOP reuses an existing FrameSavePage on the back stack and
                // removes the activities above it, instead of stacking a new copy.
                startActivity(new Intent(getApplicationContext(),
                        FrameSavePage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                // Resets the slot counter, so the next picture after saving goes back into the
                // first slot.
                num = 0;
            }
        });
        totallayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                framesview.setVisibility(View.INVISIBLE);
            }
        });
        findViewById(R.id.crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only when both permissions are already granted; otherwise the
                // system request is shown, and the user has to tap the button again after
                // granting.
                if (checkAndRequestPermissions()) {
                    selectImage();
                } else {
                    checkAndRequestPermissions();
                }
            }
        });
    }

    private void selectImage() {
        // Options are matched by their label text in the click handler, so changing a label here
        // also means changing the comparisons below.
        final CharSequence[] items = {"Gallery", "Camera",  "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Photo From...");


        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Request code 1 marks a camera capture in onActivityResult; the gallery uses
                // GALLERY, which is 7.
                if (items[item].equals("Camera")) {
                    userChosenTask = "Camera";
                    imageName = "Image.jpg";
                    // The camera always writes to Pictures/Image.jpg, so each capture overwrites
                    // the previous one. onActivityResult reads the same path back from imagePath.
                    picturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    imagePath = picturesDirectory.getAbsolutePath() + "/" + imageName;
                    // Stored in the static file field as well as used to build outputFileUri.
                    file = new File(imagePath);
                    outputFileUri = Uri.fromFile(file);
                    Intent tcam = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    tcam.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                    // The camera app writes the full image to the EXTRA_OUTPUT file, so
                    // onActivityResult reads it back from imagePath rather than from the returned
                    // Intent.
                    startActivityForResult(tcam, 1);
                    pickerLaunched = 1;
                } else if (items[item].equals("Gallery")) {
                    userChosenTask = "Gallery";
                    Intent ipick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(ipick, GALLERY);
                    pickerLaunched = 1;
                } else if (items[item].equals("Cancel")) {
                    // Here dialog is the DialogInterface parameter, which shadows the field, so
                    // this closes the chooser.
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Static, so the last camera output file stays reachable after this instance is gone.
     */
    public static File file;
    public static final int pick_gallery = 188;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result returns before any branch runs, so a cancelled crop leaves its slot
        // showing the uncropped scaled picture.
        if (resultCode == RESULT_CANCELED) {
            return;
        } else if (requestCode == 1) {
            File imgFile = new File(imagePath);
            // A missing file does nothing. A file that BitmapFactory cannot decode gives null,
            // which leads to the toast below.
            if (imgFile.exists()) {
                bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                if (bitmap != null) {
                    double height = bitmap.getHeight();
                    double width = bitmap.getWidth();
                    // Width is a double, so 512 / width keeps its fraction: a 2048x1536 photo
                    // gives a factor of 0.25 and a 512x384 result, with the height truncated by
                    // the int cast.
                    scaled = Bitmap.createScaledBitmap(bitmap, 512, (int) (height * (512 / width)), true);
                    // Rak_Crop is opened with request code 2; its answer comes back to this method
                    // and is handled by the result-code check at the end.
                    startActivityForResult(new Intent(getApplicationContext(), Rak_Crop.class), 2);
                    // Moves to the next slot: num goes from 0 to 1 for the first picture, which
                    // fills camgalimage. Values above 5 fill no slot.
                    num++;
                    if (num == 1) {
                        camgalimage.setImageBitmap(scaled);
                    } else if (num == 2) {
                        camgalimage1.setImageBitmap(scaled);
                    } else if (num == 3) {
                        camgalimage2.setImageBitmap(scaled);
                    } else if (num == 4) {
                        camgalimage3.setImageBitmap(scaled);
                    } else if (num == 5) {
                        camgalimage4.setImageBitmap(scaled);
                    }
                } else {
                    // Reached when decodeFile returns null for a file that exists.
                    Toast.makeText(this, "Bitmap Is Too Large ", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // The gallery branch is a separate if, not an else, and it also needs a non-null Intent,
        // because data.getData() supplies the picked image's URI.
        if (requestCode == GALLERY && data != null) {
            try {
                // getBitmap throws IOException when the URI cannot be read; that case shows
                // "Failed!" and changes no slot.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                double height = bitmap.getHeight();
                double width = bitmap.getWidth();
                scaled = Bitmap.createScaledBitmap(bitmap, 512, (int) (height * (512 / width)), true);
                startActivityForResult(new Intent(getApplicationContext(), Rak_Crop.class), 2);
                num++;
                if (num == 1) {
                    camgalimage.setImageBitmap(scaled);
                } else if (num == 2) {
                    camgalimage1.setImageBitmap(scaled);
                } else if (num == 3) {
                    camgalimage2.setImageBitmap(scaled);
                } else if (num == 4) {
                    camgalimage3.setImageBitmap(scaled);
                } else if (num == 5) {
                    camgalimage4.setImageBitmap(scaled);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
            }
        }
        // Checks the result code, not the request code, so any returning activity that sets result
        // code 2 fills the current slot with Rak_Crop.cropped. If num is 0, no slot changes.
        if (resultCode == 2) {
            if (num == 1) {
                camgalimage.setImageBitmap(Rak_Crop.cropped);
            } else if (num == 2) {
                camgalimage1.setImageBitmap(Rak_Crop.cropped);
            } else if (num == 3) {
                camgalimage2.setImageBitmap(Rak_Crop.cropped);
            } else if (num == 4) {
                camgalimage3.setImageBitmap(Rak_Crop.cropped);
            } else if (num == 5) {
                camgalimage4.setImageBitmap(Rak_Crop.cropped);
                // Only the fifth slot resets the counter, so after five crops the next picture
                // goes back into the first slot.
                num = 0;
            }
        }
    }

    public void customDialog() {
        // A new dialog and a new set of views are built on each call; the fields below then point
        // at the newest dialog's views.
        dialog = new Dialog(this, R.style.CustomDialog);
        // requestFeature must run before setContentView on the next lines, because Android rejects
        // window features once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialogg);

        butcol1 = (Button) dialog.findViewById(R.id.col1);
        butcol2 = (Button) dialog.findViewById(R.id.col2);
        butcol3 = (Button) dialog.findViewById(R.id.col3);
        butcol4 = (Button) dialog.findViewById(R.id.col4);
        butcol5 = (Button) dialog.findViewById(R.id.col5);
        butcol6 = (Button) dialog.findViewById(R.id.col6);
        butcol7 = (Button) dialog.findViewById(R.id.col7);
        butcol8 = (Button) dialog.findViewById(R.id.col8);
        butcol9 = (Button) dialog.findViewById(R.id.col9);
        butcol10 = (Button) dialog.findViewById(R.id.col10);
        butcol11 = (Button) dialog.findViewById(R.id.col11);
        butcol12 = (Button) dialog.findViewById(R.id.col12);
        butcol13 = (Button) dialog.findViewById(R.id.col13);
        butcol14 = (Button) dialog.findViewById(R.id.col14);
        butcol15 = (Button) dialog.findViewById(R.id.col15);
        butcol16 = (Button) dialog.findViewById(R.id.col16);
        butcol17 = (Button) dialog.findViewById(R.id.col17);
        butcol18 = (Button) dialog.findViewById(R.id.col18);
        butcol19 = (Button) dialog.findViewById(R.id.col19);
        butcol20 = (Button) dialog.findViewById(R.id.col20);

        butco1 = (Button) dialog.findViewById(R.id.bcol1);
        butco2 = (Button) dialog.findViewById(R.id.bcol2);
        butco3 = (Button) dialog.findViewById(R.id.bcol3);
        butco4 = (Button) dialog.findViewById(R.id.bcol4);
        butco5 = (Button) dialog.findViewById(R.id.bcol5);
        butco6 = (Button) dialog.findViewById(R.id.bcol6);
        butco7 = (Button) dialog.findViewById(R.id.bcol7);
        butco8 = (Button) dialog.findViewById(R.id.bcol8);
        butco9 = (Button) dialog.findViewById(R.id.bcol9);
        butco10 = (Button) dialog.findViewById(R.id.bcol10);
        butco11 = (Button) dialog.findViewById(R.id.bcol11);
        butco12 = (Button) dialog.findViewById(R.id.bcol12);

        editText = (EditText) dialog.findViewById(R.id.edit);
        textView = (TextView) dialog.findViewById(R.id.text);
        butcancel = (Button) dialog.findViewById(R.id.cancel);
        butok = (Button) dialog.findViewById(R.id.ok);
        // Each font button is drawn in the typeface it applies; onClick loads the same asset name
        // for the same button id. There is no card_shop6, so col6 uses card_shop7.
        butcol1.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop1.otf"));
        butcol2.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop2.TTF"));
        butcol3.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop3.ttf"));
        butcol4.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop4.ttf"));
        butcol5.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop5.ttf"));
        butcol6.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop7.otf"));
        butcol7.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop8.otf"));
        butcol8.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop9.ttf"));
        butcol9.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop10.TTF"));
        butcol10.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop11.ttf"));
        butcol11.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop12.otf"));
        butcol12.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop13.ttf"));
        butcol13.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop14.TTF"));
        butcol14.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop15.ttf"));
        butcol15.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop16.TTF"));
        butcol16.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop17.otf"));
        butcol17.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop18.otf"));
        butcol18.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop19.otf"));
        butcol19.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop20.otf"));
        butcol20.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop21.ttf"));
        // Each colour button's background is the colour that onClick applies as text colour for
        // the same id.
        butco8.setBackgroundColor(Color.GRAY);
        butco9.setBackgroundColor(Color.BLACK);
        butco10.setBackgroundColor(Color.WHITE);
        butco11.setBackgroundColor(Color.YELLOW);
        butco12.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        butco6.setBackgroundColor(getResources().getColor(R.color.col1_pink_50));
        butco7.setBackgroundColor(getResources().getColor(R.color.col2_purple_50));
        butco1.setBackgroundColor(getResources().getColor(R.color.col3_indigo_50));
        butco2.setBackgroundColor(getResources().getColor(R.color.col4_blue_50));
        butco3.setBackgroundColor(getResources().getColor(R.color.col5_teal_A700));
        butco4.setBackgroundColor(getResources().getColor(R.color.col6_lime_A700));
        butco5.setBackgroundColor(getResources().getColor(R.color.col7_amber_A700));
        // These listeners on cancel and ok are replaced further down, because a View keeps only
        // its last click listener. The edit field's click has no case in onClick and does nothing.
        butcancel.setOnClickListener(this);
        editText.setOnClickListener(this);
        butcol1.setOnClickListener(this);
        butcol2.setOnClickListener(this);
        butcol3.setOnClickListener(this);
        butcol4.setOnClickListener(this);
        butcol5.setOnClickListener(this);
        butcol6.setOnClickListener(this);
        butcol7.setOnClickListener(this);
        butcol8.setOnClickListener(this);
        butcol9.setOnClickListener(this);
        butcol10.setOnClickListener(this);
        butcol11.setOnClickListener(this);
        butcol12.setOnClickListener(this);
        butcol13.setOnClickListener(this);
        butcol14.setOnClickListener(this);
        butcol15.setOnClickListener(this);
        butcol16.setOnClickListener(this);
        butcol17.setOnClickListener(this);
        butcol18.setOnClickListener(this);
        butcol19.setOnClickListener(this);
        butcol20.setOnClickListener(this);

        butco1.setOnClickListener(this);
        butco2.setOnClickListener(this);
        butco3.setOnClickListener(this);
        butco4.setOnClickListener(this);
        butco5.setOnClickListener(this);
        butco6.setOnClickListener(this);
        butco7.setOnClickListener(this);
        butco8.setOnClickListener(this);
        butco9.setOnClickListener(this);
        butco10.setOnClickListener(this);
        butco11.setOnClickListener(this);
        butco12.setOnClickListener(this);
        butok.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // The later check overrides this one: lengths 21 to 499 give size 30, 500 to 1000
                // give size 10, 1001 and more give size 9, and 20 or fewer leave the size as it
                // is.
                if (charSequence.toString().length() > 20) {
                    textView.setTextSize(30);
                    textView.setText(textView.getText().toString());
                } else if (charSequence.toString().length() > 500) {
                    textView.setTextSize(20);
                }
                // For a 600-character text, the first check sets size 30 and this one then sets
                // 10, which is the size that remains.
                if (charSequence.toString().length() >= 500 && charSequence.toString().length() <= 1000) {
                    textView.setTextSize(10);
                } else if (charSequence.toString().length() >= 1001) {
                    textView.setTextSize(9);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Copies the edited text into the preview TextView, which is the view rendered
                // into the stamp bitmap.
                textView.setText(editable.toString());
            }
        });

        // This replaces the listener set to this activity above; cancel closes the dialog and adds
        // nothing.
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Blank or whitespace-only text adds no bitmap and no view; the dialog still
                // closes.
                if (textView.getText() != null && textView.getText().toString().trim().length() > 0) {
                    textView.setDrawingCacheEnabled(true);
                    textView.buildDrawingCache(true);
                    // The bitmap is taken from the cache while it is on, which captures the
                    // preview text with its current font, colour and size.
                    textBitmap = Bitmap.createBitmap(textView.getDrawingCache());
                    bmps.add(textBitmap);
                    textView.setDrawingCacheEnabled(false);
                }
                if (textView.getText() != null && textView.getText().toString().trim().length() > 0) {
                    // Points at the bitmap just appended, so the new view and the new bmps entry
                    // stay paired.
                    int j = bmps.size() - 1;
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    // Each new stamp starts centred in textrell with a 40-pixel left margin, so
                    // stamps are placed over each other until they are moved.
                    lp.leftMargin = 40;
                    ImageView imgView = new ImageView(EditingPage.this);
                    imgView.setLayoutParams(lp);
                    imgView.setMaxHeight(300);
                    imgView.setMaxWidth(300);
                    imgView.setImageBitmap(bmps.get(j));
                    textrell.addView(imgView);
                    myview.add(imgView);
                    // The stamp gets the same touch listener type as the picture slots.
                    imgView.setOnTouchListener(new Mul_Touch_1());
                }
                dialog.dismiss();
            }
        });
        // Not cancelable, so back or an outside touch cannot close it; only OK or cancel can.
        dialog.setCancelable(false);
        dialog.show();
    }

    public boolean checkAndRequestPermissions() {
        // Both permissions are checked on every call, and only the missing ones are requested.
        int permissionCAMERA = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionCAMERA != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Request code 1 routes the answer to the case 1 branch of onRequestPermissionsResult.
        // Returning false tells the caller not to open the picker yet.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        // Both permissions were already granted, so nothing was requested.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with both permissions
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    // Results replace the defaults in the map, so a permission missing from this
                    // request keeps counting as granted. An empty result array, which can happen
                    // when the request is interrupted, skips every check.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for both permissions
                    if (perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                            || perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // If the system would still show a rationale for either permission, the
                        // user is asked again. Otherwise the denial is treated as final and only
                        // app settings are offered.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showDialogOK("Permissions are required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkAndRequestPermissions();
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    dialog.dismiss();
                                                    break;
                                            }
                                        }
                                    });
                        } else {
                            // Reached when neither permission wants a rationale, which includes a
                            // permanent denial, so asking again would show no prompt.
                            explain("You need to give some mandatory permissions to continue. Do you want to go to app settings?");

                        }
                    }
                }
        }
    }

    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        // The same listener handles both buttons and tells them apart by the button value in
        // which; setCancelable(false) keeps the user from leaving without choosing.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Offers a jump to this app's system settings page, the only place left to grant a permission
     * that can no longer be requested.
     */
    private void explain(String msg) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(msg)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // This changes the builder after the dialog is shown; the dialog closes
                        // because AlertDialog buttons dismiss it by default.
                        dialog.setCancelable(true);
                    }
                }).setCancelable(false)
                .show();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first; the flags below then bring back an existing
        // FrameSelectionPage from the back stack instead of creating a second one.
        super.onBackPressed();
        pickerLaunched = 0;
        startActivity(new Intent(this,FrameSelectionPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Font cases load the typeface into both the edit field and the preview, so the
            // preview and the stamp bitmap show the chosen font.
            case R.id.col1:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop1.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop1.otf"));
                break;
            case R.id.col2:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop2.TTF"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop2.TTF"));
                break;
            case R.id.col3:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop3.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop3.ttf"));
                break;
            case R.id.col4:
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop4.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(), "card_shop4.ttf"));
                break;
            case R.id.col5:
                editText.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop5.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop5.ttf"));
                break;
            case R.id.col6:
                editText.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop7.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop7.otf"));
                break;
            case R.id.col7:
                editText.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop8.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop8.otf"));
                break;
            case R.id.col8:
                editText.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop9.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop9.ttf"));
                break;
            case R.id.col9:
                editText.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop10.TTF"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop10.TTF"));
                break;
            case R.id.col10:
                editText.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop11.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop11.ttf"));
                break;
            case R.id.col11:
                editText.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop12.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop12.otf"));
                break;
            case R.id.col12:
                editText.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop13.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop13.ttf"));
                break;
            case R.id.col13:
                editText.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop14.TTF"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop14.TTF"));
                break;
            case R.id.col14:
                editText.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop15.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop15.ttf"));
                break;
            case R.id.col15:
                editText.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop16.TTF"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop16.TTF"));
                break;
            case R.id.col16:
                editText.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop17.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop17.otf"));
                break;
            case R.id.col17:
                editText.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop18.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop18.otf"));
                break;
            case R.id.col18:
                editText.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop19.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop19.otf"));
                break;
            case R.id.col19:
                editText.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop20.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop20.otf"));
                break;
            case R.id.col20:
                editText.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop21.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),
                        "card_shop21.ttf"));
                break;
            // Colour cases set the edit field and the preview to the same colour, which the stamp
            // bitmap then uses.
            case R.id.bcol1:
                editText.setTextColor(getResources().getColor(R.color.col3_indigo_50));
                textView.setTextColor(getResources().getColor(R.color.col3_indigo_50));
                break;
            case R.id.bcol2:
                editText.setTextColor(getResources().getColor(R.color.col4_blue_50));
                textView.setTextColor(getResources().getColor(R.color.col4_blue_50));
                break;
            case R.id.bcol3:
                editText.setTextColor(getResources().getColor(R.color.col5_teal_A700));
                textView.setTextColor(getResources().getColor(R.color.col5_teal_A700));
                break;
            case R.id.bcol4:
                editText.setTextColor(getResources().getColor(R.color.col6_lime_A700));
                textView.setTextColor(getResources().getColor(R.color.col6_lime_A700));
                break;
            case R.id.bcol5:
                editText.setTextColor(getResources().getColor(R.color.col7_amber_A700));
                textView.setTextColor(getResources().getColor(R.color.col7_amber_A700));
                break;
            case R.id.bcol6:
                editText.setTextColor(getResources().getColor(R.color.col1_pink_50));
                textView.setTextColor(getResources().getColor(R.color.col1_pink_50));
                break;

            case R.id.bcol7:
                editText.setTextColor(getResources().getColor(R.color.col2_purple_50));
                textView.setTextColor(getResources().getColor(R.color.col2_purple_50));
                break;
            case R.id.bcol8:
                editText.setTextColor(Color.GRAY);
                textView.setTextColor(Color.GRAY);
                break;
            case R.id.bcol9:
                editText.setTextColor(Color.BLACK);
                textView.setTextColor(Color.BLACK);
                break;
            case R.id.bcol10:
                editText.setTextColor(Color.WHITE);
                textView.setTextColor(Color.WHITE);
                break;
            case R.id.bcol11:
                editText.setTextColor(Color.YELLOW);
                textView.setTextColor(Color.YELLOW);
                break;
            case R.id.bcol12:
                editText.setTextColor(getResources().getColor(R.color.colorPrimary));
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            // Effect cases act only on the first slot. Setting Rak_Crop.cropped first starts each
            // effect from the cropped image, so effects replace each other rather than build up.
            case R.id.cole1:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffectNone(camgalimage);
                break;
            case R.id.cole2:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffect1(camgalimage);
                break;
            case R.id.cole3:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffect2(camgalimage);
                break;
            case R.id.cole4:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffect3(camgalimage);
                break;
            case R.id.cole5:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffect4(camgalimage);
                break;
            case R.id.cole6:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffect5(camgalimage);
                break;
            case R.id.cole7:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffect6(camgalimage);
                break;
            case R.id.cole8:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffect7(camgalimage);
                break;
            case R.id.cole9:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffect8(camgalimage);
                break;
            case R.id.cole10:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffect9(camgalimage);
                break;
            case R.id.cole11:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffect10(camgalimage);
                break;
            case R.id.cole12:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffect11(camgalimage);
                break;
            case R.id.cole13:
                camgalimage.setImageBitmap(Rak_Crop.cropped);
                Effects.applyEffect12(camgalimage);
                break;
        }
    }

    /**
     * Public with a single View parameter, the form an android:onClick attribute needs. Ids frame1
     * to frame10 map to frame_1 to frame_10, in the same order as missuframes. The choice is not
     * written back to selectedFrame or to the preference.
     */
    public void setBackgroundImage(View view) {
        switch (view.getId()) {
            case R.id.frame1:
                getimageview.setBackgroundResource(R.drawable.frame_1);
                break;
            case R.id.frame2:
                getimageview.setBackgroundResource(R.drawable.frame_2);
                break;
            case R.id.frame3:
                getimageview.setBackgroundResource(R.drawable.frame_3);
                break;
            case R.id.frame4:
                getimageview.setBackgroundResource(R.drawable.frame_4);
                break;
            case R.id.frame5:
                getimageview.setBackgroundResource(R.drawable.frame_5);
                break;
            case R.id.frame6:
                getimageview.setBackgroundResource(R.drawable.frame_6);
                break;
            case R.id.frame7:
                getimageview.setBackgroundResource(R.drawable.frame_7);
                break;
            case R.id.frame8:
                getimageview.setBackgroundResource(R.drawable.frame_8);
                break;
            case R.id.frame9:
                getimageview.setBackgroundResource(R.drawable.frame_9);
                break;
            case R.id.frame10:
                getimageview.setBackgroundResource(R.drawable.frame_10);
                break;

        }
    }
}
