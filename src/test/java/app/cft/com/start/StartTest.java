/*
 * Runs the app's start path under Robolectric. splash() waits out the launcher's delay and returns
 * the Intent it fired. The first test follows that Intent through the welcome screen into
 * MainActivity, then replays the splash to see the stored FIRSTLOGIN flag send a second launch
 * straight to main. tabs(), shows() and attached() check MainActivity's bottom bar: each tap must
 * show the tapped tab's fragment under its string-resource tag and detach the one left, also
 * across a recreate. The last test matches R's fields against the packaged resource table by
 * reflection.
 */
package app.cft.com.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import app.cft.com.AppTestBase;
import app.cft.com.cft.C_HomeActivity2Activity;
import app.cft.com.cft.Firm_User_Activity;
import app.cft.com.cft.HomeActivity;
import app.cft.com.cft.MainActivity;
import app.cft.com.cft.QuestionActivity;
import app.cft.com.cft.R;
import app.cft.com.cft.SubConversationListActivtiy;
import app.cft.com.cft.UserActivity;
import app.cft.com.cft.WelcomeActivity;
import app.cft.com.cft.logoActivity;
import app.cft.com.constants.Cftconstants;

/** J1: splash → welcome (first run) → main, and the four tabs for each kind of user. */
public class StartTest extends AppTestBase {

	/** The launcher after its 2.5 s splash: the Intent it started (it finishes itself). */
	private Intent splash() throws Exception {
		logoActivity logo = start(logoActivity.class);
		// Nothing may be started before the looper's clock moves, so the launcher's forward has to
		// wait on the main looper.
		assertNull(next(logo));
		// Advancing the main looper's clock by 2500 ms runs every task due by then; a longer delay
		// would leave the splash unfinished and fail the next check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertTrue(logo.isFinishing());
		return next(logo);
	}

	@Test
	public void firstLaunchGoesThroughWelcomeToMainThenStraightToMain() throws Exception {
		Intent welcome = splash();
		assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
		WelcomeActivity w = start(WelcomeActivity.class, welcome);
		click(w, R.id.enter);
		// The flag stored here is what sends the second splash, at the end of this test, straight
		// to MainActivity.
		assertNotNull(prefs().getString(Cftconstants.FIRSTLOGIN, null));
		Intent main = next(w);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(w.isFinishing());
		// not logged in: the job seeker's fragments
		tabs(start(MainActivity.class, main), HomeActivity.class, UserActivity.class, "伯乐");

		assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
	}

	@Test
	public void tabsOpenForJobSeeker() throws Exception {
		person("13800000001", "张三");
		tabs(start(MainActivity.class), HomeActivity.class, UserActivity.class, "伯乐");
	}

	@Test
	public void tabsOpenForCompany() throws Exception {
		company("13900000001", "测试公司");
		tabs(start(MainActivity.class), C_HomeActivity2Activity.class, Firm_User_Activity.class, "千里马");
	}

	/** Taps question, IM, me, then home again; each tap shows that tab's fragment (with its view). */
	private void tabs(MainActivity main, Class<?> home, Class<?> user, String homeLabel) {
		// instance is static, so the identity check shows that it points at the newest
		// MainActivity.
		assertTrue(MainActivity.instance == main);
		shows(main, R.string.home_fg, home);
		assertEquals(homeLabel, ((TextView) main.findViewById(R.id.home_text)).getText().toString());
		// Rows are {tap target, tag string, label}. The order question, IM, me, home leaves each
		// tab once and ends on the home fragment that the first tap detached.
		int[][] tabs = { { R.id.question_layout, R.string.question_fg, R.id.question_text },
				{ R.id.im_layout, R.string.im_fg, R.id.im_text }, { R.id.user_layout, R.string.user_fg, R.id.user_text },
				{ R.id.home_layout, R.string.home_fg, R.id.home_text } };
		Class<?>[] classes = { QuestionActivity.class, SubConversationListActivtiy.class, user, home };
		for (int i = 0; i < tabs.length; i++) {
			// This is read before the tap so the tab being left can be checked: on the first pass
			// it holds the home tag, and the question tap must detach the home fragment.
			String before = MainActivity.curFragmentTag;
			click(main, tabs[i][0]);
			shows(main, tabs[i][1], classes[i]);
			// Switching must detach rather than remove; a removed fragment gives null here and
			// fails with a NullPointerException.
			assertTrue(main.getSupportFragmentManager().findFragmentByTag(before).isDetached());
			// Only the tapped label's colour is checked; the labels left behind are not.
			assertEquals(0xff007efd, ((TextView) main.findViewById(tabs[i][2])).getCurrentTextColor());
		}
	}

	/** The system recreates main (with its saved state) while the Me tab shows; keys other than Back go on to the system. */
	@Test
	public void recreatedMainKeepsItsTabAndPassesOtherKeysOn() throws Exception {
		person("13800000001", "张三");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		click(c.get(), R.id.user_layout);
		settle();
		// recreate() saves state, destroys the activity and builds a new one from that state, so
		// the fragment manager restores its fragments itself.
		c.recreate();
		settle();
		MainActivity main = c.get();
		// A home fragment added on top of the restored ones would make this 2 or more.
		assertEquals(1, attached(main));
		shows(main, R.string.user_fg, UserActivity.class);
		assertEquals(0xff007efd, ((TextView) main.findViewById(R.id.user_text)).getCurrentTextColor());
		click(main, R.id.home_layout);
		shows(main, R.string.home_fg, HomeActivity.class);
		assertEquals(1, attached(main));

		// false means the key was not consumed and goes on to the system.
		assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出", toast());
	}

	/**
	 * The support library's getFragments() can hold null slots, hence the null check.
	 */
	private static int attached(MainActivity main) {
		int n = 0;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f != null && f.isAdded() && !f.isDetached()) n++;
		}
		return n;
	}

	private void shows(MainActivity main, int tag, Class<?> type) {
		Fragment f = main.getSupportFragmentManager().findFragmentByTag(main.getString(tag));
		assertNotNull(main.getString(tag), f);
		assertEquals(type, f.getClass());
		assertTrue(f.isAdded() && !f.isDetached());
		// A non-null view shows that onCreateView ran, not only the add.
		assertNotNull(f.getView());
		assertEquals(main.getString(tag), MainActivity.curFragmentTag);
	}

	/** Every R id that the packaged resources resolve names the same type/name (styles: '.' as '_'). */
	@Test
	public void everyDefinedResourceHasTheCommittedId() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int found = 0;
		for (Class<?> type : R.class.getClasses()) {
			// styleable holds int[] arrays and attribute indexes rather than resource ids.
			if (type.getSimpleName().equals("styleable")) continue;
			for (Field f : type.getFields()) {
				if (f.getType() != int.class) continue;
				// getIdentifier gives 0 when no resource has that name; any other result must be
				// the field's constant.
				int byName = res.getIdentifier(f.getName(), type.getSimpleName(), "app.cft.com.cft");
				assertTrue(type.getSimpleName() + "/" + f.getName(), byName == 0 || byName == f.getInt(null));
				String name;
				try {
					// Constants that the packaged table cannot resolve are skipped and not
					// counted.
					name = res.getResourceName(f.getInt(null));
				} catch (Resources.NotFoundException e) {
					continue;
				}
				// Style names may hold dots that R fields spell as underscores: style/A.B has the
				// field A_B, so the entry is rewritten before comparing.
				String entry = name.substring(name.indexOf('/') + 1).replace('.', '_');
				assertEquals("app.cft.com.cft:" + type.getSimpleName() + "/" + f.getName(),
						name.substring(0, name.indexOf('/') + 1) + entry);
				found++;
			}
		}
		// all 884 ids, plus at least the start path's layouts, strings and mipmaps
		assertTrue("found " + found, found > 884 + 20);
	}
}
