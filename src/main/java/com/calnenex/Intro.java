/*
 * Splash screen that waits three seconds, then polls a flag on MainActivity until it reads 1. It
 * then compares the installed version name with the one stored in the "pref" preferences. On a
 * match it just closes; otherwise it records the new version and opens help first. The back key is
 * swallowed, so the splash cannot be dismissed with it.
 */
package com.calnenex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

public class Intro extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);

		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(3000);
					isIntro();
				} catch (Exception e) {
				}
			}
		}).start();

	}

	/**
	 * Re-polls every 100 ms on a fresh thread while MainActivity.todayLoaded is 0. A value of 1
	 * proceeds. Any other value stops polling and leaves the screen open.
	 */
	private void isIntro() {
		if (MainActivity.todayLoaded == 0) {
			new Thread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(100);
						isIntro();
					} catch (Exception e) {
					}
				}
			}).start();

		} else if (MainActivity.todayLoaded == 1) {
			// Stays empty if the package lookup fails. An empty name differs from the stored
			// default "none", so help is shown.
			String version = "";
			try {
				PackageInfo i = getPackageManager().getPackageInfo(
						getPackageName(), 0);
				version = i.versionName;
			} catch (PackageManager.NameNotFoundException e) {
			}
			if (version.equals(getPreferences("version"))) {
				finish();
			} else {
				savePreferences("yes", version);

				Intent inte = new Intent(this, help.class);
				inte.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(inte);
				finish();
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private String getPreferences(String whichone) {
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		// Keys other than "yes" and "version" return null.
		String re = null;
		if (whichone.equals("yes"))
			re = pref.getString("yes", "no");
		else if (whichone.equals("version"))
			re = pref.getString("version", "none");
		return re;
	}

	private void savePreferences(String yes, String version) {
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("yes", yes);
		editor.putString("version", version);
		// commit writes synchronously, so the version is stored before help starts.
		editor.commit();
	}
}
