/*
 * Builds the main menu: a full-screen background, a title with a pulsing blurred copy behind it,
 * three game-mode buttons, four utility buttons and a sound toggle, and routes taps on them. init
 * creates every menu button at zero alpha. show fades those buttons in and starts the title glow
 * on the shared tween manager; hide clears that manager. One listener dispatches on each button's
 * name. The three mode buttons record a choice in selectedScreen and open an image-pack popup, and
 * confirming it starts the matching game screen with the chosen pack.
 */
package com.valsarex.superpika.screen;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Sine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.valsarex.superpika.event.LightEvent;
import com.valsarex.superpika.popup.SelectImagePopup;
import com.valsarex.superpika.res.ImagesManager;
import com.caldador.engine.PopupLayer;
import com.caldador.engine.StageScreen;
import com.caldador.engine.TnE;
import com.caldador.engine.tween.ActorAccessor;
import com.caldador.engine.ui.CustomButton;
import com.caldador.engine.ui.CustomImage;
import com.caldador.engine.ui.UIUtils;

public class MenuScreen extends StageScreen {
	CustomButton btnTimeAttack, btnClassic, btnChallenge, btnMoreGame, btnScore, btnRate, btnHelp;
	CustomButton soundBtn;
	ImagesManager.ImagePackEnum selectedImagePack;
	CustomImage title, titleBlur;
	SelectImagePopup popup;
	/**
	 * Set by a mode button just before the popup opens, and read by the popup's close listener, so
	 * the most recently tapped mode decides where confirm leads.
	 */
	String selectedScreen = "";

	@Override
	public void init() {
		CustomImage bg = new CustomImage(
				new TextureRegion(TnE.texture("bgTexture")));
		bg.setWidth(TnE.screenWidth());
		bg.setHeight(TnE.screenHeight());
		bg.setX(0);
		bg.setY(0);
		getBottomLayer().addActor(bg);

		// The blurred copy is sized from its texture region times the screen scale and placed 20
		// scaled px below the title's y. It starts fully transparent, so it only shows through the
		// glow timeline started in show.
		titleBlur = new CustomImage(new TextureRegion(
				TnE.texture("titleBlurTexture")));
		titleBlur.setWidth(titleBlur.getRegion().getRegionWidth()
				* TnE.scaleX());
		titleBlur.setHeight(titleBlur.getRegion().getRegionHeight()
				* TnE.scaleY());
		titleBlur.setX((TnE.screenWidth() - titleBlur.getWidth()) / 2);
		titleBlur.setY(270 * TnE.scaleY());
		titleBlur.getColor().set(1, 1, 1, 0);
		getMiddleLayer().addActor(titleBlur);

		title = UIUtils.createImage("title", "title");
		title.setX((TnE.screenWidth() - title.getWidth()) / 2);
		title.setY(290 * TnE.scaleY());
		getMiddleLayer().addActor(title);

		btnTimeAttack = UIUtils.createButton("btntimeattack", "btntimeattack");
		btnTimeAttack.setX((TnE.screenWidth() - btnTimeAttack.getWidth()) / 2);
		btnTimeAttack.setY(90 * TnE.scaleY());
		// Alpha 0 keeps every menu button hidden until btnGoIn fades it to 1, so a button missing
		// from that timeline would stay invisible.
		btnTimeAttack.getColor().set(1, 1, 1, 0);
		getMiddleLayer().addActor(btnTimeAttack);

		btnClassic = UIUtils.createButton("btnclassic", "btnclassic");
		// btnTimeAttack is centred; btnClassic sits to its left and btnChallenge to its right, each
		// 15 scaled px away.
		btnClassic.setX(btnTimeAttack.getX() - btnClassic.getWidth() - 15 * TnE.scaleX());
		btnClassic.setY(90 * TnE.scaleY());
		btnClassic.getColor().set(1, 1, 1, 0);
		getMiddleLayer().addActor(btnClassic);

		btnChallenge = UIUtils.createButton("btnchallenge", "btnchallenge");
		btnChallenge.setX(btnTimeAttack.getX() + btnTimeAttack.getWidth() + 15 * TnE.scaleX());
		btnChallenge.setY(90 * TnE.scaleY());
		btnChallenge.getColor().set(1, 1, 1, 0);
		getMiddleLayer().addActor(btnChallenge);

		btnMoreGame = UIUtils.createButton("btnmoregame", "btnmoregame");
		// The bottom row is split around the screen centre with a 15 scaled px gap on each side.
		// btnMoreGame and btnRate hug the centre.
		btnMoreGame.setX(TnE.screenWidth() / 2f - 15 * TnE.scaleX() - btnMoreGame.getWidth());
		btnMoreGame.setY(30 * TnE.scaleY());
		// The yellow tint's RGB is kept and only alpha starts at 0, as for the other buttons;
		// btnRate does the same with orange.
		btnMoreGame.getColor().set(Color.YELLOW.r, Color.YELLOW.g, Color.YELLOW.b, 0);
		getMiddleLayer().addActor(btnMoreGame);

		btnScore = UIUtils.createButton("btnscore", "btnscore");
		// btnScore sits one more 15 px gap further left. Example with screenWidth 800, scaleX 1
		// and both buttons 100 wide: btnMoreGame.x = 400 - 15 - 100 = 285, so btnScore.x = 285 -
		// 15 - 100 = 170.
		btnScore.setX(btnMoreGame.getX() - 15 * TnE.scaleX() - btnScore.getWidth());
		btnScore.setY(30 * TnE.scaleY());
		btnScore.getColor().set(1, 1, 1, 0);
		getMiddleLayer().addActor(btnScore);

		btnRate = UIUtils.createButton("btnrate", "btnrate");
		btnRate.setX(TnE.screenWidth() / 2f + 15 * TnE.scaleX());
		btnRate.setY(30 * TnE.scaleY());
		btnRate.getColor().set(Color.ORANGE.r, Color.ORANGE.g, Color.ORANGE.b, 0);
		getMiddleLayer().addActor(btnRate);

		btnHelp = UIUtils.createButton("btnhelp", "btnhelp");
		btnHelp.setX(btnRate.getX() + btnRate.getWidth() + 15 * TnE.scaleX());
		btnHelp.setY(30 * TnE.scaleY());
		btnHelp.getColor().set(1, 1, 1, 0);
		getMiddleLayer().addActor(btnHelp);

		// Every button shares btnClickListener, which tells them apart by name, so a new button
		// also needs a branch there.
		btnTimeAttack.setClickListener(btnClickListener);
		btnClassic.setClickListener(btnClickListener);
		btnChallenge.setClickListener(btnClickListener);
		btnMoreGame.setClickListener(btnClickListener);
		btnScore.setClickListener(btnClickListener);
		btnRate.setClickListener(btnClickListener);
		btnHelp.setClickListener(btnClickListener);

		// The icon is chosen from the current sound state, and the size is then forced to 40 by 40
		// scaled px whatever the region's own size.
		if (TnE.isSoundOn()) {
			soundBtn = UIUtils.createButton("SoundButton", "soundon");
		} else {
			soundBtn = UIUtils.createButton("SoundButton", "soundoff");
		}
		soundBtn.setX(40 * TnE.scaleX());
		// The top edge sits 50 scaled px below the screen top: y is 90 scaled down and the height
		// adds 40 back.
		soundBtn.setY(TnE.screenHeight() - 90 * TnE.scaleY());
		soundBtn.setWidth(40 * TnE.scaleX());
		soundBtn.setHeight(40 * TnE.scaleY());
		soundBtn.setClickListener(btnClickListener);
		soundBtn.setVisible(true);
		
		
		
			getTopLayer().addActor(soundBtn);
			TnE.getActionResolver().showAds();
		

	}

	private ClickListener btnClickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// The cast holds because init attaches this listener only to CustomButton instances.
			CustomButton btn = (CustomButton) event.getListenerActor();
			// The click sound plays before dispatch, so on the sound button it depends on the
			// state before toggling.
			if (TnE.isSoundOn()) {
				TnE.getSoundManager().playSound("sndClick");
			}
			// The names compared here are the first argument each button was created with in init.
			if ("btntimeattack".equals(btn.name)) {
				selectedScreen = "timeattack";
				showPopup();
			} else if ("btnclassic".equals(btn.name)) {
				selectedScreen = "classic";
				showPopup();
			} else if ("btnchallenge".equals(btn.name)) {
				selectedScreen = "challenge";
				showPopup();
			} else if ("btnscore".equals(btn.name)) {
				TnE.setMainScene(new ScoreScreen());
			} else if ("btnhelp".equals(btn.name)) {
				TnE.setMainScene(new HelpScreen());
			} else if ("btnrate".equals(btn.name)) {
				TnE.getActionResolver().gotoMarket();
			} else if ("btnmoregame".equals(btn.name)) {
				TnE.getActionResolver().showMoreGames();
			} else if ("SoundButton".equals(btn.name)) {
				// After toggling, the up region is swapped to match the new state, and the size is
				// set again to the same 40 by 40 scaled px used in init.
				TnE.toggleSound();
				if (TnE.isSoundOn()) {
					soundBtn.setUpRegion(TnE.textureRegion("soundon"));
					soundBtn.setWidth(40 * TnE.scaleX());
					soundBtn.setHeight(40 * TnE.scaleY());
				} else {
					soundBtn.setUpRegion(TnE.textureRegion("soundoff"));
					soundBtn.setWidth(40 * TnE.scaleX());
					soundBtn.setHeight(40 * TnE.scaleY());
				}
			}
		}
	};

	private void showPopup() {
		// The popup and its close listener are created once and reused for all three modes.
		if (popup == null) {
			popup = new SelectImagePopup();
			popup.setCloseListener(new PopupLayer.PopupCloseListener() {

				@Override
				public void onPopupClose(int index) {
					// Index 1 confirms and index 2 only closes; any other index does nothing, and
					// the popup stays open.
					switch (index) {
					case 1:
						TnE.closePopup();
						// The chosen pack is copied before gotoScreen because every screen it
						// builds is constructed with selectedImagePack.
						selectedImagePack = popup.selectedImagePack;
						gotoScreen(selectedScreen);
						break;
					case 2:
						TnE.closePopup();
						break;
					}

				}
			});
		}
		TnE.openPopup(popup);
	}

	/**
	 * "timeattack" opens ClassicGameScreen with the pack and two zeros, "classic" opens
	 * TimeGameScreen, and "challenge" opens LevelScreen. Any other string leaves the menu in
	 * place.
	 */
	private void gotoScreen(String selectedString) {
		if(selectedString.equals("timeattack")){
			TnE.setMainScene(new ClassicGameScreen(selectedImagePack,0,0));
		}else if(selectedString.equals("classic")){
			TnE.setMainScene(new TimeGameScreen(selectedImagePack));
		}else if(selectedString.equals("challenge")){
			TnE.setMainScene(new LevelScreen(selectedImagePack));
		}		
	}

	@Override
	public void show() {
		super.show();

		btnGoIn();

		// Glow cycle: titleBlur opacity rises to 0.9 over 1500, holds for 500, then falls to 0
		// over 1500. It repeats forever with a 500 gap between cycles and only stops when hide
		// kills all tweens.
		Timeline.createSequence()
				.push(Tween.to(titleBlur, ActorAccessor.OPACITY, 1500)
						.target(0.9f))
				.pushPause(500)
				.push(Tween.to(titleBlur, ActorAccessor.OPACITY, 1500)
						.target(0f)).repeat(Tween.INFINITY, 500).beginParallel()
				.start(TnE.getTweenManager());
		// The updatable is registered under "Light_Event", and hide removes it by the same key, so
		// the two strings must match.
		TnE.addUpdatable("Light_Event", new LightEvent(getTopLayer()));
	}

	@Override
	public void hide() {
		super.hide();
		// killAll stops every tween on the shared manager, including the infinite title glow,
		// which would otherwise keep running after the menu is left.
		TnE.getTweenManager().killAll();
		TnE.removeUpdatable("Light_Event");
	}

	private void btnGoIn() {
		// Start delays rise by 80 per button, from 120 to 600. btnHelp also fades for 600 instead
		// of 400, so the last fade ends at 600 + 600 = 1200, while the others end by 520 + 400 =
		// 920.
		Timeline.createParallel()

		.push(Tween.to(btnTimeAttack, ActorAccessor.OPACITY, 400).target(1).ease(
				Sine.OUT).delay(120))
				.push(Tween.to(btnClassic, ActorAccessor.OPACITY, 400).target(1)
						.ease(Sine.OUT).delay(200))
				.push(Tween.to(btnChallenge, ActorAccessor.OPACITY, 400).target(1)
						.ease(Sine.OUT).delay(280))
				.push(Tween.to(btnMoreGame, ActorAccessor.OPACITY, 400).target(1)
						.ease(Sine.OUT).delay(360))
				.push(Tween.to(btnScore, ActorAccessor.OPACITY, 400).target(1)
						.ease(Sine.OUT).delay(440))
				.push(Tween.to(btnRate, ActorAccessor.OPACITY, 400).target(1)
						.ease(Sine.OUT).delay(520))
				.push(Tween.to(btnHelp, ActorAccessor.OPACITY, 600).target(1)
						.ease(Sine.OUT).delay(600))
				.beginParallel().start(TnE.getTweenManager());
	}
	
	@Override
	public boolean onKeyDown(int keycode) {
		// Back or escape closes the application; the key is still passed on to the superclass.
		if (keycode == Keys.BACK || keycode ==  Keys.ESCAPE) {
			Gdx.app.exit();
		}
		return super.onKeyDown(keycode);
	}
}
