/*
 * Slides the incoming scene's sprite from an offset chosen by the subclass to x 0 over the whole
 * transition, drawing it above the outgoing sprite. At the end it makes the incoming screen the
 * main scene and gives it input.
 */
package com.caldador.engine.transition;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.caldador.engine.TnE;
import com.caldador.engine.Transition;
import com.caldador.engine.tween.SpriteAccessor;

abstract class AbstractTransitionSceneMoveIn extends Transition{
	@Override
	protected void doTransition(final int halfDurationMillis) {
		final Vector3 initPos = iniTargetPositionOffset();
		// Only x and y of the offset are used; y stays fixed for the whole slide because the tween
		// target reads it back right after this placement.
		incoming.setPosition(initPos.x, initPos.y);
		// The outgoing screen, if any, is hidden and disposed before the slide, yet render keeps
		// drawing outgoing until the handover.
		if (outgoingScreen != null) {
			outgoingScreen.hide();
			outgoingScreen.dispose();
		}
		// tween type 1: position
		Tween.to(incoming, SpriteAccessor.POSITION_XY, halfDurationMillis * 2)
				.target(0, incoming.getY())
				.setCallback(new TweenCallback() {

					@Override
					public void onEvent(int type, BaseTween<?> source) {
						doSetMainScene(incomingScreen);
						incomingScreen.show();
						Gdx.input.setInputProcessor(incomingScreen.getInputProcessor());
						TnE.getDefaultCamera().position.set(TnE.get().screenWidth/2, TnE.get().screenHeight/2, TnE.get().screenHeight/2);
						reset();
					}
				}).start(TnE.getTweenManager());
		
	}

	

	@Override
	public void render(float delta) {
		TnE.getBatch().begin();
		if(outgoing != null)
			outgoing.draw(TnE.getBatch());
		if(incoming != null)
			incoming.draw(TnE.getBatch());
		TnE.getBatch().end();
	}
	
	/**
	 * Returns the sprite's starting position; the slide always ends at x 0.
	 */
	abstract Vector3 iniTargetPositionOffset();
}
