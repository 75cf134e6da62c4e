/*
 * Host stand-in for the start command: Robolectric plays the Android device. It starts the stand-in
 * server, opens the manifest's launcher activity, and follows the screens as a user would (waiting
 * out the splash, tapping the welcome screen's button) up to the main screen, printing each
 * screen's visible texts.
 */
package app.cft.com.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.cft.com.constants.Cftconstants;
import cftserver.Server;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void run() throws Exception {
		Server server = Server.start(Integer.getInteger("port", 0));
		Cftconstants.PREFIX = server.url();
		System.out.println("stand-in server: " + server.url());
		Context app = RuntimeEnvironment.getApplication();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (next != null) {
			Activity screen = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			for (int i = 0; i < 50; i++) { // server replies arrive on the main looper
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			System.out.println("== " + screen.getClass().getSimpleName());
			print(screen.getWindow().getDecorView());
			if (screen.getClass().getSimpleName().equals("MainActivity")) break;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			next = shadowOf(screen).getNextStartedActivity();
			Button button = next == null ? firstButton(screen.getWindow().getDecorView()) : null;
			if (button != null) {
				System.out.println("-- tap " + button.getText());
				button.performClick();
				next = shadowOf(screen).getNextStartedActivity();
			}
		}
		server.stop();
	}

	private static void print(View v) {
		if (!v.isShown()) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("   " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
		}
	}

	private static Button firstButton(View v) {
		if (v instanceof Button && v.isShown()) return (Button) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = firstButton(((ViewGroup) v).getChildAt(i));
				if (b != null) return b;
			}
		}
		return null;
	}
}
