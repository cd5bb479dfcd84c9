// Stand-in for the Deezer SDK's player states: those that the stand-in player takes.
package com.deezer.sdk.player.event;

public enum PlayerState {
	PLAYING, STOPPED
}
