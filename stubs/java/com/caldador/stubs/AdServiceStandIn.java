package com.caldador.stubs;

import com.caldador.engine.android.ActionResolver;

/**
 * STAND-IN for the ad network and, on the desktop, the app store: no ads are shown and no store
 * is opened; each request is only logged.
 */
public class AdServiceStandIn implements ActionResolver {

	private void log(String request) {
		System.out.println("[ad/store stand-in] " + request);
	}

	@Override
	public void showAds() {
		log("show ads");
	}

	@Override
	public void hideAds() {
		log("hide ads");
	}

	@Override
	public void openAppWall() {
		log("open app wall");
	}

	@Override
	public void gotoMarket() {
		log("store page of this app");
	}

	@Override
	public void showMoreGames() {
		log("more games list");
	}

	@Override
	public void openMarket(String appId) {
		log("store page of " + appId);
	}
}
