/*
 * Builds one string-keyed lookup of loaded assets from an AssetPackage, plus objects added by
 * hand, and hands them back through an unchecked generic get.
 */
package com.caldador.engine.res;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.HashMap;
import java.util.Map;

/**
 * Contain all image, font, sound read from asset descriptions
 * 
 */
public class ResourceManager {
	Map<String, Object> resourceMap;

	public ResourceManager() {
		resourceMap = new HashMap<String, Object>();
	}

	/**
	 * Every listed asset must have finished loading in assetManager before this runs, since each
	 * is fetched with get.
	 */
	public void init(AssetManager assetManager, AssetPackage assetPackage) {
		for (String key : assetPackage.getKeys()) {
			TnAssetDescriptor desc = assetPackage.get(key);
			if(desc == null)
				continue;
			if (desc.type.equals(TextureAtlas.class)) {
				TextureAtlas texture = (TextureAtlas) assetManager.get(desc.fileName, desc.type);
				if(desc.isExplored)
				for (int i = 0, n = texture.getRegions().size; i < n; i++) {
					TextureAtlas.AtlasRegion region = texture.getRegions().get(i);
					resourceMap.put(region.name, region);
				}
				// The atlas itself is stored under the prefixed key, so key "ui" becomes
				// "atlasui"; explored regions go in under their own names and can overwrite
				// entries with the same name.
				resourceMap.put("atlas" + key, texture);

			} else
				resourceMap.put(key, assetManager.get(desc.fileName, desc.type));
		}
	}

	public <T> T get(String id) {
		return (T) resourceMap.get(id);
	}
	

	public void addParticleEffect(String key, ParticleEffect effect) {
		resourceMap.put(key, effect);
	}
	
	public void addObject(String key, Object obj){
		resourceMap.put(key, obj);
	}
}
