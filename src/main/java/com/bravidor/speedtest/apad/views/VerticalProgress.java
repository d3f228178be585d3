package com.bravidor.speedtest.apad.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Vertical bar filled from the bottom by the scale set; mode 1 while a phase runs, mode 2 once it
 * ended, each in its own colour.
 */
public class VerticalProgress extends View {

	private final Paint barPaint = new Paint();
	private float scale;
	private int mode = 1;

	public VerticalProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(50, 50, 50));
	}

	/** @param scale 0 to 1 */
	public void setScale(float scale) {
		this.scale = scale;
		invalidate();
	}

	public void setMode(int mode) {
		this.mode = mode;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		barPaint.setColor(mode == 2 ? Color.rgb(120, 230, 120) : Color.rgb(137, 221, 239));
		int height = getHeight();
		canvas.drawRect(0, height - scale * height, getWidth(), height, barPaint);
	}
}
