/*
 * Starts one screen width to the left, so the sprite slides rightward.
 */
package com.caldador.engine.transition;

import com.badlogic.gdx.math.Vector3;
import com.caldador.engine.TnE;

public class TransitionSceneMoveInRight  extends AbstractTransitionSceneMoveIn{
	@Override
	Vector3 iniTargetPositionOffset() {
		return new Vector3(-TnE.screenWidth(), 0, 0);
	}
}
