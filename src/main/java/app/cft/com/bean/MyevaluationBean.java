/*
 * Read-only id and content pair for one entry, both strings.
 */
package app.cft.com.bean;

public class MyevaluationBean {

	private String id;
	private String content;

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

}
