package app.cft.com.resume;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.cft.com.AppTestBase;
import app.cft.com.cft.ResumeeditActivity;
import app.cft.com.constants.Cftconstants;

/** The résumé screens as a registered job seeker reaches them from the Me tab, and the pickers they show. */
abstract class ResumeTestBase extends AppTestBase {
	protected JsonObject me;

	/** A job seeker registered and logged in, on the résumé hub as UserActivity opens it (Chinese résumé). */
	protected ResumeeditActivity hub() throws Exception {
		me = person("13800000001", "张三");
		prefs().edit().putString(Cftconstants.ENZH, "1").commit();
		return start(ResumeeditActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ResumeeditActivity.class).putExtra("enzh", "1"));
	}

	protected String rid() {
		return me.get("rid").getAsString();
	}

	/** The rows of a résumé section on the server. */
	protected List<Map<String, Object>> rows(String table) {
		return server.db.where(table, "rid", rid());
	}

	/** Taps view id of screen a, which must start screen cls; then starts it with that Intent. */
	protected <T extends Activity> T open(Activity a, int id, Class<T> cls) throws Exception {
		click(a, id);
		return started(a, cls);
	}

	protected <T extends Activity> T started(Activity a, Class<T> cls) throws Exception {
		Intent i = next(a);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return start(cls, i);
	}

	protected PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** A list in the latest popup. */
	protected ListView popupList(int id) throws Exception {
		waitFor(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(id) != null);
		return (ListView) popup().getContentView().findViewById(id);
	}

	/** Waits until the list shows a row reading text, then taps it. */
	protected void pick(ListView list, String text) throws Exception {
		int[] at = {-1};
		waitFor(() -> (at[0] = rowTexts(list).indexOf(text)) >= 0);
		list.performItemClick(list.getAdapter().getView(at[0], null, list), at[0], at[0]);
		idle();
	}

	/** The first text of each data row of the list (footers left out). */
	protected static List<String> rowTexts(ListView list) {
		List<String> out = new ArrayList<>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount() - list.getFooterViewsCount(); i++) {
			out.add(firstText(a.getView(i, null, list)));
		}
		return out;
	}

	/** A row of the list as the adapter binds it now. */
	protected static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The list's footer (the "add" row). */
	protected static View footer(ListView list) {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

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

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Sets the date picker the last tap opened and confirms it. */
	protected void date(int year, int month, int day) {
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(year, month - 1, day);
		d.onClick(d, DialogInterface.BUTTON_POSITIVE);
		d.dismiss();
		idle();
	}
}
