/*
 * Mutable id and money pair with setters; money is kept as a string, not a number.
 */
package app.cft.com.bean;

public class MoneyBean {

	private String id;
	private String money;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

}
