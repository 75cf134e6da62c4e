/*
 * Read-only id, goodness and status strings for one entry; status is text here, not an int.
 */
package app.cft.com.bean;

public class AdvantageBean {

	private String id;
	private String goodness;
	private String status;

	public String getId() {
		return id;
	}

	public String getGoodness() {
		return goodness;
	}

	public String getStatus() {
		return status;
	}

}
