/*
 * A string-keyed HashMap of Music, with an init receiving an asset manager and package.
 */
package com.caldador.engine.res;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

import java.util.HashMap;

public class MusicManager extends HashMap<String, Music> {
	public void init(AssetManager assetManager, AssetPackage assetPackage) {
	}
}
