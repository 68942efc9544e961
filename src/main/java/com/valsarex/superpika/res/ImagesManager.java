/*
 * Keeps texture regions grouped into named image packs and hands out random sequences of image
 * numbers for a pack. loadImagePack registers a pack's regions by atlas name and numbers them
 * 1..n. getRegion turns a 0-based number back into a region named packName plus the 1-based
 * number. randImageArray shuffles the pack's numbers and repeats them cyclically until the
 * requested count is reached.
 */
package com.valsarex.superpika.res;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.ObjectMap;

public class ImagesManager {
	
	public enum ImagePackEnum {
		FLAGS("flags"),
		ANIMALS("animals"),
		CHRISTMAS("christmas"),
		FOOD("food"),
		HOLIDAYS("holidays"),
		CARS("cars");
		
		private final String text;

		private ImagePackEnum(String text) {
			this.text = text;
		}

		@Override
		public String toString() {
			return text;
		}
	}
	
	/**
	 * Maps pack name to a map from region name to region.
	 */
	ObjectMap<String, ObjectMap<String, TextureRegion>> imagesMap = new ObjectMap<String, ObjectMap<String,TextureRegion>>();
	/**
	 * Maps pack name to its 1-based image numbers, in load order.
	 */
	ObjectMap<String, IntArray> imagesIdxMap = new ObjectMap<String, IntArray>();
	/**
	 * temp is the array that randImageArray returns; it is reused and cleared on each call, so a
	 * caller must copy its contents if it needs them after the next call.
	 */
	IntArray temp = new IntArray();
	IntArray shuffled = new IntArray();
	
	// image packs registration
	public void loadImagePack(String packName, Array<TextureRegion> textureRegions){
		ObjectMap<String, TextureRegion> map = new ObjectMap<String, TextureRegion>();
		IntArray numArray = new IntArray();
		for (int i = 0, n= textureRegions.size; i < n; i++) {
			TextureRegion region = textureRegions.get(i);
			
			// Each region must be an atlas region; any other type throws ClassCastException.
			TextureAtlas.AtlasRegion atlasRegion = (TextureAtlas.AtlasRegion)region;
			map.put(atlasRegion.name, region);
			numArray.add(i+1);
		}
		imagesMap.put(packName, map);
		imagesIdxMap.put(packName, numArray);
	}
	
	// return texture region by specified index
	public TextureRegion getRegion(String packName, int num){
		ObjectMap<String, TextureRegion> map = imagesMap.get(packName);
		if(map == null) throw new RuntimeException("Invalid pack name");
		// num is 0-based: getRegion("flags", 0) looks up the region named "flags1".
		TextureRegion res = map.get(packName + (num+1));
		if(res == null) throw new RuntimeException("Invalid texture index. ("+(num+1)+")");
		return res;
	}
	
	// return the requested number of shuffled image indices, repeating them when the pack is too small
	public IntArray randImageArray(String packName, int num){		
		IntArray packNums = imagesIdxMap.get(packName);
		if(packNums==null) throw new RuntimeException("Invalid pack name");
		int maxImages = packNums.size;
		shuffled.clear();
		shuffled.addAll(packNums);
		shuffled.shuffle();
		temp.clear();
		int j=0;
		// j wraps to 0 after the last image. For a pack of 3 shuffled as [2,3,1], num 5 yields
		// [2,3,1,2,3]. num 0 yields an empty array, and an empty pack with num > 0 fails in
		// get(0).
		for (int i = 0; i < num;) {
			temp.add(shuffled.get(j));
			j++;
			i++;
			if(j>=maxImages)
				j=0;
		}
		return temp;
	}
}
