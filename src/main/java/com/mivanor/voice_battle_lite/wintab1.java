/*
 * Renames entries of the game's player list as two-person teams. A spinner lists getAllPlayers(),
 * two text fields hold teammate names, and the save button writes "name1 / name2" to the selected
 * entry through setExistName, then moves to the next entry or closes after the last. Picking an
 * entry resets both fields to the teammate placeholder strings. Done or Enter in the second field
 * writes the same way without moving on.
 */
package com.mivanor.voice_battle_lite;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

public class wintab1 extends Activity {
	private static ContextWrapper context;
	private Game game;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.winlay1);
		context = MainActivity.getContext();
		game = MainActivity.getGame();
		final Typeface font = MainActivity.getFont();
		final String teammate1 = context.getResources().getString(R.string.teammate1);
		final String teammate2 = context.getResources().getString(R.string.teammate2);
		Button backBtn = (Button) findViewById(R.id.backtomainW1);
		backBtn.setTypeface(font);
		backBtn.setLayoutParams(MainActivity.getParam());
		final EditText name1 = (EditText) findViewById(R.id.viewWinName1);
		final EditText name2 = (EditText) findViewById(R.id.viewWinName2);
		final Spinner winSpin = (Spinner) findViewById(R.id.spinwin);
		final ImageButton saveTeam = (ImageButton) findViewById(R.id.saveTeam);
		TextView viewWinnerW1 = (TextView) findViewById(R.id.setWinTitle);
		viewWinnerW1.setTypeface(font);
		name1.setTypeface(font);
		name2.setTypeface(font);
		name1.setText(teammate1);
		name2.setText(teammate2);
		final ScaleAnimation scaleView = MainActivity.getScaleView();
		ArrayAdapter<String> spinWinAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, game.getAllPlayers()){

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView v =(TextView) super.getView(position, convertView, parent);
				v.setTypeface(font);
				// Half of MainActivity's font size, in the scaled-pixel unit that
				// setTextSize(float) uses; dropdown rows instead use a fixed 45 dip.
				v.setTextSize(MainActivity.getFontSize()/2.0F);
				v.setTextColor(Color.BLUE);
				v.setGravity(Gravity.CENTER);
				return v;
			}
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				TextView v = (TextView) super.getDropDownView(position, convertView, parent);
				v.setTypeface(font);
				v.setGravity(Gravity.CENTER);
				v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 45);
				return v;
			}

		};
		spinWinAdapter.setNotifyOnChange(true);
		spinWinAdapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		winSpin.setAdapter(spinWinAdapter);

		// Also fires when saveTeam moves the selection, so each new entry starts from the
		// placeholders.
		winSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				name1.setText(teammate1);
				name2.setText(teammate2);

			}
			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
		name1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the placeholder on tap; each tap installs a fresh listener, replacing the
				// earlier one.
				name1.setText("");
				name1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					String text="";
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						// On Next, an empty field gets "player 1"; returning false leaves the
						// action unhandled, so the keyboard's default Next handling still runs.
						if (actionId == EditorInfo.IME_ACTION_NEXT) {	
							if(name1.getText()!= null && !name1.getText().toString().isEmpty())
								text = name1.getText().toString();
							else text = "player 1";
							name1.setText(text);
							text = name1.getText().toString()+" / "+
									name2.getText().toString();
						}
						return false;
					}
				});
			}
		});

		name2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				name2.setText("");
				name2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					String text="";
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						boolean handled = false;
						if (actionId == EditorInfo.IME_ACTION_DONE
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {	
							// If the second field is empty the stored name is "player 1 / player
							// 2", whatever the first field holds.
							if(name2.getText()!= null && !name2.getText().toString().isEmpty())
								text = name1.getText().toString()+" / "+
									name2.getText().toString();
							else text = "player 1 / player 2";
							// The spinner position is the index into getAllPlayers(), the list the
							// adapter was built from.
							game.setExistName(winSpin.getSelectedItemPosition(), text);
							handled = false;
						}
						return handled;
					}
				});
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				wintab1.this.finish();
			}
		});
		saveTeam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveTeam.startAnimation(scaleView);
				String text = name1.getText().toString() + " / " +
						name2.getText().toString();
				game.setExistName(winSpin.getSelectedItemPosition(), text);
				// With three entries, position 0 moves to 1 and position 2 closes the screen; with
				// no entries the position is -1, equal to count-1, so it closes too.
				if(winSpin.getSelectedItemPosition()== winSpin.getCount()-1)
					wintab1.this.finish();
				else if(winSpin.getSelectedItemPosition()<winSpin.getCount())
					winSpin.setSelection(winSpin.getSelectedItemPosition()+ 1);
			}
		});
	}
}
