/*
 * Read-only holder of one content string.
 */
package app.cft.com.bean;

public class ResumeContentBean {

	private String content;

	public String getContent() {
		return content;
	}

}
