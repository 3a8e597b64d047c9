package com.galvorio.fruitslotscasino;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Random;

/**
 * Main slot screen with three reels, the bet buttons, credit/bet/win readouts and the prize
 * highlight. Reel timing is counted in render calls, so it follows the frame rate, not real time.
 */
public class ScreenGame implements Screen
{
	public static TextureRegion 	backgroundRegion; // Textura de fundo

	//========================================================================
	Texture helpImage;
	TextureRegion helpRegion;
	//========================================================================

	Vector2 position;
	int bet=1;
	final int MAX_BETS = 3;
	int payout=0;
	int coins_played = 0; //moedas jogadas nesta partida
	boolean win = false;
	int  pos_anim_premio=0;
	public final int POSXLINHA1 = 63;
	public final int POSXLINHA2 = 198;
	public final int POSXLINHA3 = 336;
	public final int POSYCOLUNA = 268;
	int 	 pos_x_destaque=0, pos_y_destaque=0;
	String combinacao="---";

	//inicio audio
	private Music mMusic;

	Vector2 point = new Vector2();
	boolean music=true;
	private Sound mSound_Stop, mSound_Win, mSound_Coin1, mSound_Coin3;

	final MainGdxGame game;
	Stage	stage;
	private Viewport viewport;

	Label lb_credits, lb_bet, lb_win;

	//inicio cilindros
	public Animation<TextureRegion> anim_cilindro,stop_cilindro ,anim_destaquepremio;

	/**
	 * Key times for the moving-reel animation. They wrap after 16 and advance by one each frame,
	 * so with a frame duration of 2 each moving frame stays on screen for two renders.
	 */
	public int 	pos_anim1 =0,pos_anim2 =2,pos_anim3 =4, //animação dos cilindros 0 a 16
				timewheelspin_tmp_col1 =0,timewheelspin_tmp_col2 =0,timewheelspin_tmp_col3 =0; //variaveis auxiliares
	int 	spin_num =0;
	/**
	 * Each reel stops once its counter goes past these values, after 31, 61 and 91 renders. Reel 3
	 * must keep the longest value, because the spin button and the prize check both depend on reel
	 * 3 being the last to stop.
	 */
	public int timewheelspin_col1=30,timewheelspin_col2=60,timewheelspin_col3=90;  //duração da animação dos cilindros 1,2,3
	public boolean iswheelspin_col1=false, iswheelspin_col2=false,iswheelspin_col3=false; //determina se os rolos estão a girar ou parados
	/**
	 * These hold 0..8, from nextInt(9). Each stopped frame and each character of combinacao come
	 * from them.
	 */
	public int spin_num_col1=0,spin_num_col2=0,spin_num_col3=0;//posição na array dos cilindros 1,2,3, 0-8
	int 	num_spins = 0; //contador do número de jogadas efectuadas

	Vector3 touchPoint;
	SpriteBatch batcher;
	BitmapFontCache txt_bet,txt_credits,txt_win; //texto a apresentar nas contagens
	ImageButton bt_BetOne, bt_BetMax, bt_BetSpin;

	public ScreenGame(final MainGdxGame game)
	{
		this.game = game;
		num_spins = game.spins; //continua a contagem gravada

		stage = new Stage(new FitViewport(Assets.VIRTUAL_WIDTH, Assets.VIRTUAL_HEIGHT));

		viewport = new FitViewport(Assets.VIRTUAL_WIDTH, Assets.VIRTUAL_HEIGHT); // camara principal

		Texture background; //textura para o background da página
		background = new Texture(Gdx.files.internal("data/images/background.png"));
		backgroundRegion = new TextureRegion(background, 0, 0, Assets.VIRTUAL_WIDTH, Assets.VIRTUAL_HEIGHT); //cola o background na região da janela
		Image imgbg = new Image(backgroundRegion);
		stage.addActor(imgbg); //adiciona o background no stage

		lb_credits = new Label(String.valueOf(game.credits), Assets.lbStyleGame);
		lb_credits.setPosition(86, 256);
		stage.addActor(lb_credits);

		lb_bet = new Label(String.valueOf(bet), Assets.lbStyleGame);
		lb_bet.setPosition(220,256);
		stage.addActor(lb_bet);

		lb_win = new Label(String.valueOf(payout), Assets.lbStyleGame);
		lb_win.setPosition(306,256);
		stage.addActor(lb_win);

		//inicio audio
		mSound_Stop = Gdx.audio.newSound(Gdx.files.internal("data/sound/roda_para.ogg"));
		mSound_Win = Gdx.audio.newSound(Gdx.files.internal("data/sound/sb_win.ogg"));
		mSound_Coin1 = Gdx.audio.newSound(Gdx.files.internal("data/sound/sb_coin.ogg"));
		mSound_Coin3 = Gdx.audio.newSound(Gdx.files.internal("data/sound/sb_coin3.ogg"));

		//inicio cilindros.........................................
		Texture textureSpritesheet_destaque = new Texture(Gdx.files.internal("data/images/destaquepremio.png"));
		Texture textureSpritesheet_cilindro = new Texture(Gdx.files.internal("data/images/slots_mov.png"));
		Texture textureSpritesheet_stop = new Texture(Gdx.files.internal("data/images/slots_still.png"));

		//split em apenas uma linha da região da textura (herado de TextureRegion)
		TextureRegion[][] textureRegions1 = TextureRegion.split(textureSpritesheet_cilindro,80, 272);
		// Only row 0 of the split is kept, so each sheet must hold its frames side by side as
		// 80x272 columns.
		TextureRegion[] textureFrames1 = textureRegions1[0]; //remove the arrays dimension
		TextureRegion[][] textureRegions2 = TextureRegion.split(textureSpritesheet_stop,80, 272);
		TextureRegion[] textureFrames2 = textureRegions2[0]; //remove the arrays dimension

		anim_cilindro = new Animation<>(2f, textureFrames1); //inclui uma nova animação dos cilindros em movimento
		stop_cilindro = new Animation<>(2f, textureFrames2); //inclui uma nova animação dos cilindros parados

		// Three strips 21 px high, stacked in one image at y = 0, 21 and 42.
		anim_destaquepremio = new Animation<>(2f,
				new TextureRegion(textureSpritesheet_destaque, 0, 0, 160, 21), //frame=0
				new TextureRegion(textureSpritesheet_destaque, 0, 21, 160, 21), //frame=1
				new TextureRegion(textureSpritesheet_destaque, 0, 42, 160, 21)); //frame=2
		//fim cilindros........................................

		touchPoint = new Vector3();
		batcher = new SpriteBatch();
		//============================================================

		//coloca os valores no display
		txt_bet = new BitmapFontCache(Assets.font14);
		txt_credits = new BitmapFontCache(Assets.font14);
		txt_win = new BitmapFontCache(Assets.font14);

		txt_bet.setText(String.valueOf(bet), 40, 460, 0, Align.center, true);
		txt_credits.setText(String.valueOf(game.credits), 40, 460, 0, Align.center, true);
		txt_win.setText(String.valueOf(payout), 40, 460, 0, Align.center, true);

		//-------------------------
		Random random = new Random();
		// Random starting results, so the reels show a still position before the first spin.
		spin_num_col1 = random.nextInt(9);
		spin_num_col2 = random.nextInt(9);
		spin_num_col3 = random.nextInt(9);
		//-------------------------
	//---------------------- adiciona os botões BetOne, BetMax e BetSpin ----------------------

		bt_BetOne = new ImageButton(new TextureRegionDrawable(Assets.btBet1), new TextureRegionDrawable(Assets.btBet1), new TextureRegionDrawable(Assets.btBet1));
		bt_BetOne.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Cycles through 1, 2, 3, 1. The bet always stays in 1..MAX_BETS, which getPremio
				// relies on.
				bet++; //actualiza o valor da aposta
				if (bet > MAX_BETS)
					bet = 1; //se tiver no máximo previlegia a primeira aposta
				if (game.sound) //se o som estiver ligado
					mSound_Coin1.play(); //emite o som
			}//changed
		});// bt_BetOne.addlistener
		bt_BetOne.setPosition(11,98);
		//---------------------- fim adiciona o botão bet one ----------------------

		//---------------------- adiciona o botão betmax ----------------------
		bt_BetMax = new ImageButton(new TextureRegionDrawable(Assets.btBetMax), new TextureRegionDrawable(Assets.btBetMax));
		bt_BetMax.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				bet=MAX_BETS; //valor da aposta para máximo
				if (game.sound)
					mSound_Coin3.play();
			}//changed
		});// bt_BetMax.addlistener
		bt_BetMax.setPosition(165,98);
		//---------------------- fim adiciona o botão betmax ----------------------

		//---------------------- adiciona o botão Spin ----------------------
		bt_BetSpin = new ImageButton(new TextureRegionDrawable(Assets.btDeal), new TextureRegionDrawable(Assets.btDeal));
		// A new spin is only accepted while reel 3 is stopped and the credits cover the bet.
		// Because reel 3 stops last, this blocks the spin button for the whole spin.
		bt_BetSpin.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				//movimenta os cilindros
				if (!iswheelspin_col3 && game.credits >= bet)
				{
					// Clearing win hides the previous prize highlight as soon as the reels start.
					win = false; //inicializa
					timewheelspin_tmp_col1 = 0; timewheelspin_tmp_col2 = 0; timewheelspin_tmp_col3 = 0;
					iswheelspin_col1=true; iswheelspin_col2=true; iswheelspin_col3=true; //força a animação dos cilindros  enquanto for =true, resultados dos rolos
					Random random = new Random();
					// The results are fixed here at spin start. The animation only delays showing
					// them.
					spin_num_col1 = random.nextInt(9); //retorna um numero entre 0 e 8, desta forma é aletatoriamente determinado o resutado de cada spin
					spin_num_col2 = random.nextInt(9);
					spin_num_col3 = random.nextInt(9);
					// The bet is taken when the spin starts, and any prize is added when reel 3
					// stops.
					coins_played = bet; //getPremio paga esta aposta, mesmo que mude durante o giro
					game.credits-=bet;
					num_spins++;
					game.setSpins(num_spins); //regista o número de vezes que giro os cilindros
				}
			} //changed
		});// bt_BetSpin.addlistener
		bt_BetSpin.setPosition(310,98);
		//---------------------- fim adiciona o botão Spin ----------------------
		stage.addActor(bt_BetOne);
		stage.addActor(bt_BetMax);
		stage.addActor(bt_BetSpin);
//---------------------- adiciona o botão Settings ----------------------

ImageButton settingsButton = new ImageButton(new TextureRegionDrawable(Assets.btSettings), new TextureRegionDrawable(Assets.btSettings),new TextureRegionDrawable(Assets.btSettings));
settingsButton.addListener(new ChangeListener() {
	@Override
	public void changed(ChangeEvent event, Actor actor) {
		game.setScreen(game.screenOptions);
	}//changed
}); //settingsButton.addlistener
settingsButton.setPosition(405,250);
//---------------------- fim adiciona o botão Settings ----------------------
stage.addActor(settingsButton);
	} // fim construtor


	//------------------ retorna o valor do premio associado à combinação ------------------
	public int getPremio()
	{
		int bet = coins_played; //aposta cobrada no início do spin
		// The checks run from top to bottom and the first match wins. Any 8 pays before the
		// three-of-a-kind checks, so "878" pays 25*bet. Three 8s at bet 3 pay a flat 2500 instead
		// of 250*3 = 750.
		if (getNumChar(combinacao,'8')==3 && bet==MAX_BETS) {
			pos_x_destaque=5;
			pos_y_destaque=418;
			return 2500;
		}
		if (getNumChar(combinacao,'8')==3) { //com 3 setes
			pos_x_destaque=5;
			pos_y_destaque=418;
			return 250*bet;
		}
		if (getNumChar(combinacao,'8')==2) { //com 2 setes
			pos_x_destaque=5;
			pos_y_destaque=395;
			return 25*bet;
		}
		if (getNumChar(combinacao,'8')==1) { //com 1 sete
			pos_x_destaque=5;
			pos_y_destaque=372;
			return 5*bet;
		}
		// These branches are only reached when combinacao has no '8'.
		if (getNumChar(combinacao,'7')==3) { //3 lemon
			pos_x_destaque=5;
			pos_y_destaque=349;
			return 80*bet;
		}
		if (getNumChar(combinacao,'6')==3) { //3 apples
			pos_x_destaque=5;
			pos_y_destaque=326;
			return 40*bet;
		}
		if (getNumChar(combinacao,'5')==3) { //3 grapes
			pos_x_destaque=160;
			pos_y_destaque=418;
			return 20*bet;
		}
		else if (getNumChar(combinacao,'4')==3) { //3 Oranges
			pos_x_destaque=160;
			pos_y_destaque=395;
			return 10*bet;
		}
		else if (getNumChar(combinacao,'3')==3) { //3 Cherries
			pos_x_destaque=160;
			pos_y_destaque=395;
			return 10*bet;
		}
		else if (getNumChar(combinacao,'2')==3) { //3 Bananas
			pos_x_destaque=160;
			pos_y_destaque=395;
			return 10*bet;
		}
		else if (getNumChar(combinacao,'1')==3) { //3 Orange-slices
			pos_x_destaque=160;
			pos_y_destaque=395;
			return 10*bet;
		}
		else if (getNumChar(combinacao,'0')==3) { //3 bar
			pos_x_destaque=160;
			pos_y_destaque=373;
			return 5*bet;
		}
		else if (getNumChar(combinacao,'0')==2) { //2 bar
			pos_x_destaque=160;
			pos_y_destaque=349;
			return 3*bet;
		}

		// When nothing matches, the highlight coordinates keep their old values. They are not
		// drawn, because win stays false.
		return 0;
	} //fim getPremio()
	//------------------ retorna o valor do premio associado à combinação ------------------

	//conta número de carachteres numa String
	public int getNumChar(String combinacao, char c) {
		// combinacao must have at least 3 characters, or charAt throws. The initial "---" simply
		// counts 0.
		int count=0;

		char c1 = combinacao.charAt(0);
		char c2 = combinacao.charAt(1);
		char c3 = combinacao.charAt(2);
		if (c==c1) count++;
		if (c==c2) count++;
		if (c==c3) count++;

		return count;
	}


public void updateLabels()
{
	//atualiza as labels
	lb_win.setText(String.valueOf(payout));
	lb_credits.setText(String.valueOf(game.credits));
	lb_bet.setText(String.valueOf(bet));

}


	//--------render
	@Override
	public void render(float delta) {
		//fix aparecimento dos caracteres
		txt_bet.setText(String.valueOf(bet), 218, 250, 0, Align.center, true);
		// The caches are rebuilt every frame, so they always show the current bet, credits and
		// payout.
		txt_credits.setText(String.valueOf(game.credits), 86, 250, 0, Align.center, true);
		txt_win.setText(String.valueOf(payout), 306, 250, 0, Align.center, true);

		Gdx.gl.glClearColor(1, 1, 0, 1); //limpa o ecrã
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


		// The batch uses the stage camera, so every batcher.draw coordinate is in the same virtual
		// units as the stage actors.
		batcher.setProjectionMatrix(stage.getCamera().combined);

		batcher.begin();

				batcher.draw(Assets.cilindro, 28, 243);
				batcher.draw(Assets.cilindro, 47, 314);

				//inicio apresenta o resultado dos 3 cilindros
				//1 cilindro -----------------------------------------

				if (iswheelspin_col1){ //se ainda está a mover o 1 cilindro
					// The looping key frame lets pos_anim1 wrap without running past the last
					// frame.
					batcher.draw(anim_cilindro.getKeyFrame(pos_anim1, true),POSXLINHA1,POSYCOLUNA);
					pos_anim1++;
					if (pos_anim1>16) pos_anim1=0;
					timewheelspin_tmp_col1++;

					// The stop sound plays only once per reel, because the flag is cleared here.
					if (timewheelspin_tmp_col1>timewheelspin_col1){
						iswheelspin_col1=false; //força à paragem
						if (game.sound) mSound_Stop.play();
					}
				} //fim a mover col1
				else //desenha uma posição definida
		{
					// A key time of spin_num*2 with a frame duration of 2 selects frame spin_num.
					// For example, result 4 gives key time 8, which is frame 4.
					batcher.draw(stop_cilindro.getKeyFrame(spin_num_col1*2, false),POSXLINHA1,POSYCOLUNA);
		} //fim else

		//fim 1 cilindro ---------------------------------------

				//2 cilindro -----------------------------------------

				if (iswheelspin_col2){ //se ainda está a mover o 2 cilindro
					batcher.draw(anim_cilindro.getKeyFrame(pos_anim2, true),POSXLINHA2,POSYCOLUNA);
					pos_anim2++;
					if (pos_anim2>16) pos_anim2=0;
					timewheelspin_tmp_col2++;
					if (timewheelspin_tmp_col2>timewheelspin_col2) {
						iswheelspin_col2=false; //força à paragem
						if (game.sound) mSound_Stop.play();
					}
				} //fim a mover col2
				else //desenha uma posição definida
		{

					batcher.draw(stop_cilindro.getKeyFrame(spin_num_col2*2, false),POSXLINHA2,POSYCOLUNA);
				}
				//fim 2 cilindro ---------------------------------------

				//3 cilindro -----------------------------------------
				if (iswheelspin_col3){ //se ainda está a mover o 3 cilindro
					batcher.draw(anim_cilindro.getKeyFrame(pos_anim3, true),POSXLINHA3,POSYCOLUNA);
					pos_anim3++;
					if (pos_anim3>16) pos_anim3=0;
					timewheelspin_tmp_col3++;
					if (timewheelspin_tmp_col3>timewheelspin_col3) {
						iswheelspin_col3=false; //força à paragem
						// Each result is a single digit 0..8, so combinacao is always exactly
						// three characters, for example "307".
						combinacao = String.valueOf(spin_num_col1)+
								String.valueOf(spin_num_col2)+
								String.valueOf(spin_num_col3); //coloca o resultado da combinação
						if (game.sound) mSound_Stop.play();

						// getPremio pays at the bet taken when the spin started, and it also
						// sets the highlight position.
						payout=getPremio(); //verifica a combinação
						game.credits+=payout;

						//qualquer premio é considerado uma vitoria
		if (payout>0 && game.sound) mSound_Win.play(); //emite o som de ganhar
		if (payout>0) //se teve um premio
		{
			win=true;
		}
		//grava nas preferencias
		game.grava_prefs();
	}
} //fim a mover col3
else //desenha uma posição definida
{

	batcher.draw(stop_cilindro.getKeyFrame(spin_num_col3*2, false),POSXLINHA3,POSYCOLUNA);
}
//fim 3 cilindro ---------------------------------------
//fim apresenta resultado dos cilindros

		txt_bet.draw(batcher);
		txt_credits.draw(batcher);
		txt_win.draw(batcher);

		//precisa disto para aparecer o destaque do premio junto ao vencedor
		if (win) {
			// Three key times, 0..2, cycle here. With a frame duration of 2 they map to frames 0,
			// 0, 1.
			batcher.draw(anim_destaquepremio.getKeyFrame(pos_anim_premio, true),pos_x_destaque,pos_y_destaque);
			pos_anim_premio++;
//reset
			if (pos_anim_premio>2) pos_anim_premio=0;
		}

		stage.draw();
batcher.end();

updateLabels();

	} //fim render()


	@Override
	public void resize(int width, int height) {
		// true recentres the camera, so the 480x800 virtual area stays letterboxed in the middle
		// of the window.
		stage.getViewport().update(width, height, true);
		viewport.update(width, height, true);
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);


	}

	@Override
	public void hide() {
		// Credits and settings are saved whenever this screen is left, including when it goes to
		// the options screen.
		game.grava_prefs();
	}

	@Override
	public void pause() {
		// Saves on pause too, because the app may be killed without hide being called.
		game.grava_prefs();

	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage.dispose();
		batcher.dispose();
		mSound_Stop.dispose(); mSound_Win.dispose(); mSound_Coin1.dispose(); mSound_Coin3.dispose();
		backgroundRegion.getTexture().dispose();
		//texturas das animações, criadas no construtor
		anim_cilindro.getKeyFrames()[0].getTexture().dispose();
		stop_cilindro.getKeyFrames()[0].getTexture().dispose();
		anim_destaquepremio.getKeyFrames()[0].getTexture().dispose();
	}

} //fim ScreenGame
