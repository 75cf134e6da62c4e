/*
 * Mutable id and seniority pair with setters, so callers can build or change one directly.
 */
package app.cft.com.bean;

public class ExpBean {

	private String id;
	private String seniority;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSeniority() {
		return seniority;
	}

	public void setSeniority(String seniority) {
		this.seniority = seniority;
	}

}
