/*
 * Checks the personal-information form of the Chinese résumé made at registration, and of a new
 * English one. Each test opens the form, fills fields and pickers, saves, and then reads the
 * résumé table on the test server to see what was stored. The first test saves twice, once with
 * Save and once with Next, and then checks that both saves updated the same row. The second test
 * switches the language preference before the form opens, so that Save has to create a résumé
 * rather than load one.
 */
package app.cft.com.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.cft.com.cft.P_Resu_InformationActivity;
import app.cft.com.cft.R;
import app.cft.com.cft.ResumeeditActivity;
import app.cft.com.cft.ResumeobjectiveActivity;
import app.cft.com.constants.Cftconstants;

/** J22: personal information of the résumé made at registration or of a new one, with list and region pickers. */
public class InformationTest extends ResumeTestBase {

	@Test
	public void loadsTheRegistrationResumeAndSavesEdits() throws Exception {
		// Registers and logs in the job seeker; the opened form then loads the résumé made at
		// registration.
		ResumeeditActivity hub = hub();
		P_Resu_InformationActivity info = open(hub, R.id.resume_pinformation_layout, P_Resu_InformationActivity.class);
		// The name field fills only once the server's reply has arrived, so the other fields are
		// read after that.
		waitFor(() -> text(info, R.id.presuname).equals("张三"));
		assertEquals("1-3年|本科|13800000001", text(info, R.id.presueworktimetext) + "|"
				+ text(info, R.id.presueworkedutext) + "|" + text(info, R.id.presumoblie));
		// A blank name has to stop the save, and the form shows its fill-everything-in toast
		// instead of finishing.
		type(info, R.id.presuname, "");
		click(info, R.id.personinformationsavebtn);
		assertTrue(ShadowToast.showedToast("请填写全部信息"));
		type(info, R.id.presuname, "张小三");
		type(info, R.id.presuemail, "zhang@example.com");
		click(info, R.id.presuetime);
		pick(popupList(R.id.moneypopulistview), "3-5年");
		click(info, R.id.presueedu);
		pick(popupList(R.id.moneypopulistview), "硕士");
		// each opening: a province, back one level lists the root 中国, whose tap lists the provinces again
		click(info, R.id.presuecity);
		// The living-place and domicile pickers show the same popup list, so this one ListView is
		// also used for the second picker below.
		ListView regions = popupList(R.id.citypopulistview);
		pick(regions, "上海");
		waitFor(() -> rowTexts(regions).contains("浦东新区"));
		// Going back a level from a province's districts lists only the root; tapping that root
		// lists the provinces again. A district has no children, so tapping it ends the pick and
		// closes the popup.
		upOneLevel();
		pick(regions, "中国");
		pick(regions, "上海");
		pick(regions, "浦东新区");
		waitFor(() -> !popupWindow().isShowing());
		click(info, R.id.presueadress);
		pick(regions, "广东");
		waitFor(() -> rowTexts(regions).contains("深圳"));
		upOneLevel();
		pick(regions, "中国");
		pick(regions, "广东");
		pick(regions, "深圳");
		waitFor(() -> !popupWindow().isShowing());
		assertEquals("3-5年|硕士|浦东新区|深圳", shown(info));
		// After this tap on the sex layout, the saved row is expected to hold sex 0.
		click(info, R.id.resuinformationmanlayout);
		click(info, R.id.personinformationsavebtn);
		waitFor(info::isFinishing);
		Map<String, Object> r = server.db.get("resume", rid());
		// The labels picked above are stored as ids: 3-5年 as work_year 3, 硕士 as education 4, 浦东新区
		// as living 6 and 深圳 as domicile 10. The mobile number is the one from registration, left
		// untouched.
		assertEquals("张小三|13800000001|zhang@example.com|0|3|4|6|10", r.get("name") + "|" + r.get("mobile") + "|"
				+ r.get("email") + "|" + r.get("sex") + "|" + r.get("work_year") + "|" + r.get("education") + "|"
				+ r.get("living") + "|" + r.get("domicile"));

		// opened again it shows what was saved; Next saves too and goes on to the job objective
		P_Resu_InformationActivity again = start(P_Resu_InformationActivity.class);
		// Waits for the saved name, which shows that the second opening reloaded the row from the
		// server.
		waitFor(() -> text(again, R.id.presuname).equals("张小三"));
		assertEquals("3-5年|硕士|浦东新区|深圳", shown(again));
		type(again, R.id.presuemail, "zhang3@example.com");
		click(again, R.id.resumeinfornext_layout);
		waitFor(again::isFinishing);
		assertEquals(ResumeobjectiveActivity.class.getName(), next(again).getComponent().getClassName());
		assertEquals("zhang3@example.com|3", r.get("email") + "|" + r.get("work_year"));
		// Still one résumé for this user: both saves updated the registration résumé, and neither
		// added a new one.
		assertEquals(1, server.db.where("resume", "uid", me.get("uid").getAsString()).size());
	}

	/** The English résumé, of which there is none yet: the form opens empty, and once filled Save makes it. */
	@Test
	public void savesANewEnglishResume() throws Exception {
		me = person("13800000001", "张三");
		// With the language preference at 0 the form finds no résumé, so it opens empty and Save
		// has to create one.
		prefs().edit().putString(Cftconstants.ENZH, "0").commit(); // as the Me tab's language choice stores it
		P_Resu_InformationActivity info = start(P_Resu_InformationActivity.class);
		// Both fields are blank, so the joined text is just the separator.
		assertEquals("|", text(info, R.id.presuname) + "|" + text(info, R.id.presueworktimetext));
		type(info, R.id.presuname, "Zhang San");
		type(info, R.id.presumoblie, "13800000001");
		type(info, R.id.presuemail, "zhang@example.com");
		click(info, R.id.presuetime);
		pick(popupList(R.id.moneypopulistview), "3-5年");
		click(info, R.id.presueedu);
		pick(popupList(R.id.moneypopulistview), "硕士");
		click(info, R.id.personinformationsavebtn);
		settle();
		assertTrue(info.isFinishing());
		Map<String, Object> en = server.db.find("resume", "enzh", "0");
		// The new row carries the user's uid, which ties the English résumé to the same account.
		assertEquals("Zhang San|zhang@example.com|3|4|" + me.get("uid").getAsString(), en.get("name") + "|"
				+ en.get("email") + "|" + en.get("work_year") + "|" + en.get("education") + "|" + en.get("uid"));
		// The Chinese résumé keeps its registration values, name 张三 and work_year 2, so saving the
		// English one did not touch it.
		assertEquals("张三|2", server.db.get("resume", rid()).get("name") + "|" + server.db.get("resume", rid()).get("work_year"));
	}

	/**
	 * Joins the four picker labels with |, so one assertion covers all of them.
	 */
	private String shown(P_Resu_InformationActivity a) {
		return text(a, R.id.presueworktimetext) + "|" + text(a, R.id.presueworkedutext) + "|"
				+ text(a, R.id.presuecitytext) + "|" + text(a, R.id.presueadresstext);
	}
}
