/*
 * Test helper and runnable entry point that starts the app under Robolectric the way the launcher
 * does. open builds whatever activity an intent names and runs it through setup. launch opens the
 * launcher's splash, takes the intent the splash started, and opens that too, so callers get a
 * controller for the game activity.
 */
package com.beldaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The program's start under Robolectric (the host): `mvn -B test -Dtest=GameStart` prints the
 * Android log, the engine bridge's calls among it, while the splash hands over to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	/** Opens the activity an intent names, through its whole start. */
	static ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
		// asSubclass throws ClassCastException when the named class is not an Activity.
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, intent).setup();
	}

	/** The launcher's intent for this package. */
	static Intent launcherIntent() {
		Context context = RuntimeEnvironment.getApplication();
		return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
	}

	/** Starts as the launcher does; the splash plays its fade, then the activity it starts opens. */
	static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		Activity splash = open(launcherIntent()).get();
		// The splash must have started its next activity during setup; if it started none, the
		// intent is null and open fails on getComponent.
		return open(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void start() throws Exception {
		// Sends the shadow log to standard output so a run shows the bridge calls as they happen.
		ShadowLog.stream = System.out;
		launch();
	}
}
