/*
 * Runs a timed matching round: initGame fills the inner board cells with random images and starts
 * a 60-second timer, and update advances a per-frame state machine until time runs out or the
 * board is cleared. Both endings go through onLevelFinish, which saves the score, shows a popup
 * and restarts or returns to the menu.
 */
package com.valsarex.superpika.screen;

import com.badlogic.gdx.utils.IntArray;
import com.valsarex.superpika.model.BoardUtils;
import com.valsarex.superpika.model.Constant;
import com.valsarex.superpika.popup.TimeFinishPopup;
import com.valsarex.superpika.res.ImagesManager;
import com.valsarex.superpika.res.ResourceHolder;
import com.valsarex.superpika.res.ScoreManager;
import com.caldador.engine.PopupLayer;
import com.caldador.engine.TnE;
import com.caldador.engine.ui.UIUtils;

import java.util.Date;

/**
 * A screen that contains many matches.
 */
public class TimeGameScreen extends BaseGameScreen {

	/**
	 * Length of the round in seconds; initGame and onLevelFinish both reset the bar to it.
	 */
	public static final int GAME_TIME = 60;

	public TimeGameScreen(ImagesManager.ImagePackEnum selectedImagePack) {
		super(selectedImagePack);
	}

	protected void initMode() {
		modeImg = UIUtils.createImage("classicmode", "classicmode");
		modeImg.setWidth(125 * TnE.scaleX());
		modeImg.setHeight(50 * TnE.scaleY());
		modeImg.setX(5 * TnE.scaleX());
		modeImg.setY(TnE.screenHeight() - modeImg.getHeight() - 10
				* TnE.scaleY());

		getBottomLayer().addActor(modeImg);
	}

	@Override
	protected void initTimerBar() {
		timerBar.setX(5 * TnE.scaleX());
		timerBar.setY(modeImg.getY() - timerBar.getHeight() - 10
				* TnE.scaleY());

		getBottomLayer().addActor(timerBar);
	}

	@Override
	public void initGame() {
		IntArray arr = ResourceHolder.get().imagesManager.randImageArray(
				selectedImagePack.toString(), Constant.NUM_IMAGE_TYPE);
		board.generateBoard(arr);
		for (int r = 0; r < 9; r++) {
			for (int c = 0; c < 12; c++) {
				// Only the inner cells hold images; the outer ring stays empty.
				if (r > 0 && r <= Constant.ROW && c > 0
						&& c <= Constant.COL) {
					// Each actor takes its type from the generated board at the same row and
					// column, so the actors and board.cells stay index for index in step.
					cells[r][c].setType(selectedImagePack.toString(),
							board.cells[r][c]);
					cells[r][c].setVisible(true);
				}
			}
		}

		timerBar.reset(GAME_TIME);

		gameState = GameStateEnum.waitInput;
	}

	@Override
	public void update(float delta) {
		super.update(delta);

		// Once the round has ended, the timer stops and the end handlers are not called again from
		// here.
		if (gameState == GameStateEnum.gameOver
				|| gameState == GameStateEnum.levelFinish)
			return;

		// Update the timer bar.
		timerBar.update(delta);

		// The timeout is checked before the board, so if both hold on the same frame the round
		// counts as game over.
		if (timerBar.isGameOver()) {
			gameState = GameStateEnum.gameOver;
			onGameOver();
			return;
		} else if (BoardUtils.isFinished(board)) {
			gameState = GameStateEnum.levelFinish;
			onLevelFinish();
			return;
		}

		if (gameState == GameStateEnum.drawPathFinish) {
			onClearMatch();
		} else if (gameState == GameStateEnum.afterClearMatch) {
			onFixBoard();
		} else if (gameState == GameStateEnum.afterFixBoard) {
			if (!BoardUtils.isFinished(board))
				onRepaireBoard();
			else
				gameState = GameStateEnum.levelFinish;
		}
	}

	@Override
	public void onAddScore(int addScore) {
		super.onAddScore(addScore);

		// Each scored match adds 3 seconds; for example 60 left becomes 63, and the bar then
		// treats 63 as its full length.
		timerBar.addTime(3);
	}

	@Override
	public void onFixBoard() {
		gameState = GameStateEnum.afterFixBoard;
	}

	@Override
	public void onLevelFinish() {
		TnE.getActionResolver().showAds();

		int bonus = (int) getBonus();
		int totalScore = bonus + score;
		// The state set by update picks the sound: gameOver also opens the app wall, and any other
		// state plays the win sound.
		if (gameState == GameStateEnum.gameOver) {
			TnE.getActionResolver().openAppWall();
			if (TnE.isSoundOn())
				TnE.getSoundManager().playSound("sndGameover");
		} else if (TnE.isSoundOn())
			TnE.getSoundManager().playSound("sndWin");

		timerBar.reset(GAME_TIME);

		// Show the level finish popup.
		int highScore = -1;

		// The first entry is read before the new score is added, so the popup compares against the
		// earlier value; -1 means there was none.
		if (ScoreManager.get().taskScores.size > 0)
			highScore = ScoreManager.get().taskScores.get(0).score;

		ScoreManager.ScoreInfo scoreInfo = new ScoreManager.ScoreInfo();
		scoreInfo.date = new Date();
		scoreInfo.score = totalScore;
		ScoreManager.get().addTaskScore(scoreInfo);
		ScoreManager.get().saveScores(TnE.getPreference());

		PopupLayer popup = new TimeFinishPopup(score, bonus, highScore);
		popup.setCloseListener(new PopupLayer.PopupCloseListener() {
			public void onPopupClose(int id) {
				// Id 1 starts a fresh round with the same image pack and id 2 returns to the menu;
				// other ids do nothing.
				switch (id) {
				case 1:
					TnE.closePopup();
					TnE.setMainScene(new TimeGameScreen(selectedImagePack));
					break;
				case 2:
					TnE.closePopup();
					TnE.setMainScene(new MenuScreen());
					break;
				}
			}
		});
		TnE.openPopup(popup);
	}

	@Override
	public void onGameOver() {
		onLevelFinish();
	}
}
