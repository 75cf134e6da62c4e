/*
 * Read-only name and thumb pair for one entry, both strings.
 */
package app.cft.com.bean;

public class ImBean {

	private String name;
	private String thumb;

	public String getName() {
		return name;
	}

	public String getThumb() {
		return thumb;
	}

}
