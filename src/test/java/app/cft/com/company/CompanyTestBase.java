package app.cft.com.company;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.cft.com.AppTestBase;

/** What the company tests share: job seekers with a résumé, applications, list rows, popups. */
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
		post("cftresume/PrefectResume", "id", rid, "uid", uid, "name", name, "wx", "wx", "sex", "男", "work_year", exp,
				"education", edu, "thumb", "");
		post("cftresume/newADDcftresumeintension", "uid", uid, "rid", rid, "address", city, "function", function,
				"money", money, "job", "1", "jobname", jobname, "totime", "一周内");
		return d;
	}

	/** The job seeker sends the résumé to the job, as the job details screen does. */
	protected void apply(JsonObject seeker, String jobId) throws Exception {
		post("cftsend/addcftsend", "uid", seeker.get("uid").getAsString(), "compay_id", jobId);
	}

	/** The application states of the job seeker's résumé to that company. */
	protected String state(JsonObject seeker, String cid) {
		for (Map<String, Object> send : server.db.where("send", "rid", seeker.get("rid").getAsString())) {
			if (cid.equals(send.get("cid"))) return (String) send.get("states");
		}
		return null;
	}

	/** The data rows a list shows (without the pull-to-refresh header and the load-more footer). */
	protected static int rows(ListView lv) {
		ListAdapter a = lv.getAdapter();
		return a == null ? 0 : a.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** The text of the view textId in each data row, as drawn. */
	protected static List<String> texts(ListView lv, int textId) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < rows(lv); i++) {
			View row = lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
			out.add(((TextView) row.findViewById(textId)).getText().toString());
		}
		return out;
	}

	/** Taps data row i (0 = first under the header). */
	protected void tap(AdapterView<?> lv, int i) {
		int position = i + (lv instanceof ListView ? ((ListView) lv).getHeaderViewsCount() : 0);
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		idle();
	}

	/** The content of the popup the screen showed last. */
	protected static View popup() {
		android.widget.PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return w == null ? null : w.getContentView();
	}

	/** The row of a popup list whose text is label. */
	protected void pick(ListView lv, int textId, String label) throws Exception {
		waitFor(() -> texts(lv, textId).contains(label));
		tap(lv, texts(lv, textId).indexOf(label));
	}

	/** The Intent the screen starts next, once its server reply has arrived. */
	protected Intent started(Activity a) throws Exception {
		Intent[] i = new Intent[1];
		waitFor(() -> (i[0] = next(a)) != null);
		return i[0];
	}

	protected static String screen(Intent i) {
		return i.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	/** Picks a photo for the screen's image picker (started by tapping pickerId). */
	protected void photo(Activity a, int pickerId) throws Exception {
		click(a, pickerId);
		Intent pick = next(a);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File f = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
		}
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		idle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static String str(Object o) {
		return String.valueOf(o);
	}
}
