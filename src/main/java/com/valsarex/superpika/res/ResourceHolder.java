/*
 * Lazily created singleton that gives shared access to one ImagesManager and a cellScale value,
 * which callers set.
 */
package com.valsarex.superpika.res;

public class ResourceHolder {
	
	private static ResourceHolder instance = null;
	
	public ImagesManager imagesManager;
	public float cellScale;
	
	public static ResourceHolder get(){
		if(instance == null)
			instance = new ResourceHolder();
		return instance;
	}
	
	private ResourceHolder(){
		imagesManager = new ImagesManager();
	}
}
