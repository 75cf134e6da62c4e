// Stand-in for the RongCloud IM SDK: the Camera entry of the chat screen's "+" menu; it does nothing here.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {
	public CameraInputProvider(RongContext context) {
		super(context);
	}
}
