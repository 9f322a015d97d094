package com.rallaren.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its image clipped to the largest circle that fits in the view.
 */
public class CircleImageview extends ImageView {

	private Path circlePath = new Path();

	public CircleImageview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		circlePath.reset();
		circlePath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(circlePath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
