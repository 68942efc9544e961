package com.valsarex.superpika.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.caldador.stubs.AdServiceStandIn;
import com.valsarex.superpika.SuperPikachuGame;

/**
 * Opens the game in an 800x480 window. Ads and the app store are the logging stand-in.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "ConnectThem";
		config.width = 800;
		config.height = 480;
		// GL20 for the FrameBuffer transitions; no forced exit, so quitting ends with code 0.
		config.useGL20 = true;
		config.forceExit = false;
		new LwjglApplication(new SuperPikachuGame(new AdServiceStandIn()), config);
	}
}
