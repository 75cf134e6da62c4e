/*
 * Serializable wrapper around one goodness string, used as the item type of FHomeBean's goodness
 * list.
 */
package app.cft.com.bean;

import java.io.Serializable;

public class FHomeGooDBean implements Serializable{

	private String goodness;

	public String getGoodness() {
		return goodness;
	}

	public void setGoodness(String goodness) {
		this.goodness = goodness;
	}
	
}
