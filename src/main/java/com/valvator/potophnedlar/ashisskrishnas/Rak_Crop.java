package com.valvator.potophnedlar.ashisskrishnas;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.edmodo.cropper.CropImageView;

/**
 * Crop screen for EditingPage.scaled. Confirming puts the cut into cropped and returns result
 * code 2; back leaves RESULT_CANCELED, so EditingPage keeps the uncropped picture.
 */
public class Rak_Crop extends AppCompatActivity {
    public static Bitmap cropped;
    CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rak_crop);
        cropImageView = (CropImageView) findViewById(R.id.cropimageview);
        cropImageView.setImageBitmap(EditingPage.scaled);
        findViewById(R.id.cropbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropped = cropImageView.getCroppedImage();
                setResult(2);
                finish();
            }
        });
    }
}
