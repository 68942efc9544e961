package com.caldador.engine;

import com.badlogic.gdx.graphics.PerspectiveCamera;

/**
 * Perspective camera with a 90 degree field of view at height/2 above the screen centre, so the
 * z = 0 plane shows one world unit per pixel.
 */
public class TnCamera extends PerspectiveCamera {

	public TnCamera(float width, float height) {
		super(90, width, height);
		resize(width, height);
	}

	public void resize(float width, float height) {
		viewportWidth = width;
		viewportHeight = height;
		position.set(width / 2, height / 2, height / 2);
		far = height;
		update();
	}
}
