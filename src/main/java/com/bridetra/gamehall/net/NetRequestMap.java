package com.bridetra.gamehall.net;

import android.os.Looper;

import com.bridetra.gamehall.netparser.ResponseParser;
import com.bridetra.gamehall.netresponse.BaseResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.AbstractMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds every running request with its listener. Each request is POSTed, its JSON body as sent, on
 * one worker thread, in the order started; the decoded reply goes as a NetMessage to the
 * NetMessageHandler, which calls the listener on the main looper.
 */
public class NetRequestMap implements NetRequester {

	private static final int TIMEOUT_MILLIS = 15000;
	/** Error code of a request that got no reply (no connection, timeout, HTTP error). */
	private static final int NETWORK_ERROR = -1;
	/** Error code of a reply that could not be decoded, as the parsers give it. */
	private static final int PARSE_ERROR = 1002;

	private final AtomicInteger nextRequestId = new AtomicInteger(1);
	private final Map<Integer, Map.Entry<NetRequestKey, INetListener>> requests = new ConcurrentHashMap<Integer, Map.Entry<NetRequestKey, INetListener>>();
	private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "NetRequestMap");
		thread.setDaemon(true);
		return thread;
	});
	private final NetMessageHandler handler = new NetMessageHandler(this, Looper.getMainLooper());

	@Override
	public int startRequest(String url, int method, String params, INetListener listener) {
		NetRequestKey key = new NetRequestKey(nextRequestId.getAndIncrement(), method);
		requests.put(key.hashCode(), new AbstractMap.SimpleImmutableEntry<NetRequestKey, INetListener>(key, listener));
		worker.execute(() -> send(exchange(url, key, params)));
		return key.hashCode();
	}

	@Override
	public void cancelRequest(int id) {
		// Dropped at once, so a reply already waiting on the main looper finds no listener.
		requests.remove(id);
		send(new NetMessage(NetMessage.NetMessageType.NetCancel, id));
	}

	public Map.Entry<NetRequestKey, INetListener> getEntry(int requestId) {
		return requests.get(requestId);
	}

	public static void removeRequest(NetRequestMap map, NetRequestKey key) {
		map.requests.remove(key.hashCode());
	}

	private void send(NetMessage message) {
		handler.sendMessage(handler.obtainMessage(0, message));
	}

	private NetMessage exchange(String url, NetRequestKey key, String params) {
		String body;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(params.getBytes("UTF-8"));
			}
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				connection.disconnect();
				return new NetMessage(NetMessage.NetMessageType.NetFailure, key.hashCode(), NETWORK_ERROR, "HTTP " + status);
			}
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int count; (count = in.read(buffer)) != -1;) {
					bytes.write(buffer, 0, count);
				}
				body = new String(bytes.toByteArray(), "UTF-8");
			}
		} catch (IOException e) {
			return new NetMessage(NetMessage.NetMessageType.NetFailure, key.hashCode(), NETWORK_ERROR, e.toString());
		}
		try {
			BaseResult result = ResponseParser.parseResponse(key.getUrl(), body);
			return result != null ? new NetMessage(key.hashCode(), result)
					: new NetMessage(NetMessage.NetMessageType.NetFailure, key.hashCode(), PARSE_ERROR, "no decoder for tag " + key.getUrl());
		} catch (Exception e) {
			return new NetMessage(NetMessage.NetMessageType.NetFailure, key.hashCode(), PARSE_ERROR, "Json Parser Error");
		}
	}
}
