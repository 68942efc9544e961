package com.valsarex.superpika.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.caldador.common.activity.ActivityUtils;
import com.caldador.common.more.MoreUtils;
import com.caldador.engine.android.ActionResolver;
import com.caldador.stubs.AdServiceStandIn;
import com.valsarex.superpika.SuperPikachuGame;

/**
 * Starts the game on phones and answers its platform calls: store pages and the more-games list
 * through com.caldador.common, ads through the ad service stand-in.
 */
public class AndroidLauncher extends AndroidApplication implements ActionResolver {
	private final ActionResolver ads = new AdServiceStandIn();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize(new SuperPikachuGame(this), true);
	}

	@Override
	public void showAds() {
		ads.showAds();
	}

	@Override
	public void hideAds() {
		ads.hideAds();
	}

	@Override
	public void openAppWall() {
		ads.openAppWall();
	}

	@Override
	public void gotoMarket() {
		ActivityUtils.openMarket(this, getPackageName());
	}

	@Override
	public void showMoreGames() {
		MoreUtils.openMoreApps(this);
	}

	@Override
	public void openMarket(String appId) {
		ActivityUtils.openMarket(this, appId);
	}
}
