/*
 * Crops an image whose location arrives as a string extra. The image is loaded into a
 * CropImageView, and the user picks a crop shape from a horizontal bottom menu and rotates it by
 * quarter turns. On save, the cropped bitmap goes to BaseActivity and an EditActivity intent is
 * passed to the ad helper. initCrop must run before onCreate touches imageLoader, the buttons or
 * the crop view, because that is where they are looked up.
 */
package com.zaldezo.selfie.effects.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaldezo.selfie.effects.Interface.bottomMenuItemClickListener;
import com.zaldezo.selfie.effects.R;
import com.zaldezo.selfie.effects.activity.utils.MenuLoad;
import com.zaldezo.selfie.effects.adapter.BottomMenuAdapter;
import com.zaldezo.selfie.effects.app.Ads;
import com.zaldezo.selfie.effects.constants.Constants;
import com.zaldezo.selfie.effects.customlibs.simplecropview.CropImageView;
import com.zaldezo.selfie.effects.customlibs.simplecropview.callback.LoadCallback;
import com.zaldezo.selfie.effects.model.BottomMenuModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CropActivity extends AppCompatActivity {
    public DisplayImageOptions options = Constants.options;
    ImageView btnClose, btnSave;
    CropImageView iv_cropimage;
    RelativeLayout main_layout;
    ImageButton buttonRotateLeft, buttonRotateRight;
    LinearLayoutManager horizontalLayoutManager;
    private RelativeLayout ration_free, ration_1_1, ration_3_2, ration_9_16, ration_16_9;
    private Ads ads;
    /**
     * Source image to crop, parsed in onCreate from the "imageuri" extra.
     */
    private Uri mSourceUri = null;
    private final LoadCallback mLoadCallback = new LoadCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(Throwable e) {
        }
    };
    private RecyclerView BottomMenuRecyclerView;
    private ImageLoader imageLoader;
    private BottomMenuAdapter mbottomMenuAdapter;

    /**
     * Shared by both rotate buttons and dispatched on view id: left turns the crop image by -90
     * degrees and right by +90.
     */
    View.OnClickListener RotateListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.buttonRotateLeft:
                    iv_cropimage.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.buttonRotateRight:
                    iv_cropimage.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crop);
        // Runs after setContentView because it uses findViewById, and before the lines below
        // because it assigns imageLoader, btnSave and btnClose.
        initCrop();
        ads = new Ads(getApplicationContext());
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no cropped bitmap is available, the activity just closes without opening
                // the editor.
                if (iv_cropimage.getCroppedBitmap() == null) {
                    CropActivity.this.finish();
                    return;
                }
                // The crop reaches the editor through BaseActivity's static setter, not through
                // the intent.
                BaseActivity.setFinalCropedImage(iv_cropimage.getCroppedBitmap());
                Intent cropintent = new Intent(CropActivity.this, EditActivity.class);
                cropintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The editor intent goes only to ads.showInterstitial, and this activity finishes
                // right after.
                ads.showInterstitial(cropintent);
                CropActivity.this.finish();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropActivity.this.finish();
            }
        });


        String imageS = getIntent().getStringExtra("imageuri");
        if (!imageS.contains("content"))
            imageS = "file://" + imageS;


        // mSourceUri starts as null in each new instance and is only set here, so the extra is
        // parsed on every onCreate.
        if (mSourceUri == null) {
            mSourceUri = Uri.parse(imageS);
        }

        // The load reports to mLoadCallback, and both of its methods are empty.
        iv_cropimage.load(mSourceUri)
                .execute(mLoadCallback);

        buttonRotateLeft.setOnClickListener(RotateListener);
        buttonRotateRight.setOnClickListener(RotateListener);
    }


    /**
     * Builds the bottom menu first, then looks up the views and gets the shared ImageLoader
     * instance.
     */
    public void initCrop() {
        loadMenu();
        buttonRotateLeft = findViewById(R.id.buttonRotateLeft);
        buttonRotateRight = findViewById(R.id.buttonRotateRight);
        imageLoader = ImageLoader.getInstance();
        iv_cropimage = findViewById(R.id.iv_cropview);
        main_layout = findViewById(R.id.main_layout);
        btnClose = findViewById(R.id.closeBtn);
        btnSave = findViewById(R.id.saveBtn);
    }

    /**
     * Field initializers run before onCreate, so this list already exists when loadMenu runs, even
     * though it is declared below initCrop.
     */
    private List<BottomMenuModel> BottomMenuList = new ArrayList<>();

    private void loadMenu() {
        MenuLoad mLoad = new MenuLoad(this);
        BottomMenuRecyclerView = findViewById(R.id.BottomMenuRecycleView);
        // The adapter receives BottomMenuList while it is still empty.
        mbottomMenuAdapter = new BottomMenuAdapter(getApplicationContext(), BottomMenuList, listener);
        horizontalLayoutManager = new LinearLayoutManager(CropActivity.this, LinearLayoutManager.HORIZONTAL, false);
        BottomMenuRecyclerView.setLayoutManager(horizontalLayoutManager);
        BottomMenuRecyclerView.setAdapter(mbottomMenuAdapter);
        // Items are added after the adapter is attached, so notifyDataSetChanged is needed for
        // them to show, and setSel(0) is called only after that.
        BottomMenuList.addAll(mLoad.getBottomMenuCropList());
        mbottomMenuAdapter.notifyDataSetChanged();
        mbottomMenuAdapter.setSel(0);
    }

    /**
     * Scrolls the tapped item to the center, then maps its item id to a crop mode. Ids 1 to 7 pick
     * a built-in mode, 8 and 9 set custom ratios of 2:1 and 2:3, and any other id leaves the crop
     * unchanged.
     */
    bottomMenuItemClickListener listener = new bottomMenuItemClickListener() {
        @Override
        public void onItemClick(View v, int pos) {
            int recyclePosition = BottomMenuRecyclerView.getChildPosition(v);
            // The offset centers the item. With a 1080 px list and a 200 px item it is 540 - 100 =
            // 440, so the item's left edge lands at 440 and its center at 540.
            int offset = (BottomMenuRecyclerView.getWidth() / 2) - (v.getWidth() / 2);
            horizontalLayoutManager.scrollToPositionWithOffset(recyclePosition, offset);
            // pos indexes BottomMenuList directly and must be a valid index into it.
            switch (BottomMenuList.get(pos).getItemId()) {
                case 1:
                    iv_cropimage.setCropMode(CropImageView.CropMode.FREE);
                    break;
                case 2:
                    iv_cropimage.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case 3:
                    iv_cropimage.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;
                case 4:
                    iv_cropimage.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case 5:
                    iv_cropimage.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case 6:
                    iv_cropimage.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                case 7:
                    iv_cropimage.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
                case 8:
                    iv_cropimage.setCustomRatio(2, 1);
                    break;
                case 9:
                    iv_cropimage.setCustomRatio(2, 3);
                    break;
            }
        }
    };

    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Resets EditActivity's static origBitmap and updateBitmap every time this screen comes back
     * to the foreground.
     */
    public void onResume() {
        super.onResume();
        EditActivity.origBitmap = null;
        EditActivity.updateBitmap = null;
    }
}
