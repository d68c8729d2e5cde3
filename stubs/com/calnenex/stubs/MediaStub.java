package com.calnenex.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the device's picture store, which the gallery and the camera fill: a content
 * provider under the authority "media" that answers the columns _id, _data (the file's path),
 * date_added and orientation for the picture files in one folder, oldest first, or newest first
 * for a "DESC" order. content://media/external/images/media/N is the N-th picture. Only the tests
 * and the start register it; add() stores a picture as the camera or a download would.
 */
public class MediaStub extends ContentProvider {

	private static final String[] COLUMNS = { MediaStore.Images.ImageColumns._ID,
			MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED,
			MediaStore.Images.ImageColumns.ORIENTATION };

	public static File folder(Context context) {
		return new File(context.getCacheDir(), "DCIM");
	}

	/**
	 * Stores the picture as a PNG file and returns its uri.
	 */
	public static Uri add(Context context, Bitmap picture) throws IOException {
		File folder = folder(context);
		folder.mkdirs();
		int id = pictures(context).size() + 1;
		File file = new File(folder, String.format("IMG_%04d.png", id));
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		file.setLastModified(System.currentTimeMillis() + id * 1000L);
		return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
	}

	private static List<File> pictures(Context context) {
		File[] files = folder(context).listFiles();
		List<File> pictures = new ArrayList<File>(files == null ? Collections.<File>emptyList() : Arrays.asList(files));
		Collections.sort(pictures);
		return pictures;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		String[] columns = projection == null ? COLUMNS : projection;
		MatrixCursor cursor = new MatrixCursor(columns);
		List<File> pictures = pictures(getContext());
		if (sortOrder != null && sortOrder.toUpperCase().endsWith("DESC")) {
			Collections.reverse(pictures);
		}
		String last = uri.getLastPathSegment();
		for (File file : pictures) {
			int id = Integer.parseInt(file.getName().replaceAll("\\D", ""));
			if (last.matches("\\d+") && Integer.parseInt(last) != id) {
				continue;
			}
			List<Object> values = Arrays.<Object>asList(id, file.getPath(), file.lastModified() / 1000, 0);
			Object[] row = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				int column = Arrays.asList(COLUMNS).indexOf(columns[i]);
				row[i] = column < 0 ? null : values.get(column);
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return "image/png";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
