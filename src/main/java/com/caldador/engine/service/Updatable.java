package com.caldador.engine.service;

/**
 * This interface represent an object that need to be updated per frame.
 * 
 * 
 */
public interface Updatable {

	/**
	 * Called once every frame with the elapsed time, before rendering.
	 */
	void update(float delta);
}
