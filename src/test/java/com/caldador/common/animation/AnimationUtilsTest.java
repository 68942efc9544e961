/*
 * Runs AnimationUtils under Robolectric, checking that each call sets the expected animation type
 * and duration on the view and fires the start and end callbacks it was given.
 */
package com.caldador.common.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationUtilsTest {

	/** Runs the view's animation from its start time to past its end, as drawing frames would. */
	static void play(View view) {
		// Robolectric draws no frames, so the animation is stepped by hand: a transformation at
		// time 0 starts it and fires onAnimationStart, and one at duration plus 1 ms passes its
		// end and fires onAnimationEnd.
		Animation animation = view.getAnimation();
		animation.setStartTime(0);
		animation.getTransformation(0, new Transformation());
		animation.getTransformation(animation.getDuration() + 1, new Transformation());
	}

	@Test
	public void moveToAndAnimateStartAnAnimationOnTheViewAndReportStartAndEnd() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View view = new View(activity);
		final List<String> events = new ArrayList<String>();
		AnimationUtils.OnAnimationEvent start = new AnimationUtils.OnAnimationEvent() {
			public void onEvent() {
				events.add("start");
			}
		};
		AnimationUtils.OnAnimationEvent end = new AnimationUtils.OnAnimationEvent() {
			public void onEvent() {
				events.add("end");
			}
		};

		// Moves from x 0 to 100 and from y 0 to 50 over 300 ms.
		AnimationUtils.moveTo(view, 0, 100, 0, 50, 300, start, end);
		assertTrue(view.getAnimation() instanceof TranslateAnimation);
		assertEquals(300, view.getAnimation().getDuration());
		play(view);
		assertEquals("[start, end]", events.toString());

		// A given duration of 250 replaces the fade resource's own, and with a null end callback
		// only "start" is added.
		AnimationUtils.animate(activity, android.R.anim.fade_in, view, 250, start, null);
		assertTrue(view.getAnimation() instanceof AlphaAnimation);
		assertEquals(250, view.getAnimation().getDuration());
		play(view);
		assertEquals("[start, end, start]", events.toString());

		// a negative duration keeps the resource's own
		AnimationUtils.animate(activity, android.R.anim.fade_in, view, -1, null, null);
		// The expected value is read from the same resource, so the check holds whatever duration
		// the platform's fade_in sets.
		assertEquals(android.view.animation.AnimationUtils.loadAnimation(activity, android.R.anim.fade_in).getDuration(),
				view.getAnimation().getDuration());
	}
}
