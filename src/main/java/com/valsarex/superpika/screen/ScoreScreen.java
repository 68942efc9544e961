/*
 * Shows two stored score lists side by side. The left half lists ScoreManager's classicScores
 * under the "endlessmode" image, and the right half lists taskScores under the "classicmode"
 * image. Everything is built once in init; back or escape returns to the menu.
 */
package com.valsarex.superpika.screen;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.valsarex.superpika.res.ScoreManager;
import com.caldador.engine.StageScreen;
import com.caldador.engine.TnE;
import com.caldador.engine.transition.TransitionType;
import com.caldador.engine.ui.CustomImage;
import com.caldador.engine.ui.UIUtils;

public class ScoreScreen extends StageScreen {

	@Override
	public void init() {
		CustomImage bg = new CustomImage(new TextureRegion(TnE.texture("bgTexture")));
		bg.setWidth(TnE.screenWidth());
		bg.setHeight(TnE.screenHeight());
		bg.setX(0);
		bg.setY(0);
		getBottomLayer().addActor(bg);

		CustomImage classicMode = UIUtils.createImage("endlessmode","endlessmode");
		classicMode.setX(10 * TnE.scaleX());
		classicMode.setY(TnE.screenHeight() - classicMode.getHeight() - 10	* TnE.scaleY());
		getMiddleLayer().addActor(classicMode);
		// *****Ve table hien thi diem
		Table classicWindow = new Table();
		// Each table takes half the screen width and the height left below its header image minus
		// 5 px; align(top) keeps rows starting at the top.
		classicWindow.setWidth(TnE.screenWidth() / 2);
		classicWindow.setHeight(TnE.screenHeight() - classicMode.getHeight() - 5);
		classicWindow.setX(0);
		classicWindow.setY(0);
		classicWindow.align(Align.top);
		classicWindow.row();
		// The Date column gets at least a quarter of the screen width plus 10 px of padding, which
		// pushes the Score column to the right.
		classicWindow.add(new Label("Date", new Label.LabelStyle(TnE.font("debussy26"), Color.WHITE))).minWidth(
				(int) TnE.screenWidth() / 4).padRight(10).align(Align.left);
		classicWindow.add(new Label("Score", new Label.LabelStyle(TnE.font("debussy26"), Color.WHITE)));

		// One row is added per stored entry, in list order, with the date formatted by dateToStr.
		// An empty list leaves only the header row.
		for (int i = 0; i < ScoreManager.get().classicScores.size; i++) {
			ScoreManager.ScoreInfo info = ScoreManager.get().classicScores.get(i);
			classicWindow.row();
			classicWindow.add(
					new Label(ScoreManager.get().dateToStr(info.date), new Label.LabelStyle(TnE.font("debussy26"),
							Color.PINK))).padRight(10).align(Align.left);
			classicWindow.add(new Label("" + info.score, new Label.LabelStyle(TnE.font("debussy26"), Color.MAGENTA)));
		}
		getBottomLayer().addActor(classicWindow);
		// **** End classic max score***
		
		CustomImage taskMode = UIUtils.createImage("classicmode","classicmode");
		taskMode.setX(TnE.screenWidth() - taskMode.getWidth() - 10	* TnE.scaleX());
		taskMode.setY(TnE.screenHeight() - taskMode.getHeight() - 10	* TnE.scaleY());
		getMiddleLayer().addActor(taskMode);
		// *****Ve table hien thi diem
		Table taskWindow = new Table();
		taskWindow.setWidth(TnE.screenWidth() / 2);
		taskWindow.setHeight(TnE.screenHeight() - taskMode.getHeight() - 5);
		// The second table starts at the horizontal midpoint, so the two halves do not overlap.
		taskWindow.setX(TnE.screenWidth() / 2);
		taskWindow.setY(0);
		taskWindow.align(Align.top);
		taskWindow.row();
		taskWindow.add(new Label("Date", new Label.LabelStyle(TnE.font("debussy26"), Color.WHITE))).minWidth(
				(int) TnE.screenWidth() / 4).padRight(10).align(Align.left);
		taskWindow.add(new Label("Score", new Label.LabelStyle(TnE.font("debussy26"), Color.WHITE)));

		for (int i = 0; i < ScoreManager.get().taskScores.size; i++) {
			ScoreManager.ScoreInfo info = ScoreManager.get().taskScores.get(i);
			taskWindow.row();
			taskWindow.add(
					new Label(ScoreManager.get().dateToStr(info.date), new Label.LabelStyle(TnE.font("debussy26"),
							Color.PINK))).padRight(10).align(Align.left);
			taskWindow.add(new Label("" + info.score, new Label.LabelStyle(TnE.font("debussy26"), Color.MAGENTA)));
		}
		getBottomLayer().addActor(taskWindow);
		TnE.getActionResolver().showAds();
		// **** End Task Max Score
	}

	/**
	 * show and hide only delegate to the superclass and add no behaviour.
	 */
	@Override
	public void show() {
		super.show();
	}

	@Override
	public void hide() {
		super.hide();
	}

	
	@Override
	public boolean onKeyDown(int keycode) {
		// Back or escape returns to a new MenuScreen with a transparent transition; the key is
		// still passed on to the superclass.
		if (keycode == Keys.BACK || keycode ==  Keys.ESCAPE) {
			TnE.setMainScene(new MenuScreen(), TransitionType.Transparent);
		}
		return super.onKeyDown(keycode);
	}
}
