// Stand-in for the Deezer SDK's error.
package com.deezer.sdk.network.request.event;

public class DeezerError extends Exception {
	private static final long serialVersionUID = 1L;
}
