/*
 * Keeps the Sound assets of an AssetPackage under their package keys and plays them by key when
 * TnE reports sound on.
 */
package com.caldador.engine.res;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.caldador.engine.TnE;

import java.util.HashMap;

public class SoundManager extends  HashMap<String, Sound>{
	public void init(AssetManager assetManager, AssetPackage assetPackage) {
		for (String key : assetPackage.getKeys()) {
			TnAssetDescriptor desc = assetPackage.get(key);
			if(desc == null)
				continue;
			if (desc.type.equals(Sound.class)) {
				Sound snd = (Sound) assetManager.get(desc.fileName, desc.type);
				put(key, snd);
			}
		}
	}
	
	public void playSound(String sound) {
		playSound(sound, 1f);
	}
	
	/**
	 * An unknown key or sound switched off makes the call do nothing; the one-argument form plays
	 * at volume 1.
	 */
	public void playSound(String res, float soundVolume) {
		if (TnE.isSoundOn()) {
			Sound soundFromPool = get(res);
			if (soundFromPool != null) {
				soundFromPool.play(soundVolume);
			}
		}
	}
}
