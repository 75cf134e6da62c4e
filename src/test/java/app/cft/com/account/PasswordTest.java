/*
 * Walks the three retrieve-password screens reached from the login form, with the checks each one
 * makes and whether the change reaches the server. The second test deletes a company sub-account
 * between the code step and the save. The server then refuses the new password, and all three
 * screens must stay open.
 */
package app.cft.com.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.cft.com.cft.LoginActivity;
import app.cft.com.cft.R;
import app.cft.com.cft.Retrieve_Password;
import app.cft.com.cft.Retrieve_Password_nb_ok;
import app.cft.com.cft.Retrieve_password_verify_Activity;

/** J5: retrieve a password from the login screen: account → code → new password. */
public class PasswordTest extends AccountTestBase {

	private int loginStatus(String mobile, String password) throws Exception {
		// Posts straight to the login endpoint without the UI. The tests treat status 200 as
		// accepted and 201 as refused.
		return post("cftsignin/login", "mobile", mobile, "password", password).get("status").getAsInt();
	}

	@Test
	public void retrievedPasswordReplacesTheOldOne() throws Exception {
		person("13800000001", "张三");
		prefs().edit().clear().commit();
		LoginActivity login = loginScreen();
		click(login, R.id.login_zhaohuimima);
		Retrieve_password_verify_Activity verify = start(Retrieve_password_verify_Activity.class, next(login));

		click(verify, R.id.wanjimima_lout_btn_next);
		assertEquals("请填写手机号", toast());
		type(verify, R.id.verify_edt, "13800000009");
		click(verify, R.id.wanjimima_lout_btn_next);
		waitForToast("账号存在问题！");
		// An unknown account gives a toast and starts no next screen.
		assertNull(next(verify));

		type(verify, R.id.verify_edt, "13800000001");
		click(verify, R.id.wanjimima_lout_btn_next);
		Retrieve_Password code = start(Retrieve_Password.class, started(verify));
		// The code sent is read from the screen's bean once the server has answered.
		String sent = code(code);
		// The wrong code always differs from the sent one: if the sent code is "000000" the test
		// types "111111", and otherwise "000000".
		type(code, R.id.retrive_editText, sent.equals("000000") ? "111111" : "000000");
		click(code, R.id.wangjimima_lout_btn_xiayibu);
		// The code check needs no request, so the toast is read at once and no screen starts.
		assertEquals("输入错误！", toast());
		assertNull(next(code));
		type(code, R.id.retrive_editText, sent);
		click(code, R.id.wangjimima_lout_btn_xiayibu);

		Retrieve_Password_nb_ok ok = start(Retrieve_Password_nb_ok.class, next(code));
		type(ok, R.id.retrieve_edt_pswd1, "newpass");
		type(ok, R.id.retrieve_edt_pswd2, "other");
		click(ok, R.id.wanjimima_lout_btn_ok);
		assertEquals("密码不一致！", toast());
		type(ok, R.id.retrieve_edt_pswd2, "newpass");
		click(ok, R.id.wanjimima_lout_btn_ok);
		waitForToast("修改成功！");
		// A successful save finishes all three screens, not just the last one.
		assertTrue(ok.isFinishing() && code.isFinishing() && verify.isFinishing());

		assertEquals(200, loginStatus("13800000001", "newpass"));
		// The old password must now be refused.
		assertEquals(201, loginStatus("13800000001", "123456"));
	}

	@Test
	public void newPasswordRefusedByTheServerIsNotReportedChanged() throws Exception {
		String cid = company("13900000001", "星河科技").get("cid").getAsString();
		post("cftregistered/addcomponyuser", "cid", cid, "mobile", "13900000002", "password", "123456", "department", "人事");
		// The sub-account's id is looked up by mobile in the server's user table and turned into a
		// string for deletezi.
		String zuid = String.valueOf(server.db.find("user", "mobile", "13900000002").get("id"));
		prefs().edit().clear().commit();
		LoginActivity login = loginScreen();
		click(login, R.id.login_zhaohuimima);
		Retrieve_password_verify_Activity verify = start(Retrieve_password_verify_Activity.class, next(login));
		type(verify, R.id.verify_edt, "13900000002");
		click(verify, R.id.wanjimima_lout_btn_next);
		Retrieve_Password code = start(Retrieve_Password.class, started(verify));
		type(code, R.id.retrive_editText, code(code));
		click(code, R.id.wangjimima_lout_btn_xiayibu);
		Retrieve_Password_nb_ok ok = start(Retrieve_Password_nb_ok.class, next(code));

		// The delete comes after the code step, so the password screen is already open when the
		// server loses the account.
		post("cftregistered/deletezi", "zuid", zuid); // meanwhile the company removes the sub-account
		type(ok, R.id.retrieve_edt_pswd1, "newpass");
		type(ok, R.id.retrieve_edt_pswd2, "newpass");
		click(ok, R.id.wanjimima_lout_btn_ok);
		waitForToast("修改失败！");
		assertFalse(ok.isFinishing() || code.isFinishing() || verify.isFinishing());
	}
}
