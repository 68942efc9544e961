/*
 * Tests ImagesManager's named image packs without a GL context. Regions are registered under a
 * pack name and looked up by zero-based index. randImageArray builds a sequence of 1-based picks
 * that repeats one shuffle of the pack. Unknown pack names and indices past the end throw
 * RuntimeExceptions with fixed messages.
 */
package com.valsarex.superpika.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

import org.junit.Test;

public class ImagesManagerTest {

	/** Atlas regions with names only: no texture, so no GL. */
	static Array<TextureRegion> pack(String name, int size) {
		Array<TextureRegion> regions = new Array<TextureRegion>();
		for (int i = 1; i <= size; i++) {
			// setRegion is overridden to do nothing, so the constructor never reads the null
			// texture.
			AtlasRegion region = new AtlasRegion(null, 0, 0, 1, 1) {
				@Override
				public void setRegion(int x, int y, int width, int height) {
				}
			};
			region.name = name + i;
			regions.add(region);
		}
		return regions;
	}

	@Test
	public void randImageArrayRepeatsOneShuffleOfThePack() {
		ImagesManager images = new ImagesManager();
		images.loadImagePack("cars", pack("cars", 3));
		// Picks are 1-based: a 3-region pack gives values 1 to 3.
		IntArray picks = images.randImageArray("cars", 7);
		assertEquals(7, picks.size);
		int[] counts = new int[4];
		for (int i = 0; i < picks.size; i++) {
			assertTrue(picks.get(i) >= 1 && picks.get(i) <= 3);
			counts[picks.get(i)]++;
			// From the fourth pick on, each pick equals the one three before, so one shuffle of
			// three repeats.
			if (i >= 3)
				assertEquals(picks.get(i - 3), picks.get(i));
		}
		// Seven picks with period 3: the first value appears at positions 0, 3 and 6, the third at
		// positions 2 and 5.
		assertEquals(3, counts[picks.get(0)]);
		assertEquals(2, counts[picks.get(2)]);
	}

	@Test
	public void regionsAreLookedUpByZeroBasedIndexAndBadNamesFail() {
		ImagesManager images = new ImagesManager();
		Array<TextureRegion> cars = pack("cars", 3);
		images.loadImagePack("cars", cars);
		assertSame(cars.get(0), images.getRegion("cars", 0));
		assertSame(cars.get(2), images.getRegion("cars", 2));
		expectFailure(images, "boats", 0, "Invalid pack name");
		// Index 3 is past the end of a 3-region pack, and the message shows 4, the index plus one.
		expectFailure(images, "cars", 3, "Invalid texture index. (4)");
		try {
			images.randImageArray("boats", 2);
			fail();
		} catch (RuntimeException e) {
			assertEquals("Invalid pack name", e.getMessage());
		}
	}

	static void expectFailure(ImagesManager images, String pack, int index, String message) {
		try {
			images.getRegion(pack, index);
			fail();
		} catch (RuntimeException e) {
			assertEquals(message, e.getMessage());
		}
	}
}
