/*
 * Removes every U+FEFF byte order mark from a string, wherever it occurs, not only a leading one.
 */
package app.cft.com.tool;

public class Deletenull {
	// 去掉字节顺序标记(BOM)
	public static String delet(String str){
		return str.replaceAll("\ufeff", "");
	}
}
