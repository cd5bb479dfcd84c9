/*
 * Holds one set of game options: round time, team and round counts, the 3-point seconds, nine
 * language flags, and the music and playlist choices. It is a Serializable object that the
 * properties manager writes to and reads from the config file with Java serialization. The
 * settings screen fills it through the setters after range checks, but this class stores any value
 * it is given.
 */
package com.mivanor.voice_battle_lite;

import java.io.Serializable;

public class SettingsObj implements Serializable
{
	/**
	 * A stored file written with a different serialVersionUID fails to deserialize with an
	 * InvalidClassException. getConfig catches that and returns null, so changing this number
	 * discards saved settings.
	 */
	private static final long serialVersionUID = 3716448816633123067L;
	//main parameters
	private int chrono;
	private int teams;
	private int rounds;
	private int seconds3Point;//1 or 2 sec for 3 points chance
	//languages
	private boolean checkFr;
	private boolean checkEn;
	private boolean checkSp;
	private boolean checkGl;
	private boolean checkSr;
	private boolean checkHr;
	private boolean checkRu;
	private boolean checkPt;
	private boolean checkDe;
	/**
	 * The constructor does not set this flag, so it is false until setDisableWordSlide is called.
	 */
	private boolean disableWordSlide;
	private boolean useDeezer;
	private boolean useMusic;
	/**
	 * Stored as any int; the settings screen accepts every value that parses.
	 */
	private int playLisId;
	
	
	public int getPlayLisId()
	{
		return playLisId;
	}
	public void setPlayLisId(int playLisId)
	{
		this.playLisId = playLisId;
	}
	/**
	 * Parameter order matters for callers: useMusic comes before useDeezer, and the playlist id is
	 * last. Every argument is stored as given, with no checks.
	 */
	public SettingsObj(int chrono, int teams, int rounds, int seconds3point, 
			boolean checkFr, boolean checkEn, boolean checkSp, boolean checkGl, boolean checkSr, 
			boolean checkHr, boolean checkRu, boolean checkPt, boolean checkDe, boolean useMusic,
			boolean useDeezer, int playListId)
			
	{
		this.chrono = chrono;
		this.teams = teams;
		this.rounds = rounds;
		this.seconds3Point = seconds3point;
		this.checkFr = checkFr;
		this.checkEn = checkEn;
		this.checkSp = checkSp;
		this.checkGl = checkGl;
		this.checkSr = checkSr;
		this.checkHr = checkHr;
		this.checkRu = checkRu;
		this.checkPt = checkPt;
		this.checkDe = checkDe;
		this.useDeezer = useDeezer;
		this.useMusic = useMusic;
		this.playLisId = playListId;
	}
	public int getChrono()
	{
		return chrono;
	}
	public void setChrono(int chrono)
	{
		this.chrono = chrono;
	}
	public int getTeams()
	{
		return teams;
	}
	public void setTeams(int teams)
	{
		this.teams = teams;
	}
	public int getRounds()
	{
		return rounds;
	}
	public void setRounds(int rounds)
	{
		this.rounds = rounds;
	}
	public boolean isCheckFr()
	{
		return checkFr;
	}
	public void setCheckFr(boolean checkFr)
	{
		this.checkFr = checkFr;
	}
	public boolean isCheckEn()
	{
		return checkEn;
	}
	public void setCheckEn(boolean checkEn)
	{
		this.checkEn = checkEn;
	}
	public boolean isCheckSp()
	{
		return checkSp;
	}
	public void setCheckSp(boolean checkSp)
	{
		this.checkSp = checkSp;
	}
	public boolean isCheckGl()
	{
		return checkGl;
	}
	public void setCheckGl(boolean checkGl)
	{
		this.checkGl = checkGl;
	}
	public boolean isCheckSr()
	{
		return checkSr;
	}
	public void setCheckSr(boolean checkSr)
	{
		this.checkSr = checkSr;
	}
	public boolean isCheckHr()
	{
		return checkHr;
	}
	public void setCheckHr(boolean checkHr)
	{
		this.checkHr = checkHr;
	}
	public boolean isCheckRu()
	{
		return checkRu;
	}
	public void setCheckRu(boolean checkRu)
	{
		this.checkRu = checkRu;
	}
	public boolean isCheckPt()
	{
		return checkPt;
	}
	public void setCheckPt(boolean checkPt)
	{
		this.checkPt = checkPt;
	}
	public boolean isCheckDe()
	{
		return checkDe;
	}
	public void setCheckDe(boolean checkDe)
	{
		this.checkDe = checkDe;
	}
	public int getSeconds3Point()
	{
		return seconds3Point;
	}
	public void setSeconds3Point(int seconds3Point)
	{
		this.seconds3Point = seconds3Point;
	}
	public boolean isDisableWordSlide()
	{
		return disableWordSlide;
	}
	public void setDisableWordSlide(boolean disableWordSlide)
	{
		this.disableWordSlide = disableWordSlide;
	}
	public boolean isUseMusic()
	{
		return useMusic;
	}
	public void setUseMusic(boolean useMusic)
	{
		this.useMusic = useMusic;
	}
	public boolean isUseDeezer()
	{
		return useDeezer;
	}
	public void setUseDeezer(boolean useDeezer)
	{
		this.useDeezer = useDeezer;
	}
}
