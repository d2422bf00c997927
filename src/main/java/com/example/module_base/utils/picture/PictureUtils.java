/*
 * Picture helpers with no shared state. chooseImage opens PictureSelector's gallery drawn by
 * GlideEngine, getLocale reads the first configured locale, getFilePathFromContentUri turns a
 * content URI into a readable path, and qualityCompress writes a bitmap to a file; the copying and
 * writing paths rethrow IOException as IllegalStateException.
 */
package com.example.module_base.utils.picture;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Picking pictures (PictureSelector; the result comes back to the activity under requestCode) and
 * the file helpers that the callers use on the picked ones.
 */
public class PictureUtils {

    public void chooseImage(Activity activity, int requestCode, boolean compress, int maxSelectNum) {
        // A maxSelectNum of 1 gives single mode, and 3 gives multiple mode with at most three
        // picks; the camera entry is always offered and compress is passed straight to
        // PictureSelector.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxSelectNum)
                .selectionMode(maxSelectNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .isCamera(true)
                .isCompress(compress)
                .forResult(requestCode);
    }

    public Locale getLocale(Context context) {
        // From API 24 locales form a list, whose first entry is the primary one; older releases
        // expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }

    /**
     * The file behind a content URI: its DATA column where the provider has one, else a copy in the
     * cache directory.
     */
    public String getFilePathFromContentUri(Context context, Uri uri, ContentResolver contentResolver) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor on every path; the DATA path is used only if it
        // names a file this process can read.
        try (Cursor cursor = contentResolver.query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0 && cursor.getString(index) != null && new File(cursor.getString(index)).canRead()) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException ignored) {
        }
        // Reached when the query fails with a runtime error, finds no row or column, or yields an
        // unreadable path; the copy is named by the current time in milliseconds and always gets a
        // .jpeg suffix.
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpeg");
        try (InputStream in = contentResolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the n
            // bytes just read.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return copy.getAbsolutePath();
    }

    /**
     * Writes the bitmap to file as JPEG at quality 80.
     */
    public void qualityCompress(Bitmap bitmap, File file) {
        File parent = file.getParentFile();
        // Creates missing parent folders first so FileOutputStream can open the file.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
