// Stand-in for the RongCloud IM SDK: the VoIP entry of the chat screen's "+" menu; it does nothing here.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class VoIPInputProvider extends InputProvider.ExtendProvider {
	public VoIPInputProvider(RongContext context) {
		super(context);
	}
}
