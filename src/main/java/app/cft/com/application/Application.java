/*
 * Stores the application Context in a static field once in onCreate and initialises the image
 * loader with default settings there. Both are ready before any Activity runs. getCurProcessName
 * finds this process by matching its pid against the running app processes.
 */
package app.cft.com.application;

import android.app.ActivityManager;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application: keeps the application Context for ToastUtils and initialises Universal
 * Image Loader, whose displayImage throws until init has run.
 */
public class Application extends android.app.Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * The name of the process this code runs in; the package name in the main process, or null if
	 * it is not found.
	 */
	public static String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningAppProcesses can return null, so it is checked first and then called again for
		// the loop.
		if (manager.getRunningAppProcesses() != null) {
			for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}
}
