/*
 * Checks ScoreManager's two high-score tables. Entries stay sorted by score with ties ordered
 * newer first, each table keeps at most ten, and both tables survive a save to and load from
 * desktop Preferences in a temporary file.
 */
package com.valsarex.superpika.res;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ScoreManagerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	static ScoreManager.ScoreInfo score(int score, long time) {
		ScoreManager.ScoreInfo info = new ScoreManager.ScoreInfo();
		info.score = score;
		info.date = new Date(time);
		return info;
	}

	@Test
	public void keepsTheTopTenOfEachTableInOrderAndSavesThemToPreferences() throws Exception {
		File file = new File(folder.getRoot(), "ConnectThem");
		// ScoreManager is a shared instance; loading from the still-empty file leaves it with no
		// classic scores.
		ScoreManager scores = ScoreManager.get();
		scores.loadScores(new LwjglPreferences(new FileHandle(file)));
		assertEquals(0, scores.classicScores.size);

		// Milliseconds in one day.
		long day = 86400000L;
		// Twelve scores, 10 to 120, are added in rising order.
		for (int i = 1; i <= 12; i++)
			scores.addClassicScore(score(i * 10, i * day));
		// a tie lists the newer date first; half a day apart, one of the two is after noon
		scores.addTaskScore(score(50, day));
		scores.addTaskScore(score(50, day + day / 2));
		scores.addTaskScore(score(70, 2 * day));
		// Of the twelve, ten remain: 120 down to 30, with 10 and 20 dropped.
		assertEquals(10, scores.classicScores.size);
		assertEquals(120, scores.classicScores.get(0).score);
		assertEquals(30, scores.classicScores.get(9).score);
		// a score under all ten is dropped at once
		scores.addClassicScore(score(5, day));
		assertEquals(30, scores.classicScores.get(9).score);

		// Saved through one Preferences object and loaded through another, so the data passes
		// through the file.
		Preferences preferences = new LwjglPreferences(new FileHandle(file));
		scores.saveScores(preferences);
		scores.loadScores(new LwjglPreferences(new FileHandle(file)));

		assertEquals(10, scores.classicScores.size);
		assertEquals(120, scores.classicScores.get(0).score);
		// Dates come back exact to the millisecond.
		assertEquals(12 * day, scores.classicScores.get(0).date.getTime());
		assertEquals(3, scores.taskScores.size);
		assertEquals(70, scores.taskScores.get(0).score);
		// The task table reads 70 first, then the 50 from day + day/2, then the 50 from day.
		assertEquals(day + day / 2, scores.taskScores.get(1).date.getTime());
		assertEquals(day, scores.taskScores.get(2).date.getTime());
	}
}
