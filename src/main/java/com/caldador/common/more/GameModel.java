/*
 * One entry of the downloaded game list, filled field by field from JSON.
 */
package com.caldador.common.more;

public class GameModel {
	public String packageId;
	public String gameName;
	public String gameDesc;
	public String gameLogoUrl;
	public float rate;
}
