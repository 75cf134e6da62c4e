/*
 * Holds one goodness string and is the item type of F_All_ResumeTwoBean's goodness list.
 */
package app.cft.com.bean;

public class F_All_ResumeGoodBean{

	private String goodness;

	public String getGoodness() {
		return goodness;
	}

	public void setGoodness(String goodness) {
		this.goodness = goodness;
	}
	
}
