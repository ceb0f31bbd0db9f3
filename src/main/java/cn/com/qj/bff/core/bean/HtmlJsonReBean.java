/*
 * Carries the result of a write back to the page. The no-argument constructor means success,
 * because errorCode starts as "success". Failures pair ERRORCODE with a message.
 */
package cn.com.qj.bff.core.bean;

/**
 * <p>
 * 返回给页面的结果: 成功, 或错误码与错误信息
 * </p>
 */
public class HtmlJsonReBean {

	public static final String ERRORCODE = "error";

	private String errorCode = "success";

	private String msg;

	public HtmlJsonReBean() {
	}

	public HtmlJsonReBean(String errorCode, String msg) {
		this.errorCode = errorCode;
		this.msg = msg;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getMsg() {
		return msg;
	}
}
