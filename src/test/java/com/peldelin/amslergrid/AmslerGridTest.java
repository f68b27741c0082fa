/*
 * Covers the Amsler grid section: its menu, the take-test screen, the reset that clears every
 * scheduled alert, the alarm that opens the alert screen, and that screen's date and time text. It
 * borrows ScheduleAlertTest's helpers, which add events through the real add-event screen and read
 * the shadow alarm manager. Events and alarms here therefore go the same way a user's would. The
 * alarm counts assume each test starts with none scheduled.
 */
package com.peldelin.amslergrid;

import static com.peldelin.amslergrid.ScheduleAlertTest.addEvent;
import static com.peldelin.amslergrid.ScheduleAlertTest.idle;
import static com.peldelin.amslergrid.ScheduleAlertTest.nextScreen;
import static com.peldelin.amslergrid.ScheduleAlertTest.scheduledAlarms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.peldelin.AmdHome;
import com.peldelin.R;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Amsler grid menu, its take-test screen and reset, the alarm receiver and the alert screen. */
@RunWith(RobolectricTestRunner.class)
public class AmslerGridTest {

	/**
	 * A fresh menu each time one is needed, since most taps finish the one before.
	 */
	private static Activity menu() {
		return Robolectric.buildActivity(AmdAmslerGrid.class).setup().get();
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void menuOpensHomeTakeTestAndTheScheduleWithItsInstructions() throws Exception {
		Activity menu = menu();
		menu.findViewById(R.id.amslergrid_home_btn).performClick();
		// nextScreen gives the class name of the intent that the activity last started.
		assertEquals(AmdHome.class.getName(), nextScreen(menu));
		assertTrue(menu.isFinishing());

		menu = menu();
		menu.findViewById(R.id.amslergrid_taketest).performClick();
		assertEquals(AmslerGridTakeTest.class.getName(), nextScreen(menu));

		menu = menu();
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(AmdHome.class.getName(), nextScreen(menu));

		menu = menu();
		menu.findViewById(R.id.amslergrid_schedulealert).performClick();
		Intent schedule = shadowOf(menu).getNextStartedActivity();
		assertEquals(AmdScheduleAlert.class.getName(), schedule.getComponent().getClassName());
		// The from_amsler extra is what makes the calendar show its instructions, and this same
		// intent is passed on to openCalendar.
		assertTrue(schedule.getBooleanExtra("from_amsler", false));
		ScheduleAlertTest.openCalendar(schedule);
		AlertDialog instructions = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(instructions.isShowing());
		assertTrue(shadowOf(instructions).getMessage().toString().contains("Click on the \"+\" sign"));
	}

	@Test
	public void theCalendarOpenedFromElsewhereShowsNoInstructions() throws Exception {
		// With no intent the extra is absent. Robolectric clears dialog state between tests, so a
		// null latest dialog means none was shown.
		ScheduleAlertTest.openCalendar(null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void takeTestGoesBackToTheMenuFromTheGridTheHeaderAndBack() {
		// 0 is not a view id here; it marks the round that presses Back instead of clicking a
		// view.
		for (int id : new int[] { R.id.fullgrid, R.id.amslergrid_taketest_headerimage, 0 }) {
			Activity test = Robolectric.buildActivity(AmslerGridTakeTest.class).setup().get();
			if (id == 0) {
				test.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			} else {
				test.findViewById(id).performClick();
			}
			assertEquals(AmdAmslerGrid.class.getName(), nextScreen(test));
			assertTrue(test.isFinishing());
		}
	}

	@Test
	public void resetYesCancelsEveryStoredAlarmAndDeletesTheDatabase() {
		addEvent("First", 2031, Calendar.MAY, 4, 0);
		addEvent("Second", 2031, Calendar.JUNE, 5, 2);
		assertEquals(2, scheduledAlarms().size());

		Activity menu = menu();
		menu.findViewById(R.id.amslergrid_reset_btn).performClick();
		// No comes first: both alarms and the database file must survive a refusal before Yes is
		// tried on the same menu.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// idle runs the dialog's click work posted to the main looper before anything is counted.
		idle();
		assertEquals(2, scheduledAlarms().size());
		assertTrue(app().getDatabasePath(AmdDataBase.DATABASE_NAME).exists());

		menu.findViewById(R.id.amslergrid_reset_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Yes must cancel both alarms and remove the database file itself, not only its rows.
		assertTrue(scheduledAlarms().isEmpty());
		assertFalse(app().getDatabasePath(AmdDataBase.DATABASE_NAME).exists());
		assertEquals("succefully deleted", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anAlarmStartsTheAlertScreenAsANewTask() {
		addEvent("Test", 2031, Calendar.MAY, 4, 0);
		AlarmManager alarmManager = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		// Firing the stored alarm delivers its intent; the alert screen is then started from the
		// application context rather than from an activity.
		shadowOf(alarmManager).fireAlarm(scheduledAlarms().get(0));
		idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AmdAlertDialog.class.getName(), started.getComponent().getClassName());
		// An activity started from outside an activity context carries FLAG_ACTIVITY_NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void alertScreenShowsTodayAndOkOpensTheMenuWhileCancelClosesIt() {
		Calendar now = Calendar.getInstance();
		Activity alert = Robolectric.buildActivity(AmdAlertDialog.class).setup().get();
		String shown = ((TextView) alert.findViewById(R.id.datetext)).getText().toString();
		// Expected prefix: the day without padding, the full English month and the year, joined by
		// two spaces and followed by four spaces before the time.
		String date = now.get(Calendar.DATE) + "  " + now.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US)
				+ "  " + now.get(Calendar.YEAR) + "    ";
		assertTrue(shown, shown.startsWith(date));
		// The rest must be a 12-hour time with a two-digit hour and AM or PM.
		assertTrue(shown, shown.substring(date.length()).matches("(0[0-9]|1[0-2]):[0-5][0-9] [AP]M"));

		alert.findViewById(R.id.ok).performClick();
		assertEquals(AmdAmslerGrid.class.getName(), nextScreen(alert));
		assertTrue(alert.isFinishing());

		alert = Robolectric.buildActivity(AmdAlertDialog.class).setup().get();
		alert.findViewById(R.id.cancel).performClick();
		assertNull(shadowOf(alert).getNextStartedActivity());
		assertTrue(alert.isFinishing());
	}

	@Test
	public void timesAreShownOnATwelveHourClock() {
		// Edge hours: 0 must become 12 AM, 12 stays 12 PM and 13 becomes 01 PM. Hours and minutes
		// below ten are zero-padded.
		int[][] times = { { 0, 7 }, { 9, 5 }, { 10, 30 }, { 12, 0 }, { 13, 5 }, { 22, 45 } };
		String[] shown = { "12:07 AM", "09:05 AM", "10:30 AM", "12:00 PM", "01:05 PM", "10:45 PM" };
		AmdAlertDialog alert = Robolectric.buildActivity(AmdAlertDialog.class).setup().get();
		AmdAddEvent add = Robolectric.buildActivity(AmdAddEvent.class).setup().get();
		for (int i = 0; i < times.length; i++) {
			// The result is read from mSetTime, where getTimeIN12HR leaves its text, and both
			// screens must agree on it.
			alert.getTimeIN12HR(times[i][0], times[i][1]);
			add.getTimeIN12HR(times[i][0], times[i][1]);
			assertEquals(shown[i], alert.mSetTime);
			assertEquals(shown[i], add.mSetTime);
		}
	}

	@Test
	public void alertScreenNamesEachMonthInFull() {
		AmdAlertDialog alert = Robolectric.buildActivity(AmdAlertDialog.class).setup().get();
		Calendar c = Calendar.getInstance();
		for (int month = Calendar.JANUARY; month <= Calendar.DECEMBER; month++) {
			// Day 1 keeps set from rolling a short month into the next one, as February 31 would
			// roll into March.
			c.set(2030, month, 1);
			assertEquals(c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US), alert.getMonthString(month));
		}
	}
}
