/*
 * Turns a picked image Uri into a filesystem path. The query is chosen from the Uri's scheme and
 * authority, and the path is read from the media store's data column.
 */
package com.bravobex.commontools.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 相册选图：由图片的 Uri 找到文件路径
 */
public class QRCodeScanUtils {

    /**
     * file Uri 的路径，或媒体库为 content Uri（含文档 Uri）记录的文件路径；找不到时为 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // file Uris already carry the path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // For a document Uri from the media documents provider, the part after the last colon is
        // the image row id. For example, an id of "image:42" leads to the query _id=42 on external
        // images.
        if (DocumentsContract.isDocumentUri(context, uri) && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{split[split.length - 1]});
        }
        // Other content Uris are queried directly; if the provider has no data column, the lookup
        // returns null.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor. A null cursor or an empty result gives null, and
        // any exception, such as from getColumnIndexOrThrow on a missing column, is printed and
        // also gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
