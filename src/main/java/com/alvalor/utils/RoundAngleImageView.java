package com.alvalor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture with rounded corners (the avatar of the personal centre).
 */
public class RoundAngleImageView extends ImageView {

	/** Corner radius as a share of the shorter side. */
	private static final float CORNER = 0.15f;

	private final Path clip = new Path();
	private final RectF bounds = new RectF();

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius scales with the shorter side. For example, a 200x120 view gives a corner
		// radius of 18.
		float radius = Math.min(getWidth(), getHeight()) * CORNER;
		bounds.set(0, 0, getWidth(), getHeight());
		clip.reset();
		clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		// save and restore keep the rounded clip from applying to anything drawn after this view.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
