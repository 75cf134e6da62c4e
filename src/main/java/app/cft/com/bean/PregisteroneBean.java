/*
 * Read-only id, rid and cid strings; LoginnowBean carries rid and cid as well.
 */
package app.cft.com.bean;

public class PregisteroneBean {

	private String id;
	private String rid;
	private String cid;

	public String getId() {
		return id;
	}

	public String getRid() {
		return rid;
	}

	public String getCid() {
		return cid;
	}

}
