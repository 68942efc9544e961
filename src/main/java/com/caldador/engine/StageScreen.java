package com.caldador.engine;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.caldador.engine.ui.TnStage;

/**
 * Screen backed by a scene2d stage with three layers drawn bottom to top. The stage is the input
 * processor, and key presses reach onKeyDown.
 */
public class StageScreen implements Screen {
	protected TnStage stage;
	protected boolean isPause = false;
	private Group bottomLayer = new Group();
	private Group middleLayer = new Group();
	private Group topLayer = new Group();

	public StageScreen() {
		// Keys go straight to onKeyDown, not through actor listeners, so a handler may leave and
		// dispose this screen.
		stage = new TnStage() {
			@Override
			public boolean keyDown(int keycode) {
				return onKeyDown(keycode);
			}
		};
		stage.addActor(bottomLayer);
		stage.addActor(middleLayer);
		stage.addActor(topLayer);
	}

	public Group getBottomLayer() {
		return bottomLayer;
	}

	public Group getMiddleLayer() {
		return middleLayer;
	}

	public Group getTopLayer() {
		return topLayer;
	}

	/**
	 * Returns true when the key was handled.
	 */
	public boolean onKeyDown(int keycode) {
		return false;
	}

	@Override public void init() {}

	@Override public void show() {}

	@Override public void hide() {}

	@Override public void pause(boolean isFromUI) {}

	@Override public void resume(boolean isFromUI) {}

	@Override
	public void dispose() {
		stage.dispose();
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
	}

	@Override
	public void render(float delta) {
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		stage.setViewport(width, height, true);
	}

	@Override
	public boolean isAutoResume() {
		return true;
	}

	@Override
	public boolean isPause() {
		return isPause;
	}

	@Override
	public InputProcessor getInputProcessor() {
		return stage;
	}
}
