/*
 * Collects asset descriptors by key through chainable add methods, each storing a file, a type and
 * the explored flag; ResourceManager and SoundManager read them back through getKeys and get.
 */
package com.caldador.engine.res;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.HashMap;
import java.util.Map;

public class AssetPackage {
	public Map<String, TnAssetDescriptor>  assetDescriptorMap = new HashMap<String, TnAssetDescriptor>();
	
	/**
	 * A key already present is overwritten, so the last call for a key wins.
	 */
	public void put(String key, String file, Class type, boolean isExplore){
		assetDescriptorMap.put(key, new TnAssetDescriptor(file, type, isExplore));
	}
	
	public TnAssetDescriptor[] getDescriptors(){
		TnAssetDescriptor[] arr = new TnAssetDescriptor[assetDescriptorMap.values().size()];
		int i = 0;
		for(TnAssetDescriptor as : assetDescriptorMap.values()){
			arr[i] = as;
			i++;
		}
		return arr;
	}
	
	/**
	 * Returns a new array in the HashMap's iteration order, which is not the order of insertion.
	 */
	public String[] getKeys(){
		String[] arr = new String[assetDescriptorMap.keySet().size()];
		int i = 0;
		for(String as : assetDescriptorMap.keySet()){
			arr[i] = as;
			i++;
		}
		return arr;
	}
	
	public TnAssetDescriptor get(String key){
		return assetDescriptorMap.get(key);
	}
	
	public AssetPackage addTexture(String key, String file){
		put(key, file, Texture.class, false);
		return this;
	}
	
	/**
	 * Only atlases take the explored flag; the other add methods store false.
	 */
	public AssetPackage addTextureAtlas(String key, String file, boolean isExplored){
		put(key, file, TextureAtlas.class, isExplored);
		return this;
	}
	
	public AssetPackage addBitmapFont(String key, String file){
		put(key, file, BitmapFont.class, false);
		return this;
	}
	
	public AssetPackage addSound(String key, String file){
		put(key, file, Sound.class, false);
		return this;
	}
}
