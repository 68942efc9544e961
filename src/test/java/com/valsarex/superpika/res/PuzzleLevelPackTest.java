/*
 * Loads the shipped level file through libGDX's desktop file backend. For each of its ten levels
 * it checks a positive time, a 7x10 grid, and a numCell equal to the even count of non-zero cells.
 * It then saves scores and unlocks to desktop Preferences in a temporary file and reads them back
 * through a fresh Preferences object.
 */
package com.valsarex.superpika.res;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PuzzleLevelPackTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void shippedLevelsLoadAndScoresAndUnlocksRoundTripThroughPreferences() throws Exception {
		// PuzzleLevelPack reads through Gdx.files, so a desktop file backend is installed before
		// loadLevel.
		Gdx.files = new LwjglFiles();
		PuzzleLevelPack.loadLevel("game/level/level.json");
		// loadLevel fills the shared instance that get returns.
		PuzzleLevelPack pack = PuzzleLevelPack.get();
		assertEquals(10, pack.levels.size);
		for (PuzzleLevelPack.PuzzleLevel level : pack.levels) {
			assertTrue(level.time > 0);
			assertEquals(7, level.data.length);
			int cells = 0;
			for (int[] row : level.data) {
				assertEquals(10, row.length);
				for (int cell : row)
					cells += cell != 0 ? 1 : 0;
			}
			assertEquals(cells, level.numCell);
			assertEquals(0, cells % 2);
		}

		File file = new File(folder.getRoot(), "ConnectThem");
		Preferences preferences = new LwjglPreferences(new FileHandle(file));
		pack.loadScores(preferences);
		pack.loadUnlocked(preferences);
		// With no saved data, all ten scores are 0 and only the first level is unlocked.
		assertArrayEquals(new int[10], pack.puzzleScores);
		assertEquals(1, pack.puzzleUnlocked[0]);
		assertEquals(0, pack.puzzleUnlocked[1]);

		// what PuzzleGameScreen does when level 1 is finished; both reach the file without a pause
		pack.puzzleScores[0] = 450;
		// Scores and unlocks are saved separately, and both must be in the file for the reload
		// below.
		pack.saveScores(preferences);
		pack.puzzleUnlocked[1] = 1;
		pack.saveUnlocked(preferences);

		// A new Preferences object over the same file, so the values come from disk and not from
		// memory.
		preferences = new LwjglPreferences(new FileHandle(file));
		pack.loadScores(preferences);
		pack.loadUnlocked(preferences);
		assertEquals(450, pack.puzzleScores[0]);
		assertEquals(0, pack.puzzleScores[9]);
		assertArrayEquals(new int[] { 1, 1, 0, 0, 0, 0, 0, 0, 0, 0 }, pack.puzzleUnlocked);
	}
}
