/*
 * Steps an actor through an array of colors, one step whenever update deltas add up to duration
 * seconds, and reports each new color to an optional listener.
 */
package com.caldador.engine.effect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class FlashableObject {
	private Actor obj;
	private Color[] colors;
	private float waiting;
	private int curColor = 0;
	private float duration;
	
	private OnColorChanged colorChanged;

	public FlashableObject(Actor obj, Color[] colors, float duration) {
		this.obj = obj;
		this.colors = colors;
		waiting = 0;
		curColor = 0;
		this.duration = duration;
		this.obj.setColor(this.colors[curColor]);
	}

	public void update(float delta) {
		waiting += delta;
		if (waiting >= this.duration) {
			// Leftover time is dropped: duration 0.5 with deltas 0.3 and 0.3 advances at 0.6, then
			// waiting restarts at 0, not 0.1.
			curColor++;
			if (curColor >= colors.length)
				curColor = 0;
			
			this.obj.setColor(this.colors[curColor]);
			
			if(colorChanged != null)
				colorChanged.onColorChanged(this.colors[curColor]);
			
			waiting = 0;
		}
	}
	
	public void setColorChanged(OnColorChanged colorChanged) {
		this.colorChanged = colorChanged;
	}
	
	public interface OnColorChanged{
		public void onColorChanged(Color newColor);
	}
}
