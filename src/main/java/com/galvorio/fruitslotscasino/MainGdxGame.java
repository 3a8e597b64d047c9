package com.galvorio.fruitslotscasino;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Game class: holds the credits, the sound flag and the screens, and keeps them in the
 * libGDX Preferences.
 */
public class MainGdxGame extends Game
{
	static final int START_CREDITS = 100; //créditos iniciais, também usados na reposição

	int credits;
	boolean sound;
	int spins; //número de jogadas efectuadas
	Preferences prefs;
	ScreenGame screenGame;
	ScreenOptions screenOptions;
	ScreenConfirm screenConfirm;

	@Override
	public void create()
	{
		Assets.load();

		prefs = Gdx.app.getPreferences("slots");
		credits = prefs.getInteger("credits", START_CREDITS);
		sound = prefs.getBoolean("sound", true);
		spins = prefs.getInteger("spins", 0);

		screenGame = new ScreenGame(this);
		screenOptions = new ScreenOptions(this);
		screenConfirm = new ScreenConfirm(this);
		setScreen(screenGame);
	}

	public void setSpins(int spins)
	{
		this.spins = spins;
	}

	//grava nas preferencias
	public void grava_prefs()
	{
		prefs.putInteger("credits", credits);
		prefs.putBoolean("sound", sound);
		prefs.putInteger("spins", spins);
		prefs.flush();
	}
}
