package com.evverex.famous.places.photo.frames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.evverex.famous.places.photo.frames.framescatory.FramePagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramePagerActivityTest {

	private static final String[] FOLDERS = { "building", "historical", "Religious", "other" };

	@Test
	public void eachTabListsItsFolderAndATappedFrameReplacesTheMainFrame() throws Exception {
		BackChangerActivity main = Robolectric.setupActivity(BackChangerActivity.class);
		main.findViewById(R.id.categoryBtn).performClick();
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(4, started.requestCode);
		FramePagerActivity pager = Robolectric.buildActivity(FramePagerActivity.class, started.intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager viewPager = (ViewPager) pager.findViewById(R.id.viewpager);
		assertEquals("Historical", viewPager.getAdapter().getPageTitle(1));

		for (int tab = 0; tab < FOLDERS.length; tab++) {
			viewPager.setCurrentItem(tab, false);
			shadowOf(Looper.getMainLooper()).idle();
			GridView grid = shownGrid(viewPager);
			ListAdapter thumbnails = grid.getAdapter();
			String[] listed = new String[thumbnails.getCount()];
			for (int i = 0; i < listed.length; i++) {
				listed[i] = (String) thumbnails.getItem(i);
			}
			assertArrayEquals(pager.getAssets().list(FOLDERS[tab]), listed);
			View cell = grid.getChildAt(2);
			assertEquals(BitmapDrawable.class, ((ImageView) cell.findViewById(R.id.imglesson)).getDrawable().getClass());

			grid.performItemClick(cell, 2, 2);
			Intent result = shadowOf(pager).getResultIntent();
			assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());
			assertEquals(FOLDERS[tab], result.getStringExtra("FolderNam"));
			assertEquals(listed[2], result.getStringExtra("ImageNam"));
		}

		shadowOf(main).receiveResult(started.intent, shadowOf(pager).getResultCode(), shadowOf(pager).getResultIntent());
		ImageView frame = (ImageView) main.findViewById(R.id.bgImageView);
		assertEquals(BackChangerActivityTest.FRAME_COLOURS[3], ((BitmapDrawable) frame.getDrawable()).getBitmap().getPixel(0, 0));
	}

	/** The page the pager shows is the one laid out where it has scrolled to. */
	private static GridView shownGrid(ViewPager viewPager) {
		for (int i = 0; i < viewPager.getChildCount(); i++) {
			if (viewPager.getChildAt(i).getLeft() == viewPager.getScrollX()) {
				return (GridView) viewPager.getChildAt(i);
			}
		}
		throw new AssertionError("no page shown");
	}
}
