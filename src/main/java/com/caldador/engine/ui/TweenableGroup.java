/*
 * Extends Group so that color and opacity changes are pushed down to each direct child, letting a
 * tween on the group tint or fade the children too.
 */
package com.caldador.engine.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class TweenableGroup extends Group {

	@Override
	public void setColor(Color color) {
		super.setColor(color);
		for (Actor actor : this.getChildren()) {
			actor.setColor(color);
		}
	}

	/**
	 * Unlike setColor, only alpha is replaced here, so each child keeps its own red, green and
	 * blue.
	 */
	public void setOpacity(float opacity) {

		Color c = this.getColor();
		this.setColor(c.r, c.g, c.b, opacity);
		for (Actor actor : this.getChildren()) {
			actor.setColor(actor.getColor().r, actor.getColor().g, actor.getColor().b, opacity);
		}
	}
}
