package com.bridetra.gamehall.net;

/**
 * Names one running request: its id (the hashCode) and the tag it was started with.
 */
public final class NetRequestKey {

	private final int requestId;
	private final int tag;

	NetRequestKey(int requestId, int tag) {
		this.requestId = requestId;
		this.tag = tag;
	}

	/**
	 * The request tag (NetRequestManager passes it where startRequest names the method); every
	 * listener takes it as the tag.
	 */
	public int getUrl() {
		return tag;
	}

	@Override
	public int hashCode() {
		return requestId;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof NetRequestKey && ((NetRequestKey) other).requestId == requestId;
	}
}
