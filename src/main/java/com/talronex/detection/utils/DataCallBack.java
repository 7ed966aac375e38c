package com.talronex.detection.utils;

/**
 * Single result hook: data with its count, plus a status message and code.
 */
public interface DataCallBack
{
	/**
	 * 
	 * @param data
	 *            返回的具体数据
	 * @param counts
	 *            返回的数据数量
	 * @param msg
	 *            返回的状态信息
	 * @param code
	 *            返回的状态码
	 */
	public void dataCallBack(Object data, int counts, String msg, int code);
}
