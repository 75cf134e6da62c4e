/*
 * Read-only holder of one name string.
 */
package app.cft.com.bean;

public class PhomehotsearchBean {

	private String name;

	public String getName() {
		return name;
	}

}
