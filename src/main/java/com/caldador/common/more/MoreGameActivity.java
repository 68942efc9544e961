/*
 * Lists other games read from a downloaded JSON array, leaving out the one whose package matches
 * the PACKAGE_ID extra, and opens the store page of a tapped game. onCreate shows a progress
 * dialog and, if the network is up, fetches the text on a background thread, which sends message 0
 * with the text or message 1 on failure. The handler callback dismisses the dialog and either
 * fills the list or shows an alert whose button closes the activity.
 */
package com.caldador.common.more;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.caldador.common.dlg.DialogUtils;
import com.caldador.common.net.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreGameActivity extends Activity {
	public static final String gameUrl = "http://apps.example/data/apps.dat";
	ListView gameList;
	GameListAdapter adapter;
	ProgressDialog progressDialog;
	Handler handler;
	/**
	 * onCreate overwrites this with the PACKAGE_ID extra, or with an empty string when the extra
	 * is absent.
	 */
	String curPackageId = "com.tndev.hdframes";

	Handler.Callback handlerCallback = new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Messages that arrive once the activity is finishing are dropped, so no dialog is
			// shown over a closing screen.
			if (isFinishing()) {
				return false;
			}
			switch (msg.what) {
			case 0:
				progressDialog.dismiss();
				try {
					// A parse failure, such as malformed JSON or a missing key, also ends in an
					// alert that closes the activity.
					loadGameList((String) msg.obj);
				} catch (Exception e) {
					DialogUtils.alert(MoreGameActivity.this, "Oops! Something wrong!", new OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							MoreGameActivity.this.finish();
						}
					}, null);
				}
				break;
			case 1:
				progressDialog.dismiss();
				DialogUtils.alert(MoreGameActivity.this, "Can not download game list.", new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						MoreGameActivity.this.finish();
					}
				}, null);
				break;
			default:
				break;
			}
			return true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.moregame);

		curPackageId = getIntent().getStringExtra("PACKAGE_ID");
		if (curPackageId == null) {
			curPackageId = "";
		}
		gameList = (ListView) findViewById(R.id.gameList);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("More Games");
		progressDialog.setMessage("Loading game list, Please wait...");
		progressDialog.show();
		handler = new Handler(handlerCallback);
		if (NetworkUtils.checkNetwork(getApplicationContext())) {
			Thread t = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// This runs off the main thread; the handler was created in onCreate on
						// the main thread, so handleMessage runs there.
						String gameList = NetworkUtils.getString(gameUrl);
						Message msg = handler.obtainMessage(0);
						msg.obj = gameList;
						handler.sendMessage(msg);
					} catch (Exception e) {
						Message msg = handler.obtainMessage(1);
						handler.sendMessage(msg);
					}
				}
			});
			t.start();
		} else {
			progressDialog.dismiss();
			DialogUtils.alert(this, "Can not connecto to the Internet.", new OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					MoreGameActivity.this.finish();
				}
			}, null);
		}

		gameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GameModel game = adapter.getItem(position);
				// The market: scheme opens the store's details page for the package; if no app
				// handles it, a toast is shown instead.
				Intent browserIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + game.packageId));
				try {
					startActivity(browserIntent);
				} catch (ActivityNotFoundException anfe) {
					Toast.makeText(MoreGameActivity.this, "Error: Unable to open Google Play Store.", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	private void loadGameList(String str) throws Exception {
		adapter = new GameListAdapter(this);
		List<GameModel> games = loadGameModels(str);
		// A fresh adapter is filled on each load and only then attached to the list view.
		for (GameModel drawer : games) {
			adapter.add(drawer);
		}
		gameList.setAdapter(adapter);
	}

	private List<GameModel> loadGameModels(String strJson) throws Exception {
		List<GameModel> games = new ArrayList<GameModel>();
		// Expects objects with name, desc, logo, package and rate keys; getString and getDouble
		// throw on a missing or mistyped key, failing the whole load.
		JSONArray array = new JSONArray(strJson);
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			GameModel model = new GameModel();
			model.gameName = obj.getString("name");
			model.gameDesc = obj.getString("desc");
			model.gameLogoUrl = obj.getString("logo");
			model.packageId = obj.getString("package");
			model.rate = (float) obj.getDouble("rate");
			// The calling app's own entry is left out, and the others keep their JSON order.
			if (!curPackageId.equals(model.packageId)) {
				games.add(model);
			}
		}
		return games;
	}

}
