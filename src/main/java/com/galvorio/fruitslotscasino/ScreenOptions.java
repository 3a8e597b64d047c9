/*
 * Builds the options menu as a scene2d stage: a sound checkbox writes its checked state straight
 * into game.sound, RESET CREDITS switches to game.screenConfirm, and BACK returns to
 * game.screenGame. The stage only gets touches after show() makes it the input processor, and
 * hide() calls game.grava_prefs(), so the sound choice is saved when another screen replaces this
 * one.
 */
package com.galvorio.fruitslotscasino;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class ScreenOptions implements Screen
{
	Stage stage;
	ImageButton chSound;
	MainGdxGame game;

	public ScreenOptions(MainGdxGame game)
	{
		this.game=game;



		stage = new Stage(new FitViewport(Assets.VIRTUAL_WIDTH, Assets.VIRTUAL_HEIGHT));

		Label lbTitle = new Label("OPTIONS", Assets.lbStyleTitle);
		lbTitle.setAlignment(Align.center, Align.center);
		lbTitle.setWidth(Assets.VIRTUAL_WIDTH);
		lbTitle.setPosition(0, 700);


		stage.addActor(lbTitle);

		Label lbSound = new Label("SOUND", Assets.lbStyleTitle);
		lbSound.setPosition(Assets.VIRTUAL_WIDTH/3.0f,500);
		lbSound.setAlignment(Align.center);
		stage.addActor(lbSound);

		// The drawables are up, down and checked; cbOn is only used for the checked state, so the
		// box shows on exactly when sound is enabled.
		chSound= new ImageButton(new TextureRegionDrawable(Assets.cbOff), new TextureRegionDrawable(Assets.cbOff), new TextureRegionDrawable(Assets.cbOn));
		chSound.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				ScreenOptions.this.game.sound = chSound.isChecked();	//define audio consoante o estado do botão
			}
		});
		// If game.sound is true, this state change fires the listener above once, which writes the
		// same value back into game.sound.
		chSound.setChecked(game.sound); //define se o botão está a on ou off
		chSound.setPosition(300, 500);
		stage.addActor(chSound);

		TextButton bResetCredits = new TextButton("RESET CREDITS", Assets.textButtonStyle);
		bResetCredits.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.setScreen(game.screenConfirm); //vai para o ecran contitmação da reposição dos créditos

			}
		});

		bResetCredits.align(Align.center);
		bResetCredits.setWidth(Assets.VIRTUAL_WIDTH);
		bResetCredits.setPosition(0, 200);

		stage.addActor(bResetCredits);

		TextButton bBack = new TextButton("BACK", Assets.textButtonStyle);
		bBack.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				ScreenOptions.this.game.setScreen(game.screenGame);
			}
		});



		bBack.align(Align.center);
		bBack.setWidth(Assets.VIRTUAL_WIDTH);
		bBack.setPosition(0, 90);

		stage.addActor(bBack);

	}	//fim construtor - ScreenOptions



	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 0, 1); //limpa o ecrã
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
		// Each screen has its own stage, so without this the buttons here would receive no input.
		Gdx.input.setInputProcessor(stage);

	}

	@Override
	public void hide() {
		// Both buttons leave through setScreen, which hides this screen, so either path saves the
		// sound setting.
		game.grava_prefs();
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
