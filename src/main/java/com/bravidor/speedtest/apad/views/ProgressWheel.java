/*
 * Circular progress view with two modes chosen by the spinning flag. Stopped, it draws an arc for
 * the set percentage. Spinning, it draws a fixed 60° arc that onDraw rotates and keeps redrawing
 * by scheduling its own next frame.
 */
package com.bravidor.speedtest.apad.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress: an arc of the percentage set, or a turning arc while it spins.
 */
public class ProgressWheel extends View {

	private static final float SPIN_ARC = 60f;
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private float percentage;
	private boolean spinning;
	private float spinAngle;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(12);
		rimPaint.setColor(Color.rgb(60, 60, 60));
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(12);
		barPaint.setColor(Color.rgb(137, 221, 239));
	}

	public void spin() {
		spinning = true;
		invalidate();
	}

	public void stopSpinning() {
		spinning = false;
		invalidate();
	}

	public void resetCount() {
		percentage = 0;
		invalidate();
	}

	/** @param percentage 0 to 1 */
	public void setPercentage(float percentage) {
		this.percentage = percentage;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Inset by half the stroke width so the 12 px stroke stays inside the view.
		float half = rimPaint.getStrokeWidth() / 2;
		bounds.set(half, half, getWidth() - half, getHeight() - half);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		if (spinning) {
			canvas.drawArc(bounds, spinAngle, SPIN_ARC, false, barPaint);
			// While spinning, each frame turns the arc 10° and asks for another frame in 30 ms.
			// After stopSpinning, onDraw stops scheduling frames, which ends the loop.
			spinAngle = (spinAngle + 10) % 360;
			postInvalidateDelayed(30);
		} else {
			// The arc starts at -90°, the top, and sweeps clockwise; a percentage of 0.25 sweeps
			// 90°, ending at the right.
			canvas.drawArc(bounds, -90, percentage * 360, false, barPaint);
		}
	}
}
