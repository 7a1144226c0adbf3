/*
 * Wraps a DefaultHttpClient that sends one fixed User-Agent on every request; create builds a
 * fresh client and execute sends GETs through it.
 */
package com.bridetra.gamehall.download.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

/**
 * One HTTP client per request of a download; release() shuts it and its connection down.
 */
public class DownloadHttpClient {
	private final DefaultHttpClient client = new DefaultHttpClient();

	private DownloadHttpClient(String userAgent) {
		HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
	}

	public static DownloadHttpClient create(String userAgent) {
		return new DownloadHttpClient(userAgent);
	}

	public HttpResponse execute(HttpGet request) throws IOException {
		return client.execute(request);
	}

	/**
	 * Closes the client's connections, so a response stream still being read fails after this, and
	 * the client cannot be reused.
	 */
	public void release() {
		client.getConnectionManager().shutdown();
	}
}
