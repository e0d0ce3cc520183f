/*
 * Turns a picked uri into a file path. On KitKat and later, document uris from the external
 * storage, downloads and media providers are unpacked from their document id, while plain content
 * and file uris work on every version. Provider paths are read from the _data column through
 * getDataColumn, and null means no path was found.
 */
package com.tormetix.android.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

// file path of a picked content:// uri, including the document uris of the 4.4 (KitKat) picker
public class GetURIPath4dot4 {

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getPath(Context ctx, Uri uri) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(ctx, uri)) {
			// Document ids look like "type:rest"; "image:42" splits into "image" and "42".
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			String authority = uri.getAuthority();
			if ("com.android.externalstorage.documents".equals(authority)) {
				// Only the primary volume is mapped; other volumes fall through to null.
				if ("primary".equalsIgnoreCase(split[0]))
					return Environment.getExternalStorageDirectory() + "/" + split[1];
			} else if ("com.android.providers.downloads.documents".equals(authority)) {
				// A download's document id is the row number, so split[0] is parsed as a long.
				Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(split[0]));
				return getDataColumn(ctx, contentUri, null, null);
			} else if ("com.android.providers.media.documents".equals(authority)) {
				// Any type other than video or audio is looked up as an image.
				Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
						: "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
						: MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				return getDataColumn(ctx, contentUri, "_id=?", new String[] { split[1] });
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(ctx, uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	// the _data column (file path) of a MediaStore-like provider row
	private static String getDataColumn(Context ctx, Uri uri, String selection, String[] selectionArgs) {
		String path = null;
		Cursor cursor = ctx.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, selection, selectionArgs, null);
		if (cursor != null) {
			// Only the first row is read, and a null cursor or an empty result gives null.
			if (cursor.moveToFirst())
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			cursor.close();
		}
		return path;
	}
}
