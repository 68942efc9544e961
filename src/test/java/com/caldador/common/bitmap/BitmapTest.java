/*
 * Checks the bitmap helpers under Robolectric: decoding at full size, to fit, to cover or by a
 * factor, decoding from assets, the memory constants, and the gallery saves that pair a file with
 * a media store row, which a small in-memory provider records.
 */
package com.caldador.common.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitmapTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void loadsSampleAndScaleToTheAskedSize() throws Exception {
		File png = folder.newFile("photo.png");
		// A 400x200 image, so the width to height ratio is 2 to 1.
		ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", png);

		Bitmap whole = BitmapUtils.load(new FileInputStream(png));
		assertEquals(400, whole.getWidth());
		assertEquals(200, whole.getHeight());
		// fits inside 100x100
		Bitmap fit = BitmapUtils.load(png.getPath(), 100, 100);
		assertEquals(100, fit.getWidth());
		assertEquals(50, fit.getHeight());
		// covers 100x100
		Bitmap cover = BitmapUtils.loadMax(png.getPath(), 100, 100);
		assertEquals(200, cover.getWidth());
		assertEquals(100, cover.getHeight());
		Bitmap half = BitmapUtils.load(png.getPath(), 0.5f);
		assertEquals(200, half.getWidth());
		assertEquals(100, half.getHeight());
		// from the package's assets
		Bitmap asset = BitmapUtils.load(RuntimeEnvironment.getApplication(), "game/graphics/dlgbg.png", 230, 230);
		assertEquals(230, asset.getWidth());
		assertEquals(150, asset.getHeight());

		// this JVM's heap is far above 64 MB
		assertEquals(1280, BitmapMemConsts.targetResolution);
		assertEquals(Bitmap.Config.ARGB_8888, BitmapMemConsts.globalConfig);
	}

	/** The media store of a phone of the app's target SDK, which still takes a file path in _data. */
	public static class MediaStoreRows extends ContentProvider {
		/**
		 * Rows are kept in insert order, so a deleted row followed by a new insert moves that name
		 * to the end.
		 */
		final List<ContentValues> rows = new ArrayList<ContentValues>();
		/**
		 * Ids count up from 1 and are never reused after a delete.
		 */
		long nextId = 1;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			ContentValues row = new ContentValues(values);
			row.put(Media._ID, nextId);
			rows.add(row);
			return ContentUris.withAppendedId(uri, nextId++);
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Only the first selection argument is used, matched against the display name whatever
			// the selection text says, and only the ids are returned.
			MatrixCursor cursor = new MatrixCursor(new String[] { Media._ID });
			for (ContentValues row : rows)
				if (row.getAsString(Media.DISPLAY_NAME).equals(args[0]))
					cursor.addRow(new Object[] { row.getAsLong(Media._ID) });
			return cursor;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			int before = rows.size();
			// Walks backwards so that removing a row does not shift the next one to be checked;
			// the id is compared as text with the first argument.
			for (int i = rows.size() - 1; i >= 0; i--)
				if (rows.get(i).getAsString(Media._ID).equals(args[0]))
					rows.remove(i);
			return before - rows.size();
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	@Test
	public void gallerySavesUpdatesAndDeletesTheFileAndItsMediaRow() throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// Registered under the authority "media", the media store's own, so resolver calls on the
		// Media URIs reach this provider.
		MediaStoreRows media = Robolectric.buildContentProvider(MediaStoreRows.class).create("media").get();
		Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		File folder = new File(Environment.getExternalStorageDirectory(), "ConnectThem");

		// The file goes into a folder named after the album under external storage, named by title
		// with the format's extension, and the row's _data holds its absolute path.
		String path = GalleryUtils.saveToGalleryPng(bitmap, "ConnectThem", "shot", "ConnectThem", resolver);
		assertEquals(new File(folder, "shot.png").getPath(), path);
		assertTrue(new File(path).isFile());
		ContentValues row = media.rows.get(0);
		assertEquals("shot", row.getAsString(Media.DISPLAY_NAME));
		assertEquals("image/png", row.getAsString(Media.MIME_TYPE));
		assertEquals(new File(path).getAbsolutePath(), row.getAsString("_data"));

		String jpeg = GalleryUtils.saveToGallery(bitmap, "ConnectThem", "photo", "ConnectThem", resolver);
		assertTrue(jpeg.endsWith("photo.jpeg") && new File(jpeg).isFile());
		assertEquals("image/jpeg", media.rows.get(1).getAsString(Media.MIME_TYPE));

		// the row found by name is replaced by a new one
		GalleryUtils.updateGalleryPng(bitmap, "ConnectThem", "shot", "ConnectThem", resolver);
		assertEquals(2, media.rows.size());
		assertEquals("photo", media.rows.get(0).getAsString(Media.DISPLAY_NAME));
		assertEquals(3, (long) media.rows.get(1).getAsLong(Media._ID));
		assertTrue(new File(path).isFile());

		// Deleting by album and title removes both the media row and the file.
		GalleryUtils.deletePhoto("ConnectThem", "shot", resolver);
		assertEquals(1, media.rows.size());
		assertFalse(new File(path).exists());
	}
}
