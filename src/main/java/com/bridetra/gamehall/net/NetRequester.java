package com.bridetra.gamehall.net;

/**
 *	启动网络请求接口
 */
public interface NetRequester {
	
	/**
	 * 	启动网络请求
	 * @param url  	所请求的URL地址
	 * @param method	请求方法
	 * @param params	请求所需参数
	 * @param listener	请求监听者
	 * @return	请求的ID
	 */
	public int startRequest(String url, int method, String params, INetListener listener);
	
	/**
	 * 取消对应ID的网络请求
	 * @param id 请求对应的ID编号，通过startRequest()方法返回的ID
	 */
	public void cancelRequest(int id);
}
