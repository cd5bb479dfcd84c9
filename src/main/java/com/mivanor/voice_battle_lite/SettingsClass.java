/*
 * Shows a settings form with five number fields and a checkbox, filled from MainActivity's current
 * values, and lets the player apply or cancel. Pressing Done or Enter in a field, or pressing
 * Apply, runs set(). set() checks each field against its range, writes accepted numbers into
 * settingObj and puts the old value back when a number is rejected. Apply then hands settingObj to
 * the properties manager to be written to the config file, passes it to MainActivity and closes
 * the screen. Cancel closes the screen without that step.
 */
package com.mivanor.voice_battle_lite;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

public class SettingsClass extends Activity implements Serializable
{
	private static final long serialVersionUID = 1836943650988733309L;
	
	//check boxes
	private CheckBox useDeezer;

	
	/**
	 * Values read from MainActivity in onCreate. The try methods fall back to them, and restore
	 * them into a field when a typed number is rejected. They do not change while the screen is
	 * open.
	 */
	private int rounds;
	private int teams;
	private int chrono;
	private int points3sec;
	
	//buttons
	private Button btnOk;
	private Button btnCancel;
	
	//titles
	private TextView viewSettingsTitle;
	private TextView viewRoundsTitle;
	private TextView viewTeamsTitle;
	private TextView viewChronoTitle;
	private TextView view3secTitle;
	
	private TextView viewRoundsMin;
	private TextView viewTeamsMin;
	private TextView viewChronoMin;
	private TextView view3pointstext;
	private TextView deezerText;
	
	private EditText editRounds;
	private EditText editTeams;
	private EditText editChrono;
	private EditText edit3sec;
	private EditText editDeezPlayList;
	
	//edittext list
	private ArrayList<EditText> listEditText;
	/**
	 * Holds every label so one loop can give them the shared font and red color. This list is
	 * built at declaration, while listEditText is made in onCreate.
	 */
	private ArrayList<TextView> textViewList = new ArrayList<TextView>();

	//typeface
	private Typeface font;
	private ScaleAnimation scaleView;
	
	private SettingsObj settingObj;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.settings);
    	// settingObj is what the validators below write into; it comes from getConfig, or is the
    	// main screen's settings when the file cannot be read.
    	settingObj = MainActivity.getSettings().getConfig();
    	if (settingObj == null)
    		settingObj = MainActivity.getSettingsObj();
    	btnOk = (Button) findViewById(R.id.btnApply);
    	btnCancel = (Button) findViewById(R.id.btnCancel);

    	//get text views
    	viewSettingsTitle = (TextView) findViewById(R.id.settingsTitle);
    	textViewList.add(viewSettingsTitle);
    	viewRoundsTitle = (TextView) findViewById(R.id.viewRoundsTitle);
    	textViewList.add(viewRoundsTitle);
    	viewTeamsTitle = (TextView) findViewById(R.id.viewNbPlayersTitle);
    	textViewList.add(viewTeamsTitle);
    	viewChronoTitle = (TextView) findViewById(R.id.viewChronoTitle);
    	textViewList.add(viewChronoTitle);
    	viewRoundsMin = (TextView) findViewById(R.id.viewRoundsMin);
    	textViewList.add(viewRoundsMin);
    	viewTeamsMin = (TextView) findViewById(R.id.viewNbPlayersMin);
    	textViewList.add(viewTeamsMin);
    	viewChronoMin = (TextView) findViewById(R.id.viewChronoMin);
    	textViewList.add(viewChronoMin);
    	view3secTitle = (TextView) findViewById(R.id.view3pointsTitle);
    	textViewList.add(view3secTitle);
    	view3pointstext = (TextView) findViewById(R.id.view3pointstext);
    	textViewList.add(view3pointstext);
    	deezerText = (TextView) findViewById(R.id.playListText);
    	textViewList.add(deezerText);
    	
    	//set edittexts
    	listEditText = new ArrayList<EditText>();
    	editRounds =(EditText) findViewById(R.id.viewRounds);
    	listEditText.add(editRounds);
    	editTeams =(EditText) findViewById(R.id.viewNbPlayers);
    	listEditText.add(editTeams);
    	editChrono =(EditText) findViewById(R.id.viewChrono);
    	listEditText.add(editChrono);
    	edit3sec =(EditText) findViewById(R.id.view3points);
    	listEditText.add(edit3sec);
    	editDeezPlayList =(EditText) findViewById(R.id.deezerPlayListId);
    	listEditText.add(editDeezPlayList);
    	
    	for(EditText eText: listEditText)
    	{
    		eText.setTextColor(Color.BLUE);
    		eText.setTypeface(MainActivity.getFont());
    	}
    	// Each number is turned into text by concatenating with an empty string, because setText
    	// with a plain int would be read as a resource id.
    	editRounds.setText(MainActivity.getRounds() + "");
    	editTeams.setText(MainActivity.getTeams() + "");
    	editChrono.setText(MainActivity.getChrono() + "");
    	edit3sec.setText(MainActivity.getPoint3sec() + "");
    	editDeezPlayList.setText(MainActivity.getPlayListId() + "");
    	
    	rounds = MainActivity.getRounds();
    	teams = MainActivity.getTeams();
    	chrono = MainActivity.getChrono();
    	points3sec = MainActivity.getPoint3sec();
    	font = MainActivity.getFont();
    	
    	for(TextView v: textViewList)
    	{
    		v.setTypeface(font);
    		v.setTextColor(Color.RED);
    	}
    	
    	//get check boxes
    	useDeezer = (CheckBox) findViewById(R.id.useDeezerBox);
    	btnOk.setTypeface(font);
		btnCancel.setTypeface(font);
    	
    	scaleView = MainActivity.getScaleView();
    	btnOk.setLayoutParams(MainActivity.getParam());
		btnCancel.setLayoutParams(MainActivity.getParam());

		//check actions when clicking 
		okBtnAction();
		cancelBtnAction();
    	
    	//----------------------set on click listeners---------------------
    	//-----------------rounds-------------
    	editRounds.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{
				// A click empties the field and installs its editor listener, so Done or Enter
				// only runs set() once the field has been clicked. A later click replaces the
				// listener rather than adding another.
				editRounds.setText("");
				((TextView)v).setOnEditorActionListener(new TextView.OnEditorActionListener()
				{
				    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
				    {
				        // Done from the soft keyboard and Enter from a key both trigger set(),
				        // which checks all five fields, not only this one. Returning false leaves
				        // the event unconsumed, so the keyboard's default handling still runs.
				        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
				        {
				        	set();
				        }
				        return false;
				    }
				});
			}
    	});
    	//-----------------teams-------------
    	editTeams.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{
				editTeams.setText("");
				((TextView)v).setOnEditorActionListener(new TextView.OnEditorActionListener()
				{
				    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
				    {
				        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
				        {
				        	set();
				        }
				        return false;
				    }
				});
			}
    	});
    	//-----------------chrono-------------
    	editChrono.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{
				editChrono.setText("");
				((TextView)v).setOnEditorActionListener(new TextView.OnEditorActionListener()
				{
				    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
				    {
				        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
				        {
				        	set();
				        }
				        return false;
				    }
				});
			}
    	});
    	//-----------------3sec-------------
    	edit3sec.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{
				edit3sec.setText("");
				((TextView)v).setOnEditorActionListener(new TextView.OnEditorActionListener()
				{
				    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
				    {
				        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
				        {
				        	set();
				        }
				        return false;
				    }
				});
			}
    	});
    	//-----------------playlist-------------
    	editDeezPlayList.setOnClickListener(new OnClickListener()
    	{
			@Override
			public void onClick(View v)
			{
				editDeezPlayList.setText("");
				((TextView)v).setOnEditorActionListener(new TextView.OnEditorActionListener()
				{
				    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
				    {
				        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
				        {
				        	set();
				        }
				        return false;
				    }
				});
			}
    	});
    	
		//----------------set check boxes----------------
    	useDeezer.setTypeface(font);
    	// setChecked runs before the listener is attached, so the initial state triggers no write.
    	// Each later toggle writes straight into settingObj without going through set(), and
    	// reaches the file only when Apply calls setSettings.
    	useDeezer.setChecked(MainActivity.isUseDeezer());
		
    	useDeezer.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				settingObj.setUseDeezer(useDeezer.isChecked());
			}
		});
		
	}
	private void okBtnAction()
	{
		btnOk.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// set() runs before setSettings so the last typed values are checked and copied
				// into settingObj before it is saved.
				btnOk.startAnimation(scaleView);
				//check edittext values and set them
				set();
				//set settings here!!!
				setSettings();
			}
		});
	}
	
	private void cancelBtnAction()
	{
		btnCancel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Cancel skips setSettings, so nothing is written to the config file or passed to
				// setNewConfigValues here.
				btnCancel.startAnimation(scaleView);
				finish();
			}
		});
	}
	
	//try to set rounds
	private void tryRounds()
	{
		// x starts at the stored value, so unparsable text (empty, letters, too large for an int)
		// leaves x unchanged and that stored value is accepted again. Example: with 3 rounds,
		// typing 12 fails the 1 to 8 check and the field shows 3 again; typing 5 is shown as 5 and
		// stored in settingObj.
		int x = rounds;
		try
		{
			x = Integer.parseInt(editRounds.getText().toString());
		}
		catch(Exception e)
		{}
		// The range is 1 to 8 inclusive. The number is written back to the field and then parsed
		// from it again for settingObj, so a typed 05 shows as 5.
		if(x >= 1 && x <= 8)
		{
			editRounds.setText(x + "");
			settingObj.setRounds(Integer.parseInt(editRounds.getText().toString()));
		}
		else
		{
			editRounds.setText(rounds + "");
		}
	}
	
	//try to set teams
	private void tryTeams()
	{
		// Same pattern as tryRounds, with the range 2 to 8; a typed 1 brings back the previous
		// teams count.
		int x = teams;
		try
		{
			x = Integer.parseInt(editTeams.getText().toString());
		}
		catch(Exception e)
		{}
		if(x >= 2 && x <= 8)
		{
			editTeams.setText(x + "");
			settingObj.setTeams(Integer.parseInt(editTeams.getText().toString()));
		}
		else
		{
			editTeams.setText(teams + "");
		}
	}
	
	//try to set chrono
	private void tryChrono()
	{
		int x = chrono;
		try
		{
			x = Integer.parseInt(editChrono.getText().toString());
		}
		catch(Exception e)
		{}
		// The range is 10 to 600 inclusive; for example, 5 or 601 is rejected and the earlier
		// chrono value reappears.
		if(x >= 10 && x <= 600)
		{
			editChrono.setText(x + "");
			settingObj.setChrono(Integer.parseInt(editChrono.getText().toString()));
		}
		else
		{
			editChrono.setText(chrono + "");
		}
	}
	
	//try to set 3secpoints
	private void try3sec()
	{
		int x = points3sec;
		try
		{
			x = Integer.parseInt(edit3sec.getText().toString());
		}
		catch(Exception e)
		{}
		// Only 1 and 2 pass, matching the note on seconds3Point in SettingsObj.
		if(x >= 1 && x <= 2)
		{
			edit3sec.setText(x + "");
			settingObj.setSeconds3Point(Integer.parseInt(edit3sec.getText().toString()));
		}
		else
		{
			edit3sec.setText(points3sec + "");
		}
	}
	
	/**
	 * This check has no range and no fallback value. Any int is stored, while unparsable text
	 * replaces the field's content with a message and settingObj keeps its previous playlist id.
	 */
	private void tryPlaylist()
	{
		int x;
		try
		{
			x = Integer.parseInt(editDeezPlayList.getText().toString());
			settingObj.setPlayLisId(x);
		}
		catch(Exception e)
		{
			// On a later set() this message also fails to parse, so it stays until a number is
			// typed.
			editDeezPlayList.setText("must be number");
		}
	}
	
	//set the parameters !!!
	private void set()
	{
		// Each check reads only its own field and writes only its own setting, so the order does
		// not change the result.
		tryChrono();
    	tryRounds();
    	tryTeams();
    	try3sec();
    	tryPlaylist();
	}
	//set settings here...
	private void setSettings()
	{
		try
		{ 
			// setConfig writes the file only when MainActivity reports write permission, otherwise
			// it shows a toast; either way setNewConfigValues still receives the new values. An
			// IllegalArgumentException skips the rest of this block but not the lines after the
			// catch.
			MainActivity.getSettings().setConfig(settingObj);
			MainActivity.setNewConfigValues(settingObj);
			MainActivity.setReplay(false);
		}
		catch(IllegalArgumentException ill)
		{}

		// These calls run whether or not saving succeeded.
		MainActivity.btnPlayOff();
		MainActivity.scaleMenu();
		finish();
	}
}
