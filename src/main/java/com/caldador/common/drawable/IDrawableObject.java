/*
 * Contract for an item that ObjectsView can hit-test, move, rotate, scale, mark as selected and
 * draw onto a canvas.
 */
package com.caldador.common.drawable;

import android.graphics.Canvas;

public interface IDrawableObject {
	public enum IObjType {
		Text, Stamp, Balloon
	};

	float getX();

	float getY();

	float getRotate();

	void translate(float dx, float dy);

	void rotate(float deg);

	void scale(float scale);

	IDrawableObject.IObjType getType();

	boolean contains(float x, float y);

	void render(Canvas canvas);

	void setSelected(boolean isSelected);

}
