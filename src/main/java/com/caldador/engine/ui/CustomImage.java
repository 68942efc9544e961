package com.caldador.engine.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Actor that draws a texture region with its colour, scale and rotation. A release over the image
 * after a press on it is a click, sent to the click listener with the image as listener actor.
 */
public class CustomImage extends Actor {
	public String name;
	private TextureRegion region;
	private ClickListener clickListener;

	public CustomImage() {
		this(null, null);
	}

	public CustomImage(String name) {
		this(name, null);
	}

	public CustomImage(TextureRegion region) {
		this(null, region);
	}

	public CustomImage(String name, TextureRegion region) {
		this.name = name;
		this.region = region;
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return onTouchDown(event, x, y);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				onTouchUp(event, x, y);
			}
		});
	}

	public TextureRegion getRegion() {
		return region;
	}

	public void setRegion(TextureRegion region) {
		this.region = region;
	}

	/**
	 * Takes the touch only when a click listener is set.
	 */
	public boolean onTouchDown(InputEvent event, float x, float y) {
		return clickListener != null;
	}

	public void onTouchUp(InputEvent event, float x, float y) {
		if (clickListener != null && this == hit(x, y, true)) {
			clickListener.clicked(event, x, y);
		}
	}

	public void setClickListener(ClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (region == null)
			return;
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
				getScaleY(), getRotation());
	}
}
