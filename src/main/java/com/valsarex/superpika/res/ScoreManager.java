/*
 * Keeps two best-score tables, classic and task, each a list of score/time pairs. loadScores
 * rebuilds both lists from Preferences keys indexed by position, then orders them highest first.
 * The add methods keep that order and trim each list to 10 entries. saveScores writes the count
 * and every entry back under the same key scheme.
 */
package com.valsarex.superpika.res;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScoreManager {
	
	private static ScoreManager instance = null;
	/**
	 * This full date-and-seconds format is the one used for both storage and dateToStr, so stored
	 * strings must match it.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	SimpleDateFormat formatter2 = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	public static class ScoreInfo implements Comparable<ScoreInfo>{
		public int score;
		public Date date;
		
		@Override
		public int compareTo(ScoreInfo obj) {
			// Orders by score, then by time with earlier first. After sort then reverse, the
			// highest score comes first, and of two equal scores the later one comes first. A null
			// date throws here only when scores tie.
			if(this.score > obj.score) return 1;
			if(this.score < obj.score) return -1;
			if(this.date.compareTo(obj.date) < 0) return -1;
			if(this.date.compareTo(obj.date) > 0) return 1;
			return 0;
		}
	}
	
	public Array<ScoreInfo> classicScores;
	public Array<ScoreInfo> taskScores;
	
	public static ScoreManager get(){
		if(instance == null)
			instance = new ScoreManager();
		return instance;
	}
	
	private ScoreManager(){
		classicScores = new Array<ScoreInfo>();
		taskScores = new Array<ScoreInfo>();
	}
	
	public void loadScores(Preferences preference){
		classicScores.clear();
		taskScores.clear();
		
		// classic scores
		int len = preference.getInteger("SCORE_NUM_CLASSIC");
		for (int i = 0; i < len; i++) {
			ScoreInfo info = new ScoreInfo();
			info.score = preference.getInteger("SCORE_SCORE_CLASSIC_"+i);
			try {
				// If the date is missing, the empty string fails to parse; the exception is
				// printed and the entry is kept with a null date.
				info.date = formatter.parse(preference.getString("SCORE_DATE_CLASSIC_"+i, ""));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			classicScores.add(info);
		}
		// Sorting ascending and then reversing gives a descending list.
		classicScores.sort();
		classicScores.reverse();
		
		// task scores
		len = preference.getInteger("SCORE_NUM_TASK");
		for (int i = 0; i < len; i++) {
			ScoreInfo info = new ScoreInfo();
			info.score = preference.getInteger("SCORE_SCORE_TASK_"+i);
			try {
				info.date = formatter.parse(preference.getString("SCORE_DATE_TASK_"+i, ""));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			taskScores.add(info);
		}
		taskScores.sort();
		taskScores.reverse();
	}
	
	public void addClassicScore(ScoreInfo info){
		classicScores.add(info);
		classicScores.sort();
		classicScores.reverse();
		while(classicScores.size > 10) classicScores.removeIndex(classicScores.size-1);
	}
	
	public void addTaskScore(ScoreInfo info){
		taskScores.add(info);
		taskScores.sort();
		taskScores.reverse();
		while(taskScores.size > 10) taskScores.removeIndex(taskScores.size-1);
	}
	
	public void saveScores(Preferences preference){
		// The count is written first; loadScores reads only that many indices, so leftover keys
		// from a longer earlier list are ignored.
		preference.putInteger("SCORE_NUM_CLASSIC", classicScores.size);
		for (int i = 0; i < classicScores.size; i++) {
			ScoreInfo info = classicScores.get(i);
			preference.putInteger("SCORE_SCORE_CLASSIC_"+i, info.score);
			preference.putString("SCORE_DATE_CLASSIC_"+i, formatter.format(info.date));
		}
		preference.putInteger("SCORE_NUM_TASK", taskScores.size);
		for (int i = 0; i < taskScores.size; i++) {
			ScoreInfo info = taskScores.get(i);
			preference.putInteger("SCORE_SCORE_TASK_"+i, info.score);
			preference.putString("SCORE_DATE_TASK_"+i, formatter.format(info.date));
		}
		preference.flush();
	}
	
	/**
	 * Uses the same pattern as the stored dates, so displayed text matches what saveScores writes.
	 */
	public String dateToStr(Date d){
		return formatter.format(d);
	}
}
