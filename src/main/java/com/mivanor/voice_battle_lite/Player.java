/*
 * Holds one player's name, a running points total, a separate negative points total and the words
 * credited to them. The add methods increase the totals: 3 points plus addPointToPlayer(2) gives
 * 5. setWordToList appends and keeps duplicates.
 */
package com.mivanor.voice_battle_lite;

import java.io.Serializable;
import java.util.ArrayList;

public class Player implements Serializable {

	private static final long serialVersionUID = 1L;
	private int points=0;
	private int negativePoints = 0;
	private String name;
	private ArrayList<String> listWinWords;

	public Player(String playerName){
		name = playerName;
		points = 0;
		listWinWords = new ArrayList<String>();
	}

	public String getPlayerName(){
		return name;
	}

	public void setPlayerName(String playerName){
		name = playerName;
	}

	public int getPlayerPoints(){
		return points;
	}

	public void setPlayerPoints(int playerPoints){
		points = playerPoints;
	}

	public void addPointToPlayer(int nb){
		points = points + nb;
	}
	
	public int getNegativePoints() {
		return negativePoints;
	}

	public void setNegativePoints(int negativePoints) {
		this.negativePoints = negativePoints;
	}

	public void addNegativePointToPlayer(int nb){
		negativePoints = negativePoints + nb;
	}
	
	public ArrayList<String> getListWinWords(){
		return listWinWords;
	}
	
	public void setWordToList(String word){
		listWinWords.add(word);
	}
}
