/*
 * Line-graph view fed by push(). It keeps a sliding window of the last 30 values and redraws them
 * on each push, scaled so the largest shown value reaches the top edge.
 */
package com.bravidor.speedtest.apad.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * Plots the most recent samples pushed to it as a line, scaled to the largest of them.
 */
public class OscilloScope extends View {

	private static final int MAX_SAMPLES = 30;
	private final LinkedList<Float> samples = new LinkedList<Float>();
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public OscilloScope(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(4);
		linePaint.setColor(Color.rgb(120, 230, 120));
		setBackgroundColor(Color.rgb(20, 40, 20));
	}

	public void push(float value) {
		samples.add(value);
		// At most 30 samples are kept: the 31st push drops the oldest.
		if (samples.size() > MAX_SAMPLES) {
			samples.removeFirst();
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The max starts at 1, so an all-zero window does not divide by zero, and values below 1
		// are scaled against 1.
		float max = 1;
		for (float v : samples) {
			max = Math.max(max, v);
		}
		// The spacing assumes 30 samples, so the line spans the full width only once the window is
		// full; 10 samples cover 9/29 of it.
		float step = getWidth() / (float) (MAX_SAMPLES - 1);
		int height = getHeight();
		path.reset();
		for (int i = 0; i < samples.size(); i++) {
			// With max 200, value 50 and height 100, y = 100 − 0.25·100 = 75, a quarter of the way
			// up.
			float y = height - samples.get(i) / max * height;
			if (i == 0) {
				path.moveTo(0, y);
			} else {
				path.lineTo(i * step, y);
			}
		}
		canvas.drawPath(path, linePaint);
	}
}
