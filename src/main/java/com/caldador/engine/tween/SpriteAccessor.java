/*
 * Maps the tween engine's float arrays onto a Sprite's position or opacity, so a sprite can be
 * slid or faded.
 */
package com.caldador.engine.tween;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Bridges Sprite properties to the tween engine, with the type numbers of ActorAccessor.
 */
public class SpriteAccessor implements TweenAccessor<Sprite> {

	public static final int POSITION_XY = 1;
	public static final int OPACITY = 4;

	@Override
	public int getValues(Sprite target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case POSITION_XY:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			return 2;
		case OPACITY:
			// Only alpha is tweened, so one value is reported.
			returnValues[0] = target.getColor().a;
			return 1;
		default:
			assert false;
			return -1;
		}
	}

	@Override
	public void setValues(Sprite target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POSITION_XY:
			target.setPosition(newValues[0], newValues[1]);
			break;
		case OPACITY:
			// The sprite's current red, green and blue are read back and passed again, so a fade
			// changes only alpha and keeps any tint.
			Color c = target.getColor();
			target.setColor(c.r, c.g, c.b, newValues[0]);
			break;
		default:
			assert false;
		}
	}
}
