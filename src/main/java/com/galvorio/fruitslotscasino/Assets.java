/*
 * Loads one shared font, two label styles, one button style and seven image regions into static
 * fields that the screens read when they are built. MainGdxGame.create calls load() before it
 * constructs any screen. Each image is read as an internal file under data/images/.
 */
package com.galvorio.fruitslotscasino;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/** Shared fonts, styles and images, loaded once by load(). */
public class Assets
{
	/**
	 * The window and every screen's FitViewport use this 480 by 800 space, so positions such as y
	 * = 700 are in virtual units.
	 */
	public static final int VIRTUAL_WIDTH = 480;
	public static final int VIRTUAL_HEIGHT = 800;

	public static BitmapFont font14;
	public static Label.LabelStyle lbStyleGame, lbStyleTitle;
	public static TextButton.TextButtonStyle textButtonStyle;
	public static TextureRegion btBet1, btBetMax, btDeal, btSettings, cilindro, cbOff, cbOn;

	public static void load()
	{
		font14 = new BitmapFont(); //fonte incluída no libGDX
		// Both label styles share the one font and differ only in colour.
		lbStyleGame = new Label.LabelStyle(font14, Color.WHITE);
		lbStyleTitle = new Label.LabelStyle(font14, Color.BLACK);
		textButtonStyle = new TextButton.TextButtonStyle();
		textButtonStyle.font = font14;
		textButtonStyle.fontColor = Color.BLACK;

		btBet1 = loadRegion("btbet1.png");
		btBetMax = loadRegion("btbetmax.png");
		btDeal = loadRegion("btdeal.png");
		btSettings = loadRegion("btsettings.png");
		cilindro = loadRegion("cilindro.png");
		cbOff = loadRegion("cboff.png");
		cbOn = loadRegion("cbon.png");
	}

	/**
	 * The region covers the whole texture, read from the internal assets under data/images/.
	 */
	static TextureRegion loadRegion(String file)
	{
		return new TextureRegion(new Texture(Gdx.files.internal("data/images/" + file)));
	}
}
