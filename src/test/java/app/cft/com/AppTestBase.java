/*
 * Runs app screens under Robolectric against a fresh local server per test. startServer points
 * Cftconstants.PREFIX at it and stopServer shuts it down. In between, helpers open screens, tap
 * views, pull and page lists, and read toasts and popups. waitFor, settle and idle drive the main
 * looper until server replies have arrived. The account and job helpers post the app's own
 * registration calls straight to the server, and login writes the preferences a real login leaves,
 * so a test can start on any screen.
 */
package app.cft.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import app.cft.com.constants.Cftconstants;
import app.cft.com.tool.HttpCilent;
import app.cft.com.tool.Until;
import cftserver.Server;
import io.rong.imlib.RongIMClient;

/** Each test gets its own stand-in server, which the app reaches through Cftconstants.PREFIX. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected Server server;

	@Before
	public void startServer() throws Exception {
		server = Server.start();
		// PREFIX is read each time a request is built, so changing it redirects every later
		// request; offline and online rely on this.
		Cftconstants.PREFIX = server.url();
		held().clear(); // requests a finished test left unanswered
		RongIMClient.getInstance().logout(); // a new process: the IM stand-in knows no user yet
	}

	/** The app's requests are answered first: a late reply would reach the next test's looper. */
	@After
	public void stopServer() throws Exception {
		// Settling first keeps a reply from arriving after the server is gone.
		settle();
		server.stop();
	}

	/**
	 * Runs the main looper until cond holds (server replies arrive on it), its clock going on as
	 * the real one does, so that layout passes and short delays happen; fails after 30 s.
	 */
	protected void waitFor(Callable<Boolean> cond) throws Exception {
		// The deadline is measured on the wall clock, because the looper clock is advanced by hand
		// below.
		long deadline = System.currentTimeMillis() + 30000;
		while (true) {
			// Idling first lets a condition that already holds return without any sleep.
			idle();
			if (cond.call()) return;
			assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
			// Real sleep gives the HTTP and worker threads time to run, and idleFor moves the
			// looper's clock by the same 20 ms so that delayed posts come due.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected <T extends Activity> T start(Class<T> screen) throws Exception {
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** Opens the screen and lets the replies to what it asked for on opening arrive. */
	protected <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
		// setup() takes the activity through create, start, resume and visible, which sends the
		// requests the screen makes on opening.
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return a;
	}

	/**
	 * Lets every reply the app asked for arrive, as a user sees a screen before tapping: waits until
	 * the app's HTTP client holds no handler whose replies are still to come, its own worker threads
	 * (image loads, plain HTTP calls) have ended and what they posted has run. A post that outlives
	 * its test would run in the next one before Robolectric has made that test's application.
	 */
	protected void settle() throws Exception {
		// isIdle holds when no message is due now.
		waitFor(() -> held().isEmpty() && !workerRunning() && shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** A thread other than this one runs the app's, the image loader's or the IM stand-in's code; the
	 * minute-long resend countdowns, which only set a button's text, are left to run. */
	private static boolean workerRunning() {
		// Checks every live thread's stack, since the app's worker threads are not tracked
		// anywhere else.
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			if (t.getKey() == Thread.currentThread()) continue;
			boolean app = false;
			for (StackTraceElement e : t.getValue()) {
				String c = e.getClassName();
				// Any frame whose class name contains "$ClassCut" excludes the whole thread,
				// whatever other frames it has.
				if (c.contains("$ClassCut")) {
					app = false;
					break;
				}
				app |= c.startsWith("app.cft.com.") || c.startsWith("com.nostra13.") || c.startsWith("io.rong.");
			}
			if (app) return true;
		}
		return false;
	}

	private static Set<?> held() throws Exception {
		// Reads the private static HELD by reflection, so renaming that field breaks every test.
		Field held = HttpCilent.class.getDeclaredField("HELD");
		held.setAccessible(true);
		return (Set<?>) held.get(null);
	}

	/** The Intent of the next activity the screen started, or null. */
	protected Intent next(Activity a) {
		// Each call takes the intent off Robolectric's queue, so a second call returns the
		// activity started after it.
		return shadowOf(a).getNextStartedActivity();
	}

	/** The Intent the screen starts next, once its server reply has arrived. */
	protected Intent started(Activity a) throws Exception {
		Intent[] i = new Intent[1];
		// A lambda can only capture effectively final locals, so the intent is passed out through
		// an array slot.
		waitFor(() -> (i[0] = next(a)) != null);
		return i[0];
	}

	protected void click(Activity a, int id) {
		// performClick returns true only when the view has a click listener, so a tap on an inert
		// view fails the test.
		assertTrue(a.findViewById(id).performClick());
		idle();
	}

	protected void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The popup window the app showed last, or null. */
	protected static PopupWindow popupWindow() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The content of the popup the app showed last, or null. */
	protected static View popup() {
		PopupWindow w = popupWindow();
		return w == null ? null : w.getContentView();
	}

	/** The list view id of the screen, as the class the caller wants (ListView or CustomListView). */
	@SuppressWarnings("unchecked")
	protected static <T extends ListView> T list(Activity a, int id) {
		return (T) a.findViewById(id);
	}

	/** The data rows a list shows (without the pull-to-refresh header and the load-more footer). */
	protected static int rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// For example, a CustomListView with ten jobs has twelve adapter rows; minus one header
		// and one footer gives 10.
		return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Data row i (0 = first under the header) as the adapter binds it now. */
	protected static View row(ListView list, int i) {
		// The adapter counts the header rows, so data row 0 of a CustomListView is adapter
		// position 1.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	/** The list's last row: its footer. */
	protected static View footer(ListView list) {
		// Assumes the list has a footer as its last row, as CustomListView always does.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** A tap on data row i, as the list reports it (positions count a list's header). */
	protected void tap(AdapterView<?> view, int i) {
		// For HomeActivity, data row 0 becomes position 1, which its listener maps back to
		// arraylist.get(0). The position is also passed as the id.
		int position = i + (view instanceof ListView ? ((ListView) view).getHeaderViewsCount() : 0);
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
		idle();
	}

	/** A tap on the load-more footer. */
	protected void more(ListView list) {
		assertTrue(footer(list).performClick());
		idle();
	}

	/** Drags the list down from the top and lets go. */
	protected void pullToRefresh(ListView list) {
		long t = SystemClock.uptimeMillis();
		// The finger moves from y 10 to 800, 790 px, which is a 395 px half-drag. That passes the
		// refresh threshold for any header up to 395 px high and any density up to 7.9.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 800, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 800, 0));
		idle();
	}

	/** Picks a photo for the screen's image picker (started by tapping pickerId). */
	protected void photo(Activity a, int pickerId) throws Exception {
		click(a, pickerId);
		Intent pick = next(a);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File f = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
		}
		// The result is a file Uri, whose path PhotoUtils.getPath returns directly.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		idle();
	}

	/** The app's requests go to a path the server doesn't know, so that each fails as without a network. */
	protected void offline() {
		Cftconstants.PREFIX = server.url() + "offline/";
	}

	/** The app's requests reach the stand-in server again. */
	protected void online() {
		Cftconstants.PREFIX = server.url();
	}

	protected SharedPreferences prefs() {
		return Until.getSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** A plain form POST to the server, as a screen makes it; returns the reply's JSON. */
	protected JsonObject post(String path, String... keysAndValues) throws Exception {
		StringBuilder form = new StringBuilder();
		// keysAndValues must alternate key and value; an odd count throws on the last key. Values
		// are URL-encoded, keys are sent as given.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			if (form.length() > 0) form.append('&');
			form.append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
		// Turning on output makes the connection send a POST.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// getInputStream throws for an HTTP error status, so a failed call fails the test here.
		try (InputStream in = c.getInputStream()) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
		}
		return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
	}

	protected static String data(JsonObject reply, String key) {
		// Throws when the reply has no data object or no such key.
		return reply.getAsJsonObject("data").get(key).getAsString();
	}

	/**
	 * A job seeker registered through the calls RegisterActivity and PersionaltwoResigistActivity
	 * make (seniority "2", education "3"), then logged in: the prefs are those LoginActivity stores.
	 * Returns the login reply's data (uid, rid, token, ...).
	 */
	protected JsonObject person(String mobile, String name) throws Exception {
		// The registration reply's data holds the new user id and, for a job seeker, the resume id
		// rid.
		JsonObject ids = post("cftregistered/index?", "mobile", mobile, "password", "123456", "register_type", "1")
				.getAsJsonObject("data");
		post("cftresume/PrefectResume", "id", ids.get("rid").getAsString(), "uid", ids.get("id").getAsString(),
				"name", name, "wx", "wx" + mobile, "sex", "男", "work_year", "2", "education", "3", "thumb", "");
		return login(mobile);
	}

	/** A company registered through the calls of Register(_two, _three)_Activity, then logged in. */
	protected JsonObject company(String mobile, String companyName) throws Exception {
		JsonObject ids = post("cftregistered/index?", "mobile", mobile, "password", "123456", "register_type", "2")
				.getAsJsonObject("data");
		// A company registration's reply holds cid, the id the later steps and CID use.
		String cid = ids.get("cid").getAsString();
		post("cftregistered/add_cftcompany?", "cid", cid, "uid", ids.get("id").getAsString(), "name", "联系人" + mobile,
				"sex", "女", "wx", "wx" + mobile, "thumb", "");
		post("cftregistered/information?", "id", cid, "company_name", companyName, "my_job", "人事", "email",
				mobile + "@example.com", "company_size", "100", "company_trade", "互联网", "company_site", "北京",
				"company_address", "朝阳区1号");
		return login(mobile);
	}

	/** Logs in through cftsignin/login and stores what LoginActivity stores for that account type. */
	protected JsonObject login(String mobile) throws Exception {
		JsonObject d = post("cftsignin/login", "mobile", mobile, "password", "123456").getAsJsonObject("data");
		String type = d.get("register_type").getAsString();
		// Cleared first, so no key from an earlier account survives into this one.
		SharedPreferences.Editor e = prefs().edit().clear();
		e.putString(Cftconstants.UID, d.get("uid").getAsString()).putString(Cftconstants.MID, mobile)
				.putString(Cftconstants.STATE, "1").putString(Cftconstants.TOKEN, d.get("token").getAsString())
				.putString(Cftconstants.FIRSTLOGIN, "1");
		// Types 1 and 4 get the job seeker's keys; ISRESUMEOBJ is "0" for type 1 and "1" for type
		// 4. Every other type gets the company keys, with ISZU "1" only for type 3.
		if (type.equals("1") || type.equals("4")) {
			e.putString(Cftconstants.RID, d.get("rid").getAsString()).putString(Cftconstants.PORC, "0")
					.putString(Cftconstants.ISRESUMEOBJ, type.equals("1") ? "0" : "1").putString(Cftconstants.ISZU, "0")
					.putString(Cftconstants.RESUMEIMG, d.get("thumb").getAsString());
		} else {
			e.putString(Cftconstants.CID, d.get("cid").getAsString()).putString(Cftconstants.PORC, "1")
					.putString(Cftconstants.ISZU, type.equals("3") ? "1" : "0");
		}
		e.commit();
		return d;
	}

	/** A job posted through the four calls of the job wizard (AddPerson… activities); returns its id. */
	protected String job(JsonObject company, String jobname) throws Exception {
		String uid = company.get("uid").getAsString();
		// The first call's data is the new job's id. The other three calls fill in salary,
		// education and the description, each keyed by that id and the company's uid.
		String id = post("cftcomponyjob/newADDcftcomponyjob", "cid", company.get("cid").getAsString(), "zuid", uid,
				"type", "1", "jobname", jobname, "name", "2").get("data").getAsString();
		post("cftcomponyjob/updatecftcomponySalary", "id", id, "uid", uid, "job", "全职", "money", "3", "city", "3");
		post("cftcomponyjob/updatecftcomponyEducation", "uid", uid, "id", id, "exp", "2", "edu", "3");
		post("cftcomponyjob/updatecftcomponyPosition", "uid", uid, "id", id, "descs", jobname + "的职位描述");
		return id;
	}
}
