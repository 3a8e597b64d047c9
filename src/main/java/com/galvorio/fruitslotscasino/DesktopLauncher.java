/*
 * Opens a desktop window at the 480 by 800 virtual size, titled "Slots", and runs MainGdxGame in
 * it.
 */
package com.galvorio.fruitslotscasino;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/** Starts the game in a desktop window. */
public class DesktopLauncher
{
	public static void main(String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(Assets.VIRTUAL_WIDTH, Assets.VIRTUAL_HEIGHT);
		config.setTitle("Slots");
		new Lwjgl3Application(new MainGdxGame(), config);
	}
}
