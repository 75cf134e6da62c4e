/*
 * Holds five private strings, c0 to c4, and declares no methods.
 */
package app.cft.com.bean;

public class QuestionBean {

	private String c0;
	private String c1;
	private String c2;
	private String c3;
	private String c4;

}
