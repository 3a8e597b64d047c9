/*
 * Each test deletes the saved preferences and starts a fresh game on its own thread. It waits
 * until create() has set a screen, then runs its checks inside gl() so they execute on the GL
 * thread. press() sends touches through whatever input processor the current screen installed.
 * render() advances frames on the spot, which moves the reels forward. Preferences are written to
 * target/prefs, so saved() can read the same XML file the next start will load.
 */
package com.galvorio.fruitslotscasino;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the real MainGdxGame in an Lwjgl3Application (needs a display, e.g. xvfb-run), presses
 * the buttons through the current screen's input and renders frames on the GL thread.
 */
class GameTest
{
	/**
	 * The path is the directory given to setPreferencesConfig plus the preferences name "slots"
	 * used by MainGdxGame.
	 */
	static final File PREFS = new File("target/prefs/slots");
	MainGdxGame game;
	Thread app;

	@BeforeEach
	void firstRun() throws Exception
	{
		// Deleting the file makes create() fall back to START_CREDITS, sound on and zero spins; a
		// missing file is simply ignored.
		PREFS.delete();
		start();
	}

	@AfterEach
	void exit() throws Exception
	{
		// Exit is posted only while the loop still runs, because a test may already have called
		// Gdx.app.exit itself.
		if (app.isAlive()) gl(() -> Gdx.app.exit());
		app.join(30000);
	}

	void start() throws Exception
	{
		MainGdxGame g = new MainGdxGame();
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(Assets.VIRTUAL_WIDTH, Assets.VIRTUAL_HEIGHT);
		// Local files are resolved from the working directory, which keeps test saves apart from a
		// user's preferences.
		config.setPreferencesConfig("target/prefs", Files.FileType.Local);
		// Audio is turned off so the game can run without a sound device.
		config.disableAudio(true);
		// The Lwjgl3Application constructor runs the main loop and returns only on exit, so it
		// needs its own thread.
		app = new Thread(() -> new Lwjgl3Application(g, config));
		app.start();
		while (g.getScreen() == null && app.isAlive()) Thread.sleep(50);
		assertTrue(app.isAlive(), "the game did not start");
		game = g;
	}

	void restart() throws Exception
	{
		exit();
		start();
	}

	/** Runs the steps on the GL thread, between two frames of the application's loop. */
	static void gl(Runnable steps) throws Exception
	{
		CompletableFuture<Void> done = new CompletableFuture<>();
		// The runnable runs on the GL thread before the next frame. Any assertion error is routed
		// into the future, so done.get rethrows it on the JUnit thread wrapped in an
		// ExecutionException, or times out after 60 seconds.
		Gdx.app.postRunnable(() -> {
			try { steps.run(); done.complete(null); }
			catch (Throwable t) { done.completeExceptionally(t); }
		});
		done.get(60, TimeUnit.SECONDS);
	}

	void render(int frames)
	{
		// Game.render forwards each call to the current screen, so reel timing depends on the
		// number of calls.
		for (int i = 0; i < frames; i++) game.render();
	}

	/** Touches the middle of the actor through the input processor the shown screen set. */
	static void press(Actor actor)
	{
		// The actor's centre is converted from local to stage coordinates, then to screen
		// coordinates with y pointing down, which is what touch events expect.
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		actor.getStage().stageToScreenCoordinates(p);
		InputProcessor input = Gdx.input.getInputProcessor();
		// A touchDown followed by a touchUp at the same point counts as a click, which makes the
		// button fire its ChangeListener.
		input.touchDown((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
		input.touchUp((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
	}

	static TextButton button(Stage stage, String text)
	{
		// This searches only top-level stage actors and returns the first one whose text matches
		// exactly.
		for (Actor a : stage.getActors())
			if (a instanceof TextButton && ((TextButton) a).getText().toString().equals(text)) return (TextButton) a;
		throw new AssertionError("no button " + text);
	}

	/** Reads a value from the preferences file on disk, as the next start would. */
	static String saved(String key)
	{
		Properties p = new Properties();
		// The file is an XML properties document, the same format the next start reads back.
		try (FileInputStream in = new FileInputStream(PREFS)) { p.loadFromXML(in); }
		catch (IOException e) { throw new UncheckedIOException(e); }
		return p.getProperty(key);
	}

	void readouts(int credits, int bet, int win)
	{
		ScreenGame s = game.screenGame;
		assertEquals(String.valueOf(credits), s.lb_credits.getText().toString());
		assertEquals(String.valueOf(bet), s.lb_bet.getText().toString());
		assertEquals(String.valueOf(win), s.lb_win.getText().toString());
	}

	@Test
	void startsOnTheGameScreenWithTheStartingCredits() throws Exception
	{
		gl(() -> {
			assertSame(game.screenGame, game.getScreen());
			assertEquals(MainGdxGame.START_CREDITS, game.credits);
			readouts(MainGdxGame.START_CREDITS, 1, 0);
		});
	}

	@Test
	void betOneRaisesTheBetAndWraps() throws Exception
	{
		gl(() -> {
			// Starting from a bet of 1, three presses give 2, then 3, then wrap back to 1.
			int[] bets = {2, 3, 1};
			for (int bet : bets)
			{
				press(game.screenGame.bt_BetOne);
				render(1);
				assertEquals(bet, game.screenGame.bet);
				readouts(MainGdxGame.START_CREDITS, bet, 0);
			}
		});
	}

	@Test
	void betMaxSetsTheBetToThree() throws Exception
	{
		gl(() -> {
			press(game.screenGame.bt_BetMax);
			render(1);
			readouts(MainGdxGame.START_CREDITS, 3, 0);
		});
	}

	@Test
	void spinTakesTheBetStopsTheReelsInTurnAndPays() throws Exception
	{
		gl(() -> {
			ScreenGame s = game.screenGame;
			press(s.bt_BetSpin);
			// The bet of 1 is taken from the credits when the spin starts, not when the reels
			// stop.
			assertEquals(MainGdxGame.START_CREDITS - 1, game.credits);
			// These are set after the press so they override the random stops and produce "888".
			s.spin_num_col1 = 8; s.spin_num_col2 = 8; s.spin_num_col3 = 8;
			// The first reel stops after 31 frames, and each later reel stops after 30 more
			// frames.
			render(31);
			assertFalse(s.iswheelspin_col1);
			assertTrue(s.iswheelspin_col2);
			render(30);
			assertFalse(s.iswheelspin_col2);
			assertTrue(s.iswheelspin_col3);
			press(s.bt_BetSpin); // ignorado enquanto o cilindro 3 gira
			press(s.bt_BetMax); // aposta da próxima jogada; esta paga a 1
			assertEquals(MainGdxGame.START_CREDITS - 1, game.credits);
			render(30);
			assertFalse(s.iswheelspin_col3);
			assertEquals("888", s.combinacao);
			assertTrue(s.win);
			assertEquals(418, s.pos_y_destaque);
			// The spin was played at a bet of 1, and "888" pays 250 at that bet, so credits become
			// 100 - 1 + 250 = 349. The bet readout already shows 3 for the next spin.
			readouts(MainGdxGame.START_CREDITS - 1 + 250, 3, 250);
			assertEquals(String.valueOf(game.credits), saved("credits"));
			// With 2 credits against a bet of 3, the spin is refused, no reel starts and nothing
			// is taken.
			game.credits = 2; // menos que a aposta
			press(s.bt_BetSpin);
			assertFalse(s.iswheelspin_col3);
			assertEquals(2, game.credits);
		});
	}

	@Test
	void creditsSoundAndSpinsComeBackAtTheNextStart() throws Exception
	{
		gl(() -> {
			press(game.screenGame.bt_BetMax);
			press(game.screenGame.bt_BetSpin);
			game.sound = false;
			Gdx.app.exit(); // grava no pause, ainda com o cilindro 3 a girar
		});
		// The join waits until pause has saved the values and the loop has ended, before a new
		// game starts.
		app.join(30000);
		start();
		// 100 - 3 = 97 is restored, and the spin counts even though it never finished.
		assertEquals(MainGdxGame.START_CREDITS - 3, game.credits);
		assertFalse(game.sound);
		assertEquals(1, game.spins);
		gl(() -> {
			press(game.screenGame.bt_BetSpin);
			assertEquals(2, game.spins);
		});
	}

	@Test
	void getPremioPaysByTheTable()
	{
		// Each row gives a combination, the coins played and the expected prize. getPremio is pure
		// arithmetic, so this test calls it directly from the JUnit thread.
		Object[][] table = {
			{"800", 2, 10}, {"878", 2, 50}, {"888", 2, 500}, {"888", 3, 2500},
			{"777", 1, 80}, {"666", 1, 40}, {"555", 1, 20}, {"444", 2, 20}, {"111", 1, 10},
			{"000", 3, 15}, {"020", 3, 9}, {"123", 3, 0}};
		for (Object[] row : table)
		{
			game.screenGame.combinacao = (String) row[0];
			game.screenGame.coins_played = (Integer) row[1];
			assertEquals(row[2], game.screenGame.getPremio(), row[0] + " at bet " + row[1]);
		}
	}

	@Test
	void settingsButtonOpensOptions() throws Exception
	{
		gl(() -> {
			// peek() returns the last actor added to the stage, which here must be the settings
			// button.
			press(game.screenGame.stage.getActors().peek());
			assertSame(game.screenOptions, game.getScreen());
		});
	}

	@Test
	void soundOffIsSavedAndSilencesTheGame() throws Exception
	{
		int[] plays = {0};
		// The proxy counts calls to play. It returns 0L for long-returning methods such as play,
		// and null for the rest.
		Sound counter = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
				(proxy, method, args) -> {
					if (method.getName().equals("play")) plays[0]++;
					return method.getReturnType() == long.class ? 0L : null;
				});
		for (String name : new String[] {"mSound_Stop", "mSound_Win", "mSound_Coin1", "mSound_Coin3"})
		{
			// Reflection swaps the screen's sound fields for the counter before any button is
			// pressed.
			Field f = ScreenGame.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(game.screenGame, counter);
		}
		gl(() -> {
			press(game.screenGame.bt_BetOne);
			// With sound on, a single bet press plays exactly one sound.
			assertEquals(1, plays[0]);
			game.setScreen(game.screenOptions);
			press(game.screenOptions.chSound);
			assertFalse(game.sound);
			press(button(game.screenOptions.stage, "BACK"));
			press(game.screenGame.bt_BetOne);
			press(game.screenGame.bt_BetMax);
			press(game.screenGame.bt_BetSpin);
			game.screenGame.spin_num_col1 = 8; // com prémio, para o som de ganhar
			// 91 frames = 31 + 30 + 30, enough for all three reels to stop and pay out.
			render(91);
			assertTrue(game.screenGame.win);
			// The count is still 1, so the bet, spin, stop and win sounds all stayed silent after
			// sound was turned off.
			assertEquals(1, plays[0]);
		});
		restart();
		assertFalse(game.sound);
		// After the restart the checkbox reflects the saved sound flag.
		assertFalse(game.screenOptions.chSound.isChecked());
		gl(() -> {
			game.setScreen(game.screenOptions);
			press(game.screenOptions.chSound);
			assertTrue(game.sound);
		});
	}

	@Test
	void resetCreditsAsksAndOnlyYesResets() throws Exception
	{
		gl(() -> {
			press(game.screenGame.bt_BetSpin);
			game.setScreen(game.screenOptions);
			press(button(game.screenOptions.stage, "RESET CREDITS"));
			assertSame(game.screenConfirm, game.getScreen());
			press(button(game.screenConfirm.stage, "NO"));
			assertSame(game.screenOptions, game.getScreen());
			// NO leaves the 99 credits that remain after the spin.
			assertEquals(MainGdxGame.START_CREDITS - 1, game.credits);
			press(button(game.screenOptions.stage, "RESET CREDITS"));
			press(button(game.screenConfirm.stage, "YES"));
			assertSame(game.screenOptions, game.getScreen());
			assertEquals(MainGdxGame.START_CREDITS, game.credits);
			assertEquals(String.valueOf(MainGdxGame.START_CREDITS), saved("credits"));
		});
	}

	@Test
	void backReturnsToTheGameAsItWas() throws Exception
	{
		gl(() -> {
			press(game.screenGame.bt_BetMax);
			press(game.screenGame.bt_BetSpin);
			game.setScreen(game.screenOptions);
			press(button(game.screenOptions.stage, "BACK"));
			assertSame(game.screenGame, game.getScreen());
			// Switching screens and back keeps the 97 credits and the bet of 3.
			assertEquals(MainGdxGame.START_CREDITS - 3, game.credits);
			assertEquals(3, game.screenGame.bet);
		});
	}
}
