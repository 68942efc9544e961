/*
 * Builds a dialog that offers six image packs in a three by two grid and records which one the
 * player picks. Every actor is created and placed in the constructor, centred on the screen inside
 * a 450 by 340 scaled background, and init does nothing. One shared click listener maps the
 * clicked button's name to a pack enum value, stores it in selectedImagePack and reports close
 * code 1. show fades the whole dialog in through a tween timeline run by the engine's tween
 * manager.
 */
package com.valsarex.superpika.popup;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valsarex.superpika.res.ImagesManager;
import com.caldador.engine.PopupLayer;
import com.caldador.engine.TnE;
import com.caldador.engine.tween.ActorAccessor;
import com.caldador.engine.ui.CustomButton;
import com.caldador.engine.ui.CustomImage;
import com.caldador.engine.ui.TweenableGroup;
import com.caldador.engine.ui.UIUtils;

public class SelectImagePopup extends PopupLayer {
	/**
	 * This stays null until a pack button is clicked, so read it after the close listener receives
	 * code 1. A click whose button name matches none of the names below keeps the earlier value.
	 */
	public ImagesManager.ImagePackEnum selectedImagePack;

	/**
	 * These are kept as fields so show can fade them; each group holds one pack button with its
	 * caption.
	 */
	CustomImage bg;
	Label lblSelectImg;
	TweenableGroup animalsGroup;
	TweenableGroup carsGroup;
	TweenableGroup christmasGroup;
	TweenableGroup flagsGroup;
	TweenableGroup foodGroup;
	TweenableGroup holidaysGroup;

	/**
	 * One listener serves all six pack buttons, so the pack is told apart only by the button's
	 * name, which must equal one of these strings exactly.
	 */
	private ClickListener clickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// The cast assumes this listener is attached only to CustomButton actors, as the
			// constructor does; any other actor type would throw a ClassCastException here.
			CustomButton btn = (CustomButton) event.getListenerActor();
			if ("animalspack".equals(btn.name)) {
				selectedImagePack = ImagesManager.ImagePackEnum.ANIMALS;
			} else if ("carspack".equals(btn.name)) {
				selectedImagePack = ImagesManager.ImagePackEnum.CARS;
			} else if ("christmaspack".equals(btn.name)) {
				selectedImagePack = ImagesManager.ImagePackEnum.CHRISTMAS;
			} else if ("flagspack".equals(btn.name)) {
				selectedImagePack = ImagesManager.ImagePackEnum.FLAGS;
			} else if ("foodpack".equals(btn.name)) {
				selectedImagePack = ImagesManager.ImagePackEnum.FOOD;
			} else if ("holidayspack".equals(btn.name)) {
				selectedImagePack = ImagesManager.ImagePackEnum.HOLIDAYS;
			}

			// This runs on every click, even when no name matched, so the popup reports code 1
			// either way.
			if (closeListener != null) {
				closeListener.onPopupClose(1);
			}
		}
	};

	public SelectImagePopup() {
		// The background is centred on the screen, and every other actor is positioned from its X,
		// Y and size.
		bg = UIUtils.createImageFromTexture("bg", "dlgTexture");
		bg.setWidth(450 * TnE.scaleX());
		bg.setHeight(340 * TnE.scaleY());
		bg.setX((TnE.screenWidth() - bg.getWidth()) / 2);
		bg.setY((TnE.screenHeight() - bg.getHeight()) / 2);
		bg.getColor().set(1, 1, 1, 1);
		getBottomLayer().addActor(bg);

		lblSelectImg = new Label("Select Image Pack", new Label.LabelStyle(TnE.font("feast32"), TnE.color("pink")));
		lblSelectImg.setWidth(bg.getWidth() - 40 * TnE.scaleX());
		lblSelectImg.setHeight(50 * TnE.scaleY());
		// Centring on the screen also centres the label over the background, because both share
		// the screen's centre; at scale 1 the label is 410 wide, leaving 20 on each side.
		lblSelectImg.setX((TnE.screenWidth() - lblSelectImg.getWidth()) / 2);
		lblSelectImg.setY(bg.getY() + bg.getHeight() - lblSelectImg.getHeight() - 10 * TnE.scaleY());
		// 8 = left aligned
		lblSelectImg.setAlignment(Align.left);
		getBottomLayer().addActor(lblSelectImg);

		// pack 1 ANIMALS
		animalsGroup = new TweenableGroup();
		// Each pack follows one pattern. The button sits at Y 20 inside its group and the caption
		// keeps the default Y of 0, so the caption lies under the button. At scale 1 the button is
		// 80 by 75 and the group is 80 by 95.
		CustomButton animalPack = UIUtils.createButton("animalspack", "animalspack");
		animalPack.setWidth(80 * TnE.scaleX());
		animalPack.setHeight(75 * TnE.scaleX());
		animalPack.setX(0);
		animalPack.setY(20 * TnE.scaleY());
		animalPack.setClickListener(clickListener);
		animalsGroup.addActor(animalPack);

		Label animalLbl = new Label("animals", new Label.LabelStyle(TnE.font("feast22"), TnE.color("pink")));
		animalLbl.setWidth(animalPack.getWidth());
		animalLbl.setHeight(20 * TnE.scaleY());
		animalLbl.setAlignment(Align.center);
		animalsGroup.addActor(animalLbl);

		animalsGroup.setWidth(animalPack.getWidth());
		animalsGroup.setHeight(animalPack.getHeight() + animalLbl.getHeight());
		// The columns are left, centre and right of the background. At scale 1, with width 450,
		// the group X offsets are 40, (450 - 80) / 2 = 185 and 450 - 80 - 40 = 330.
		animalsGroup.setX(bg.getX() + 40 * TnE.scaleX());
		// The top row sits 40 plus the button height below the title. The bottom row uses 160, so
		// rows are 120 apart, which leaves a 25 gap between groups 95 high at scale 1.
		animalsGroup.setY(lblSelectImg.getY() - animalPack.getHeight() - 40 * TnE.scaleY());
		getBottomLayer().addActor(animalsGroup);

		// pack 2 CARS
		carsGroup = new TweenableGroup();
		CustomButton carsPack = UIUtils.createButton("carspack", "carspack");
		carsPack.setWidth(80 * TnE.scaleX());
		carsPack.setHeight(75 * TnE.scaleX());
		carsPack.setX(0);
		carsPack.setY(20 * TnE.scaleY());
		carsPack.setClickListener(clickListener);
		carsGroup.addActor(carsPack);

		Label carsLbl = new Label("cars", new Label.LabelStyle(TnE.font("feast22"), TnE.color("pink")));
		carsLbl.setWidth(carsPack.getWidth());
		carsLbl.setHeight(20 * TnE.scaleY());
		carsLbl.setAlignment(Align.center);
		carsGroup.addActor(carsLbl);

		carsGroup.setWidth(carsPack.getWidth());
		carsGroup.setHeight(carsPack.getHeight() + carsLbl.getHeight());
		// Centre column: the background's free width is split evenly on both sides of the group.
		carsGroup.setX(bg.getX() + (bg.getWidth() - carsGroup.getWidth()) / 2);
		carsGroup.setY(lblSelectImg.getY() - carsPack.getHeight() - 40 * TnE.scaleY());
		getBottomLayer().addActor(carsGroup);

		// pack 3 CHRISTMAS
		christmasGroup = new TweenableGroup();
		CustomButton christmasPack = UIUtils.createButton("christmaspack", "christmaspack");
		christmasPack.setWidth(80 * TnE.scaleX());
		christmasPack.setHeight(75 * TnE.scaleX());
		christmasPack.setX(0);
		christmasPack.setY(20 * TnE.scaleY());
		christmasPack.setClickListener(clickListener);
		christmasGroup.addActor(christmasPack);

		Label christmasLbl = new Label("christmas", new Label.LabelStyle(TnE.font("feast22"), TnE.color("pink")));
		christmasLbl.setWidth(christmasPack.getWidth());
		christmasLbl.setHeight(20 * TnE.scaleY());
		christmasLbl.setAlignment(Align.center);
		christmasGroup.addActor(christmasLbl);

		christmasGroup.setWidth(christmasPack.getWidth());
		christmasGroup.setHeight(christmasPack.getHeight() + christmasLbl.getHeight());
		// Right column: the group's right edge stays 40 inside the background's right edge.
		christmasGroup.setX(bg.getX() + bg.getWidth() - christmasGroup.getWidth() - 40 * TnE.scaleX());
		christmasGroup.setY(lblSelectImg.getY() - christmasPack.getHeight() - 40 * TnE.scaleY());
		getBottomLayer().addActor(christmasGroup);

		// pack 4 FLAGS
		flagsGroup = new TweenableGroup();
		CustomButton flagsPack = UIUtils.createButton("flagspack", "flagspack");
		flagsPack.setWidth(80 * TnE.scaleX());
		flagsPack.setHeight(75 * TnE.scaleX());
		flagsPack.setX(0);
		flagsPack.setY(20 * TnE.scaleY());
		flagsPack.setClickListener(clickListener);
		flagsGroup.addActor(flagsPack);

		Label flagsLbl = new Label("flags", new Label.LabelStyle(TnE.font("feast22"), TnE.color("pink")));
		flagsLbl.setWidth(flagsPack.getWidth());
		flagsLbl.setHeight(20 * TnE.scaleY());
		flagsLbl.setAlignment(Align.center);
		flagsGroup.addActor(flagsLbl);

		flagsGroup.setWidth(flagsPack.getWidth());
		flagsGroup.setHeight(flagsPack.getHeight() + flagsLbl.getHeight());
		flagsGroup.setX(bg.getX() + 40 * TnE.scaleX());
		// The bottom row starts here, in the same column as animals but 160 rather than 40 below
		// the title.
		flagsGroup.setY(lblSelectImg.getY() - flagsPack.getHeight() - 160 * TnE.scaleY());
		getBottomLayer().addActor(flagsGroup);

		// pack 5 FOOD
		foodGroup = new TweenableGroup();
		CustomButton foodPack = UIUtils.createButton("foodpack", "foodpack");
		foodPack.setWidth(80 * TnE.scaleX());
		foodPack.setHeight(75 * TnE.scaleX());
		foodPack.setX(0);
		foodPack.setY(20 * TnE.scaleY());
		foodPack.setClickListener(clickListener);
		foodGroup.addActor(foodPack);

		Label foodLbl = new Label("food", new Label.LabelStyle(TnE.font("feast22"), TnE.color("pink")));
		foodLbl.setWidth(foodPack.getWidth());
		foodLbl.setHeight(20 * TnE.scaleY());
		foodLbl.setAlignment(Align.center);
		foodGroup.addActor(foodLbl);

		foodGroup.setWidth(foodPack.getWidth());
		foodGroup.setHeight(foodPack.getHeight() + foodLbl.getHeight());
		foodGroup.setX(bg.getX() + (bg.getWidth() - foodGroup.getWidth()) / 2);
		foodGroup.setY(lblSelectImg.getY() - foodPack.getHeight() - 160 * TnE.scaleY());
		getBottomLayer().addActor(foodGroup);

		// pack 6 HOLIDAYS
		holidaysGroup = new TweenableGroup();
		CustomButton holidaysPack = UIUtils.createButton("holidayspack", "holidayspack");
		holidaysPack.setWidth(80 * TnE.scaleX());
		holidaysPack.setHeight(75 * TnE.scaleX());
		holidaysPack.setX(0);
		holidaysPack.setY(20 * TnE.scaleY());
		holidaysPack.setClickListener(clickListener);
		holidaysGroup.addActor(holidaysPack);

		Label holidaysLbl = new Label("holidays", new Label.LabelStyle(TnE.font("feast22"), TnE.color("pink")));
		holidaysLbl.setWidth(holidaysPack.getWidth());
		holidaysLbl.setHeight(20 * TnE.scaleY());
		holidaysLbl.setAlignment(Align.center);
		holidaysGroup.addActor(holidaysLbl);

		holidaysGroup.setWidth(holidaysPack.getWidth());
		holidaysGroup.setHeight(holidaysPack.getHeight() + holidaysLbl.getHeight());
		holidaysGroup.setX(bg.getX() + bg.getWidth() - holidaysGroup.getWidth() - 40 * TnE.scaleX());
		// This takes the right column of the bottom row, under christmas.
		holidaysGroup.setY(lblSelectImg.getY() - holidaysPack.getHeight() - 160 * TnE.scaleY());
		getBottomLayer().addActor(holidaysGroup);

	}

	/**
	 * There is nothing to do here because the constructor already built the layout, using the
	 * scale and screen values in effect at that time.
	 */
	@Override
	public void init() {

	}

	/**
	 * Every field actor is faded, so each must already have been created by the constructor; the
	 * timeline advances only while the engine's tween manager is updated.
	 */
	@Override
	public void show() {
		// Opacity is first set to 0 on every actor. After a 200 pause, all actors tween to 1
		// together over 300. Setting first keeps any actor from showing its prior value during the
		// pause.
		Timeline.createSequence().push(Timeline.createParallel().push(Tween.set(bg, ActorAccessor.OPACITY).target(0))
				.push(Tween.set(lblSelectImg, ActorAccessor.OPACITY).target(0)).push(Tween.set(animalsGroup, ActorAccessor.OPACITY).target(0))
				.push(Tween.set(carsGroup, ActorAccessor.OPACITY).target(0)).push(Tween.set(christmasGroup, ActorAccessor.OPACITY).target(0))
				.push(Tween.set(flagsGroup, ActorAccessor.OPACITY).target(0)).push(Tween.set(foodGroup, ActorAccessor.OPACITY).target(0))
				.push(Tween.set(holidaysGroup, ActorAccessor.OPACITY).target(0)).beginParallel().end()).pushPause(200)

		.push(Timeline.createParallel().push(Tween.to(bg, ActorAccessor.OPACITY, 300).target(1))
				.push(Tween.to(lblSelectImg, ActorAccessor.OPACITY, 300).target(1)).push(Tween.to(animalsGroup, ActorAccessor.OPACITY, 300).target(1))
				.push(Tween.to(carsGroup, ActorAccessor.OPACITY, 300).target(1)).push(Tween.to(christmasGroup, ActorAccessor.OPACITY, 300).target(1))
				.push(Tween.to(flagsGroup, ActorAccessor.OPACITY, 300).target(1)).push(Tween.to(foodGroup, ActorAccessor.OPACITY, 300).target(1))
				.push(Tween.to(holidaysGroup, ActorAccessor.OPACITY, 300).target(1)).beginParallel().end()).beginParallel()
				.start(TnE.getTweenManager());
	}
}
