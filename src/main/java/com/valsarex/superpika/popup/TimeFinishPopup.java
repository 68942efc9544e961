/*
 * Builds and shows the end-of-round dialog that reports score, bonus and their total, and offers a
 * menu button and a replay button. The constructor only stores the numbers; init builds the whole
 * actor tree in a TweenableGroup and slides it down to the screen centre, so init must run before
 * anything is visible. Layout works top-down from the header image: each label's Y is taken from
 * the actor above it. The choice of header, the high-score label and the new-high-score badge all
 * depend on bonus, highScore and total. A button press reports a code to the inherited
 * closeListener. hide clears the flash manager that init registers the badge with.
 */
package com.valsarex.superpika.popup;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.caldador.engine.PopupLayer;
import com.caldador.engine.TnE;
import com.caldador.engine.tween.ActorAccessor;
import com.caldador.engine.ui.CustomButton;
import com.caldador.engine.ui.CustomImage;
import com.caldador.engine.ui.TweenableGroup;
import com.caldador.engine.ui.UIUtils;

public class TimeFinishPopup extends PopupLayer{
	int score;
	int bonus;
	int total;
	int highScore;
	
	public TimeFinishPopup(int score, int bonus, int highScore){
		this.score = score;
		this.bonus = bonus;
		// The total is fixed here, so later changes to score or bonus do not update it; for
		// example, score 120 and bonus 30 give a total of 150.
		this.total = score + bonus;
		this.highScore = highScore;
	}
	
	@Override
	public void init() {		
		final TweenableGroup dlgGroup = new TweenableGroup();
		
		dlgGroup.setWidth(460*TnE.scaleX());
		dlgGroup.setHeight(300*TnE.scaleY());
		// The origin is set to the group's centre, so any scale or rotation tween on the group
		// turns around its middle rather than its corner.
		dlgGroup.setOriginX(dlgGroup.getWidth()/2);
		dlgGroup.setOriginY(dlgGroup.getHeight()/2);
		dlgGroup.setX((TnE.screenWidth() - dlgGroup.getWidth())/2);
		// Y grows upward, so placing the bottom edge at screenHeight starts the dialog just above
		// the visible area; the tween at the end then moves it in.
		dlgGroup.setY(TnE.screenHeight());
		
		CustomImage bg = UIUtils.createImageFromTexture("bg", "dlgTexture");
		bg.setWidth(460*TnE.scaleX());
		bg.setHeight(300*TnE.scaleY());
		dlgGroup.addActor(bg);
		
		CustomImage gameOver;
		// A positive bonus shows the "congrat" header; otherwise "gameover" is shown with a larger
		// left offset. Either way, gameOver is what the score and high-score labels are positioned
		// from.
		if(bonus>0){
			gameOver = UIUtils.createImage("congrat", "congrat");
			gameOver.setX(20*TnE.scaleX());
			gameOver.setY(bg.getHeight() - gameOver.getHeight() - 10*TnE.scaleY());
			dlgGroup.addActor(gameOver);
		}else{
			gameOver = UIUtils.createImage("gameover", "gameover");
			gameOver.setX(40*TnE.scaleX());
			gameOver.setY(bg.getHeight() - gameOver.getHeight() - 10*TnE.scaleY());
			dlgGroup.addActor(gameOver);
		}
		
		Label lblScore = new Label("Score: "+score, new LabelStyle(TnE.font("feast32"), new Color(0.607843137255f, 0, 0, 1)));
		lblScore.setWidth(dlgGroup.getWidth()/2);
		lblScore.setHeight(30*TnE.scaleY());
		lblScore.setX(60*TnE.scaleX());
		// Subtracting moves the label down, so the score sits 15 scaled units below the header.
		lblScore.setY(gameOver.getY() - lblScore.getHeight() - 15*TnE.scaleY());
		lblScore.setAlignment(Align.left);
		dlgGroup.addActor(lblScore);
		
		Label lblHighSocre = null;
		// A high-score label appears only when a previous high score exists (highScore > 0);
		// otherwise it stays null, which the else branch below checks.
		if(highScore > 0){			
			lblHighSocre = new Label("High Score \n "+highScore, new LabelStyle(TnE.font("feast22"), TnE.color("pink")));
			lblHighSocre.setWidth(dlgGroup.getWidth()/2 - 20*TnE.scaleX());
			lblHighSocre.setHeight(40*TnE.scaleY());
			lblHighSocre.setX(dlgGroup.getWidth()/2 + 10*TnE.scaleX());
			lblHighSocre.setY(gameOver.getY() - lblHighSocre.getHeight() - 80*TnE.scaleY());
			lblHighSocre.setAlignment(Align.center);
			dlgGroup.addActor(lblHighSocre);
		}
		
		// The badge appears only when the total strictly beats the stored high score. With total
		// 150 and highScore 140 the badge is added and the label stays 80 units below the header;
		// with total 140 no badge appears and the label moves up to 50 units below.
		if(total > highScore){
			final CustomImage imgHighScore = UIUtils.createImage("newhighscore", "newhighscore");
			imgHighScore.setX(dlgGroup.getWidth() - imgHighScore.getWidth() - 10*TnE.scaleX()); 
			imgHighScore.setY(dlgGroup.getHeight() - imgHighScore.getHeight() - 30*TnE.scaleY());
			dlgGroup.addActor(imgHighScore);
			// The badge flashes between orange and white with a 0.5 interval value; hide() clears
			// it.
			TnE.getFlashObjectManager().addObj(imgHighScore, new Color[]{Color.ORANGE, Color.WHITE}, 0.5f);
		}else{
			if(lblHighSocre != null){
				lblHighSocre.setY(gameOver.getY() - lblHighSocre.getHeight() - 50*TnE.scaleY());
				lblHighSocre.setX(dlgGroup.getWidth()/2 + 10*TnE.scaleX());
			}
		}
		Label lblBonus = new Label("Bonus: "+bonus, new LabelStyle(TnE.font("feast32"), new Color(0.607843137255f, 0, 0, 1)));
		lblBonus.setWidth(dlgGroup.getWidth()/2);
		lblBonus.setHeight(30*TnE.scaleY());
		lblBonus.setX(60*TnE.scaleX());
		// The bonus and total labels are chained below the score, each 15 scaled units lower,
		// regardless of which header or badge was chosen.
		lblBonus.setY(lblScore.getY() - lblBonus.getHeight() - 15*TnE.scaleY());
		lblBonus.setAlignment(Align.left);
		dlgGroup.addActor(lblBonus);
		
		Label lblTotal = new Label("Total: "+total, new LabelStyle(TnE.font("feast32"), Color.RED));
		lblTotal.setWidth(dlgGroup.getWidth()/2);
		lblTotal.setHeight(30*TnE.scaleY());
		lblTotal.setX(60*TnE.scaleX());
		lblTotal.setY(lblBonus.getY() - lblTotal.getHeight() - 15*TnE.scaleY());
		lblTotal.setAlignment(Align.left);
		dlgGroup.addActor(lblTotal);
		
		//add buttons
		CustomButton btnMenu = UIUtils.createButton("menubtn", "menubtn");
		btnMenu.setX(40*TnE.scaleX());
		btnMenu.setY(20*TnE.scaleY());
		btnMenu.setClickListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Code 2 is sent from the menu button and code 1 from the replay button; the
				// listener decides what each code means.
				if(closeListener != null)
					closeListener.onPopupClose(2);
			}
		});
		dlgGroup.addActor(btnMenu);
		
		CustomButton btnNext = UIUtils.createButton("replaybtn", "replaybtn");
		btnNext.setX(dlgGroup.getWidth() - btnNext.getWidth() - 40*TnE.scaleX());
		btnNext.setY(20*TnE.scaleY());
		btnNext.setClickListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(closeListener != null)
					closeListener.onPopupClose(1);				
			}			
		});
		dlgGroup.addActor(btnNext);
		
		// The group is added before the tween starts, so it is on stage, off-screen, during the
		// slide.
		getBottomLayer().addActor(dlgGroup);
		
		// slide the dialog from the top edge to the screen centre
		Tween.to(dlgGroup, ActorAccessor.POSITION_XY, 500.0f)
		.target(
				(TnE.screenWidth() - dlgGroup.getWidth()) / 2,
				(TnE.screenHeight() - dlgGroup.getHeight()) / 2)
			.ease(Cubic.INOUT).start(TnE.getTweenManager());
	}
	
	@Override
	public void hide() {
		// The parent hides the popup first, then the flash objects registered in init are cleared.
		super.hide();
		
		TnE.getFlashObjectManager().clearAll();
	}
}
