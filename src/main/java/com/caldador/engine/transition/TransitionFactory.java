/*
 * Maps a TransitionType to a new Transition instance on each call.
 */
package com.caldador.engine.transition;

import com.caldador.engine.Transition;

public class TransitionFactory {
	public static Transition getTransitionScene(TransitionType type){
		Transition transition = null;
		switch (type) {
			case MoveInLeft:
				transition = new TransitionSceneMoveInLeft();
				break;
			case MoveInRight:
				transition = new TransitionSceneMoveInRight();
				break;
			// MoveInTop and MoveInBottom fall through to default and get the fade as well.
			case Transparent:
			default:
				transition = new TransitionTransparent();
				break;
		}
		return transition;
	}
}
