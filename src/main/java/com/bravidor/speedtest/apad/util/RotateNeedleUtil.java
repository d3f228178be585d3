/*
 * Turns speed readings into needle rotations on an ImageView, remembering the last angle so each
 * animation starts where the previous one ended. rotateImage maps a speed through speedToAngle and
 * rotates around the view's centre over 500 ms, while reset swings back to 0 over 2000 ms.
 */
package com.bravidor.speedtest.apad.util;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class RotateNeedleUtil {

    /**
     * Angle in degrees shared by reset and rotateImage, so one instance should drive one needle.
     */
    private float lastAngle = 0f;
	private static final int resetTime = 2000;
	private static final int duringTime = 500;

    public void reset(ImageView img) {
		RotateAnimation lastAnim = new RotateAnimation(lastAngle, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		lastAnim.setDuration(resetTime);
		img.startAnimation(lastAnim);
		lastAngle = 0;
	}

	/**
	 * 对侦听到网络速度的处理
	 */
	public void rotateImage(ImageView img, float currentSpeed) {

		float newAngle = speedToAngle(currentSpeed);

		// Angles under 4 degrees keep the previous angle, so speeds under about 2.67 (4 / 1.5) do
		// not pull the needle down; for example, speed 2 gives 3 degrees and the needle stays.
		if (newAngle < 4) {
            newAngle = lastAngle;
        }
		RotateAnimation ra = new RotateAnimation(lastAngle, newAngle,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

		ra.setDuration(duringTime);

		// Without fillAfter the view would snap back to its unrotated image when the animation
		// ends.
		ra.setFillAfter(true);
		img.startAnimation(ra);

		lastAngle = newAngle;
	}

	/**
	 * 把下载速度转化成旋转角度
	 *
	 * @param downSpeed
	 *            下载速的速度值
	 * @return 转换后的角度值
	 */
	public float speedToAngle(float downSpeed) {

		float result = 0f;
        float speedLevel = 20.0f;
        float speedLevel_one = 50f;
        float speedLevel_two = 100f;
        float speedLevel_three = 200f;
        float speedLevel_four = 500f;
        float speedLevel_five = 1000f;
        float speedLevel_six = 3000f;

        // The curve is piecewise linear and joins at each bound: 20→30, 50→60, 100→90, 200→120,
        // 500→150, 1000→180 and 3000→210; for example, 75 gives 60 + 25 × 0.6 = 75. Negative
        // speeds give negative angles, and NaN matches no branch and gives 0.
        if (downSpeed<= speedLevel) {

            result = downSpeed * 1.5f;
        } else if (downSpeed > speedLevel && downSpeed<=speedLevel_one) {

            result = downSpeed + 10f;
        }else if (downSpeed > speedLevel_one && downSpeed<=speedLevel_two) {

            result = 60f + (downSpeed - speedLevel_one) * 0.6f;
        }else if (downSpeed > speedLevel_two && downSpeed<=speedLevel_three) {

            result = 90f + (downSpeed - speedLevel_two) * 0.3f;
         }else if (downSpeed > speedLevel_three && downSpeed<=speedLevel_four) {

            result = 120f + (downSpeed - speedLevel_three) / 10f;
        }else if (downSpeed > speedLevel_four && downSpeed<=speedLevel_five) {

            result = 150f + (downSpeed - speedLevel_four) * 0.06f;
        } else if (downSpeed > speedLevel_five && downSpeed<=speedLevel_six) {
            result = 180f + (downSpeed - speedLevel_five) * 0.015f;
        } else if (downSpeed > speedLevel_six) {
            // Any speed above 3000 jumps to a fixed 220 rather than continuing from 210.
            result = 220f;
        }
		return result;
	}

}
