/*
 * Drives the login screen through its outcomes and the Me tab's two logout buttons. Each test
 * checks both the screen an action starts and the preferences the app writes. Tests seed accounts
 * through the server, clear preferences so the app starts logged out, and reach the form through
 * loginScreen.
 */
package app.cft.com.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import app.cft.com.cft.AboutuseActivity;
import app.cft.com.cft.LoginActivity;
import app.cft.com.cft.MainActivity;
import app.cft.com.cft.PersionaltwoResigistActivity;
import app.cft.com.cft.R;
import app.cft.com.constants.Cftconstants;

/** J4 log in (by mobile or email, routed by account type) and log out; J8 the about page. */
public class LoginTest extends AccountTestBase {

	private String className(Intent i) {
		// Throws NullPointerException for a null intent or one with no component, so the test
		// fails when nothing was started.
		return i.getComponent().getClassName();
	}

	@Test
	public void jobSeekerLogsInByMobileAndOutFromTheMeTab() throws Exception {
		String uid = person("13800000001", "张三").get("uid").getAsString();
		// Cleared after seeding so the Me tab shows its login entry, which loginScreen asserts.
		prefs().edit().clear().commit();

		LoginActivity login = loginScreen();
		login(login, "13800000001", "wrong");
		// A wrong password must leave the form open with a toast, because the correct login is
		// then tried on the same screen.
		waitForToast("密码错误");
		login(login, "13800000001", "123456");
		assertEquals(MainActivity.class.getName(), className(started(login)));
		assertEquals(uid, prefs().getString(Cftconstants.UID, null));
		// PORC is "0" for a job seeker here and "1" for a company in the next test.
		assertEquals("0", prefs().getString(Cftconstants.PORC, null));
		assertEquals("1", prefs().getString(Cftconstants.ISRESUMEOBJ, null)); // no job objective yet: type 4
		// The token the server issues is "token-" followed by the uid.
		assertEquals("token-" + uid, prefs().getString(Cftconstants.TOKEN, null));

		MainActivity main = start(MainActivity.class);
		click(main, R.id.user_layout);
		assertTrue(shown(main, R.id.userloginoklayout));
		click(main, R.id.exit);
		// The job seeker logs out through R.id.exit and the company through R.id.tv_exit. Both
		// start LoginActivity and clear the stored session.
		assertEquals(LoginActivity.class.getName(), className(next(main)));
		assertEquals("0", prefs().getString(Cftconstants.STATE, null));
		assertNull(prefs().getString(Cftconstants.TOKEN, null));
		assertNull(prefs().getString(Cftconstants.UID, null));
	}

	@Test
	public void companyLogsInByEmailAndOut() throws Exception {
		String uid = company("13900000001", "星河科技").get("uid").getAsString();
		prefs().edit().clear().commit();

		LoginActivity login = loginScreen();
		// The company's email is its mobile plus "@example.com". It goes into the same field as a
		// mobile and is routed by account type.
		login(login, "13900000001@example.com", "123456"); // the email given at registration
		assertEquals(MainActivity.class.getName(), className(started(login)));
		assertEquals("1", prefs().getString(Cftconstants.PORC, null));
		assertEquals("0", prefs().getString(Cftconstants.ISZU, null));
		// CID must equal the cid in the server's user row.
		assertEquals(server.db.get("user", uid).get("cid"), prefs().getString(Cftconstants.CID, null));

		MainActivity main = start(MainActivity.class);
		click(main, R.id.user_layout);
		click(main, R.id.tv_exit);
		assertEquals(LoginActivity.class.getName(), className(next(main)));
		assertNull(prefs().getString(Cftconstants.PORC, null));
		assertTrue(main.isFinishing());
	}

	@Test
	public void unfinishedRegistrationGoesBackToItsSecondStep() throws Exception {
		// The account is posted to the registration endpoint with only its first step, so logging
		// in sends it to the job seeker's second registration step.
		post("cftregistered/index?", "mobile", "13800000002", "password", "123456", "register_type", "1");
		LoginActivity login = loginScreen();
		login(login, "13800000002", "123456");
		assertEquals(PersionaltwoResigistActivity.class.getName(), className(started(login)));
	}

	@Test
	public void emptyFieldsAndUnknownAccount() throws Exception {
		LoginActivity login = loginScreen();
		login(login, "", "123456");
		// The empty-field checks toast without a request, so toast() is read at once. The unknown
		// account needs the server's reply, hence waitForToast.
		assertEquals("请输入手机号或邮箱", toast());
		login(login, "13800000009", "");
		assertEquals("请输入密码", toast());
		login(login, "13800000009", "123456");
		waitForToast("账号不存在");

		// a reply that is no JSON (a proxy's error page): the screen stays
		errorPage();
		login(login, "13800000001", "123456");
		// settle lets the HTML reply arrive and be handled before the test checks that no screen
		// started.
		settle();
		assertNull(next(login));
		assertFalse(login.isFinishing());
		// Restores PREFIX and stops the local server so later tests reach the usual server.
		online();
	}

	@Test
	public void aboutPageOpensFromTheMeTabAndGoesBack() throws Exception {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.user_layout);
		click(main, R.id.user_l_btn_guanyuwomen);
		AboutuseActivity about = start(AboutuseActivity.class, next(main));
		click(about, R.id.anbouuseback_img);
		assertTrue(about.isFinishing());
	}
}
