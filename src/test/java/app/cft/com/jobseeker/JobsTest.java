/*
 * Exercises the job seeker's side end to end against the test server: the home job list, search
 * with its history and hot words, the job details screen with collect, send, read and chat, and
 * the lists of collected, sent and read jobs. Data is seeded through server posts or straight into
 * the db maps, screens are started directly or from the intent a tap launched, and lists are
 * checked by their drawn rows. Every list pages ten rows at a time, so tests put an eleventh item
 * just past the first page and check more(), pullToRefresh() and offline()/online() at that
 * boundary. Preferences persist between screens within a test, so clearing them sets the anonymous
 * or empty-history state.
 */
package app.cft.com.jobseeker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.cft.com.cft.MainActivity;
import app.cft.com.cft.PCollectionActivity;
import app.cft.com.cft.PHomesearchResultActivity;
import app.cft.com.cft.PSelectSendActivity;
import app.cft.com.cft.P_WorkdetailsActivity;
import app.cft.com.cft.Personal_home_searchActivity;
import app.cft.com.cft.PuserReadActivity;
import app.cft.com.cft.PworkmapActivity;
import app.cft.com.cft.R;
import app.cft.com.constants.Cftconstants;
import app.cft.com.custom.CustomListView;
import io.rong.imlib.RongIMClient;

/** J9–J12: the home job list, job search, job details and the job seeker's own lists. */
public class JobsTest extends JobseekerTestBase {

	/** J9: anonymous home tab: newest jobs ten a page, a stopped job left out, more, refresh, details, search. */
	@Test
	public void homeListsJobsLoadsMoreRefreshesAndOpensDetailsAndSearch() throws Exception {
		JsonObject firm = company("13900000001", "星河科技");
		String newest = null;
		// Eleven jobs make one full page of ten plus one; newest keeps the last one created, which
		// the list shows first.
		for (int i = 1; i <= 11; i++) newest = job(firm, "职位" + i);
		String stopped = job(firm, "已停招职位");
		// is_show 0 stops the twelfth job, so the home list still totals eleven.
		post("cftcomponyjob/updatecftcomponyjobPState", "is_show", "0", "id", stopped);
		// Cleared preferences give the anonymous home tab this test is about.
		prefs().edit().clear().commit();

		MainActivity main = start(MainActivity.class);
		ListView list = list(main, R.id.phomelistview);
		// The first page holds ten of the eleven listed jobs, newest first, and the loading view
		// is gone once it shows.
		waitFor(() -> rows(list) == 10);
		assertEquals(View.GONE, main.findViewById(R.id.ll_homeactivity_loading).getVisibility());
		View row = row(list, 0);
		assertEquals("职位11", text(row, R.id.homeitemname_text));
		assertEquals("5000-8000", text(row, R.id.homeitemmaoney_text));
		assertEquals("朝阳区", text(row, R.id.homeitemcity_text));
		assertEquals("1-3年", text(row, R.id.homeitemexp));
		assertEquals("本科", text(row, R.id.homeitemedu));
		assertEquals("星河科技", text(row, R.id.homeitemcompanyname));
		assertEquals("联系人13900000001", text(row, R.id.phomeitemname));

		more(list);
		waitFor(() -> rows(list) == 11);
		assertEquals("职位1", text(row(list, 10), R.id.homeitemname_text));
		more(list);
		// The third page is empty: load-more turns off and the count stays eleven.
		waitFor(() -> !((app.cft.com.custom.CustomListView) list).isCanLoadMore());
		assertEquals(11, rows(list));
		pullToRefresh(list);
		// A refresh replaces the eleven rows with the first page of ten instead of appending to
		// them.
		waitFor(() -> rows(list) == 10);
		// after load-more, another tab and back: the new view shows the first page again
		more(list);
		waitFor(() -> rows(list) == 11);
		click(main, R.id.question_layout);
		click(main, R.id.home_layout);
		// The list is looked up again because switching tabs builds a new view.
		ListView again = list(main, R.id.phomelistview);
		waitFor(() -> rows(again) == 10);
		assertEquals("职位11", text(row(again, 0), R.id.homeitemname_text));

		tap(again, 0);
		Intent details = opened(main, P_WorkdetailsActivity.class);
		assertEquals(newest, details.getStringExtra("workid"));
		// iscollect arrives as a Serializable Boolean extra, so it is compared with Boolean.TRUE.
		assertEquals(Boolean.TRUE, details.getSerializableExtra("iscollect"));
		assertEquals("1", details.getStringExtra("porf"));

		click(main, R.id.personal_homesearch);
		opened(main, Personal_home_searchActivity.class);
	}

	/** J10, and the history keeps a searched word: hot words, search by name, results, details. */
	@Test
	public void searchFindsJobsByNameAndHistoryKeepsTheWord() throws Exception {
		JsonObject firm = company("13900000001", "星河科技");
		String android = job(firm, "Android开发");
		job(firm, "Java工程师");
		prefs().edit().clear().commit();

		Personal_home_searchActivity s = start(Personal_home_searchActivity.class);
		GridView hot = (GridView) s.findViewById(R.id.p_h_searchhot_listview);
		// Hot words come from the server, so the grid is awaited before the hidden history layout
		// is checked.
		waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
		assertEquals(View.GONE, s.findViewById(R.id.phsearchhistorylayout).getVisibility());
		click(s, R.id.ph_searchbackbtn);
		// Searching with an empty box only shows the enter-a-job toast; the word is typed next.
		assertTrue(ShadowToast.showedToast("请输入查询职位"));
		type(s, R.id.Phomesearchedit, "Android");
		click(s, R.id.ph_searchbackbtn);
		Intent results = waitForNext(s, PHomesearchResultActivity.class);
		assertEquals("Android", results.getStringExtra("phomesearchstr"));
		// The word is saved into HISTRYSTRING as the search starts, before the results screen
		// runs.
		assertTrue(prefs().getString(Cftconstants.HISTRYSTRING, "").contains("Android"));

		PHomesearchResultActivity r = start(PHomesearchResultActivity.class, results);
		ListView list = list(r, R.id.phsearchresultlistview);
		// Only Android开发 matches; Java工程师 is left out.
		assertEquals(1, rows(list));
		assertEquals("Android开发", text(row(list, 0), R.id.homeitemname_text));
		// ten matches: more finds an empty page and keeps the ten
		for (int i = 1; i <= 9; i++) job(firm, "Android" + i);
		pullToRefresh(list);
		waitFor(() -> rows(list) == 10);
		assertFalse(refreshing(list));
		more(list);
		settle();
		assertEquals(10, rows(list));
		// eleven: a refresh shows the first ten, more the eleventh; a page that failed is asked again
		job(firm, "Android10");
		pullToRefresh(list);
		settle();
		assertEquals(10, rows(list));
		// The offline more() leaves ten rows; the online retry brings eleven, so the failed page
		// was not counted as fetched.
		offline();
		more(list);
		settle();
		assertEquals(10, rows(list));
		online();
		more(list);
		settle();
		assertEquals(11, rows(list));
		// Row nine is Android1 and row ten Android开发, the first job created, so matches are listed
		// newest first.
		assertEquals("Android1", text(row(list, 9), R.id.homeitemname_text));
		// The last row is the oldest match, whose id was kept in android.
		tap(list, 10);
		Intent details = opened(r, P_WorkdetailsActivity.class);
		assertEquals(android, details.getStringExtra("workid"));
		assertEquals(Boolean.TRUE, details.getSerializableExtra("iscollect"));
		// a refresh that fails ends, and the list shows the rows it holds: none, as a refresh
		// clears them
		offline();
		pullToRefresh(list);
		settle();
		assertFalse(refreshing(list));
		System.out.println("DBG count=" + list.getCount() + " adapter=" + list.getAdapter().getCount() + " children=" + list.getChildCount() + " h=" + list.getHeight());
		// With the network off, the refresh has emptied the rows and loaded none.
		assertEquals(0, rows(list));
		assertEquals(list.getAdapter().getCount(), list.getCount());
		online();

		// the search screen again: the word is in the history; a tap on it searches again
		Personal_home_searchActivity again = start(Personal_home_searchActivity.class);
		// The history layout shows because HISTRYSTRING now holds a word.
		assertEquals(View.VISIBLE, again.findViewById(R.id.phsearchhistorylayout).getVisibility());
		ListView history = list(again, R.id.p_h_searchhishistory_listview);
		assertEquals(1, rows(history));
		assertEquals("Android", text(row(history, 0), R.id.p_h_searchhis_listitemtext1));
		tap(history, 0);
		Intent fromHistory = waitForNext(again, PHomesearchResultActivity.class);
		assertEquals("Android", fromHistory.getStringExtra("phomesearchstr"));
		// the results screen opens on the first ten; more brings the eleventh
		PHomesearchResultActivity r2 = start(PHomesearchResultActivity.class, fromHistory);
		ListView list2 = list(r2, R.id.phsearchresultlistview);
		// A new results screen starts again from page one.
		assertEquals(10, rows(list2));
		more(list2);
		settle();
		assertEquals(11, rows(list2));
		assertEquals("Android开发", text(row(list2, 10), R.id.homeitemname_text));
		// a hot word searches too, and the history keeps both words
		Personal_home_searchActivity third = start(Personal_home_searchActivity.class);
		GridView hot3 = (GridView) third.findViewById(R.id.p_h_searchhot_listview);
		waitFor(() -> hot3.getAdapter() != null && hot3.getAdapter().getCount() > 0);
		// getView builds the cell directly, so the word can be read and clicked whether or not the
		// grid has drawn it yet.
		String word = text(hot3.getAdapter().getView(0, null, hot3), R.id.p_h_searchhot_listitemtext1);
		hot3.performItemClick(hot3.getAdapter().getView(0, null, hot3), 0, 0);
		assertEquals(word, waitForNext(third, PHomesearchResultActivity.class).getStringExtra("phomesearchstr"));
		assertTrue(prefs().getString(Cftconstants.HISTRYSTRING, "").contains("Android"));
		assertTrue(prefs().getString(Cftconstants.HISTRYSTRING, "").contains(word));
		// three new words in one visit: all three are kept and shown
		prefs().edit().clear().commit();
		Personal_home_searchActivity one = start(Personal_home_searchActivity.class);
		for (String w : new String[] { "Java", "工程师", "开发" }) {
			type(one, R.id.Phomesearchedit, w);
			click(one, R.id.ph_searchbackbtn);
			waitForNext(one, PHomesearchResultActivity.class);
		}
		// Each word is appended after a comma, so the history ends with the three in search order;
		// what comes before them is not checked.
		assertTrue(prefs().getString(Cftconstants.HISTRYSTRING, "").endsWith(",Java,工程师,开发"));
		assertEquals(3, rows(list(one, R.id.p_h_searchhishistory_listview)));
		// the jobs stopped: a refresh of the results that finds none ends
		for (Map<String, Object> j : new ArrayList<>(server.db.rows("job"))) {
			post("cftcomponyjob/updatecftcomponyjobPState", "is_show", "0", "id", String.valueOf(j.get("id")));
		}
		// list still belongs to the first results screen r; its refresh now finds no jobs.
		pullToRefresh(list);
		settle();
		assertFalse(refreshing(list));
		// cleared, then a new word: the history holds that word alone
		click(one, R.id.q_search_btn_clear);
		assertEquals(View.GONE, one.findViewById(R.id.phsearchhistorylayout).getVisibility());
		type(one, R.id.Phomesearchedit, "测试");
		click(one, R.id.ph_searchbackbtn);
		waitForNext(one, PHomesearchResultActivity.class);
		// Commas are removed before comparing, so the history may keep its separator but must hold
		// no word besides 测试.
		assertEquals("测试", prefs().getString(Cftconstants.HISTRYSTRING, "").replace(",", ""));
		assertEquals(1, rows(list(one, R.id.p_h_searchhishistory_listview)));
	}

	/** J11: details of a job: collect, send, read recorded, chat with the company user, map. */
	@Test
	public void detailsCollectSendRecordReadChatAndMap() throws Exception {
		JsonObject firm = company("13900000001", "星河科技");
		String firmUid = firm.get("uid").getAsString();
		// goodness 1 is the benefit the details screen shows as its first benefit text.
		post("cftgoodness/updatecftgoodness", "uid", firmUid, "goodness", "1");
		String id = job(firm, "Android开发");
		JsonObject me = seeker("13800000001", "张三");
		String uid = me.get("uid").getAsString();
		// The seeker connects to IM with its own token so the chat tap can open a conversation;
		// the outcome callbacks are left empty.
		RongIMClient.getInstance().connect(me.get("token").getAsString(), new RongIMClient.ConnectCallback() {
			public void onTokenIncorrect() {
			}

			public void onSuccess(String userId) {
			}

			public void onError(RongIMClient.ErrorCode errorCode) {
			}
		});

		P_WorkdetailsActivity d = details(id, true);
		assertEquals("Android开发", text(d, R.id.pworkdetailnames));
		assertEquals("5000-8000", text(d, R.id.pworkdetailmoneys));
		assertEquals("朝阳区", text(d, R.id.pworkdetailaddress));
		assertEquals("星河科技", text(d, R.id.pworkdetailcompanyname));
		assertEquals("联系人13900000001", text(d, R.id.pworkdetailname));
		assertEquals("朝阳区1号", text(d, R.id.workdetailcompanydress));
		assertEquals("Android开发的职位描述", text(d, R.id.workdetaildescs));
		assertEquals("五险一金", text(d, R.id.pworkdetailgoodness1));
		// a job seeker gets the seeker's bar only, never the company's (disable, delete, edit)
		assertEquals(View.VISIBLE, d.findViewById(R.id.workresulrbotton_layout).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.f_workresulrbotton_layout).getVisibility());
		// Opening the details records one read for this seeker on the server, which is written
		// after the screen loads.
		waitFor(() -> server.db.where("read", "uid", uid).size() == 1);

		click(d, R.id.p_workdetaconlect_layout);
		waitFor(() -> text(d, R.id.p_workdetaconlect_text).equals("已收藏"));
		// The collect row keeps the job id under jobid.
		assertEquals(id, server.db.find("collect", "uid", uid).get("jobid"));
		click(d, R.id.gojianli);
		waitFor(() -> text(d, R.id.sendjianli_text).equals("已投递"));
		Map<String, Object> send = server.db.find("send", "uid", uid);
		assertEquals(id, send.get("compay_id"));
		assertEquals(me.get("rid").getAsString(), send.get("rid"));
		assertEquals(firm.get("cid").getAsString(), send.get("cid"));
		assertEquals(firmUid, send.get("zuid"));
		// A fresh application has states "0".
		assertEquals("0", send.get("states"));

		click(d, R.id.p_workdetailim_layout);
		// The conversation's target is the company's user id, not its cid.
		assertEquals(firmUid, RongIMClient.getInstance().getConversationList().get(0).getTargetId());

		click(d, R.id.pworkdetailsbaidumap);
		PworkmapActivity map = start(PworkmapActivity.class, opened(d, PworkmapActivity.class));
		// The company has no jingwei yet, so the map screen shows the no-location text.
		assertEquals("暂无位置信息", text(map, R.id.mmapview));

		// opened again: collected and sent, from the server; the company's coordinates on the map
		server.db.get("company", firm.get("cid").getAsString()).put("jingwei", "116.40,39.90");
		P_WorkdetailsActivity again = details(id, true);
		assertEquals("已收藏", text(again, R.id.p_workdetaconlect_text));
		assertEquals("已投递", text(again, R.id.sendjianli_text));
		// Opening the same job again adds no second read record.
		assertEquals(1, server.db.where("read", "uid", uid).size());
		click(again, R.id.pworkdetailsbaidumap);
		map = start(PworkmapActivity.class, opened(again, PworkmapActivity.class));
		assertEquals("经度 116.40\n纬度 39.90", text(map, R.id.mmapview));
	}

	/** J12: collections, sent applications and read records, each row opening its job; empty lists. */
	@Test
	public void myListsOpenTheirJobsAndCollectWorksFromThem() throws Exception {
		JsonObject firm = company("13900000001", "星河科技");
		String sent = job(firm, "Android开发");
		String kept = job(firm, "Java工程师");
		JsonObject me = seeker("13800000001", "张三");
		String uid = me.get("uid").getAsString();
		// One job is sent and the other collected, so each of the three lists has a known content
		// to start.
		P_WorkdetailsActivity d = details(sent, true);
		click(d, R.id.gojianli);
		waitFor(() -> text(d, R.id.sendjianli_text).equals("已投递"));
		P_WorkdetailsActivity k = details(kept, true);
		click(k, R.id.p_workdetaconlect_layout);
		waitFor(() -> text(k, R.id.p_workdetaconlect_text).equals("已收藏"));

		PCollectionActivity c = start(PCollectionActivity.class);
		ListView collected = list(c, R.id.pconllectionlistview);
		waitFor(() -> rows(collected) == 1);
		assertEquals("Java工程师", text(row(collected, 0), R.id.homeitemname_text));
		assertEquals("星河科技", text(row(collected, 0), R.id.homeitemcompanyname));
		tap(collected, 0);
		assertEquals(kept, opened(c, P_WorkdetailsActivity.class).getStringExtra("workid"));

		PSelectSendActivity s = start(PSelectSendActivity.class);
		ListView sends = list(s, R.id.psendlistview);
		waitFor(() -> rows(sends) == 1);
		assertEquals(View.GONE, s.findViewById(R.id.ll_activity_pselect_send_loading).getVisibility());
		assertEquals("星河科技", text(row(sends, 0), R.id.psendcompanyname));
		tap(sends, 0);
		Intent fromSends = opened(s, P_WorkdetailsActivity.class);
		assertEquals(sent, fromSends.getStringExtra("workid"));
		// collecting works from this list: the job is not collected yet
		P_WorkdetailsActivity fromList = loaded(fromSends);
		click(fromList, R.id.p_workdetaconlect_layout);
		waitFor(() -> text(fromList, R.id.p_workdetaconlect_text).equals("已收藏"));
		// Collecting from the sent list adds a second collect row beside the one for kept.
		assertEquals(2, server.db.where("collect", "uid", uid).size());

		PuserReadActivity r = start(PuserReadActivity.class);
		ListView reads = list(r, R.id.preadlistview);
		// Each of the two details openings recorded a read, one per job.
		waitFor(() -> rows(reads) == 2);
		assertEquals("联系人13900000001", text(row(reads, 0), R.id.psendpname));
		tap(reads, 1);
		Intent fromReads = opened(r, P_WorkdetailsActivity.class);
		assertEquals(Boolean.TRUE, fromReads.getSerializableExtra("iscollect"));
		// The order of read rows is not pinned, so the tapped row may be either job.
		assertTrue(fromReads.getStringExtra("workid").equals(sent) || fromReads.getStringExtra("workid").equals(kept));

		// a job seeker with no applications or reads: the empty lists replace the loading view
		seeker("13800000002", "李四");
		PSelectSendActivity none = start(PSelectSendActivity.class);
		waitFor(() -> none.findViewById(R.id.psendlistview).getVisibility() == View.VISIBLE);
		assertEquals(0, rows(list(none, R.id.psendlistview)));
		PuserReadActivity noReads = start(PuserReadActivity.class);
		waitFor(() -> noReads.findViewById(R.id.preadlistview).getVisibility() == View.VISIBLE);
		assertEquals(0, rows(list(noReads, R.id.preadlistview)));
	}

	/** J12: sent applications and read records ten a page: more, an empty last page, refresh, failures. */
	@Test
	public void sentAndReadListsLoadTenAPage() throws Exception {
		JsonObject firm = company("13900000001", "星河科技");
		String cid = firm.get("cid").getAsString();
		JsonObject me = seeker("13800000001", "张三");
		String uid = me.get("uid").getAsString();
		String first = null, last = null;
		List<String> jobs = new ArrayList<>();
		for (int i = 1; i <= 11; i++) {
			jobs.add(last = job(firm, "职位" + i));
			if (first == null) first = last;
			// The eleventh job is created but neither sent nor read, so ten of each exist at
			// first, and last ends as the eleventh job.
			if (i > 10) break;
			send(firm, me, last);
			post("cftsend/addCftRead", "uid", uid, "cid", cid, "jid", last);
		}

		// no network on opening: the loading view gives way to the list
		offline();
		PSelectSendActivity noSends = start(PSelectSendActivity.class);
		// Opened offline, the loading view is hidden and the list shown straight away.
		assertEquals(View.GONE, noSends.findViewById(R.id.ll_activity_pselect_send_loading).getVisibility());
		assertEquals(View.VISIBLE, noSends.findViewById(R.id.psendlistview).getVisibility());
		PuserReadActivity noReads = start(PuserReadActivity.class);
		assertEquals(View.GONE, noReads.findViewById(R.id.ll_activity_puser_read_loading).getVisibility());
		assertEquals(View.VISIBLE, noReads.findViewById(R.id.preadlistview).getVisibility());
		online();

		// ten applications: more finds an empty page and keeps the ten
		PSelectSendActivity s = start(PSelectSendActivity.class);
		ListView sends = list(s, R.id.psendlistview);
		assertEquals(10, rows(sends));
		more(sends);
		settle();
		assertEquals(10, rows(sends));
		// an eleventh: a refresh shows ten in place of the list, more the eleventh (the first sent)
		send(firm, me, last);
		pullToRefresh(sends);
		settle();
		assertFalse(refreshing(sends));
		assertEquals(10, rows(sends));
		more(sends);
		settle();
		assertEquals(11, rows(sends));
		tap(sends, 10);
		assertEquals(first, opened(s, P_WorkdetailsActivity.class).getStringExtra("workid"));
		pullToRefresh(sends);
		settle();
		// Refreshing after more() drops back to the first ten.
		assertEquals(10, rows(sends));
		// without network the refresh ends, and a page that failed is asked again
		offline();
		pullToRefresh(sends);
		settle();
		assertFalse(refreshing(sends));
		more(sends);
		// No count is checked offline; the online retry must still reach the eleventh row.
		settle();
		online();
		more(sends);
		settle();
		assertEquals(11, rows(sends));

		// ten read records: the same
		PuserReadActivity r = start(PuserReadActivity.class);
		ListView reads = list(r, R.id.preadlistview);
		assertEquals(10, rows(reads));
		more(reads);
		settle();
		assertEquals(10, rows(reads));
		// The empty page turns load-more off.
		assertFalse(((CustomListView) reads).isCanLoadMore());
		// an eleventh: a refresh shows ten in place of the list, more the eleventh
		post("cftsend/addCftRead", "uid", uid, "cid", cid, "jid", last);
		pullToRefresh(reads);
		settle();
		assertFalse(refreshing(reads));
		assertEquals(10, rows(reads));
		offline();
		pullToRefresh(reads);
		settle();
		assertFalse(refreshing(reads));
		more(reads);
		settle();
		online();
		more(reads);
		settle();
		assertEquals(11, rows(reads));

		// the company deletes its jobs: a refresh that finds nothing ends and empties the list
		for (String job : jobs) post("cftcomponyjob/deleteCftcomponyjob", "id", job);
		pullToRefresh(sends);
		settle();
		assertFalse(refreshing(sends));
		assertEquals(0, rows(sends));
		pullToRefresh(reads);
		settle();
		assertFalse(refreshing(reads));
		assertEquals(0, rows(reads));
	}

	@Test
	public void collectThenUncollectLeavesCollectionsEmpty() throws Exception {
		String id = job(company("13900000001", "星河科技"), "Android开发");
		String uid = seeker("13800000001", "张三").get("uid").getAsString();
		P_WorkdetailsActivity d = details(id, true);
		click(d, R.id.p_workdetaconlect_layout);
		waitFor(() -> text(d, R.id.p_workdetaconlect_text).equals("已收藏"));
		PCollectionActivity open = start(PCollectionActivity.class);
		ListView collected = list(open, R.id.pconllectionlistview);
		// The collections screen has loaded its one row before the uncollect; the refresh below
		// must clear it.
		assertEquals(1, rows(collected));
		// d is still the open details screen, and this second tap uncollects.
		click(d, R.id.p_workdetaconlect_layout);
		waitFor(() -> text(d, R.id.p_workdetaconlect_text).equals("收藏"));
		assertTrue(server.db.where("collect", "uid", uid).isEmpty());
		// a refresh that finds nothing, or fails, ends
		pullToRefresh(collected);
		settle();
		assertFalse(refreshing(collected));
		assertEquals(0, rows(collected));
		offline();
		pullToRefresh(collected);
		settle();
		assertFalse(refreshing(collected));
		// Opened offline, the loading view is hidden without waiting.
		PCollectionActivity noNet = start(PCollectionActivity.class);
		assertEquals(View.GONE, noNet.findViewById(R.id.ll_activity_pcollection_loading).getVisibility());
		online();
		PCollectionActivity c = start(PCollectionActivity.class);
		waitFor(() -> c.findViewById(R.id.pconllectionlistview).getVisibility() == View.VISIBLE);
		assertEquals(0, rows(list(c, R.id.pconllectionlistview)));
	}

	@Test
	public void sendRefusedWithoutJobObjective() throws Exception {
		JsonObject firm = company("13900000001", "星河科技");
		String id = job(firm, "Android开发");
		person("13800000001", "张三");
		// person() leaves ISRESUMEOBJ at "1" and posts no job objective, which is the state in
		// which sending is refused.
		assertEquals("1", prefs().getString(Cftconstants.ISRESUMEOBJ, null));
		P_WorkdetailsActivity d = details(id, true);
		click(d, R.id.gojianli);
		assertTrue(ShadowToast.showedToast("请先完善简历!"));
		assertEquals("投递简历", text(d, R.id.sendjianli_text));
		// The refusal happens before any request, so the send table stays empty.
		assertTrue(server.db.rows("send").isEmpty());
	}

	/** The job seeker's résumé sent to the job, as its details screen sends it. */
	private void send(JsonObject firm, JsonObject me, String job) throws Exception {
		// Unlike apply() in the company tests, this send names the company, its user and the
		// résumé explicitly.
		post("cftsend/addcftsend", "cid", firm.get("cid").getAsString(), "uid", me.get("uid").getAsString(), "zuid",
				firm.get("uid").getAsString(), "rid", me.get("rid").getAsString(), "compay_id", job);
	}

	/**
	 * Takes the intent the screen started and fails unless its full class name is screen's.
	 */
	private Intent waitForNext(android.app.Activity a, Class<?> screen) throws Exception {
		Intent got = started(a);
		assertEquals(screen.getName(), got.getComponent().getClassName());
		return got;
	}
}
