/*
 * Builds a stage once, in the constructor, holding a title and two full-width buttons that ask
 * whether to reset the credits. The buttons' listeners act on the shared MainGdxGame, and both
 * hand control back to the options screen. The screen takes touches only while shown, because
 * show() points Gdx.input at its stage.
 */
package com.galvorio.fruitslotscasino;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * Confirm screen for the credit reset. YES restores the starting credits, NO keeps them; both
 * go back to the options screen.
 */
public class ScreenConfirm implements Screen
{
	Stage stage;
	MainGdxGame game;

	/**
	 * The labels and buttons read styles from Assets, so Assets.load() must have run before this
	 * constructor.
	 */
	public ScreenConfirm(final MainGdxGame game)
	{
		this.game=game;

		// FitViewport scales the 480 by 800 space to the window and keeps its aspect ratio.
		stage = new Stage(new FitViewport(Assets.VIRTUAL_WIDTH, Assets.VIRTUAL_HEIGHT));

		Label lbTitle = new Label("RESET CREDITS?", Assets.lbStyleTitle);
		lbTitle.setAlignment(Align.center, Align.center);
		lbTitle.setWidth(Assets.VIRTUAL_WIDTH);
		// Stage coordinates start at the bottom left, so y = 700 sits near the top of the 800-unit
		// height.
		lbTitle.setPosition(0, 700);
		stage.addActor(lbTitle);

		TextButton bYes = new TextButton("YES", Assets.textButtonStyle);
		bYes.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.credits = MainGdxGame.START_CREDITS; //repõe os créditos iniciais
				// The reset is saved and flushed at once, so a restart reads START_CREDITS from
				// the preferences file.
				game.grava_prefs();
				game.setScreen(game.screenOptions);
			}
		});
		// The buttons span the full virtual width, so a touch anywhere across their row hits them.
		bYes.setWidth(Assets.VIRTUAL_WIDTH);
		bYes.setPosition(0, 400);
		stage.addActor(bYes);

		TextButton bNo = new TextButton("NO", Assets.textButtonStyle);
		bNo.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.setScreen(game.screenOptions); //mantém os créditos
			}
		});
		bNo.setWidth(Assets.VIRTUAL_WIDTH);
		bNo.setPosition(0, 300);
		stage.addActor(bNo);
	}	//fim construtor - ScreenConfirm

	@Override
	public void render(float delta) {
		// The clear colour is RGBA, which gives a yellow background behind the black title text.
		Gdx.gl.glClearColor(1, 1, 0, 1); //limpa o ecrã
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// Passing true centres the camera, so stage point (0, 0) maps to the bottom-left corner of
		// the fitted area.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
		// hide() leaves this processor in place, and the next screen's show() replaces it.
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
