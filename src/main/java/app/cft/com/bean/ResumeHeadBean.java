/*
 * Wraps one ResumeTwoBean, with no status field.
 */
package app.cft.com.bean;

public class ResumeHeadBean {

	private ResumeTwoBean data;

	public ResumeTwoBean getData() {
		return data;
	}

}
