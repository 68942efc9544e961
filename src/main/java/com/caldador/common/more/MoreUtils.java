/*
 * Starts MoreGameActivity with this app's package name as PACKAGE_ID, so the list leaves this app
 * out.
 */
package com.caldador.common.more;

import android.app.Activity;
import android.content.Intent;

public class MoreUtils {
	public static void openMoreApps(Activity activity) {
		String pkgId = activity.getApplicationContext().getPackageName();
		Intent it = new Intent(activity, MoreGameActivity.class);
		it.putExtra("PACKAGE_ID", pkgId);
		activity.startActivity(it);
	}

}
