/*
 * Abstract base activity that shares one static ImageLoader across all subclasses and makes each
 * subclass supply findViewById() and a no-argument requestSerivce().
 */
package app.cft.com.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public abstract class BaseActivity extends Activity {

	/**
	 * Static, so every subclass instance reads the same ImageLoader.getInstance() object.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	private AlertDialog waitDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void showLoadingDialog(String title) {
	}

	public void dismissLoadingDialog() {
	}

	public void requestSerivce(ArrayList<String> pathlist) {
	}

	// 事件源
	public abstract void findViewById();

	// 网络请求
	public abstract void requestSerivce();

}
