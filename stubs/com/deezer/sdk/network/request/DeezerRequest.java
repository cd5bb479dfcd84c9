// Stand-in for the Deezer SDK's request: names the playlist to read.
package com.deezer.sdk.network.request;

public class DeezerRequest {
	private final long playlistId;

	DeezerRequest(long playlistId) {
		this.playlistId = playlistId;
	}

	public long getPlaylistId() {
		return playlistId;
	}
}
