package com.mobile.commonlibrary.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies the app's captured pictures and recorded videos into the phone's photo album. */
public class AlbumDownloadUtil {
    private static final AlbumDownloadUtil INSTANCE = new AlbumDownloadUtil();

    public static AlbumDownloadUtil getInstance() {
        return INSTANCE;
    }

    /** A JPEG picture into the album, described by desc; false when it could not be copied. */
    public boolean savePictureAlbum(Context context, String path, String desc) {
        return save(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", path, new File(path).getName(), desc);
    }

    /** A recorded MP4 video into the album under the name given; false when it could not be copied. */
    boolean saveVideoAlbum(Context context, String path, String name, String desc) {
        return save(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", path, name, desc);
    }

    private static boolean save(Context context, Uri collection, String mimeType, String path, String name, String desc) {
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, desc);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(collection, values);
        if (uri == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | SecurityException e) {
            resolver.delete(uri, null, null);
            return false;
        }
    }
}
