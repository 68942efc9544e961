/*
 * Tests the "more games" screen from the launcher's intent onward. MoreGameActivity fetches a game
 * list from a local HTTP catalogue server on port 18080, fills a ListView, loads each logo and
 * opens a store page when a row is clicked. The failure test covers four cases: no network, no
 * server, a body that is not JSON, and an entry missing its rate. Each must show an alert whose OK
 * finishes the activity. Waits.until is used wherever the result appears some time after the call
 * that started it.
 */
package com.caldador.common.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.caldador.common.Waits;
import com.caldador.stubs.CatalogueServerStandIn;
import com.sun.net.httpserver.HttpServer;
import com.valsarex.superpika.android.AndroidLauncher;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	HttpServer catalogue;

	@After
	public void stopCatalogue() {
		if (catalogue != null)
			catalogue.stop(0);
	}

	/** The launcher asks for the list as the game's "more games" button does. */
	static MoreGameActivity openFromLauncher() {
		// Set before the launcher is built, so libGDX does not load native libraries under
		// Robolectric.
		GdxNativesLoader.disableNativesLoading = true;
		// The launcher is only created, not set up; showMoreGames is called on it directly.
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).get();
		launcher.showMoreGames();
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		// The intent the launcher started is replayed here, so the activity receives the same
		// extras the launcher set.
		return Robolectric.buildActivity(MoreGameActivity.class, intent).setup().get();
	}

	@Test
	public void listShowsTheOtherGamesWithLogosAndARowOpensItsStorePage() throws Exception {
		// Serves the game list and logos from stubs/data on port 18080.
		catalogue = CatalogueServerStandIn.start(18080, new File("stubs/data"));
		MoreGameActivity activity = openFromLauncher();
		final ListView list = (ListView) activity.findViewById(R.id.gameList);
		// The adapter appears only after the list has been downloaded and parsed.
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		ListAdapter adapter = list.getAdapter();
		// The served list must give three entries, and none of them may be this game's own
		// package.
		assertEquals(3, adapter.getCount());
		for (int i = 0; i < 3; i++)
			assertNotEquals("com.valsarex.superpika", ((GameModel) adapter.getItem(i)).packageId);

		// Row 1 is built straight from the adapter, outside any layout pass.
		View row = adapter.getView(1, null, list);
		assertEquals("Word Trail", ((TextView) row.findViewById(R.id.txtGameName)).getText().toString());
		assertEquals("Find the words hidden in the grid.", ((TextView) row.findViewById(R.id.txtGameDesc)).getText().toString());
		assertEquals(3.5f, ((RatingBar) row.findViewById(R.id.AppRating)).getRating(), 0.01f);
		final ImageView logo = (ImageView) row.findViewById(R.id.imgGameLogo);
		// The logo starts as the R.drawable.stub resource and is later replaced by a downloaded
		// bitmap. Waiting for a BitmapDrawable that was not made from that resource tells the two
		// apart.
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return logo.getDrawable() instanceof BitmapDrawable
						&& shadowOf(logo.getDrawable()).getCreatedFromResId() != R.drawable.stub;
			}
		});
		// Intrinsic width of the downloaded logo bitmap, 64 here.
		assertEquals(64, logo.getDrawable().getIntrinsicWidth());

		// Clicking row 1 opens the market URI built from that entry's package.
		list.performItemClick(row, 1, 1);
		assertEquals("market://details?id=com.example.wordtrail", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void failuresShowAnAlertWhoseOkClosesTheList() throws Exception {
		// no network
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Saved so the network can be restored for the cases that follow.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// A null active network stands for the no-connection case.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// The message is compared exactly, character for character.
		expectAlertThatCloses(openFromLauncher(), "Can not connecto to the Internet.");
		shadowOf(connectivity).setActiveNetworkInfo(network);

		// the server is down
		expectAlertThatCloses(openFromLauncher(), "Can not download game list.");

		// a list that is not JSON, or an entry without its rate
		File data = folder.newFolder();
		// The first body is not JSON at all. The second is valid JSON but lacks the rate field.
		// Both must produce the same generic alert.
		for (String list : new String[] { "<html>not a list</html>", "[{\"name\": \"A\", \"desc\": \"B\", \"logo\": \"C\", \"package\": \"D\"}]" }) {
			// apps.dat is rewritten before each server start, so the new body is what the server
			// returns.
			Files.write(new File(data, "apps.dat").toPath(), list.getBytes("UTF-8"));
			catalogue = CatalogueServerStandIn.start(18080, data);
			expectAlertThatCloses(openFromLauncher(), "Oops! Something wrong!");
			// The server is stopped and cleared inside the loop, so the next start can bind port
			// 18080 again and the @After hook does not stop it a second time.
			catalogue.stop(0);
			catalogue = null;
		}
	}

	/**
	 * Waits for the newest dialog to be showing with exactly this message, checks that the
	 * activity is still open, presses OK and then waits for the activity to finish.
	 */
	static void expectAlertThatCloses(final MoreGameActivity activity, final String message) throws Exception {
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				return dialog != null && dialog.isShowing() && message.equals(shadowOf(dialog).getMessage().toString());
			}
		});
		// The alert alone must not close the activity; only pressing OK does.
		assertFalse(activity.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Waits.until(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertTrue(activity.isFinishing());
	}
}
