/*
 * Tests the company side of the home résumé list and of résumé search against the test server.
 * @Before creates four job seekers, and one of them blocks the company, so he must never appear in
 * this company's lists. The home tests check row order, the résumé view with its keep, chat and
 * discard actions, paging through failed loads, every drop-down and cascade filter, and which
 * first page a new view or a fresh start shows. The search tests cover hot words, typed text, the
 * block, an empty result and the stored history. The seekers' JsonObjects are kept in fields and
 * shared by helpers such as home, crowd and dropDown.
 */
package app.cft.com.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.cft.com.cft.C_PersonResumeActivity;
import app.cft.com.cft.F_Home_SearchActivity;
import app.cft.com.cft.F_Home_SearchResult;
import app.cft.com.cft.MainActivity;
import app.cft.com.cft.R;
import app.cft.com.constants.Cftconstants;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/** J24 the company's home résumé list with its filters and the résumé view; J25 résumé search. */
public class CompanyHomeTest extends CompanyTestBase {
	/**
	 * li is the only seeker with a filled-in résumé and an application for job, so every test that
	 * opens a résumé or changes an application state uses li.
	 */
	private JsonObject li, han, wang, company;
	/**
	 * The id returned by job(...); li applies for it in setup.
	 */
	private String job;

	/** Three job seekers (a fourth blocks the company), one application; the company logged in. */
	@Before
	public void seekers() throws Exception {
		// The positional codes differ between li, han and wang, so each drop-down filter in
		// eachFilterNarrowsTheList picks out exactly one of the three.
		li = seeker("13800000001", "李雷", "Java工程师", "2", "3", "3", "2", "3");
		han = seeker("13800000002", "韩梅", "销售代表", "5", "2", "9", "3", "2");
		wang = seeker("13800000003", "王五", "Android工程师", "3", "4", "6", "2", "4");
		// zhao's codes equal li's. When li's filters still give a single row, that proves zhao's
		// block is applied and not just filtered out by his codes.
		JsonObject zhao = seeker("13800000004", "赵六", "Java程序员", "2", "3", "3", "2", "3");
		String rid = li.get("rid").getAsString(), uid = li.get("uid").getAsString();
		// Content, experience, education and training are posted for li alone, so each section of
		// li's résumé view has exactly one child.
		post("cftresume/ADDcftresumecontent", "uid", uid, "rid", rid, "content", "踏实肯干");
		post("cftresume/ADDcftresumeexp", "uid", uid, "rid", rid, "start_time", "2019-01", "end_time", "2022-06",
				"company", "某某科技", "job", "2", "descs", "后台开发");
		post("cftresume/ADDcftresumeedu", "uid", uid, "rid", rid, "school", "北京大学", "go_time", "2015-09",
				"leave_time", "2019-07", "edu", "3", "professional", "计算机", "bewrite", "");
		post("cftresume/ADDcftresumetrain", "uid", uid, "rid", rid, "start_time", "2018-01", "end_time", "2018-03",
				"institution", "培训中心", "course", "Java进阶");
		company = company("13900000001", "好公司");
		// zhao blocks the company before it logs in, so this company's lists hold three seekers
		// while any other company sees four.
		post("cftshield/addcftShield", "uid", zhao.get("uid").getAsString(), "cid", company.get("cid").getAsString());
		job = job(company, "Java开发工程师");
		apply(li, job);
		// The company logs in last, so its session is the current one when each test begins.
		login("13900000001");
	}

	/**
	 * Returns only after the three unblocked seekers are shown, so callers never read rows while
	 * the first load is still running.
	 */
	private ListView home(MainActivity main) throws Exception {
		ListView lv = (ListView) main.findViewById(R.id.f_phomelistview);
		waitFor(() -> rows(lv) == 3);
		return lv;
	}

	@Test
	public void homeListsResumesOpensOneKeepsDiscardsAndChats() throws Exception {
		MainActivity main = start(MainActivity.class);
		ListView lv = home(main);
		// The rows come in reverse creation order (wang, han, li), so li, who was created first,
		// is at index 2.
		assertEquals(Arrays.asList("王五", "韩梅", "李雷"), texts(lv, R.id.firm_itm_u_name));
		assertEquals("5000-8000", texts(lv, R.id.firm_itm_u_money).get(2));
		// The banner counts the single application that li made in setup.
		waitFor(() -> text(main, R.id.chomegonggaotext).equals("亲，有1个求职者等着您!"));
		// another company sees the job seeker who blocked this one
		JsonObject other = company("13900000002", "别家公司");
		// Queried as the other company, the list holds all four seekers, zhao included, so a block
		// applies only to the company it names. The first company is then logged in again before
		// its screens are used.
		assertEquals(4, post("cftcompony/index", "uid", other.get("uid").getAsString()).getAsJsonArray("data").size());
		login("13900000001");

		while (next(main) != null) ;
		// Row 2 is li, the seeker with the filled-in résumé.
		tap(lv, 2);
		C_PersonResumeActivity resume = start(C_PersonResumeActivity.class, next(main));
		waitFor(() -> text(resume, R.id.c_preson_resume_name).equals("李雷"));
		assertEquals("Java工程师", text(resume, R.id.c_preson_resume_zhiwei));
		assertEquals("朝阳区", text(resume, R.id.c_preson_resume_address));
		assertEquals("Java开发", text(resume, R.id.c_preson_resume_function));
		assertEquals("5000-8000", text(resume, R.id.c_preson_resume_money));
		assertEquals("全职", text(resume, R.id.c_preson_resume_job));
		assertEquals("1-3年", text(resume, R.id.c_preson_resume_worktime));
		assertEquals("", text(resume, R.id.c_preson_resume_mail)); // no address given
		assertEquals("踏实肯干", text(resume, R.id.c_preson_resume_content));
		// Setup posted exactly one experience, so the section holds one child.
		assertEquals(1, ((LinearLayout) resume.findViewById(R.id.cresumeaddworkexplayout)).getChildCount());
		assertEquals("某某科技", text(((LinearLayout) resume.findViewById(R.id.cresumeaddworkexplayout)).getChildAt(0)));
		assertEquals("Java进阶", text(((LinearLayout) resume.findViewById(R.id.cresumeaddtrainlayout)).getChildAt(0)));
		assertEquals("北京大学", text(((LinearLayout) resume.findViewById(R.id.cresumeeduaddlayout)).getChildAt(0)));

		String cid = company.get("cid").getAsString();
		// Keeping li sets li's application state to "2" on the server and relabels the status
		// text.
		click(resume, R.id.f_person_liuyong);
		waitFor(() -> "2".equals(state(li, cid)));
		assertEquals("已收藏", text(resume, R.id.activityy_searchresult_item_text1));

		// Connecting with the company's stored token lets the chat tap open a conversation. The
		// callbacks are left empty, so the assertion below is the only check.
		RongIM.connect(prefs().getString(Cftconstants.TOKEN, null), new RongIMClient.ConnectCallback() {
			public void onTokenIncorrect() {
			}

			public void onSuccess(String userId) {
			}

			public void onError(RongIMClient.ErrorCode errorCode) {
			}
		});
		click(resume, R.id.fpersonresumeimlayout);
		// The conversation opened from the résumé targets li's uid.
		assertEquals(li.get("uid").getAsString(), RongIMClient.getInstance().getConversationList().get(0).getTargetId());

		// Discarding li finishes the résumé screen and moves li's state to "3".
		click(resume, R.id.f_person_qiyong);
		assertTrue(resume.isFinishing());
		waitFor(() -> "3".equals(state(li, cid)));
	}

	/** Ten more job seekers, testers (测试工程师), so that the lists run to a second page. */
	private void crowd() throws Exception {
		// The ten seekers get mobiles 13800000010 to 13800000019 and all share one set of codes.
		// With the three from setup that makes 13 rows, a page of ten plus three. The company logs
		// in again after they are created.
		for (int i = 10; i < 20; i++) seeker("138000000" + i, "测试" + i, "测试工程师", "2", "2", "3", "2", "3");
		login("13900000001");
	}

	@Test
	public void homeListPagesOnRecoversFromFailuresFiltersFromPageOneAndKeepsTheFirstPage() throws Exception {
		crowd();
		// no network on the first load: the loading view goes, the list shows
		offline();
		MainActivity main = start(MainActivity.class);
		waitFor(() -> main.findViewById(R.id.ll_activity_c_home_activity2_loading).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, main.findViewById(R.id.f_phomelistview).getVisibility());
		online();
		ListView lv = (ListView) main.findViewById(R.id.f_phomelistview);
		// Once back online, the pull loads page one: the ten crowd seekers, newest first.
		pullToRefresh(lv);
		waitFor(() -> rows(lv) == 10);
		// Kept to compare with the first page that later views and starts show.
		List<String> first = texts(lv, R.id.firm_itm_u_name);
		// a load-more that fails is asked for again by the next one
		offline();
		// This load-more fails offline. The next one, online, must ask for the same second page,
		// so the rows go from 10 to 13 without skipping or repeating any.
		more(lv);
		settle();
		online();
		more(lv);
		waitFor(() -> rows(lv) == 13);
		// The second page ends with the setup seekers, in the same order as on the plain home
		// list.
		assertEquals(Arrays.asList("王五", "韩梅", "李雷"), texts(lv, R.id.firm_itm_u_name).subList(10, 13));

		// a filter picked after paging lists its own first page
		dropDown(main, R.id.xuanze_xinshui, "5000-8000");
		// Only li matches 5000-8000. One row shows although two pages were loaded, so the filter
		// query starts at page one.
		waitFor(() -> rows(lv) == 1);
		assertEquals("李雷", texts(lv, R.id.firm_itm_u_name).get(0));
		// back on the home tab the new view is unfiltered, as its labels show, and pages on
		click(main, R.id.user_layout);
		click(main, R.id.home_layout);
		ListView lv2 = (ListView) main.findViewById(R.id.f_phomelistview);
		waitFor(() -> rows(lv2) == 10);
		// The salary label shows its default text again, so the filter did not carry over to the
		// new view.
		assertEquals("薪资", text(main, R.id.home_shaixuanmoney_text));
		more(lv2);
		waitFor(() -> rows(lv2) == 13);
		// after a second page the next start and the next view show the first page
		click(main, R.id.user_layout);
		click(main, R.id.home_layout);
		ListView lv3 = (ListView) main.findViewById(R.id.f_phomelistview);
		waitFor(() -> rows(lv3) == 10);
		// However many pages were loaded before, the new view and a fresh MainActivity both show
		// the ten rows captured as first.
		assertEquals(first, texts(lv3, R.id.firm_itm_u_name));
		MainActivity again = start(MainActivity.class);
		ListView lv4 = (ListView) again.findViewById(R.id.f_phomelistview);
		waitFor(() -> rows(lv4) == 10);
		assertEquals(first, texts(lv4, R.id.firm_itm_u_name));
	}

	/** Opens a drop-down filter (a fresh popup after its list arrives) and picks label. */
	private void dropDown(MainActivity main, int filter, String label) throws Exception {
		// The current popup is kept so the wait can tell when the filter's own popup replaces it.
		// The popup is only replaced once its list data has arrived.
		View before = popup();
		click(main, filter);
		waitFor(() -> popup() != before);
		// The label must be one of the popup list's rows.
		pick((ListView) popup().findViewById(R.id.homemoneypopulistview), R.id.educationlistitemtext, label);
	}

	/**
	 * Reads a résumé section row through its institution text view. It is used for the experience,
	 * training and education rows alike.
	 */
	private static String text(View row) {
		return text(row, R.id.c_preson_resume_leave_institutio);
	}

	@Test
	public void eachFilterNarrowsTheList() throws Exception {
		MainActivity main = start(MainActivity.class);
		ListView lv = home(main);
		// salary, seniority, education: a drop-down list each; 不选择 drops the filter again
		Object[][] drops = { { R.id.xuanze_xinshui, "5000-8000", "李雷" }, { R.id.xuanze_jingyan, "3-5年", "韩梅" },
				{ R.id.xuanze_xueli, "硕士", "王五" }, { R.id.xuanze_xueli, "博士", null } };
		// Each entry is a filter view, a label and the expected name. null means no seeker matches
		// (博士 fits none of the three), so the list empties and a toast shows. Each case must end
		// back at three rows, so one filter cannot leak into the next.
		for (Object[] d : drops) {
			dropDown(main, (Integer) d[0], (String) d[1]);
			if (d[2] == null) {
				waitFor(() -> rows(lv) == 0);
				assertEquals("没有数据", toast());
			} else {
				waitFor(() -> rows(lv) == 1);
				assertEquals(d[2], texts(lv, R.id.firm_itm_u_name).get(0));
			}
			dropDown(main, (Integer) d[0], "不选择");
			waitFor(() -> rows(lv) == 3);
		}

		// job class: drill down 技术 → Java开发 (a leaf closes the list), then 确定
		click(main, R.id.f_home_shaixuan_layout);
		View menu = popup();
		menu.findViewById(R.id.homeshaiindustrylayout).performClick();
		// Every job-class level loads into this same list view, so each pick waits first for an
		// entry of the level it expects.
		ListView levels = (ListView) menu.findViewById(R.id.homeshailistview);
		waitFor(() -> texts(levels, R.id.citylistitemtext).contains("技术"));
		pick(levels, R.id.citylistitemtext, "技术");
		waitFor(() -> texts(levels, R.id.citylistitemtext).contains("Java开发"));
		pick(levels, R.id.citylistitemtext, "Java开发");
		// A leaf writes its name to the industry label, but the filter applies only once 确定 is
		// pressed.
		waitFor(() -> ((TextView) menu.findViewById(R.id.phomepopuindustrytext)).getText().toString().equals("Java开发"));
		menu.findViewById(R.id.phomepopusuretext).performClick();
		waitFor(() -> rows(lv) == 1);
		assertEquals("李雷", texts(lv, R.id.firm_itm_u_name).get(0));
		// cleared, then a province: 北京 holds 朝阳区
		click(main, R.id.f_home_shaixuan_layout);
		// Clearing the menu brings back all three rows.
		popup().findViewById(R.id.clearnhomeshailayout).performClick();
		waitFor(() -> rows(lv) == 3);
		click(main, R.id.f_home_shaixuan_layout);
		View cities = popup();
		cities.findViewById(R.id.homeshaicitylayout).performClick();
		ListView regions = (ListView) cities.findViewById(R.id.homeshailistview);
		waitFor(() -> texts(regions, R.id.citylistitemtext).contains("上海"));
		pick(regions, R.id.citylistitemtext, "上海");
		waitFor(() -> texts(regions, R.id.citylistitemtext).contains("浦东新区"));
		// 确定 is pressed while 上海's districts are listed, so the province itself is the filter, and
		// only wang matches.
		cities.findViewById(R.id.phomepopusuretext).performClick();
		waitFor(() -> rows(lv) == 1);
		assertEquals("王五", texts(lv, R.id.firm_itm_u_name).get(0));
		// at each opening one back from a province lists the provinces again
		for (int i = 0; i < 2; i++) {
			click(main, R.id.f_home_shaixuan_layout);
			View panel = popup();
			panel.findViewById(R.id.homeshaicitylayout).performClick();
			// Lets the province list load before the pick.
			settle();
			ListView places = (ListView) panel.findViewById(R.id.homeshailistview);
			pick(places, R.id.citylistitemtext, "上海");
			waitFor(() -> texts(places, R.id.citylistitemtext).contains("浦东新区"));
			// The panel's back entry returns from districts to provinces. shaixuanpopuback then
			// closes the panel, so the next pass opens it afresh.
			panel.findViewById(R.id.industrypopubacklayout).performClick();
			waitFor(() -> texts(places, R.id.citylistitemtext).contains("上海"));
			panel.findViewById(R.id.shaixuanpopuback).performClick();
		}
	}

	@Test
	public void searchByJobNameFromHotWordsAndTypedText() throws Exception {
		F_Home_SearchActivity search = start(F_Home_SearchActivity.class);
		GridView hot = (GridView) search.findViewById(R.id.f_h_searchhot_listview);
		// The hot-word grid holds three entries, and entry 1 is 销售.
		waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 3);
		tap(hot, 1);
		Intent found = started(search);
		assertEquals("销售", found.getStringExtra("phomesearchstr"));
		F_Home_SearchResult result = start(F_Home_SearchResult.class, found);
		ListView lv = (ListView) result.findViewById(R.id.f_phsearchresultlistview);
		// The result screen opens with the Intent the hot word fired, and only han matches 销售.
		assertEquals(Arrays.asList("韩梅"), texts(lv, R.id.firm_itm_u_name));

		type(search, R.id.f_Phomesearchedit, "工程师");
		// Clicking f_searchbackbtn runs the search for the typed text and fires the result Intent.
		click(search, R.id.f_searchbackbtn);
		result = start(F_Home_SearchResult.class, started(search));
		ListView lv2 = (ListView) result.findViewById(R.id.f_phsearchresultlistview);
		// wang comes before li, the same newest-first order as on the home list.
		assertEquals(Arrays.asList("王五", "李雷"), texts(lv2, R.id.firm_itm_u_name));
		// The term is appended to the stored history string.
		assertTrue(prefs().getString(Cftconstants.HISTRYSTRING, "").endsWith("工程师"));
		tap(lv2, 1);
		Intent view = next(result);
		assertEquals(C_PersonResumeActivity.class.getName(), view.getComponent().getClassName());
		// The row's résumé id travels as the int extra "id", so it is compared with li's rid
		// parsed as an int.
		assertEquals(Integer.parseInt(li.get("rid").getAsString()), view.getIntExtra("id", 0));
		C_PersonResumeActivity resume = start(C_PersonResumeActivity.class, view);
		waitFor(() -> text(resume, R.id.c_preson_resume_name).equals("李雷"));

		// 赵六 (Java程序员) blocked this company, so the search leaves him out too
		type(search, R.id.f_Phomesearchedit, "Java");
		click(search, R.id.f_searchbackbtn);
		result = start(F_Home_SearchResult.class, started(search));
		assertEquals(Arrays.asList("李雷"), texts((ListView) result.findViewById(R.id.f_phsearchresultlistview), R.id.firm_itm_u_name));

		type(search, R.id.f_Phomesearchedit, "厨师");
		click(search, R.id.f_searchbackbtn);
		// With no match a toast shows and no result Intent fires.
		waitFor(() -> "没有相关职位".equals(toast()));
		assertEquals(null, next(search));

		// the history shows each term searched; cleared, it holds only what is searched next
		ListView history = (ListView) search.findViewById(R.id.f_h_searchhishistory_listview);
		List<String> terms = Arrays.asList("销售", "工程师", "Java", "厨师");
		assertEquals(terms, texts(history, R.id.p_h_searchhis_listitemtext1));
		assertEquals(View.VISIBLE, search.findViewById(R.id.f_phsearchhistorylayout).getVisibility());
		// The history is stored as one comma-joined string. The regex strips a leading "," or
		// "null," before the split, so the four terms compare in order.
		assertEquals(terms, Arrays.asList(prefs().getString(Cftconstants.HISTRYSTRING, "").replaceAll("^(null)?,", "").split(",")));
		// The clear button sits in the history list's footer. performClick returns true only when
		// a click listener ran.
		assertTrue(footer(history).findViewById(R.id.q_search_btn_clear).performClick());
		assertEquals(0, rows(history));
		type(search, R.id.f_Phomesearchedit, "销售");
		click(search, R.id.f_searchbackbtn);
		started(search);
		assertEquals(Arrays.asList("销售"), texts(history, R.id.p_h_searchhis_listitemtext1));
		// After the clear the string was empty, so the next term is stored behind a leading comma.
		assertEquals(",销售", prefs().getString(Cftconstants.HISTRYSTRING, ""));
	}

	@Test
	public void searchResultsPageOnAfterAFailedLoadMore() throws Exception {
		// The ten crowd seekers plus wang and li match 工程师, which makes 12 results: a page of ten,
		// then two.
		crowd();
		F_Home_SearchActivity search = start(F_Home_SearchActivity.class);
		type(search, R.id.f_Phomesearchedit, "工程师");
		click(search, R.id.f_searchbackbtn);
		F_Home_SearchResult result = start(F_Home_SearchResult.class, started(search));
		ListView lv = (ListView) result.findViewById(R.id.f_phsearchresultlistview);
		assertEquals(10, rows(lv));
		offline();
		more(lv);
		settle();
		online();
		more(lv);
		waitFor(() -> rows(lv) == 12);
		// Twelve distinct names show that the retried page added no duplicates.
		assertEquals(12, new HashSet<>(texts(lv, R.id.firm_itm_u_name)).size());
		assertEquals(Arrays.asList("王五", "李雷"), texts(lv, R.id.firm_itm_u_name).subList(10, 12));
	}
}
