/*
 * Shows a short toast through the application context.
 */
package app.cft.com.tool;

import android.widget.Toast;

import app.cft.com.application.Application;

public class ToastUtils {

	public static void showShort(String text) {
		// The application context lets a toast shown right before finish() outlive the finishing
		// screen.
		Toast.makeText(Application.getContext(), text, Toast.LENGTH_SHORT).show();
	}
}
