package com.caldador.engine.service;

/**
 * This interface represent an object that need to be render after update
 * 
 * 
 */
public interface Renderable {

	/**
	 * Called after update in the same frame, with that frame's elapsed time.
	 */
	void render(float delta);
}
