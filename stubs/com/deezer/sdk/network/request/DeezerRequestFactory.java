// Stand-in for the Deezer SDK's request factory: only the playlist request.
package com.deezer.sdk.network.request;

public class DeezerRequestFactory {

	public static DeezerRequest requestPlaylist(long playlistId) {
		return new DeezerRequest(playlistId);
	}
}
