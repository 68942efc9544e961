/*
 * Unit tests, run without a GL context, for two time-driven engine pieces. The first checks that
 * FlashObjectManager cycles an actor through a colour array at a fixed interval, reports each
 * change, stops while paused and forgets removed actors. The second checks that AnimatedImage
 * stays on frame 0 until animate is called, then advances at most one frame per act call, and
 * either completes and returns to frame 0 or wraps.
 */
package com.caldador.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.caldador.engine.effect.FlashObjectManager;
import com.caldador.engine.effect.FlashableObject;
import com.caldador.engine.ui.AnimatedImage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EngineRulesTest {

	@Test
	public void flashingCyclesColoursAndStopsWhilePausedOrRemoved() {
		FlashObjectManager manager = new FlashObjectManager();
		Actor actor = new Actor();
		final List<Color> changes = new ArrayList<Color>();
		manager.addObj(actor, new Color[] { Color.RED, Color.GREEN }, 0.5f, new FlashableObject.OnColorChanged() {
			@Override
			public void onColorChanged(Color newColor) {
				changes.add(newColor);
			}
		});
		// Adding the actor sets its colour to the first entry at once, without calling the
		// listener.
		assertEquals(Color.RED, actor.getColor());
		manager.update(0.3f);
		assertEquals(Color.RED, actor.getColor());
		// 0.3 + 0.3 = 0.6 passes the 0.5 interval, giving GREEN. The extra 0.1 is not carried, so
		// timing restarts at 0.
		manager.update(0.3f);
		assertEquals(Color.GREEN, actor.getColor());
		// leftover time is dropped, and the cycle wraps
		manager.update(0.4f);
		assertEquals(Color.GREEN, actor.getColor());
		// 0.4 + 0.1 reaches 0.5 exactly, so the change fires on equality and the cycle wraps back
		// to RED.
		manager.update(0.1f);
		assertEquals(Color.RED, actor.getColor());
		// One callback per change: GREEN, then RED.
		assertEquals(2, changes.size());

		manager.pause();
		// Time passed while paused is not applied.
		manager.update(1f);
		assertEquals(Color.RED, actor.getColor());
		manager.resume();
		// Resumed first, then removed, so the next update shows that removal alone stops the
		// flashing.
		manager.removeObj(actor);
		assertFalse(manager.exists(actor));
		manager.update(1f);
		assertEquals(Color.RED, actor.getColor());
	}

	@Test
	public void animatedImageStepsOneFramePerActAndEndsOrWraps() {
		Array<TextureRegion> frames = new Array<TextureRegion>();
		for (int i = 0; i < 3; i++)
			frames.add(new TextureRegion());
		final List<String> events = new ArrayList<String>();
		AnimatedImage.AnimatedListener listener = new AnimatedImage.AnimatedListener() {
			@Override
			public void onCompleted() {
				events.add("done");
			}

			@Override
			public void onFrameChanged(int frameIndex) {
				events.add("" + frameIndex);
			}
		};

		// Three frames of 0.1 seconds each, played once.
		AnimatedImage once = new AnimatedImage(frames, 0.1f, false);
		// Before animate is called, act does not advance the frame.
		once.act(1f);
		assertSame(frames.get(0), once.getRegion());
		once.animate(listener);
		// A 1-second act moves only one frame, not ten.
		once.act(1f);
		assertSame(frames.get(1), once.getRegion());
		// 0.05 is under the 0.1 frame time, so the frame stays.
		once.act(0.05f);
		assertSame(frames.get(1), once.getRegion());
		// 0.05 + 0.06 passes 0.1 and shows frame 2. The 0.2 act then ends the run, reports done
		// and returns to frame 0.
		once.act(0.06f);
		once.act(0.2f);
		assertSame(frames.get(0), once.getRegion());
		// After completion, further acts change nothing and report nothing.
		once.act(1f);
		assertEquals("[1, 2, done]", events.toString());

		events.clear();
		// Per-frame durations, with looping on.
		AnimatedImage looping = new AnimatedImage(frames, new float[] { 0.1f, 0.1f, 0.1f }, true);
		looping.animate(listener);
		// Four acts of 0.2 step one frame each: 1, 2, a wrap to 0, then 1.
		for (int i = 0; i < 4; i++)
			looping.act(0.2f);
		assertEquals("[1, 2, 0, 1]", events.toString());
		assertTrue(looping.getRegion() == frames.get(1));
	}
}
