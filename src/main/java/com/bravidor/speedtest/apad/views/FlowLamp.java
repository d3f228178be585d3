/*
 * Custom view that draws six circles across its width. lightAnimAt lights them one at a time
 * through a Runnable that reposts itself on the view's message queue.
 */
package com.bravidor.speedtest.apad.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Six lamps in a row; lightAnimAt(n) lights the first n one after another.
 */
public class FlowLamp extends View {

	private static final int LAMPS = 6;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int target;
	private int lit;

	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			// Each run lights one more lamp and reposts itself 150 ms later until target is
			// reached. For lightAnimAt(4), the lamps light at 0, 150, 300 and 450 ms, and the run
			// at 600 ms stops. A target above 6 keeps counting, but only six lamps are drawn.
			if (lit < target) {
				lit++;
				invalidate();
				postDelayed(this, 150);
			}
		}
	};

	public FlowLamp(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void lightAnimAt(int level) {
		target = level;
		lit = 0;
		// Dropping a pending step first keeps an earlier chain from running alongside the new one
		// and lighting lamps twice as fast.
		removeCallbacks(step);
		post(step);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = getWidth() / (float) LAMPS;
		// The radius fits both the cell width and the view height, less a 2 px margin.
		float radius = Math.min(cell, getHeight()) / 2 - 2;
		for (int i = 0; i < LAMPS; i++) {
			paint.setColor(i < lit ? Color.rgb(255, 200, 40) : Color.rgb(70, 70, 70));
			canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, paint);
		}
	}
}
