package com.caldador.engine.service;

/**
 * An updatable that runs once started. TnE.addUpdatable starts it through go(), which calls
 * begin().
 */
public abstract class PeriodUpdatable implements Updatable, Renderable {
	protected boolean start = false;

	public boolean isStart() {
		return start;
	}

	public void go() {
		start = true;
		begin();
	}

	public abstract void begin();

	public abstract void end();
}
