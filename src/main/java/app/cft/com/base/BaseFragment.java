/*
 * Picks the Fragment for each bottom tab by comparing the tag with string resources. It also gives
 * fragments loading-dialog hooks that do nothing. The role flag is read from shared preferences on
 * every call, so switching between a company and a job seeker account takes effect the next time a
 * tab fragment is built.
 */
package app.cft.com.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import app.cft.com.cft.C_HomeActivity2Activity;
import app.cft.com.cft.Firm_User_Activity;
import app.cft.com.cft.HomeActivity;
import app.cft.com.cft.QuestionActivity;
import app.cft.com.cft.R;
import app.cft.com.cft.SubConversationListActivtiy;
import app.cft.com.cft.UserActivity;
import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.Until;

/**
 * Base of the tab fragments. As in BaseActivity, the loading dialog is a no-op.
 */
public class BaseFragment extends Fragment {

	public void showLoadingDialog(String title) {
	}

	public void dismissLoadingDialog() {
	}

	/**
	 * The fragment of a MainActivity tab tag (R.string.home_fg, question_fg, im_fg, user_fg). The
	 * home and user tabs depend on PORC: "1" gives the company fragments, anything else the job
	 * seeker's. Null for an unknown tag.
	 */
	public static Fragment newInstance(Context context, String tag) {
		// A missing PORC value reads as null, which counts as not a company. The constant goes
		// first, so equals never runs on a null receiver.
		boolean company = "1".equals(Until.getSharedPreferences(context).getString(Cftconstants.PORC, null));
		// tag must not be null, since tag.equals would throw.
		if (tag.equals(context.getString(R.string.home_fg))) {
			return company ? new C_HomeActivity2Activity() : new HomeActivity();
		} else if (tag.equals(context.getString(R.string.question_fg))) {
			return new QuestionActivity();
		} else if (tag.equals(context.getString(R.string.im_fg))) {
			return new SubConversationListActivtiy();
		} else if (tag.equals(context.getString(R.string.user_fg))) {
			return company ? new Firm_User_Activity() : new UserActivity();
		}
		return null;
	}
}
