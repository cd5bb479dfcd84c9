/*
 * Lists every player of the current game as two rows, name with points and then that player's win
 * words joined by spaces, all in yellow; the back button closes the screen.
 */
package com.mivanor.voice_battle_lite;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class wintab2 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.winlay2);
		final Button backToMain = (Button) findViewById(R.id.backtomain);
		final ListView listResult = (ListView) findViewById(R.id.listResult);
		ContextWrapper context = MainActivity.getContext();
		String points = context.getResources().getString(R.string.points);
		Typeface font = MainActivity.getFont();
		backToMain.setTypeface(font);
		backToMain.setLayoutParams(MainActivity.getParam());
		Game game = MainActivity.getGame();
		ArrayList<Player> listPlayers = game.getGameMap();
		ArrayList<String> listPlayersStr = new ArrayList<String>();
		// Rows alternate per player, so three players give six rows, with headers at even
		// positions and word lists at odd ones.
		for(int i = 0; i< listPlayers.size(); i++)
		{
			listPlayersStr.add(listPlayers.get(i).getPlayerName()+ "  "+
			listPlayers.get(i).getPlayerPoints()+" : "+points );
			StringBuilder s = new StringBuilder();
			for (String str : listPlayers.get(i).getListWinWords())
				s.append(str).append(" ");
			listPlayersStr.add(s.toString());
		}

		final ArrayAdapter<String> itemsAdapter =   
		new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listPlayersStr){
			@Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // text1 is the TextView inside simple_list_item_1; recoloring on every getView
                // also covers recycled rows.
                TextView textView = (TextView) view.findViewById(android.R.id.text1);
                textView.setTextColor(Color.YELLOW);
                return view;
            }
		};
		listResult.setTextFilterEnabled(true);
		listResult.setAdapter(itemsAdapter);
		backToMain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wintab2.this.finish();
			}
		});
	}
}
