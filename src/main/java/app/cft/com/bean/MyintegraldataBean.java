/*
 * Holds count and sum strings plus a jifen list of MyintegralBean. count is not derived from the
 * list's size, so the two must be set separately.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class MyintegraldataBean {

	private String count;
	private ArrayList<MyintegralBean> jifen;
	private String sum;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public ArrayList<MyintegralBean> getJifen() {
		return jifen;
	}

	public void setJifen(ArrayList<MyintegralBean> jifen) {
		this.jifen = jifen;
	}

	public String getSum() {
		return sum;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}
}
