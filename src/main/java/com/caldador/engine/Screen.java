package com.caldador.engine;

import com.badlogic.gdx.InputProcessor;

/**
 * A scene the engine updates and draws each frame. TnE calls init and resize before a transition
 * brings the screen in, show once it is current, and hide and dispose when it is left.
 */
public interface Screen {
	void init();

	void show();

	void hide();

	void pause(boolean isFromUI);

	void resume(boolean isFromUI);

	void dispose();

	void update(float delta);

	void render(float delta);

	void resize(int width, int height);

	/**
	 * False keeps the screen paused after the application resumes, until it resumes itself.
	 */
	boolean isAutoResume();

	boolean isPause();

	InputProcessor getInputProcessor();
}
