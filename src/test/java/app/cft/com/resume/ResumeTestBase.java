/*
 * Shared set-up and helpers for the résumé screen tests. hub registers a job seeker and opens the
 * résumé hub, storing the server's reply in the field me; rid and rows then read from that reply.
 * open and startNext follow a tap to the screen it starts and check the class of that screen. The
 * popup helpers first wait until a popup shows a list, then pick rows by their first text or step
 * back one drill-down level. date drives the date dialog that a tap has just opened.
 */
package app.cft.com.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.cft.com.AppTestBase;
import app.cft.com.cft.R;
import app.cft.com.cft.ResumeeditActivity;
import app.cft.com.constants.Cftconstants;

/** The résumé screens as a registered job seeker reaches them from the Me tab, and the pickers they show. */
abstract class ResumeTestBase extends AppTestBase {
	/**
	 * The registration reply from the server; the tests read uid and rid from it. hub sets it, so
	 * it stays null until hub or a test assigns it.
	 */
	protected JsonObject me;

	/** A job seeker registered and logged in, on the résumé hub as UserActivity opens it (Chinese résumé). */
	protected ResumeeditActivity hub() throws Exception {
		me = person("13800000001", "张三");
		// The preference and the Intent extra both say Chinese (1), which is how the hub is
		// reached from the Me tab.
		prefs().edit().putString(Cftconstants.ENZH, "1").commit();
		return start(ResumeeditActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ResumeeditActivity.class).putExtra("enzh", "1"));
	}

	protected String rid() {
		return me.get("rid").getAsString();
	}

	/** The rows of a résumé section on the server. */
	protected List<Map<String, Object>> rows(String table) {
		// Only the rows of this user's résumé, filtered by rid.
		return server.db.where(table, "rid", rid());
	}

	/** Taps view id of screen a, which must start screen cls; then starts it with that Intent. */
	protected <T extends Activity> T open(Activity a, int id, Class<T> cls) throws Exception {
		click(a, id);
		return startNext(a, cls);
	}

	/** Starts the screen a started next, which must be cls. */
	protected <T extends Activity> T startNext(Activity a, Class<T> cls) throws Exception {
		Intent i = next(a);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return start(cls, i);
	}

	/** A list in the latest popup, once the replies to what opening it asked for have arrived. */
	protected ListView popupList(int id) throws Exception {
		// Waits until a popup is showing with this list in it, then settles so that the list's
		// requests have been answered before rows are read.
		waitFor(() -> popupWindow() != null && popupWindow().isShowing() && popup().findViewById(id) != null);
		settle();
		return (ListView) popup().findViewById(id);
	}

	/** Waits until the list shows a row reading text, then taps it. */
	protected void pick(ListView list, String text) throws Exception {
		// A one-element array because the lambda cannot assign a local variable; it keeps the
		// index from the poll that matched.
		int[] at = {-1};
		waitFor(() -> (at[0] = rowTexts(list).indexOf(text)) >= 0);
		tap(list, at[0]);
	}

	/** A tap on 上一级 (back one level) in the latest drill-down popup. */
	protected void upOneLevel() {
		// performClick returns true only when a listener is attached, so this also checks that the
		// back row is wired.
		assertTrue(popup().findViewById(R.id.citypopubacklayout).performClick());
		idle();
	}

	/** The first text of each data row of the list (footers left out). */
	protected static List<String> rowTexts(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < rows(list); i++) out.add(firstText(row(list, i)));
		return out;
	}

	/**
	 * Depth-first, in child order: returns the first TextView found, or null when there is none.
	 * For a row holding an icon and a layout with two TextViews, it returns the first TextView's
	 * text.
	 */
	protected static String firstText(View v) {
		if (v instanceof TextView) return ((TextView) v).getText().toString();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = firstText(((ViewGroup) v).getChildAt(i));
				if (t != null) return t;
			}
		}
		return null;
	}

	/** Sets the date picker the last tap opened and confirms it. */
	protected void date(int year, int month, int day) {
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so date(2010, 9, 1) sets September, which is then saved
		// as 2010-09-01.
		d.updateDate(year, month - 1, day);
		// Sends the positive-button click to the dialog's listener as if OK had been tapped; idle
		// then runs whatever that listener posted.
		d.onClick(d, DialogInterface.BUTTON_POSITIVE);
		d.dismiss();
		idle();
	}
}
