/*
 * Tests the alert calendar end to end through its screens. Events are added by filling AmdAddEvent
 * as a user would, read back through the singleton AmdDataBase, and matched against the alarms
 * that the shadow alarm manager records. The calendar fills its grid from a background thread, so
 * openCalendar and waitForTitle poll, sleeping and draining the main looper until the grid or the
 * month title appears. AmslerGridTest reuses the static helpers. Event days come from DAY so that
 * they stay apart from today's own marking.
 */
package com.peldelin.amslergrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.peldelin.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The calendar of alerts: opening it, adding events, listing a day's events, and deleting. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleAlertTest {

	/**
	 * Spinner labels in the order of its positions. Repeat index i in addEvent picks REPEATS[i],
	 * which is also the text stored in the repeat column.
	 */
	static final String[] REPEATS = { "No Repeat", "Every Day", "Every Week", "Every Month", "Every Year" };
	/**
	 * Today's day of the month, used only to choose DAY.
	 */
	static final int TODAY = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	/** The days of this month that the tests put events on, DAY and DAY + 1, are never today. */
	static final int DAY = TODAY == 8 || TODAY == 9 ? 20 : 8;

	static void idle() {
		// Runs every task already posted to the main looper, such as dialog callbacks and spinner
		// selection events, without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlarmManager alarms() {
		return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
	}

	static List<ScheduledAlarm> scheduledAlarms() {
		return shadowOf(alarms()).getScheduledAlarms();
	}

	static Cursor allRows() {
		// The shared connection is opened first because getAllEvents reads through it; the caller
		// gets an open cursor over every stored event.
		AmdDataBase db = AmdDataBase.getDatabaseConn();
		db.openConnection(RuntimeEnvironment.getApplication());
		return db.getAllEvents();
	}

	static String nextScreen(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	static AmdAddEvent addEvent(String name, int year, int month, int day, int repeat) {
		// Every event added through this overload is due at 9:30.
		return addEvent(name, year, month, day, repeat, 9, 30);
	}

	/** Fills AmdAddEvent as a user would (name, the date dialog, the time, a repeat) and taps Done. */
	static AmdAddEvent addEvent(String name, int year, int month, int day, int repeat, int hour, int minute) {
		AmdAddEvent add = Robolectric.buildActivity(AmdAddEvent.class).setup().get();
		((EditText) add.findViewById(R.id.add_event_eventName)).setText(name);
		add.findViewById(R.id.date).performClick();
		// The date field opens a DatePickerDialog; taking the latest dialog reaches it without a
		// view reference.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle lets the date-set callback update the screen before the next field is filled.
		idle();
		TimePicker time = add.findViewById(R.id.time);
		// setHour takes a 24-hour hour, so hour 0 is midnight.
		time.setHour(hour);
		time.setMinute(minute);
		((Spinner) add.findViewById(R.id.repeat)).setSelection(repeat);
		// The spinner reports its selection through a posted event, so the looper is drained
		// before Done reads it.
		idle();
		((EditText) add.findViewById(R.id.notes)).setText("notes of " + name);
		add.findViewById(R.id.addevent_done).performClick();
		return add;
	}

	/** Opens the calendar and waits for its grid, which a thread fills after half a second. */
	static AmdScheduleAlert openCalendar(Intent intent) throws InterruptedException {
		AmdScheduleAlert calendar = Robolectric.buildActivity(AmdScheduleAlert.class, intent).setup().get();
		GridView grid = calendar.findViewById(R.id.myGrid);
		// At most 60 rounds of 50 ms, three seconds in all. Sleeping lets the filling thread run,
		// and idle applies what it posted to the main thread.
		for (int i = 0; i < 60 && (grid.getAdapter() == null || grid.getChildCount() == 0); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue("the calendar grid was not filled", grid.getChildCount() > 0);
		return calendar;
	}

	/** The cell of a day of the month shown: only those have a click listener. */
	static Button cell(Activity calendar, int day) {
		GridView grid = calendar.findViewById(R.id.myGrid);
		for (int i = 0; i < grid.getChildCount(); i++) {
			Button cell = (Button) grid.getChildAt(i);
			// The tag must be an Integer equal to day; a tag of any other type never matches.
			if (cell.hasOnClickListeners() && Integer.valueOf(day).equals(cell.getTag())) {
				return cell;
			}
		}
		// Thrown as an assertion, so a missing day fails the test and names the day.
		throw new AssertionError("no cell for day " + day);
	}

	static int background(View view) {
		// The shadow remembers the resource id the background was created from, which tells
		// cell_select from cell_bg3.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The titles in the list under the calendar, as its rows show them. */
	static List<String> listed(Activity calendar) {
		ListView list = calendar.findViewById(R.id.listevents);
		ListAdapter adapter = list.getAdapter();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Each row is inflated fresh with no view to recycle, so it shows the adapter's
			// current data. With no adapter the list stays empty.
			View row = adapter.getView(i, null, list);
			titles.add(((TextView) row.findViewById(R.id.eventName)).getText().toString());
		}
		return titles;
	}

	static String monthTitle(Calendar c) {
		// Same form as the calendar header, for example "March 2028".
		return c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US) + " " + c.get(Calendar.YEAR);
	}

	static void waitForTitle(Activity calendar, String title) throws InterruptedException {
		TextView header = calendar.findViewById(R.id.calendar_date);
		// contentEquals compares with the header's CharSequence directly. After three seconds the
		// loop gives up and the assertion reports what was shown.
		for (int i = 0; i < 60 && !title.contentEquals(header.getText()); i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals(title, header.getText().toString());
	}

	@Test
	public void calendarOpensOnThisMonthWithTodayMarkedAndTheArrowsMoveIt() throws Exception {
		Calendar now = Calendar.getInstance();
		AmdScheduleAlert calendar = openCalendar(null);
		assertEquals(monthTitle(now), ((TextView) calendar.findViewById(R.id.calendar_date)).getText().toString());
		Button today = cell(calendar, now.get(Calendar.DAY_OF_MONTH));
		// Today, holding no events, gets the cell_select background and white text.
		assertEquals(R.drawable.cell_select, background(today));
		assertEquals(Color.WHITE, today.getCurrentTextColor());

		calendar.findViewById(R.id.rightsmallarrow).performClick();
		Calendar next = (Calendar) now.clone();
		// The day is set to 1 before moving, so the month arithmetic never rests on a day the
		// target month lacks.
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		waitForTitle(calendar, monthTitle(next));

		// One left tap returns to this month and a second reaches the month before; next, one
		// month ahead, goes back two to match.
		calendar.findViewById(R.id.leftsmallarrow).performClick();
		waitForTitle(calendar, monthTitle(now));
		calendar.findViewById(R.id.leftsmallarrow).performClick();
		next.add(Calendar.MONTH, -2);
		waitForTitle(calendar, monthTitle(next));

		calendar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(AmdAmslerGrid.class.getName(), nextScreen(calendar));
		assertTrue(calendar.isFinishing());
		// Reopened because Back already finished the first calendar; the on-screen back button
		// must lead to the same menu.
		calendar = openCalendar(null);
		calendar.findViewById(R.id.alert_backbtn).performClick();
		assertEquals(AmdAmslerGrid.class.getName(), nextScreen(calendar));
	}

	@Test
	public void plusOpensAddEventOnTheDayLastTapped() throws Exception {
		Calendar now = Calendar.getInstance();
		AmdScheduleAlert calendar = openCalendar(null);
		// Tapping day 8 of this month makes it the date the plus button passes on.
		cell(calendar, 8).performClick();
		calendar.findViewById(R.id.alert_addbtn).performClick();
		Intent add = shadowOf(calendar).getNextStartedActivity();
		assertEquals(AmdAddEvent.class.getName(), add.getComponent().getClassName());

		Activity addEvent = Robolectric.buildActivity(AmdAddEvent.class, add).setup().get();
		String month = now.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US);
		// The add screen shows the date as the day, the short English month and the year joined by
		// dashes; trim drops any padding.
		assertEquals("8-" + month + "-" + now.get(Calendar.YEAR),
				((TextView) addEvent.findViewById(R.id.date)).getText().toString().trim());
	}

	@Test
	public void doneStoresTheEventOnThePickedDateAndSchedulesItsAlarm() {
		long day = AlarmManager.INTERVAL_DAY;
		// Expected repeat intervals in milliseconds for each REPEATS entry: none, one day, seven
		// days, thirty days and 365 days.
		long[] intervals = { 0, day, 7 * day, 30 * day, 365 * day };
		// The findrepeat values the screen must store for each repeat: "No", "Daily", the weekday,
		// the day of the month, and the month with the day.
		String[] findRepeat = { "No", "Daily", "Monday", "8", "Mar8" };
		for (int repeat = 0; repeat < REPEATS.length; repeat++) {
			// 8 March 2032 is a Monday.
			AmdAddEvent add = addEvent("Test " + repeat, 2032, Calendar.MARCH, 8, repeat);
			assertEquals(AmdScheduleAlert.class.getName(), nextScreen(add));
			assertTrue(add.isFinishing());

			Calendar at = Calendar.getInstance();
			at.set(2032, Calendar.MARCH, 8, 9, 30, 0);
			ScheduledAlarm alarm = shadowOf(alarms()).getNextScheduledAlarm();
			// Compared in whole seconds, because Calendar.set leaves the current milliseconds in
			// at.
			assertEquals(REPEATS[repeat], at.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
			assertEquals(REPEATS[repeat], intervals[repeat], alarm.getIntervalMs());

			Cursor row = allRows();
			// Rows pile up across the loop, so the one just added is the last.
			assertTrue(row.moveToLast());
			assertEquals("Test " + repeat, row.getString(row.getColumnIndex("eventname")));
			// The date column holds day/month/year with months counted from 1, so March is 3.
			assertEquals("8/3/2032", row.getString(row.getColumnIndex("date")));
			assertEquals("09:30 AM", row.getString(row.getColumnIndex("time")));
			assertEquals(REPEATS[repeat], row.getString(row.getColumnIndex("repeat")));
			assertEquals(findRepeat[repeat], row.getString(row.getColumnIndex("findrepeat")));
			// The stored alarmtime, kept as text, must equal the trigger time the alarm was set
			// with, in milliseconds.
			assertEquals(alarm.getTriggerAtMs(), Long.parseLong(row.getString(row.getColumnIndex("alarmtime"))));
			assertEquals("notes of Test " + repeat, row.getString(row.getColumnIndex("notes")));
			row.close();
		}
	}

	@Test
	public void cancelAndBackStoreNothing() {
		// Two rounds, each on a fresh screen: false taps Cancel and true presses Back.
		for (boolean back : new boolean[] { false, true }) {
			AmdAddEvent add = Robolectric.buildActivity(AmdAddEvent.class).setup().get();
			((EditText) add.findViewById(R.id.add_event_eventName)).setText("Unsaved");
			if (back) {
				add.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			} else {
				add.findViewById(R.id.addevent_cancel).performClick();
			}
			assertEquals(AmdScheduleAlert.class.getName(), nextScreen(add));
			assertTrue(add.isFinishing());
		}
		assertEquals(0, allRows().getCount());
		assertTrue(scheduledAlarms().isEmpty());
	}

	@Test
	public void doneRefusesATimeAlreadyPastToday() {
		Calendar now = Calendar.getInstance();
		// Hour 0 and minute 0 of today is earlier than the current time, so Done must refuse with
		// a toast and leave the screen open.
		AmdAddEvent add = addEvent("Late", now.get(Calendar.YEAR), now.get(Calendar.MONTH),
				now.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		assertFalse(add.isFinishing());
		assertEquals("Please pick a time that has not passed.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, allRows().getCount());
		assertTrue(scheduledAlarms().isEmpty());
	}

	@Test
	public void tappingADayListsTheEventsThatEachRepeatRuleBringsToIt() throws Exception {
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		String[] names = { "Once", "Daily", "Weekly", "Monthly", "Yearly" };
		for (int repeat = 0; repeat < names.length; repeat++) {
			// Five events on DAY of this month, one per repeat rule, so each rule can be told
			// apart by the days that list it.
			addEvent(names[repeat], year, month, DAY, repeat);
		}
		AmdScheduleAlert calendar = openCalendar(null);

		cell(calendar, 1).performClick();
		// DAY is 8 or 20, so day 1 comes before every event.
		assertEquals("a day before the events start", Arrays.asList(), listed(calendar));
		cell(calendar, DAY).performClick();
		// The expected order is the order the list shows, not the order in which the events were
		// added.
		assertEquals(Arrays.asList("Once", "Weekly", "Yearly", "Daily", "Monthly"), listed(calendar));
		// A day that holds events and is not today gets cell_bg3.
		assertEquals(R.drawable.cell_bg3, background(cell(calendar, DAY)));
		cell(calendar, DAY + 1).performClick();
		assertEquals(Arrays.asList("Daily"), listed(calendar));
		// DAY + 7 is at most 27, so it exists in every month, and only the weekly and daily events
		// fall on it.
		cell(calendar, DAY + 7).performClick();
		assertEquals(Arrays.asList("Weekly", "Daily"), listed(calendar));

		calendar.findViewById(R.id.rightsmallarrow).performClick();
		Calendar next = (Calendar) now.clone();
		// The day is set to DAY before a month is added, so next names the same day in the
		// following month.
		next.set(Calendar.DAY_OF_MONTH, DAY);
		next.add(Calendar.MONTH, 1);
		waitForTitle(calendar, monthTitle(next));
		cell(calendar, DAY).performClick();
		// Weekly appears on DAY of next month only when this month has exactly 28 days, as
		// February of a common year does, so that the date keeps its weekday.
		boolean sameWeekday = next.get(Calendar.DAY_OF_WEEK) == dayOfWeek(year, month, DAY);
		assertEquals(sameWeekday ? Arrays.asList("Weekly", "Daily", "Monthly") : Arrays.asList("Daily", "Monthly"),
				listed(calendar));
	}

	static int dayOfWeek(int year, int month, int day) {
		// set keeps the current time of day, which does not change the weekday.
		Calendar c = Calendar.getInstance();
		c.set(year, month, day);
		return c.get(Calendar.DAY_OF_WEEK);
	}

	@Test
	public void todaysEventsAreListedOnceHoweverOftenItsCellIsDrawn() throws Exception {
		Calendar start = Calendar.getInstance();
		// A daily event that began on the first of last month recurs today, and the calendar lists
		// today's events when it opens.
		start.add(Calendar.MONTH, -1);
		addEvent("Daily", start.get(Calendar.YEAR), start.get(Calendar.MONTH), 1, 1);
		AmdScheduleAlert calendar = openCalendar(null);
		assertEquals(Arrays.asList("Daily"), listed(calendar));
		GridView grid = calendar.findViewById(R.id.myGrid);
		((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
		idle();
		assertEquals(Arrays.asList("Daily"), listed(calendar));
	}

	@Test
	public void theNextArrowGoesOnFromTheMonthItWasOpenedOnAndShowsEveryDay() throws Exception {
		// With the "check" extra and this year, month and day, the first tap on the next arrow
		// shows January 2028.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AmdScheduleAlert.class)
				.putExtra("check", true).putExtra("year", 2028).putExtra("month", 0).putExtra("day", 1);
		AmdScheduleAlert calendar = openCalendar(intent);
		View next = calendar.findViewById(R.id.rightsmallarrow);
		next.performClick();
		waitForTitle(calendar, "January 2028");
		next.performClick();
		waitForTitle(calendar, "February 2028");
		idle();
		// cell throws if there is no clickable 29, so this checks that February 2028, a leap
		// month, shows its 29th.
		cell(calendar, 29);
		next.performClick();
		waitForTitle(calendar, "March 2028");
		idle();
		// March 2028 starts on a Wednesday: the two cells before it are 28 and 29 February.
		GridView grid = calendar.findViewById(R.id.myGrid);
		// The grid's first column is Monday, so a Wednesday 1st leaves two cells before it, and
		// the second of them is the 29th.
		assertEquals("29", ((Button) grid.getChildAt(1)).getText().toString());
	}

	@Test
	public void aMonthThatStartsOnMondayMarksTodayOnItsOwnDay() throws Exception {
		// March 2027 starts on a Monday, in the grid's first column.
		addEvent("Check", 2027, Calendar.MARCH, 10, 0);
		AmdScheduleAlert calendar = openCalendar(null);
		// TodaysDate is private, so it is set through reflection, in the same yyyy-MM-dd form as
		// the date given to the adapter below.
		Field today = AmdScheduleAlert.class.getDeclaredField("TodaysDate");
		today.setAccessible(true);
		today.set(calendar, "2027-03-10");
		((TextView) calendar.findViewById(R.id.calendar_date)).setText("March 2027");
		GridView grid = calendar.findViewById(R.id.myGrid);
		// A new adapter built for 2027-03-10 is attached by hand in place of the one the calendar
		// built for the real month.
		grid.setAdapter(calendar.new ImageAdapter(calendar, 3, "2027-03-10"));
		idle();

		Button todayCell = cell(calendar, 10);
		assertEquals(Color.WHITE, todayCell.getCurrentTextColor());
		// Today with an event takes cell_bg3, as any day with events does, but keeps its white
		// text.
		assertEquals(R.drawable.cell_bg3, background(todayCell));
		assertEquals(Arrays.asList("Check"), listed(calendar));
	}

	@Test
	public void anEventOpensItsScreenAndDeleteRemovesItAndItsAlarm() throws Exception {
		Calendar now = Calendar.getInstance();
		// Keep, a one-off on the following day, must survive the deletion of Remove, a daily event
		// on DAY.
		addEvent("Keep", now.get(Calendar.YEAR), now.get(Calendar.MONTH), DAY + 1, 0);
		addEvent("Remove", now.get(Calendar.YEAR), now.get(Calendar.MONTH), DAY, 1);
		AmdScheduleAlert calendar = openCalendar(null);
		cell(calendar, DAY).performClick();
		ListView list = calendar.findViewById(R.id.listevents);
		// Position 0 is Remove, the only event listed on DAY.
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(calendar).getNextStartedActivity();
		assertEquals(AmdUpdateEvent.class.getName(), open.getComponent().getClassName());

		// Cancel, Back, and No on the dialog each keep the event.
		Activity event = Robolectric.buildActivity(AmdUpdateEvent.class, open).setup().get();
		String month = now.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US);
		assertEquals("Remove", text(event, R.id.updateEventName));
		// The fields show the event as it was entered: a date with the short month, a 12-hour time
		// and the repeat label.
		assertEquals(DAY + "-" + month + "-" + now.get(Calendar.YEAR), text(event, R.id.updateDate));
		assertEquals("09:30 AM", text(event, R.id.updateTime));
		assertEquals("Every Day", text(event, R.id.updateRepeat));
		assertEquals("notes of Remove", text(event, R.id.updateNotes));
		event.findViewById(R.id.editevent_cancel).performClick();
		assertEquals(AmdScheduleAlert.class.getName(), nextScreen(event));
		// A second instance from the same intent, because Cancel finished the first.
		event = Robolectric.buildActivity(AmdUpdateEvent.class, open).setup().get();
		event.findViewById(R.id.delete_event).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// No must leave both rows and both alarms in place.
		assertEquals(2, allRows().getCount());
		assertEquals(2, scheduledAlarms().size());

		event.findViewById(R.id.delete_event).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(AmdScheduleAlert.class.getName(), nextScreen(event));
		Cursor rows = allRows();
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		assertEquals("Keep", rows.getString(rows.getColumnIndex("eventname")));
		// The one alarm left has interval 0, which is the one-off Keep, so the daily alarm is the
		// one that was cancelled.
		assertEquals(1, scheduledAlarms().size());
		assertEquals(0, scheduledAlarms().get(0).getIntervalMs());
	}

	static String text(Activity activity, int id) {
		// Reads the text a TextView shows, by its id.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
