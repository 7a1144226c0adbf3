/*
 * Keeps one lazily created RequestManager that holds a RequestBuilder and a ResponseParser2.
 * Callers reach the builder only through the static getRequestBuilder, which creates the holder on
 * first use.
 */
package com.bridetra.gamehall.netparser;

public class RequestManager {

	private static RequestManager instance = null;
	private RequestBuilder builder = null;
	private ResponseParser2 decoder = null;

	private RequestManager() {
		builder = new RequestBuilder();
		decoder = new ResponseParser2();
	}

	public static RequestBuilder getRequestBuilder() {

		return getInstance().getBuilder();
	}

	/**
	 * Synchronized so that two first calls racing on separate threads cannot each create an
	 * instance.
	 */
	private static synchronized RequestManager getInstance() {
		if (null == instance) {
			instance = new RequestManager();
		}

		return instance;
	}

	private RequestBuilder getBuilder() {

		return builder;
	}
}
