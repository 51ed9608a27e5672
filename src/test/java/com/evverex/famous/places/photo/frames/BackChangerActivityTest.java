package com.evverex.famous.places.photo.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.evverex.famous.places.photo.frames.library.MenuActivityHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackChangerActivityTest {

	/** The frames' colours: building, historical, Religious, other. */
	static final int[] FRAME_COLOURS = { 0xFFB03A2E, 0xFFB9770E, 0xFF6C3483, 0xFF117A65 };

	private final ActivityController<BackChangerActivity> controller = Robolectric.buildActivity(BackChangerActivity.class).setup();
	private final BackChangerActivity main = controller.get();

	/** The photo map is static: as in the app, it is reset when the screen is destroyed. */
	@After
	public void leaveTheScreen() {
		controller.destroy();
	}

	@Test
	public void showsAStartFrameSizedToTheCanvasBelowTheHeader() {
		Bitmap frame = frame();
		DisplayMetrics metrics = main.getResources().getDisplayMetrics();
		int header = BitmapFactory.decodeResource(main.getResources(), R.drawable.header).getHeight();
		assertEquals(metrics.widthPixels, frame.getWidth());
		assertEquals(metrics.heightPixels - header, frame.getHeight());
		assertEquals(frame.getHeight(), main.findViewById(R.id.canvasLayout).getHeight());
		int colour = frame.getPixel(0, 0);
		assertTrue(colour == FRAME_COLOURS[0] || colour == FRAME_COLOURS[1] || colour == FRAME_COLOURS[2]);
	}

	@Test
	public void galleryPhotoIsShownThroughTheFrameAndALaterOneReplacesIt() throws Exception {
		addGalleryPhoto(Color.GREEN);
		addGalleryPhoto(Color.RED);
	}

	@Test
	public void cameraPhotoIsCroppedAndShownThroughTheFrame() throws Exception {
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "camera";
		camera.activityInfo.name = "camera.Capture";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

		main.findViewById(R.id.cameraBtn).performClick();
		IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(200, capture.requestCode);
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (OutputStream out = main.getContentResolver().openOutputStream(output)) {
			photo(Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
		cropAndReturn(nextCrop());
		waitFor(() -> canvasPixel(0.5f) == Color.BLUE);
	}

	@Test
	public void aCropThatCannotBeLoadedShowsTheErrorAlert() throws Exception {
		IntentForResult crop = pickFromGallery(Color.GREEN);
		try (FileOutputStream out = new FileOutputStream(MenuActivityHelper.newCropImgFile(main))) {
			out.write("not an image".getBytes());
		}
		shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, null);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("The image could not be loaded.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void clearAsksFirstThenDropsThePhotoAndRestoresTheStartFrame() throws Exception {
		Bitmap startFrame = frame();
		main.findViewById(R.id.clearBtn).performClick();
		assertEquals("First select image", ShadowToast.getTextOfLatestToast());

		pickFrame("other", "frame1.png");
		addGalleryPhoto(Color.GREEN);
		clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Color.GREEN, canvasPixel(0.5f));
		assertEquals(FRAME_COLOURS[3], frame().getPixel(0, 0));

		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertNotEquals(Color.GREEN, canvasPixel(0.5f));
		assertEquals(startFrame, frame());
	}

	@Test
	public void saveWritesTheFrameWithThePhotoThroughItsWindow() throws Exception {
		pickFrame("other", "frame1.png");
		addGalleryPhoto(Color.GREEN);
		main.findViewById(R.id.saveBtn).performClick();
		assertEquals("Saved Successfully...", ShadowToast.getTextOfLatestToast());

		File folder = new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Saved");
		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg"));
		Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
		assertClose(FRAME_COLOURS[3], image.getPixel(2, 2));
		assertClose(Color.GREEN, image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
	}

	static void assertClose(int expected, int actual) {
		int[] e = { Color.red(expected), Color.green(expected), Color.blue(expected) };
		int[] a = { Color.red(actual), Color.green(actual), Color.blue(actual) };
		for (int i = 0; i < 3; i++) {
			assertTrue(Arrays.toString(a) + " is not " + Arrays.toString(e), Math.abs(e[i] - a[i]) < 8);
		}
	}

	private Bitmap frame() {
		return ((BitmapDrawable) ((ImageView) main.findViewById(R.id.bgImageView)).getDrawable()).getBitmap();
	}

	/** The canvas layout's pixel at this fraction of its width and height, as the user sees it. */
	private int canvasPixel(float at) {
		View canvas = main.findViewById(R.id.canvasLayout);
		Bitmap shown = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
		canvas.draw(new Canvas(shown));
		return shown.getPixel((int) (shown.getWidth() * at), (int) (shown.getHeight() * at));
	}

	private void pickFrame(String folder, String image) {
		main.findViewById(R.id.categoryBtn).performClick();
		IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(4, picker.requestCode);
		shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("FolderNam", folder).putExtra("ImageNam", image));
	}

	private static Bitmap photo(int colour) {
		Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(colour);
		return photo;
	}

	/** Picks a photo of this colour in the gallery; returns the crop screen it is handed to. */
	private IntentForResult pickFromGallery(int colour) throws Exception {
		main.findViewById(R.id.phonegalleryBtn).performClick();
		IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(201, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File file = new File(main.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo(colour).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		return nextCrop();
	}

	private IntentForResult nextCrop() {
		IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(202, crop.requestCode);
		assertEquals(new ComponentName(main, CropRotateActivity.class), crop.intent.getComponent());
		return crop;
	}

	/** Runs the crop screen as started, taps Done, and hands its result back. */
	private void cropAndReturn(IntentForResult crop) {
		CropRotateActivity cropper = Robolectric.buildActivity(CropRotateActivity.class, crop.intent).setup().get();
		cropper.findViewById(R.id.doneBtn).performClick();
		shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
	}

	private void addGalleryPhoto(int colour) throws Exception {
		cropAndReturn(pickFromGallery(colour));
		waitFor(() -> canvasPixel(0.5f) == colour);
	}

	private void clickDialogButton(int which) {
		main.findViewById(R.id.clearBtn).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, as the image loader's thread answers. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}
}
