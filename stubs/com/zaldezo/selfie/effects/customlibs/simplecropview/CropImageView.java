// Stand-in, written for this project, for the crop view library the app bundled: a small working
// crop view with only the members that the app calls. The frame is kept in the picture's pixels.
package com.zaldezo.selfie.effects.customlibs.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zaldezo.selfie.effects.customlibs.simplecropview.callback.LoadCallback;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {

    public enum CropMode { FREE, SQUARE, FIT_IMAGE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9 }

    public enum RotateDegrees { ROTATE_90D, ROTATE_M90D }

    // The ratio of each CropMode in its order; 0:0 is the picture's own.
    private static final int[][] RATIOS = {{0, 0}, {1, 1}, {0, 0}, {3, 4}, {4, 3}, {9, 16}, {16, 9}};
    private static final float TOUCH_RADIUS = 48, MIN_SIZE = 16;
    private static final int MOVE = 4;

    private final RectF frame = new RectF();
    private final Paint paint = new Paint();
    private Bitmap bitmap;
    private Uri sourceUri;
    private int ratioX, ratioY;
    private boolean free = true;
    // The corner dragged (0 top left, 1 top right, 2 bottom left, 3 bottom right), MOVE or -1.
    private int handle;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4);
    }

    public CropImageView load(Uri uri) {
        sourceUri = uri;
        return this;
    }

    /**
     * Decodes on the calling thread and calls the callback before returning. In SimpleCropView,
     * load runs on a background thread and reports its result later on the main thread.
     */
    public void execute(LoadCallback callback) {
        try (InputStream in = getContext().getContentResolver().openInputStream(sourceUri)) {
            setBitmap(BitmapFactory.decodeStream(in));
            if (bitmap == null) {
                throw new IOException("Not a picture: " + sourceUri);
            }
        } catch (Exception e) {
            setBitmap(null);
            callback.onError(e);
            return;
        }
        callback.onSuccess();
    }

    public void setCropMode(CropMode mode) {
        int[] ratio = RATIOS[mode.ordinal()];
        setCustomRatio(ratio[0], ratio[1]);
        free = mode == CropMode.FREE;
    }

    public void setCustomRatio(int x, int y) {
        free = false;
        ratioX = x;
        ratioY = y;
        resetFrame();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees == RotateDegrees.ROTATE_90D ? 90 : -90);
            setBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        Rect r = new Rect();
        frame.round(r);
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    private void setBitmap(Bitmap b) {
        bitmap = b;
        setImageBitmap(b);
        resetFrame();
    }

    // The largest centred frame of the mode's ratio within the picture.
    private void resetFrame() {
        if (bitmap != null) {
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            float rx = ratioX == 0 ? w : ratioX, ry = ratioY == 0 ? h : ratioY;
            float s = Math.min(w / rx, h / ry);
            frame.set((w - rx * s) / 2, (h - ry * s) / 2, (w + rx * s) / 2, (h + ry * s) / 2);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            RectF shown = new RectF();
            getImageMatrix().mapRect(shown, frame);
            canvas.save();
            canvas.clipRect(shown, Region.Op.DIFFERENCE);
            canvas.drawColor(0x99000000);
            canvas.restore();
            canvas.drawRect(shown, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        Matrix toPicture = new Matrix();
        getImageMatrix().invert(toPicture);
        float[] p = {event.getX(), event.getY()};
        toPicture.mapPoints(p);
        float width = bitmap.getWidth(), height = bitmap.getHeight();
        float x = Math.max(0, Math.min(p[0], width)), y = Math.max(0, Math.min(p[1], height));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            handle = frame.contains(x, y) ? MOVE : -1;
            for (int i = 0; i < 4; i++) {
                if (Math.hypot(x - (i % 2 == 0 ? frame.left : frame.right), y - (i < 2 ? frame.top : frame.bottom))
                        < toPicture.mapRadius(TOUCH_RADIUS)) {
                    handle = i;
                }
            }
        } else if (handle == MOVE) {
            frame.offset(Math.max(-frame.left, Math.min(x - lastX, width - frame.right)),
                    Math.max(-frame.top, Math.min(y - lastY, height - frame.bottom)));
        } else if (handle >= 0) {
            float signX = handle % 2 == 0 ? -1 : 1, signY = handle < 2 ? -1 : 1;
            float anchorX = signX < 0 ? frame.right : frame.left, anchorY = signY < 0 ? frame.bottom : frame.top;
            float w = Math.max((x - anchorX) * signX, MIN_SIZE), h = Math.max((y - anchorY) * signY, MIN_SIZE);
            if (!free) {
                float ratio = frame.width() / frame.height();
                w = Math.min(w, h * ratio);
                h = w / ratio;
            }
            frame.set(anchorX, anchorY, anchorX + signX * w, anchorY + signY * h);
            frame.sort();
            frame.intersect(0, 0, width, height);
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
