/*
 * Carries one request's outcome from the worker thread to NetMessageHandler: its type and request
 * id, plus a decoded result on success or an error code and text on failure.
 */
package com.bridetra.gamehall.net;

import com.bridetra.gamehall.netresponse.BaseResult;

/**
 * What a request's worker tells NetMessageHandler: the outcome of the request with this id.
 */
public final class NetMessage {

	public enum NetMessageType {
		NetSuccess, NetFailure, NetDownloadling, NetDownloadSuccess, NetDownloadFailure, NetCancel
	}

	private final NetMessageType messageType;
	private final int requestId;
	private BaseResult result;
	private int errorCode;
	private String errorMessage;
	private long downloadedSize;
	private long totalSize;

	/**
	 * Type and id are final and set here; the other two constructors chain to this one.
	 */
	NetMessage(NetMessageType messageType, int requestId) {
		this.messageType = messageType;
		this.requestId = requestId;
	}

	/**
	 * The success form; its type is always NetSuccess.
	 */
	NetMessage(int requestId, BaseResult result) {
		this(NetMessageType.NetSuccess, requestId);
		this.result = result;
	}

	/**
	 * The error form; result stays null, and the type is whatever the caller passes.
	 */
	NetMessage(NetMessageType messageType, int requestId, int errorCode, String errorMessage) {
		this(messageType, requestId);
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public NetMessageType getMessageType() {
		return messageType;
	}

	public int getRequestId() {
		return requestId;
	}

	public BaseResult getResult() {
		return result;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	public long getTotalSize() {
		return totalSize;
	}
}
