/*
 * Drives the home screen under Robolectric: each of its seven buttons must start its own section
 * and finish home, and Back must finish home too.
 */
package com.peldelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import com.peldelin.amslergrid.AmdAmslerGrid;
import com.peldelin.signup.AmdSignup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

	@Test
	public void eachButtonOpensItsSectionAndFinishesHome() {
		// The two arrays pair by index, so button i must start screens[i]; a new button needs its
		// screen at the same place.
		int[] buttons = { R.id.home_disclaimer, R.id.home_whatisAmd, R.id.home_symptoms,
				R.id.home_riskfactors, R.id.home_amslergrid, R.id.home_finddoctor, R.id.home_amdsignup };
		Class<?>[] screens = { AmdDesclaimer.class, AmdWhatisAmd.class, AmdSymptoms.class,
				AmdRiskFactor.class, AmdAmslerGrid.class, AmdFindADoctor.class, AmdSignup.class };
		for (int i = 0; i < buttons.length; i++) {
			// A fresh home for each button, because the click before has already finished the
			// previous one.
			Activity home = Robolectric.buildActivity(AmdHome.class).setup().get();
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(home).getNextStartedActivity().getComponent().getClassName());
			assertTrue(home.isFinishing());
		}
	}

	@Test
	public void backFinishesHome() {
		Activity home = Robolectric.buildActivity(AmdHome.class).setup().get();
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}
}
