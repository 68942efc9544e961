/*
 * Maps the tween engine's float arrays onto a TnCamera's position, so a tween can pan the camera
 * across the scene.
 */
package com.caldador.engine.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.caldador.engine.TnCamera;

/**
 * Bridges the camera position to the tween engine, with the type number of ActorAccessor.
 */
public class CameraAccessor implements TweenAccessor<TnCamera> {

	public static final int POSITION_XY = 1;

	@Override
	public int getValues(TnCamera target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case POSITION_XY:
			returnValues[0] = target.position.x;
			returnValues[1] = target.position.y;
			return 2;
		default:
			assert false;
			return -1;
		}
	}

	@Override
	public void setValues(TnCamera target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POSITION_XY:
			// z is carried over, so a pan never changes the camera's height above the z = 0 plane.
			target.position.set(newValues[0], newValues[1], target.position.z);
			break;
		default:
			assert false;
		}
	}
}
