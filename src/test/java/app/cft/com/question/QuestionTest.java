/*
 * Tests of the Q&A tab: the topic lists with paging and refresh, question details with likes and
 * answers, asking under a topic, and searching with hot words and history. Questions and answers
 * are posted straight to the server through two private helpers, and the tab is always reached
 * from MainActivity as a user would reach it. Each step waits for the list, a toast or the
 * database to reflect a reply, and going offline and online checks how failed requests end. One
 * step holds the server database's lock so a refresh reply arrives only after a later topic
 * change.
 */
package app.cft.com.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import app.cft.com.AppTestBase;
import app.cft.com.cft.AskActivity;
import app.cft.com.cft.MainActivity;
import app.cft.com.cft.QuestionDetailsActivity;
import app.cft.com.cft.Question_search_Activity;
import app.cft.com.cft.Question_search_results;
import app.cft.com.cft.R;
import app.cft.com.constants.Cftconstants;
import app.cft.com.custom.CustomListView;

/** J31–J34: the Q&A tab, question details, asking and searching, against the stand-in server. */
public class QuestionTest extends AppTestBase {

	/**
	 * With no logged-in user the tab still lists questions, but tapping a row, asking or searching
	 * gives the login prompt or does nothing.
	 */
	@Test
	public void tabAsksAnonymousUserToLogIn() throws Exception {
		ask(person("13800000001", "张三"), "薪资问答", "应届生工资多少", "1");
		// The question is posted first, then the app's preferences are cleared, so the tab opens
		// as for a user who is not logged in.
		prefs().edit().clear().commit();
		MainActivity main = tab();
		assertTrue(ShadowToast.showedToast("请登录"));
		CustomListView list = list(main, R.id.list_view_momo);
		waitFor(() -> rows(list) == 1);
		ShadowToast.reset();
		tap(list, 0);
		assertTrue(ShadowToast.showedToast("请登录"));
		// performClick() returns false, meaning no click listener is set on ask or search for such
		// a user.
		assertFalse(main.findViewById(R.id.img_q_tiwen).performClick());
		assertFalse(main.findViewById(R.id.q_sousuo).performClick());
		// Nothing was started by any of these taps.
		assertNull(next(main));
	}

	/**
	 * J31: rows of the chosen topic, newest first, with the first three answers; more; refresh; a
	 * failed request ends its spinner and says so; a reply for a topic no longer shown is dropped.
	 */
	@Test
	public void listByTopicLoadsMoreUntilTheEndAndRefreshes() throws Exception {
		JsonObject firm = company("13900000001", "星河科技");
		JsonObject asker = person("13800000001", "张三");
		String newest = null;
		// Eleven questions make a full first page plus one; newest keeps the id of the 11th, which
		// lists first.
		for (int i = 1; i <= 11; i++) newest = ask(asker, "薪资问答", "薪资问题" + i, "1");
		// Four answers go to the newest question: its row shows a count of 4 but text only for the
		// first three.
		for (int i = 1; i <= 4; i++) answer(firm, newest, "回答" + i);
		ask(asker, "企业文化", "企业文化问题", "1");

		MainActivity main = tab();
		CustomListView list = list(main, R.id.list_view_momo);
		waitFor(() -> rows(list) == 10);
		assertEquals(View.GONE, main.findViewById(R.id.ll_questionactivity_loading).getVisibility());
		View row = row(list, 0);
		assertEquals("薪资问题11", text(row, R.id.qt_wentineirong1));
		assertEquals("张三", text(row, R.id.qt_xingming1));
		assertEquals("4", text(row, R.id.qt_huidashu1));
		assertEquals("联系人13900000001", text(row, R.id.qt_huidaxingming1));
		assertEquals("回答1", text(row, R.id.qt_huidaneirong1));
		assertEquals("回答3", text(row, R.id.qt_huidaneirong3));

		// the network fails on more: the user is told, and the next more asks for the same page
		offline();
		more(list);
		waitFor(() -> ShadowToast.showedToast("网络连接异常"));
		online();
		more(list);
		waitFor(() -> rows(list) == 11);
		assertEquals("薪资问题1", text(row(list, 10), R.id.qt_wentineirong1));
		// a page past the end: the server says no, load-more stops and the rows stay
		more(list);
		waitFor(() -> !list.isCanLoadMore());
		assertTrue(ShadowToast.showedToast("没有可显示数据"));
		assertEquals(11, rows(list));
		// another topic, then this one again: it shows its first page
		click(main, R.id.img_wenhua);
		waitFor(() -> rows(list) == 1);
		assertEquals("企业文化问题", text(row(list, 0), R.id.qt_wentineirong1));
		click(main, R.id.img_wenda);
		waitFor(() -> rows(list) == 10);
		assertEquals("薪资问题11", text(row(list, 0), R.id.qt_wentineirong1));
		// a refresh still on its way when another topic is chosen is neither shown nor kept there
		synchronized (server.db) {
			pullToRefresh(list);
			click(main, R.id.img_wenhua);
		}
		settle();
		// The late refresh reply for the salary topic must not replace the one culture row.
		assertEquals(1, rows(list));
		assertEquals("企业文化问题", text(row(list, 0), R.id.qt_wentineirong1));
		// a topic asked for while the network is down: the loading view gives way to the list; an
		// empty topic has nothing more to load
		offline();
		// The request for this topic fails offline; the loading view must still give way to the
		// list.
		click(main, R.id.img_qita);
		settle();
		assertEquals(View.GONE, main.findViewById(R.id.ll_questionactivity_loading).getVisibility());
		assertEquals(View.VISIBLE, list.getVisibility());
		online();
		// The topic has no questions, so the refresh leaves no rows and load-more off.
		pullToRefresh(list);
		settle();
		assertEquals(0, rows(list));
		assertFalse(list.isCanLoadMore());
		click(main, R.id.img_wenhua);
		assertEquals("企业文化问题", text(row(list, 0), R.id.qt_wentineirong1));
		click(main, R.id.img_wenda);
		waitFor(() -> rows(list) == 10);

		// A new question must come first after a refresh; the page stays at 10 rows and load-more
		// is on again.
		ask(asker, "薪资问答", "刚问的问题", "1");
		pullToRefresh(list);
		waitFor(() -> rows(list) == 10 && text(row(list, 0), R.id.qt_wentineirong1).equals("刚问的问题"));
		assertTrue(list.isCanLoadMore());
	}

	/**
	 * J32: a row opens its details and answers; like then unlike; an answer adds itself and the
	 * count; a failed request says so, and a failed answer keeps the screen.
	 */
	@Test
	public void detailsShowAnswersLikeToggleAndAnswering() throws Exception {
		JsonObject firm = company("13900000001", "星河科技");
		JsonObject asker = person("13800000001", "张三");
		String qid = ask(asker, "薪资问答", "试用期工资怎么算", "1");
		answer(firm, qid, "按八折");
		// The answer's id is read from the database so its like count can be checked there.
		String answerId = (String) server.db.find("answer", "qid", qid).get("id");

		MainActivity main = tab();
		CustomListView list = list(main, R.id.list_view_momo);
		waitFor(() -> rows(list) == 1);
		tap(list, 0);
		// The intent the row tap sent is reused for both starts below.
		Intent intent = next(main);
		assertEquals(QuestionDetailsActivity.class.getName(), intent.getComponent().getClassName());
		offline();
		// Started offline, the details screen only reports the network error.
		start(QuestionDetailsActivity.class, intent);
		assertTrue(ShadowToast.showedToast("网络连接异常"));
		online();
		QuestionDetailsActivity details = start(QuestionDetailsActivity.class, intent);
		ListView answers = (ListView) details.findViewById(R.id.momo_listview);
		waitFor(() -> answers.getVisibility() == View.VISIBLE && rows(answers) == 1);
		assertEquals("试用期工资怎么算", text(details, R.id.qt_wentineirong1a));
		assertEquals("张三", text(details, R.id.qt_xingminga2a));
		// The answer count shown is the question's count of answers: 1.
		assertEquals("1", text(details, R.id.qt_huidashu1a));
		View row = row(answers, 0);
		assertEquals("联系人13900000001", text(row, R.id.momo_listview_name));
		assertEquals("按八折", text(row, R.id.momo_listview_neirong));
		assertEquals("0", text(row, R.id.momo_listview_dianzanshu));

		// like, then unlike: the server toggles the user's like and the count follows
		CheckBox like = (CheckBox) row.findViewById(R.id.dianzan);
		// The shown count changes at once on the click; the database count follows when the reply
		// arrives.
		like.performClick();
		assertEquals("1", text(row, R.id.momo_listview_dianzanshu));
		waitFor(() -> "1".equals(server.db.get("answer", answerId).get("good")));
		like.performClick();
		assertEquals("0", text(row, R.id.momo_listview_dianzanshu));
		waitFor(() -> "0".equals(server.db.get("answer", answerId).get("good")));
		// After like and unlike there are no rows in the zan table.
		assertTrue(server.db.rows("zan").isEmpty());

		type(details, R.id.details_edt, "转正后补齐");
		// The answer is sent offline: the failure is reported and the screen stays open.
		offline();
		click(details, R.id.imageView_fasong);
		waitFor(() -> ShadowToast.showedToast("评论失败"));
		assertFalse(details.isFinishing());
		assertFalse(ShadowToast.showedToast("评论成功"));
		online();
		// Sent again online, the answer closes the screen and the question's count becomes 2.
		click(details, R.id.imageView_fasong);
		waitFor(details::isFinishing);
		assertTrue(ShadowToast.showedToast("评论成功"));
		waitFor(() -> "2".equals(server.db.get("question", qid).get("count")));
		pullToRefresh(list);
		waitFor(() -> text(row(list, 0), R.id.qt_huidashu1).equals("2"));
		// After a refresh the new answer is the row's second answer, under the asker's name, since
		// the asker sent it.
		assertEquals("转正后补齐", text(row(list, 0), R.id.qt_huidaneirong2));
		assertEquals("张三", text(row(list, 0), R.id.qt_huidaxingming2));
	}

	/**
	 * J33: a question lands under the tab of the chip chosen; an anonymous asker's name is hidden;
	 * a question the server refuses is not reported as published.
	 */
	@Test
	public void askedQuestionsLandUnderTheirTopicAnonymousHidden() throws Exception {
		person("13800000001", "张三");
		MainActivity main = tab();
		CustomListView list = list(main, R.id.list_view_momo);
		// No questions exist, so the test waits for the list to show rather than for rows.
		waitFor(() -> list.getVisibility() == View.VISIBLE);

		AskActivity ask = openAsk(main);
		assertEquals("企业文化", text(ask, R.id.ask_tv_xinzi));
		// The chip is chosen but no text is typed: submitting is refused and the ask screen stays
		// open.
		click(ask, R.id.ask_tv_xinzi);
		click(ask, R.id.ask_btn_tijiao);
		waitFor(() -> ShadowToast.showedToast("发布失败！"));
		assertFalse(ask.isFinishing());
		type(ask, R.id.edt_ask, "公司氛围怎么样");
		((CheckBox) ask.findViewById(R.id.ask_imv_niming)).performClick();
		click(ask, R.id.ask_btn_tijiao);
		waitFor(ask::isFinishing);
		assertTrue(ShadowToast.showedToast("发布成功！"));

		AskActivity other = openAsk(main);
		assertEquals("其他", text(other, R.id.ask_tv_qita));
		click(other, R.id.ask_tv_qita);
		type(other, R.id.edt_ask, "能带宠物上班吗");
		click(other, R.id.ask_btn_tijiao);
		// The second question goes under the other topic and is not anonymous.
		waitFor(other::isFinishing);

		click(main, R.id.img_wenhua);
		waitFor(() -> rows(list) == 1);
		assertEquals("公司氛围怎么样", text(row(list, 0), R.id.qt_wentineirong1));
		assertEquals("已隐藏身份", text(row(list, 0), R.id.qt_xingming1));
		JsonObject reply = post("cftquestion/seletequestion", "type", "企业文化", "page", "1");
		// The server's own listing carries no asker name for the anonymous question, so the name
		// is hidden in the data and not only on screen.
		assertEquals("", reply.getAsJsonArray("data").get(0).getAsJsonObject().get("quidname").getAsString());

		click(main, R.id.img_qita);
		waitFor(() -> rows(list) == 1);
		assertEquals("能带宠物上班吗", text(row(list, 0), R.id.qt_wentineirong1));
		// The question that is not anonymous shows the asker's name.
		assertEquals("张三", text(row(list, 0), R.id.qt_xingming1));

		click(main, R.id.img_wenda);
		// Neither new question went to the salary topic.
		assertEquals(0, rows(list));
	}

	/** J34: hot word → results → details; the term is kept in history; no match says so. */
	@Test
	public void searchByHotWordOpensDetailsAndNoMatchSaysSo() throws Exception {
		JsonObject asker = person("13800000001", "张三");
		ask(asker, "薪资问答", "周末加班有加班费吗", "1");
		ask(asker, "企业文化", "年会在哪里办", "1");
		MainActivity main = tab();
		click(main, R.id.q_sousuo);
		Question_search_Activity search = start(Question_search_Activity.class, next(main));
		AdapterView<?> hot = (AdapterView<?>) search.findViewById(R.id.q_searchhot_listview);
		// The hot word list is ready once its adapter has three entries.
		waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 3);
		View word = hot.getAdapter().getView(2, null, hot);
		assertEquals("加班", text(word, R.id.p_h_searchhot_listitemtext1));
		// Tapping the third hot word sends it as the search term and stores it as the first
		// history entry.
		hot.performItemClick(word, 2, 2);
		Intent intent = next(search);
		assertEquals("加班", intent.getStringExtra("question"));
		assertEquals("加班", prefs().getString(Cftconstants.QUESTIONHISTRYSTRING, null));
		// a second search in the same visit: both terms are kept and shown
		type(search, R.id.q_search_edt, "年会");
		click(search, R.id.q_searchbackbtn);
		assertEquals("年会", next(search).getStringExtra("question"));
		// History is one comma-separated preference string with terms in search order: the first
		// search, then the second.
		assertEquals("加班,年会", prefs().getString(Cftconstants.QUESTIONHISTRYSTRING, null));
		assertEquals(2, rows((ListView) search.findViewById(R.id.q_h_searchhishistory_listview)));

		// Results are opened with the first search's intent; only the salary question contains
		// that word.
		Question_search_results results = start(Question_search_results.class, intent);
		CustomListView list = list(results, R.id.list_view_momo2);
		waitFor(() -> rows(list) == 1);
		assertEquals("周末加班有加班费吗", text(row(list, 0), R.id.qt_wentineirong1));
		tap(list, 0);
		QuestionDetailsActivity details = start(QuestionDetailsActivity.class, next(results));
		waitFor(() -> text(details, R.id.qt_wentineirong1a).equals("周末加班有加班费吗"));

		click(main, R.id.q_sousuo);
		Question_search_Activity again = start(Question_search_Activity.class, next(main));
		// Opening search again shows the stored history in search order.
		assertEquals(View.VISIBLE, again.findViewById(R.id.qusetionsearchhistrylayouot).getVisibility());
		ListView history = (ListView) again.findViewById(R.id.q_h_searchhishistory_listview);
		assertEquals("加班", text(row(history, 0), R.id.p_h_searchhis_listitemtext1));
		assertEquals("年会", text(row(history, 1), R.id.p_h_searchhis_listitemtext1));
		// cleared history stays cleared: a cleared term is kept again, alone
		footer(history).findViewById(R.id.q_search_btn_clear).performClick();
		type(again, R.id.q_search_edt, "年会");
		click(again, R.id.q_searchbackbtn);
		assertEquals("年会", next(again).getStringExtra("question"));
		assertEquals(1, rows(history));
		assertEquals("年会", text(row(history, 0), R.id.p_h_searchhis_listitemtext1));
		assertFalse(prefs().getString(Cftconstants.QUESTIONHISTRYSTRING, null).contains("加班"));
		// A term matching no question opens results that report no data and list no rows.
		type(again, R.id.q_search_edt, "不存在的词");
		click(again, R.id.q_searchbackbtn);
		ShadowToast.reset();
		Question_search_results none = start(Question_search_results.class, next(again));
		waitFor(() -> ShadowToast.showedToast("没有可显示数据"));
		assertEquals(0, rows(list(none, R.id.list_view_momo2)));
	}

	/** J34: results come ten at a time; more appends the next page until the server has no more. */
	@Test
	public void searchResultsLoadMorePageByPage() throws Exception {
		JsonObject asker = person("13800000001", "张三");
		// Twenty questions with the search word make exactly two full pages.
		for (int i = 1; i <= 20; i++) ask(asker, "薪资问答", "加班问题" + i, "1");
		Question_search_results results = start(Question_search_results.class,
				new Intent().putExtra("question", "加班"));
		CustomListView list = list(results, R.id.list_view_momo2);
		waitFor(() -> rows(list) == 10);
		assertEquals("加班问题20", text(row(list, 0), R.id.qt_wentineirong1));
		// the network fails on more: the user is told, and the next more asks for the same page
		offline();
		more(list);
		waitFor(() -> ShadowToast.showedToast("网络连接异常"));
		online();
		more(list);
		// The failed more left the page as it was, so this more brings rows 11–20, from newest to
		// oldest.
		waitFor(() -> rows(list) == 20);
		assertEquals("加班问题20", text(row(list, 0), R.id.qt_wentineirong1));
		assertEquals("加班问题1", text(row(list, 19), R.id.qt_wentineirong1));
		// the page after a full one is past the end: load-more stops and the rows stay
		more(list);
		waitFor(() -> !list.isCanLoadMore());
		assertTrue(ShadowToast.showedToast("没有可显示数据"));
		assertEquals(20, rows(list));
		pullToRefresh(list);
		waitFor(() -> rows(list) == 10);
		assertTrue(list.isCanLoadMore());
	}

	// ---- helpers ----

	private String ask(JsonObject user, String type, String question, String isShow) throws Exception {
		// The reply's data field is returned as the new question's id.
		return post("cftquestion/addquestion?", "uid", user.get("uid").getAsString(), "type", type,
				"question", question, "is_show", isShow).get("data").getAsString();
	}

	/**
	 * Posts an answer as the given user, marked with is_show set to "1".
	 */
	private void answer(JsonObject user, String qid, String text) throws Exception {
		post("cftquestion/addCftanswer?", "qid", qid, "uid", user.get("uid").getAsString(), "answer", text,
				"is_show", "1");
	}

	/** The app's path to the Q&A tab: MainActivity, then the tab button. */
	private MainActivity tab() throws Exception {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.question_layout);
		return main;
	}

	/**
	 * Taps the ask button, checks that AskActivity was started, and starts it with that intent.
	 */
	private AskActivity openAsk(MainActivity main) throws Exception {
		click(main, R.id.img_q_tiwen);
		Intent intent = next(main);
		assertEquals(AskActivity.class.getName(), intent.getComponent().getClassName());
		return start(AskActivity.class, intent);
	}
}
