/*
 * Draws a string as a row of glyph images from a FontCharMaps, aligned left, center or right
 * within the actor's width. Layout is computed lazily: calcTextSize measures the scaled width and
 * the tallest glyph, and calcOffset turns the alignment into a starting x offset. isCalculated
 * keeps that result until setText or a scale, size or position setter clears it, and draw then
 * recomputes. draw advances with the same rules as the measurement, so the drawn row matches the
 * measured width.
 */
package com.caldador.engine.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Align;

/**
 * 
 * Textview class which support set Align and render from font list
 * 
 */
public class TextView extends Actor {

	/**
	 * A space advances by 10 times scaleX with no gap added, while every glyph is followed by an
	 * unscaled 1-unit gap.
	 */
	private static final float SPACE_WIDTH = 10.0f;
	private static final float CHAR_SPACE = 1.0f;

	FontCharMaps charMaps;
	int align = Align.left;
	String text = "";

	boolean isCalculated = false;
	float textWidth, textHeight, startOffset = 0.0f;

	public TextView(FontCharMaps charMaps, String name, int align) {
		super();
		this.charMaps = charMaps;
		this.text = name;
		this.align = align;
		this.isCalculated = false;
	}

	/**
	 * Characters missing from the map add no width and are also skipped in draw. For "1 2" at
	 * scale 1 with 20-wide glyphs, the width is 21 + 10 + 21 = 52. Empty text leaves the height at
	 * -1.
	 */
	private void calcTextSize() {
		textWidth = 0;
		float maxHeight = -1;
		for (int i = 0; i < text.length(); i++) {
			if (' ' == text.charAt(i)) {
				textWidth += SPACE_WIDTH * getScaleX();
			} else {
				TextureRegion r = charMaps.get("" + text.charAt(i));
				if (r != null) {
					textWidth += (r.getRegionWidth() * getScaleX() + CHAR_SPACE);
					if (r.getRegionHeight() * getScaleY() > maxHeight) {
						maxHeight = r.getRegionHeight() * getScaleY();
					}
				}
			}
		}
		textHeight = maxHeight;
		calcOffset();
		isCalculated = true;
	}

	/**
	 * Any other align value leaves the previous offset in place. At center, with width 100 and
	 * text width 52, the offset is 24; text wider than the actor gives a negative offset and
	 * spills left.
	 */
	private void calcOffset() {
		if (align == Align.left) {
			startOffset = 0;
		} else if (align == Align.center) {
			startOffset = (this.getWidth() - textWidth) / 2.0f;
		} else if (align == Align.right) {
			startOffset = (this.getWidth() - textWidth);
		}
	}

	public void setText(String txt) {
		this.text = txt;
		isCalculated = false;
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		super.setScale(scaleX, scaleY);
		isCalculated = false;
	}

	@Override
	public void setScaleX(float scaleX) {
		super.setScaleX(scaleX);
		isCalculated = false;
	}

	@Override
	public void setScaleY(float scaleY) {
		super.setScaleY(scaleY);
		isCalculated = false;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		if (!isCalculated) {
			calcTextSize();
		}
		// Alpha is multiplied by parentAlpha so that fading a parent group also fades the text.
		batch.setColor(this.getColor().r, this.getColor().g, this.getColor().b, this.getColor().a * parentAlpha);

		float currentOffset = startOffset;
		for (int i = 0; i < text.length(); i++) {

			if (' ' == text.charAt(i)) {
				currentOffset += SPACE_WIDTH * getScaleX();
			} else {
				TextureRegion r = charMaps.get("" + text.charAt(i));
				if (r != null) {

					float x = this.getX() + currentOffset;
					float y = this.getY();
					// Each glyph is centered vertically in the actor's height on its own. For a
					// height of 40 and a 30-tall glyph at scale 1, it is raised by 5.
					float heightOffset = (this.getHeight() - r.getRegionHeight() * getScaleY()) / 2;
					// The unscaled region size is passed, and the batch applies scale and rotation
					// around the actor's origin for each glyph separately.
					batch.draw(r, x, y + heightOffset, this.getOriginX(), this.getOriginY(), r.getRegionWidth(),
							r.getRegionHeight(), getScaleX(), getScaleY(), getRotation());
					currentOffset += (r.getRegionWidth() * getScaleX() + CHAR_SPACE);
				}
			}
		}

	}

	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		isCalculated = false;
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		isCalculated = false;
	}

	@Override
	public void setX(float x) {
		super.setX(x);
		isCalculated = false;
	}

	@Override
	public void setY(float y) {
		super.setY(y);
		isCalculated = false;
	}
}
