/*
 * Robolectric tests that drive the sign-up activity through its views and check what it starts,
 * shows and clears. Each test builds a fresh activity with setup(), fills the four text fields
 * through fill, clicks a view, then reads the outcome from the shadow's queue of started
 * activities, the latest alert dialog or the latest toast. The first test also checks that pausing
 * and resuming after a send opens the home screen and finishes the form.
 */
package com.peldelin.signup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.peldelin.AmdHome;
import com.peldelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The sign-up form and the mail it hands to a mail app. */
@RunWith(RobolectricTestRunner.class)
public class SignupTest {

	/**
	 * Fields are set in form order: name, email, street line, city line; each call overwrites
	 * earlier text, so one activity can be refilled between cases.
	 */
	private static void fill(Activity form, String name, String email, String street, String city) {
		((EditText) form.findViewById(R.id.enterName)).setText(name);
		((EditText) form.findViewById(R.id.enterEmailid)).setText(email);
		((EditText) form.findViewById(R.id.enterAdd1)).setText(street);
		((EditText) form.findViewById(R.id.enterAdd2)).setText(city);
	}

	private static String text(Activity form, int id) {
		return ((EditText) form.findViewById(id)).getText().toString();
	}

	/**
	 * Fails the test unless the latest dialog is showing, then returns its message.
	 */
	private static String alertMessage() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		return shadowOf(alert).getMessage().toString();
	}

	@Test
	public void signUpHandsTheEnteredLinesAndRolesToAMailAppThenGoesHome() {
		ActivityController<AmdSignup> controller = Robolectric.buildActivity(AmdSignup.class).setup();
		AmdSignup form = controller.get();
		EditText email = form.findViewById(R.id.enterEmailid);
		long t = SystemClock.uptimeMillis();
		// The touch-down comes before the input-type check, so the assertion covers the field as
		// it is once touched.
		email.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, email.getInputType());
		// The mixed-case address reappears unchanged in the expected mail body, so the form does
		// not alter its case.
		fill(form, "Ann Lee", "Ann.Lee@Example.com", "1 Main Street", "Springfield");
		((CheckBox) form.findViewById(R.id.patient)).setChecked(true);
		((CheckBox) form.findViewById(R.id.provider)).setChecked(true);
		((CheckBox) form.findViewById(R.id.provider)).setChecked(false);
		((CheckBox) form.findViewById(R.id.familyMember)).setChecked(true);
		// Provider was checked and then unchecked, so only the patient and family-member lines may
		// appear in the body.
		form.findViewById(R.id.signupBtn).performClick();

		// A successful send empties every text field.
		for (int id : new int[] { R.id.enterName, R.id.enterEmailid, R.id.enterAdd1, R.id.enterAdd2 }) {
			assertEquals("", text(form, id));
		}
		// The form starts a chooser rather than the send intent itself, so the mail is read from
		// the chooser's EXTRA_INTENT.
		Intent chooser = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "info@mailbox.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("AMD Eye Sign Up for updates and info", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// Body layout: the four entered lines, a blank line, a heading, a blank line, then one
		// newline-ended line per checked role; the patient line has a space after its asterisk and
		// the family line has none.
		assertEquals("Ann Lee\nAnn.Lee@Example.com\n1 Main Street\nSpringfield\n\nThe User of the App is:\n\n"
				+ "* Patient With AMD\n*Family member of patient\n", mail.getStringExtra(Intent.EXTRA_TEXT));

		// Only this pause and resume after the send is checked for opening the home screen.
		controller.pause().resume();
		assertEquals(AmdHome.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		assertTrue(form.isFinishing());
	}

	@Test
	public void aMailWithNoRoleCheckedSaysSo() {
		AmdSignup form = Robolectric.buildActivity(AmdSignup.class).setup().get();
		fill(form, "Ann Lee", "ann@example.com", "1 Main Street", "Springfield");
		form.findViewById(R.id.signupBtn).performClick();
		Intent mail = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// With no role checked, the role lines are replaced by one sentence with no trailing
		// newline.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith(":\n\nUser Did Not Select Any checkbox"));
	}

	@Test
	public void missingFieldsABadAddressAndNoNetworkAreRefused() {
		AmdSignup form = Robolectric.buildActivity(AmdSignup.class).setup().get();
		// An empty street line brings up the mandatory-fields alert.
		fill(form, "Ann Lee", "ann@example.com", "", "Springfield");
		form.findViewById(R.id.signupBtn).performClick();
		assertEquals("All fields are mandatory to Sign Up for AMD info and updates", alertMessage());

		// An address such as "Ann@mail" gets its own alert, and no activity is started.
		fill(form, "Ann Lee", "Ann@mail", "1 Main Street", "Springfield");
		form.findViewById(R.id.signupBtn).performClick();
		assertEquals("please enter a valid Email Address", alertMessage());
		assertNull(shadowOf(form).getNextStartedActivity());

		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes otherwise valid input fail; the fields keep their
		// text.
		shadowOf(network).setActiveNetworkInfo(null);
		fill(form, "Ann Lee", "ann@example.com", "1 Main Street", "Springfield");
		form.findViewById(R.id.signupBtn).performClick();
		assertEquals("Network not available, Try again later", alertMessage());
		assertEquals("Ann Lee", text(form, R.id.enterName));
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void contactLineOpensAMailAndASentMailIsAcknowledged() {
		AmdSignup form = Robolectric.buildActivity(AmdSignup.class).setup().get();
		form.findViewById(R.id.contactInfo).performClick();
		// Unlike the sign-up button, the contact line starts its chooser for a result, with
		// request code 1.
		IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());

		// A cancelled result shows no toast; only RESULT_OK brings the acknowledgement.
		shadowOf(form).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertNull(ShadowToast.getTextOfLatestToast());
		shadowOf(form).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertEquals("Mail sent.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void homeAndBackLeaveForHome() {
		// The same checks run twice, once for the home button and once for a back key-down, each
		// on a new activity.
		for (boolean back : new boolean[] { false, true }) {
			AmdSignup form = Robolectric.buildActivity(AmdSignup.class).setup().get();
			if (back) {
				form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			} else {
				form.findViewById(R.id.signup_home_btn).performClick();
			}
			assertEquals(AmdHome.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
			assertTrue(form.isFinishing());
		}
	}
}
