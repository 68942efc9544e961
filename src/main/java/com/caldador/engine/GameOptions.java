package com.caldador.engine;

/**
 * Settings a game fills in TnE.setupGameOptions. The default size is the design size the scale
 * factors are measured against.
 */
public class GameOptions {
	public float defaultWidth = 800;
	public float defaultHeight = 480;
	public boolean enableFpsLogger = false;
}
