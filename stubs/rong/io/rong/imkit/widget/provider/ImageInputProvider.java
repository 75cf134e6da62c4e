// Stand-in for the RongCloud IM SDK: the Image entry of the chat screen's "+" menu; it does nothing here.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class ImageInputProvider extends InputProvider.ExtendProvider {
	public ImageInputProvider(RongContext context) {
		super(context);
	}
}
