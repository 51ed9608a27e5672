package com.evverex.famous.places.photo.frames.constant;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveToStorageUtil {

	/**
	 * Writes the bitmap as a new JPEG in a folder of its own under the app's external Pictures
	 * storage, apart from the camera's files, and tells the media scanner. A failure throws.
	 */
	public static void saveReal(Bitmap bitmap, Context context) throws IOException {
		File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Saved");
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("Cannot make " + folder);
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date());
		File file = new File(folder, "Frame_" + timeStamp + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				throw new IOException("Cannot write " + file);
			}
		}
		MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, new String[] { "image/jpeg" }, null);
	}
}
