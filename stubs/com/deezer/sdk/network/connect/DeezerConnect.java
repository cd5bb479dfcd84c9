// Stand-in for the Deezer SDK's connection: there is no Deezer server here, so it holds nothing.
package com.deezer.sdk.network.connect;

public class DeezerConnect {

	public DeezerConnect(String appId) {
	}
}
