/*
 * Shows the end-of-round result: it picks the top-scoring players from the game held by
 * MainActivity, stores them as the game's winners and lists them. It then offers save, cancel, a
 * camera photo, sharing, and the wintab1 and wintab2 screens. The photo button creates a file
 * under DCIM and starts the camera, and onActivityResult marks that file usable and records its
 * folder and name on the game. The share button attaches that file, or a bundled drawable
 * otherwise, and these steps share dir, file, newfile and imgOk.
 */
package com.mivanor.voice_battle_lite;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class Winner extends Activity {

	/**
	 * Winners in the order found: the first-pass pick, then ties in list order; winnerNb holds
	 * each one's index in the copied player list, in the same order.
	 */
	private ArrayList<Player> winnerList;
	private ArrayList<Integer> winnerNb;
	private Intent intent;
	/**
	 * Static, so every instance shares the ContextWrapper taken from MainActivity; msg builds
	 * toasts from it.
	 */
	private static ContextWrapper context;
	private Game game;
	private GameHistory gameHistory;
	private Uri outputFileUri;
	private File newfile;
	private String file;
	private int TAKE_PHOTO_CODE = 0;
	/**
	 * Static, so it keeps growing across instances in the process and keeps photo names distinct
	 * when two are taken in the same minute.
	 */
	protected static int count = 0;
	private String dir;
	private boolean imgOk = false;
	private String savedMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.winner);
		Typeface font = MainActivity.getFont();
		context = MainActivity.getContext();
		String points = context.getResources().getString(R.string.points);
		String share = context.getResources().getString(R.string.share);
		Button btnOk = (Button) findViewById(R.id.saveGame);
		btnOk.setTypeface(font);
		Button btnCancel = (Button) findViewById(R.id.btnCancelW);
		btnCancel.setTypeface(font);
		Button btnTakePhoto = (Button) findViewById(R.id.btnTakePhoto);
		btnOk.setLayoutParams(MainActivity.getParam());
		btnCancel.setLayoutParams(MainActivity.getParam());
		btnTakePhoto.setLayoutParams(MainActivity.getParam());
		btnTakePhoto.setTypeface(font);
		TextView viewWinner = (TextView) findViewById(R.id.viewWinner);
		ImageButton arL = (ImageButton) findViewById(R.id.arL);
		ImageButton arR = (ImageButton) findViewById(R.id.arR);
		ImageButton shareBtn = (ImageButton) findViewById(R.id.shareBtn1);
		final ScaleAnimation scaleView = MainActivity.getScaleView();
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels; 
		int height = dm.heightPixels;
		viewWinner.setTypeface(font);
		// Portrait gets size 26 and landscape 54; a square display keeps the layout's size.
		if(height> width)
			viewWinner.setTextSize(26);
		else if(width > height)
				viewWinner.setTextSize(54);
		// Save stays off until waitBtn re-enables it 1200 ms later.
		btnOk.setEnabled(false);
		game = MainActivity.getGame();
		ArrayList<Player> listPlayers = new ArrayList<Player>(game.getGameMap());
		winnerList = new ArrayList<Player>();
		winnerNb = new ArrayList<Integer>();
		String result = "";
		// Needs at least one player: maxValueNb starts at 0 and is read below even if the loop
		// never updates it.
		int maxValue = 0;
		int maxValueNb = 0;
		int countEquals = 0;
		// Uses >= so among equal top scores the last one wins this pass; for points 5, 7, 7 the
		// pick is index 2.
		for(int x = 0; x < listPlayers.size(); x++)
			if(listPlayers.get(x).getPlayerPoints() >= maxValue)
			{
				maxValue = listPlayers.get(x).getPlayerPoints();
				maxValueNb = x;
			}
		winnerList.add((listPlayers.get(maxValueNb)));
		winnerNb.add(maxValueNb);
		int maxValueAux = listPlayers.get(maxValueNb).getPlayerPoints();
		result = listPlayers.get(maxValueNb).getPlayerName()+" : "+listPlayers.get(maxValueNb).getPlayerPoints()+" "+ points+"\n";
		// The second pass adds every other player with the same score; with 5, 7, 7 it adds index
		// 1, so there are two winners.
		for(int i = 0; i< listPlayers.size(); i++)
		{
			if(listPlayers.get(i).getPlayerPoints() == maxValueAux)
			{
				// Compares references, so only the player picked above is skipped.
				if(listPlayers.get(i) != listPlayers.get(maxValueNb)){
					countEquals++;
					winnerList.add(listPlayers.get(i));
					winnerNb.add(i);
					// Each tie is prepended, so with 5, 7, 7 the text lists index 1 above index 2.
					result = listPlayers.get(i).getPlayerName()+" : "+listPlayers.get(i).getPlayerPoints()+" "+ points +"\n"+result;
				}
			}
		}    
		game.setWinner(winnerList);
		viewWinner.setTextColor(Color.BLUE);
		viewWinner.setText(result);
		waitBtn(1200, btnOk);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				gameHistory = MainActivity.getGameHistory();
				// Stores the game, with its winners and any photo set so far, in the history and
				// as MainActivity's last game, then takes the same exit steps as Cancel.
				gameHistory.saveGame(game);
				MainActivity.setLastGame(game);
				MainActivity.btnPlayOff();
				MainActivity.scaleMenu();
				Winner.this.finish();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.btnPlayOff();
				MainActivity.scaleMenu();
				Winner.this.finish();
			}
		});
		btnTakePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without photo permission the click does nothing.
				if(MainActivity.isPhotoPerm())
				{
					// The writable check implies the readable one, so this passes only on
					// MEDIA_MOUNTED; otherwise a toast is shown.
					if(isExternalStorageReadable() && isExternalStorageWritable())
					{		
						dir = Environment.getExternalStoragePublicDirectory(
								Environment.DIRECTORY_DCIM) + File.separator;
						savedMsg = getResources().getString(R.string.photosaved);
						File newdir = new File(dir);
						newdir.mkdirs();
						context = MainActivity.getContext();

						count++;
						// The name is the current day, month, year, hour and minute plus the
						// static counter and ".jpg".
						file = DateFormat.format("dd_MM_yyyy_hh_mm", new Date()).toString()+"_"+count+".jpg";
						newfile = new File(dir+file);
						// Shared only once the camera has put a photo in it.
						imgOk = false;
						// A creation failure only shows a toast; the camera is still started with
						// this path.
						try{newfile.createNewFile();}
						catch(IOException e)
						{msg("error while creating picture file");}
						// The camera writes its image into this file URI passed as EXTRA_OUTPUT.
						outputFileUri = Uri.fromFile(newfile);
						Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
						cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
						startActivityForResult(cameraIntent, TAKE_PHOTO_CODE);
					}
					else
					{
						msg("no camera permission!"); 
					}
				}
			}
		});
		arL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				arL.startAnimation(scaleView);
				intent = new Intent(getApplicationContext(), wintab1.class);
				startActivity(intent);
			}
		});
		arR.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				arR.startAnimation(scaleView);
				intent = new Intent(getApplicationContext(), wintab2.class);
				startActivity(intent);
			}
		});  
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareBtn.startAnimation(scaleView);
				Intent shareIntent;
				try{
					shareIntent = new Intent(android.content.Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					String shareBody = "\npassword party !\n";
					// After a successful capture the share sends that JPEG and replaces the text
					// with a fixed string; otherwise it sends the default text with the bundled
					// drawable.
					if(imgOk){	
						shareBody = "share-site.example";
						shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(newfile));
						shareIntent.setType("image/jpeg");
						shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); 
					}else
					{
						try{
							// insertImage adds the drawable to the MediaStore on every such share;
							// if it returns null, Uri.parse throws NullPointerException, which is
							// swallowed and leaves a plain-text share.
							Uri imageUri = Uri.parse(android.provider.MediaStore.Images.Media.insertImage(context.getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.password), null, null));
							shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
							shareIntent.setType("image/jpeg");
							shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); 
						}
						catch(NullPointerException e)
						{}
					}			
					shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
					// Any other failure while building or starting the chooser is ignored, so the
					// button then shows nothing.
					startActivity(Intent.createChooser(shareIntent, share));	 
				}
				catch(Exception e)
				{}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data); 
		// A cancelled or failed capture leaves imgOk false, as set by the click, and the game's
		// photo fields unchanged.
		if (requestCode == TAKE_PHOTO_CODE && resultCode == Activity.RESULT_OK) 
		{ 
			msg(savedMsg+" \n"+dir+file);
			imgOk = true;
			// The folder and name are stored apart; joined they give the path shown in the toast.
			game.setPhotoPath(dir);
			game.setPhotoFile(file);
		}	
	}

	private void msg(String msg)
	{
		Toast toast = Toast.makeText(context.getApplicationContext(), msg,Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state) ) {
			return true;
		}
		return false;
	}
	/**
	 * Unlike the writable check, this also accepts a read-only mount.
	 */
	public boolean isExternalStorageReadable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state) ||
				Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return true;
		}
		return false;
	}

	public void waitBtn(int timeMili, final Button btn)
	{
		// The Handler binds to the calling thread's Looper; called from onCreate that is the main
		// thread, so the button is enabled on the UI thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				btn.setEnabled(true);
			}
		}, timeMili);
	}
}
