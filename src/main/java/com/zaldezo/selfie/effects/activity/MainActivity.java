/*
 * As soon as it is created, the launcher asks the system for any image. On a successful pick, it
 * opens the crop screen with the picture's URI as a string extra named imageuri. It closes itself
 * either way.
 */
package com.zaldezo.selfie.effects.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: asks the system for a picture and opens CropActivity on it.
 */
public class MainActivity extends BaseActivity {

    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an intent without data falls through to finish() without starting
        // anything.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            startActivity(new Intent(this, CropActivity.class).putExtra("imageuri", data.getData().toString()));
        }
        // Runs after every result, including a cancel, so backing out of the picker also ends this
        // activity.
        finish();
    }
}
