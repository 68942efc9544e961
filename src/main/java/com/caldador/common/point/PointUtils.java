package com.caldador.common.point;

import android.graphics.PointF;

public class PointUtils {

	/**
	 * Distance between (x0, y0) and (x1, y1).
	 */
	public static float spacing(float x0, float y0, float x1, float y1) {
		float dx = x1 - x0;
		float dy = y1 - y0;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Sets point to the middle of (x0, y0) and (x1, y1).
	 */
	public static void midPoint(PointF point, float x0, float y0, float x1, float y1) {
		point.set((x0 + x1) / 2, (y0 + y1) / 2);
	}

	/**
	 * Angle in degrees of the line from (x0, y0) to (x1, y1), clockwise on screen since y grows
	 * downward, as Canvas rotations take it.
	 */
	public static float getAngle(float x0, float y0, float x1, float y1) {
		return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
	}
}
