/*
 * Wraps a single FirmUserNumberBean, with no status field.
 */
package app.cft.com.bean;

public class FirmUserNumberHeadBean {

	private FirmUserNumberBean data;

	public FirmUserNumberBean getData() {
		return data;
	}

}
