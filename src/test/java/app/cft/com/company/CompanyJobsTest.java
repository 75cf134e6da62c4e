/*
 * Tests the company's Me tab, the job-posting wizard with stopping, editing and deleting a job,
 * and the résumé inbox, all against the test server. Each test creates its own seekers, company
 * and jobs through the base-class helpers, logs the company in, and then starts each activity from
 * the Intent the previous screen fired. Server state is read back either with post calls, as
 * seekersSee does for the jobs job seekers can see, or straight from server.db. The helpers
 * positions, inbox, details and counters each start a screen, wait for its load to end and return
 * what it shows, so the tests compare lists rather than views.
 */
package app.cft.com.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.cft.com.cft.AddPersonActivity;
import app.cft.com.cft.AddPerson_FoureActivity;
import app.cft.com.cft.AddPerson_ThrieActivity;
import app.cft.com.cft.AddPerson_twoActivity;
import app.cft.com.cft.C_PersonResumeActivity;
import app.cft.com.cft.Firm_User_All_Position;
import app.cft.com.cft.Firm_User_All_Resume_Activity;
import app.cft.com.cft.MainActivity;
import app.cft.com.cft.P_WorkdetailsActivity;
import app.cft.com.cft.R;
import app.cft.com.cft.Workerson_allActivity;
import app.cft.com.constants.Cftconstants;

/** J26 the company's Me tab, J27 posting and managing jobs, J28 the résumé inbox. */
public class CompanyJobsTest extends CompanyTestBase {

	/** The job names job seekers see on their home list. */
	private List<String> seekersSee() throws Exception {
		List<String> names = new ArrayList<>();
		// An empty name returns every visible job, so a stopped or deleted job drops out of this
		// list.
		for (JsonElement e : post("cftcompony/SelectPjob_ID", "name", "").getAsJsonArray("data")) {
			names.add(e.getAsJsonObject().get("jobname").getAsString());
		}
		return names;
	}

	@Test
	public void meTabCountsMatchTheListsAndOpensEachEntry() throws Exception {
		JsonObject li = seeker("13800000001", "李雷", "Java工程师", "2", "3", "3", "2", "3");
		JsonObject han = seeker("13800000002", "韩梅", "销售代表", "5", "2", "9", "3", "2");
		JsonObject company = company("13900000001", "好公司");
		String java = job(company, "Java开发"), sales = job(company, "销售代表");
		// Hiding the sales job leaves one recruiting job and one stopped job.
		post("cftcomponyjob/updatecftcomponyjobPState", "id", sales, "is_show", "0");
		apply(li, java);
		apply(han, java);
		// han's application is set to "2" directly, so of the two applications one stays new and
		// one is kept. All four counters then read 1.
		post("cftresume/updateresume", "cid", company.get("cid").getAsString(), "rid", han.get("rid").getAsString(),
				"states", "2", "uid", company.get("uid").getAsString());
		login("13900000001");

		MainActivity main = start(MainActivity.class);
		click(main, R.id.user_layout);
		// The name shows the contact label built from the company's mobile, which means the Me
		// tab's data has arrived.
		waitFor(() -> text(main, R.id.tv_name).equals("联系人13900000001"));
		assertEquals(Arrays.asList("1", "1", "1", "1"), Arrays.asList(text(main, R.id.firm_user_tv_zhaopin),
				text(main, R.id.firm_user_tv_tingzhi), text(main, R.id.firm_user_tv_xinjianli), text(main, R.id.firm_user_tv_liuyong)));
		assertEquals("人事", text(main, R.id.puserindustry));

		// each entry opens its screen; the lists behind the counters hold as many rows
		while (next(main) != null) ;
		// Entry views and the screens they must open, matched by index: the recruiting and stopped
		// positions lists, the new and kept inboxes, all résumés, then three company screens.
		int[] entries = { R.id.f_user_zhaopinzhong, R.id.f_user_stop, R.id.firm_tv_newjianli, R.id.firm_tv_savejianli,
				R.id.firm_tv_jianli, R.id.firm_user_img_gsziliao, R.id.firm_user_iv_zizhiguanli, R.id.firm_user_iv_zhanghaoguanli };
		String[] screens = { "Firm_User_All_Position", "Firm_User_All_Position", "Firm_User_All_Resume_Activity",
				"Firm_User_All_Resume_Activity", "Workerson_allActivity", "Firm_User_Company_Data", "Firm_User_Aptitude_Activity",
				"AccountManageActivity" };
		for (int i = 0; i < entries.length; i++) {
			click(main, entries[i]);
			Intent opened = next(main);
			assertEquals(screens[i], screen(opened));
			// The recruiting list shows Java开发, and the stopped list shows the hidden 销售代表.
			if (i < 2) assertEquals(Arrays.asList("Java开发", "销售代表").get(i), positions(opened).get(0));
			// The new inbox holds li and the kept inbox holds han, matching the states set above.
			if (i == 2 || i == 3) assertEquals(Arrays.asList("李雷", "韩梅").get(i - 2), inbox(opened).get(0));
		}

		// the avatar: picked, uploaded, shown from the server's copy
		photo(main, R.id.imageView8);
		// The upload is done once the user row's thumb starts with the server's own URL.
		waitFor(() -> str(server.db.get("user", company.get("uid").getAsString()).get("thumb")).startsWith(server.url()));

		// logging out while the counters are on their way: the reply finds the screen gone
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		// The click on the Me tab, the logout and the destroy all happen in this order while the
		// test holds server.db's monitor.
		synchronized (server.db) { // the server answers once the screen is gone
			click(c.get(), R.id.user_layout);
			click(c.get(), R.id.tv_exit);
			c.pause().stop().destroy();
		}
		settle();
		// The late reply must not undo the logout: the state preference reads "0".
		assertEquals("0", prefs().getString(Cftconstants.STATE, null));
	}

	/** The job names Firm_User_All_Position shows when opened with that Intent. */
	private List<String> positions(Intent i) throws Exception {
		Firm_User_All_Position p = start(Firm_User_All_Position.class, i);
		ListView lv = (ListView) p.findViewById(R.id.list_view_all_position);
		// Waits for the loading view to go rather than for rows, so an empty list returns too.
		waitFor(() -> p.findViewById(R.id.ll_activity_firm_user_all_position_loading).getVisibility() == View.GONE);
		return texts(lv, R.id.homeitemname_text);
	}

	/** The names Firm_User_All_Resume_Activity shows for that Intent. */
	private List<String> inbox(Intent i) throws Exception {
		Firm_User_All_Resume_Activity a = start(Firm_User_All_Resume_Activity.class, i);
		// The content layout becomes visible whether or not rows arrive, so an empty inbox also
		// returns.
		waitFor(() -> a.findViewById(R.id.ll_activity_firm_user_all_resume).getVisibility() == View.VISIBLE);
		return texts((ListView) a.findViewById(R.id.f_resumelistview), R.id.phomeitemname);
	}

	/**
	 * In these tests "0" lists new applications and "2" lists kept ones.
	 */
	private List<String> inbox(String states) throws Exception {
		return inbox(new Intent(RuntimeEnvironment.getApplication(), Firm_User_All_Resume_Activity.class)
				.putExtra("states", states));
	}

	@Test
	public void subAccountSeesTheReducedMeTab() throws Exception {
		JsonObject company = company("13900000001", "好公司");
		// The sub-account is created through the registration endpoint rather than the manage
		// screen.
		post("cftregistered/addcomponyuser", "cid", company.get("cid").getAsString(), "mobile", "13900000009",
				"password", "123456", "name", "小王", "sex", "男", "department", "人事部", "function", "招聘专员");
		job(company, "Java开发");
		login("13900000009");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.user_layout);
		// The Me tab shows the sub-account's own name and function, not the company's.
		waitFor(() -> text(main, R.id.tv_name).equals("小王"));
		assertEquals("招聘专员", text(main, R.id.puserindustry));
		assertEquals("1", text(main, R.id.firm_user_tv_zhaopin));
		// The company-only sections are hidden for a sub-account, while the recruiting entry stays
		// visible.
		for (int id : new int[] { R.id.fimr_user_linout_youshi, R.id.fimr_user_linout_gongsishezhi, R.id.furm_user_tv_zhuzhanghao }) {
			assertEquals(View.GONE, main.findViewById(id).getVisibility());
		}
		assertEquals(View.VISIBLE, main.findViewById(R.id.f_user_zhaopinzhong).getVisibility());
	}

	@Test
	public void postAJobThroughTheWizardThenStopEditAndDeleteIt() throws Exception {
		JsonObject company = company("13900000001", "好公司");
		// The same Intent is reused later by positions(recruiting), so the list is compared as the
		// company sees it.
		Intent recruiting = new Intent(RuntimeEnvironment.getApplication(), Firm_User_All_Position.class)
				.putExtra("is_show", "1");
		Firm_User_All_Position list = start(Firm_User_All_Position.class, recruiting);
		click(list, R.id.addpersonbtn);
		AddPersonActivity one = start(AddPersonActivity.class, next(list));
		type(one, R.id.addpersonzhiweiname, "安卓工程师");
		// 技术, then the Back key: no class is chosen, so none is sent
		click(one, R.id.addpersonzhiwei_layout);
		waitFor(() -> popup() != null);
		ListView classes = (ListView) popup().findViewById(R.id.citypopulistview);
		pick(classes, R.id.citylistitemtext, "技术");
		waitFor(() -> texts(classes, R.id.citylistitemtext).contains("Android开发"));
		// The Back key leaves with only a top level chosen, so no class is set and step one
		// refuses to continue.
		backKey();
		click(one, R.id.addperson_layout);
		assertEquals("请填写信息", toast());
		// 技术, back one level lists the classes, back again closes
		click(one, R.id.addpersonzhiwei_layout);
		pick(classes, R.id.citylistitemtext, "技术");
		waitFor(() -> texts(classes, R.id.citylistitemtext).contains("Android开发"));
		// The first step up returns to the classes, and the second closes the popup.
		upOneLevel();
		waitFor(() -> texts(classes, R.id.citylistitemtext).contains("销售"));
		upOneLevel();
		assertFalse(popupWindow().isShowing());
		// reopened: 技术, back one level, 技术 → Android开发
		click(one, R.id.addpersonzhiwei_layout);
		settle(); // the reopened list is still the classes: its own reply comes before the pick
		pick(classes, R.id.citylistitemtext, "技术");
		waitFor(() -> texts(classes, R.id.citylistitemtext).contains("Android开发"));
		upOneLevel();
		// 技术 followed by the leaf Android开发 fills the class label. Without the leaf no class is
		// set.
		pick(classes, R.id.citylistitemtext, "技术");
		pick(classes, R.id.citylistitemtext, "Android开发");
		waitFor(() -> text(one, R.id.addpersonindustrytxt).equals("Android开发"));
		click(one, R.id.addperson_layout);

		// Each step is started from the Intent the previous one fired. Earlier steps stay open
		// until the last step saves.
		AddPerson_twoActivity two = start(AddPerson_twoActivity.class, started(one));
		click(two, R.id.addpersonj_text);
		click(two, R.id.addpersonmoneylayout);
		// The salary popup is built after the click, so the test waits for its list and then for
		// its rows.
		waitFor(() -> popup().findViewById(R.id.moneypopulistview) != null);
		ListView money = (ListView) popup().findViewById(R.id.moneypopulistview);
		waitFor(() -> rows(money) > 0);
		pick(money, R.id.moneylistitemtext, "8000-12000");
		click(two, R.id.addpersoncitylayout);
		waitFor(() -> popup().findViewById(R.id.citypopulistview) != null);
		ListView cities = (ListView) popup().findViewById(R.id.citypopulistview);
		// 北京, back one level (中国), 中国 → 广东, back one level lists the provinces again
		pick(cities, R.id.citylistitemtext, "北京");
		waitFor(() -> texts(cities, R.id.citylistitemtext).contains("朝阳区"));
		upOneLevel();
		pick(cities, R.id.citylistitemtext, "中国");
		pick(cities, R.id.citylistitemtext, "广东");
		waitFor(() -> texts(cities, R.id.citylistitemtext).contains("深圳"));
		upOneLevel();
		pick(cities, R.id.citylistitemtext, "广东");
		pick(cities, R.id.citylistitemtext, "深圳");
		// Only a leaf city sets the label.
		waitFor(() -> text(two, R.id.addpersontwocity_text).equals("深圳"));
		// reopened, 北京, then back out of the picker: no city is shown, and none is sent
		click(two, R.id.addpersoncitylayout);
		pick(cities, R.id.citylistitemtext, "北京");
		waitFor(() -> texts(cities, R.id.citylistitemtext).contains("朝阳区"));
		upOneLevel();
		waitFor(() -> texts(cities, R.id.citylistitemtext).contains("中国"));
		upOneLevel();
		// Backing out past the top level clears the city, so step two refuses to continue.
		assertEquals("", text(two, R.id.addpersontwocity_text));
		click(two, R.id.addpersontwo_layout);
		assertEquals("请填写全部", toast());
		// 广东 → 深圳; reopened, 北京, then the Back key: 深圳 stays, and is what is saved
		click(two, R.id.addpersoncitylayout);
		pick(cities, R.id.citylistitemtext, "广东");
		pick(cities, R.id.citylistitemtext, "深圳");
		waitFor(() -> text(two, R.id.addpersontwocity_text).equals("深圳"));
		click(two, R.id.addpersoncitylayout);
		pick(cities, R.id.citylistitemtext, "北京");
		waitFor(() -> texts(cities, R.id.citylistitemtext).contains("朝阳区"));
		// The Back key, unlike the in-list back, keeps the city already chosen.
		backKey();
		assertEquals("深圳", text(two, R.id.addpersontwocity_text));
		click(two, R.id.addpersontwo_layout);

		AddPerson_ThrieActivity three = start(AddPerson_ThrieActivity.class, started(two));
		// Each drop-down in step three replaces the popup, so each keeps the old one to wait for
		// the new.
		View before = popup();
		click(three, R.id.addpersonworkthrie_layout);
		waitFor(() -> popup() != before);
		pick((ListView) popup().findViewById(R.id.homemoneypopulistview), R.id.citylistitemtext, "3-5年");
		View before2 = popup();
		click(three, R.id.addpersoneduthrie_layout);
		waitFor(() -> popup() != before2);
		pick((ListView) popup().findViewById(R.id.homemoneypopulistview), R.id.educationlistitemtext, "硕士");
		click(three, R.id.addpersonthrie_layout);

		AddPerson_FoureActivity four = start(AddPerson_FoureActivity.class, started(three));
		type(four, R.id.addpersoncon_edt, "负责安卓客户端");
		// the network lost: the step stays with its text, to send again
		offline();
		click(four, R.id.addpersonup_layout);
		waitFor(() -> "网络连接异常".equals(toast()));
		assertFalse(four.isFinishing());
		assertEquals("负责安卓客户端", text(four, R.id.addpersoncon_edt));
		online();
		click(four, R.id.addpersonup_layout);
		// A successful save finishes every earlier wizard step.
		waitFor(() -> one.isFinishing() && two.isFinishing() && three.isFinishing());
		Map<String, Object> job = server.db.find("job", "jobname", "安卓工程师");
		// The saved row holds the coded class, type, salary, city, seniority and education, then
		// the description and is_show "1".
		assertEquals(Arrays.asList("3", "2", "4", "10", "3", "4", "负责安卓客户端", "1"), Arrays.asList(job.get("name"),
				job.get("job"), job.get("money"), job.get("city"), job.get("exp"), job.get("edu"), job.get("descs"), job.get("is_show")));
		// The new job is visible both to job seekers and in the company's recruiting list.
		assertEquals(Arrays.asList("安卓工程师"), seekersSee());
		assertEquals(Arrays.asList("安卓工程师"), positions(recruiting));

		// its details (company bar): stop → gone for job seekers and in the stopped list; enable → back
		String id = (String) job.get("id");
		// porf "2" opens the details with the company's stop, edit and delete controls.
		P_WorkdetailsActivity details = details(id);
		click(details, R.id.f_workdetamake_layout);
		// Once the job is stopped, the toggle label reads 启用.
		waitFor(() -> text(details, R.id.f_workdetaconlect_text).equals("启用"));
		assertEquals(new ArrayList<String>(), seekersSee());
		Firm_User_All_Position stopped = start(Firm_User_All_Position.class, new Intent(recruiting).putExtra("is_show", "0"));
		ListView slv = (ListView) stopped.findViewById(R.id.list_view_all_position);
		waitFor(() -> texts(slv, R.id.homeitemname_text).equals(Arrays.asList("安卓工程师")));
		click(details, R.id.f_workdetamake_layout);
		waitFor(() -> text(details, R.id.f_workdetaconlect_text).equals("弃用"));
		assertEquals(Arrays.asList("安卓工程师"), seekersSee());
		// the stopped list, refreshed, no longer holds it
		pullToRefresh(slv);
		// The list still showed the job until it was refreshed.
		waitFor(() -> rows(slv) == 0);

		// edit: the wizard reopens filled in; the new values show on the details
		while (next(details) != null) ;
		click(details, R.id.f_update);
		// Edit reopens the same wizard, filled in from the saved job.
		AddPersonActivity edit = start(AddPersonActivity.class, started(details));
		assertEquals("安卓工程师", text(edit, R.id.addpersonzhiweiname));
		assertEquals("Android开发", text(edit, R.id.addpersonindustrytxt));
		type(edit, R.id.addpersonzhiweiname, "高级安卓工程师");
		click(edit, R.id.addperson_layout);
		AddPerson_twoActivity edit2 = start(AddPerson_twoActivity.class, started(edit));
		assertEquals("深圳", text(edit2, R.id.addpersontwocity_text));
		assertEquals("8000-12000", text(edit2, R.id.addpersonmoneyteo_text));
		click(edit2, R.id.addpersontwo_layout);
		AddPerson_ThrieActivity edit3 = start(AddPerson_ThrieActivity.class, started(edit2));
		assertEquals("硕士", text(edit3, R.id.addpersoneduthrie_text));
		click(edit3, R.id.addpersonthrie_layout);
		AddPerson_FoureActivity edit4 = start(AddPerson_FoureActivity.class, started(edit3));
		assertEquals("负责安卓客户端", text(edit4, R.id.addpersoncon_edt));
		type(edit4, R.id.addpersoncon_edt, "带领安卓团队");
		click(edit4, R.id.addpersonup_layout);
		waitFor(() -> edit.isFinishing());
		// A fresh details screen reads the edited row back from the server.
		P_WorkdetailsActivity edited = details(id);
		assertEquals("高级安卓工程师", text(edited, R.id.pworkdetailnames));
		assertEquals("带领安卓团队", text(edited, R.id.workdetaildescs));
		assertEquals("8000-12000", text(edited, R.id.pworkdetailmoneys));
		assertEquals(Arrays.asList("高级安卓工程师"), seekersSee());

		// delete: gone for both sides
		click(edited, R.id.f_workdelete_layout);
		waitFor(() -> edited.isFinishing());
		assertEquals(new ArrayList<String>(), seekersSee());
		assertEquals(new ArrayList<String>(), positions(recruiting));
		// Once the job is deleted, the single-job query answers with status 201.
		assertEquals(201, post("cftcomponyjob/seletCftcomponyjobOne", "id", id, "uid", "").get("status").getAsInt());
	}

	@Test
	public void positionsListLoadsTenAtATimeAndOutlastsALostNetwork() throws Exception {
		JsonObject company = company("13900000001", "好公司");
		List<String> all = new ArrayList<>();
		for (int i = 1; i <= 12; i++) {
			job(company, "职位" + i);
			// Inserting at the front makes the list newest first, 职位12 down to 职位1, the order the
			// screen shows.
			all.add(0, "职位" + i);
		}
		ActivityController<Firm_User_All_Position> c = Robolectric.buildActivity(Firm_User_All_Position.class,
				new Intent(RuntimeEnvironment.getApplication(), Firm_User_All_Position.class).putExtra("is_show", "1")).setup();
		settle();
		ListView lv = list(c.get(), R.id.list_view_all_position);
		// The first page holds ten rows, 职位12 to 职位3.
		assertEquals(all.subList(0, 10), texts(lv, R.id.homeitemname_text));

		// more with the network lost ends the load; once back, more brings the rest, then no more
		offline();
		more(lv);
		settle();
		// A failed load puts the footer back to its clickable label rather than leaving it
		// loading.
		assertEquals("点击加载更多", text(footer(lv), R.id.load_more));
		online();
		more(lv);
		// 12 rows are the first ten plus the two left.
		waitFor(() -> rows(lv) == 12);
		assertEquals(all, texts(lv, R.id.homeitemname_text));
		more(lv);
		// A third load-more finds nothing and says so.
		assertEquals("没有更多数据", toast());

		// a pull with the network lost ends; once back, the first page again
		offline();
		pullToRefresh(lv);
		settle();
		// Adapter position 0 is the pull header, whose spinner must be hidden after the failed
		// refresh.
		assertEquals(View.GONE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.head_progressBar).getVisibility());
		online();
		pullToRefresh(lv);
		waitFor(() -> rows(lv) == 10);
		more(lv);
		waitFor(() -> rows(lv) == 12);

		// back from a job's details, the list starts again from its first page
		c.pause().resume();
		settle();
		// Resume reloads page one, dropping the two extra rows.
		assertEquals(all.subList(0, 10), texts(lv, R.id.homeitemname_text));
	}

	/** The job's details as the company opens them from its positions list. */
	private P_WorkdetailsActivity details(String id) throws Exception {
		P_WorkdetailsActivity d = start(P_WorkdetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), P_WorkdetailsActivity.class)
						.putExtra("workid", id).putExtra("porf", "2"));
		// Waits for the name, so callers read loaded fields.
		waitFor(() -> !text(d, R.id.pworkdetailnames).isEmpty());
		return d;
	}

	@Test
	public void keepThenDiscardMovesAnApplicationBetweenNewAndKept() throws Exception {
		JsonObject li = seeker("13800000001", "李雷", "Java工程师", "2", "3", "3", "2", "3");
		JsonObject han = seeker("13800000002", "韩梅", "销售代表", "5", "2", "9", "3", "2");
		JsonObject company = company("13900000001", "好公司");
		String cid = company.get("cid").getAsString();
		String java = job(company, "Java开发");
		apply(li, java);
		apply(han, java);
		login("13900000001");
		// The new list is newest first because han applied after li.
		assertEquals(Arrays.asList("韩梅", "李雷"), inbox("0"));
		assertEquals(new ArrayList<String>(), inbox("2"));

		// keep 李雷 from the new list
		Firm_User_All_Resume_Activity fresh = start(Firm_User_All_Resume_Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), Firm_User_All_Resume_Activity.class).putExtra("states", "0"));
		ListView lv = (ListView) fresh.findViewById(R.id.f_resumelistview);
		waitFor(() -> rows(lv) == 2);
		// Row 1 is li.
		tap(lv, 1);
		C_PersonResumeActivity view = start(C_PersonResumeActivity.class, next(fresh));
		waitFor(() -> text(view, R.id.c_preson_resume_name).equals("李雷"));
		click(view, R.id.f_person_liuyong);
		waitFor(() -> "2".equals(state(li, cid)));
		assertEquals(Arrays.asList("韩梅"), inbox("0"));
		assertEquals(Arrays.asList("李雷"), inbox("2"));
		// One application is new and one is kept.
		counters("1", "1");

		// the kept résumé shows as kept; discard it there
		Firm_User_All_Resume_Activity kept = start(Firm_User_All_Resume_Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), Firm_User_All_Resume_Activity.class).putExtra("states", "2"));
		ListView klv = (ListView) kept.findViewById(R.id.f_resumelistview);
		waitFor(() -> rows(klv) == 1);
		tap(klv, 0);
		C_PersonResumeActivity keptView = start(C_PersonResumeActivity.class, next(kept));
		waitFor(() -> text(keptView, R.id.activityy_searchresult_item_text1).equals("已收藏"));
		click(keptView, R.id.f_person_qiyong);
		waitFor(() -> "3".equals(state(li, cid)));
		assertEquals(new ArrayList<String>(), inbox("2"));
		// The kept screen still shows li until it is refreshed.
		pullToRefresh(klv);
		waitFor(() -> rows(klv) == 0);
		counters("1", "0");

		// from the all-résumés list (its tabs), keep acts on the résumé tapped
		Workerson_allActivity all = start(Workerson_allActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), Workerson_allActivity.class).putExtra("states", ""));
		ListView alv = (ListView) all.findViewById(R.id.workersonlistview);
		waitFor(() -> rows(alv) == 2);
		click(all, R.id.workpersonalllayout4);
		waitFor(() -> rows(alv) == 1);
		assertEquals(Arrays.asList("韩梅"), texts(alv, R.id.phomeitemname));
		tap(alv, 0);
		C_PersonResumeActivity hanView = start(C_PersonResumeActivity.class, next(all));
		waitFor(() -> text(hanView, R.id.c_preson_resume_name).equals("韩梅"));
		click(hanView, R.id.f_person_liuyong);
		waitFor(() -> "2".equals(state(han, cid)));
		// li's discarded state is untouched, so keep acted on the tapped row only.
		assertEquals("3", state(li, cid));
		click(all, R.id.workpersonalllayout2);
		waitFor(() -> rows(alv) == 1);
		assertEquals(Arrays.asList("韩梅"), texts(alv, R.id.phomeitemname));
		counters("0", "1");

		// a view opened with the résumé id as the string rid alone keeps that résumé
		C_PersonResumeActivity byRid = start(C_PersonResumeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), C_PersonResumeActivity.class)
						.putExtra("rid", li.get("rid").getAsString()).putExtra("id", 0));
		waitFor(() -> text(byRid, R.id.c_preson_resume_name).equals("李雷"));
		click(byRid, R.id.f_person_liuyong);
		waitFor(() -> "2".equals(state(li, cid)));
	}

	@Test
	public void resumeListsPageOnShowEveryStrengthAndEndTheirLoadingOnFailure() throws Exception {
		JsonObject company = company("13900000001", "好公司");
		String java = job(company, "Java开发");
		// Twelve seekers, 测试10 to 测试21, apply, so each list has a second page of two.
		for (int i = 10; i < 22; i++) apply(seeker("138000000" + i, "测试" + i, "测试工程师", "2", "2", "3", "2", "3"), java);
		String last = server.db.find("user", "mobile", "13800000021").get("id").toString();
		// The last seeker gets two strengths, so its row shows both.
		post("cftgoodness/updatecftgoodness", "uid", last, "goodness", "1");
		post("cftgoodness/updatecftgoodness", "uid", last, "goodness", "2");
		login("13900000001");

		Workerson_allActivity all = start(Workerson_allActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), Workerson_allActivity.class).putExtra("states", ""));
		ListView alv = (ListView) all.findViewById(R.id.workersonlistview);
		waitFor(() -> rows(alv) == 10);
		// each strength of a résumé shows, and a reused row keeps none of another's
		View row = row(alv, 0);
		// Row 0 is 测试21, the newest. Each strength is prefixed with two spaces.
		assertEquals("  五险一金  年终奖", text(row, R.id.homeitemgoogness));
		// Row 1 is drawn into row 0's recycled view, so its strengths text must be reset to empty.
		assertEquals("", text(alv.getAdapter().getView(1 + alv.getHeaderViewsCount(), row, alv), R.id.homeitemgoogness));
		// a load-more that fails is asked for again by the next one, which adds the next page
		offline();
		more(alv);
		settle();
		online();
		more(alv);
		waitFor(() -> rows(alv) == 12);
		assertEquals(12, new HashSet<>(texts(alv, R.id.phomeitemname)).size());
		// another tab lists its own first page
		click(all, R.id.workpersonalllayout4);
		waitFor(() -> rows(alv) == 10);
		assertEquals("测试21", texts(alv, R.id.phomeitemname).get(0));

		// no network: the inbox's loading view goes all the same
		offline();
		Firm_User_All_Resume_Activity inbox = start(Firm_User_All_Resume_Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), Firm_User_All_Resume_Activity.class).putExtra("states", "0"));
		waitFor(() -> inbox.findViewById(R.id.ll_activity_firm_user_all_resume).getVisibility() == View.VISIBLE);
		// Offline, the inbox still shows its layout, hides the loading view and reports the
		// failure.
		assertEquals(View.GONE, inbox.findViewById(R.id.ll_activity_firm_user_all_resume_loading).getVisibility());
		assertEquals("更新失败！", toast());
		online();
	}

	/** The Me tab's new and kept counters, and the home banner's count of new applications. */
	private void counters(String fresh, String kept) throws Exception {
		// A fresh MainActivity is started on each call, so the numbers come from a new load.
		MainActivity main = start(MainActivity.class);
		waitFor(() -> text(main, R.id.chomegonggaotext).equals("亲，有" + fresh + "个求职者等着您!"));
		click(main, R.id.user_layout);
		waitFor(() -> text(main, R.id.firm_user_tv_xinjianli).equals(fresh) && text(main, R.id.firm_user_tv_liuyong).equals(kept));
	}
}
