/*
 * Wraps a list of ArraylistBean, with no status field.
 */
package app.cft.com.bean;

import java.util.ArrayList;

public class QuestionHeadBean {

	private ArrayList<ArraylistBean> data;

	public ArrayList<ArraylistBean> getData() {
		return data;
	}

}
