/*
 * Holds three strings, function, functions and moneys, as F_All_ResumeTwoBean's inte part.
 */
package app.cft.com.bean;

public class F_All_ResumeInteBean{

	private String function;
	private String functions;
	private String moneys;

	public String getFunctions() {
		return functions;
	}

	public void setFunctions(String functions) {
		this.functions = functions;
	}

	/**
	 * The money accessors read and write the field moneys, so the property name and the field name
	 * differ.
	 */
	public String getMoney() {
		return moneys;
	}

	public void setMoney(String money) {
		this.moneys = money;
	}

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

}
