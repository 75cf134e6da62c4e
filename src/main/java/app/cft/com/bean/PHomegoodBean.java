/*
 * Serializable holder of one goodness string, the item type of PWorkdataBean's good list.
 */
package app.cft.com.bean;

import java.io.Serializable;

public class PHomegoodBean implements Serializable{

	private String goodness;

	public String getGoodness() {
		return goodness;
	}

	public void setGoodness(String goodness) {
		this.goodness = goodness;
	}
	
}
