/*
 * Runs one level of the timed classic mode on top of BaseGameScreen. The constructor splits a
 * running level count into a level within a cycle of nine and a round number. initGame fills the
 * board and starts the timer, and update then drives the GameStateEnum state machine once per
 * frame. After a match is cleared, onFixBoard lets BoardUtils shift blocks in a level-dependent
 * way, and the board is repaired unless it is empty. A timeout ends in onGameOver, which records
 * the score, while a cleared board ends in onLevelFinish, whose popup starts the next level with
 * the accumulated score.
 */
package com.valsarex.superpika.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.IntArray;
import com.valsarex.superpika.model.BoardUtils;
import com.valsarex.superpika.model.Constant;
import com.valsarex.superpika.model.SwapInfo;
import com.valsarex.superpika.popup.GameOverPopup;
import com.valsarex.superpika.popup.LevelFinishPopup;
import com.valsarex.superpika.res.ImagesManager;
import com.valsarex.superpika.res.ResourceHolder;
import com.valsarex.superpika.res.ScoreManager;
import com.valsarex.superpika.ui.CellActor;
import com.caldador.engine.PopupLayer;
import com.caldador.engine.TnE;
import com.caldador.engine.ui.UIUtils;

import java.util.Date;

public class ClassicGameScreen extends BaseGameScreen{
	int level =0;
	int round =0;
	
	public ClassicGameScreen(ImagesManager.ImagePackEnum selectedImagePack, int level, int curScore) {
		super(selectedImagePack);
		// For a running count of 13, this gives level 4 and round 1: the label reads "LEVEL 5" and
		// the timer starts at CLASSIC_LEVEL_TIME[4] minus 5.
		this.level = level % 9;
		this.round = level/9;
		score = curScore;
		
	}
	@Override
	protected void initMode(){
		modeImg = UIUtils.createImage("classicmode", "endlessmode");
		modeImg.setWidth(125*TnE.scaleX());
		modeImg.setHeight(50*TnE.scaleY());
		modeImg.setX(5*TnE.scaleX());
		modeImg.setY(TnE.screenHeight() - modeImg.getHeight() - 10*TnE.scaleY());
		getBottomLayer().addActor(modeImg);
	}
	
	@Override
	protected void initTimerBar(){
		Label lblLvlText = new Label("LEVEL " + (level+1),
				new Label.LabelStyle(TnE.font("feast32"), TnE.color("pink")));
		lblLvlText.setWidth(125*TnE.scaleX());
		lblLvlText.setHeight(50*TnE.scaleY());
		lblLvlText.setX(TnE.scaleX()*10);
		lblLvlText.setAlignment(Align.center);
		// The label is stacked below modeImg, so initMode must have created modeImg before this
		// runs; the timer bar is then stacked below the label.
		lblLvlText.setY(modeImg.getY() - lblLvlText.getHeight()- TnE.scaleY()*10);
		getTopLayer().addActor(lblLvlText);
		
		timerBar.setX(5*TnE.scaleX());
		timerBar.setY(lblLvlText.getY() - timerBar.getHeight()- TnE.scaleY()*10);
		getBottomLayer().addActor(timerBar);
	}
	@Override
	public void initGame(){
		//init selected image pack
		IntArray arr = ResourceHolder.get().imagesManager.randImageArray(this.selectedImagePack.toString(), Constant.NUM_IMAGE_TYPE);
		
		//init board
		board.generateBoard(arr);
		
		for(int i=0;i<9;i++)
			for(int j=0;j<12;j++){
				// Only indices 1 through Constant.ROW and 1 through Constant.COL get a block type
				// and become visible; index 0 and anything past the loop limits of 9 and 12 are
				// skipped.
				if(i>0 && i <= Constant.ROW && j>0 && j <= Constant.COL){
					cells[i][j].setType(this.selectedImagePack.toString(), board.cells[i][j]);
					cells[i][j].setVisible(true);
				}
					
			}
		//init time
		timerBar.reset(Constant.CLASSIC_LEVEL_TIME[level]-round*5);

		// Input is accepted only once the board actors and the timer are ready.
		gameState= GameStateEnum.waitInput;
	}

	@Override
	public void update(float delta){
		super.update(delta);
		
		// Once the level has ended, the timer stops advancing, so the end-of-level handlers are
		// not triggered a second time.
		if(gameState == GameStateEnum.gameOver || gameState == GameStateEnum.levelFinish)
			return;
		
		// update timer
		timerBar.update(delta);
		
		// The timeout is checked first, so if time runs out on the same frame the board empties,
		// the game is over rather than finished.
		if(timerBar.isGameOver()){
			gameState = GameStateEnum.gameOver;
			onGameOver();
		}
		else if(BoardUtils.isFinished(board)){
			gameState = GameStateEnum.levelFinish;
			onLevelFinish();
		}
		
		// Each post-match step runs on its own frame: drawPathFinish leads to onClearMatch,
		// afterClearMatch to onFixBoard, and afterFixBoard to either a repair or levelFinish.
		if(gameState== GameStateEnum.drawPathFinish)
			onClearMatch();
		else if(gameState ==  GameStateEnum.afterClearMatch)
			onFixBoard();
		else if(gameState == GameStateEnum.afterFixBoard)
		{
			if(!BoardUtils.isFinished(board))
				onRepaireBoard();
			else
				gameState= GameStateEnum.levelFinish;
		}
	}
	
	@Override
	public void onFixBoard(){
		gameState = GameStateEnum.waitProcessing;
		swaps.clear();
		// The current level tells fixMatrix which way to move blocks, and the resulting moves are
		// collected into swaps.
		BoardUtils.fixMatrix(board, level, swaps);
		
		if(swaps.size>0){
			// Each swap gives the target cell the source's type at full scale and opaque white,
			// then hides the source. Swaps apply in list order, so a later swap that reads an
			// earlier target sees the moved type.
			for(int i=0;i<swaps.size;i++){
				SwapInfo swap = swaps.get(i);
				// move the block from the first cell to the second one
				CellActor cell1 = cells[swap.x1][swap.y1];
				CellActor cell2 = cells[swap.x2][swap.y2];
				
				int type1 = cell1.type;
				
				cell2.setType( this.selectedImagePack.toString(), type1);
				cell2.setVisible(true);
				cell2.setScaleX(1);
				cell2.setScaleY(1);
				cell2.getColor().set(1,1, 1,1);
				cell1.setVisible(false);
			}
		}
		
		gameState = GameStateEnum.afterFixBoard;
	}
	
	@Override
	public void onLevelFinish(){
		//show full ads
		TnE.getActionResolver().showAds();
		
		if(TnE.isSoundOn())
			TnE.getSoundManager().playSound("sndWin");
		
		//add score
		int bonus = (int) getBonus();
		
		
		// The bonus is added to the carried-in score here and passed into the next level's
		// constructor. The popup itself shows the score and the bonus separately.
		final int totalScore = bonus+score;
		
		//show popup
		timerBar.reset(Constant.CLASSIC_LEVEL_TIME[level]);
		PopupLayer popup = new LevelFinishPopup(score, bonus, false);
		popup.setCloseListener(new PopupLayer.PopupCloseListener() {
			@Override
			public void onPopupClose(int index) {
				switch (index) {
				case 1:
					// next level
					TnE.closePopup();
					// The running count is rebuilt as round*9+level. From level 8 in round 0 this
					// gives 9, which the new screen splits into level 0 of round 1.
					level++;
					TnE.setMainScene(new ClassicGameScreen(selectedImagePack, round * 9 + level, totalScore));
					break;
				case 2:
					// home
					TnE.closePopup();
					TnE.setMainScene(new MenuScreen());
					break;
				}
			}
		});
		TnE.openPopup(popup);
	}
	
	@Override
	public void onGameOver(){
		TnE.getActionResolver().openAppWall();
		//show full ads
		TnE.getActionResolver().showAds();
		
		if(TnE.isSoundOn())
			TnE.getSoundManager().playSound("sndGameover");
		
		//update new score
		int bestScore = -1;
		// The best score is read before the current score is added, so the popup compares against
		// the previously stored first entry, or -1 when none exist.
		if(ScoreManager.get().classicScores.size > 0)
			bestScore = ScoreManager.get().classicScores.get(0).score;
		
		ScoreManager.ScoreInfo scoreInfo = new ScoreManager.ScoreInfo();
		scoreInfo.date = new Date();
		scoreInfo.score = score;
		
		ScoreManager.get().addClassicScore(scoreInfo );
		// The score list is persisted immediately after the new entry is added.
		ScoreManager.get().saveScores(TnE.getPreference());
		
		//show popup
		timerBar.reset(Constant.CLASSIC_LEVEL_TIME[level]);
		PopupLayer popup = new GameOverPopup(score, bestScore);
		popup.setCloseListener(new PopupLayer.PopupCloseListener() {
			@Override
			public void onPopupClose(int index) {
				switch (index) {
				case 1:
					// restart
					TnE.closePopup();
					// A restart begins again at level 0 of round 0 with a score of 0.
					TnE.setMainScene(new ClassicGameScreen(selectedImagePack, 0, 0));
					break;
				case 2:
					// home
					TnE.closePopup();
					TnE.setMainScene(new MenuScreen());
					break;
				}
			}
		});
		TnE.openPopup(popup);
	}

		
}
