/*
 * Robolectric tests that drive the app's screens through their views. Most build a 200x100 picture
 * with one red corner pixel, open the crop screen on it, tap buttons and read the crop back from
 * the static bitmap in BaseActivity. They cover the ratio menu, rotation, corner dragging,
 * closing, a missing file and the launcher-to-editor hand-off. They also cover the preference
 * helper's bitmap bytes, file removal and package check. Because the crop and the editor's bitmaps
 * live in statics, each read must reset them first, as save does.
 */
package com.zaldezo.selfie.effects;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldezo.selfie.effects.Preferences.AISPreference;
import com.zaldezo.selfie.effects.Preferences.CameraSc;
import com.zaldezo.selfie.effects.activity.BaseActivity;
import com.zaldezo.selfie.effects.activity.CropActivity;
import com.zaldezo.selfie.effects.activity.EditActivity;
import com.zaldezo.selfie.effects.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its serializeBitmap gives the picture bytes that every picture test loads.
     */
    private final AISPreference preference = AISPreference.getInstance(app);

    // A 200x100 PNG with a red top left pixel.
    private byte[] picture() {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, Color.RED);
        return preference.serializeBitmap(bitmap);
    }

    private static CropActivity open(String imageuri) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // attached before a test taps them.
        return Robolectric.buildActivity(CropActivity.class, new Intent().putExtra("imageuri", imageuri)).setup().get();
    }

    private CropActivity openPicture() throws Exception {
        File file = new File(app.getCacheDir(), "picture.png");
        // The plain file path is passed as imageuri, so the crop screen is expected to accept a
        // path as well as a content URI.
        Files.write(file.toPath(), picture());
        return open(file.getPath());
    }

    private static Bitmap save(Activity activity) {
        // Cleared first, so a null result proves this save stored nothing rather than showing an
        // earlier save's value.
        BaseActivity.setFinalCropedImage(null);
        activity.findViewById(R.id.saveBtn).performClick();
        return BaseActivity.getFinalCropedImage();
    }

    private static String size(Bitmap bitmap) {
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    private static TextView menuItem(Activity activity, int position) {
        RecyclerView menu = activity.findViewById(R.id.BottomMenuRecycleView);
        menu.scrollToPosition(position);
        // Draining the main looper lets RecyclerView lay out and bind the scrolled-to row. Without
        // it, findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        return (TextView) menu.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void menuShowsNineRatiosAndTheTappedOneShapesTheCrop() throws Exception {
        CropActivity activity = openPicture();
        // Index i here matches id i + 1 from MenuLoad.
        String[] labels = {"Free", "1:1", "Fit", "3:4", "4:3", "9:16", "16:9", "2:1", "2:3"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], menuItem(activity, i).getText());
        }
        menuItem(activity, 1).performClick();
        assertTrue(menuItem(activity, 1).isSelected());
        assertFalse(menuItem(activity, 0).isSelected());
        // For 1:1 on 200x100, the largest centred square is 100x100.
        assertEquals("100x100", size(save(activity)));
        menuItem(activity, 6).performClick();
        // For 16:9, the 100-pixel height limits the frame: width 100 * 16 / 9 = 177.8, spanning
        // 11.1 to 188.9, which rounds to 11 and 189, giving 178.
        assertEquals("178x100", size(save(activity)));
    }

    @Test
    public void rotatingTurnsThePictureEachWayAndDraggingACornerShrinksTheCrop() throws Exception {
        CropActivity activity = openPicture();
        activity.findViewById(R.id.buttonRotateRight).performClick();
        Bitmap crop = save(activity);
        // With the default free mode the frame spans the whole turned picture. A right turn moves
        // the red pixel from (0, 0) to the top right, (99, 0).
        assertEquals("100x200", size(crop));
        assertEquals(Color.RED, crop.getPixel(99, 0));
        activity.findViewById(R.id.buttonRotateLeft).performClick();
        // The left turn undoes the right one, so the red pixel is back at the top left.
        assertEquals(Color.RED, save(activity).getPixel(0, 0));
        ImageView view = activity.findViewById(R.id.iv_cropview);
        float[] corner = {200, 100};
        // Maps the picture's bottom right corner (200, 100) into view coordinates, where the touch
        // must land to grab that corner's handle.
        view.getImageMatrix().mapPoints(corner);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, corner[0], corner[1], 0));
        // Dragging toward the view's top left pulls the corner inwards, so the frame becomes
        // narrower than the full 200 width.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, corner[0] / 2, corner[1] / 2, 0));
        assertTrue(save(activity).getWidth() < 200);
    }

    @Test
    public void closeFinishesAndAMissingPictureClosesOnSaveWithoutTheEditor() {
        CropActivity activity = open("/no/such/picture.png");
        activity.findViewById(R.id.closeBtn).performClick();
        assertTrue(activity.isFinishing());
        activity = open("/no/such/picture.png");
        // With an unreadable file, save stores nothing, finishes the screen and starts no editor.
        assertNull(save(activity));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void launcherOpensThePickedPictureWhoseCropReachesTheEditor() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        Uri uri = Uri.parse("content://media/picture");
        // Makes the content URI readable through the content resolver, as a picked gallery image
        // would be.
        shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture()));
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        CropActivity crop = open(shadowOf(main).getNextStartedActivity().getStringExtra("imageuri"));
        // The default free frame keeps the whole 200x100 picture, and a successful save hands it
        // to the editor.
        assertEquals("200x100", size(save(crop)));
        assertTrue(crop.isFinishing());
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        Robolectric.buildActivity(EditActivity.class, editor).setup();
        assertEquals("200x100", size(EditActivity.origBitmap));
        assertEquals("200x100", size(EditActivity.updateBitmap));
        // Opening the crop screen again is expected to reset both of the editor's statics to null.
        open(uri.toString());
        assertNull(EditActivity.origBitmap);
        assertNull(EditActivity.updateBitmap);
    }

    @Test
    public void bitmapSurvivesBytesAndNullBytesGiveNull() {
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(2, 1, Color.RED);
        // sameAs compares size, config and every pixel, so the byte round trip must be lossless.
        assertTrue(bitmap.sameAs(preference.deserializeBitmap(preference.serializeBitmap(bitmap))));
        assertNull(preference.deserializeBitmap(null));
    }

    @Test
    public void removeDeletesOnlyTheKeysFileAndClearEmptiesTheFolder() throws Exception {
        // The store is expected to keep one file per key, named key plus .txt, in this folder.
        File folder = new File(app.getExternalFilesDir(null), "aisPreferece");
        // createNewFile throws if the folder is absent, so this relies on getInstance having
        // created it.
        assertTrue(new File(folder, "a.txt").createNewFile() && new File(folder, "b.txt").createNewFile());
        preference.remove("a");
        assertArrayEquals(new String[] {"b.txt"}, folder.list());
        preference.clear();
        assertEquals(0, folder.list().length);
    }

    @Test
    public void packageCheckFinishesAnActivityOfThisPackage() {
        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        // Called with an activity from this app's own package, the check is expected to finish it.
        CameraSc.cameraAllowed(activity);
        assertTrue(activity.isFinishing());
    }
}
