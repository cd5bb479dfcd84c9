/*
 * Lists saved games in yellow text, each as its name followed by its winners and their points. It
 * loads the list through MainActivity's GameHistory, appends MainActivity's last game at the end,
 * and then builds rows for every entry except that last one, so row positions match indices in
 * gameList. Tapping a row stores that Game in MainActivity.game and opens wintab2. The clear
 * button deletes the history file and empties the list.
 */
package com.mivanor.voice_battle_lite;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class HistoryClass extends Activity {

	private GameHistory gameHistory;
	private ArrayList<Game> gameList;
	private ArrayList<String> gameListString;
	private ArrayAdapter<String> itemsAdapter;
	private static ContextWrapper context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.history);

		context=MainActivity.getContext();
		String points = context.getResources().getString(R.string.points);

		Button backToMain = (Button) findViewById(R.id.backtomain);
		Button clearHistory = (Button) findViewById(R.id.clearh);
		final ListView listView1 = (ListView) findViewById(R.id.listView1);
		backToMain.setLayoutParams(MainActivity.getParam());
		clearHistory.setLayoutParams(MainActivity.getParam());
		Typeface font = MainActivity.getFont();
		backToMain.setTypeface(font);
		clearHistory.setTypeface(font);
		gameHistory = MainActivity.getGameHistory();
		gameList = gameHistory.loadGameHistory();
		gameList.add(MainActivity.getLastGame());

		gameListString = new ArrayList<String>();
		
		if (gameList != null) {
			for (int i = 0; i < gameList.size()-1; i++) {
				String winners ="";
				// Every saved game must have a non-null winner list, or this loop throws. Each
				// winner is put in front of the text built so far, so winners [A 5, B 5] show "B 5
				// : points" above "A 5 : points".
				for (Player pl : gameList.get(i).getWinner()){
					 winners=pl.getPlayerName() + " " + pl.getPlayerPoints()+" : "+points +" "+"\n"+winners;
				}

				gameListString.add(gameList.get(i).getGameName()+"\n" + winners+ "\n");
			}

			itemsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, gameListString){
			      @Override
			      public View getView(int position, View convertView, ViewGroup parent) {
			        View view = super.getView(position, convertView, parent);
			          TextView text = (TextView) view.findViewById(android.R.id.text1);    
			                text.setTextColor(Color.YELLOW);   
			          return view;
			        }
			      };

			listView1.setTextFilterEnabled(true);
			listView1.setAdapter(itemsAdapter);
			listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int pos,long id) {
				// pos can index gameList directly because rows are built in gameList order
				// starting at index 0.
				MainActivity.game = gameList.get(pos);
				Intent myIntent = new Intent(
				getApplicationContext(),
						wintab2.class);
				startActivity(myIntent);}	
				});
			}

		backToMain.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					finish();
				}
			});

		clearHistory.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				gameHistory.deleteFile();
				// Only the adapter is cleared. gameList keeps its games, but with no rows left
				// there is nothing to tap.
				itemsAdapter.clear();
				listView1.clearTextFilter();	
			}
		});
	}
}
