/*
 * Wraps a single ImBean, with no status field.
 */
package app.cft.com.bean;

public class ImHeadBean {

	private ImBean data;

	public ImBean getData() {
		return data;
	}

}
