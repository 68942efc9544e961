/*
 * Picks a bitmap target resolution and pixel config once, at class load, from the VM heap limit;
 * only heaps above 64 MB get 1280 with ARGB_8888, and all others keep RGB_565.
 */
package com.caldador.common.bitmap;

import android.graphics.Bitmap;

public class BitmapMemConsts {
	
	public static int targetResolution = 1024;
	public static Bitmap.Config globalConfig = Bitmap.Config.RGB_565;
	
	static {
		Runtime rt = Runtime.getRuntime();
		long memory = rt.maxMemory();
		if(memory > 67108864) { //64mb
			targetResolution = 1280;
			globalConfig = Bitmap.Config.ARGB_8888;
		}
		else if(memory > 41943040) { //40mb
			targetResolution = 1024;
		} else if(memory > 25165824) { //24mb
			targetResolution = 960;
		} else if(memory > 16777216) { //16mb
			targetResolution = 800;
		} else {
			targetResolution = 720;
		}
	}
}
