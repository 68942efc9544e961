/*
 * Holds the puzzle level definitions read from an internal JSON file, together with per-level
 * scores and unlock flags kept in parallel int arrays. loadLevel parses the file into a static
 * instance through the custom read method; get() returns null until then. loadScores and
 * loadUnlocked size their arrays from levels.size, so they must be called after loadLevel and
 * before any reset or save. Both arrays are stored in Preferences as one semicolon-separated
 * string each.
 */
package com.valsarex.superpika.res;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.valsarex.superpika.model.Constant;

import java.io.StringWriter;

public class PuzzleLevelPack implements Json.Serializable {
	
	public static class PuzzleLevel {
		public float time;
		public int[][]data;
		public int numCell;
	}
	
	private static PuzzleLevelPack instance;
	
	public int[] puzzleScores; //scores of all levels
	public int[] puzzleUnlocked; //unlocked status of all levels
	
	public static PuzzleLevelPack get(){
		return instance;
	}
	
	public static void loadLevel(String fileName){
		FileHandle handle = Gdx.files.internal(fileName);
		StringWriter stringWriter = new StringWriter();
		stringWriter.append(handle.readString());
		Json json = new Json();
		// Json builds the instance and calls read() below, because the class implements
		// Json.Serializable.
		instance = json.fromJson(PuzzleLevelPack.class, stringWriter.toString());
	}

	@Override
	public void write(Json json) {
	}

	public Array<PuzzleLevel> levels;

	@Override
	public void read(Json json, JsonValue jsonData) {
		
		this.levels = new Array<PuzzleLevel>();
		
		JsonValue oLevels = jsonData.get("levels");
		for (int i = 0; i < oLevels.size; i++) {
			PuzzleLevel level = new PuzzleLevel();
			JsonValue obj = oLevels.get(i);
			
			level.time = obj.getFloat("time");
			JsonValue data = obj.get("data");
			// The grid is indexed data[row][column] with 7 rows of 10 columns; JSON entries beyond
			// that are not read. numCell counts the non-zero cells.
			level.data = new int[Constant.ROW][Constant.COL];
			int numCell = 0;
			for (int j = 0; j < Constant.ROW; j++) {
				JsonValue row = data.get(j);
				for (int k = 0; k < Constant.COL; k++) {
					level.data[j][k] = row.getInt(k);
					if(level.data[j][k] != 0)
						numCell++;
				}
			}
			level.numCell = numCell;
			levels.add(level);
		}
	}
	
	/**
	 * Zeroes every level's score and lock, unlocks only level 0, and then saves both arrays
	 * immediately.
	 */
	public void resetLevels(Preferences preference){	
		for (int i = 0; i < levels.size; i++) {
			puzzleScores[i] = 0;
			puzzleUnlocked[i] = 0;
		}
		puzzleUnlocked[0] = 1; // begin with 1 unlocked level
		saveScores(preference);
		saveUnlocked(preference);
	}
	
	public void loadScores(Preferences preference){
		puzzleScores = new int[levels.size];
		String strScores = preference.getString("PUZZLE_SCORES", "");
		
		// A stored "120;0;45" becomes [120,0,45]. Missing entries stay 0, more entries than levels
		// overflow the array, and a non-numeric part throws NumberFormatException.
		if(!"".equals(strScores)){
			String[] parts = strScores.split(";");
			for (int i = 0; i < parts.length; i++) {
				puzzleScores[i] = Integer.parseInt(parts[i]);
			}
		}
	}
	
	public void loadUnlocked(Preferences preference){
		puzzleUnlocked = new int[levels.size];
		String strScores = preference.getString("PUZZLE_UNLOCK_LEVELS", "");
		int len = 0;
		if(!"".equals(strScores)){
			String[] parts = strScores.split(";");
			len = parts.length;
			for (int i = 0; i < len; i++) {
				puzzleUnlocked[i] = Integer.parseInt(parts[i]);
			}
		}
		for (int i = len; i < levels.size; i++) {
			puzzleUnlocked[i] = 0;
		}
		// The first level is unlocked even when the stored string says otherwise.
		puzzleUnlocked[0] = 1;
	}
	
	public void saveScores(Preferences preference){
		String text = "";
		// Joins the values with ';' and no trailing separator, e.g. [120,0,45] becomes "120;0;45".
		// At least one level is needed, because the last element is read outside the loop.
		for (int i = 0; i < puzzleScores.length-1; i++) {
			text += puzzleScores[i] + ";";
		}
		text += puzzleScores[puzzleScores.length-1];
		preference.putString("PUZZLE_SCORES", text);
		// flush() writes the preference to storage; without it the value may only be held in
		// memory.
		preference.flush();
	}
	
	public void saveUnlocked(Preferences preference){
		String text = "";
		for (int i = 0; i < puzzleUnlocked.length-1; i++) {
			text += puzzleUnlocked[i] + ";";
		}
		text += puzzleUnlocked[puzzleUnlocked.length-1];
		preference.putString("PUZZLE_UNLOCK_LEVELS", text);
		preference.flush();
	}
}
