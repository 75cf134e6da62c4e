// Stand-in for the RongCloud IM SDK: the kit's context, only handed to the input providers.
package io.rong.imkit;

public class RongContext {
	private static final RongContext INSTANCE = new RongContext();

	public static RongContext getInstance() {
		return INSTANCE;
	}
}
