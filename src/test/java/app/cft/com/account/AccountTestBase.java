/*
 * Shared steps for the account tests: reaching the login screen from the main screen, filling and
 * sending the login form, reading the code a screen got from the server by reflection, pointing
 * the app at a local server that answers in HTML, and picking rows in popups. errorPage and online
 * are a pair. errorPage starts a server and rewrites Cftconstants.PREFIX, and online stops it, so
 * a test that calls errorPage must call online before it ends.
 */
package app.cft.com.account;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.cft.com.AppTestBase;
import app.cft.com.bean.LoginBean;
import app.cft.com.cft.LoginActivity;
import app.cft.com.cft.MainActivity;
import app.cft.com.cft.R;
import app.cft.com.constants.Cftconstants;

/** What the account tests share: the way to the login screen, the code a screen got, toasts. */
abstract class AccountTestBase extends AppTestBase {

	/** The app from its main screen, logged out: Me tab → its login entry. */
	protected LoginActivity loginScreen() throws Exception {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.user_layout);
		// The login entry has to be showing before it is clicked, so a Me tab that is still logged
		// in fails here rather than later.
		assertTrue(main.findViewById(R.id.linerout_user).isShown());
		click(main, R.id.linerout_user);
		return start(LoginActivity.class, started(main));
	}

	protected void login(LoginActivity login, String account, String password) {
		type(login, R.id.loginmobiledit, account);
		type(login, R.id.loginpasswordedit, password);
		click(login, R.id.logindenglu_text);
	}

	/** The verification code the screen got back from the server (as the user reads it in the SMS). */
	protected String code(Activity a) throws Exception {
		String[] code = new String[1];
		// getDeclaredField looks only at the screen's own class, so a screen whose bean field is
		// inherited would throw NoSuchFieldException here.
		Field f = a.getClass().getDeclaredField("bean");
		f.setAccessible(true);
		// The one-element array lets the lambda hand the code out. The condition holds only once
		// the bean and its data are both non-null.
		waitFor(() -> f.get(a) != null && (code[0] = ((LoginBean) f.get(a)).getData()) != null);
		return code[0];
	}

	private HttpServer page;

	/** Points the app at a local server that answers every request with an HTML error page (a proxy's, say). */
	protected void errorPage() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build PREFIX.
		page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		page.createContext("/", ex -> {
			byte[] body = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
			// Status 200 with an HTML body, so the app gets a successful reply that is not JSON.
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		page.start();
		Cftconstants.PREFIX = "http://127.0.0.1:" + page.getAddress().getPort() + "/";
	}

	/** Back to the stand-in server after offline() or errorPage(). */
	@Override
	protected void online() {
		super.online();
		// stop(0) ends the server without a grace period. Clearing page makes a second online call
		// skip the stop.
		if (page != null) page.stop(0);
		page = null;
	}

	protected void waitForToast(String text) throws Exception {
		waitFor(() -> text.equals(toast()));
	}

	protected boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Opens the picker popup behind the view and picks the row at position once its list has loaded. */
	protected void pick(Activity a, int id, int position) throws Exception {
		// The click is repeated on every poll until the list has more than position rows. For
		// position 1, at least two rows are needed.
		waitFor(() -> {
			click(a, id);
			ListView list = (ListView) popup().findViewById(R.id.moneypopulistview);
			if (list.getAdapter().getCount() <= position) return false;
			list.performItemClick(null, position, position);
			return true;
		});
	}
}
