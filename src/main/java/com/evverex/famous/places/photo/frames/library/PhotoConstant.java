package com.evverex.famous.places.photo.frames.library;

import android.app.AlertDialog;
import android.content.Context;

public class PhotoConstant {

	/** Tells the user that the image could not be loaded. */
	public static void errorAlert(Context context) {
		new AlertDialog.Builder(context).setTitle("Error").setMessage("The image could not be loaded.").setPositiveButton("OK", null).show();
	}
}
