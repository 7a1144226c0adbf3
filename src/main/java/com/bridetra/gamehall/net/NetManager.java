/*
 * Lazily builds a single NetManager under a static lock and hands out its NetRequestMap as the
 * NetRequester, so every caller shares one request map.
 */
package com.bridetra.gamehall.net;

/**
 * 网络管理器，负责获取底层的网络访问接口
 */
public class NetManager {

	private static final Object lock = new Object();
	private static NetManager instance = null;
	
	private NetRequestMap requestMap = null;
	
	
	/**
	 * 网络管理器的构造函数，负责创建底层网络访问
	 */
	private NetManager(){
		/*
		 * 初始化网络处理模块
		 */
		requestMap = new NetRequestMap();
	}
	
	/**
	 * 
	 * @return 	网络请求访问接口
	 */
	public static NetRequester getRequester(){
		return NetManager.getInstance().requestMap;
	}
	
	/*
	 * 获取网络管理器的单实例
	 */
	private static NetManager getInstance(){
		
		// The lock makes concurrent first calls create only one instance.
		synchronized(lock){
			if(instance == null){
				instance = new NetManager();
			}
		}
		
		return instance;
	}
	
}
