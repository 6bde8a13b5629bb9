/*
 * Shares one cropped bitmap through a static field: one screen stores it, a later screen reads it,
 * and the last value set wins.
 */
package com.zaldezo.selfie.effects.activity;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    private static Bitmap finalCropedImage;

    public static Bitmap getFinalCropedImage() {
        return finalCropedImage;
    }

    public static void setFinalCropedImage(Bitmap bitmap) {
        finalCropedImage = bitmap;
    }
}
