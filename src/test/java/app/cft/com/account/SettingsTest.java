/*
 * Exercises the settings screen and its email, mobile and password screens for a job seeker, and
 * the name and sex of a company contact. Saved changes are checked in the server's row maps. These
 * are fetched once and read after each save. settings() builds the intent the Me tab would send,
 * with the type in the usersettingstatic extra. It returns only once the settings layout is
 * visible.
 */
package app.cft.com.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.cft.com.cft.R;
import app.cft.com.cft.User_SettingsActivity;
import app.cft.com.cft.User_Settings_Email;
import app.cft.com.cft.User_Settings_Mnumber;
import app.cft.com.cft.User_Settings_Pswd;
import app.cft.com.constants.Cftconstants;

/** J6: settings: name and sex, email, mobile (with a code), password. */
public class SettingsTest extends AccountTestBase {

	/** The settings screen as the Me tab opens it ("0" job seeker, "1" company), once loaded. */
	private User_SettingsActivity settings(String type) throws Exception {
		User_SettingsActivity s = start(User_SettingsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), User_SettingsActivity.class).putExtra("usersettingstatic", type));
		// Reading the fields before this layout shows would find them not yet filled.
		waitFor(() -> shown(s, R.id.ll_activity_user_settings));
		return s;
	}

	@Test
	public void jobSeekerChangesNameSexEmailMobileAndPassword() throws Exception {
		String uid = person("13800000001", "张三").get("uid").getAsString();
		// These maps are the server's rows, and the later assertions read them after each save to
		// see the stored values.
		Map<String, Object> user = server.db.get("user", uid);
		Map<String, Object> resume = server.db.get("resume", user.get("rid"));

		User_SettingsActivity s = settings("0");
		assertEquals("张三", text(s, R.id.usersettingnameedit));
		assertEquals("13800000001", text(s, R.id.textView10));
		// A name made only of a space is refused like an empty one.
		type(s, R.id.usersettingnameedit, " ");
		click(s, R.id.pusersetsave);
		assertEquals("请填写完整", toast());
		type(s, R.id.usersettingnameedit, "张小三");
		click(s, R.id.usersettingwumanlayout);
		click(s, R.id.pusersetsave);
		waitForToast("修改成功");
		assertEquals("张小三", resume.get("name"));
		assertEquals("1", resume.get("sex"));

		click(s, R.id.user_settings_youxiang);
		User_Settings_Email email = start(User_Settings_Email.class, next(s));
		type(email, R.id.oldemail, "");
		type(email, R.id.newemail, "zs@example.com");
		click(email, R.id.setemailsavetext);
		assertEquals("请填写完整", toast());
		// The account has no email yet, so the old address typed here is not matched and the new
		// one is saved.
		type(email, R.id.oldemail, "none@example.com"); // no email yet: nothing to match
		click(email, R.id.setemailsavetext);
		waitForToast("保存成功");
		// On a new email screen, a second change now needs the saved address, and a different one
		// is refused.
		email = start(User_Settings_Email.class);
		type(email, R.id.oldemail, "other@example.com");
		type(email, R.id.newemail, "zs2@example.com");
		click(email, R.id.setemailsavetext);
		waitForToast("保存失败,原邮箱不正确");
		assertEquals("zs@example.com", user.get("email"));
		// A newly opened settings screen must show the saved email.
		assertEquals("zs@example.com", text(settings("0"), R.id.usersetemailtext));

		click(s, R.id.user_settings_shoujihao);
		User_Settings_Mnumber mobile = start(User_Settings_Mnumber.class, next(s));
		type(mobile, R.id.user_settings_sjh, "13800000099");
		click(mobile, R.id.user_settings_pswd_fsyzm);
		// As in registration, the code is read from the screen's bean after the send button is
		// clicked.
		type(mobile, R.id.user_settings_yzm, code(mobile));
		click(mobile, R.id.user_settings_pswd_shangchuan);
		waitForToast("修改成功");
		assertEquals("13800000099", user.get("mobile"));
		// The new mobile is also stored in preferences under MID.
		assertEquals("13800000099", prefs().getString(Cftconstants.MID, null));

		click(s, R.id.user_settings_mima);
		User_Settings_Pswd pswd = start(User_Settings_Pswd.class, next(s));
		type(pswd, R.id.old_pswd, "wrong");
		type(pswd, R.id.new_pswd, "newpass");
		type(pswd, R.id.new_pswd_two, "newpass");
		click(pswd, R.id.tv_shangchuan);
		waitForToast("原密码错误");
		type(pswd, R.id.old_pswd, "123456");
		click(pswd, R.id.tv_shangchuan);
		waitForToast("修改成功");
		assertTrue(pswd.isFinishing());

		// the new mobile, the new email and the new password log in
		assertEquals(200, post("cftsignin/login", "mobile", "13800000099", "password", "newpass").get("status").getAsInt());
		// The login endpoint accepts the new email in its mobile field.
		assertEquals(200, post("cftsignin/login", "mobile", "zs@example.com", "password", "newpass").get("status").getAsInt());
	}

	@Test
	public void companyContactChangesNameAndSex() throws Exception {
		String uid = company("13900000001", "星河科技").get("uid").getAsString();
		// Offline, the form still shows, so settings() returns, but the name field stays empty.
		offline(); // no network: the form still comes up, empty
		assertEquals("", text(settings("1"), R.id.usersettingnameedit));
		online();
		User_SettingsActivity s = settings("1");
		// Once online, the form fills with the seeded contact name, mobile and email.
		assertEquals("联系人13900000001", text(s, R.id.usersettingnameedit));
		assertEquals("13900000001", text(s, R.id.textView10));
		assertEquals("13900000001@example.com", text(s, R.id.usersetemailtext));
		type(s, R.id.usersettingnameedit, "王经理");
		// The men's layout makes the stored sex "0".
		click(s, R.id.usersettingmanlayout);
		click(s, R.id.pusersetsave);
		waitForToast("修改成功");
		assertEquals("王经理", server.db.get("user", uid).get("name"));
		assertEquals("0", server.db.get("user", uid).get("sex"));
	}
}
