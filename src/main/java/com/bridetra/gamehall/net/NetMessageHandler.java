/*
 * Runs on the given Looper and turns NetMessage results into INetListener callbacks. handleMessage
 * dispatches on the message type, and each handler looks up the entry for the message's request ID
 * in the shared NetRequestMap, returning silently when none exists, as after the entry was
 * removed. Terminal outcomes (success, failure, download success or failure, cancel) remove the
 * entry after notifying, so a later message with the same ID finds nothing. Download progress
 * leaves the entry in place, so repeated progress messages keep reaching the listener. Cancel
 * removes the entry without any callback.
 */
package com.bridetra.gamehall.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bridetra.gamehall.netresponse.BaseResult;

import java.util.Map;

/**
 *	请求结果消息的响应处理
 */
final class NetMessageHandler extends Handler {
	
	/**
	 * Shared with the requester side; entries are found here by request ID and removed once a
	 * request ends.
	 */
	private final NetRequestMap requestMap;
	
	/*
	 *	构造函数：需要引用请求处理的Map，和处理所对应的looper
	 */
	public NetMessageHandler(NetRequestMap map, Looper looper){
		
		//初始化参数
		super(looper);
		requestMap = map;
	}
	
	/*
	 *	处理结果消息，根据不同的消息类型来进行相关的处理
	 */
	@Override
	public void handleMessage(Message message){

		/*
		 *	如果不是NetMessage类型，直接返回
		 */
		if(!message.obj.getClass().equals(NetMessage.class)){
			// The check compares exact classes, so a subclass of NetMessage is ignored too.
			return;
		}
		
		/*
		 *	获取消息对象，根据不同的消息，进行相关的处理
		 */
		NetMessage netmessage = (NetMessage)message.obj;
		NetMessage.NetMessageType netmsgtype = netmessage.getMessageType();
		switch(netmsgtype){
		case NetSuccess :
			handleSuccess(netmessage);
			break;
		case NetFailure :
			handleFailure(netmessage);
			break;
		case NetDownloadling :
			handleDownloading(netmessage);
			break;
		case NetDownloadSuccess :
			handleDownloadSuccess(netmessage);
			break;
		case NetDownloadFailure :
			handleDownloadFailure(netmessage);
			break;
		case NetCancel :
			handleCancel(netmessage);
			break;
		// Message types not listed above are dropped and the map is left untouched.
		default :
			break;
		}
		
	}
	
	/*
	 *	处理成功消息
	 */
	private void handleSuccess(NetMessage message){
		
		/*
		 *	获取消息ID，根据消息ID找到对应的请求对象和对应的监听者
		 */
		int requestID = message.getRequestId();
		Map.Entry<NetRequestKey, INetListener> requestentry = requestMap.getEntry(requestID);
		if(requestentry == null){
			/*
			 *	没有找到相关的请求，直接返回
			 */
			return;
		}
		
		/*
		 *	获取请求对象的监听者，请求对象
		 */
		INetListener listener = requestentry.getValue();
		NetRequestKey requestKey = requestentry.getKey();
		// Listeners here get the key's hashCode as the ID, while the other handlers pass
		// message.getRequestId().
		int id = requestentry.getKey().hashCode();
		
		/*
		 *	产生传输的结果对象到监听函数中
		 */
		BaseResult result = message.getResult();
		// With no result object the error code and text come from the message itself; otherwise
		// they come from the parsed result.
		if(result == null){
			/*
			 *	如果请求失败 ，调用Http失败监听函数
			 */
			int errorcode = message.getErrorCode();
			String errormsg = message.getErrorMessage();
			listener.onFailure(requestKey.getUrl(), id, errorcode, errormsg);
		}else{
			/*
			 *	如果请求成功，判断请求是否成功还是失败，相应调用成功监听和失败监听函数
			 */
			int errorcode = result.getErrorcode();
			String errormsg = result.getErrormsg();
			// Only errorcode 0 counts as success; any other value, such as 5, goes to onFailure
			// with the result's errormsg even though a result arrived.
			if(errorcode == 0){
				listener.onSuccess(requestKey.getUrl(), result, id);
			}else{
				listener.onFailure(requestKey.getUrl(), id, errorcode, errormsg);
			}
		}

		/*
		 *	删除请求对象
		 */
		NetRequestMap.removeRequest(requestMap, requestentry.getKey());
	}
	
	/*
	 *	处理失败消息
	 */
	private void handleFailure(NetMessage message){
		
		/*
		 *	获取消息ID，根据消息ID找到对应的请求对象和对应的监听者
		 */
		int requestID = message.getRequestId();
		Map.Entry<NetRequestKey, INetListener> requestentry = requestMap.getEntry(requestID);
		if(requestentry == null){
			/*
			 *	没有找到相关的请求，直接返回
			 */
			return;
		}
		
		/*
		 *	获取请求对象的监听者，并调用失败监听函数
		 */
		INetListener listener = requestentry.getValue();
		listener.onFailure(requestentry.getKey().getUrl(), requestID, message.getErrorCode(), message.getErrorMessage());
		
		/*
		 *	删除请求对象
		 */
		NetRequestMap.removeRequest(requestMap, requestentry.getKey());
		
	}
	
	/*
	 *	处理下载失败消息
	 */
	private void handleDownloadFailure(NetMessage message){

		/*
		 *	获取消息ID，根据消息ID找到对应的请求对象和对应的监听者
		 */
		int requestID = message.getRequestId();
		Map.Entry<NetRequestKey, INetListener> requestentry = requestMap.getEntry(requestID);
		if(requestentry == null){
			/*
			 *	没有找到相关的请求，直接返回
			 */
			return;
		}
		
		/*
		 *	获取请求对象的监听者，并调用下载状态的监听函数
		 */
		INetListener listener = requestentry.getValue();
		// Download errors are reported through onDownloadStatus with EDlsDownLoadErr, not through
		// onFailure.
		listener.onDownloadStatus(INetListener.DownLoadStatus.EDlsDownLoadErr,requestID);
		
		/*
		 *	删除请求对象
		 */
		NetRequestMap.removeRequest(requestMap, requestentry.getKey());
		
	}
	
	/*
	 *	处理下载中的信息
	 */
	private void handleDownloading(NetMessage message){
		/*
		 *	获取消息ID，根据消息ID找到对应的请求对象和对应的监听者
		 */
		int requestID = message.getRequestId();
		Map.Entry<NetRequestKey, INetListener> requestentry = requestMap.getEntry(requestID);
		if(requestentry == null){
			/*
			 *	没有找到相关的请求，直接返回
			 */
			return;
		}
		
		/*
		 *	获取请求对象的监听者，并调用下载状态的监听函数
		 */
		INetListener listener = requestentry.getValue();
		// Both sizes are passed on as the message holds them; no percentage is computed here.
		listener.onDownloading(message.getDownloadedSize(), message.getTotalSize(), requestID);
	}
	
	/*
	 *	处理下载完成的消息
	 */
	private void handleDownloadSuccess(NetMessage message) {


		/*
		 *	获取消息ID，根据消息ID找到对应的请求对象和对应的监听者
		 */
		int requestID = message.getRequestId();
		Map.Entry<NetRequestKey, INetListener> requestentry = requestMap.getEntry(requestID);
		if(requestentry == null){
			/*
			 *	没有找到相关的请求，直接返回
			 */
			return;
		}
		
		/*
		 *	获取请求对象的监听者，并调用下载状态的监听函数
		 */
		INetListener listener = requestentry.getValue();
		listener.onDownloadStatus(INetListener.DownLoadStatus.EDlsDownLoadComplete,requestID);
		
		/*
		 *	删除请求对象
		 */
		NetRequestMap.removeRequest(requestMap, requestentry.getKey());

	}

	/*
	 *	处理取消下载信息
	 */
	private void handleCancel(NetMessage message){

		/*
		 *	获取消息ID，根据消息ID找到对应的请求对象和对应的监听者
		 */
		int requestID = message.getRequestId();
		Map.Entry<NetRequestKey, INetListener> requestentry = requestMap.getEntry(requestID);
		if(requestentry == null){
			/*
			 *	没有找到相关的请求，直接返回
			 */
			return;
		}
		
		
		/*
		 *	删除请求对象
		 */
		NetRequestMap.removeRequest(requestMap, requestentry.getKey());
		
		
	}
}
