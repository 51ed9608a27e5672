package com.evverex.famous.places.photo.frames.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;

/**
 * The gallery picker and the folder that CropRotateActivity writes the cropped image to.
 */
public class MenuActivityHelper {

	private static File cropImg;

	private static File cropFolder(Context context) {
		return new File(context.getFilesDir(), "crop");
	}

	/**
	 * A new file for the next crop. Each crop gets its own name, so the image loader's disk cache,
	 * keyed by the path, never hands back an earlier crop.
	 */
	public static File newCropImgFile(Context context) {
		File folder = cropFolder(context);
		folder.mkdirs();
		cropImg = new File(folder, "crop_" + System.currentTimeMillis() + ".png");
		return cropImg;
	}

	/**
	 * The absolute path of the last cropped image, or null where none has been written since the
	 * folder was deleted.
	 */
	public static String getCropImgPath() {
		return cropImg != null && cropImg.exists() ? cropImg.getAbsolutePath() : null;
	}

	public static void deleteFolder(Context context) {
		File folder = cropFolder(context);
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
		folder.delete();
	}

	public static void callGalleryApp(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 201);
	}
}
