// Stand-in for the Deezer SDK's Track: only what this app reads.
package com.deezer.sdk.model;

public class Track {
	private final long id;
	private final String title;
	private final Artist artist;

	public Track(long id, String title, Artist artist) {
		this.id = id;
		this.title = title;
		this.artist = artist;
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public Artist getArtist() {
		return artist;
	}
}
