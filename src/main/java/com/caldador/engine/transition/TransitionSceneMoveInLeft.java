/*
 * Starts the incoming sprite one screen width to the right, so it slides leftward into place.
 */
package com.caldador.engine.transition;

import com.badlogic.gdx.math.Vector3;
import com.caldador.engine.TnE;

public class TransitionSceneMoveInLeft extends AbstractTransitionSceneMoveIn {

	/* (non-Javadoc)
	 * @see com.caldador.engine.transition.AbstractTransitionSceneMoveIn#iniTargetPositionOffset()
	 */
	@Override
	Vector3 iniTargetPositionOffset() {
		return new Vector3(TnE.get().screenWidth, 0, 0);
	}
	
}
