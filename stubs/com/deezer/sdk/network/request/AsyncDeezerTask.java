// Stand-in for the Deezer SDK's request task: there is no Deezer server here, so the playlist is
// read off the main thread from <id>.json, in the shape of Deezer's web API, in the folder that the
// system property deezer.playlists names; the listener is called on the main thread.
package com.deezer.sdk.network.request;

import android.os.AsyncTask;

import com.deezer.sdk.model.Artist;
import com.deezer.sdk.model.Playlist;
import com.deezer.sdk.model.Track;
import com.deezer.sdk.network.connect.DeezerConnect;
import com.deezer.sdk.network.request.event.JsonRequestListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class AsyncDeezerTask extends AsyncTask<DeezerRequest, Void, Object> {
	private final JsonRequestListener listener;
	private DeezerRequest request;

	/**
	 * The connection is ignored, whereas the SDK task sends its requests through it.
	 */
	public AsyncDeezerTask(DeezerConnect connect, JsonRequestListener listener) {
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(DeezerRequest... requests) {
		request = requests[0];
		File file = new File(System.getProperty("deezer.playlists", "stubs/playlists"),
				request.getPlaylistId() + ".json");
		try {
			JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			JSONArray data = json.getJSONObject("tracks").getJSONArray("data");
			List<Track> tracks = new ArrayList<Track>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject track = data.getJSONObject(i);
				tracks.add(new Track(track.getLong("id"), track.getString("title"),
						new Artist(track.getJSONObject("artist").getString("name"))));
			}
			return new Playlist(tracks);
		} catch (Exception e) {
			return e;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if (result instanceof Exception)
			listener.onException((Exception) result, request);
		else
			listener.onResult(result, request);
	}
}
