/*
 * Read-only id, sid and company_name strings for one entry.
 */
package app.cft.com.bean;

public class ShiledBean {

	private String id;
	private String sid;
	private String company_name;

	public String getId() {
		return id;
	}

	public String getSid() {
		return sid;
	}

	public String getCompany_name() {
		return company_name;
	}

}
