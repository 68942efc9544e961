/*
 * Cross-fades the incoming scene's sprite in over the outgoing one, then hands the main scene,
 * input and camera position to the incoming screen. The outgoing screen is hidden and disposed
 * before the fade starts, while its sprite stays drawn until the handover.
 */
package com.caldador.engine.transition;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.caldador.engine.TnE;
import com.caldador.engine.Transition;
import com.caldador.engine.tween.SpriteAccessor;

/**
 * Represent for scene switching transition with fade effect
 * 
 * 
 */
public class TransitionTransparent extends Transition {

	@Override
	protected void doTransition(final int halfDurationMillis) {
		if (outgoingScreen != null) {
			outgoingScreen.hide();
			outgoingScreen.dispose();
		}
		// The incoming sprite starts fully transparent; setColor writes the zero alpha back so the
		// first frame draws it invisible.
		Color c = incoming.getColor();
		c.set(c.r, c.g, c.b, 0);
		incoming.setColor(c);

		// tween type 4: opacity
		if (outgoingScreen != null) {
			// Both fades run in parallel, so the whole transition lasts halfDurationMillis rather
			// than twice that.
			Timeline.createParallel()
					.push(Tween.to(outgoing, SpriteAccessor.OPACITY,
							halfDurationMillis).target(0))
					.push(Tween.to(incoming, SpriteAccessor.OPACITY,
							halfDurationMillis).target(1)).beginParallel()
					.setCallback(new TweenCallback() {

						@Override
						public void onEvent(int type, BaseTween<?> source) {
							doSetMainScene(incomingScreen);
							incomingScreen.show();
							Gdx.input.setInputProcessor(incomingScreen
									.getInputProcessor());
							TnE.getDefaultCamera().position.set(
									TnE.get().screenWidth / 2,
									TnE.get().screenHeight / 2,
									TnE.get().screenHeight / 2);
							TransitionTransparent.this.reset();
						}
					}).start(TnE.getTweenManager());
		} else {
			// With no outgoing screen only the fade-in runs; its callback performs the same
			// handover as the parallel branch.
			Tween.to(incoming, SpriteAccessor.OPACITY, halfDurationMillis)
					.target(1).setCallback(new TweenCallback() {

						@Override
						public void onEvent(int type, BaseTween<?> source) {
							doSetMainScene(incomingScreen);
							incomingScreen.show();
							Gdx.input.setInputProcessor(incomingScreen
									.getInputProcessor());
							TnE.getDefaultCamera().position.set(
									TnE.get().screenWidth / 2,
									TnE.get().screenHeight / 2,
									TnE.get().screenHeight / 2);
							reset();
						}
					}).start(TnE.getTweenManager());
		}
	}

	@Override
	public void render(float delta) {
		// Outgoing is drawn first so the incoming sprite blends over it.
		TnE.getBatch().begin();
		if (outgoing != null)
			outgoing.draw(TnE.getBatch());
		if (incoming != null)
			incoming.draw(TnE.getBatch());
		TnE.getBatch().end();
	}
}
