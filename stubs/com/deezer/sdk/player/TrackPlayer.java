// Stand-in for the Deezer SDK's streaming player: there is no Deezer server here, so it keeps its
// state and the track asked for, and plays nothing.
package com.deezer.sdk.player;

import android.app.Application;

import com.deezer.sdk.network.connect.DeezerConnect;
import com.deezer.sdk.network.request.event.DeezerError;
import com.deezer.sdk.player.event.PlayerState;
import com.deezer.sdk.player.exception.TooManyPlayersExceptions;
import com.deezer.sdk.player.networkcheck.WifiAndMobileNetworkStateChecker;

public class TrackPlayer {
	private PlayerState state = PlayerState.STOPPED;
	private long trackId;

	/**
	 * Never throws the declared exceptions, though the SDK player can.
	 */
	public TrackPlayer(Application application, DeezerConnect connect,
			WifiAndMobileNetworkStateChecker checker) throws TooManyPlayersExceptions, DeezerError {
	}

	public void playTrack(long trackId) {
		this.trackId = trackId;
		state = PlayerState.PLAYING;
	}

	public void stop() {
		state = PlayerState.STOPPED;
	}

	public PlayerState getPlayerState() {
		return state;
	}

	public long getTrackId() {
		return trackId;
	}
}
