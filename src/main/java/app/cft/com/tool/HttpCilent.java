package app.cft.com.tool;

import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Every server call goes through one shared AsyncHttpClient. The handler is made on the main
 * thread, so its callbacks arrive there.
 */
public class HttpCilent {

	private static AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * The library passes replies to a handler through a weak reference only, so a handler that is
	 * collected before its reply reaches the main thread loses the reply. Each handler is held here
	 * until a message posted after its replies has run.
	 */
	private static final Set<AsyncHttpResponseHandler> HELD = Collections.synchronizedSet(new HashSet<AsyncHttpResponseHandler>());
	private static AsyncHttpResponseHandler posting;

	static {
		client.setThreadPool(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
			@Override
			public void execute(final Runnable request) {
				final AsyncHttpResponseHandler handler = posting;
				final Handler main = new Handler(Looper.getMainLooper());
				super.execute(new Runnable() {
					@Override
					public void run() {
						request.run();
						main.post(new Runnable() {
							@Override
							public void run() {
								HELD.remove(handler);
							}
						});
					}
				});
			}
		});
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		HELD.add(handler);
		posting = handler;
		client.post(url, params, handler);
	}
}
