// Stand-in for the Deezer SDK's request listener: the three calls that the app answers.
package com.deezer.sdk.network.request.event;

public interface JsonRequestListener {

	void onResult(Object result, Object requestId);

	void onUnparsedResult(String requestResponse, Object requestId);

	void onException(Exception e, Object requestId);
}
