// Stand-in for the RongCloud IM SDK: an entry of the chat screen's "+" menu; it does nothing here.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class InputProvider {
	public static class ExtendProvider extends InputProvider {
		public ExtendProvider(RongContext context) {
		}
	}
}
