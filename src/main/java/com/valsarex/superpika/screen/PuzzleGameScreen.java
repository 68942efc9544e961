/*
 * Runs one puzzle level. The constructor picks the level's layout from PuzzleLevelPack, initGame
 * fills the board from it with a random image set and starts the timer, and update advances the
 * timer and a small state machine each frame. When the timer runs out, a retry-or-menu popup
 * opens. Clearing the board opens a finish popup after the better score is saved and the next
 * level is unlocked. level is zero-based and indexes levels, puzzleScores and puzzleUnlocked
 * alike.
 */
package com.valsarex.superpika.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.IntArray;
import com.valsarex.superpika.model.BoardUtils;
import com.valsarex.superpika.model.Constant;
import com.valsarex.superpika.popup.LevelOverPopup;
import com.valsarex.superpika.popup.PuzzleLevelFinishPopup;
import com.valsarex.superpika.res.ImagesManager;
import com.valsarex.superpika.res.PuzzleLevelPack;
import com.valsarex.superpika.res.ResourceHolder;
import com.caldador.engine.PopupLayer;
import com.caldador.engine.TnE;
import com.caldador.engine.ui.UIUtils;

public class PuzzleGameScreen extends BaseGameScreen {
	int level = 0;
	PuzzleLevelPack.PuzzleLevel puzzleLevel;

	public PuzzleGameScreen(ImagesManager.ImagePackEnum imagePack, int level) {
		super(imagePack);
		this.level = level;
		score = 0;
		// The caller must pass a level below levels.size, since the layout is fetched by index
		// here.
		puzzleLevel = PuzzleLevelPack.get().levels.get(this.level);
	}

	@Override
	protected void initMode() {
		modeImg = UIUtils.createImage("puzzlemode", "puzzlemode");
		modeImg.setWidth(125 * TnE.scaleX());
		modeImg.setHeight(50 * TnE.scaleY());
		modeImg.setX(5 * TnE.scaleX());
		modeImg.setY(TnE.screenHeight() - modeImg.getHeight() - 10
				* TnE.scaleY());
		getBottomLayer().addActor(modeImg);
	}

	@Override
	protected void initTimerBar() {
		// level is zero-based, so level 0 is shown as "LEVEL 1". The label sits 10 scaled px below
		// the mode image, and the timer bar sits 10 scaled px below the label.
		Label lblLvlText = new Label("LEVEL " + (level + 1), new Label.LabelStyle(
				TnE.font("feast32"), TnE.color("pink")));
		lblLvlText.setWidth(125 * TnE.scaleX());
		lblLvlText.setHeight(50 * TnE.scaleY());
		lblLvlText.setX(10 * TnE.scaleX());
		lblLvlText.setAlignment(Align.center);
		lblLvlText.setY(modeImg.getY() - lblLvlText.getHeight() - 10
				* TnE.scaleY());
		getTopLayer().addActor(lblLvlText);

		timerBar.setX(5 * TnE.scaleX());
		timerBar.setY(lblLvlText.getY() - timerBar.getHeight() - 10
				* TnE.scaleY());
		getBottomLayer().addActor(timerBar);
	}

	@Override
	public void initGame() {
		IntArray arr = ResourceHolder.get().imagesManager
				.randImageArray(selectedImagePack.toString(),
						puzzleLevel.numCell - 3);
		board.initBoard(puzzleLevel.data, arr, puzzleLevel.numCell);

		// Only cells with indices from 1 to Constant.ROW and 1 to Constant.COL that hold a
		// positive value get an image and become visible. The loop bounds of 9 and 12 also cap the
		// indices.
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 12; j++) {
				if (i > 0 && i <= Constant.ROW && j > 0 && j <= Constant.COL
						&& board.cells[i][j] > 0) {
					cells[i][j].setType(selectedImagePack.toString(),
							board.cells[i][j]);
					cells[i][j].setVisible(true);
				}
			}
		}
		// The (int) cast truncates the level's time before it resets the bar.
		timerBar.reset((int) puzzleLevel.time);
		gameState = GameStateEnum.waitInput;
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		// super.update still runs every frame, but once the game is over or finished, the timer
		// and state machine stop.
		if (gameState == GameStateEnum.gameOver
				|| gameState == GameStateEnum.levelFinish) {
			return;
		}
		timerBar.update(delta);

		// The timer is checked first, so if it runs out on the same frame the board empties, game
		// over wins.
		if (timerBar.isGameOver()) {
			gameState = GameStateEnum.gameOver;
			onGameOver();
		} else if (BoardUtils.isFinished(board)) {
			gameState = GameStateEnum.levelFinish;
			onLevelFinish();
		}

		// Match handling runs in steps: drawPathFinish leads to onClearMatch, afterClearMatch to
		// onFixBoard, and afterFixBoard to a repair unless the board is already empty.
		if (gameState == GameStateEnum.drawPathFinish) {
			onClearMatch();
		} else if (gameState == GameStateEnum.afterClearMatch) {
			onFixBoard();
		} else if (gameState == GameStateEnum.afterFixBoard) {
			if (!BoardUtils.isFinished(board)) {
				onRepaireBoard();
			} else {
				gameState = GameStateEnum.levelFinish;
			}
		}
	}

	@Override
	public void onFixBoard() {
		// In this mode nothing is rearranged here; the state moves straight on to the repair step.
		gameState = GameStateEnum.afterFixBoard;
	}

	@Override
	public void onLevelFinish() {
		TnE.getActionResolver().showAds();
		if (TnE.isSoundOn()) {
			TnE.getSoundManager().playSound("sndWin");
		}
		// The bonus is truncated to int before it is added to the score.
		int bonus = (int) getBonus();
		int totalScore = bonus + score;

		// The previously stored score is read before the better of the two is stored, so the popup
		// can show it next to the new total.
		int highScore = PuzzleLevelPack.get().puzzleScores[level];
		PuzzleLevelPack.get().puzzleScores[level] = Math.max(highScore, totalScore);
		PuzzleLevelPack.get().saveScores(TnE.getPreference());
		// isFinished stays true only on the last level, where no further level exists to unlock.
		boolean isFinished = true;
		// unlock one more level
		if (level < PuzzleLevelPack.get().levels.size - 1) {
			PuzzleLevelPack.get().puzzleUnlocked[level + 1] = 1;
			PuzzleLevelPack.get().saveUnlocked(TnE.getPreference());
			isFinished = false;
		}

		timerBar.reset((int) puzzleLevel.time);
		PopupLayer popup = new PuzzleLevelFinishPopup(score, bonus, highScore,isFinished);
		popup.setCloseListener(new PopupLayer.PopupCloseListener() {
			@Override
			public void onPopupClose(int index) {
				switch (index) {
				case 1:
					TnE.closePopup();
					// Continuing past the last level wraps to the first. Example: with 5 levels,
					// finishing level 4 makes level 5, which is not below 5, so level 0 starts.
					level++;
					if (level < PuzzleLevelPack.get().levels.size) {
						TnE.setMainScene(new PuzzleGameScreen(selectedImagePack, level));
					} else {
						level = 0;
						TnE.setMainScene(new PuzzleGameScreen(selectedImagePack, level));
					}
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
		TnE.getActionResolver().showAds();
		TnE.getActionResolver().openAppWall();
		if (TnE.isSoundOn()) {
			TnE.getSoundManager().playSound("sndGameover");
		}
		timerBar.reset((int) puzzleLevel.time);
		PopupLayer popup = new LevelOverPopup(score);
		popup.setCloseListener(new PopupLayer.PopupCloseListener() {
			@Override
			public void onPopupClose(int index) {
				switch (index) {
				case 1:
					TnE.closePopup();
					// Retrying builds a fresh screen for the same level, so score and board start
					// over.
					TnE.setMainScene(new PuzzleGameScreen(selectedImagePack, level));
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
}
