/*
 * Update-check result whose fields are public and read directly without accessors; callers check
 * updatetype to tell a forced update from an optional one.
 */
package com.bridetra.gamehall.netresponse;

/**
 * 升级检查的结果
 */
public class CheckUpdateResult extends BaseResult{
	
	public String description;		//		<description>本软件升级描述</description>
	public int updatetype;			//		<updatetype>强应用更新 0非强应用更新，1强应用更新</updatetype>
	public String apkversion;		//		<apkversion>版本号，格式由数字和。组成，如1.0.0</apkversion>
	public String apkurl;			//		<apkurl>下载新版本客户端的url地址</apkurl>
	public String apksize;			//		<apksize>安装包的大小，以M为单位</apksize>
	
}
