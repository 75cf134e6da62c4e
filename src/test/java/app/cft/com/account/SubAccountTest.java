/*
 * Drives the company's account-management screen against the test server. The list starts empty,
 * and the add form rejects first an incomplete entry and then a mobile the server already holds. A
 * valid sub-account is stored under the company's cid, logs in to MainActivity with the company's
 * preferences, and is deleted from the list, which removes it from the server's user table. One
 * controller for the manage screen is kept through every step, so its list can be reloaded with
 * pause/resume and tapped at the end.
 */
package app.cft.com.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import app.cft.com.cft.AccountManageActivity;
import app.cft.com.cft.AddAccountActivity;
import app.cft.com.cft.LoginActivity;
import app.cft.com.cft.MainActivity;
import app.cft.com.cft.R;
import app.cft.com.constants.Cftconstants;

/** J7: a company lists, adds and deletes sub-accounts; a sub-account logs in to the company home. */
public class SubAccountTest extends AccountTestBase {

	@Test
	public void companyAddsASubAccountThatLogsInAndDeletesIt() throws Exception {
		String cid = company("13900000001", "星河科技").get("cid").getAsString();
		ActivityController<AccountManageActivity> c = Robolectric.buildActivity(AccountManageActivity.class).setup();
		AccountManageActivity manage = c.get();
		waitFor(() -> ((ListView) manage.findViewById(R.id.accountlistview)).getAdapter() != null);
		assertEquals("0", text(manage, R.id.accountsizetext));

		click(manage, R.id.addaccount_img);
		// The add screen is started from the Intent the manage screen fired when the icon was
		// clicked, so it opens as the app would open it.
		AddAccountActivity add = start(AddAccountActivity.class, next(manage));
		type(add, R.id.addaccountmobileedt, "13700000001");
		click(add, R.id.accountsavebtn);
		assertEquals("请填写完整", toast());
		type(add, R.id.addaccountpassedt, "sub123");
		type(add, R.id.addaccountdepartmentedt, "人事部");
		type(add, R.id.addaccountnameedt, "小王");
		type(add, R.id.addaccountzhiweiedt, "招聘专员");
		click(add, R.id.add_account_sex_nv);
		click(add, R.id.accountsavebtn);
		waitForToast("添加成功");
		assertTrue(add.isFinishing());
		// This second form is started with no Intent and uses the company's own mobile, which the
		// server already holds, so saving must fail with the duplicate message.
		add = start(AddAccountActivity.class);
		type(add, R.id.addaccountmobileedt, "13900000001");
		type(add, R.id.addaccountdepartmentedt, "人事部");
		click(add, R.id.accountsavebtn);
		waitForToast("添加失败该手机号已注册");

		// The counter goes from 0 to 1 only after the pause/resume cycle, so the test relies on
		// resume reloading the list.
		c.pause().resume();
		waitFor(() -> text(manage, R.id.accountsizetext).equals("1"));
		ListView list = (ListView) manage.findViewById(R.id.accountlistview);
		Map<String, Object> sub = server.db.find("user", "mobile", "13700000001");
		assertEquals("3", sub.get("register_type"));
		assertEquals(cid, sub.get("cid"));
		assertEquals("招聘专员", sub.get("function"));

		// the sub-account logs in to the company home
		prefs().edit().clear().commit();
		LoginActivity login = loginScreen();
		login(login, "13700000001", "sub123");
		assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
		// The stored flags and cid are those of the company, so the sub-account works inside the
		// company's session.
		assertEquals("1", prefs().getString(Cftconstants.ISZU, null));
		assertEquals("1", prefs().getString(Cftconstants.PORC, null));
		assertEquals(cid, prefs().getString(Cftconstants.CID, null));

		// Row 0 is the only sub-account. Tapping it opens a confirmation dialog, and its positive
		// button sends the delete, after which the counter falls back to 0.
		list.performItemClick(null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> text(manage, R.id.accountsizetext).equals("0"));
		assertEquals("删除成功", toast());
		assertNull(server.db.find("user", "mobile", "13700000001"));
	}
}
