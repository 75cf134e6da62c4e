/*
 * Drives the company user's three qualification screens and the company profile screen against the
 * test server, checking what each screen shows, what it refuses and what it writes into the
 * company's row of the server database. The qualification steps form a chain: each screen is
 * started with the intent the previous one launched, so the steps must run in order, and the same
 * row map is read after each step. Network loss is simulated by wrapping clicks in offline() and
 * online(), and settle() lets the pending request finish before the toast is read.
 */
package app.cft.com.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

import app.cft.com.cft.Fimr_User_Aptitude_three_Activity;
import app.cft.com.cft.Fimr_User_Aptitude_two_Activity;
import app.cft.com.cft.Firm_User_Aptitude_Activity;
import app.cft.com.cft.Firm_User_Company_Data;
import app.cft.com.cft.R;
import app.cft.com.constants.Cftconstants;

/** J29 the three qualification steps, J30 the company profile. */
public class CompanyProfileTest extends CompanyTestBase {

	@Test
	public void qualificationStepsKeepCodeLicenceAndLegalPersonWithTheirPhotos() throws Exception {
		JsonObject company = company("13900000001", "好公司");
		// The assertions after each step read this same map, so they depend on it being the row
		// the server updates as the screens save.
		Map<String, Object> row = server.db.get("company", company.get("cid").getAsString());

		Firm_User_Aptitude_Activity one = start(Firm_User_Aptitude_Activity.class);
		type(one, R.id.firm_user_aptitude_edt_zzdm, "MA12345-6");
		// Only the code is typed and no photo is picked, so the step is refused with the fill-in
		// toast and nothing is started.
		click(one, R.id.firm_user_aptitude_tv_next);
		assertEquals("请填写完整！", toast());
		assertNull(next(one));
		photo(one, R.id.firm_user_aptitude_linout_shangchuan);
		// Code and photo are both present now, so it is the upload that fails once the network is
		// off, and the screen stays for another try.
		offline();
		click(one, R.id.firm_user_aptitude_tv_next);
		settle();
		assertEquals("上传失败！", toast());
		assertNull(next(one));
		online();
		click(one, R.id.firm_user_aptitude_tv_next);
		// started() returns the intent the first step launched; handing it to start() gives the
		// second screen the same extras.
		Intent second = started(one);
		assertEquals("Fimr_User_Aptitude_two_Activity", screen(second));
		assertTrue(one.isFinishing());
		// The stored photo URL must point at the test server, which shows the photo went through
		// the upload and not only the code.
		assertTrue(str(row.get("company_organization_url")).startsWith(server.url()));
		assertEquals("MA12345-6", row.get("company_organization"));

		Fimr_User_Aptitude_two_Activity two = start(Fimr_User_Aptitude_two_Activity.class, second);
		type(two, R.id.firm_user_aptitude_two_edt_zhucehao, "110000123456");
		photo(two, R.id.f_user_aptitude_linout_yyzz);
		// the network lost: told, and the step stays to try again
		offline();
		click(two, R.id.firm_user_aptitude_tv_next2);
		settle();
		assertEquals("上传失败！", toast());
		assertNull(next(two));
		online();
		click(two, R.id.firm_user_aptitude_tv_next2);
		Intent third = started(two);
		assertTrue(two.isFinishing());
		assertTrue(str(row.get("company_license_url")).startsWith(server.url()));
		assertEquals("110000123456", row.get("company_license"));

		Fimr_User_Aptitude_three_Activity three = start(Fimr_User_Aptitude_three_Activity.class, third);
		type(three, R.id.firm_user_aptitude_three_edt_frsfz, "110101199001011234");
		// a picked image that is no file: asked to pick again
		photo(three, R.id.firm_user_aptitude_three_linout_shangchuan, Uri.parse("content://app.cft.com.nowhere/images/1"));
		click(three, R.id.firm_user_aptitude_tv_next3);
		assertEquals("请填写完整！", toast());
		// the network lost: told
		photo(three, R.id.firm_user_aptitude_three_linout_shangchuan);
		offline();
		click(three, R.id.firm_user_aptitude_tv_next3);
		settle();
		assertEquals("上传失败！", toast());
		online();
		// the ID number refused (no such company): the step stays
		prefs().edit().putString(Cftconstants.CID, "0").commit();
		click(three, R.id.firm_user_aptitude_tv_next3);
		settle();
		assertFalse(three.isFinishing());
		// The real cid is restored so the final click can succeed.
		prefs().edit().putString(Cftconstants.CID, company.get("cid").getAsString()).commit();
		click(three, R.id.firm_user_aptitude_tv_next3);
		// The last step finishes only after the server answers, so the test polls rather than
		// asserting once.
		waitFor(() -> three.isFinishing());
		assertEquals("110101199001011234", row.get("company_legal"));
		assertTrue(str(row.get("company_legal_url")).startsWith(server.url()));
	}

	@Test
	public void profileShowsTheCompanyAndSavesEdits() throws Exception {
		JsonObject company = company("13900000001", "好公司");
		Map<String, Object> row = server.db.get("company", company.get("cid").getAsString());
		Firm_User_Company_Data data = start(Firm_User_Company_Data.class);
		// The form layout becomes visible once the profile has loaded, so this wait ensures the
		// fields hold the server's data before they are read.
		waitFor(() -> data.findViewById(R.id.ll_activity_firm_user_company_data).getVisibility() == View.VISIBLE);
		int[] fields = { R.id.firm_user_company_edt_gsm, R.id.firm_user_company_edt_zy, R.id.firm_user_company_edt_rs,
				R.id.firm_user_company_edt_hy, R.id.firm_user_company_edt_dizhi, R.id.firm_user_company_edt_email };
		String[] shown = new String[fields.length];
		for (int i = 0; i < fields.length; i++) shown[i] = text(data, fields[i]);
		// Order follows fields: name, job, size, trade, address, email, the values the company was
		// created with.
		assertEquals(Arrays.asList("好公司", "人事", "100", "互联网", "朝阳区1号", "13900000001@example.com"), Arrays.asList(shown));

		// One emptied field is enough for the save to be refused before any request, so the email
		// in the row keeps its old value.
		type(data, R.id.firm_user_company_edt_email, "");
		click(data, R.id.firm_user_company_btn_ok);
		assertEquals("请填写完整信息！", toast());
		assertEquals("13900000001@example.com", row.get("email"));

		type(data, R.id.firm_user_company_edt_gsm, "更好公司");
		type(data, R.id.firm_user_company_edt_rs, "500");
		type(data, R.id.firm_user_company_edt_email, "hr@example.com");
		click(data, R.id.firm_user_company_btn_ok);
		waitFor(() -> data.isFinishing());
		// Fields not edited keep their shown values, and company_site, which none of the listed
		// fields shows, is still 北京 after the save.
		assertEquals(Arrays.asList("更好公司", "人事", "500", "互联网", "朝阳区1号", "hr@example.com", "北京"),
				Arrays.asList(row.get("company_name"), row.get("my_job"), row.get("company_size"), row.get("company_trade"),
						row.get("company_address"), row.get("email"), row.get("company_site")));
	}
}
