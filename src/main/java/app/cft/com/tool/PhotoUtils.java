/*
 * Turns a picked image's Uri into a file path, by the Uri's scheme and document authority.
 */
package app.cft.com.tool;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class PhotoUtils {

	/**
	 * The file path of a picked image: file Uris give their path, content Uris (also the media
	 * documents of KitKat's picker) the MediaStore DATA column. Null when it cannot be resolved.
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		// DocumentsContract exists from API 19. A document Uri from any other authority gives
		// null.
		if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
			// For example, a media document id "image:42" splits into two parts, and "42" becomes
			// the MediaStore _id queried.
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length == 2) {
				return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[] { split[1] });
			}
			if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
				try {
					// The download document id must be a plain number and is appended to the
					// public downloads Uri. A non-numeric id gives null.
					Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(split[0]));
					return getDataColumn(context, contentUri, null, null);
				} catch (NumberFormatException e) {
					return null;
				}
			}
			return null;
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		}
		return null;
	}

	/**
	 * Returns the DATA column of the first matching row, or null when there is no row, no cursor
	 * or any exception. The cursor is closed on every path.
	 */
	private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, selection, args, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
