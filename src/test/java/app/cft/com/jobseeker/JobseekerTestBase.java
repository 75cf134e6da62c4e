/*
 * Builds fixtures for the job seeker tests on top of the shared test base. A seeker is created,
 * given a job objective by a direct post, then logged in again. The details screen is started with
 * the extras the job lists pass and is handed back only once its content is showing. Two checks
 * are added: whether a list's pull-to-refresh header still shows a refresh, and which screen an
 * activity opened next.
 */
package app.cft.com.jobseeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import app.cft.com.AppTestBase;
import app.cft.com.cft.P_WorkdetailsActivity;
import app.cft.com.cft.R;

/** Helpers of the job seeker's tests: people, jobs and the job details screen. */
abstract class JobseekerTestBase extends AppTestBase {

	/** A job seeker with a job objective (as ResumeobjectiveActivity saves it), logged in again. */
	JsonObject seeker(String mobile, String name) throws Exception {
		JsonObject p = person(mobile, name);
		post("cftresume/newADDcftresumeintension", "uid", p.get("uid").getAsString(), "rid", p.get("rid").getAsString(),
				"address", "3", "function", "2", "money", "3", "job", "全职", "jobname", "Android开发", "totime", "随时到岗");
		// The caller gets the reply of this second login, sent after the objective is saved, not
		// the reply of person().
		return login(mobile);
	}

	/** The details screen of a job as the job lists open it. */
	P_WorkdetailsActivity details(String jobId, boolean iscollect) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), P_WorkdetailsActivity.class);
		i.putExtra("workid", jobId).putExtra("iscollect", iscollect).putExtra("porf", "1");
		// Callers get the screen only once loaded() has seen its content, so they can click and
		// assert at once.
		return loaded(i);
	}

	P_WorkdetailsActivity loaded(Intent i) throws Exception {
		P_WorkdetailsActivity d = start(P_WorkdetailsActivity.class, i);
		// The scroll view turning visible marks a loaded job; returning sooner would let callers
		// tap before any data is shown.
		waitFor(() -> d.findViewById(R.id.srollview_p_workdetails).getVisibility() == View.VISIBLE);
		return d;
	}

	/** Whether the list's pull-to-refresh header still shows a refresh under way. */
	static boolean refreshing(ListView list) {
		// Row 0 of the adapter is read as the header, so this holds only while the header is the
		// adapter's first view.
		return text(list.getAdapter().getView(0, null, list), R.id.head_tipsTextView)
				.equals(list.getContext().getString(R.string.p2refresh_doing_head_refresh));
	}

	/** The screen the activity started next, which must be of that class. */
	Intent opened(Activity a, Class<?> screen) {
		Intent i = next(a);
		// The screen's simple name is the failure message when the activity started nothing.
		assertNotNull(screen.getSimpleName(), i);
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return i;
	}
}
