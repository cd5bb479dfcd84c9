// Stand-in for the Deezer SDK's exception.
package com.deezer.sdk.player.exception;

public class TooManyPlayersExceptions extends Exception {
	private static final long serialVersionUID = 1L;
}
