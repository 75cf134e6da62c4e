/*
 * Read-only id, compay_id, name, company_name, my_job, addtime and thumb strings for one entry. It
 * has the same shape as PReadBean, with compay_id in place of jid.
 */
package app.cft.com.bean;

public class SendBean {

	private String id;
	private String compay_id;
	private String name;
	private String company_name;
	private String my_job;
	private String addtime;
	private String thumb;

	public String getId() {
		return id;
	}

	public String getCompay_id() {
		return compay_id;
	}

	public String getName() {
		return name;
	}

	public String getCompany_name() {
		return company_name;
	}

	public String getMy_job() {
		return my_job;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getThumb() {
		return thumb;
	}

}
