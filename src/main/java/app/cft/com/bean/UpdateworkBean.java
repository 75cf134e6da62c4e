/*
 * Serializable read-only record. Most values come as a text and its id side by side: names and
 * namesid, city and cityid, money and moneyid, edu and eduid, exp and expid. jobname, job and
 * descs have no id partner. Nothing ties the two halves of a pair together, so one can be set
 * while the other is null, and a changed text needs its id changed too.
 */
package app.cft.com.bean;

import java.io.Serializable;

public class UpdateworkBean implements Serializable {

	private String id;
	private String names;
	private String namesid;
	private String jobname;
	private String city;
	private String cityid;
	private String money;
	private String moneyid;
	private String job;
	private String edu;
	private String eduid;
	private String exp;
	private String expid;
	private String descs;

	public String getId() {
		return id;
	}

	public String getNames() {
		return names;
	}

	public String getNamesid() {
		return namesid;
	}

	public String getJobname() {
		return jobname;
	}

	public String getCity() {
		return city;
	}

	public String getCityid() {
		return cityid;
	}

	public String getMoney() {
		return money;
	}

	public String getMoneyid() {
		return moneyid;
	}

	public String getJob() {
		return job;
	}

	public String getEdu() {
		return edu;
	}

	public String getEduid() {
		return eduid;
	}

	public String getExp() {
		return exp;
	}

	public String getExpid() {
		return expid;
	}

	public String getDescs() {
		return descs;
	}

}
