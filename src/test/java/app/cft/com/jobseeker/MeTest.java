/*
 * Tests of the job seeker's Me tab and the screens it opens: blocked companies, points,
 * self-evaluation and the personality test. Each test builds its data through the fixture helpers
 * and direct server posts, drives the real activities, and waits for network replies before it
 * checks the screen and server.db. Some steps edit server rows in place, such as a résumé time or
 * sign-in times, to reach states that taps alone cannot reach. Going offline and back online
 * checks how each screen behaves after a failed request.
 */
package app.cft.com.jobseeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.cft.com.cft.AboutuseActivity;
import app.cft.com.cft.AddShiledActivity;
import app.cft.com.cft.MainActivity;
import app.cft.com.cft.MyIntegralActivity;
import app.cft.com.cft.MyevaluationActivity;
import app.cft.com.cft.PCollectionActivity;
import app.cft.com.cft.PSelectSendActivity;
import app.cft.com.cft.P_AdvantageActivity;
import app.cft.com.cft.P_WorkdetailsActivity;
import app.cft.com.cft.PuserReadActivity;
import app.cft.com.cft.R;
import app.cft.com.cft.ResumeeditActivity;
import app.cft.com.cft.ShieldActivity;
import app.cft.com.cft.User_SettingsActivity;
import app.cft.com.cft.User_TestActivity;
import app.cft.com.cft.User_Test_four_Activity;
import app.cft.com.cft.User_Test_two_Activity;

/** J13–J17: the Me tab, blocked companies, points, self-evaluation and the personality test. */
public class MeTest extends JobseekerTestBase {

	/** J13: counters and name, résumé refresh, and each entry opens its screen. */
	@Test
	public void meTabShowsCountersRefreshesResumeAndOpensEntries() throws Exception {
		JsonObject firm = company("13900000001", "星河科技");
		String a = job(firm, "Android开发");
		String b = job(firm, "Java工程师");
		JsonObject me = seeker("13800000001", "张三");
		// The seeker applies for the first job and collects it, so the tab should later count one
		// sent résumé and one collected job.
		P_WorkdetailsActivity d = details(a, true);
		click(d, R.id.gojianli);
		click(d, R.id.p_workdetaconlect_layout);
		// Both button labels change only after their replies arrive, so the test waits for the two
		// of them together.
		waitFor(() -> text(d, R.id.sendjianli_text).equals("已投递") && text(d, R.id.p_workdetaconlect_text).equals("已收藏"));
		// Opening the second job as well makes two reads; the check at 112 waits until the server
		// has recorded both of them.
		details(b, true);
		String rid = me.get("rid").getAsString();
		waitFor(() -> server.db.rows("read").size() == 2);
		server.db.get("resume", rid).put("addtime", "0");

		MainActivity main = start(MainActivity.class);
		// next() is called until it returns null, so each later opened(main, …) sees the intent
		// from its own tap and not one left over from start-up.
		while (next(main) != null) {
		}
		click(main, R.id.user_layout);
		// The counters arrive over the network, so the test waits on one of them; the others are
		// asserted once it shows.
		waitFor(() -> text(main, R.id.userreadumecounttext).equals("2人"));
		assertEquals("1份", text(main, R.id.usersendoutcounttext));
		assertEquals("1个", text(main, R.id.usergoodcounttext));
		assertEquals("张三", text(main, R.id.pusernametext));
		assertEquals(View.VISIBLE, main.findViewById(R.id.userloginoklayout).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.linerout_user).getVisibility());

		click(main, R.id.puserclearn_layout);
		waitFor(() -> ShadowToast.showedToast("刷新成功"));
		assertFalse("0".equals(server.db.get("resume", rid).get("addtime")));

		// Each pair is a view id on the tab and the activity class its tap must start.
		Object[][] entries = { { R.id.puser_resd_layout, PuserReadActivity.class },
				{ R.id.puser_send_layout, PSelectSendActivity.class }, { R.id.user_rl_btn_soucang, PCollectionActivity.class },
				{ R.id.user_l_btn_pingbigongsi, ShieldActivity.class }, { R.id.user_rl_btn_myjifen, MyIntegralActivity.class },
				{ R.id.pusertextlayout, User_TestActivity.class }, { R.id.textView6, User_SettingsActivity.class },
				{ R.id.userpadvantagel_ayout, P_AdvantageActivity.class }, { R.id.myresumeedit_text, ResumeeditActivity.class },
				{ R.id.user_l_btn_guanyuwomen, AboutuseActivity.class } };
		for (Object[] e : entries) {
			click(main, (Integer) e[0]);
			// opened() takes each intent as it comes, so a tap that starts nothing or the wrong
			// screen fails here.
			opened(main, (Class<?>) e[1]);
		}

		// the counters fail (no network): the loading view still gives way to the tab
		offline();
		// A fresh MainActivity is started while offline, so the counters request made when the tab
		// opens fails.
		MainActivity noNet = start(MainActivity.class);
		while (next(noNet) != null) {
		}
		click(noNet, R.id.user_layout);
		settle();
		// After the failed request the loading view must be hidden and the scroll view shown, not
		// left on the spinner.
		assertEquals(View.GONE, noNet.findViewById(R.id.ll_activity_user_loading).getVisibility());
		assertEquals(View.VISIBLE, noNet.findViewById(R.id.scrollview_activity_user).getVisibility());
		online();
		// the app closes before the counters arrive: their reply is let go
		ActivityController<MainActivity> closing = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		assertTrue(closing.get().findViewById(R.id.user_layout).performClick());
		// Pending fragment transactions are run so the tab exists and its counters request is sent
		// before the activity is torn down.
		closing.get().getSupportFragmentManager().executePendingTransactions();
		closing.pause().stop().destroy();
		// Nothing is asserted after the teardown: the test passes if the late reply reaching the
		// destroyed screen throws nothing.
		settle();
	}

	/** J14: search and add a company to block (a duplicate refused), list it, remove it. */
	@Test
	public void blockCompaniesSearchAddListAndRemove() throws Exception {
		company("13900000001", "星河科技");
		String media = company("13900000002", "星河传媒").get("cid").getAsString();
		String estate = company("13900000003", "海天地产").get("cid").getAsString();
		String uid = seeker("13800000001", "张三").get("uid").getAsString();

		AddShiledActivity add = start(AddShiledActivity.class);
		// The search term matches two of the three companies; the third does not contain it.
		type(add, R.id.addshilededt, "星河");
		ListView found = list(add, R.id.addshiledlistview);
		waitFor(() -> rows(found) == 2);
		// The layout with this id is expected to be hidden while results are listed.
		assertEquals(View.GONE, add.findViewById(R.id.addshiledlayout).getVisibility());
		assertEquals("星河科技", text(row(found, 0), R.id.shiledlistitemname));
		// a row tapped, then the name changed: save refuses
		tap(found, 1);
		type(add, R.id.addshilededt, "星河传媒集团");
		click(add, R.id.addshiledsave);
		assertTrue(ShadowToast.showedToast("没有该公司"));
		settle();
		// The refused save leaves no shield row for this user.
		assertTrue(server.db.where("shield", "uid", uid).isEmpty());
		type(add, R.id.addshilededt, "星河");
		waitFor(() -> rows(found) == 2);
		// The first match is tapped this time, which leaves this company as the blocked one
		// checked in later lists.
		tap(found, 0);
		click(add, R.id.addshiledsave);
		waitFor(add::isFinishing);
		assertTrue(ShadowToast.showedToast("添加成功"));
		assertEquals(1, server.db.where("shield", "uid", uid).size());

		// A second add screen tries the company already blocked: it matches one row, the save is
		// refused, and the screen stays open.
		AddShiledActivity twice = start(AddShiledActivity.class);
		type(twice, R.id.addshilededt, "星河科技");
		ListView found2 = list(twice, R.id.addshiledlistview);
		waitFor(() -> rows(found2) == 1);
		tap(found2, 0);
		click(twice, R.id.addshiledsave);
		waitFor(() -> ShadowToast.showedToast("已屏蔽该公司"));
		assertFalse(twice.isFinishing());

		// The other two companies are blocked by direct posts, giving the list three rows.
		post("cftshield/addcftShield", "uid", uid, "cid", media);
		post("cftshield/addcftShield", "uid", uid, "cid", estate);
		ShieldActivity shield = start(ShieldActivity.class);
		ListView blocked = list(shield, R.id.shieldlistview);
		waitFor(() -> rows(blocked) == 3);
		// The company added through the screen is expected as row 0.
		assertEquals("星河科技", text(row(blocked, 0), R.id.shiledlistitemname));
		click(shield, R.id.addedulayout);
		opened(shield, AddShiledActivity.class);
		// two rows removed before either reply arrives: the middle one stays
		click(shield, R.id.shielddeletetext);
		// Rows 0 and 2 are tapped before settle(), so both removals are under way at once; only
		// the middle company may remain, on screen and in the database.
		assertTrue(row(blocked, 0).findViewById(R.id.resuedulistitemlayout).performClick());
		assertTrue(row(blocked, 2).findViewById(R.id.resuedulistitemlayout).performClick());
		settle();
		assertEquals(1, rows(blocked));
		assertEquals("星河传媒", text(row(blocked, 0), R.id.shiledlistitemname));
		assertEquals(media, server.db.find("shield", "uid", uid).get("cid"));
		assertEquals(1, server.db.where("shield", "uid", uid).size());
	}

	/** J15: daily sign-in +10 once a day, balance and history, all/income/spending filters. */
	@Test
	public void pointsSignInOnceADayWithHistoryAndFilters() throws Exception {
		String uid = seeker("13800000001", "张三").get("uid").getAsString();
		MyIntegralActivity p = start(MyIntegralActivity.class);
		// Signing in should add 10 points, set the label to signed in, and add one history row.
		click(p, R.id.myintersignlayout);
		waitFor(() -> text(p, R.id.myintersigntext).equals("已签到"));
		assertTrue(ShadowToast.showedToast("签到成功"));
		ListView list = list(p, R.id.myinterlistview);
		waitFor(() -> rows(list) == 1);
		assertEquals("10", text(p, R.id.myintegrbig));
		assertEquals("签到领积分", text(row(list, 0), R.id.myintegraitemtitletext));
		assertEquals("+10", text(row(list, 0), R.id.myintegraiteminteetext));

		// a second sign-in the same day is refused
		ShadowToast.reset();
		// A second sign-in the same day.
		p.findViewById(R.id.myintersignlayout).performClick();
		waitFor(() -> ShadowToast.showedToast("签到失败"));
		// Still one points row for this user.
		assertEquals(1, server.db.where("integral", "uid", uid).size());
		// A direct post of a second sign-in the same day is answered with status 201.
		assertEquals(201, post("cftintegral/ADDCftintegral", "uid", uid, "source", "1", "is_income", "1")
				.get("status").getAsInt());

		// This filter shows no rows for a fresh seeker, while the other filter at 242 shows the
		// sign-in row; that makes one spending and the other income.
		click(p, R.id.myintergolayout);
		waitFor(() -> ShadowToast.showedToast("暂无数据"));
		assertEquals(0, rows(list));
		click(p, R.id.myintercomelayout);
		waitFor(() -> rows(list) == 1);

		// the screen opened again knows today's sign-in
		MyIntegralActivity again = start(MyIntegralActivity.class);
		waitFor(() -> text(again, R.id.myintersigntext).equals("已签到"));
		assertEquals("10", text(again, R.id.myintegrbig));

		// eleven earlier days signed in, none today: ten a page, then more
		for (int day = 0; day <= 10; day++) {
			for (Map<String, Object> row : server.db.where("integral", "uid", uid)) {
				// addtime is kept as a string of seconds, so it is parsed, shifted and stored back
				// as a string.
				row.put("addtime", String.valueOf(Long.parseLong(String.valueOf(row.get("addtime"))) - 86400));
			}
			if (day < 10) post("cftintegral/ADDCftintegral", "uid", uid, "source", "1", "is_income", "1");
		}
		MyIntegralActivity days = start(MyIntegralActivity.class);
		ListView history = list(days, R.id.myinterlistview);
		// Ten rows fill the first page and the label reads unsigned, since no row is from today.
		assertEquals(10, rows(history));
		assertEquals("签到", text(days, R.id.myintersigntext));
		more(history);
		settle();
		// More brings the one remaining row.
		assertEquals(11, rows(history));
		// a refresh shows the first page again
		pullToRefresh(history);
		settle();
		// The refresh must end with the header back to its idle text and the list cut to its first
		// page.
		assertFalse(refreshing(history));
		assertEquals(10, rows(history));
		// a page that failed (no network) is asked again
		offline();
		more(history);
		settle();
		online();
		more(history);
		settle();
		assertEquals(11, rows(history));
		// today's sign-in reloads the first page in place of the list
		click(days, R.id.myintersignlayout);
		waitFor(() -> text(days, R.id.myintersigntext).equals("已签到"));
		settle();
		assertEquals(10, rows(history));
		more(history);
		settle();
		assertEquals(12, rows(history));
		// a filter starts from its own first page and pages by its own count
		click(days, R.id.myintercomelayout);
		settle();
		assertEquals(10, rows(history));
		ShadowToast.reset();
		// The spending filter has no rows; a more on it reports there is nothing more, since it
		// pages by its own count.
		click(days, R.id.myintergolayout);
		settle();
		assertTrue(ShadowToast.showedToast("暂无数据"));
		assertEquals(0, rows(history));
		more(history);
		settle();
		assertTrue(ShadowToast.showedToast("没有更多数据"));
	}

	/** J16: the self-evaluation is added, then shown and edited. */
	@Test
	public void selfEvaluationAddThenEdit() throws Exception {
		String rid = seeker("13800000001", "张三").get("rid").getAsString();
		// The first save adds the self-evaluation for this résumé.
		MyevaluationActivity add = start(MyevaluationActivity.class);
		type(add, R.id.myevaluationedt, "认真负责");
		click(add, R.id.personinformmyevabtn);
		waitFor(add::isFinishing);
		assertEquals("认真负责", server.db.find("evaluation", "rid", rid).get("content"));

		// The screen opened again loads the saved text into the field before it is edited.
		MyevaluationActivity edit = start(MyevaluationActivity.class);
		waitFor(() -> text(edit, R.id.myevaluationedt).equals("认真负责"));
		type(edit, R.id.myevaluationedt, "积极主动");
		click(edit, R.id.personinformmyevabtn);
		waitFor(edit::isFinishing);
		// The edit changes the same row: the table still holds exactly one evaluation.
		assertEquals(1, server.db.rows("evaluation").size());
		assertEquals("积极主动", server.db.find("evaluation", "rid", rid).get("content"));
	}

	/** J17: a test tile, its ten questions (back steps back), the result, then the tiles again. */
	@Test
	public void personalityTestRunsTenQuestionsToResultAndBack() throws Exception {
		User_TestActivity tiles = start(User_TestActivity.class);
		// This tile opens the question screen with the set number 2 and closes the tiles screen.
		click(tiles, R.id.user_test_lyout2);
		Intent set = opened(tiles, User_Test_two_Activity.class);
		assertEquals(2, set.getSerializableExtra("textstatic"));
		assertTrue(tiles.isFinishing());

		User_Test_two_Activity q = start(User_Test_two_Activity.class, set);
		assertTrue(text(q, R.id.texttitle).startsWith("1、"));
		// Nine answers move from question 1 to question 10.
		for (int i = 0; i < 9; i++) click(q, R.id.test_w_btn_1);
		assertTrue(text(q, R.id.texttitle).startsWith("10、"));
		// Back steps back one question, from 10 to 9.
		click(q, R.id.test_back2);
		assertTrue(text(q, R.id.texttitle).startsWith("9、"));
		// Answering 9 and then 10 finishes the set and closes the question screen.
		click(q, R.id.test_w_btn_2);
		click(q, R.id.test_w_btn_3);
		assertTrue(q.isFinishing());

		// The result screen is started with the intent the question screen sent, and its button
		// returns to the tiles.
		User_Test_four_Activity result = start(User_Test_four_Activity.class, opened(q, User_Test_four_Activity.class));
		click(result, R.id.test_two_btn_4);
		opened(result, User_TestActivity.class);
		assertTrue(result.isFinishing());
	}
}
