package com.caldador.engine.android;

/**
 * Hooks into the host platform for ads and market pages; every method returns nothing.
 */
public interface ActionResolver {
	/**
	 * Show ads
	 */
	public void showAds();
	/**
	 * Hide ads
	 */
	public void hideAds();
	/**
	 * Open custom appwall using this method
	 */
	public void openAppWall();
	/**
	 * Launch market to rate application
	 */
	public void gotoMarket();
	/**
	 * Open view more games in market
	 */
	public void showMoreGames();
	
	/**
	 * Open market to the specific app
	 * @param appId
	 */
	public void openMarket(String appId);
}
