/*
 * Draws a texture as a horizontal or vertical segment, using its height as the length.
 */
package com.valsarex.superpika.ui;

import com.caldador.engine.TnE;
import com.caldador.engine.ui.CustomImage;

/**
 * Represent a line between 2 image cells
 */
public class Line extends CustomImage {

	public Line() {
		super(TnE.textureRegion("line"));

		setWidth(getRegion().getRegionWidth());
		setHeight(getRegion().getRegionHeight() * TnE.scaleY());

		setOriginX(getWidth() / 2f);
		setOriginY(0);
	}

	/**
	 * For (10,50) to (40,50): length 30, placed at the left end (10,50), and rotated -90 about its
	 * bottom center; a vertical segment starts at its lower point.
	 */
	public void setPosition(float x1, float y1, float x2, float y2) {
		if (x1 != x2)
			setHeight(Math.abs(x2 - x1));
		else
			setHeight(Math.abs(y2 - y1));

		if (y1 == y2) {
			setX(x1 < x2 ? x1 : x2);
			setY(x1 < x2 ? y1 : y2);
		} else {
			setX(y1 < y2 ? x1 : x2);
			setY(y1 < y2 ? y1 : y2);
		}

		if (x1 == x2)
			setRotation(0);
		else
			setRotation(-90);
	}

	public void setOpacity(float opacity) {
		getColor().set(getColor().r, getColor().g, getColor().b, opacity);
	}
}
