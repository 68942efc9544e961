/*
 * Builds the end-of-level dialog for a puzzle level. It shows the level score, the bonus and their
 * sum, and compares that sum with a high score passed in. Two buttons report a result code to the
 * popup's close listener. The constructor only stores the numbers. init lays every actor out
 * inside one group sized like a 460 by 300 scaled background, then slides that group from the top
 * of the screen to the centre.
 */
package com.valsarex.superpika.popup;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.caldador.engine.PopupLayer;
import com.caldador.engine.TnE;
import com.caldador.engine.tween.ActorAccessor;
import com.caldador.engine.ui.CustomButton;
import com.caldador.engine.ui.CustomImage;
import com.caldador.engine.ui.TweenableGroup;
import com.caldador.engine.ui.UIUtils;

public class PuzzleLevelFinishPopup extends PopupLayer {
	/**
	 * These are set once in the constructor and only read afterwards by init.
	 */
	int score, bonus, total, highScore;

	public PuzzleLevelFinishPopup(int score, int bonus, int highScore, boolean finished) {
		this.score = score;
		this.bonus = bonus;
		// Total is computed once here, for example score 100 and bonus 20 give 120, and init
		// compares it with highScore.
		this.total = score + bonus;
		this.highScore = highScore;
	}

	@Override
	public void init() {
		TweenableGroup group = new TweenableGroup();
		group.setWidth(460 * TnE.scaleX());
		group.setHeight(300 * TnE.scaleY());
		// The origin sits at the group's centre, so any scale or rotation applied to the group
		// pivots on its middle.
		group.setOriginX(group.getWidth() / 2);
		group.setOriginY(group.getHeight() / 2);
		group.setX((TnE.screenWidth() - group.getWidth()) / 2);
		// Y equals the screen height, and scene2d Y grows upward, so the group starts just above
		// the visible area until the tween at the end of init moves it down.
		group.setY(TnE.screenHeight());

		CustomImage bg = UIUtils.createImageFromTexture("bg", "dlgTexture");
		bg.setWidth(460 * TnE.scaleX());
		bg.setHeight(300 * TnE.scaleY());
		group.addActor(bg);

		CustomImage gameOver;
		// A positive bonus picks the congratulation header, and zero or a negative bonus picks the
		// game-over one. Both are placed 20 from the left and 10 below the group's top edge, and
		// the labels below hang off this header's Y.
		if (bonus > 0) {
			gameOver = UIUtils.createImage("congrat", "congrat");
			gameOver.setX(20 * TnE.scaleX());
			gameOver.setY(bg.getHeight() - gameOver.getHeight() - 10 * TnE.scaleY());
			group.addActor(gameOver);
		} else {
			gameOver = UIUtils.createImage("gameover", "gameover");
			gameOver.setX(20 * TnE.scaleX());
			gameOver.setY(bg.getHeight() - gameOver.getHeight() - 10 * TnE.scaleY());
			group.addActor(gameOver);
		}

		Label lblScore = new Label("Score: " + score, new Label.LabelStyle(TnE.font("feast32"), new Color(155 / 255f, 0,
				0, 1)));
		lblScore.setWidth(group.getWidth() / 2);
		lblScore.setHeight(30 * TnE.scaleY());
		lblScore.setX(80 * TnE.scaleX());
		// Subtracting the label height and a 15 gap puts the label below the header; bonus and
		// total repeat this from the label above them, forming one left column.
		lblScore.setY(gameOver.getY() - lblScore.getHeight() - 15 * TnE.scaleY());
		// 8 = left aligned
		lblScore.setAlignment(Align.left);
		group.addActor(lblScore);

		Label lblHighSocre = null;
		// The high score label is only built when a high score above zero exists, so the later
		// else branch must check it for null.
		if (highScore > 0) {
			lblHighSocre = new Label("High Score \n " + highScore, new Label.LabelStyle(TnE.font("feast22"),
					TnE.color("pink")));
			lblHighSocre.setWidth(group.getWidth() / 2 - 20 * TnE.scaleX());
			lblHighSocre.setHeight(40 * TnE.scaleY());
			lblHighSocre.setX(group.getWidth() / 2 + 10 * TnE.scaleX());
			lblHighSocre.setY(gameOver.getY() - lblHighSocre.getHeight() - 80 * TnE.scaleY());
			lblHighSocre.setAlignment(Align.center);
			group.addActor(lblHighSocre);
		}

		// The comparison is strict, so a total equal to the old high score gets no badge. With
		// score 100, bonus 20 and highScore 110, 120 > 110 shows the badge at top right and keeps
		// the label 80 below the header. With highScore 130 there is no badge and the label moves
		// up to 50 below.
		if (total > highScore) {
			CustomImage imgHighScore = UIUtils.createImage("newhighscore", "newhighscore");
			imgHighScore.setX(group.getWidth() - imgHighScore.getWidth() - 10 * TnE.scaleX());
			imgHighScore.setY(group.getHeight() - imgHighScore.getHeight() - 30 * TnE.scaleY());
			group.addActor(imgHighScore);
			// The badge is handed to the engine's flash manager with two colours, orange and
			// white, and 0.5.
			TnE.getFlashObjectManager().addObj(imgHighScore, new Color[] { Color.ORANGE, Color.WHITE }, 0.5f);
		} else if (lblHighSocre != null) {
			lblHighSocre.setY(gameOver.getY() - lblHighSocre.getHeight() - 50 * TnE.scaleY());
			lblHighSocre.setX(group.getWidth() / 2 + 10 * TnE.scaleX());
		}

		Label lblBonus = new Label("Bonus: " + bonus, new Label.LabelStyle(TnE.font("feast32"), new Color(155 / 255f, 0, 0,
				1)));
		lblBonus.setWidth(group.getWidth() / 2);
		lblBonus.setHeight(30 * TnE.scaleY());
		lblBonus.setX(80 * TnE.scaleX());
		lblBonus.setY(lblScore.getY() - lblBonus.getHeight() - 15 * TnE.scaleY());
		lblBonus.setAlignment(Align.left);
		group.addActor(lblBonus);

		Label lblTotal = new Label("Total: " + total, new Label.LabelStyle(TnE.font("feast32"), Color.RED));
		lblTotal.setWidth(group.getWidth() / 2);
		lblTotal.setHeight(30 * TnE.scaleY());
		lblTotal.setX(80 * TnE.scaleX());
		lblTotal.setY(lblBonus.getY() - lblTotal.getHeight() - 15 * TnE.scaleY());
		lblTotal.setAlignment(Align.left);
		group.addActor(lblTotal);

		CustomButton btnMenu = UIUtils.createButton("menubtn", "menubtn");
		btnMenu.setX(40 * TnE.scaleX());
		btnMenu.setY(20 * TnE.scaleY());
		// Menu reports close code 2 and the other button reports code 1; callers tell the choices
		// apart only by this number, and a click does nothing when no close listener is set.
		btnMenu.setClickListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (closeListener != null) {
					closeListener.onPopupClose(2);
				}
			}
		});
		group.addActor(btnMenu);

		CustomButton btnNext = UIUtils.createButton("replaybtn", "nextbtn");
		btnNext.setX(group.getWidth() - btnNext.getWidth() - 40 * TnE.scaleX());
		btnNext.setY(20 * TnE.scaleY());
		btnNext.setClickListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (closeListener != null) {
					closeListener.onPopupClose(1);
				}
			}
		});
		group.addActor(btnNext);

		// The group must be on the layer before the tween starts so that it is drawn while it
		// moves.
		this.getBottomLayer().addActor(group);

		// Both X and Y move to the screen centre over 500 units of the tween manager's time with
		// cubic ease in and out; X is already centred, so only Y changes.
		Tween.to(group, ActorAccessor.POSITION_XY, 500).target((TnE.screenWidth() - group.getWidth()) / 2, (TnE.screenHeight() - group.getHeight()) / 2).ease(Cubic.INOUT).start(TnE.getTweenManager());
	}

}
