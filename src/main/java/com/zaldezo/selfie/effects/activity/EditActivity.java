/*
 * Reads the shared cropped bitmap once, when created, and shows it as the whole screen in a plain
 * ImageView.
 */
package com.zaldezo.selfie.effects.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the cropped picture that CropActivity handed on.
 */
public class EditActivity extends BaseActivity {

    public static Bitmap origBitmap;
    public static Bitmap updateBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        origBitmap = getFinalCropedImage();
        // Both fields point at the same bitmap object. If nothing was stored, both are null and
        // the view stays empty.
        updateBitmap = origBitmap;
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(updateBitmap);
        setContentView(imageView);
    }
}
