/*
 * Runs the shared screen for a tile-pairing board game: it lays out a grid of cell actors over a
 * board model and handles two-click selection. It joins two same-type cells when BoardUtils finds
 * a path, draws that path as lines, then fades and clears the pair and adds score. A gameState
 * field orders every step: clicks are taken only in waitInput, and tween callbacks move the state
 * on as each animation ends. Hints, pausing, star particle effects and board repair share the same
 * tween manager and flashing markers, and the empty init and finish methods are hooks called from
 * init.
 */
package com.valsarex.superpika.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.valsarex.superpika.event.LightEvent;
import com.valsarex.superpika.model.Board;
import com.valsarex.superpika.model.BoardUtils;
import com.valsarex.superpika.model.Cell;
import com.valsarex.superpika.model.Constant;
import com.valsarex.superpika.model.SwapInfo;
import com.valsarex.superpika.popup.PausePopup;
import com.valsarex.superpika.res.ImagesManager;
import com.valsarex.superpika.res.ResourceHolder;
import com.valsarex.superpika.ui.CellActor;
import com.valsarex.superpika.ui.Line;
import com.valsarex.superpika.ui.TimerBar;
import com.caldador.engine.PopupLayer;
import com.caldador.engine.StageScreen;
import com.caldador.engine.TnE;
import com.caldador.engine.tween.ActorAccessor;
import com.caldador.engine.ui.CustomButton;
import com.caldador.engine.ui.CustomImage;
import com.caldador.engine.ui.UIUtils;

public class BaseGameScreen extends StageScreen
{
	/**
	 * Board model whose cells array is indexed like the actors below; a cleared cell holds 0.
	 */
	Board				board;
	/**
	 * Actors indexed [row][col] on a 9 by 12 grid; only rows 1..ROW and columns 1..COL get an
	 * actor, so index 0 and the far edge form an empty outer ring that paths may run through.
	 */
	CellActor			cells[][];
   Array<SwapInfo>   swaps;
	CustomImage			selectedImg, hintCell1, hintCell2;
	CellActor			selectedCell1, selectedCell2;
	TimerBar				timerBar;

	/**
	 * Can fall below zero, since each found hint subtracts 30: a score of 10 becomes -20.
	 */
	int					score;
	Label					lblScore, lblNumHint;
	/**
	 * Panel and cell sizes in screen units, set once in the constructor from the cell scale.
	 */
	float					PANEL_WIDTH, PANEL_HEIGHT, CELL_SIZE;
	/**
	 * START_X is the panel's left edge and START_Y its top edge; cell and line positions are
	 * measured from these.
	 */
	float					START_X, START_Y;
	/**
	 * Drives input and animation order; the click handler and tween callbacks both read and set
	 * it.
	 */
	GameStateEnum		gameState		= GameStateEnum.initializing;
	CustomButton		btnHint;
	/**
	 * Remaining hints; onHint disables the button once this reaches 0, after two uses at the start
	 * value.
	 */
	int					numHint			= 2;
	ImagesManager.ImagePackEnum		selectedImagePack;
	Array<Line>			lines;
	Array<ParticleEffect> particleEffects;
	CustomImage			modeImg;

	public BaseGameScreen(ImagesManager.ImagePackEnum selectedImagePack)
	{
		this.selectedImagePack = selectedImagePack;
		board = new Board();
		lines = new Array<Line>();
		cells = new CellActor[9][12];
      swaps = new Array<SwapInfo>();
		CELL_SIZE = Constant.DEF_CELL_WIDTH * ResourceHolder.get().cellScale;
		PANEL_WIDTH = CELL_SIZE * Constant.COL;
		PANEL_HEIGHT = CELL_SIZE * Constant.ROW;
		// Right-aligns the panel with a scaled 12-unit margin; START_Y is the top of a vertically
		// centred panel, e.g. screen height 480 and panel height 350 give 65 + 350 = 415.
		START_X = TnE.screenWidth() - PANEL_WIDTH - 12 * TnE.scaleX();
		START_Y = (TnE.screenHeight() - PANEL_HEIGHT) / 2 + PANEL_HEIGHT;
		for (int i = 0; i < 9; i++)
		{
			for (int j = 0; j < 12; j++)
			{
				// Skips the outer ring so the border indices stay empty; each cell's bottom edge
				// sits i cells below the panel top.
				if (i > 0 && i <= Constant.ROW && j > 0 && j <= Constant.COL)
				{
					cells[i][j] = new CellActor("cell_" + i + "_" + j, i, j, CELL_SIZE, CELL_SIZE);
					// Cells start hidden; they are shown elsewhere once the board is filled.
					cells[i][j].setVisible(false);
					cells[i][j].setX(START_X + CELL_SIZE * (j - 1));
					cells[i][j].setY(START_Y - CELL_SIZE * i);
					cells[i][j].setClickListener(cellClickListener);
					getMiddleLayer().addActor(cells[i][j]);
				}
			}
		}
		// The selection marker is wider than a cell and centred on it by selectCell; it takes no
		// touches so clicks reach the cell underneath.
		selectedImg = UIUtils.createImage("cellselect", "cellselect");
		selectedImg.setWidth(75 * ResourceHolder.get().cellScale);
		selectedImg.setHeight(selectedImg.getWidth());
		selectedImg.setOriginX(selectedImg.getWidth() / 2);
		selectedImg.setOriginY(selectedImg.getHeight() / 2);
		selectedImg.setVisible(false);
		selectedImg.setTouchable(Touchable.disabled);
		getTopLayer().addActor(selectedImg);
		// Hint markers copy the selection marker's 75-unit scaled size, so all three line up the
		// same way on a cell.
		hintCell1 = UIUtils.createImage("cellselect", "cellselect");
		hintCell1.setWidth(75 * ResourceHolder.get().cellScale);
		hintCell1.setHeight(selectedImg.getWidth());
		hintCell1.setOriginX(selectedImg.getWidth() / 2);
		hintCell1.setOriginY(selectedImg.getHeight() / 2);
		hintCell1.setVisible(false);
		hintCell1.setTouchable(Touchable.disabled);
		getTopLayer().addActor(hintCell1);

		hintCell2 = UIUtils.createImage("cellselect", "cellselect");
		hintCell2.setWidth(75 * ResourceHolder.get().cellScale);
		hintCell2.setHeight(selectedImg.getWidth());
		hintCell2.setOriginX(selectedImg.getWidth() / 2);
		hintCell2.setOriginY(selectedImg.getHeight() / 2);
		hintCell2.setVisible(false);
		hintCell2.setTouchable(Touchable.disabled);
		getTopLayer().addActor(hintCell2);
		// Created here, before init, because initScore places its labels from timerBar's position.
		timerBar = new TimerBar(125 * TnE.scaleX(), 20 * TnE.scaleY(), 100);
		particleEffects = new Array<ParticleEffect>();
	}

	public ParticleEffect addEffect(float x, float y)
	{
		// Builds a new effect from the shared "starParticle" asset; update advances it and drops
		// it once complete, and render draws it.
		ParticleEffect eff = new ParticleEffect(TnE.particle("starParticle"));
		eff.start();
		eff.setDuration(500);
		eff.setPosition(x, y);
		particleEffects.add(eff);
		return eff;
	}

	private void initScore()
	{
		Label lblScoreText = new Label("SCORE", new Label.LabelStyle(TnE.font("feast32"), TnE.color("pink")));
		lblScoreText.setAlignment(Align.center);
		getTopLayer().addActor(lblScoreText);
		lblScore = new Label("" + score, new Label.LabelStyle(TnE.font("feast32"), Color.WHITE));
		lblScore.setAlignment(Align.center);
		getTopLayer().addActor(lblScore);
		lblScoreText.setWidth(125 * TnE.scaleX());
		lblScoreText.setHeight(30 * TnE.scaleY());
		lblScoreText.setX(5 * TnE.scaleX());
		// Stacks the SCORE caption under the timer bar and the value under the caption, 10 scaled
		// units apart; this needs timerBar to be placed first.
		lblScoreText.setY(timerBar.getY() - lblScoreText.getHeight() - 10 * TnE.scaleY());
		lblScore.setWidth(130 * TnE.scaleX());
		lblScore.setHeight(30 * TnE.scaleY());
		lblScore.setX(5 * TnE.scaleX());
		lblScore.setY(lblScoreText.getY() - lblScore.getHeight() - 10 * TnE.scaleY());
	}

	@Override
	public void init()
	{
		CustomImage bg = new CustomImage(new TextureRegion(TnE.texture("bgTexture")));
		bg.setWidth(TnE.screenWidth());
		bg.setHeight(TnE.screenHeight());
		bg.setX(0);
		bg.setY(0);
		getBottomLayer().addActor(bg);

		CustomImage panelBg = UIUtils.createImage("panelbg", "panelbg");
		panelBg.setWidth(PANEL_WIDTH);
		panelBg.setHeight(PANEL_HEIGHT);
		panelBg.setX(START_X);
		panelBg.setY((TnE.screenHeight() - panelBg.getHeight()) / 2);
		// Keeps LIGHT_GRAY's colour but drops alpha to 0.4 so the background shows through the
		// panel.
		panelBg.getColor().set(Color.LIGHT_GRAY.r, Color.LIGHT_GRAY.g, Color.LIGHT_GRAY.b, 0.4f);
		getBottomLayer().addActor(panelBg);
		// Order matters: initTimerBar must run before initScore, which reads the bar's Y, and
		// initGame runs last once all the UI exists.
		initMode();
		initLevelLabel();
		initTimerBar();
		initScore();
		initHint();
		initPause();
		initGame();
		TnE.getActionResolver().hideAds();
	}

	/**
	 * Empty here; init calls it before the other layout steps.
	 */
	protected void initMode()
	{

	}

	private void initPause()
	{
		CustomButton pauseBtn = UIUtils.createButton("pausebtn", "pausebtn");
		pauseBtn.setWidth(125 * TnE.scaleX());
		pauseBtn.setHeight(50 * TnE.scaleY());
		pauseBtn.setX(5 * TnE.scaleX());
		pauseBtn.setY(20 * TnE.scaleY());
		pauseBtn.setClickListener(new ClickListener()
		{

			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// Pauses the engine as Back does; doPause opens the popup through pause(true).
				TnE.doPause();
			}
		});
		getTopLayer().addActor(pauseBtn);
	}

	private void initHint()
	{
		btnHint = UIUtils.createButton("hintbg", "hintbg");
		btnHint.setWidth(125 * TnE.scaleX());
		btnHint.setHeight(50 * TnE.scaleY());
		btnHint.setX(5 * TnE.scaleX());
		btnHint.setY(80 * TnE.scaleY());
		btnHint.setClickListener(new ClickListener()
		{

			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				onHint();
			}
		});
		getTopLayer().addActor(btnHint);
		CustomImage hintIcon = UIUtils.createImage("hint", "hint");
		hintIcon.setX(btnHint.getX() + 10 * TnE.scaleX());
		hintIcon.setY(btnHint.getY() + (btnHint.getHeight() - hintIcon.getHeight()) / 2);
		// The icon and the count lie over the button, so they let its clicks through.
		hintIcon.setTouchable(Touchable.disabled);
		getTopLayer().addActor(hintIcon);
		lblNumHint = new Label("" + numHint, new Label.LabelStyle(TnE.font("feast32"), new Color(0.25490198f, 0.29803923f, 0.74509805f, 1)));
		lblNumHint.setWidth(60 * TnE.scaleX());
		lblNumHint.setHeight(btnHint.getHeight());
		lblNumHint.setX(btnHint.getX() + btnHint.getWidth() / 2 + 10 * TnE.scaleX());
		lblNumHint.setY(btnHint.getY());
		lblNumHint.setTouchable(Touchable.disabled);
		getTopLayer().addActor(lblNumHint);
	}

	private void onHint()
	{
		// findTwin gives a swappable pair to highlight, or null; with null nothing is shown and no
		// score is taken, yet a hint is still used.
		SwapInfo swap = BoardUtils.findTwin(board);
		if (swap != null)
		{
			final CellActor c1 = cells[swap.x1][swap.y1];
			final CellActor c2 = cells[swap.x2][swap.y2];
			hintCell1.setX(c1.getX() + (c1.getWidth() - hintCell1.getWidth()) / 2);
			hintCell1.setY(c1.getY() + (c1.getHeight() - hintCell1.getHeight()) / 2);
			hintCell1.setVisible(true);
			TnE.getFlashObjectManager().addObj(hintCell1, new Color[]{TnE.color("light_red"), TnE.color("light_yellow")}, 0.4f);
			hintCell2.setX(c2.getX() + (c2.getWidth() - hintCell2.getWidth()) / 2);
			hintCell2.setY(c2.getY() + (c2.getHeight() - hintCell2.getHeight()) / 2);
			hintCell2.setVisible(true);
			TnE.getFlashObjectManager().addObj(hintCell2, new Color[]{TnE.color("light_red"), TnE.color("light_yellow")}, 0.4f);
			// Hides the hint markers after a delay of 5000 on the tween manager's clock, unless
			// onClearMatch clears them first.
			Tween.call(new TweenCallback()
			{

				@Override
				public void onEvent(int type, BaseTween<?> source)
				{
					clearHint();
				}
			}).delay(5000).start(TnE.getTweenManager());
			score -= 30;
			lblScore.setText(score + "");
		}
		// Counts down even when no pair was found; at 0 the button is greyed and loses its
		// listener, so further presses do nothing.
		numHint--;
		if (numHint <= 0)
		{
			btnHint.getColor().set(Color.GRAY);
			btnHint.setClickListener(null);
		}
		lblNumHint.setText("" + numHint);
	}

	private void clearHint()
	{
		// Stops the flashing before hiding, for both markers.
		TnE.getFlashObjectManager().removeObj(hintCell1);
		hintCell1.setVisible(false);
		TnE.getFlashObjectManager().removeObj(hintCell2);
		hintCell2.setVisible(false);
	}

	public void initGame()
	{
	}

	public void initLevelLabel()
	{

	}

	protected void initTimerBar()
	{

	}

	@Override
	public void update(float delta)
	{
		super.update(delta);
		// Removing an item shifts the rest down, so i and the cached size drop by one to visit the
		// item that moved into the slot.
		int numParticle = particleEffects.size;
		for (int i = 0; i < numParticle; i++)
		{
			particleEffects.get(i).update(delta);
			if (particleEffects.get(i).isComplete())
			{
				particleEffects.removeIndex(i);
				i--;
				numParticle--;
			}
		}
	}

	@Override
	public void pause(boolean isFramework)
	{
		super.pause(isFramework);
		// No pause popup once the game is over or the level is done; the engine pause from super
		// still happens.
		if (gameState != GameStateEnum.gameOver && gameState != GameStateEnum.levelFinish)
		{
			TnE.getActionResolver().showAds();
			isPause = true;
			PopupLayer popup = new PausePopup();
			popup.setCloseListener(new PopupLayer.PopupCloseListener()
			{

				@Override
				public void onPopupClose(int id)
				{
					switch (id)
					{
					case 1: // Resume
						TnE.getActionResolver().hideAds();
						resume();
						break;
					// Puts the state in waitProcessing before switching screens so no cell click
					// is handled during the change.
					case 2: // back to menu
						resume();
						gameState = GameStateEnum.waitProcessing;
						TnE.setMainScene(new MenuScreen());
						break;
					}
				}
			});
			TnE.openPopup(popup);
		}
	}

	public void resume()
	{
		// Only acts after this screen opened its own popup, so a second call or a call with no
		// popup does nothing.
		if (isPause)
		{
			TnE.closePopup();
			// Resumes the engine only if it is still paused.
			if (TnE.isPause())
			{
			    TnE.doResume();
			}
			isPause = false;
		}
	}

	/**
	 * Clears the current pair: selectedCell1 and selectedCell2 must both be set, as the click
	 * handler leaves them after a path is drawn.
	 */
	public void onClearMatch()
	{
		if(TnE.isSoundOn())
		{
			TnE.getSoundManager().playSound("sndMatch");
		}
		gameState = GameStateEnum.waitProcessing;
		final CellActor cell1 = selectedCell1;
		final CellActor cell2 = selectedCell2;
		// Shrinks and fades both cells together over 200; the stars start at 10 and the board
		// update at 210, just after the fade.
		Timeline.createParallel().push(Tween.to(cell1, ActorAccessor.SCALE_XY, 200).target(0, 0)).push(Tween.to(cell1, ActorAccessor.OPACITY, 200).target(0))
				.push(Tween.to(cell2, ActorAccessor.SCALE_XY, 200).target(0, 0)).push(Tween.to(cell2, ActorAccessor.OPACITY, 200).target(0)).beginParallel().start(TnE.getTweenManager());
		Tween.call(new TweenCallback()
		{
			@Override
			public void onEvent(int type, BaseTween<?> source)
			{
				addEffect(cell1.getX() + cell1.getOriginX(), cell1.getY() + cell1.getOriginY());
				addEffect(cell2.getX() + cell2.getOriginX(), cell2.getY() + cell2.getOriginY());
			}
		}).delay(10).start(TnE.getTweenManager());

		Tween.call(new TweenCallback()
		{
			@Override
			public void onEvent(int type, BaseTween<?> source)
			{
				// Restores scale and colour while hidden so the actors look normal if they are
				// shown again.
				cell1.setVisible(false);
				cell1.setScaleX(1);
				cell1.setScaleY(1);
				cell1.getColor().set(1, 1, 1, 1);
				cell2.setVisible(false);
				cell2.setScaleX(1);
				cell2.setScaleY(1);
				cell2.getColor().set(1, 1, 1, 1);
				// Clears the model at the same time the actors hide; this reads the selection
				// fields, so they must not change during the 210 delay.
				board.cells[selectedCell1.row][selectedCell1.col] = 0;
				board.cells[selectedCell2.row][selectedCell2.col] = 0;
				selectedCell1 = null;
				selectedCell2 = null;
				onAddScore(20);
				gameState = GameStateEnum.afterClearMatch;
			}
		}).delay(210).start(TnE.getTweenManager());
		// Starts the line fade and hint removal at once, in parallel with the cell tweens.
		clearPath();
		clearHint();
	}

	public void onAddScore(int addScore)
	{
		score += addScore;
		lblScore.setText("" + score);
	}

	public void onFixBoard()
	{
	}

	/**
	 * Sets waitProcessing first so clicks are blocked while the repair animates; without a needed
	 * repair it returns straight to waitInput.
	 */
	protected void onRepaireBoard()
	{
		gameState = GameStateEnum.waitProcessing;
		if(BoardUtils.isNeedRepair(board))
		{
		   Timeline dimTimeline    = Timeline.createParallel();
	      Timeline restoreTimeline = Timeline.createParallel();
	      for (int i = 0; i < 9; i++)
	      {
	         for (int j = 0; j < 12; j++)
	         {
	            // Only visible cells fade, so cleared cells stay hidden.
	            if (i > 0 && i <= Constant.ROW && j > 0 && j <= Constant.COL && cells[i][j].isVisible())
	            {
	               dimTimeline.push(Tween.to(cells[i][j], ActorAccessor.OPACITY, 100).target(0.4f));
	               restoreTimeline.push(Tween.to(cells[i][j], ActorAccessor.OPACITY, 100).target(1));
	            }
	         }
	      }
         // Closes each parallel group so the sequence plays the dim, 100 long, and then the
         // restore, 100 long.
         dimTimeline.beginParallel().end();
         restoreTimeline.beginParallel().end();
         Timeline.createSequence().push(dimTimeline).push(restoreTimeline).start(TnE.getTweenManager());
	      // Runs at 120, during the restore, so the swap happens while the cells are near their
	      // dimmed look.
	      Tween.call(new TweenCallback()
	      {
	         @Override
	         public void onEvent(int type, BaseTween<?> source)
	         {
	            SwapInfo swap = BoardUtils.repareMatrix(board);
	            CellActor cell1 = cells[swap.x1][swap.y1];
	            CellActor cell2 = cells[swap.x2][swap.y2];
	            int type1 = cell1.type;
	            int type2 = cell2.type;
	            // Swaps the shown types and the model values of the two cells returned by
	            // repareMatrix, keeping actors and model in step.
	            cell1.setType(selectedImagePack.toString(), type2);
	            cell2.setType(selectedImagePack.toString(), type1);
	            int oldData = board.cells[swap.x1][swap.y1];
	            board.cells[swap.x1][swap.y1] = board.cells[swap.x2][swap.y2];
	            board.cells[swap.x2][swap.y2] = oldData;
	         }
	      }).delay(120).start(TnE.getTweenManager());
	      Tween.call(new TweenCallback()
         {
            @Override
            public void onEvent(int type, BaseTween<?> source)
            {
               // Gives input back at 220, after the 200 of dimming and restoring.
               gameState = GameStateEnum.waitInput;
            }
         }).delay(220).start(TnE.getTweenManager());
		} else
		{
		   gameState = GameStateEnum.waitInput;
		}
	}

	public float getBonus()
	{
		// Five points per unit of remaining time, e.g. 12 remaining gives 60.
		return timerBar.getRemain() * 5;
	}

	public void onLevelFinish()
	{
	}

	public void onGameOver()
	{
	}

	@Override
	public void hide()
	{
		// Removes the "Light_Event" updatable that show added under the same key.
		TnE.removeUpdatable("Light_Event");
	}

	@Override
	public void show()
	{
		TnE.addUpdatable("Light_Event", new LightEvent(getTopLayer()));
	}

	private void selectCell(CellActor cell)
	{
		// Centres the larger marker on the cell, so its offset is negative when the marker is
		// wider than the cell.
		selectedImg.setX(cell.getX() + (cell.getWidth() - selectedImg.getWidth()) / 2);
		selectedImg.setY(cell.getY() + (cell.getHeight() - selectedImg.getHeight()) / 2);
		selectedImg.setTouchable(Touchable.disabled);
		selectedImg.setVisible(true);
		TnE.getFlashObjectManager().addObj(selectedImg, new Color[] { TnE.color("light_red"), TnE.color("light_yellow") }, 0.4f);
	}

	private void clearSelect()
	{
		selectedImg.setVisible(false);
		TnE.getFlashObjectManager().removeObj(selectedImg);
	}

	@Override
	public void render(float delta)
	{
		super.render(delta);
		TnE.getBatch().begin();
		// Drawn after super.render in its own batch pass, so the stars appear over the stage
		// layers.
		for (int i = 0; i < particleEffects.size; i++)
		{
			particleEffects.get(i).draw(TnE.getBatch());
		}
		TnE.getBatch().end();
	}

	@Override
	public boolean onKeyDown(int keycode)
	{
		// Back and Escape go through TnE.doPause, the same path as the pause button, and the key
		// still goes on to super.
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE)
		{
			TnE.doPause();
		}
		return super.onKeyDown(keycode);
	}

	@Override
	public boolean isAutoResume()
	{
		// Returns false; resuming goes through the pause popup's Resume choice, which calls
		// resume.
		return false;
	}

	private ClickListener	cellClickListener	= new ClickListener()
													{

														@Override
														public void clicked(InputEvent event, float x, float y)
														{
															// Takes clicks only in waitInput and moves to
															// waitProcessing at once, so a second click during
															// handling or animation is ignored.
															if (gameState == GameStateEnum.waitInput)
															{
																gameState = GameStateEnum.waitProcessing;
																CellActor cell = (CellActor) event.getListenerActor();
																// First click: mark the cell and wait for the
																// second.
																if (selectedCell1 == null)
																{
																   if(TnE.isSoundOn())
																   {
																      TnE.getSoundManager().playSound("sndSelect");   
																   }
																	selectedCell1 = cell;
																	selectCell(cell);
																	gameState = GameStateEnum.waitInput;
																} else
																{
																	selectedCell2 = cell;
																	// A second click on the same cell, on a different
																	// type, or on a pair with no path clears the
																	// selection; that click never becomes a new first
																	// choice.
																	if (selectedCell1 == selectedCell2)
																	{
                                                                       if(TnE.isSoundOn())
                                                                      {
                                                                         TnE.getSoundManager().playSound("sndSelect");   
                                                                      }
																		clearSelect();
																		selectedCell1 = null;
																		selectedCell2 = null;
																		gameState = GameStateEnum.waitInput;
																	} else if (selectedCell1.type == selectedCell2.type)
																	{
																		Cell c1 = new Cell(selectedCell1.row, selectedCell1.col);
																		Cell c2 = new Cell(selectedCell2.row, selectedCell2.col);
																		// getPaths returns the cells the link passes
																		// through, or null when none joins the two.
																		Array<Cell> path = BoardUtils.getPaths(board, c1, c2);
																		if (path != null)
																		{
																			// Both selections stay set after the path is drawn,
																			// for onClearMatch to use once the state reaches
																			// drawPathFinish.
																			clearSelect();
																			drawPath(path);
																		} else
																		{
                                                                           if(TnE.isSoundOn())
                                                                          {
                                                                             TnE.getSoundManager().playSound("sndSelect");   
                                                                          }
																			clearSelect();
																			selectedCell1 = null;
																			selectedCell2 = null;
																			gameState = GameStateEnum.waitInput;
																		}
																	} else
																	{
																	   if(TnE.isSoundOn())
                                                                      {
                                                                         TnE.getSoundManager().playSound("sndSelect");   
                                                                      }
																		clearSelect();
																		selectedCell1 = null;
																		selectedCell2 = null;
																		gameState = GameStateEnum.waitInput;
																	}
																}
															}
														}
													};

	private void drawPath(Array<Cell> points)
	{
		// Draws one line per pair of neighbouring path points, so n points give n - 1 lines, each
		// fading in over 200.
		for (int i = 0; i < points.size - 1; i++)
		{
			Cell startCell = points.get(i);
			Cell endCell = points.get(i + 1);
			final Line l = newLine(startCell, endCell);
			l.setOpacity(0);
			lines.add(l);
			getTopLayer().addActor(l);
			Tween.to(l, ActorAccessor.OPACITY, 200).target(1).start(TnE.getTweenManager());
		}
		Tween.call(new TweenCallback()
		{
			@Override
			public void onEvent(int type, BaseTween<?> source)
			{
				// Set at 220, after the 200 fade-in, so drawPathFinish means the lines are fully
				// shown.
				gameState = GameStateEnum.drawPathFinish;
			}
		}).delay(220).start(TnE.getTweenManager());
	}

	protected void clearPath()
	{
		// Each line is removed from the layer only when its 200 fade-out ends.
		for (final Line l : lines)
		{
			Tween.to(l, ActorAccessor.OPACITY, 200).target(0).setCallback(new TweenCallback()
			{
				@Override
				public void onEvent(int type, BaseTween<?> source)
				{
					getTopLayer().removeActor(l);
				}
			}).start(TnE.getTweenManager());
		}
		// Empties the list at once, so lines drawn next are not faded by this call.
		lines.clear();
	}

	private Line newLine(Cell cell1, Cell cell2)
	{
		Line l = new Line();
		float y1;
		// Row 0 is the ring above the panel, drawn 5 scaled units over its top edge.
		if (cell1.row == 0)
		{
			y1 = START_Y + 5 * TnE.scaleY();
		} else if (cell1.row == 8)
		{
			// The bottom ring row, 8, is drawn near the screen bottom, 5 scaled units up.
			y1 = 5 * TnE.scaleY();
		} else
		{
			// Centre of the row, e.g. with CELL_SIZE 50 row 2 gives START_Y - 75, midway through
			// the cell that spans START_Y - 100 to START_Y - 50.
			y1 = START_Y - CELL_SIZE * (cell1.row - 1) - CELL_SIZE / 2;
		}
		float x1;
		if (cell1.col == 0)
		{
			// Column 0 lies left of the panel and column 11 right of it, so a path round the
			// outside draws just beyond the panel edges.
			x1 = START_X - 10 * TnE.scaleX();
		} else if (cell1.col == 11)
		{
			x1 = START_X + PANEL_WIDTH + 3 * TnE.scaleX();
		} else
		{
			// Centre of the column: with CELL_SIZE 50, column 3 gives START_X + 125.
			x1 = START_X + CELL_SIZE * (cell1.col - 1) + CELL_SIZE / 2;
		}
		float y2;
		if (cell2.row == 0)
		{
			y2 = START_Y + 5 * TnE.scaleY();
		} else if (cell2.row == 8)
		{
			y2 = 5 * TnE.scaleY();
		} else
		{
			y2 = START_Y - CELL_SIZE * (cell2.row - 1) - CELL_SIZE / 2;
		}
		float x2;
		if (cell2.col == 0)
		{
			x2 = START_X - 10 * TnE.scaleX();
		} else if (cell2.col == 11)
		{
			x2 = START_X + PANEL_WIDTH + 3 * TnE.scaleX();
		} else
		{
			x2 = START_X + CELL_SIZE * (cell2.col - 1) + CELL_SIZE / 2;
		}
		l.setPosition(x1, y1, x2, y2);
		l.getColor().set(Color.YELLOW);
		return l;
	}
}
