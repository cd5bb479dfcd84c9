/*
 * Runs a timed team word-guessing game: words are either song names taken from the device's music
 * files or "artist\ntitle" strings from a Deezer playlist, and they are shown one per page in a
 * ViewPager. onCreate loads or creates the saved settings, copies them into static fields, builds
 * the views, animations, sounds and word list, and then binds the pager. The timer button starts
 * one team's turn. The win and pass buttons score or skip the current word. Each turn ends after
 * chrono seconds and hands over to the next team and round, and after the last round it opens the
 * winner screen. Nearly all game state is held in static fields, which other screens reach through
 * the static getters and setters.
 */
package com.mivanor.voice_battle_lite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.deezer.sdk.model.Playlist;
import com.deezer.sdk.model.Track;
import com.deezer.sdk.network.connect.DeezerConnect;
import com.deezer.sdk.network.request.AsyncDeezerTask;
import com.deezer.sdk.network.request.DeezerRequest;
import com.deezer.sdk.network.request.DeezerRequestFactory;
import com.deezer.sdk.network.request.event.DeezerError;
import com.deezer.sdk.network.request.event.JsonRequestListener;
import com.deezer.sdk.player.TrackPlayer;
import com.deezer.sdk.player.event.PlayerState;
import com.deezer.sdk.player.exception.TooManyPlayersExceptions;
import com.deezer.sdk.player.networkcheck.WifiAndMobileNetworkStateChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Because most fields are static, their values outlive one instance. When reloadMain finishes this
 * activity and starts a new one in the same process, anything onCreate does not reassign keeps its
 * last value, such as sexyMode, useNegativePoints and timer3points.
 */
public class MainActivity extends Activity {


    /**
     * Shared with other screens through getScaleView and getScaleText, so those screens run the
     * same pop-in animations as this one.
     */
    private static ScaleAnimation scaleView, scaleText;
    private ScaleAnimation scale3points;
    /**
     * setOrientation sets fontSize to fontSizeMax in portrait and to fontSizeMin in landscape. The
     * value is handed to ViewPagerAdapter only when chargeWordInViewPage builds a new adapter.
     */
    private static float fontSizeMax = 45, fontSizeMin = 20, fontSize = 26;
    private CountDown countDown;
    private static TextView viewChrono, view3pointsAnim;
    private TextView viewRounds, viewRoundsText, viewScore, viewTeamReady;
    private TextView viewP1, viewP2, viewP3, viewP4, viewP5, viewP6, viewP7, viewP8;
    /**
     * nowRound counts from 1 and is read as nbrsList[nowRound - 1]. teamPlaying counts from 0 and
     * indexes viewPointsList and the team spinner. Both arrays hold eight entries, so these values
     * must stay within eight.
     */
    private static int rounds, teams, chrono, nowRound = 1, teamPlaying = 0, point3sec;
    private static int playListId;
    private String teamStr, win3PointsString, ready, plugheadset;
    private String lang;
    private static ImageButton btnTimer, btnPass, btnWin, btnStartEndGame, btnPlayMusic;
    private static ImageButton btnMenu;
    /**
     * timerRunning is true from the moment a turn starts until its end runnable or endGame runs.
     * It makes the timer button ignore presses while a turn is running.
     */
    private static boolean gameOn, runningFight, timerRunning, photoPerm, writePerm;
    private static boolean useMusic,useDeezer, playOnMusic;
    private static boolean sexyMode;
    /**
     * getLangIndex reads these flags in the order fr, en, sp, gl, sr, hr, ru, pt, de.
     */
    private static boolean checkFr, checkEn, checkSp, checkGl, checkSr, checkHr, checkRu, checkPt, checkDe;
    /**
     * timer3points is true during the 5-second bonus window that handler3points opens. While it is
     * true, a win is worth point3sec points instead of 1.
     */
    private static boolean  useNegativePoints, timer3points, replay, disableWordSlide;
    protected static int langIndex;
    private boolean[] listLanguage;
    private static PopupMenu popup;
    protected static TableRow.LayoutParams params, paramsPoints;
    protected static Typeface font;
    private static ContextWrapper context;
    /**
     * dejavu records the words selected on the pager during the current pass, and wordsList is the
     * list the pager shows. In Deezer mode, wordsList is replaced by a new list object when the
     * playlist arrives.
     */
    private static ArrayList<String> dejavu, wordsList, playersList;
    /**
     * In local mode this holds the full file paths of the music files. In Deezer mode it is the
     * same list object as wordsList.
     */
    private static List<String> mp3list;
    private static PlaySound sounds;
    /**
     * Holds eight number drawables. They label the rounds indicator and the score view of each
     * team.
     */
    private int[] nbrsList;
    private static Animation heartBeat, arrowShow;
    private Animation shake, rotation, rotateBack, leftToRightFight, rightToLeftFight;
    /**
     * turnEndHandler holds the pending end of the current turn, so endGame can cancel it with
     * turnEndRunnable.
     */
    private Handler turnEndHandler;
    private Runnable turnEndRunnable;
    private Handler handler3point;
    /**
     * The idle reminder is posted here so onPause and onStop can remove it.
     */
    private Handler sleepHandler;
    private static int playId;
    private static SettingsObj settingsObj;
    private static Config config;
    protected static Game game;
    private static Game lastGame;
    private static AudioManager audioManager;
    private static GameHistory gameHistory;
    private ViewPager viewPager;
    private ViewPagerAdapter viewAdapter;
    private Intent intent;
    private Spinner spinTeam;
    private ArrayAdapter<String> spinnerArrayAdapter;
    /**
     * As a query projection, this asks the media store for all columns.
     */
    private String[] STAR = {"*"};
    private ArrayList<String> deezerStrList;
    private DeezerConnect deezerConnect;
    private TrackPlayer trackPlayer;
    private Playlist deezerPlaylist;
    private static final int LiteLimit = 1200;
    /**
     * Holds the eight score views in team order, so the team at index i shows its points in
     * element i.
     */
    private ArrayList<TextView> viewPointsList;


    @Override
    public void onPause() {
        super.onPause();
        // Turns PlaySound's stop flag on and cancels the idle reminder before stopping playback.
        // onResume turns the flag back off.
        sounds.setStopSounds(true);
        if (sleepHandler != null)
            sleepHandler.removeCallbacks(runSleep);
        sounds.stopPlaying();
    }

    @Override
    public void onResume() {
        super.onResume();
        sounds.setStopSounds(false);
        // Each resume posts a new 60-second idle reminder, which onPause or onStop removes again.
        waitingTooLong();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (sleepHandler != null)
            sleepHandler.removeCallbacks(runSleep);
        sounds.stopPlaying();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Stored statically so static helpers and getContext can reach resources. The permission
        // checks below call getContext, so this assignment must come first.
        context = new ContextWrapper(this);

        // Both defaults are overwritten a few lines below, because every settings branch ends in
        // setNewConfigValues, which reads useMusic and useDeezer from the settings object.
        useMusic = false;
         useDeezer = true;
         teamStr = getResources().getString(R.string.team);
        ready = getResources().getString(R.string.ready);
        plugheadset = getResources().getString(R.string.plugheadset);
        deezerConnect = new DeezerConnect("YOUR_DEEZER_APP_ID");
        // While this stays false, the check further down skips disableWordsPager, so the pager
        // keeps its swipe gestures.
        disableWordSlide = false;

         font = Typeface.createFromAsset(getAssets(), "delius.ttf");


        if (checkWriteExternalPermission() && checkWriteInternalPermission())
            writePerm = true;

        if (checkPhotoPermission())
            photoPerm = true;

        setGameHistory(new GameHistory(context));

        config = new Config(context);

        // Holds a language code such as "fr". The default settings below turn on only the flag
        // that matches it.
        lang = Locale.getDefault().getLanguage();

        testLang();

        // If a saved settings file exists, it is read back. When the read yields null or some
        // other type, defaults are rebuilt the same way as on a first run.
        if (config.fileExist()) {
            settingsObj = config.getConfig();


            if (!config.fileExist() || settingsObj == null || !(settingsObj instanceof SettingsObj)) {

                // For example, a device set to "es" gets only the Spanish flag. A language outside
                // the nine that testLang accepts, such as "it", falls back to English only.
                if (testLang())
                    settingsObj = new SettingsObj(180, 2, 2, 2, lang.equals("fr"),
                            lang.equals("en"), lang.equals("es"), lang.equals("gl"), lang.equals("sr"),
                            lang.equals("hr"), lang.equals("ru"), lang.equals("pt"), lang.equals("de"),
                            true,false,1606919785);
                else
                    settingsObj = new SettingsObj(180, 2, 2, 2, false,
                            true, false, false, false, false, false,
                            false, false, true, false, 1606919785);
                // setNewConfigValues also writes the settings back through config.setConfig, so
                // the defaults rebuilt here replace the bad file.
                MainActivity.setNewConfigValues(settingsObj);
            } else
                MainActivity.setNewConfigValues(settingsObj);
        } else {


            // First run: defaults are built from the device language, saved, and then applied.
            // setNewConfigValues saves them once more.
            if (testLang())
                settingsObj = new SettingsObj(180, 2, 2, 2, lang.equals("fr"),
                        lang.equals("en"), lang.equals("es"), lang.equals("gl"), lang.equals("sr"),
                        lang.equals("hr"), lang.equals("ru"), lang.equals("pt"), lang.equals("de"),
                        true,false,1606919785);
            else
                settingsObj = new SettingsObj(180, 2, 2, 2, false,
                        true, false, false, false, false, false,
                        false, false, true, false, 1606919785);
            config.setConfig(settingsObj);
            MainActivity.setNewConfigValues(settingsObj);

        }
        // Portrait is locked only until a game starts, because newGame switches to the sensor
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        /*--------------- Boutons Animation code -------------------------- */


        scaleView = new ScaleAnimation(0.6f, 1f, 0.6f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleView.setDuration(200);

        // Shrinks text from 210% down to normal size in 200 ms, for the chrono and score changes.
        // scale3points below does the same from 310% over 600 ms for the bonus message.
        scaleText = new ScaleAnimation(2.1f, 1f, 2.1f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleText.setDuration(200);

        scale3points = new ScaleAnimation(3.1f, 1f, 3.1f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scale3points.setDuration(600);


        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);




        btnTimer = (ImageButton) this.findViewById(R.id.imageTimerSand);
        btnWin = (ImageButton) this.findViewById(R.id.imageMark);
        btnPass = (ImageButton) this.findViewById(R.id.imageX);
        btnMenu = (ImageButton) this.findViewById(R.id.imageMenu);
        btnStartEndGame = (ImageButton) this.findViewById(R.id.imagePlay);
        spinTeam = (Spinner) findViewById(R.id.viewTeam);
        btnPlayMusic = (ImageButton) this.findViewById(R.id.playm);
        btnPlayMusic.setVisibility(View.INVISIBLE);
        viewChrono = (TextView) findViewById(R.id.viewChrono);
        viewTeamReady = (TextView) findViewById(R.id.viewTeamReady);
        viewTeamReady.setVisibility(View.GONE);
        viewTeamReady.setTypeface(font);
        viewTeamReady.setTextColor(Color.WHITE);
        viewTeamReady.setGravity(Gravity.CENTER);


        viewChrono.setSelected(false);
        viewChrono.setCursorVisible(false);

        viewPager = (ViewPager) this.findViewById(R.id.centralviewpager);


        // Must run after viewPager is assigned, because disableWordsPager installs listeners on
        // it.
        if (disableWordSlide)
            disableWordsPager();


        // Built once from point3sec. For example, a point3sec of 3 gives "+3 " followed by the
        // win3points string. A later change to point3sec shows up here only after the activity is
        // created again.
        win3PointsString = "+" + String.valueOf(getPoint3sec()) + " " + context.getResources().getString(R.string.win3points);


        viewRoundsText = (TextView) this.findViewById(R.id.viewRoundsText);
        viewRounds = (TextView) this.findViewById(R.id.viewRounds);
        viewRounds.setTypeface(font);
        viewScore = (TextView) this.findViewById(R.id.viewScore);
        viewScore.setTextColor(Color.WHITE);
        viewScore.setTypeface(font);
        viewRoundsText.setTextColor(Color.WHITE);
        viewRoundsText.setTypeface(font);

        view3pointsAnim = (TextView) this.findViewById(R.id.view3pointsAnim);


        // The score views are added in team order, because the rest of the class indexes this list
        // by teamPlaying and by team number.
        viewPointsList = new ArrayList<>();
        viewP1 = (TextView) this.findViewById(R.id.viewP1);
        viewPointsList.add(viewP1);
        viewP2 = (TextView) this.findViewById(R.id.viewP2);
        viewPointsList.add(viewP2);
        viewP3 = (TextView) this.findViewById(R.id.viewP3);
        viewPointsList.add(viewP3);
        viewP4 = (TextView) this.findViewById(R.id.viewP4);
        viewPointsList.add(viewP4);
        viewP5 = (TextView) this.findViewById(R.id.viewP5);
        viewPointsList.add(viewP5);
        viewP6 = (TextView) this.findViewById(R.id.viewP6);
        viewPointsList.add(viewP6);
        viewP7 = (TextView) this.findViewById(R.id.viewP7);
        viewPointsList.add(viewP7);
        viewP8 = (TextView) this.findViewById(R.id.viewP8);
        viewPointsList.add(viewP8);


        for (TextView v : viewPointsList) {
            v.setTypeface(font);
            v.setTextColor(Color.WHITE);
        }

        view3pointsAnim.setTypeface(font);


        // Holds the drawables for the numbers 1 to 8. Index i stands for round i + 1 or team i +
        // 1.
        nbrsList = new int[]{R.drawable.nb1, R.drawable.nb2, R.drawable.nb3, R.drawable.nb4,
                R.drawable.nb5, R.drawable.nb6, R.drawable.nb7, R.drawable.nb8};


        // The fight views must be found before animatedFightR and animatedFightL run, because
        // those methods set the views' backgrounds.
        fightAnimR = (ImageView) this.findViewById(R.id.imageFightR);
        fightAnimR.setVisibility(View.INVISIBLE);
        fightAnimL = (ImageView) this.findViewById(R.id.imageFightL);
        fightAnimL.setVisibility(View.INVISIBLE);


        // Built with the turn length in milliseconds, for example 180 s becomes 180000, and a 1000
        // ms step. newGame rebuilds it so that a changed chrono takes effect.
        countDown = new CountDown((chrono * 1000), 1000);


        sounds = new PlaySound(context);


        langIndex = getLangIndex();

        // Both lists must exist before loadWords, because in local mode it appends to wordsList.
        wordsList = new ArrayList<>();
        dejavu = new ArrayList<>();
        loadWords();


        // The menu items are addressed by position 0 to 6 throughout this class, so those
        // positions follow the item order in R.menu.main.
        popup = new PopupMenu(this, btnMenu);
        popup.getMenuInflater().inflate(R.menu.main, popup.getMenu());


        createMusicBtn();
        createSettingsBtn();
        createPlayBtn();
        createTimerBtn();
        createPassBtn();
        createWinBtn();

        // Win, pass and timer start dimmed and disabled until the play button starts a game.
        btnOFF();
        timerHide();

        viewPager.setVisibility(View.GONE);
        btnPlayMusic.setVisibility(View.GONE);
        viewPager.setClickable(false);
        spinTeam.setVisibility(View.GONE);
        spinTeam.setClickable(false);


        // Loaded before setOrientation runs, because setOrientation resets shake, rotation,
        // rotateBack and arrowShow.
        shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vibrate);
        rotation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        rotateBack = AnimationUtils.loadAnimation(this, R.anim.rotateback);
        heartBeat = AnimationUtils.loadAnimation(this, R.anim.hb);
        arrowShow = AnimationUtils.loadAnimation(this, R.anim.ahb);


        // This first Game is built from the team count just read from the settings, so the spinner
        // below can list its players.
        game = new Game(getTeams(), teamStr);


        //Set custom fonts
        setFonts();
        //Set size of UI
        setOrientation();

        // The spinner adapter keeps this list object. newGame swaps in a new Game, and
        // updateSpinData then refills the adapter.
        playersList = game.getAllPlayers();
        createSpinnerPlayers(playersList);

        // The fight animations are stored so animLrF and animRlF can start them. Either one is
        // null if building its frames failed.
        animFR = animatedFightR();
        animFL = animatedFightL();


        runFightAnim();


        if (useDeezer) {
            Handler handlerDez = new Handler();
            // The 5-second delay gives the asynchronous playlist request started in loadWords time
            // to replace wordsList before the pager adapter is built. If the request is slower
            // than that, the pager shows the list once it arrives.
            handlerDez.postDelayed(new Runnable() {
                public void run() {
                    //TrackPlayer
                    trackPlayer = null;
                    // If the player cannot be created, trackPlayer stays null. stopDeezPlay and
                    // deezerPlay check for that.
                    try {
                        trackPlayer = new TrackPlayer(getApplication(), deezerConnect,
                                new WifiAndMobileNetworkStateChecker());
                    } catch (TooManyPlayersExceptions | DeezerError e1) {

                    }
                    // Binds the pager to whatever wordsList holds at this moment. If the playlist
                    // has not arrived yet, loadDeezerList rebinds the pager when it does.
                    chargeWordInViewPage();

                    scalePlay();

                }
            }, 5000);
        } else {

            // In local mode loadWords has already filled wordsList synchronously, so the pager can
            // be bound right away.
            chargeWordInViewPage();

            scalePlay();

        }
        // Must run after viewAdapter can be set, because the page listener reads viewAdapter on
        // every page change.
        detectSlides();

    }

    /**
     * Stops and releases the local MediaPlayer held by PlaySound, but only while it is playing. If
     * the player throws IllegalStateException, the catch skips the reset of playOnMusic, yet the
     * button icon goes back to play in every case.
     */
    private void stopMusic() {

        try {
            if (sounds.getMpS() != null) {
                if (sounds.getMpS().isPlaying()) {
                    sounds.getMpS().stop();
                    sounds.getMpS().reset();
                    sounds.getMpS().release();

                }
            }
            playOnMusic = false;
        }catch (IllegalStateException e){

        }
        btnPlayMusic.setImageResource(R.drawable.playm);
    }

    /**
     * The music button toggles between play and pause. The flag playOnMusic and the icon are
     * switched before any playback starts, so the icon shows pause even when nothing matches the
     * current word.
     */
    private void createMusicBtn() {

        btnPlayMusic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btnPlayMusic.startAnimation(scaleView);

                if (playOnMusic) {

                    btnPlayMusic.setImageResource(R.drawable.playm);
                    playOnMusic = false;

                    if(useDeezer)
                    stopDeezPlay();

                } else {

                    playOnMusic = true;
                    btnPlayMusic.setImageResource(R.drawable.pausem);
                    if(useDeezer)
                    deezerPlay();
                    else {

                        // Finds the file whose path, without its last four characters, ends with
                        // "/" followed by the current word. For example, "/sdcard/Music/Song.mp3"
                        // becomes "/sdcard/Music/Song", which matches the word "Song". Only the
                        // first match is played. This undoes the stripping that loadWords applies.
                        if (mp3list != null && mp3list.size() > 0)
                            for (String file : mp3list)
                                if (file.length() > 4 && file.substring(0, file.length() - 4)
                                        .endsWith("/" + wordsList.get(viewPager.getCurrentItem()))) {
                                    sounds.playMp3(file);
                                    break;
                                }

                    }

                }


            }
        });

    }

    /**
     * deezerPlay creates a new handler on each call. stopDeezPlay removes the latest
     * stopDeezRunnable from it.
     */
    private Handler handlerPlay;
    private Runnable stopDeezRunnable;
    /**
     * Plays the playlist's track whose "artist\ntitle" is the title shown for 29 seconds, then
     * stops it. Plays nothing until both the player and the playlist are there.
     */
    private void deezerPlay(){

        if (trackPlayer == null || deezerPlaylist == null)
            return;
        handlerPlay = new Handler();
        // Matches a track by the same "artist\ntitle" form that loadDeezerList used to build the
        // word list. If no track matches, nothing plays, but the 29-second stop is still
        // scheduled.
        for (Track track : deezerPlaylist.getTracks())
            if ((track.getArtist().getName() + "\n" + track.getTitle())
                    .equals(wordsList.get(viewPager.getCurrentItem()))) {
                trackPlayer.playTrack(track.getId());
                break;
            }
        handlerPlay.postDelayed(stopDeezRunnable = new Runnable() {
            public void run() {
            btnPlayMusic.setImageResource(R.drawable.playm);
                stopDeezPlay();
        }
        }, 29000);
    }

    /**
     * In Deezer mode the play button is disabled and the playlist is requested asynchronously. The
     * button comes back only after a successful result. In local mode the paths are shuffled and
     * turned into words, and each call appends to wordsList rather than replacing it.
     */
    private void loadWords(){

        if (useDeezer) {
            btnPlayOff();
            loadDeezerList();
        } else {
            mp3list = listAllSongs();
            if (mp3list != null)
                Collections.shuffle(mp3list);
            String[] strFile;

            // listAllSongs never returns null, so this loop always has a list to work through.
            for (String file : mp3list) {

                try {
                    // The word is the last path segment without its last four characters, so
                    // ".../Music/Song.mp3" gives "Song". A segment shorter than four characters
                    // makes substring throw, and that file is skipped.
                    strFile = file.split("/");

                    String song = strFile[strFile.length - 1];

                    wordsList.add(song.substring(0, song.length() - 4));
                } catch (Exception e) {

                }

            }
        }
    }

//Execute the same list to slide more words.
    public void detectSlides() {

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            // When scroll happens update value in a class.
            @Override
            public void onPageSelected(int position) {
                dejavu.add(viewAdapter.getStringFromView(viewPager.getCurrentItem()));
                // Records the current page index in playId.
                playId = viewPager.getCurrentItem();
                if (dejavu.size() == wordsList.size() - 2) {
                        loadWords();
                        dejavu = new ArrayList<>();
                        viewAdapter.notifyDataSetChanged();
                        viewPager.invalidate();
                        viewPager.setAdapter(viewAdapter);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Returns true only for the nine language codes that have a flag in the settings.
     */
    private boolean testLang(){
        return lang.equals("en") || lang.equals("fr") || lang.equals("es") ||
                lang.equals("gl") || lang.equals("sr") || lang.equals("hr")
                || lang.equals("ru") || lang.equals("pt") || lang.equals("de");
    }

    /**
     * Every touch on the pager is consumed, because the listener returns true, so the pager never
     * sees a swipe. The touch is passed on as a click to the empty click listener, which keeps
     * click accessibility without any action.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void disableWordsPager() {

        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                return true;
            }
        });
    }

    /**
     * The last checked language wins. With the order fr=0 up to de=8, checking both en and de
     * gives 8, and checking none gives 0, the same as French alone.
     */
    public final int getLangIndex() {

        listLanguage = new boolean[]{checkFr, checkEn, checkSp, checkGl, checkSr, checkHr, checkRu, checkPt, checkDe};
        int langIndex = 0;
        for (int i = 0; i < listLanguage.length; i++) {
            if (listLanguage[i]) {
                langIndex = i;
            }
        }
        return langIndex;
    }

    //------------- Permissions Writing--------------------------------//

    private boolean checkWriteExternalPermission() {
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        int res = getContext().checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    private boolean checkPhotoPermission() {
        String permission = "android.permission.CAMERA";
        int res = getContext().checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    private boolean checkWriteInternalPermission() {
        String permission = "android.permission.WRITE_INTERNAL_STORAGE";
        int res = getContext().checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    //----------------------------------------------------------------//
    public static void setNewConfigValues(SettingsObj newSettingsObj) {
        config.setConfig(newSettingsObj);
        settingsObj = newSettingsObj;
        teams = settingsObj.getTeams();
        chrono = settingsObj.getChrono();
        rounds = settingsObj.getRounds();
        point3sec = settingsObj.getSeconds3Point();
        checkFr = settingsObj.isCheckFr();
        checkEn = settingsObj.isCheckEn();
        checkSp = settingsObj.isCheckSp();
        checkGl = settingsObj.isCheckGl();
        checkSr = settingsObj.isCheckSr();
        checkHr = settingsObj.isCheckHr();
        checkRu = settingsObj.isCheckRu();
        checkPt = settingsObj.isCheckPt();
        checkDe = settingsObj.isCheckDe();
        useMusic = settingsObj.isUseMusic();
        useDeezer = settingsObj.isUseDeezer();
        playListId = settingsObj.getPlayLisId();


    }

    /**
     * Starts a game from the current settings. It resets the team to 0 and the round to 1, builds
     * a new Game and CountDown, and refreshes the spinner to the new players. It also releases the
     * portrait lock so the device can rotate during play.
     */
    public void newGame() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        teamPlaying = 0;
        nowRound = 1;
        game = new Game(teams, teamStr);
        countDown = new CountDown((chrono * 1000), 1000);
        updateSpinData();
    }

    public float getTaillePolice() {
        return fontSize;
    }

    /**
     * A rotation recomputes the sizes and rebuilds the pager so its pages pick up the new
     * fontSize.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setOrientation();
        updatePager();

    }

    /**
     * super.onKeyDown runs first for every key. For Back and Menu its result is then replaced by
     * false, which tells the system the key was not handled here. Every other key keeps super's
     * result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = super.onKeyDown(keyCode, event);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                res = false;
                break;
            case KeyEvent.KEYCODE_MENU:
                res = false;
                break;
            default:
                break;
        }
        return res;
    }

//Set size of Buttons
    private void setOrientation() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        params = ((TableRow.LayoutParams) btnStartEndGame.getLayoutParams());
        paramsPoints = ((TableRow.LayoutParams) viewP1.getLayoutParams());

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int or = -1;

        float percentFont;

        // A square display leaves or at -1 and takes the landscape branch.
        if (height > width) {
            or = Configuration.ORIENTATION_PORTRAIT;
        } else if (width > height) {
            or = 0;
        }

        if (or == Configuration.ORIENTATION_PORTRAIT) {

            fontSize = fontSizeMax;
            // Worked example for a 1080x1920 portrait display: buttons are 160 px tall, score rows
            // 128 px, and the font is 160/2 = 80 px. Because the division is on integers before
            // the float conversion, 161 would also give 80.
            params.height = height / 12;
            paramsPoints.height = height / 15;
            percentFont = (params.height / 2);

        } else {
            fontSize = fontSizeMin;
            // Worked example for a 1920x1080 landscape display: buttons are 1080/11 = 98 px tall,
            // score rows 1920/21 = 91 px, and the font is 98/1.55, about 63.2 px.
            params.height = height / 11;
            paramsPoints.height = width / 21;
            percentFont = (float) (params.height / 1.55);
        }
        for (TextView v : viewPointsList) {
            v.setLayoutParams(paramsPoints);
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, percentFont);
        }
        btnTimer.setLayoutParams(params);
        btnWin.setLayoutParams(params);
        btnPass.setLayoutParams(params);
        btnMenu.setLayoutParams(params);
        btnStartEndGame.setLayoutParams(params);
        btnPlayMusic.setLayoutParams(params);

        viewChrono.setLayoutParams(params);

        viewChrono.setTextSize(TypedValue.COMPLEX_UNIT_PX, percentFont);
        viewRounds.setTextSize(TypedValue.COMPLEX_UNIT_PX, percentFont);
        viewScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, percentFont);
        viewRoundsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, percentFont);
        shake.reset();
        rotation.reset();
        rotateBack.reset();
        arrowShow.reset();

    }

    /**
     * setAdapter returns the pager to page 0, so the current index is saved beforehand and
     * restored afterwards.
     */
    private void updatePager() {
        if (viewAdapter != null) {
            int currentPager = viewPager.getCurrentItem();
            viewAdapter.notifyDataSetChanged();
            viewPager.invalidate();
            viewPager.setAdapter(viewAdapter);
            viewPager.setCurrentItem(currentPager);

        }
    }

    /**
     * Pulses the menu button, stops the pulse on play, and enables only the first two menu items.
     */
    public static void scaleMenu() {
        btnMenu.startAnimation(heartBeat);
        btnStartEndGame.clearAnimation();
        popup.getMenu().getItem(0).setEnabled(true);
        popup.getMenu().getItem(1).setEnabled(true);
        popup.getMenu().getItem(2).setEnabled(false);
        popup.getMenu().getItem(3).setEnabled(false);
        popup.getMenu().getItem(4).setEnabled(false);
        popup.getMenu().getItem(5).setEnabled(false);
        popup.getMenu().getItem(6).setEnabled(false);
    }

    public static void scalePlay() {
        btnStartEndGame.startAnimation(heartBeat);
    }

    private void vibrateTimer() {
        findViewById(R.id.imageTimerSand).startAnimation(shake);
    }

    /**
     * Each call creates a new adapter over the current wordsList object and fontSize. It must be
     * called again whenever wordsList is replaced, as loadDeezerList does.
     */
    private void chargeWordInViewPage() {
        viewAdapter = new ViewPagerAdapter(wordsList, font, fontSize);
        viewPager.setAdapter(viewAdapter);
    }

    /**
     * Ends the timer's rotation and also stops any local song, so the song does not carry over
     * from a finished turn.
     */
    protected void rotateBack() {
        findViewById(R.id.imageTimerSand).startAnimation(rotateBack);
         stopMusic();
     }

    /**
     * Starts the frame animation and loads a new slide animation on every call, so the slide
     * begins fresh each time.
     */
    protected void animLrF() {
        animFR.start();
        leftToRightFight = AnimationUtils.loadAnimation(this, R.anim.lr);
        findViewById(R.id.imageFightR).startAnimation(leftToRightFight);
    }

    protected void animRlF() {
        animFL.start();
        rightToLeftFight = AnimationUtils.loadAnimation(this, R.anim.rl);
        findViewById(R.id.imageFightL).startAnimation(rightToLeftFight);
    }

    protected void rotate() {
        findViewById(R.id.imageTimerSand).startAnimation(rotation);
    }

    /**
     * The alpha uses ImageView's 0 to 255 scale, where 255 is opaque. Disabled buttons are set to
     * 60.
     */
    public void btnON() {
        btnPass.setAlpha(255);
        btnPass.setEnabled(true);
        btnWin.setAlpha(255);
        btnWin.setEnabled(true);
    }

    public static void btnPlayOff() {
        btnStartEndGame.setAlpha(60);
        btnStartEndGame.setEnabled(false);
    }
    /**
     * Keeps the screen on while a game runs and dims menu and play without disabling them.
     * btnSetPlayOn, which endGame calls, undoes both.
     */
    @SuppressWarnings("MissingPermission")
    public void btnSetPlayOff() {
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        btnMenu.setAlpha(90);
        btnStartEndGame.setAlpha(90);
    }

    public void btnSetPlayOn() {
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        btnMenu.setAlpha(255);
        btnStartEndGame.setAlpha(255);
    }

    public static void btnPlayOn() {
        btnStartEndGame.setAlpha(255);
        btnStartEndGame.setEnabled(true);
    }

    public void btnMenuOn() {
        btnMenu.setAlpha(255);
        btnMenu.setEnabled(true);
    }

    public void btnOFF() {
        btnPass.setAlpha(60);
        btnPass.setEnabled(false);
        btnWin.setAlpha(60);
        btnWin.setEnabled(false);
    }

    public void timerHide() {
        btnTimer.setAlpha(60);
        btnTimer.setEnabled(false);
    }

    public void timerShow() {
        btnTimer.setAlpha(255);
        btnTimer.setEnabled(true);
    }

    /**
     * The menu listener is installed again on every press before the popup is shown.
     */
    private void createSettingsBtn() {

        btnMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btnMenu.startAnimation(scaleView);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();

                        if (id == R.id.exit) {
                            //Arrêter le son
                            sounds.stopPlaying();
                            sounds.setStopSounds(false);
                            // Exit finishes the activity and then ends the whole process, so all
                            // static game state is discarded.
                            finish();
                            Process.killProcess(Process.myPid());
                            System.exit(1);



                        } else if (id == R.id.newgame) {
                            // Ends any running game, restarts the activity through reloadMain, and
                            // calls newGame, which resets the shared static round and team
                            // counters.
                            if (gameOn)
                                endGame();
                            reloadMain();
                            newGame();
                        } else if (id == R.id.action_settings) {
                            intent = new Intent(getApplicationContext(), SettingsClass.class);
                            startActivity(intent);
                        } else if (id == R.id.edit) {
                            intent = new Intent(getApplicationContext(), Edit.class);
                            startActivity(intent);
                        } else if (id == R.id.history) {
                            intent = new Intent(getApplicationContext(), HistoryClass.class);
                            startActivity(intent);
                        } else if (id == R.id.help) {
                            intent = new Intent(getApplicationContext(), Help.class);
                            startActivity(intent);
                        } else if (id == R.id.about) {
                            intent = new Intent(getApplicationContext(), About.class);
                            startActivity(intent);
                        }


                        return true;
                    }
                });
                popup.show();
            }

        });


    }

    /**
     * Refills the existing spinner adapter with the players of the current Game and rebinds it to
     * the spinner. It does nothing while the adapter has not been created yet.
     */
    public void updateSpinData() {
        if (spinnerArrayAdapter != null) {

            spinnerArrayAdapter.clear();
            spinnerArrayAdapter.addAll(game.getAllPlayers());
            spinnerArrayAdapter.notifyDataSetChanged();
            spinTeam.invalidate();
            spinTeam.setAdapter(spinnerArrayAdapter);

        }
        spinnerArrayAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter is built over the given list. Its closed view shows the player in blue and
     * centered, and its drop-down rows use 45 dp text.
     */
    private void createSpinnerPlayers(ArrayList<String> pl) {

        spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pl) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setTypeface(font);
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
        spinnerArrayAdapter.setNotifyOnChange(true);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinTeam.setAdapter(spinnerArrayAdapter);

        spinTeam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The position is the player index. runTimerTask selects teamPlaying here, which
                // keeps the Game's current player in step with the team whose turn it is. The win
                // button scores that player.
                game.setNowPlayingPlayer(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    public static TextView getViewChrono() {
        return viewChrono;
    }

    public void setViewChrono(EditText viewChrono) {
        MainActivity.viewChrono = viewChrono;
    }

    public void setTeamName(int index, String str) {
        game.setExistName(index, str);
    }

    public static ContextWrapper getContext() {
        return context;
    }

    public static Game getGame() {
        return game;
    }

    public void setGame(Game game) {
        MainActivity.game = game;
    }

    private void setFonts() {
        setFontsType(viewChrono);
    }

    private void setFontsType(TextView view) {
        view.setTypeface(font);
    }

    public static TableRow.LayoutParams getParam() {
        return params;
    }

    public static Typeface getFont() {
        return font;
    }

    public static int getTeams() {
        return teams;
    }

    public static void setTeams(int teams) {
        MainActivity.teams = teams;
    }

    public static int getChrono() {
        return chrono;
    }

    public static void setChrono(int chrono) {
        MainActivity.chrono = chrono;
    }

    public static int getRounds() {
        return rounds;
    }

    public static void setRounds(int rounds) {
        MainActivity.rounds = rounds;
    }

    @SuppressWarnings("WeakerAccess")
    public static PlaySound getSounds() {
        return sounds;
    }

    public static void setSounds(PlaySound sounds) {
        MainActivity.sounds = sounds;
    }

    public static float getFontSize() {
        return fontSize;
    }

    public boolean isRunningFight() {
        return runningFight;
    }

    public static Config getSettings() {
        return config;
    }

    public static SettingsObj getSettingsObj() {
        return settingsObj;
    }

    public boolean isGameOn() {
        return gameOn;
    }

    public void setGameOn(boolean gameOn) {
        MainActivity.gameOn = gameOn;
    }

    public static ArrayList<String> getWordsList() {
        return wordsList;
    }

    public static void setWordsList(ArrayList<String> wordsList) {
        MainActivity.wordsList = wordsList;
    }

    public int[] getNbrsList() {
        return nbrsList;
    }

    public void setNbrsList(int[] nbrsList) {
        this.nbrsList = nbrsList;
    }

    /**
     * Stores the flag in the shared static and returns the same value.
     */
    public boolean setRunningFight(boolean runningFight) {

        MainActivity.runningFight = runningFight;
        return runningFight;
    }


    public static int getPoint3sec() {
        return point3sec;
    }

    public static void setPoint3sec(int point3sec) {
        MainActivity.point3sec = point3sec;
    }

    public static boolean isUseNegativePoints() {
        return useNegativePoints;
    }

    public static void setUseNegativePoints(boolean useNegativePoints) {
        MainActivity.useNegativePoints = useNegativePoints;
    }

    public static GameHistory getGameHistory() {
        return gameHistory;
    }

    public static void setGameHistory(GameHistory gameHistory) {
        MainActivity.gameHistory = gameHistory;
    }

    public static Game getLastGame() {
        return lastGame;
    }

    public static void setLastGame(Game lastGame) {
        MainActivity.lastGame = lastGame;
    }


    public static boolean isWritePerm() {
        return writePerm;
    }

    public static void setWritePerm(boolean writePerm) {
        MainActivity.writePerm = writePerm;
    }

    public static boolean isPhotoPerm() {
        return photoPerm;
    }

    public static void setPhotoPerm(boolean photoPerm) {
        MainActivity.photoPerm = photoPerm;
    }


    public static boolean isSexyMode() {
        return sexyMode;
    }

    public static void setSexyMode(boolean sexyMode) {
        MainActivity.sexyMode = sexyMode;
    }

    /**
     * Restarts this activity without a transition animation. The word list travels with the intent
     * under "dejavuIntent".
     */
    public void reloadMain() {
        Intent refresh = new Intent(context, MainActivity.class);
        refresh.putStringArrayListExtra("dejavuIntent", wordsList);
        this.overridePendingTransition(0, 0);
        refresh.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        this.overridePendingTransition(0, 0);
        startActivity(refresh);
    }

    private void createPlayBtn() {
        btnStartEndGame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onPlayBtn();

            }
        });
    }

    //-------Animation GIFt-----------
    private ImageView fightAnimL, fightAnimR;
    private AnimationDrawable animFR, animFL;

    /**
     * Builds a looping animation of ten frames at 200 ms each, so one cycle lasts 2 seconds, and
     * sets it as the background of fightAnimR. Any exception, such as a drawable that is not a
     * BitmapDrawable, is caught and makes the method return null.
     */
    @SuppressLint("NewApi")
    private AnimationDrawable animatedFightR() {
        AnimationDrawable animFR = null;
        try {
            BitmapDrawable frame1 = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.fl1);
            BitmapDrawable frame2 = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.fl2);
            BitmapDrawable frame3 = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.fl3);
            BitmapDrawable frame4 = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.fl4);
            BitmapDrawable frame5 = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.fl5);
            BitmapDrawable frame6 = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.fl6);
            BitmapDrawable frame7 = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.fl7);
            BitmapDrawable frame8 = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.fl8);
            BitmapDrawable frame9 = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.fl9);
            BitmapDrawable frame10 = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.fl10);
            animFR = new AnimationDrawable();
            animFR.addFrame(frame1, 200);
            animFR.addFrame(frame2, 200);
            animFR.addFrame(frame3, 200);
            animFR.addFrame(frame4, 200);
            animFR.addFrame(frame5, 200);
            animFR.addFrame(frame6, 200);
            animFR.addFrame(frame7, 200);
            animFR.addFrame(frame8, 200);
            animFR.addFrame(frame9, 200);
            animFR.addFrame(frame10, 200);
            animFR.setOneShot(false);
            // setBackground exists only from Jelly Bean onward, so older versions use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                fightAnimR.setBackgroundDrawable(animFR);
            } else {
                fightAnimR.setBackground(animFR);
            }

        } catch (Exception e) {

        }
        return animFR;

    }

    /**
     * Works like animatedFightR, but uses the fr1 to fr10 frames and sets them on fightAnimL.
     */
    @SuppressLint("NewApi")
    private final AnimationDrawable animatedFightL() {
        AnimationDrawable animFL = null;
        try {
            BitmapDrawable frame1 = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.fr1);
            BitmapDrawable frame2 = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.fr2);
            BitmapDrawable frame3 = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.fr3);
            BitmapDrawable frame4 = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.fr4);
            BitmapDrawable frame5 = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.fr5);
            BitmapDrawable frame6 = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.fr6);
            BitmapDrawable frame7 = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.fr7);
            BitmapDrawable frame8 = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.fr8);
            BitmapDrawable frame9 = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.fr9);
            BitmapDrawable frame10 = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.fr10);
            animFL = new AnimationDrawable();
            animFL.addFrame(frame1, 200);
            animFL.addFrame(frame2, 200);
            animFL.addFrame(frame3, 200);
            animFL.addFrame(frame4, 200);
            animFL.addFrame(frame5, 200);
            animFL.addFrame(frame6, 200);
            animFL.addFrame(frame7, 200);
            animFL.addFrame(frame8, 200);
            animFL.addFrame(frame9, 200);
            animFL.addFrame(frame10, 200);
            animFL.setOneShot(false);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                fightAnimL.setBackgroundDrawable(animFL);
            } else {
                fightAnimL.setBackground(animFL);
            }

        } catch (Exception e) {

        }

        return animFL;
    }

    private void runFightAnim() {

        // The delay is a random whole number of seconds from 2 to 16. The two fighter animations
        // alternate, and each run schedules the next one until the activity is finishing.
        int rnd = (int) (Math.random() * 15) + 2;
        Handler handlerAnim;
        handlerAnim = new Handler();
        // This handler is never cancelled, so the loop keeps running while the activity is paused;
        // it ends once the activity is finishing.
        handlerAnim.postDelayed(new Runnable() {
            public void run() {
                if (!isRunningFight()) {
                    animLrF();
                    setRunningFight(true);

                } else {
                    animRlF();
                    setRunningFight(false);
                }
                if (!isFinishing())
                    runFightAnim();
            }

        }, rnd * 1000);

    }


    /**
     * When no game is running, this starts one: it resets the state through newGame, shows the
     * first team's prompt, and sets the chrono, round and score labels. When a game is running, it
     * ends the game. Any Deezer track that is playing is stopped in both cases.
     */
    private void onPlayBtn() {
        btnStartEndGame.startAnimation(scaleView);
        btnTimer.setVisibility(View.VISIBLE);
        if (useDeezer)
                stopDeezPlay();

        if (!gameOn) {
            newGame();
            btnSetPlayOff();
            vibrateTimer();


            sounds.playSnd("sounds/ring.mp3");



            setGameOn(true);


            teamReady();

            btnTimer.startAnimation(heartBeat);

            viewRounds.setVisibility(View.VISIBLE);
            viewScore.setVisibility(View.VISIBLE);
            viewRoundsText.setVisibility(View.VISIBLE);

            waitViewColor(500, viewChrono);

            viewChrono.startAnimation(scaleText);


            spinTeam.setVisibility(View.VISIBLE);
            viewChrono.setText(String.valueOf(chrono) + " s");
            viewChrono.setGravity(Gravity.CENTER);
            timerShow();

            viewRoundsText.setText(context.getResources().getString(R.string.round));
            viewScore.setText(context.getResources().getString(R.string.score));
            // Round 1 at this point, so the first number drawable is shown.
            viewRounds.setCompoundDrawablesWithIntrinsicBounds(0, 0, nbrsList[nowRound - 1], 0);

            // During a game only the first menu item stays enabled. endGame and startWinWindow
            // enable all seven again.
            popup.getMenu().getItem(0).setEnabled(true);
            popup.getMenu().getItem(1).setEnabled(false);
            popup.getMenu().getItem(2).setEnabled(false);
            popup.getMenu().getItem(3).setEnabled(false);
            popup.getMenu().getItem(4).setEnabled(false);
            popup.getMenu().getItem(5).setEnabled(false);
            popup.getMenu().getItem(6).setEnabled(false);

            btnStartEndGame.setImageResource(R.drawable.pause);


            // Puts its number drawable on each team's score view. This assumes the game map holds
            // no more entries than the eight score views.
            for (int i = 0; i < game.getGameMap().size(); i++) {
                viewPointsList.get(i).setCompoundDrawablesWithIntrinsicBounds(nbrsList[i], 0, 0, 0);
            }


        } else if (gameOn) {
            endGame();
        }

    }


    /**
     * For teamPlaying 0 the text reads the plugheadset string, then the team string with "1", then
     * the ready string, separated by line breaks.
     */
    private void teamReady() {

        viewTeamReady.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.headphones, 0, 0);
        viewTeamReady.setText(plugheadset + "\n" + teamStr + " "
                + String.valueOf(teamPlaying + 1) + " ,\n " + ready);
        viewTeamReady.setVisibility(View.VISIBLE);

    }

    /**
     * Sets the view's text to blue after the given delay. onPlayBtn uses 500 ms for the chrono.
     */
    public void waitViewColor(int timeMili, final TextView v) {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                v.setTextColor(Color.BLUE);

            }
        }, timeMili);

    }


    /**
     * Runs one turn lasting chrono seconds. With 2 teams and 2 rounds, the turn ends move through
     * team 1, then team 2, then team 1 of round 2, and finally team 2 of round 2, which ends the
     * game and opens the winner screen.
     */
    private void runTimerTask() {

        timerRunning = true;
        viewPager.setVisibility(View.VISIBLE);

        if (useMusic)
            btnPlayMusic.setVisibility(View.VISIBLE);

        // Enables win and pass, and disables the timer until this turn's end re-enables it.
        btnON();
        timerHide();
        turnEndHandler = new Handler();
        turnEndHandler.postDelayed(turnEndRunnable = new Runnable() {

            public void run() {
                timerShow();


                rotateBack();


                stopDeezPlay();

                btnOFF();
                viewChrono.setText(getChrono() + " s");
                // Resets the score color of the team whose turn just ended, before teamPlaying
                // moves on.
                viewPointsList.get(teamPlaying).setTextColor(Color.WHITE);

                // Moves to a new word so the next team does not see the word that was on screen.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                viewPager.setVisibility(View.GONE);

                btnPlayMusic.setVisibility(View.GONE);

                btnOFF();
                timerRunning = false;

                // The last team wraps back to index 0. On the final round the game ends. Otherwise
                // the round counter goes up and its number drawable is updated.
                if (teamPlaying == (teams - 1)) {
                    teamPlaying = 0;
                    if (nowRound == rounds) {

                        btnOFF();
                        timerHide();
                        btnPlayOn();
                        popup.getMenu().getItem(0).setEnabled(true);
                        btnMenuOn();
                        endGame();
                        btnStartEndGame.setImageResource(R.drawable.play);
                        startWinWindow();


                    } else {
                        nowRound++;

                        viewRoundsText.setText(context.getResources().getString(R.string.round));
                        viewRounds.setCompoundDrawablesWithIntrinsicBounds(0, 0, nbrsList[nowRound - 1], 0);

                        teamReady();
                        sounds.playSnd("sounds/timerend.mp3");
                        vibrateTimer();
                    }

                } else {
                    teamPlaying++;
                    viewPointsList.get(teamPlaying).setTextColor(Color.WHITE);

                    teamReady();
                    sounds.playSnd("sounds/timerend.mp3");
                    vibrateTimer();
                }
                // Selecting the next team in the spinner makes its listener set that team as the
                // Game's current player.
                spinTeam.setSelection(teamPlaying, true);
                countDown.cancel();

                if (turnEndHandler != null) {
                    turnEndHandler.removeCallbacks(turnEndRunnable);
                }

            }
        }, (getChrono() * 1000));
    }


    /**
     * Acts only in Deezer mode with a player that is currently playing. In that case handlerPlay
     * is set, because within this class only deezerPlay starts a track, and it creates handlerPlay
     * first. Stopping also cancels the pending 29-second stop.
     */
    private void stopDeezPlay(){

        if(useDeezer)
        if(trackPlayer != null )
        if (trackPlayer.getPlayerState() == PlayerState.PLAYING) {
            trackPlayer.stop();
            playOnMusic = false;
           btnPlayMusic.setImageResource(R.drawable.playm);
            handlerPlay.removeCallbacks(stopDeezRunnable);
        }

    }

    /**
     * Returns the screen to its idle state: it hides the game labels, enables all menu items,
     * cancels the countdown and the pending turn end, and clears every team's score view.
     */
    private void endGame() {
        stopDeezPlay();
        btnSetPlayOn();
        setGameOn(false);
        btnOFF();
        viewRounds.setVisibility(View.GONE);
        viewScore.setVisibility(View.GONE);
        viewTeamReady.setVisibility(View.GONE);
        viewRoundsText.setVisibility(View.GONE);
        popup.getMenu().getItem(0).setEnabled(true);
        popup.getMenu().getItem(1).setEnabled(true);
        popup.getMenu().getItem(2).setEnabled(true);
        popup.getMenu().getItem(3).setEnabled(true);
        popup.getMenu().getItem(4).setEnabled(true);
        popup.getMenu().getItem(5).setEnabled(true);
        popup.getMenu().getItem(6).setEnabled(true);

        timerHide();
        spinTeam.setVisibility(View.GONE);
        viewChrono.setText(" ");
        timerRunning = false;
        viewChrono.setText(" ");
        rotateBack();
        if (countDown != null)
            countDown.cancel();

        if (turnEndHandler != null) {
            turnEndHandler.removeCallbacks(turnEndRunnable);
        }
        btnStartEndGame.setImageResource(R.drawable.play);

        // Moves on one word so the next game opens on a different word.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        // The resets inside the loop repeat once for each team. Only the drawable and text
        // clearing differ from one pass to the next.
        for (int i = 0; i < game.getGameMap().size(); i++) {
            viewPointsList.get(i).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            viewPointsList.get(i).setText(" ");

            timerRunning = false;
            rotateBack();

            viewPager.setVisibility(View.GONE);

            btnPlayMusic.setVisibility(View.GONE);

            viewPointsList.get(teamPlaying).setTextColor(Color.WHITE);
            btnOFF();


            countDown.cancel();
            if (turnEndHandler != null) {
                turnEndHandler.removeCallbacks(turnEndRunnable);
            }
        }

    }

    /**
     * If nearly every word was seen, for example 17 or more of 20, the words are reloaded.
     * Otherwise the seen words are removed, so 10 seen of 20 leaves 10 for the next game. Either
     * way dejavu is cleared and the pager is rebound.
     */
    protected void startWinWindow() {

        if (dejavu.size() >= (wordsList.size() - 3)) {
            loadWords();
            viewPager.setAdapter(viewAdapter);
        } else
            wordsList.removeAll(dejavu);

        dejavu = new ArrayList<>();
        viewAdapter.notifyDataSetChanged();
        viewPager.invalidate();
        viewPager.setAdapter(viewAdapter);

        // Sets the shared replay flag, which other classes read through isReplay, and then opens
        // the winner screen.
        setReplay(true);
        intent = new Intent(getApplicationContext(), Winner.class);
        startActivity(intent);



        popup.getMenu().getItem(0).setEnabled(true);
        popup.getMenu().getItem(1).setEnabled(true);
        popup.getMenu().getItem(2).setEnabled(true);
        popup.getMenu().getItem(3).setEnabled(true);
        popup.getMenu().getItem(4).setEnabled(true);
        popup.getMenu().getItem(5).setEnabled(true);
        popup.getMenu().getItem(6).setEnabled(true);

    }


    /**
     * When a wired headset is plugged in, a win also plays the default notification sound. The
     * word is credited to the current player, the pager moves on, and any music stops.
     */
    private void createWinBtn() {
        btnWin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (audioManager.isWiredHeadsetOn()) {
                    try {
                        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        Ringtone r = RingtoneManager.getRingtone(getContext(), notification);
                        r.play();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                    btnWin.startAnimation(scaleView);
                    stopDeezPlay();

                game.getNowPlayingPlayer().setWordToList(wordsList.get(viewPager.getCurrentItem()));


                viewPager.setCurrentItem(viewPager
                        .getCurrentItem() + 1, true);


                stopMusic();
                // A win inside the bonus window scores point3sec, and any other win scores 1. Both
                // restart the 5-second window. With point3sec 3 and the timer started at 0 s, a
                // win at 4 s scores 3 and opens a new window until 9 s, and a win at 12 s then
                // scores 1.
                if (timer3points) {

                    sounds.playSnd("sounds/win3points.mp3");


                    anim3points();


                    game.getNowPlayingPlayer().addPointToPlayer(point3sec);
                    handler3points();
                } else {

                    game.getNowPlayingPlayer().addPointToPlayer(1);

                    handler3points();
                    sounds.playSnd("sounds/pew.mp3");

                }

                // Shows the current player's total, which the adapter's player order links to the
                // team at teamPlaying.
                viewPointsList.get(teamPlaying).setText(String.valueOf(game.getNowPlayingPlayer()
                        .getPlayerPoints()));


                viewPointsList.get(teamPlaying).startAnimation(scaleText);


            }

        });
    }

    private Runnable run3points;

    /**
     * Shows the bonus text, built once in onCreate, in blue with a 600 ms shrink-in animation.
     */
    private void anim3points() {
        view3pointsAnim.setVisibility(View.VISIBLE);
        view3pointsAnim.setText(win3PointsString);
        view3pointsAnim.setTextColor(Color.BLUE);
        view3pointsAnim.startAnimation(scale3points);
        view3pointsAnim.setVisibility(View.GONE);
    }

    /**
     * Each call removes the pending reset, so the new 5-second window lasts its whole length.
     */
    protected void handler3points() {
        // Opens the bonus window at once. A new handler is created on each call, after the old
        // pending reset has been removed.
        timer3points = true;
        if (handler3point != null)
            handler3point.removeCallbacks(run3points);

        handler3point = new Handler();
        handler3point.postDelayed(run3points = new Runnable() {

                                      public void run() {
                                          timer3points = false;
                                      }
                                  }
                , 5000);

    }

    //Gestion de la veille
    private Runnable runSleep;

    /**
     * Pulses the play button and plays the sleep sound every 60 seconds, then schedules itself
     * again. Only onPause and onStop end the chain, by removing runSleep from sleepHandler.
     */
    protected void waitingTooLong() {

        sleepHandler = new Handler();
        sleepHandler.postDelayed(runSleep = new Runnable() {

                                     public void run() {
                                         scalePlay();
                                         sounds.playSnd("sounds/sleep.mp3");

                                         waitingTooLong();
                                     }
                                 }
                , 60000);

    }

    /**
     * Skips the current word without scoring. It stops any Deezer track and plays the failure
     * sound.
     */
    private void createPassBtn() {
        btnPass.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btnPass.startAnimation(scaleView);
                stopDeezPlay();
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                sounds.playSnd("sounds/false.mp3");
            }

        });
    }

    /**
     * Starts a turn only when none is running. It opens the bonus window, shows the pager on a new
     * word, and resets the current team's score color.
     */
    private void createTimerBtn() {

        btnTimer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btnTimer.startAnimation(scaleView);
                viewTeamReady.setVisibility(View.GONE);

                if (!timerRunning) {

                    // The countdown starts right before runTimerTask schedules the turn end, so
                    // both measure the same chrono seconds.
                    countDown.start();

                    runTimerTask();

                    rotate();


                    sounds.playSnd("sounds/timer.mp3");

                    handler3points();


                    viewPager.setVisibility(View.VISIBLE);
                    if (useMusic) {
                        btnPlayMusic.setVisibility(View.VISIBLE);
                        btnPlayMusic.startAnimation(heartBeat);
                    }

                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);


                    viewPointsList.get(teamPlaying).setTextColor(Color.WHITE);
                }
            }
        });

    }

    /**
     * Static, so it can play the shared beep sound without a reference to this activity.
     */
    public static void runTicTac() {
        sounds.playSnd("sounds/beep.mp3");
    }

    public static int getLitelimit() {
        return LiteLimit;
    }

    public static boolean isReplay() {
        return replay;
    }

    public static void setReplay(boolean replay) {
        MainActivity.replay = replay;
    }

    public static ArrayList<String> getDejavu() {
        return dejavu;
    }

    public static void setDejavu(ArrayList<String> dejavu) {
        MainActivity.dejavu = dejavu;

    }

    public static ScaleAnimation getScaleView() {
        return scaleView;
    }

    public void setScaleView(ScaleAnimation scaleView) {
        MainActivity.scaleView = scaleView;
    }

    public static ScaleAnimation getScaleText() {
        return scaleText;
    }

    public void setScaleText(ScaleAnimation scaleText) {
        MainActivity.scaleText = scaleText;
    }

    public static boolean isPlayWithMusic() {
        return useMusic;
    }

    public static void setPlayWithMusic(boolean playWithMusic) {
        MainActivity.useMusic = playWithMusic;
    }

    public static boolean isPlayOnMusic() {
        return playOnMusic;
    }

    public static void setPlayOnMusic(boolean playOnMusic) {
        MainActivity.playOnMusic = playOnMusic;
    }

    public static ImageButton getBtnPlayMusic() {
        return btnPlayMusic;
    }

    public static void setBtnPlayMusic(ImageButton btnPlayMusic) {
        MainActivity.btnPlayMusic = btnPlayMusic;
    }

    public static List<String> getMp3list() {
        return mp3list;
    }

    public static void setMp3list(List<String> mp3list) {
        MainActivity.mp3list = mp3list;
    }


    /**
     * Shows a long toast in the middle of the screen.
     */
    private void msg(String msg) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Queries the external media store for entries flagged as music and collects their DATA file
     * paths. With fewer than 3 files, play is disabled and a hint is shown. Otherwise the count is
     * shown. The list is returned in both cases, empty if the query found nothing.
     */
    public ArrayList<String> listAllSongs() {
        ArrayList<String> fullpath = new ArrayList<>();
        Uri allsongsuri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        Cursor cursor = getContentResolver().query(allsongsuri, STAR, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {

                    fullpath.add(cursor.getString(cursor
                            .getColumnIndex(MediaStore.Audio.Media.DATA)));

                } while (cursor.moveToNext());
            }

            cursor.close();
        }
        if (fullpath.size() < 3) {
            btnPlayOff();
            msg("no audio files found \n select internet deezer files \nin settings section");

        } else {
            msg(String.valueOf(fullpath.size()) + " music files found");

        }
        return fullpath;
    }


    public static boolean isUseDeezer() {
        return useDeezer;
    }

    public static void setUseDeezer(boolean useDeezer) {
        MainActivity.useDeezer = useDeezer;
    }

    public static int getPlayListId() {
        return playListId;
    }

    public static void setPlayListId(int playListId) {
        MainActivity.playListId = playListId;
    }


    /**
     * Requests playlist playListId asynchronously. On success, each track becomes an
     * "artist\ntitle" word, the pager is rebuilt, and play is re-enabled 3 seconds later. If the
     * result is not a Playlist, the cast fails, a message is shown, and play stays disabled.
     */
    private void loadDeezerList() {
        deezerStrList = new ArrayList<>();


        msg("waiting Deezer");



        DeezerRequest request = DeezerRequestFactory.requestPlaylist(playListId);

        AsyncDeezerTask task = new AsyncDeezerTask(deezerConnect, new JsonRequestListener() {
            public void onResult(Object result, Object requestId) {
                try {
                    deezerPlaylist = (Playlist) result;
                    for (int i = 0; i < deezerPlaylist.getTracks().size(); i++) {
                        deezerStrList.add(deezerPlaylist.getTracks().get(i).getArtist().getName() +
                                "\n" + deezerPlaylist.getTracks().get(i).getTitle());
                    }

                    msg(String.valueOf(deezerStrList.size()) + " " + "titles");
                    // wordsList and mp3list both point to the same list of artist/title strings,
                    // which the pager is then given.
                    wordsList = deezerStrList;
                    mp3list = deezerStrList;
                    chargeWordInViewPage();

                    Handler waitDeezer = new Handler();
                    waitDeezer.postDelayed(new Runnable() {
                        public void run() {

                            btnPlayOn();
                        }
                    }, 3000 );



                } catch (ClassCastException e) {
                    msg("cast exception" + e);
                }
            }

            // An unparsed result is ignored, so the play button stays disabled.
            @Override
            public void onUnparsedResult(String requestResponse, Object requestId) {

            }

            @Override
            public void onException(Exception e, Object requestId) {
                // Shows the exception in a toast. The word list and the play button are left as
                // they were.
                msg("Deezer exception " + e);
            }

        });

        task.execute(request);

    }

}
