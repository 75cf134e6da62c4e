/*
 * Serializable holder of five strings used as F_SearchBean's inte part. It keeps singular and
 * plural forms as separate fields: function beside functions and money beside moneys.
 */
package app.cft.com.bean;

import java.io.Serializable;

public class F_SearchInteBean implements Serializable{

	private String function;
	/**
	 * money and moneys are independent, so setting one leaves the other null, and readers must
	 * know which one was filled.
	 */
	private String money;
	private String jobname;
	private String moneys;
	private String functions;

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getJobname() {
		return jobname;
	}

	public void setJobname(String jobname) {
		this.jobname = jobname;
	}

	public String getMoneys() {
		return moneys;
	}

	public void setMoneys(String moneys) {
		this.moneys = moneys;
	}

	public String getFunctions() {
		return functions;
	}

	public void setFunctions(String functions) {
		this.functions = functions;
	}

}
