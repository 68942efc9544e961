/*
 * Cycles the colors of registered actors by keeping one FlashableObject per Actor and advancing
 * all of them from update while not paused. Registering an actor that is already present replaces
 * its entry, which restarts its cycle at the first color.
 */
package com.caldador.engine.effect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ObjectMap;

public class FlashObjectManager {
	/**
	 * While true, update skips every object, so no time accumulates and each cycle resumes where
	 * it stopped.
	 */
	boolean isPause = false;
	
	ObjectMap<Actor, FlashableObject> flashableObjs = new ObjectMap<Actor, FlashableObject>();

	public void addObj(Actor flashableObj, Color[] colors, float duration) {
		flashableObjs.put(flashableObj, new FlashableObject(flashableObj, colors, duration));
	}
	
	public void addObj(Actor flashableObj, Color[] colors, float duration, FlashableObject.OnColorChanged colorChanged){
		FlashableObject Obj = new FlashableObject(flashableObj, colors, duration);
		Obj.setColorChanged(colorChanged);
		flashableObjs.put(flashableObj, Obj);
	}

	public void removeObj(Actor flashableObj) {
		if (flashableObjs.containsKey(flashableObj)) {
			flashableObjs.remove(flashableObj);
		}
			
	}
	
	public boolean exists(Actor obj){
		return flashableObjs.containsKey(obj);
	}
	
	public void clearAll(){
		flashableObjs.clear();
	}

	public void update(float delta) {
		if(!isPause){			
			for (FlashableObject obj : flashableObjs.values()) {
				obj.update(delta);
			}
		}
	}
	
	public void pause(){
		this.isPause = true;
	}
	
	public void resume(){
		this.isPause = false;
	}

}
