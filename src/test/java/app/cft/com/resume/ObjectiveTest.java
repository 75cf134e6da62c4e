/*
 * Checks the résumé hub's avatar upload and the job-objective form. One test fills every picker
 * and saves, after first checking that a save the server refuses leaves the form open. Another
 * opens pickers while their list requests fail, and a third checks that an objective already on
 * the server is loaded and then updated in place. The drill-down pickers share one popup ListView,
 * and the tests rely on that by using a single list reference across openings. The preference
 * ISRESUMEOBJ is followed as a flag that is 1 while unsaved edits exist.
 */
package app.cft.com.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;

import java.util.Map;

import app.cft.com.cft.R;
import app.cft.com.cft.ResumeeditActivity;
import app.cft.com.cft.ResumeobjectiveActivity;
import app.cft.com.constants.Cftconstants;

/** J18: the résumé hub (avatar) and the job objective with its drill-down and list pickers. */
public class ObjectiveTest extends ResumeTestBase {

	@Test
	public void hubAvatarAndObjectiveFromPickers() throws Exception {
		ResumeeditActivity hub = hub();
		// Uploads an avatar from the hub. The thumb column starts as an empty string and gets the
		// stored URL, which then has to reach the preferences and the login reply.
		photo(hub, R.id.resumeeditupiconlayout);
		waitFor(() -> !"".equals(server.db.get("resume", rid()).get("thumb")));
		String url = (String) server.db.get("resume", rid()).get("thumb");
		waitFor(() -> url.equals(prefs().getString(Cftconstants.RESUMEIMG, null)));
		assertEquals(url, login("13800000001").get("thumb").getAsString());

		ResumeobjectiveActivity obj = open(hub, R.id.Resumeeditobj_layout, ResumeobjectiveActivity.class);
		type(obj, R.id.resumeobjjobnameedit, "安卓工程师");
		// region: 北京, back one level lists the root, whose tap lists the provinces again; 北京 →
		// 朝阳区, a node without children, ends the pick and shows it
		click(obj, R.id.resuobjaddress);
		// The same ListView is used again further down for the job-class picker, which shows in
		// the same popup list.
		ListView list = popupList(R.id.citypopulistview);
		pick(list, "北京");
		waitFor(() -> rowTexts(list).contains("朝阳区"));
		// Back from 北京's districts lists only the root 中国; tapping it brings the provinces back.
		upOneLevel();
		pick(list, "中国");
		pick(list, "北京");
		pick(list, "朝阳区");
		waitFor(() -> !popupWindow().isShowing());
		assertEquals("朝阳区", text(obj, R.id.resuobjaddresstext));
		// job class: 技术, back one level lists the classes again, 技术 → Android开发
		click(obj, R.id.resuobjfunction);
		pick(popupList(R.id.citypopulistview), "技术");
		waitFor(() -> rowTexts(list).contains("Android开发"));
		// For job classes, going back one level lists the classes themselves, with no root row in
		// between.
		upOneLevel();
		pick(list, "技术");
		pick(list, "Android开发");
		waitFor(() -> !popupWindow().isShowing());
		assertEquals("Android开发", text(obj, R.id.addresuobjfunctiontext));
		click(obj, R.id.resuobjmoney);
		pick(popupList(R.id.moneypopulistview), "5000-8000");
		assertEquals("5000-8000", text(obj, R.id.resuobjmoneytext));
		click(obj, R.id.resumeobjjobblayout); // 兼职
		click(obj, R.id.resuobjtotime);
		// Picks the second arrival-time option straight from the popup's own view.
		popup().findViewById(R.id.resumeobjpoputext2).performClick();
		assertEquals("现离职,一周内到岗", text(obj, R.id.resuobjtotimetext));
		// Filling the form sets this flag to 1; only a successful save sets it back to 0.
		assertEquals("1", prefs().getString(Cftconstants.ISRESUMEOBJ, null));
		// an add the server refuses (it knows no such résumé) is not taken as saved: the form stays
		prefs().edit().putString(Cftconstants.RID, "999").commit();
		click(obj, R.id.personinforobjsavebtn);
		settle();
		assertEquals("保存失败，请重试", toast());
		assertFalse(obj.isFinishing());
		// After the refused save the flag is still 1, so the edits still count as unsaved.
		assertEquals("1", prefs().getString(Cftconstants.ISRESUMEOBJ, null));
		prefs().edit().putString(Cftconstants.RID, rid()).commit();
		click(obj, R.id.personinforobjsavebtn);
		waitFor(obj::isFinishing);

		Map<String, Object> i = server.db.find("intension", "rid", rid());
		// The picked labels are stored as ids: 朝阳区 as address 3, Android开发 as function 3,
		// 5000-8000 as money 3, and the part-time tap as job 2.
		assertEquals("安卓工程师|3|3|3|2|现离职,一周内到岗", i.get("jobname") + "|" + i.get("address") + "|"
				+ i.get("function") + "|" + i.get("money") + "|" + i.get("job") + "|" + i.get("totime"));
		assertEquals("0", prefs().getString(Cftconstants.ISRESUMEOBJ, null));
		// with an objective the job seeker logs in as a full account
		assertEquals("1", login("13800000001").get("register_type").getAsString());
	}

	/** Pickers whose list requests fail: cancel works, and the job classes never show the regions' rows. */
	@Test
	public void pickersWithoutAReply() throws Exception {
		// Called only to register and log in; the hub screen it returns is not used.
		hub();
		offline(); // nothing listens there
		ResumeobjectiveActivity obj = start(ResumeobjectiveActivity.class);
		click(obj, R.id.resuobjfunction);
		settle();
		// performClick returns true only when the back view has a listener, so this checks that
		// cancel is wired even though no list ever arrived.
		assertTrue(popup().findViewById(R.id.resumecitypopuback).performClick());
		assertFalse(popupWindow().isShowing());

		online();
		click(obj, R.id.resuobjaddress);
		ListView list = popupList(R.id.citypopulistview);
		// Back online, the region list loads with its provinces.
		assertTrue(rowTexts(list).contains("北京"));
		assertTrue(popup().findViewById(R.id.resumecitypopuback).performClick());
		offline();
		click(obj, R.id.resuobjfunction);
		settle();
		online();
		// The list still held the region rows, so zero rows shows that the failed job-class
		// request cleared them rather than leaving the regions' rows on show.
		assertEquals(0, rows(list));
	}

	@Test
	public void savedObjectiveIsShownAndUpdatedNotAddedAgain() throws Exception {
		hub();
		// Adds an objective straight through the server's endpoint, so the form must load it
		// instead of starting empty.
		post("cftresume/newADDcftresumeintension", "uid", me.get("uid").getAsString(), "rid", rid(), "address", "10",
				"function", "5", "money", "2", "job", "1", "jobname", "销售", "totime", "现在职,考虑更好机会");
		ResumeobjectiveActivity obj = start(ResumeobjectiveActivity.class);
		waitFor(() -> text(obj, R.id.resumeobjjobnameedit).equals("销售"));
		// The stored ids 10, 5 and 2 are shown back as the labels 深圳, 销售代表 and 3000-5000.
		assertEquals("深圳|销售代表|3000-5000|现在职,考虑更好机会", text(obj, R.id.resuobjaddresstext) + "|"
				+ text(obj, R.id.addresuobjfunctiontext) + "|" + text(obj, R.id.resuobjmoneytext) + "|"
				+ text(obj, R.id.resuobjtotimetext));
		type(obj, R.id.resumeobjjobnameedit, "销售经理");
		click(obj, R.id.personinforobjsavebtn);
		waitFor(obj::isFinishing);
		// Still one intension row: the loaded objective was updated, not added a second time.
		assertEquals(1, rows("intension").size());
		Map<String, Object> i = rows("intension").get(0);
		assertEquals("销售经理|10|5|2", i.get("jobname") + "|" + i.get("address") + "|" + i.get("function") + "|" + i.get("money"));
	}
}
