/*
 * Read-only id and name pair for one city, both strings.
 */
package app.cft.com.bean;

public class CityBean {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
