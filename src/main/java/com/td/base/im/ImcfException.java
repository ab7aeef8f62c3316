package com.td.base.im;

/**
 * Checked exception thrown by ImcfClient.connect(). It wraps low-level failures such as a login
 * timeout.
 */
public class ImcfException extends Exception {

	private static final long serialVersionUID = -1212138267801346325L;

	public ImcfException() {
		super();
	}

	/**
	 * 构造方法
	 * 
	 * @param message
	 */
	public ImcfException(String message) {
		super(message);
	}

	/**
	 * 构造方法
	 * 
	 * @param message
	 * @param cause
	 */
	public ImcfException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * 构造方法
	 * 
	 * @param cause
	 */
	public ImcfException(Throwable cause) {
		super(cause);
	}
}
