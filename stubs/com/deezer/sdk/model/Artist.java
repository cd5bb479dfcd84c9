// Stand-in for the Deezer SDK's Artist: only what this app reads.
package com.deezer.sdk.model;

public class Artist {
	private final String name;

	public Artist(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
