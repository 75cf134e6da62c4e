/*
 * Read-only profile summary: readumecount, sendoutcount and goodcount, which are counts kept as
 * strings, plus name, function, mobile and thumb. The counts must be parsed before any arithmetic,
 * and a missing count stays null rather than zero.
 */
package app.cft.com.bean;

public class PUserBean {

	private String readumecount;
	private String sendoutcount;
	private String goodcount;
	private String name;
	private String function;
	private String mobile;
	private String thumb;

	public String getReadumecount() {
		return readumecount;
	}

	public String getSendoutcount() {
		return sendoutcount;
	}

	public String getGoodcount() {
		return goodcount;
	}

	public String getName() {
		return name;
	}

	public String getFunction() {
		return function;
	}

	public String getMobile() {
		return mobile;
	}

	public String getThumb() {
		return thumb;
	}

}
