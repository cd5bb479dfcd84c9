// Stand-in for the Deezer SDK's Playlist: only what this app reads.
package com.deezer.sdk.model;

import java.util.List;

public class Playlist {
	private final List<Track> tracks;

	public Playlist(List<Track> tracks) {
		this.tracks = tracks;
	}

	public List<Track> getTracks() {
		return tracks;
	}
}
