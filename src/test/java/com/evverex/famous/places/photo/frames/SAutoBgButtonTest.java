package com.evverex.famous.places.photo.frames;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SAutoBgButtonTest {

	@Test
	public void backgroundDarkensWhilePressedAndFadesOnlyWhileDisabled() {
		BackChangerActivity main = Robolectric.setupActivity(BackChangerActivity.class);
		SAutoBgButton button = (SAutoBgButton) main.findViewById(R.id.saveBtn);
		int normal = backgroundPixel(button);
		assertEquals(0xFF1E88E5, normal);

		button.setPressed(true);
		int pressed = backgroundPixel(button);
		assertEquals(255, Color.alpha(pressed));
		// Each channel at 0xCC/0xFF, plus 1.
		assertEquals(Color.red(normal) * 0xCC / 0xFF + 1, Color.red(pressed), 1);
		assertEquals(Color.green(normal) * 0xCC / 0xFF + 1, Color.green(pressed), 1);
		assertEquals(Color.blue(normal) * 0xCC / 0xFF + 1, Color.blue(pressed), 1);

		button.setPressed(false);
		button.setEnabled(false);
		int disabled = backgroundPixel(button);
		assertEquals(100, Color.alpha(disabled), 1);

		button.setEnabled(true);
		assertEquals(normal, backgroundPixel(button));
	}

	/** The middle pixel of the background as the button draws it, over nothing. */
	private static int backgroundPixel(SAutoBgButton button) {
		Drawable background = button.getBackground();
		Bitmap drawn = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
		background.setBounds(0, 0, drawn.getWidth(), drawn.getHeight());
		background.draw(new Canvas(drawn));
		return drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
	}
}
