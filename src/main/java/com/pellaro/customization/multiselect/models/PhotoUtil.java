package com.pellaro.customization.multiselect.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Environment;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.pellaro.digitalcatalogue.UILApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Picture helpers of the product customisation: saving and capturing bitmaps, resizing, the slide
 * animations of the preview, and which product layouts have an editor.
 */
public class PhotoUtil {

    /** Product layouts (Product.getLayouts) that open one of the customisation editors. */
    private static final String[] CUSTOMIZABLE_LAYOUTS = {"keychain", "lamination & frames", "laminations",
            "special gifts", "mobile laminate", "frames", "pillow", "greeting", "tshirtdual", "tshirt",
            "white mug", "black mug", "corporate mugs"};
    private static final long SLIDE_DURATION = 500;

    public static boolean isCategoryCustomizable(String layouts) {
        if (layouts == null) {
            return false;
        }
        String layout = layouts.trim().toLowerCase(Locale.ENGLISH);
        for (String customizable : CUSTOMIZABLE_LAYOUTS) {
            if (customizable.equals(layout)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the bitmap as a PNG (keeping transparency) to a new file in the app's pictures
     * folder and returns the file.
     */
    public static File saveFile(Bitmap bitmap) {
        Context context = UILApplication.getAppContext();
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null) {
            folder = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        folder.mkdirs();
        try {
            File file = File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".png", folder);
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return file;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot save the image in " + folder, e);
        }
    }

    /** What the view shows now, as a bitmap of its size. */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap resizeBitmap(Bitmap bm, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / bm.getWidth(), (float) newHeight / bm.getHeight());
        // A mutable copy: the previews set pixels of the result (and an unscaled createBitmap may
        // hand back the immutable source itself).
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false).copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Slides a view in from the right edge. */
    public static Animation inFromRightAnimation() {
        return slide(1f);
    }

    /** Slides a view in from the left edge. */
    public static Animation inFromLeftAnimation() {
        return slide(-1f);
    }

    private static Animation slide(float fromX) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(SLIDE_DURATION);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }
}
