package com.caldador.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.Toast;

import com.caldador.common.R;
import com.caldador.common.dlg.DialogUtils;
import com.caldador.common.net.NetworkUtils;

import java.net.URLEncoder;

/**
 * Helpers for rating prompts, update checks, photo pickers and store links.
 */
public class ActivityUtils
{
	public static final String HOST = "https://updates.example/_aif?"
			+ "apikey=YOUR_API_KEY&function=getVersion&package=";

	/**
	 * Show a dialog to let the user to rate for the app.
	 * 
	 * @param activity
	 *            the parent activity.
	 * @param showDialog
	 *            should we show the dialog or not.
	 * @param msgId
	 *            the string resource id.
	 */
	public static boolean checkNumLaunch(final Activity activity, boolean showDialog, int msgId)
	{
		// With showDialog false the call only counts a launch; with true it decides whether to
		// prompt. The prompt appears when not yet rated and at least 2 launches are counted. "Not
		// Now" resets the count, so the prompt returns after two more counted launches. "Rate it!"
		// sets RATE_IT to 1, which stops further prompts.
		final SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(activity);
		if (!showDialog)
		{
			int launch = shared.getInt("NUMOFLAUNCH", 0);
			launch++;
			shared.edit().putInt("NUMOFLAUNCH", launch).commit();
		}
		else
		{
			// How many times launched?
			int launch = shared.getInt("NUMOFLAUNCH", 0);
			// Did the user rated it?
			int rateIt = shared.getInt("RATE_IT", 0);

			if (rateIt == 0 && launch > 1)
			{
				// show a dialog to let user to rate it.
				DialogUtils.alert(activity, activity.getResources().getString(msgId), "Rate it!",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								openMarket(activity, activity.getPackageName());
								shared.edit().putInt("RATE_IT", 1)
										.commit();
							}
						}, "Not Now", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// reset it again.
								shared.edit()
										.putInt("NUMOFLAUNCH", 0).commit();
							}
						});

				// Returns true only when the dialog was shown; the counting path returns false.
				return true;
			}
		}

		return false;
	}

	/**
	 * Show a dialog to let the user to rate for the app.
	 * 
	 * @param activity
	 *            the parent activity.
	 * @param showDialog
	 *            should we show the dialog or not.
	 * @param msgId
	 *            the string resource id.
	 */
	public static void checkNumLaunchAmazon(final Activity activity, boolean showDialog, int msgId)
	{
		// Same flow as checkNumLaunch, opening the Amazon store and returning nothing. Both use
		// the same preference keys, so their counts are shared.
		final SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(activity);
		if (!showDialog)
		{
			int launch = shared.getInt("NUMOFLAUNCH", 0);
			launch++;
			shared.edit().putInt("NUMOFLAUNCH", launch).commit();
		}
		else
		{
			// How many times launched?
			int launch = shared.getInt("NUMOFLAUNCH", 0);
			// Did the user rated it?
			int rateIt = shared.getInt("RATE_IT", 0);

			if (rateIt == 0 && launch > 1)
			{
				// show a dialog to let user to rate it.
				DialogUtils.alert(activity, activity.getResources().getString(msgId), "Rate it!",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								openAmazon(activity, activity.getPackageName());
								shared.edit().putInt("RATE_IT", 1)
										.commit();
							}
						}, "Not Now", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// reset it again.
								shared.edit()
										.putInt("NUMOFLAUNCH", 0).commit();
							}
						});
			}
		}
	}

	/**
	 * Check for the latest version.
	 * 
	 * @param context
	 *            the context of the calling activity.
	 */
	public static void checkForUpdate(final Context context)
	{
		// Run the thread to retrieve the latest version.
		Thread thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Runs on a background thread. Any failure (network, number parsing, the Activity
				// casts) is caught and only printed.
				final String pkg = context.getPackageName();
				try
				{
					int versionCode = context.getPackageManager()
							.getPackageInfo(pkg, 0).versionCode;
					String versionName = context.getPackageManager()
							.getPackageInfo(pkg, 0).versionName;

					String device = Build.MODEL;

					// The device model is URL-encoded because it may contain spaces; versionName
					// is appended as is.
					String url = HOST + pkg
							+ "&versionName=" + versionName
							+ "&model=" + URLEncoder.encode(device, "UTF-8");

					String strVersion = NetworkUtils.httpGet(url);
					// A null or empty response means no action.
					if (strVersion != null && !"".equals(strVersion))
					{
						int latestVersion = Integer.parseInt(strVersion);

						// A reply of zero or less shows pirated_msg, and pressing OK closes the
						// activity. context must be an Activity for these casts.
						if (latestVersion <= 0)
						{
							((Activity) context).runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									DialogUtils.alert(context, context.getResources().getString(R.string.pirated_msg),
											"OK", new DialogInterface.OnClickListener()
											{
												@Override
												public void onClick(DialogInterface dialog, int which)
												{
													((Activity) context).finish();
												}
											}, null, null);
								}
							});
						}
						else if (versionCode < latestVersion)
						{
							// Show notification.
							final String appName = context.getResources().getString(R.string.app_name);
							final String updateMsg = context.getResources().getString(R.string.update_msg);

							// UI and notification work is posted to the UI thread, since this runs
							// on the background thread.
							Activity a = (Activity) context;
							a.runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									NotificationManager notificationManager = (NotificationManager) context
											.getSystemService(Activity.NOTIFICATION_SERVICE);
									Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
											.parse("market://details?id="
													+ pkg));
									PendingIntent contentIntent = PendingIntent.getActivity(context, 0, browserIntent,
											0);

									CharSequence contentTitle = "An update for " + appName
											+ " is available!";
									CharSequence contentText = updateMsg;

									long when = System.currentTimeMillis();
									Notification notification = new Notification(R.drawable.playicon, contentTitle,
											when);

									// A fixed id makes repeated checks replace the same
									// notification.
									final int HELLO_ID = 970970;
									notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
									// The notification disappears once tapped.
									notification.flags |= Notification.FLAG_AUTO_CANCEL;
									notificationManager.notify(HELLO_ID, notification);
								}
							});
						}
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		});
		thread.start();
	}

	/**
	 * Open the gallery to let the user choose a photo that he wants.
	 * 
	 * @param parent
	 *            the parent activity.
	 * @param output
	 *            the output file uri.
	 * @param crop
	 *            choose and crop.
	 * @param actionId
	 *            the action id of this request.
	 */
	@SuppressLint("InlinedApi")
	public static void openChoosePhoto(Activity parent, Uri output,
			boolean crop, int actionId)
	{
		// Below API 19, ACTION_GET_CONTENT carries the output uri and format extras. From 19,
		// ACTION_OPEN_DOCUMENT gets no output uri, so the result carries the chosen document.
		if (Build.VERSION.SDK_INT < 19)
		{
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.setType("image/*");

			if (crop)
			{
				i.putExtra("crop", "true");
				i.putExtra("noFaceDetection", true);
			}
			i.putExtra(MediaStore.EXTRA_OUTPUT, output);
			i.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			i.setDataAndType(output, "image/*");
			parent.startActivityForResult(Intent.createChooser(i, "Complete action using"), actionId);
		}
		else
		{
			Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");

			if (crop)
			{
				intent.putExtra("crop", "true");
				intent.putExtra("noFaceDetection", true);
			}
			parent.startActivityForResult(intent, actionId);
		}
	}

	/**
	 * Open the camera to let the user take a photo that he wants.
	 * 
	 * @param parent
	 *            the parent activity.
	 * @param output
	 *            the output file uri.
	 * @param actionId
	 *            the action id of this request.
	 */
	public static void openTakePhoto(Activity parent, Uri output, int actionId)
	{
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		intent.putExtra("return-data", true);
		parent.startActivityForResult(Intent.createChooser(intent, "Complete action using"), actionId);
	}

	/**
	 * Open the crop activity.
	 * 
	 * @param parent
	 *            the parent activity.
	 * @param input
	 *            the input image uri
	 * @param output
	 *            the output file uri
	 * @param actionId
	 *            the action id of this request.
	 */
	public static boolean openCropPhoto(Activity parent, Uri input, Uri output, int actionId)
	{
		try
		{
			// The crop action may have no handler on a device; in that case false is returned and
			// nothing starts.
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			cropIntent.setDataAndType(input, "image/*");
			cropIntent.putExtra("crop", "true");
			cropIntent.putExtra("noFaceDetection", true);
			cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
			parent.startActivityForResult(cropIntent, actionId);
		}
		catch (ActivityNotFoundException anfe)
		{
			return false;
		}

		return true;
	}

	/**
	 * Open the Google Play for the application.
	 * 
	 * @param activity
	 *            the parent activity.
	 */
	public static void openMarket(final Activity activity, final String packageId)
	{
		// If no app handles the market scheme, a toast is shown instead.
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + packageId));
					activity.startActivity(browserIntent);
				}
				catch (ActivityNotFoundException ex)
				{
					Toast.makeText(activity, "Error: Unable to open Google Play!", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Open the Amazon Store for the application.
	 * 
	 * @param activity
	 *            the parent activity.
	 */
	public static void openAmazon(final Activity activity, final String packageId)
	{
		// Same as openMarket, but with an http store link.
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://www.amazon.com/gp/mas/dl/android?p=" + packageId));
					activity.startActivity(browserIntent);
				}
				catch (ActivityNotFoundException ex)
				{
					Toast.makeText(activity, "Error: Unable to open Amazon Store!", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
