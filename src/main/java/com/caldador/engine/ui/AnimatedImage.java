/*
 * Plays a frame-by-frame animation on an image by swapping its texture region as time passes. A
 * constructor or init sets the frames and per-frame durations without starting playback. animate
 * starts playback and registers a listener, pause and resume toggle it, and stop rewinds to the
 * first frame. act accumulates delta time on each scene2d update, advances one frame once the
 * current frame's duration is exceeded, and reports frame changes or completion to the listener.
 */
package com.caldador.engine.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class AnimatedImage extends CustomImage {
	protected Array<TextureRegion> frameRegions = null;
	/**
	 * Durations are compared with the accumulated act delta, so they use the same time unit, and
	 * the array needs at least one entry per frame.
	 */
	protected float[] frameDuration = null;

	protected int currentIndex = 0;
	protected float timeCounter = 0.0f;
	protected boolean isAnimating = false;
	protected boolean isRepeat = false;

	protected int numOfFrame;

	protected AnimatedListener listener = null;

	/**
	 * frames must be non-empty because the first region is shown immediately; the single duration
	 * is copied into every frame's slot.
	 */
	public AnimatedImage(Array<TextureRegion> frames, float frameDura, boolean isRepeat) {
		super(frames.get(0));
		this.numOfFrame = frames.size;
		this.frameRegions = frames;
		this.frameDuration = new float[this.numOfFrame];
		for (int i = 0; i < this.numOfFrame; i++) {
			this.frameDuration[i] = frameDura;
		}

		this.isAnimating = false;
		this.isRepeat = isRepeat;
		this.timeCounter = 0;
	}

	/**
	 * The durations array is stored by reference, so later changes to it affect playback.
	 */
	public AnimatedImage(Array<TextureRegion> frames, float[] frameDurations, boolean isRepeat) {
		super(frames.get(0));

		this.numOfFrame = frames.size;
		this.frameRegions = frames;
		this.frameDuration = frameDurations;
		this.isAnimating = false;
		this.isRepeat = isRepeat;
		this.timeCounter = 0;
	}

	/**
	 * Reuses this image for new frames and rewinds it, but keeps any listener already registered.
	 */
	public void init(final Array<TextureRegion> frames, final float[] durations, boolean isRepeat) {
		frameRegions = frames;
		setRegion(frameRegions.get(0));
		this.numOfFrame = frames.size;
		this.frameDuration = durations;
		this.currentIndex = 0;
		this.isAnimating = false;
		this.isRepeat = isRepeat;
		this.timeCounter = 0;
	}

	public void animate(AnimatedListener listener) {
		this.listener = listener;
		isAnimating = true;
	}

	/**
	 * The listener hears onCompleted even when playback is cut short, and is then dropped so later
	 * updates cannot call it.
	 */
	public void stop() {
		isAnimating = false;
		if (this.listener != null) {
			this.listener.onCompleted();
		}
		this.currentIndex = 0;
		this.timeCounter = 0;
		this.listener = null;
		setRegion(frameRegions.get(currentIndex));
	}

	public void pause() {
		isAnimating = false;
	}

	public void resume() {
		isAnimating = true;
	}

	@Override
	public void act(float delta) {
		if (isAnimating) {
			boolean isFinished = false;
			timeCounter += delta;
			// The comparison is strict and the leftover time is discarded. With a duration of 0.1
			// and deltas of 0.016, the frame advances on the 7th update at 0.112, so each frame
			// lasts a little longer than its duration.
			if (timeCounter > frameDuration[currentIndex]) {
				currentIndex++;
				// After the last frame the index wraps to 0. A non-repeating animation therefore
				// ends showing frame 0 and fires onCompleted, while a repeating one fires
				// onFrameChanged(0).
				if (currentIndex >= numOfFrame) {
					currentIndex = 0;
					if (!isRepeat) {
						isFinished = true;
					}
				}
				setRegion(frameRegions.get(currentIndex));
				timeCounter = 0;

				if (isFinished) {
					isAnimating = false;
					if (listener != null) {
						listener.onCompleted();
					}
				} else {
					if (listener != null) {
						listener.onFrameChanged(currentIndex);
					}
				}
			}
		}
		// The superclass act still runs every update, so other behaviour inherited from the
		// superclass keeps working whether or not the animation is playing.
		super.act(delta);
	}

	public interface AnimatedListener {
		public void onCompleted();

		public void onFrameChanged(int frameIndex);
	}
}
