package com.valsarex.superpika.ui;

import com.badlogic.gdx.graphics.Color;
import com.caldador.engine.TnE;
import com.caldador.engine.effect.FlashableObject;
import com.caldador.engine.ui.CustomImage;
import com.caldador.engine.ui.TweenableGroup;
import com.caldador.engine.ui.UIUtils;

/**
 * The timer bar of the game, that indicates the remaining time of the game
 * level.
 */
public class TimerBar extends TweenableGroup {

	CustomImage imgBg;
	CustomImage imgTimer;

	/** The remaining time in seconds. */
	float remainTime;
	/** The total time in seconds. */
	float totalTime;

	/**
	 * Seconds accumulated since the last decrement; remaining time drops in whole-second steps.
	 */
	float timer = 0;

	/**
	 * Constructor.
	 * 
	 * @param width
	 *            the width of the timer bar.
	 * @param height
	 *            the height of the timer bar.
	 * @param totalTime
	 *            the total time of the game level.
	 */
	public TimerBar(float width, float height, float totalTime) {
		setWidth(width);
		setHeight(height);

		this.totalTime = totalTime;
		this.remainTime = totalTime;

		imgBg = UIUtils.createImage("timerBg", "timerbg");
		imgBg.setWidth(getWidth());
		imgBg.setHeight(getHeight());
		addActor(imgBg);

		imgTimer = UIUtils.createImage("timerBar", "timerbar");
		imgTimer.setWidth(getWidth() - 6 * TnE.scaleX());
		imgTimer.setHeight(getHeight() - 8 * TnE.scaleY());
		imgTimer.setX((imgBg.getWidth() - imgTimer.getWidth()) / 2);
		imgTimer.setY((imgBg.getHeight() - imgTimer.getHeight()) / 2);

		// A left origin makes scaleX shrink the bar toward its left edge.
		imgTimer.setOriginX(0);
		imgTimer.setOriginY(0);
		addActor(imgTimer);

		updateRatio();
	}

	/**
	 * Update the ratio represented by this bar. It is the current remaining
	 * time divide by the total time.
	 */
	private void updateRatio() {
		float ratio = remainTime / totalTime;
		// When added time exceeds the total, the total is raised to match. With a total of 60 and
		// 62 remaining, the total becomes 62 and the bar shows full, later emptying relative to
		// 62.
		if (ratio > 1) {
			ratio = 1;
			totalTime = remainTime;
		}

		imgTimer.setScaleX(ratio);
	}

	/**
	 * Update the remaining time.
	 * 
	 * @param delta
	 *            the deltaTime.
	 */
	public void update(float delta) {
		timer += delta;

		if (timer >= 1f) {
			remainTime -= 1;
			// Subtracting one keeps the fractional remainder. At most one second is removed per
			// call, so a 2.5 s delta drains over later frames.
			timer -= 1;

			updateRemain(remainTime);
		}
	}

	/**
	 * Update the remaining time.
	 */
	public void updateRemain(float remain) {
		// A negative value leaves the bar and flashing unchanged.
		if (remain < 0)
			return;

		remainTime = remain;
		updateRatio();

		// Under 5 seconds the background flashes between two colours every 0.5 s and plays the
		// clock sound on each change. The exists check keeps it from being added twice.
		if (remainTime < 5) {
			// Flash the background.
			if (!TnE.getFlashObjectManager().exists(imgBg))
				TnE.getFlashObjectManager().addObj(imgBg,
						new Color[] { TnE.color("light_red"),
								TnE.color("light_yellow") }, 0.5f,
						new FlashableObject.OnColorChanged() {
							public void onColorChanged(Color color) {
								if (TnE.isSoundOn())
									TnE.getSoundManager().playSound("sndClock");
							}
						});
		} else {
			// Rising back to 5 seconds or more, for example through addTime, stops the flashing
			// and restores white.
			if (TnE.getFlashObjectManager().exists(imgBg)) {
				TnE.getFlashObjectManager().removeObj(imgBg);
				imgBg.getColor().set(Color.WHITE);
			}
		}
	}

	/**
	 * Check if the game is over, indicated by the remaining time not being
	 * greater than 0.
	 */
	public boolean isGameOver() {
		// Exactly zero remaining also counts as over.
		return (remainTime <= 0);
	}

	/**
	 * Add some time to the game.
	 */
	public void addTime(float time) {
		remainTime += time;

		updateRemain(remainTime);
	}

	/**
	 * Gets the current remaining time.
	 */
	public float getRemain() {
		return remainTime;
	}

	/**
	 * Reset the timer bar before the start of the game.
	 */
	public void reset(int totalTime) {
		if (TnE.getFlashObjectManager().exists(imgBg))
			TnE.getFlashObjectManager().removeObj(imgBg);
		// White is restored even when nothing was flashing, since a stopped flash can leave a
		// tint.
		imgBg.getColor().set(Color.WHITE);

		// This also undoes any total raised earlier by updateRatio.
		this.totalTime = totalTime;
		this.remainTime = this.totalTime;

		updateRatio();
	}
}
