/*
 * Lets the Universal Tween Engine animate a scene2d Actor's position, scale, rotation, opacity or
 * RGB tint. getValues copies the current values for a tween type into the engine's buffer and
 * returns how many it wrote, and setValues writes the interpolated values back in the same slots
 * and order.
 */
package com.caldador.engine.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorAccessor implements TweenAccessor<Actor> {

	/**
	 * These ids are the tween types. For each id, getValues and setValues must agree on the value
	 * count (2, 2, 1, 1, 3) and on the order of the values.
	 */
	public static final int POSITION_XY = 1;
	public static final int SCALE_XY = 2;
	public static final int ROTATION = 3;
	public static final int OPACITY = 4;
	public static final int RGB = 5;

	@Override
	public int getValues(Actor target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case POSITION_XY:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			return 2;
		case SCALE_XY:
			returnValues[0] = target.getScaleX();
			returnValues[1] = target.getScaleY();
			return 2;
		case ROTATION:
			returnValues[0] = target.getRotation();
			return 1;
		case OPACITY:
			returnValues[0] = target.getColor().a;
			return 1;
		case RGB:
			returnValues[0] = target.getColor().r;
			returnValues[1] = target.getColor().g;
			returnValues[2] = target.getColor().b;
			return 3;
		// An unknown type trips the assertion when assertions are enabled, and otherwise reports
		// -1 values.
		default:
			assert false;
			return -1;
		}
	}

	@Override
	public void setValues(Actor target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POSITION_XY:
			target.setX(newValues[0]);
			target.setY(newValues[1]);
			break;
		case SCALE_XY:
			target.setScaleX(newValues[0]);
			target.setScaleY(newValues[1]);
			break;
		case ROTATION:
			target.setRotation(newValues[0]);
			break;
		case OPACITY:
			// The color is rebuilt from its current red, green and blue so that only alpha
			// changes, just as the RGB case keeps the existing alpha.
			Color c = target.getColor();
			target.setColor(c.r, c.g, c.b, newValues[0]);
			break;
		case RGB:
			target.setColor(newValues[0], newValues[1], newValues[2], target.getColor().a);
			break;
		default:
			assert false;
		}
	}

}
