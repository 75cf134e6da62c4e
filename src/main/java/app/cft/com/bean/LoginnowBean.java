/*
 * Read-only uid, rid, cid, register_type, thumb and token strings for a signed-in account. There
 * are no setters, and each value stays null until filled.
 */
package app.cft.com.bean;

public class LoginnowBean {

	private String uid;
	private String rid;
	private String cid;
	private String register_type;
	private String thumb;
	private String token;

	public String getUid() {
		return uid;
	}

	public String getRid() {
		return rid;
	}

	public String getCid() {
		return cid;
	}

	public String getRegister_type() {
		return register_type;
	}

	public String getThumb() {
		return thumb;
	}

	public String getToken() {
		return token;
	}

}
