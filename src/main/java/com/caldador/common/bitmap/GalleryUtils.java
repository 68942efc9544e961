package com.caldador.common.bitmap;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class GalleryUtils {
	
	/**
	 * Saves image to gallery with PNG compress format.
	 * @param b Bitmap to save.
	 * @param appFolder App folder name.
	 * @param fileName File name.
	 * @param appName App name.
	 * @param contentResolver Content Resolver get from context.
	 * @return Image path.
	 * @throws Exception
	 */
	public static String saveToGalleryPng(Bitmap b, String appFolder, String fileName, String appName, ContentResolver contentResolver) throws Exception {
		// The file goes to the external storage root, then appFolder, then fileName.png. An
		// existing file of that name is overwritten, and each call inserts a new MediaStore row.
		String path = Environment.getExternalStorageDirectory().toString();
		OutputStream fOut = null;
		File fPath = new File(path + "/" + appFolder);
		fPath.mkdirs();
		String imagePath = fPath + "/" + fileName + ".png";
		File file = new File(imagePath);
		fOut = new FileOutputStream(file);
		// PNG is lossless, so the quality value 90 has no effect here.
		b.compress(CompressFormat.PNG, 90, fOut);
		fOut.flush();
		fOut.close();

		ContentValues image = new ContentValues();
		image.put(Media.DISPLAY_NAME, fileName);
		image.put(Media.MIME_TYPE, "image/png");
		image.put(Images.ImageColumns.ORIENTATION, 0);
		// BUCKET_ID receives appName and BUCKET_DISPLAY_NAME receives fileName. DISPLAY_NAME is
		// stored without the extension, which the update and delete lookups match on.
		image.put(Images.ImageColumns.BUCKET_ID, appName);
		image.put(Images.ImageColumns.BUCKET_DISPLAY_NAME, fileName);
		// The absolute path in "_data" links the row to the file just written.
		image.put("_data", file.getAbsolutePath());
		contentResolver.insert(Media.EXTERNAL_CONTENT_URI, image);
		
		return imagePath;
	}
	
	/**
	 * Updates image to gallery with PNG compress format.
	 * @param b Bitmap to save.
	 * @param appFolder App folder name.
	 * @param fileName File name.
	 * @param appName App name.
	 * @param contentResolver Content Resolver get from context.
	 * @return Image path.
	 * @throws Exception
	 */
	public static String updateGalleryPng(Bitmap b, String appFolder, String fileName, String appName, ContentResolver contentResolver) throws Exception {
		String path = Environment.getExternalStorageDirectory().toString();
		OutputStream fOut = null;
		File fPath = new File(path + "/" + appFolder);
		fPath.mkdirs();
		
		int id = 0;
		// This matches on DISPLAY_NAME alone, so only the first row with that name is taken. With
		// no match, id stays 0 and the delete targets _ID 0.
		Cursor imageCur = contentResolver.query(Media.EXTERNAL_CONTENT_URI, null, Media.DISPLAY_NAME + "=?", new String[]{fileName}, null);
		if(imageCur.moveToFirst())
			id = imageCur.getInt(imageCur.getColumnIndex(Media._ID));
		imageCur.close();
		// The old row is removed and a fresh one is inserted below, so the image gets a new _ID
		// instead of keeping the old one.
		contentResolver.delete(Media.EXTERNAL_CONTENT_URI, Media._ID + " = ?",  new String[] { "" + id});
		
		String imagePath = fPath + "/" + fileName + ".png";
		File file = new File(imagePath);
		// The file is deleted first so the new one starts empty; FileOutputStream would also
		// truncate it.
		file.delete();
		fOut = new FileOutputStream(file);
		b.compress(CompressFormat.PNG, 90, fOut);
		fOut.flush();
		fOut.close();

		ContentValues image = new ContentValues();
		image.put(Media.DISPLAY_NAME, fileName);
		image.put(Media.MIME_TYPE, "image/png");
		image.put(Images.ImageColumns.ORIENTATION, 0);
		image.put(Images.ImageColumns.BUCKET_ID, appName);
		image.put(Images.ImageColumns.BUCKET_DISPLAY_NAME, fileName);
		image.put("_data", file.getAbsolutePath());
		contentResolver.insert(Media.EXTERNAL_CONTENT_URI, image);
		
		return imagePath;
	}
	
	/**
	 * Deletes the image from gallery by file name.
	 * @param appFolder App folder name.
	 * @param fileName File name.
	 * @param contentResolver Content Resolver get from context.
	 */
	public static void deletePhoto(String appFolder, String fileName, ContentResolver contentResolver) {
		String path = Environment.getExternalStorageDirectory().toString();
		File fPath = new File(path + "/" + appFolder);
		fPath.mkdirs();
		
		int id = 0;
		Cursor imageCur = contentResolver.query(Media.EXTERNAL_CONTENT_URI, null, Media.DISPLAY_NAME + "=?", new String[]{fileName}, null);
		if(imageCur.moveToFirst()) {
			id = imageCur.getInt(imageCur.getColumnIndex(Media._ID));
		}
		imageCur.close();
		contentResolver.delete(Media.EXTERNAL_CONTENT_URI, Media._ID + " = ?",  new String[] { "" + id});
		
		// Only the .png file is removed; files written by saveToGallery end in .jpeg.
		String imagePath = fPath + "/" + fileName + ".png";
		File file = new File(imagePath);
		file.delete();
	}
	
	/**
	 * Saves image to gallery with JPEG compress format.
	 * @param b Bitmap to save.
	 * @param appFolder App folder name.
	 * @param fileName File name.
	 * @param appName App name.
	 * @param contentResolver Content Resolver get from context.
	 * @return Image path.
	 * @throws Exception
	 */
	public static String saveToGallery(Bitmap b, String appFolder, String fileName, String appName, ContentResolver contentResolver) throws Exception {
		String path = Environment.getExternalStorageDirectory().toString();
		OutputStream fOut = null;
		File fPath = new File(path + "/" + appFolder);
		fPath.mkdirs();
		// Same layout as the PNG variant but with a .jpeg file, where quality 90 does apply.
		String imagePath = fPath + "/" + fileName + ".jpeg";
		File file = new File(imagePath);
		fOut = new FileOutputStream(file);
		b.compress(CompressFormat.JPEG, 90, fOut);
		fOut.flush();
		fOut.close();

		ContentValues image = new ContentValues();
		image.put(Media.DISPLAY_NAME, fileName);
		image.put(Media.MIME_TYPE, "image/jpeg");
		image.put(Images.ImageColumns.ORIENTATION, 0);
		image.put(Images.ImageColumns.BUCKET_ID, appName);
		image.put(Images.ImageColumns.BUCKET_DISPLAY_NAME, fileName);
		image.put("_data", file.getAbsolutePath());
		contentResolver.insert(Media.EXTERNAL_CONTENT_URI, image);
		
		return imagePath;
	}
	
	/**
	 * Updates image to gallery with JPEG compress format.
	 * @param b Bitmap to save.
	 * @param appFolder App folder name.
	 * @param fileName File name.
	 * @param appName App name.
	 * @param contentResolver Content Resolver get from context.
	 * @return Image path.
	 * @throws Exception
	 */
	public static String updateGallery(Bitmap b, String appFolder, String fileName, String appName, ContentResolver contentResolver) throws Exception {
		String path = Environment.getExternalStorageDirectory().toString();
		OutputStream fOut = null;
		File fPath = new File(path + "/" + appFolder);
		fPath.mkdirs();
		
		int id = 0;
		// As in updateGalleryPng, the first row matching DISPLAY_NAME is used, id is 0 when none
		// matches, and the row is replaced by a new one.
		Cursor imageCur = contentResolver.query(Media.EXTERNAL_CONTENT_URI, null, Media.DISPLAY_NAME + "=?", new String[]{fileName}, null);
		if(imageCur.moveToFirst())
			id = imageCur.getInt(imageCur.getColumnIndex(Media._ID));
		imageCur.close();
		contentResolver.delete(Media.EXTERNAL_CONTENT_URI, Media._ID + " = ?",  new String[] { "" + id});
		
		String imagePath = fPath + "/" + fileName + ".jpeg";
		File file = new File(imagePath);
		file.delete();
		fOut = new FileOutputStream(file);
		b.compress(CompressFormat.JPEG, 90, fOut);
		fOut.flush();
		fOut.close();

		ContentValues image = new ContentValues();
		image.put(Media.DISPLAY_NAME, fileName);
		image.put(Media.MIME_TYPE, "image/jpeg");
		image.put(Images.ImageColumns.ORIENTATION, 0);
		image.put(Images.ImageColumns.BUCKET_ID, appName);
		image.put(Images.ImageColumns.BUCKET_DISPLAY_NAME, fileName);
		image.put("_data", file.getAbsolutePath());
		contentResolver.insert(Media.EXTERNAL_CONTENT_URI, image);
		
		return imagePath;
	}
}
