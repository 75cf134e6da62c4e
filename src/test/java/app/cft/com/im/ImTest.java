/*
 * Checks that a chat opened from the job details screen appears in the IM tab's conversation list
 * under the company contact's name, and that logging out empties that list. The steps depend on
 * order: the IM client is logged out first, logoActivity connects with the saved token, the
 * details screen opens the conversation, and only then is MainActivity's IM tab read through
 * rows().
 */
package app.cft.com.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cft.com.AppTestBase;
import app.cft.com.cft.MainActivity;
import app.cft.com.cft.P_WorkdetailsActivity;
import app.cft.com.cft.R;
import app.cft.com.cft.logoActivity;
import io.rong.imlib.RongIMClient;

/** J35: the IM tab lists the chat a job seeker started, named through cfttalk/index; logged out, none. */
public class ImTest extends AppTestBase {

	@Test
	public void chatFromJobDetailsIsListedUntilLogout() throws Exception {
		JsonObject firm = company("13900000001", "星河科技");
		String jobId = job(firm, "安卓开发");
		person("13800000001", "张三");
		// The IM stand-in lives as long as the JVM, which earlier tests share: begin logged out of it.
		RongIMClient.getInstance().logout();
		start(logoActivity.class); // connects to IM with the saved token, as every launch does

		P_WorkdetailsActivity details = start(P_WorkdetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), P_WorkdetailsActivity.class)
						.putExtra("porf", "1").putExtra("workid", jobId).putExtra("iscollect", false));
		// The chat is opened only after the job's details have arrived.
		waitFor(() -> text(details, R.id.workdetaildescs).equals("安卓开发的职位描述"));
		click(details, R.id.p_workdetailim_layout);

		MainActivity main = start(MainActivity.class);
		click(main, R.id.im_layout);
		// The company contact's name, from cfttalk/index through the app's UserInfoProvider.
		waitFor(() -> rows(main).equals(Arrays.asList("联系人13900000001")));

		click(main, R.id.user_layout);
		click(main, R.id.exit);
		click(main, R.id.im_layout);
		// After exit the IM tab is opened again and must show no rows at all.
		assertEquals(new ArrayList<String>(), rows(main));
	}

	/** The name shown on each row of the conversation list. */
	private static List<String> rows(MainActivity main) {
		List<String> names = new ArrayList<>();
		ViewGroup frame = (ViewGroup) main.findViewById(R.id.imfran);
		// The list is reached by position: the first child of the imfran frame, then that child's
		// first child; each row's second child is cast to the name TextView, so a change to the
		// conversation list layout breaks these casts.
		ViewGroup list = (ViewGroup) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			names.add(((TextView) ((ViewGroup) row).getChildAt(1)).getText().toString());
		}
		return names;
	}
}
