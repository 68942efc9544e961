/*
 * Checks the three launcher calls that leave the game. gotoMarket and openMarket start ACTION_VIEW
 * on a market details URI, the first for this game's own package and the second for the package
 * given. showMoreGames starts MoreGameActivity with this package in the PACKAGE_ID extra.
 */
package com.valsarex.superpika.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.caldador.common.more.MoreGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
	@Before
	public void noNatives() {
		// Runs before each test, so building the libGDX launcher under Robolectric does not load
		// native libraries.
		GdxNativesLoader.disableNativesLoading = true;
	}

	@Test
	public void storeAndMoreGamesCallsOpenTheirActivities() {
		// The activity is only created; its methods are called without starting its lifecycle.
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).get();

		launcher.gotoMarket();
		// Each read takes the intent off Robolectric's queue, so the next read returns the intent
		// from the following call.
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.valsarex.superpika", intent.getDataString());

		launcher.openMarket("com.example.blockdrop");
		assertEquals("market://details?id=com.example.blockdrop", shadowOf(launcher).getNextStartedActivity().getDataString());

		launcher.showMoreGames();
		intent = shadowOf(launcher).getNextStartedActivity();
		assertEquals(MoreGameActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("com.valsarex.superpika", intent.getStringExtra("PACKAGE_ID"));
	}
}
