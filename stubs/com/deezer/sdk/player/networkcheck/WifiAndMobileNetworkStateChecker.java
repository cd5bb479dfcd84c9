// Stand-in for the Deezer SDK's network checker: the stand-in player needs no network.
package com.deezer.sdk.player.networkcheck;

public class WifiAndMobileNetworkStateChecker {
}
