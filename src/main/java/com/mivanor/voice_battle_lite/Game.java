/*
 * Holds one match's serializable state: the players, the team count, the chrono, rounds and points
 * settings, the player whose turn it is, the winners, and two photo strings. GameHistory writes
 * each game whole into its history file, so every field type must stay serializable.
 */
package com.mivanor.voice_battle_lite;

import android.text.format.DateFormat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Game implements Serializable {

	private static final long serialVersionUID = -433102263147198724L;

	private int nbTeams = 2;
	private final String gameName;
	private int chrono = 120;
	private int rounds = 3;
	private int points = 0;
	private ArrayList<Player> gameMap;
	private Player nowPlayingPlayer;
	private ArrayList<Player> winner;
	private String photoPath;
	private String photoFile;

	/**
	 * Creates nb players named from pl plus a 1-based index, each starting at 0 points; Game(2,
	 * "Team") yields "Team 1" and "Team 2". The game's name is its creation time, formatted as
	 * weekday-day-month-year hours:minutes.
	 */
	public Game(int nb,String pl){
		nbTeams = nb;
		gameMap = new ArrayList<Player>();
		for (int i = 0; i < nbTeams; i++) {
			Player pl1 = new Player(pl+" "+(i + 1));
			gameMap.add(pl1);
			pl1.setPlayerPoints(0);
		}
		
		gameName = (String) DateFormat.format("EEEE-dd-MM-yyyy hh:mm", new Date());
	}
	
	public ArrayList<String> getAllPlayers(){
		ArrayList<String> playerNames = new ArrayList<String>();
		
		for(Player pl : gameMap){
			playerNames.add(pl.getPlayerName());
		}
		
		return playerNames;
	}
	
	public ArrayList<Player> getPlayerMap(){
		return gameMap;
	}

	public void setExistName(int n, String str){
		gameMap.get(n).setPlayerName(str);
	}

	public String getGameName() {
		return gameName;
	}

	public ArrayList<Player> getGameMap(){
		return gameMap;
	}

	public void setGameMap(ArrayList<Player> players){
		gameMap = players;
	}

	public void setNowPlayingPlayer(Player player){
		nowPlayingPlayer = player;
	}

	public Player getNowPlayingPlayer(){
		return nowPlayingPlayer;
	}

	public void setNowPlayingPlayer(int player){
		nowPlayingPlayer = gameMap.get(player);  
	}
	
	/**
	 * Stays null until setWinner is called. HistoryClass iterates this list for every saved game,
	 * so it must be set before the game is saved.
	 */
	public ArrayList<Player> getWinner(){
		return winner;
	}
	
	public void setWinner(ArrayList<Player> winnerList){
		this.winner = winnerList;
	}

	public int getNbTeams(){
		return nbTeams;
	}

	public void setNbTeams(int n){
		nbTeams = n;
	}

	public int getChrono(){
		return chrono;
	}

	public void setChrono(int n){
		this.chrono = n;
	}

	public int getRounds() {
		return rounds;
	}

	public void setRounds(int rounds) {
		this.rounds = rounds;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getPhotoFile() {
		return photoFile;
	}

	public void setPhotoFile(String photoFile) {
		this.photoFile = photoFile;
	}
}
