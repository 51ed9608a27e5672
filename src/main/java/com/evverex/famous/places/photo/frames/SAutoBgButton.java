/*
 * A button that reacts to its state by wrapping any background drawable it is given.
 * setBackgroundDrawable puts the drawable inside a one-layer LayerDrawable. That layer reads the
 * state set on each change: pressed and enabled tints it light gray at full opacity, disabled
 * draws it at alpha 100 of 255, and otherwise it is drawn plain.
 */
package com.evverex.famous.places.photo.frames;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class SAutoBgButton extends AppCompatButton {

	public SAutoBgButton(Context context) {
		super(context);
	}

	public SAutoBgButton(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public SAutoBgButton(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
	}

	@Override
	public void setBackgroundDrawable(Drawable d) {
		// replace background drawable with a custom one
		super.setBackgroundDrawable(new SAutoBgButtonBackgroundDrawable(d));
	}

	protected class SAutoBgButtonBackgroundDrawable extends LayerDrawable {

		/**
		 * Multiplies each colour channel by light gray and adds 1, which darkens the pressed
		 * background.
		 */
		protected ColorFilter _pressedFilter = new LightingColorFilter(Color.LTGRAY, 1);
		protected int _disabledAlpha = 100;

		public SAutoBgButtonBackgroundDrawable(Drawable d) {
			super(new Drawable[] { d });
		}

		@Override
		protected boolean onStateChange(int[] states) {
			boolean enabled = false;
			boolean pressed = false;
			for (int state : states) {
				if (state == android.R.attr.state_enabled)
					enabled = true;
				else if (state == android.R.attr.state_pressed)
					pressed = true;
			}

			// mutate is called before changing the filter and alpha, so other users of the same
			// drawable state are not tinted too.
			mutate();
			if (enabled && pressed) {
				setColorFilter(_pressedFilter);
				setAlpha(255);
			} else if (!enabled) {
				setColorFilter(null);
				setAlpha(_disabledAlpha);
			} else {
				setColorFilter(null);
				setAlpha(255);
			}
			invalidateSelf();

			// The result of the parent's state handling is returned, so the drawable can report
			// whether its look changed.
			return super.onStateChange(states);
		}

		/**
		 * Always true, so the view delivers its state changes to onStateChange.
		 */
		@Override
		public boolean isStateful() {
			return true;
		}
	}
}
