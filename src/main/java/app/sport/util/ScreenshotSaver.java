/*
 * Draws a view into a full-colour bitmap at its current laid-out size, writes it as a PNG named by
 * the current time, and returns that file.
 */
package app.sport.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves what a view shows as a PNG file in the app's pictures folder. */
public class ScreenshotSaver {
    public final Context context;

    public ScreenshotSaver(Context context) {
        this.context = context;
    }

    public File saveViewAsImage(View view) throws IOException {
        // A view not yet laid out has zero width or height, and createBitmap rejects that with
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "img_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect; the stream is closed even if
            // writing throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
