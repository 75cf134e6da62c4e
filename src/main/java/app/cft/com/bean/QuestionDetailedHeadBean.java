/*
 * Wraps one QuestionDetailedTwoBean, with no status field.
 */
package app.cft.com.bean;

public class QuestionDetailedHeadBean {

	private QuestionDetailedTwoBean data;

	public QuestionDetailedTwoBean getData() {
		return data;
	}

}
