/*
 * Read-only holder of one account entry's id, mobile number and department, all kept as strings.
 */
package app.cft.com.bean;

public class AcconManageBean {

	private String id;
	private String mobile;
	private String department;

	public String getId() {
		return id;
	}

	public String getMobile() {
		return mobile;
	}

	public String getDepartment() {
		return department;
	}

}
