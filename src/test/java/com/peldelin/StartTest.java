/*
 * Starts the app the way the launcher does and follows it through the disclaimer to the home
 * screen. The launch intent comes from the manifest, not from a named class, so the test follows
 * whichever activity the manifest names as launcher. Accept must start AmdHome and finish the
 * disclaimer. The intent it sent is then used to build the home screen.
 */
package com.peldelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, as the phone would make it: the activity that the manifest names as launcher
 * opens, shows the disclaimer, and on accept opens the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensDisclaimerAndAcceptOpensHome() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull("the manifest names no launcher", launch);
		// Class.forName loads the class named in the launch intent, and asSubclass fails if it is
		// not an activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);

		Activity disclaimer = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("Opened: " + disclaimer.getClass().getName());
		assertEquals(AmdDesclaimer.class, disclaimer.getClass());
		WebView instructions = disclaimer.findViewById(R.id.instructions);
		// The disclaimer's web view gets R.string.txt through loadData, whose last call the shadow
		// records.
		assertEquals(app.getString(R.string.txt), shadowOf(instructions).getLastLoadData().data);

		((Button) disclaimer.findViewById(R.id.accept)).performClick();
		Intent next = shadowOf(disclaimer).getNextStartedActivity();
		assertEquals(AmdHome.class.getName(), next.getComponent().getClassName());
		assertTrue(disclaimer.isFinishing());

		// Built from the intent the disclaimer sent, so any extras it carries reach home as they
		// would in a real start.
		Activity home = Robolectric.buildActivity(AmdHome.class, next).setup().get();
		System.out.println("Accepted, opened: " + home.getClass().getName());
		assertNotNull(home.findViewById(R.id.home_whatisAmd));
	}
}
