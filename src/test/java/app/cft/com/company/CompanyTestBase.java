/*
 * Helpers the company tests share on top of AppTestBase: seeding job seekers and applications
 * through the same server calls the app makes, reading application states back from the server
 * database, and driving list rows, drill-down popups and the image picker. Each helper that
 * triggers UI work ends with idle() or waitFor(), so the main looper has run before the caller
 * asserts.
 */
package app.cft.com.company;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.cft.com.AppTestBase;
import app.cft.com.cft.R;

/** What the company tests share: job seekers with a résumé, applications, list texts and picks. */
abstract class CompanyTestBase extends AppTestBase {

	/**
	 * A job seeker registered through the app's calls, with seniority exp and education edu, a job
	 * objective (job name, job class, salary, city) as ResumeobjectiveActivity saves it. Returns the
	 * login data (uid, rid, token).
	 */
	protected JsonObject seeker(String mobile, String name, String jobname, String function, String money, String city,
			String exp, String edu) throws Exception {
		JsonObject d = person(mobile, name);
		String rid = d.get("rid").getAsString(), uid = d.get("uid").getAsString();
		// Two posts in this order: the résumé details under the rid that person() returned, then
		// the job objective; thumb is sent empty.
		post("cftresume/PrefectResume", "id", rid, "uid", uid, "name", name, "wx", "wx", "sex", "男", "work_year", exp,
				"education", edu, "thumb", "");
		post("cftresume/newADDcftresumeintension", "uid", uid, "rid", rid, "address", city, "function", function,
				"money", money, "job", "1", "jobname", jobname, "totime", "一周内");
		return d;
	}

	/** The job seeker sends the résumé to the job, as the job details screen does. */
	protected void apply(JsonObject seeker, String jobId) throws Exception {
		// Only the seeker's uid and the job id go in this request.
		post("cftsend/addcftsend", "uid", seeker.get("uid").getAsString(), "compay_id", jobId);
	}

	/** The application states of the job seeker's résumé to that company. */
	protected String state(JsonObject seeker, String cid) {
		// Applications are matched first by résumé id, then by company; the first match wins, and
		// null means the seeker never applied there.
		for (Map<String, Object> send : server.db.where("send", "rid", seeker.get("rid").getAsString())) {
			if (cid.equals(send.get("cid"))) return (String) send.get("states");
		}
		return null;
	}

	/** The text of the view textId in each data row, as drawn. */
	protected static List<String> texts(ListView lv, int textId) {
		List<String> out = new ArrayList<>();
		// Rows are read in list order, so an index in the result is the position tap() expects.
		for (int i = 0; i < rows(lv); i++) out.add(text(row(lv, i), textId));
		return out;
	}

	/** The row of a popup list whose text is label. */
	protected void pick(ListView lv, int textId, String label) throws Exception {
		// The popup list fills asynchronously, so the label is awaited before its index is looked
		// up; if two rows share a label, the first is tapped.
		waitFor(() -> texts(lv, textId).contains(label));
		tap(lv, texts(lv, textId).indexOf(label));
	}

	/** A tap on 上一级 (back one level) in the latest drill-down popup. */
	protected void upOneLevel() {
		assertTrue(popup().findViewById(R.id.citypopubacklayout).performClick());
		idle();
	}

	/** The Back key, as the latest popup's content gets it. */
	protected void backKey() {
		View content = popup();
		// dispatchKeyEvent delivers the key through the focused view, so the content takes focus
		// first; the assertion fails if nothing handled Back.
		content.requestFocus();
		assertTrue(content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle();
	}

	/** The screen's image picker (started by tapping pickerId) returns uri. */
	protected void photo(Activity a, int pickerId, Uri uri) {
		click(a, pickerId);
		// next(a) is the picker intent the click started; returning it as an OK result with uri as
		// data plays the user's pick into the screen's onActivityResult.
		shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().setData(uri));
		idle();
	}


	protected static String screen(Intent i) {
		// Everything up to the last dot is stripped, so ".cft.Fimr_User_Aptitude_two_Activity"
		// becomes "Fimr_User_Aptitude_two_Activity".
		return i.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	protected static String str(Object o) {
		// String.valueOf turns a missing row value into "null", so a startsWith check fails as an
		// assertion instead of throwing.
		return String.valueOf(o);
	}
}
