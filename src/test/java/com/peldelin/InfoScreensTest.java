/*
 * Checks the four information screens. Each has a web view with its text, a home button, a font
 * button that shows and hides a panel, and a vertical seek bar whose position sets the text size.
 * The bar's position and the sizes it implies are kept in the "SelectedFontsize" shared
 * preferences. The tests clear or seed that file before opening a screen, so what a screen shows
 * depends on what was written before it opened.
 */
package com.peldelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.peldelin.customseekbar.VerticalSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What is AMD, Symptoms, Risk factors and Find a doctor, and their font-size seek bar. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

	/**
	 * SCREENS, TEXTS, WEBVIEWS and HOME_BUTTONS line up by index: entry i of each array belongs to
	 * the same screen.
	 */
	private static final Class<?>[] SCREENS = { AmdWhatisAmd.class, AmdSymptoms.class,
			AmdRiskFactor.class, AmdFindADoctor.class };
	private static final int[] TEXTS = { R.string.indroctionstring, R.string.symptoms,
			R.string.riskfactors, R.string.findadoctor };
	private static final int[] WEBVIEWS = { R.id.whatisamd_introduction, R.id.symptom_heading,
			R.id.riskfactor_retinaexam, R.id.findadoctor };
	private static final int[] HOME_BUTTONS = { R.id.home_btn, R.id.sym_home_btn, R.id.rf_home_btn,
			R.id.find_home_btn };

	private static Activity open(Class<?> screen) {
		// asSubclass turns the Class<?> into an activity class for buildActivity, and fails at
		// once if an entry is not an activity.
		return Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
	}

	private static SharedPreferences fontPrefs() {
		// The same preferences file that the screens and AmdAppUtils write to; it is read here to
		// check what a drag stored.
		return RuntimeEnvironment.getApplication().getSharedPreferences("SelectedFontsize",
				Context.MODE_PRIVATE);
	}

	/** Drags the seek bar from its bottom to the height of the given position, as a finger would. */
	private static void drag(VerticalSeekBar bar, int position) {
		int track = bar.getHeight() - bar.getPaddingLeft() - bar.getPaddingRight();
		assertTrue("the seek bar was not laid out", track > 0);
		// y inverts the bar's own mapping: it starts at the track's bottom end, height minus left
		// padding, and goes up by the wanted share of the track. With height 400 and no padding,
		// position 45 gives y = 400 - 180 = 220, which the bar reads back as 180 px from the
		// bottom, or 45 hundredths of its max.
		float y = bar.getHeight() - bar.getPaddingLeft() - track * position / 100f;
		long t = SystemClock.uptimeMillis();
		// DOWN near the bottom edge starts tracking and first sets a position near 0. MOVE then
		// sets the real position and UP repeats it, so the listener sees start, changes and stop
		// in that order.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, bar.getHeight() - 1, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
	}

	@Test
	public void eachScreenShowsItsTextAndLeavesForHome() {
		for (int i = 0; i < SCREENS.length; i++) {
			Activity screen = open(SCREENS[i]);
			WebView web = screen.findViewById(WEBVIEWS[i]);
			// The screen loads its text with loadDataWithBaseURL, so the shadow's record of the
			// last such call holds the exact string resource.
			assertEquals(screen.getString(TEXTS[i]), shadowOf(web).getLastLoadDataWithBaseURL().data);

			screen.findViewById(HOME_BUTTONS[i]).performClick();
			assertEquals(AmdHome.class.getName(),
					shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
			assertTrue(screen.isFinishing());

			// Reopened, because the home-button click already finished the first instance.
			screen = open(SCREENS[i]);
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals(AmdHome.class.getName(),
					shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void fontButtonShowsThePanelAndASecondTapHidesIt() {
		for (Class<?> screenClass : SCREENS) {
			Activity screen = open(screenClass);
			View panel = screen.findViewById(R.id.textsize_layout);
			// The panel starts invisible rather than gone, and each tap on the font button flips
			// it.
			assertEquals(View.INVISIBLE, panel.getVisibility());
			screen.findViewById(R.id.fontSize).performClick();
			assertEquals(View.VISIBLE, panel.getVisibility());
			screen.findViewById(R.id.fontSize).performClick();
			assertEquals(View.INVISIBLE, panel.getVisibility());
		}
	}

	@Test
	public void draggingTheSeekBarStoresThePositionAndItsBandSizes() {
		for (Class<?> screenClass : SCREENS) {
			// Cleared for each screen, so the bar opens at its default of 50 and the stored values
			// come only from this drag.
			fontPrefs().edit().clear().commit();
			Activity screen = open(screenClass);
			// The font button is tapped first to show the panel that holds the bar.
			screen.findViewById(R.id.fontSize).performClick();
			VerticalSeekBar bar = screen.findViewById(R.id.SeekBar01);
			assertEquals(50, bar.getProgress());

			drag(bar, 45);

			assertEquals(screenClass.getSimpleName(), 45, bar.getProgress());
			assertEquals(screenClass.getSimpleName(), 45, fontPrefs().getInt("seekbarposition", -1));
			// 45 falls in the 41–50 band, which gives text of 26 and a header two points larger,
			// 28.
			assertEquals(26f, fontPrefs().getFloat("fontSize", -1), 0);
			assertEquals(28f, fontPrefs().getFloat("headerfontsize", -1), 0);
		}
	}

	@Test
	public void eachScreenOpensWithTheStoredSizeAndAppliesANewOneAtOnce() {
		for (int i = 0; i < SCREENS.length; i++) {
			// Seeded values: the screen must open with the stored fontSize on its web view and
			// with the bar at the stored position.
			fontPrefs().edit().putInt("seekbarposition", 75).putFloat("fontSize", 20).commit();
			Activity screen = open(SCREENS[i]);
			WebView web = screen.findViewById(WEBVIEWS[i]);
			String name = SCREENS[i].getSimpleName();
			assertEquals(name, 20, web.getSettings().getDefaultFontSize());
			assertEquals(75, ((VerticalSeekBar) screen.findViewById(R.id.SeekBar01)).getProgress());
			screen.findViewById(R.id.fontSize).performClick();

			// Position 5 lies in the lowest band, so the web view's default font size must become
			// 32 at once, without reopening the screen.
			drag((VerticalSeekBar) screen.findViewById(R.id.SeekBar01), 5);

			assertEquals(name, 32, web.getSettings().getDefaultFontSize());
		}
	}

	@Test
	public void higherPositionsGiveSmallerTextInBandsOfTen() {
		AmdAppUtils utils = new AmdAppUtils(RuntimeEnvironment.getApplication(), "SelectedFontsize");
		// Each position lies just inside a band of ten. The text steps down by one point for the
		// first two bands after the lowest and by two points after that, from 32 at the bottom to
		// 16 at the top. The header is always two points larger.
		int[] positions = { 1, 19, 21, 39, 41, 59, 61, 79, 81, 99 };
		float[] sizes = { 32, 31, 30, 28, 26, 24, 22, 20, 18, 16 };
		for (int i = 0; i < positions.length; i++) {
			utils.setSeekBarPosition(positions[i]);
			assertEquals("position " + positions[i], sizes[i], fontPrefs().getFloat("fontSize", -1), 0);
			assertEquals(sizes[i] + 2, fontPrefs().getFloat("headerfontsize", -1), 0);
		}
	}

	@Test
	public void aPositionOnABandEdgeTakesTheBandBelowIt() {
		AmdAppUtils utils = new AmdAppUtils(RuntimeEnvironment.getApplication(), "SelectedFontsize");
		// 0, 10, 50, 90 and 100 sit where bands meet. Each takes the size of the band below it, so
		// 10 still gives 32 and 50 gives 26, the same as 41. The raw position is stored unchanged.
		int[] edges = { 0, 10, 50, 90, 100 };
		float[] sizes = { 32, 32, 26, 18, 16 };
		for (int i = 0; i < edges.length; i++) {
			utils.setSeekBarPosition(edges[i]);
			assertEquals(edges[i], fontPrefs().getInt("seekbarposition", -1));
			assertEquals("position " + edges[i], sizes[i], fontPrefs().getFloat("fontSize", -1), 0);
			assertEquals(sizes[i] + 2, fontPrefs().getFloat("headerfontsize", -1), 0);
		}
	}
}
