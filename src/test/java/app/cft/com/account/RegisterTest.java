/*
 * Registers a job seeker and a company through every screen, starting from the login form's
 * register link. The tests then check the rows the server stored and the preferences the app
 * keeps. register fills in the mobile, the code the screen received and a password, and returns
 * the intent of whatever screen comes next. The tests compare that intent and then start it.
 * Images are supplied by answering the screen's pick request with a small temporary file. The last
 * test covers refusals: a taken mobile, a non-JSON reply, a wrong code, an empty password and an
 * incomplete second step.
 */
package app.cft.com.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import app.cft.com.cft.LoginActivity;
import app.cft.com.cft.MainActivity;
import app.cft.com.cft.PersionaltwoResigistActivity;
import app.cft.com.cft.R;
import app.cft.com.cft.RegisterActivity;
import app.cft.com.cft.Register_four_Activity;
import app.cft.com.cft.Register_three_Activity;
import app.cft.com.cft.Register_two_Activity;
import app.cft.com.constants.Cftconstants;

/** J2, J3: registering a job seeker and a company from the Me tab's login entry. */
public class RegisterTest extends AccountTestBase {

	private RegisterActivity registerScreen() throws Exception {
		LoginActivity login = loginScreen();
		click(login, R.id.login_zhuce);
		return start(RegisterActivity.class, next(login));
	}

	/** Mobile, code from the SMS, password; returns the next screen's Intent. */
	private Intent register(RegisterActivity reg, String mobile) throws Exception {
		type(reg, R.id.register_edt_number, mobile);
		// The code has to be requested first, because code(reg) waits until the screen's bean
		// holds a value.
		click(reg, R.id.zhuce_btn_fsyzm);
		type(reg, R.id.register_edt_yzm, code(reg));
		type(reg, R.id.register_edt_pswd, "secret1");
		click(reg, R.id.zhuce_lout_btn);
		// The screen started depends on the type chosen before this call. The default leads to
		// PersionaltwoResigistActivity, and the R.id.zhuce_qianlima toggle leads to
		// Register_two_Activity.
		return started(reg);
	}

	/** Picks a gallery image for a screen that asked for one. */
	private void pickImage(Activity a) throws Exception {
		File png = File.createTempFile("avatar", ".png");
		// Only the four PNG signature bytes are written, enough for the file to be picked and
		// uploaded.
		Files.write(png.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
		// The last intent the screen launched gets RESULT_OK and the file's URI, as a gallery
		// would return them.
		shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
	}

	@Test
	public void jobSeekerRegistersWithPickedSeniorityEducationAndAvatar() throws Exception {
		Intent next = register(registerScreen(), "13800000001");
		assertEquals(PersionaltwoResigistActivity.class.getName(), next.getComponent().getClassName());

		PersionaltwoResigistActivity two = start(PersionaltwoResigistActivity.class, next);
		type(two, R.id.pregistertname, "张三");
		type(two, R.id.pregistertweixin, "zs_wx");
		// The women's layout makes the stored sex "1", which is checked below.
		click(two, R.id.pregisterwumanlayout);
		// Rows 1 and 2 are picked. The assertions below compare the shown text with the name Ref
		// gives the stored code, so the row picked must be the one sent.
		pick(two, R.id.pregistertworkexp, 1);
		pick(two, R.id.pregistertedu, 2);
		click(two, R.id.pregistwoupicon);
		pickImage(two);
		click(two, R.id.pregistertup);
		assertEquals(MainActivity.class.getName(), started(two).getComponent().getClassName());

		Map<String, Object> user = server.db.find("user", "mobile", "13800000001");
		Map<String, Object> resume = server.db.get("resume", user.get("rid"));
		assertEquals("token-" + user.get("id"), prefs().getString(Cftconstants.TOKEN, null));
		assertEquals("secret1", user.get("password"));
		assertEquals("张三", resume.get("name"));
		assertEquals("zs_wx", resume.get("wx"));
		assertEquals("1", resume.get("sex"));
		assertEquals(text(two, R.id.pregistertworkexp), cftserver.Ref.name("seniority", (String) resume.get("work_year")));
		assertEquals(text(two, R.id.pregistertedu), cftserver.Ref.name("education", (String) resume.get("education")));
		// The uploaded avatar must be stored under the server's images path.
		assertTrue(((String) resume.get("thumb")).startsWith(server.url() + "images/"));
		assertEquals("0", prefs().getString(Cftconstants.PORC, null));
	}

	@Test
	public void companyRegistersInFourSteps() throws Exception {
		RegisterActivity reg = registerScreen();
		// This toggle switches registration to the company's four steps.
		click(reg, R.id.zhuce_qianlima);
		Intent next = register(reg, "13900000001");
		assertEquals(Register_two_Activity.class.getName(), next.getComponent().getClassName());

		Register_two_Activity two = start(Register_two_Activity.class, next);
		type(two, R.id.register_two_edt_name, "李经理");
		type(two, R.id.register_two_edt_wxh, "li_wx");
		click(two, R.id.register_nv);
		// step two not taken (no network): no step three
		offline();
		click(two, R.id.zhuce_lout_next1);
		settle();
		assertNull(next(two));
		online();
		click(two, R.id.register_two_tv_sctp);
		pickImage(two);
		click(two, R.id.zhuce_lout_next1);
		Register_three_Activity three = start(Register_three_Activity.class, started(two));
		// ids and values are parallel arrays: values[i] is typed into ids[i], so both must keep
		// the same length and order.
		int[] ids = {R.id.register_three_edt_name, R.id.register_three_edt_zhiwei, R.id.register_three_edt_youxiang,
				R.id.register_three_edt_guimo, R.id.register_three_edt_hangye, R.id.register_three_edt_suozaidi,
				R.id.register_three_edt_xxdz};
		String[] values = {"星河科技", "人事", "hr@xinghe.example", "100", "互联网", "北京", "朝阳区1号"};
		for (int i = 0; i < ids.length; i++) type(three, ids[i], values[i]);
		click(three, R.id.zhuce_lout_next2);
		Register_four_Activity four = start(Register_four_Activity.class, next(three));

		Map<String, Object> user = server.db.find("user", "mobile", "13900000001");
		Map<String, Object> company = server.db.get("company", user.get("cid"));
		// Waits because the company and user rows may still be changing when step four opens. The
		// token must also be non-empty before it is compared with the preferences.
		waitFor(() -> "星河科技".equals(company.get("company_name")) && !"".equals(user.get("token")));
		assertEquals("李经理", user.get("name"));
		assertEquals("1", user.get("sex"));
		assertTrue(((String) user.get("thumb")).startsWith(server.url() + "images/"));
		assertEquals("朝阳区1号", company.get("company_address"));
		assertEquals(user.get("token"), prefs().getString(Cftconstants.TOKEN, null));
		assertEquals("1", prefs().getString(Cftconstants.PORC, null));

		click(four, R.id.regis4gohome);
		assertEquals(MainActivity.class.getName(), next(four).getComponent().getClassName());
		MainActivity main = start(MainActivity.class);
		// After company registration, the home screen shows the company label.
		assertEquals("千里马", text(main, R.id.home_text));
	}

	@Test
	public void takenMobileWrongCodeAndEmptyFieldsAreRefused() throws Exception {
		// The mobile is registered before the UI runs, so the screen's attempt meets a taken
		// number.
		post("cftregistered/index?", "mobile", "13800000002", "password", "123456", "register_type", "1");
		RegisterActivity reg = registerScreen();
		type(reg, R.id.register_edt_number, "13800000002");
		click(reg, R.id.zhuce_btn_fsyzm);
		String code = code(reg);
		type(reg, R.id.register_edt_yzm, code);
		type(reg, R.id.register_edt_pswd, "secret1");
		click(reg, R.id.zhuce_lout_btn);
		waitForToast("该手机号已注册");
		// The second click gets an HTML reply, and the form must stay open.
		errorPage(); // a reply that is no JSON: the screen stays
		click(reg, R.id.zhuce_lout_btn);
		settle();
		assertNull(next(reg));
		online();

		type(reg, R.id.register_edt_number, "13800000003");
		// The same trick as with the sent code: this code is sure to differ from it.
		type(reg, R.id.register_edt_yzm, code.equals("000000") ? "111111" : "000000");
		click(reg, R.id.zhuce_lout_btn);
		// A wrong code and an empty password give the same toast, before any request.
		assertEquals("填写信息错误！", toast());
		type(reg, R.id.register_edt_yzm, code);
		type(reg, R.id.register_edt_pswd, "");
		click(reg, R.id.zhuce_lout_btn);
		assertEquals("填写信息错误！", toast());
		// The sleep and idle give any request that went out time to finish before the test checks
		// that no user exists for the new mobile.
		Thread.sleep(300);
		idle();
		assertNull(server.db.find("user", "mobile", "13800000003"));
		assertNull(next(reg));

		// the job seeker's second step needs name, WeChat id, seniority and education
		PersionaltwoResigistActivity two = start(PersionaltwoResigistActivity.class);
		type(two, R.id.pregistertname, "张三");
		click(two, R.id.pregistertup);
		assertEquals("请填写完整", toast());
	}
}
