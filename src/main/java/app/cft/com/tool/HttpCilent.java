/*
 * Sends every POST through one shared client, keeps each handler reachable until its replies have
 * run, and gives each request its own HTTP context. post() and the pool's execute share the
 * posting field, so post must be called from one thread at a time.
 */
package app.cft.com.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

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

	private static AsyncHttpClient client = new AsyncHttpClient() {
		/**
		 * The library runs every request in one shared HttpContext, where two requests at once
		 * overwrite each other's connection and one fails with "Connection has been shut down". Each
		 * request gets its own context on top of the shared one.
		 */
		@Override
		protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext context, HttpUriRequest request,
				String contentType, ResponseHandlerInterface handler, Context androidContext) {
			// A BasicHttpContext built on a parent reads unknown attributes from the parent and
			// keeps its own writes.
			return super.sendRequest(client, new BasicHttpContext(context), request, contentType, handler, androidContext);
		}
	};
	/**
	 * The library passes replies to a handler through a weak reference only, so a handler that is
	 * collected before its reply reaches the main thread loses the reply. Each handler is held here
	 * until a message posted after its replies has run.
	 */
	private static final Set<AsyncHttpResponseHandler> HELD = Collections.synchronizedSet(new HashSet<AsyncHttpResponseHandler>());
	/**
	 * Set by post just before client.post, which hands the request to execute on the same thread.
	 * execute reads it there to learn whose request it wraps.
	 */
	private static AsyncHttpResponseHandler posting;

	static {
		// Has no core threads and a SynchronousQueue, so each request runs at once on an idle or
		// new thread. Idle threads end after 60 s.
		client.setThreadPool(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
			@Override
			public void execute(final Runnable request) {
				final AsyncHttpResponseHandler handler = posting;
				final Handler main = new Handler(Looper.getMainLooper());
				super.execute(new Runnable() {
					@Override
					public void run() {
						request.run();
						// request.run() has already posted the replies to the main looper, so this
						// removal is queued after them. The handler is released only once its
						// callbacks have run.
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
		// The handler must be held before the request can finish, and posting must be set before
		// client.post reaches execute.
		HELD.add(handler);
		posting = handler;
		client.post(url, params, handler);
	}
}
