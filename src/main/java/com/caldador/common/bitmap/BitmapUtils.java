/*
 * Loads images from files, resources, assets and content URIs into bitmaps sized toward a
 * requested box, and checks whether an image's pixel area fits a screen. Most sized loaders make
 * two passes. First a bounds-only decode in decodeOptions picks a sample size from the image's
 * dimensions. Then a fresh stream goes to loadStream, which reads all bytes, decodes them with
 * retries after out-of-memory errors, and has resizeBitmap scale the result. The min flag decides
 * whether the image is fitted inside the box or made to cover it.
 */
package com.caldador.common.bitmap;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
	
	/**
	 * Reads only the header to get the dimensions, then compares pixel area, not each side: a
	 * 2000x500 image (1,000,000 pixels) fits a 1080x1920 screen (2,073,600) even though it is
	 * wider.
	 */
	public static boolean isBitmapFit(Context context, Uri uri, int screenWidth, int screenHeight) throws Exception {
		boolean ret = true;
		ContentResolver contentresolver = context.getContentResolver();
		InputStream inputstream = contentresolver.openInputStream(uri);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bmp = BitmapFactory.decodeStream(inputstream, null, options);
		int imageWidth = options.outWidth;
		int imageHeight = options.outHeight;
		int screenArea = screenWidth * screenHeight;
		if(imageWidth * imageHeight > screenArea) {
			ret = false;
		}
		//release resource
		if(bmp != null)
			bmp.recycle();
		inputstream.close();
		return ret;
	}
	
	/**
	 * Decodes the whole file at full size, and load(InputStream) closes the stream.
	 */
	public static Bitmap load(String filePath) throws Exception {
		FileInputStream in = new FileInputStream(filePath); 
		return load(in);
	}
	
	public static Bitmap load(Context context, Uri uri) throws Exception {
		ContentResolver contentresolver = context.getContentResolver();
		InputStream inputstream = contentresolver.openInputStream(uri);
		return load(inputstream);
	}
	
	public static Bitmap load(InputStream in) throws Exception {
		// A failed try has consumed part of the stream, so every try decodes the bytes read here.
		byte[] data = readAll(in);
		//try load
		Bitmap bmp = null;
		int numTry = 0;
		// Up to five tries, with the heap collected after each out-of-memory error. Undecodable
		// bytes also give null, so they are tried five times and null is returned.
		while(numTry < 5 && bmp == null) {
			numTry++;
			try {
				bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
			} catch(OutOfMemoryError outOfMem) {
				bmp = null;
				System.gc();
			}
		}
		in.close();
		
		return bmp;
	}
	
	/**
	 * Opens the file twice because the bounds-only pass has already read from the first stream.
	 * With min false, the larger ratio drives both the sampling and the resize.
	 */
	public static Bitmap loadMax(String filePath, int maxWidth, int maxHeight) throws Exception {
		InputStream in = new FileInputStream(filePath);
		BitmapFactory.Options options = decodeOptions(in, maxWidth, maxHeight, false);
		in.close();
		
		in = new FileInputStream(filePath);
		
		return loadStream(in, options, maxWidth, maxHeight, false);
	}
	
	public static Bitmap loadMax(Resources resource, int resId, int maxWidth, int maxHeight) throws Exception {
		//get options
		InputStream in = resource.openRawResource(resId);
		BitmapFactory.Options options = decodeOptions(in, maxWidth, maxHeight, false);
		in.close();
		
		return loadStream(resource.openRawResource(resId), options, maxWidth, maxHeight, false);
	}
	
	public static Bitmap loadMax(Context context, Uri uri, int maxWidth, int maxHeight) throws Exception {
		//get options
		InputStream in = context.getContentResolver().openInputStream(uri);
		BitmapFactory.Options options = decodeOptions(in, maxWidth, maxHeight, false);
		in.close();
		
		return loadStream(context.getContentResolver().openInputStream(uri), options, maxWidth, maxHeight, false);
	}
	
	//load utils
	public static Bitmap load(Resources resource, int resId, int minWidth, int minHeight) throws Exception {
		//get options 
		InputStream in = resource.openRawResource(resId);
		BitmapFactory.Options options = decodeOptions(in, minWidth, minHeight, true);
		in.close();
		
		return loadStream(resource.openRawResource(resId), options, minWidth, minHeight, true);
	}
	
	public static Bitmap load(String filePath, int minWidth, int minHeight) throws Exception {
		//get options 
		InputStream in = new FileInputStream(filePath);
		BitmapFactory.Options options = decodeOptions(in, minWidth, minHeight, true);
		in.close();
		
		//load bitmap
		in = new FileInputStream(filePath);
		
		return loadStream(in, options, minWidth, minHeight, true);
	}
	
	/**
	 * The target box is the image's own size times scale. A 2000x1000 file with scale 0.5 gives
	 * 1000x500, and both ratios round to 2, so the decode is already 1000x500 and resizeBitmap
	 * leaves it as it is.
	 */
	public static Bitmap load(String filePath, float scale) throws Exception {
		//get options 
		InputStream in = new FileInputStream(filePath);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		
		int minWidth = (int) (options.outWidth * scale);
		int minHeight = (int) (options.outHeight * scale);
		
		options.inSampleSize = calculateInSampleSize(options, minWidth, minHeight, true);
		
		//load bitmap
		in = new FileInputStream(filePath);
		
		return loadStream(in, options, minWidth, minHeight, true);
	}
	
	public static Bitmap load(Context context, String assetPath, int minWidth, int minHeight) throws Exception {
		//get options 
		InputStream in = context.getAssets().open(assetPath);
		BitmapFactory.Options options = decodeOptions(in, minWidth, minHeight, true);
		in.close();
		
		return loadStream(context.getAssets().open(assetPath), options, minWidth, minHeight, true);
	}
	
	public static Bitmap load(Context context, String assetPath, float scale) throws Exception {
		//get options 
		InputStream in = context.getAssets().open(assetPath);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		
		int minWidth = (int) (options.outWidth * scale);
		int minHeight = (int) (options.outHeight * scale);
		
		options.inSampleSize = calculateInSampleSize(options, minWidth, minHeight, true);
		
		//load bitmap
		return loadStream(context.getAssets().open(assetPath), options, minWidth, minHeight, true);
	}
	
	public static Bitmap load(Context context, Uri uri, int minWidth, int minHeight) throws Exception {
		//get options
		InputStream in = context.getContentResolver().openInputStream(uri);
		BitmapFactory.Options options = decodeOptions(in, minWidth, minHeight, true);
		in.close();
		
		return loadStream(context.getContentResolver().openInputStream(uri), options, minWidth, minHeight, true);
	}
	
	/**
	 * Reuses the options from the bounds pass, so their sample size carries into the real decode.
	 */
	private static Bitmap loadStream(InputStream in, BitmapFactory.Options options, int minWidth, int minHeight, boolean min) throws Exception {
		
		//decode bitmap
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inTempStorage = new byte[16384];
		options.inDither = false;
		// This must be cleared because the options come from a bounds-only pass; left set, the
		// decode would return no pixels and resizeBitmap would return null.
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		
		Bitmap bitmap = decodeBitmap(in, options);
		in.close();
		
		//resize bitmap
		return resizeBitmap(bitmap, minWidth, minHeight, min);
	}
	
	/**
	 * Same five-try loop as load(InputStream), but it decodes with the caller's options.
	 */
	private static Bitmap decodeBitmap(InputStream in, BitmapFactory.Options options) throws IOException {
		byte[] data = readAll(in);
		Bitmap bitmap = null;
		//try load
		int numTry = 0;
		while(numTry < 5 && bitmap == null) {
			numTry++;
			try {
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			} catch(OutOfMemoryError outOfMem) {
				bitmap = null;
				System.gc();
			}
		}
		return bitmap;
	}
	
	/**
	 * Holds the whole remaining stream in memory, read in 16 KB chunks, so every decode try starts
	 * from the first byte; an empty stream gives a zero-length array.
	 */
	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[16384];
		int count;
		while((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toByteArray();
	}
	
	/**
	 * Scales uniformly toward width x height. With min the smaller factor is used, so the image
	 * fits inside the box; otherwise the larger factor is used, so it covers the box. For
	 * 2000x1000 into 800x600 the factors are 0.4 and 0.6, giving 800x400 with min and 1200x600
	 * without.
	 */
	private static Bitmap resizeBitmap(Bitmap bitmap, int width, int height, boolean min) {
		if(bitmap == null) return null;
		
		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();
		
		// A bitmap already at the exact size is returned untouched.
		if(bmpWidth != width || bmpHeight != height) {
			float scaleWidth = (float) width / bmpWidth;
			float scaleHeight = (float) height / bmpHeight;
			float scale;
			if(min)
				scale = scaleWidth > scaleHeight ? scaleHeight : scaleWidth;
			else
				scale = scaleWidth < scaleHeight ? scaleHeight : scaleWidth;
			
			// A zero factor, possible when a target side is zero, keeps the original bitmap.
			if(scale != 0) {
				int numTry = 0;
				Bitmap newBmp = null;
				// Up to six tries, each failure clearing newBmp and collecting before the next.
				// The source is recycled afterwards even if every try failed, and null is then
				// returned.
				while(numTry <= 5 && newBmp == null) {
					numTry++;
					//create new bitmap by scale
					int scaledWidth = (int) (bmpWidth * scale);
					int scaledHeight = (int) (bmpHeight * scale);
					try {
						newBmp = Bitmap.createBitmap(scaledWidth, scaledHeight, bitmap.getConfig());
						Matrix scaleMatrix = new Matrix();
						scaleMatrix.setScale(scale, scale);
						Canvas canvas = new Canvas(newBmp);
						Paint transPainter = new Paint();
						transPainter.setStyle(Paint.Style.FILL);
						transPainter.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
						// Clears the whole new bitmap, plus a 5-pixel margin, to transparent
						// before the scaled source is drawn over it.
						canvas.drawRect(-5, -5, newBmp.getWidth() + 5, newBmp.getHeight() + 5, transPainter);
						canvas.setMatrix(scaleMatrix);
						canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
					} catch(OutOfMemoryError outOfMem) {
						newBmp = null;
						System.gc();
					} catch(Exception ex) {
						newBmp = null;
						System.gc();
					}
				}
				//release old bmp
				bitmap.recycle();
				System.gc();
				bitmap = newBmp;
			}
		}
		
		return bitmap;
	}
	
	/**
	 * Bounds-only decode that fills outWidth and outHeight, reading from the stream, and stores
	 * the computed sample size in the returned options.
	 */
	private static BitmapFactory.Options decodeOptions(InputStream data, int minWidth, int minHeight, boolean min) {
		//decode bitmap to calculate sample
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bmp = BitmapFactory.decodeStream(data, null, options);
		
		//calculate inSampleSize to save memory
		options.inSampleSize = calculateInSampleSize(options, minWidth, minHeight, min);
		
		if(bmp != null)
			bmp.recycle();
		
		return options;
	}
	
	/**
	 * Returns 1 when neither side exceeds the request. Otherwise each ratio is rounded: 4000x3000
	 * against 1000x1000 gives 4 and 3, so the result is 3 with min and 4 without.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, boolean min) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    if (height > reqHeight || width > reqWidth) {

	        // Calculate ratios of height and width to requested height and width
	        final int heightRatio = Math.round((float) height / reqHeight);
	        final int widthRatio = Math.round((float) width / reqWidth);

	        // With min, choose the smallest ratio so both dimensions stay at least
	        // the requested size; otherwise choose the largest ratio.
	        if(min)
	        	inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
	        else
	        	inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
	    }

	    return inSampleSize;
	}
	
}
