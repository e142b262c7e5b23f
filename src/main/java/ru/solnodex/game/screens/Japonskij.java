/*
 * Runs one game against a computer opponent on a libGDX Stage: it builds and shuffles a 36-card
 * deck, fixes a trump suit, deals up to six cards each, and alternates attack and defence until
 * the deck, the table and one hand are empty. Control moves through scene2d listeners and delayed
 * Actions: a user drop or button tap calls hodUserToTable or bietUser, and the end of each card
 * animation calls bietSopernik or hodSopernikToTable for the opponent. knopkaUser ends a round
 * through bito, vzalUser or vzalSopernik, and moveKartySkolody then refills the hands. The field
 * chejHod decides whose input counts, switchUserCondition decides what knopkaUser does, and every
 * card list is a shared field. End checks after moves lead to konecIgri(), whose body runs at most
 * once because of uzeKonec.
 */
package ru.solnodex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.ArrayList;
import java.util.Collections;

import ru.solnodex.game.MyGame;
import ru.solnodex.game.cards.Karta;
import ru.solnodex.game.cards.Suit;
import ru.solnodex.game.cardsc.Button;
import ru.solnodex.game.cardsc.CardM;
import ru.solnodex.game.cardsc.Common;
import ru.solnodex.game.cardsc.KnopkaUser;
import ru.solnodex.game.cardsc.Plaska;
import ru.solnodex.game.cardsmatch.Rectangle;
import ru.solnodex.game.cardsu.CardStore;

/**
 * Screen for one game against a single opponent. The constructor does all setup and show() does
 * nothing. hide() calls dispose, so after another screen replaces this one through game.setScreen,
 * this instance holds a disposed Stage and disposed sounds.
 */
public class Japonskij implements Screen {

	/**
	 * Holds every actor of the game. render() advances and draws it, and it is the input
	 * processor, so all listeners below run from its events.
	 */
	private Stage stageGame;
	final MyGame game;
	CardM exit, sound, sendvic;

	/**
	 * konecIgri is the flag that move animations and end checks test before carrying on. The end
	 * screen itself is guarded separately by uzeKonec inside konecIgri().
	 */
	boolean portrain, konecIgri, perevelUser, perevelSopernik, otbilSopernik, vibralKartuUser;

	/**
	 * chejHod holds the current phase: 0 before the first move, otherwise hodUser, hodSopernik,
	 * bietUser or bietSopernik (1 to 4, set in createPeremen). skolkoKartPoselUser and
	 * skolkoKartPoselSopernik count the cards the attacker has laid this round.
	 * switchPointTableUser and switchPointTableSopernik pick the next table slot, from 1 to 6.
	 */
	int skolkoKartPoselUser, skolkoKartPoselSopernik, chejHod, hodUser, hodSopernik, bietUser, bietSopernik,
			skolkoKartNaStolePoslePerevoda, lastKartRang, lastKartMast, beforeLastKartRang, beforeLastKartMast,
			idKartInUserArray, lastIndexArrayUser, perevelUserSwitch, perevelSopernikSwitch;
	/**
	 * rubaskaId + 35 is passed to rubaskaSopernik for the opponent's card backs. vzalSopernik,
	 * bitoUser and vzalUser (1, 2, 3) are the values of switchUserCondition, which the touchScreen
	 * handler reads when knopkaUser is tapped. These fields share names with the methods
	 * vzalSopernik() and vzalUser() but are separate members.
	 */
	int rubaskaId = 1, vzalSopernik = 1, bitoUser = 2, vzalUser = 3;
	int coins = 0, diamonds = 0;

	/**
	 * kvadratSize is the layout unit: 1/64 of the screen width when the portrait preference is
	 * set, of the height otherwise. Almost every size and position is a multiple of it. pointZeroX
	 * and pointZeroY anchor the six table slots.
	 */
	float coofDlaDelenia, poitToStart, positionX, positionY, kvadratSize, sceneWidth, sceneHeight, pointZeroX,
			pointZeroY, moveN, raskladkaWidth, touchDownKartY, moveYFirst, moveYSecond;

	int skolkoKartMoveFirst, skolkoKartMoveSecond;

	long time;

	Sound soundKart, soundDlaKnopok, soundLost, soundWin;

	int rotateKart, switchPointTableUser, switchPointTableSopernik, switchUserCondition;

	/**
	 * These are static, so all instances share them. moveKartySkolody sets both before the
	 * touchScreen handler builds the Actions.delay that reads delayHodSopernik.
	 */
	static float delayHodSopernik, delaySecond;
	/**
	 * minRangKozir is the lowest trump rank found in either hand after the deal and decides who
	 * leads. kozir is the trump suit number.
	 */
	int minRangKozir, kozir, zIndex, colorFon;
	int timeCount = 30;

	float startDragKartaX, startDragKartaY;

	/**
	 * sendvicOpen tracks whether the sound and exit buttons are shown. sortMast makes poradokUser
	 * run a second sort with each card's sortMast flag set.
	 */
	boolean sendvicOpen, showTextKonecIgri, showTextKapusta, alreadyVibral, alreadyDragging, sortMast, firstCon,
			uzeKonec, isEnter, draw;
	String konecIgriText, zadanieText, nameOfactor;

	Label labelPodskazkaText;
	Label labelKolodaCountText;

	boolean soundOn, isMooving, estRangNaStole;

	/**
	 * Assigned only in theEnd, where it is set to THE_END.
	 */
	GameTurn gameTurn;

	Suit suit;
	Actor actor;
	Common kubok, win_lose, flash;
	KnopkaUser okKonec, okNacalo, knopkaPerevestiUser, knopkaOtbitUser, knopkaUser;
	Rectangle blackPlaska, blackKvadrat;
	Plaska plaska, plaskaGoldUser;
	/**
	 * kartaHodToTableUser is the user card being played, or the user's attacking card that the
	 * opponent must cover. kartaHodToTableSopernik is the opponent card being played, or the one
	 * the user must cover. karta_podskazka is the highlight placed over the first uncovered table
	 * card; it is parked at (-screenH, -screenH) when hidden.
	 */
	Karta spriteKarta, kartaHodToTableUser, kartaHodToTableSopernik, rubaskaToMoveFirst, rubaska,
			kartaVibral, karta_podskazka;
	// поля для хранения разыгравшихся в очередной игре карт
	ArrayList<Karta> arrayKartyKoloda = new ArrayList<>();
	/**
	 * The user's hand. poradokUser sorts it and lays it out left to right in list order.
	 */
	ArrayList<Karta> arrayKartyUser = new ArrayList<>();
	ArrayList<Karta> arrayKartySopernik1 = new ArrayList<>(),
			arrayKartySopernik2 = new ArrayList<>(), 
			arrayKartySopernik3 = new ArrayList<>();
	ArrayList<ArrayList<Karta>> arraySoperniky = new ArrayList<>();
	/**
	 * Cards now in play, in the order they were laid. A defending card is appended after the card
	 * it covers, and bitajaKarta marks both as covered.
	 */
	ArrayList<Karta> arrayKartyStol = new ArrayList<>();
	/**
	 * Discard pile filled by bito(). setBitoRubaska turns its cards face down.
	 */
	ArrayList<Karta> arrayKartyBito = new ArrayList<>();

	/**
	 * The Stage becomes the input processor before createPeremen runs, so every listener added
	 * during setup receives touches at once.
	 */
	public Japonskij(MyGame gam) {
		game = gam;
		stageGame = new Stage(new ScreenViewport());
		Gdx.input.setInputProcessor(stageGame);
		createPeremen();
	}

	/**
	 * Resets the per-game counters and flags, then calls startGame. The phase codes are set here
	 * because razdaca's delayed deal and every input handler compare chejHod against them.
	 */
	public void createPeremen() {
		firstCon = true;
		switchPointTableUser = 1;
		switchPointTableSopernik = 1;

		positionX = 0;
		positionY = 0;
		isMooving = false;
		kozir = 0;
		zIndex = 0;
		coofDlaDelenia = 0;
		poitToStart = 0;
		moveN = 0;

		// ходы в игре
		// 0 - в начале игры

		chejHod = 0;
		// Phase codes compared against chejHod, in order: user attacks, opponent attacks, user
		// defends, opponent defends.
		hodUser = 1;
		hodSopernik = 2;
		bietUser = 3;
		bietSopernik = 4;

		konecIgri = false;

		skolkoKartPoselUser = 0;

		estRangNaStole = false;

		vibralKartuUser = false;
		sendvicOpen = false;

		zadanieText = " ";
		konecIgriText = " ";
		uzeKonec = false;

		lastKartRang = 0;
		lastKartMast = 0;

		moveYFirst = 0;
		moveYSecond = 0;
		skolkoKartMoveFirst = 0;
		skolkoKartMoveSecond = 0;

		beforeLastKartRang = 0;
		beforeLastKartMast = 0;

		alreadyVibral = false;
		alreadyDragging = false;

		idKartInUserArray = 0;

		perevelSopernik = false;
		skolkoKartNaStolePoslePerevoda = 0;
		perevelSopernikSwitch = 1;

		lastIndexArrayUser = 0;

		startGame();
	}

	/**
	 * Builds the table in this order: sounds, layout unit, background, a shuffled 36-card deck
	 * with its trump suit, the delayed deal (razdaca), the buttons and panels, then the labels.
	 * The hand layouts called right after razdaca find empty hands, because the deal itself runs
	 * 1.6 s later.
	 */
	public void startGame() {

		soundKart = Gdx.audio.newSound(Gdx.files.internal("card.mp3"));
		soundDlaKnopok = Gdx.audio.newSound(Gdx.files.internal("buttonSound.mp3"));
		soundLost = Gdx.audio.newSound(Gdx.files.internal("lostSound.wav"));
		soundWin = Gdx.audio.newSound(Gdx.files.internal("winSound.mp3"));

		sceneWidth = Gdx.graphics.getWidth();
		sceneHeight = Gdx.graphics.getHeight();

		portrain = true;

		// Example: in portrait on a screen 1080 pixels wide, kvadratSize is 1080 / 64 = 16.875 and
		// the hand layout spans the full 1080 pixels.
		if (CardStore.getInstance().getPrefPortrain()) { // portrain
			kvadratSize = Gdx.graphics.getWidth() / 64f;
			raskladkaWidth = Gdx.graphics.getWidth();

		} else {

			kvadratSize = Gdx.graphics.getHeight() / 64f;
			raskladkaWidth = Gdx.graphics.getHeight();

		}

		// Centres a grid 64 units wide and puts its origin 7 units above the vertical centre. With
		// the numbers above, pointZeroX = 540 - 32 * 16.875 = 0.
		pointZeroX = sceneWidth / 2f - 32 * kvadratSize;
		pointZeroY = sceneHeight / 2f + 7 * kvadratSize;
		
		// The background is screenW wide and three times screenW tall, placed so that its middle
		// sits at screenH / 2.
		Common common = new Common();
	    common.setTexture(19);
	 	common.setSize(game.screenW, game.screenW * 3);
	 	common.setPosition(0, game.screenH / 2f -  game.screenW * 1.5f);
	 	stageGame.addActor(common);

		// создаем все игровые карты---------------------------------------------------------
		for (int i = 0; i < 36; i++) {
			// Each index from 0 to 35 makes one card, with suit i / 9 + 1 (1 to 4) and rank i % 9
			// + 1 (1 to 9). For example, i = 20 gives suit 3, rank 3.
			int mast = i / 9 + 1;
			int rang = i % 9 + 1;
			spriteKarta = new Karta(mast, rang);
			spriteKarta.setName("karta" + i);
			spriteKarta.name = spriteKarta.getName();
			spriteKarta.createSpriteKarta(i);

			// Every card gets the drag listener now but stays untouchable until it is dealt into
			// the user's hand.
			viborKartyUserDrag(spriteKarta);

			spriteKarta.setTouchable(Touchable.disabled);
			arrayKartyKoloda.add(spriteKarta);

			spriteKarta.mast = mast;
			spriteKarta.rang = rang;
			// arrayId keeps the deck index, so createSpriteKarta can rebuild the card's face when
			// the card is played later.
			spriteKarta.arrayId = i;

		}

	    // Draws always take the last element, so after shuffling, index 0 is the bottom card: it
	    // is dealt last and also fixes the trump suit.
	    game.shuffle(arrayKartyKoloda);

		// отмечаем карты, масть которых козырная
		chejHod = 0;
		// The card at index 0 decides the trump, and every card of its suit is marked kozir.
		Karta k = arrayKartyKoloda.get(0);

		for (int i = 0; i < arrayKartyKoloda.size(); i++) {
			Karta kart = arrayKartyKoloda.get(i);
			kozir = k.mast;
			if (kart.mast == kozir)
				kart.kozir = true;
		}

		// если масть первой карты равна 4 - перемешиваем заново
		while (arrayKartyKoloda.get(0).mast == 4) {
			// Reshuffles until the bottom card is not of suit 4, so suit 4 is never trump. Each
			// pass recomputes kozir for all 36 cards.
			game.shuffle(arrayKartyKoloda);
			chejHod = 0;
			k = arrayKartyKoloda.get(0);

			for (int i = 0; i < arrayKartyKoloda.size(); i++) {
				Karta kart = arrayKartyKoloda.get(i);
				kozir = k.mast;
				// Cards marked by an earlier pass are cleared, so only the new trump suit is marked.
				kart.kozir = kart.mast == kozir;
			}
		}

		// The highlight card starts off-screen. sozdaemPodskazku moves it over the first uncovered
		// table card, and the move methods park it again.
		karta_podskazka = new Karta(0, 0);
		karta_podskazka.karta_podskazka();
		karta_podskazka.setName("karta_podskazka");
		karta_podskazka.setPosition(-game.screenH, -game.screenH);

		// Installs the Stage-wide tap handler for the transfer, beat, knopkaUser and sound
		// buttons.
		touchScreen();

		// создаем начальную ракладку---------------------------------------------------

		razdaca();
		// Both hands are still empty here, so these calls return at once. razdaca fills the hands
		// in its delayed action.
		poradokUser();
		poradokSopernik();

		// The buttons are created but not added to the Stage. knopkaUser is added later, with the
		// face that matches the current choice.
		sozdaemKnopkuUser();
		createPlaska();

		// Menu button. Each tap either creates the sound and exit buttons or removes them.
		sendvic = new CardM();
		sendvic.menu();
		sendvic.setName("sendvic");
		sendvic.setSize(game.square18 * 1.8f, game.square18 * 1.8f);
		sendvic.setPosition(game.square18 * 0.5f, game.screenH - game.square18 * 1.9f);
		stageGame.addActor(sendvic);

		sendvic.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				// The second tap removes the actors made by the first, and the next opening
				// creates fresh ones.
				if (sendvicOpen == false) {
					sozdaemSendvic();
					sendvicOpen = true;
				} else {
					sound.remove();
					exit.remove();
					sendvicOpen = false;
				}

				return true;

			}
		});

		// Hint label near the bottom right, written by setPodskazkaText.
		labelPodskazkaText = new Label("", game.labelS1);
		labelPodskazkaText.setSize(game.square18, game.square18);
		labelPodskazkaText.setPosition(sceneWidth - game.square18 * 2, game.square18 * 11);
		labelPodskazkaText.setAlignment(Align.right);
		labelPodskazkaText.setTouchable(Touchable.disabled);
		stageGame.addActor(labelPodskazkaText);

		// Shows how many cards are left in the deck. It is cleared once the deck is empty.
		labelKolodaCountText = new Label("", game.labelS1);
		labelKolodaCountText.setSize(game.square18, game.square18);
		labelKolodaCountText.setPosition(game.square18 * 1, sceneHeight - kvadratSize * 36);
		labelKolodaCountText.setAlignment(Align.left);
		labelKolodaCountText.setTouchable(Touchable.disabled);
		stageGame.addActor(labelKolodaCountText);
	}

	public void setPodskazkaText(String text) {
		labelPodskazkaText.setText(text);
	}

	public void setKolodaCountText(String text) {
		labelKolodaCountText.setText(text);
	}

	/*****************************************************************************/
	/************************ * КОНЕЦ ИГРЫ **************************************/
	/*****************************************************************************/
	/*****************************************************************************/
	
	private void konecIgri() {
		// Only the first call acts: it blanks the hint, removes knopkaUser, disables the hand and
		// shows the result after 0.1 s. Calls from the other end checks after that are ignored.
		if (!uzeKonec) {
			setPodskazkaText("");
			uzeKonec = true;
			if (knopkaUser != null) {
				knopkaUser.remove();
			}
			for (Karta card : arrayKartyUser) {
				card.setTouchable(Touchable.disabled);
			}

			stageGame.addAction(Actions.sequence(Actions.delay(0.1f), Actions.run(new Runnable() {
				@Override
				public void run() {
					theEnd();
				}
			})));
		}

	}

	/**
	 * Half-transparent black overlay over the whole scene, added before the result image so it
	 * sits behind it.
	 */
	private void createBlackKvadrat() {
		blackKvadrat = new Rectangle(0, 0, sceneWidth, sceneHeight, Color.BLACK);
		blackKvadrat.getColor().a = 0.5f;
		stageGame.addActor(blackKvadrat);
	}

	
	/**
	 * Shows the result: a dim overlay, an image chosen by proverkaKtoVijgral, a sound if sound is
	 * on, a statistics update, an ad request after 1 s and a button back to ChooseGameScreen.
	 */
	private void theEnd() {
		createBlackKvadrat();
		gameTurn = GameTurn.THE_END;
		win_lose = new Common();
		win_lose.setZIndex(1000);
		win_lose.setSize(game.squareS *9, game.squareS * 7.5f);
		win_lose.setPosition((sceneWidth / 2) -game.squareS * 4.5f, (sceneHeight / 2) - game.squareS * 2.5f);
		stageGame.addActor(win_lose);
		win_lose.setOrigin(Align.center);
		
		// A win resets the stored bet, adds one to the win count and adds a flash image. A loss
		// adds one to the loss count. A draw changes neither count.
		if (proverkaKtoVijgral() == Win.PLAYER) {
			TextType textType = TextType.PLAYER_WIN;
			win_lose.setTexture(12);
			if (CardStore.getInstance().getSound()) {
				soundWin.play();
			}
			
			flash = new Common();
			flash.setTexture(5);
			flash.setSize(game.square18 * 8, game.square18 * 8);
			flash.setPosition((sceneWidth / 2) - game.square18 * 4,  win_lose.getY() + win_lose.getHeight() - game.square18 * 2.5f);
			flash.setName("flash");
			flash.setOrigin(Align.center);
			stageGame.addActor(flash);
			
			CardStore.getInstance().setBet(0);
			CardStore.getInstance().setWin(CardStore.getInstance().getWin()+1);
			
		} else if (proverkaKtoVijgral() == Win.OPPONENT) {
			CardStore.getInstance().setLost(CardStore.getInstance().getLost()+1);
			TextType textType = TextType.PLAYER_LOST;
			win_lose.setTexture(13);
			if (CardStore.getInstance().getSound()) {
				soundLost.play();
			}
		} else {
			win_lose.setTexture(14);
			if (CardStore.getInstance().getSound()) {
				soundWin.play();
			}
		}
		
		// showAd goes through the Stage's action queue, so it fires only while render keeps
		// calling act.
		stageGame.addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {
			@Override
			public void run() {
				showAd();
			}
		})));

	
		// Tapping this button replaces the screen, and hide() then disposes this one.
		Button button = new Button();
		button.setButton(15);
		button.setSize(game.squareS * 3, game.squareS * 3);
		button.setPosition(game.screenW / 2f -game.squareS * 1.5f, game.screenH / 2f - game.squareS * 5);
		button.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.setScreen(new ChooseGameScreen(game));
				return true;

			}
		});

		stageGame.addActor(button);
	}


	/**
	 * Creates three buttons of 24 x 8 units: transfer to the right of centre, beat to the left,
	 * and knopkaUser at the bottom right. knopkaUser's face is set later by knopkaBeru, knopkaPas
	 * or knopkaBito, together with switchUserCondition.
	 */
	public void sozdaemKnopkuUser() {
		knopkaPerevestiUser = new KnopkaUser();
		knopkaPerevestiUser.setName("knopkaPerevestiUser");
		knopkaPerevestiUser.setSize(24 * kvadratSize, 8 * kvadratSize);
		knopkaPerevestiUser.setPosition((sceneWidth / 2) + 2 * kvadratSize, (sceneHeight / 2));
		knopkaPerevestiUser.knopka_perevesti();
		

		knopkaOtbitUser = new KnopkaUser();
		knopkaOtbitUser.setName("knopkaOtbitUser");
		knopkaOtbitUser.setSize(24 * kvadratSize, 8 * kvadratSize);
		knopkaOtbitUser.setPosition((sceneWidth / 2) - 26 * kvadratSize,  (sceneHeight / 2));
		knopkaOtbitUser.knopka_otbit();
		

		knopkaUser = new KnopkaUser();
		knopkaUser.setName("knopkaUser");
		knopkaUser.setSize(24 * kvadratSize, 8 * kvadratSize);
		knopkaUser.setPosition(sceneWidth - 25 * kvadratSize,  kvadratSize * 0.5f);

	}
	

////////////////////////////////////////////////SOPERNIK	
	// собираем колоду сопеника и добавляем на Stage
	public void poradokSopernik() {
		// Fans the opponent's face-down hand along the top edge. Each card is 10 x 14 units, and
		// card i is offset by width / n * i, so the fan spans one card width whatever n is.
		// Rotation starts at -n and rises by 2, so six cards get -6, -4, -2, 0, 2, 4. scaleTo(1,
		// 1) undoes the 1.2 scale of table cards taken back.
		if (arrayKartySopernik1.size() > 0) {
			rotateKart = - arrayKartySopernik1.size();
			for (int i = 0; i < arrayKartySopernik1.size(); i++) {
				Karta spriteKarta = arrayKartySopernik1.get(i);
				spriteKarta.rubaskaSopernik(rubaskaId + 35);

				spriteKarta.setSize(10 * kvadratSize, 14 * kvadratSize);

				float pozition = spriteKarta.getWidth() / arrayKartySopernik1.size() * i;
				spriteKarta.setPosition((sceneWidth / 2) - spriteKarta.getWidth() + pozition, (sceneHeight - 4 * kvadratSize));
				spriteKarta.setOrigin(Align.center);
				stageGame.addActor(spriteKarta);
				spriteKarta.bitajaKarta = false;
				spriteKarta.setZIndex(i + 2);
				spriteKarta.addAction(Actions.parallel(Actions.rotateTo(rotateKart), Actions.scaleTo(1, 1)));
				rotateKart = rotateKart + 2;
			}
		}

	}

	/*****************************************************************************/
	/************************ * ПРОВЕРКА КТО ВЫИГРАЛ ****************************************/
	/*****************************************************************************/
	/*****************************************************************************/

	public boolean proverkaKonecIgri() {
		// The game ends only when the deck and the table are both empty and one hand is empty.
		// Requiring an empty table means a round still being played does not end the game.
		if (arrayKartyKoloda.size() == 0  && arrayKartySopernik1.size() == 0 && arrayKartyStol.size() == 0) {
			return true;
		}

		if (arrayKartyKoloda.size() == 0  && arrayKartyUser.size() == 0 && arrayKartyStol.size() == 0) {
			return true;
		}

		return false;
	}

	
	/**
	 * An empty user hand is a win and an empty opponent hand a loss. Both empty, or neither empty,
	 * gives DRAW.
	 */
	public Win proverkaKtoVijgral() {
		Win win = Win.DRAW;
			if (arrayKartyUser.size() == 0 && arrayKartySopernik1.size() == 0) {
				win = Win.DRAW;
			} else if (arrayKartyUser.size() == 0) {
				win = Win.PLAYER;
			} 
				else if (arrayKartySopernik1.size() == 0) {
					win = Win.OPPONENT;
			}
		return win;
	}

//	WHICH PLAYER AND BOT WON THE GAME
	enum Win {
	    /**
	     * Result of proverkaKtoVijgral, read by theEnd to pick the image, the sound and the
	     * statistics update.
	     */
	    DRAW,
		PLAYER,
		OPPONENT
	}

	/*****************************************************************************/
	/************************ * РАЗБИРАЕМ ИГРОВУЮ РАКЛАДКУ USER ************************************************/
	/*****************************************************************************/
	/*****************************************************************************/
	

	// раскладываем руку User


	public void poradokUser() {
		// Sorts the hand in Karta's natural order. When sortMast is set, it sorts again with each
		// card's sortMast flag on, then clears the flags. Cards are spaced (raskladkaWidth - 23
		// units) / n apart: with a layout 64 units wide and six cards that is 41 / 6, about 6.8
		// units. Rotation starts at n and falls by 2, so six cards get 6, 4, 2, 0, -2, -4.
		if (arrayKartyUser.size() > 0) {
			rotateKart = arrayKartyUser.size();
			
			Collections.sort(arrayKartyUser);
			if (sortMast) {
				for (int i = 0; i < arrayKartyUser.size(); i++) {
					arrayKartyUser.get(i).sortMast = true;
				}
				Collections.sort(arrayKartyUser);
				for (int i = 0; i < arrayKartyUser.size(); i++) {
					arrayKartyUser.get(i).sortMast = false;
				}
			}

			for (int i = 0; i < arrayKartyUser.size(); i++) {
				Karta spriteKarta = arrayKartyUser.get(i);
				float pozition = (raskladkaWidth - 23 * kvadratSize) / arrayKartyUser.size() * i;

				spriteKarta.setPosition((sceneWidth / 2) - raskladkaWidth / 2 + pozition + kvadratSize * 3,
						0 - 3 * kvadratSize);
				spriteKarta.setSize(24 * kvadratSize, 32.5f * kvadratSize);
				spriteKarta.setOrigin(Align.center);
				spriteKarta.setZIndex(i + 2);
				
				spriteKarta.addAction(Actions.rotateTo(rotateKart));

				rotateKart = rotateKart - 2;
			}
			
			// Re-enables every hand card and clears bitajaKarta. This matters for cards that
			// vzalUser takes back from the table.
			for (Karta card : arrayKartyUser) {
				card.setTouchable(Touchable.enabled);
				card.bitajaKarta = false;
			}

			// Runs last so the bottom panels and knopkaUser stay above the cards whose z-index was
			// just reset.
			setZindex();

		}

	}

	/*****************************************************************************/
	/************************ * ЭКРАН **************************************/
	/*****************************************************************************/
	/*****************************************************************************/

	public void touchScreen() {

		// The listener sits on the Stage root, so x and y are Stage coordinates. hit with
		// touchable false also finds actors whose touchability is disabled. The action is chosen
		// by the name of the actor that was hit.
		stageGame.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				actor = stageGame.hit(x, y, false);
				if (actor != null) {

					nameOfactor = actor.getName();

					if (nameOfactor != null) {
						// Transfer: moves the chosen card to the table, hands the defence to the
						// opponent and adds two to skolkoKartNaStolePoslePerevoda, which
						// hodUserToTable uses to skip the occupied slots. The slot is the new
						// table size; for example, one opponent card plus this one gives slot 2.
						if (nameOfactor.equals("knopkaPerevestiUser")) {
							for (Karta card : arrayKartyUser) {
								card.setTouchable(Touchable.enabled);
							}
							Gdx.app.log("igra", "perevoditUser() knopkaPerevestiUser PEREVEL");
							knopkaPerevestiUser.remove();
							knopkaOtbitUser.remove();
							skolkoKartNaStolePoslePerevoda++;
							skolkoKartNaStolePoslePerevoda++;

							arrayKartyStol.add(kartaHodToTableUser);
							arrayKartyUser.remove(kartaHodToTableUser);

							switchPointTableUser = arrayKartyStol.size();

							chejHod = bietSopernik;

							setPodskazkaText("");
							
							skolkoKartPoselUser++;
							skolkoKartPoselSopernik = 0;
							
							moveToTableHodUser(kartaHodToTableUser);
							poradokUser();

						}

						// Beat button: re-enables the hand and tries, through bietUser, to cover
						// the uncovered card with kartaHodToTableUser.
						if (nameOfactor.equals("knopkaOtbitUser")) {

							for (Karta card : arrayKartyUser) {
								card.setTouchable(Touchable.enabled);
							}

							Gdx.app.log("igra", "perevoditUser() knopkaOtbitUser PEREVEL");

							knopkaPerevestiUser.remove();
							knopkaOtbitUser.remove();

							bietUser();
						}
						
						if (nameOfactor.equals("knopkaUser")) {
							// Taps are ignored while a card animation runs. The moveTo* methods
							// clear isMooving when their animation ends.
							if (!isMooving) {
								if (CardStore.getInstance().getSound()) {
									soundDlaKnopok.play();
								}
								
								// The opponent gave up: it takes the table, the user draws first,
								// and the user leads again with the counters and slots reset.
								if (switchUserCondition == vzalSopernik) {
									if (proverkaKonecIgri()) {
										konecIgri();
									} else {
										vzalSopernik();
										moveKartySkolody(1, arrayKartyUser, arrayKartySopernik1);
										chejHod = hodUser;
										skolkoKartPoselUser = 0;
										skolkoKartPoselSopernik = 0;
										switchPointTableSopernik = 1;
										switchPointTableUser = 1;
									}
								}
								// Every card is covered: the table goes to the discard pile, the
								// user as attacker draws first, and the opponent attacks after
								// delayHodSopernik. moveKartySkolody must run before the delay is
								// built, because Actions.delay takes the static value at that
								// moment.
								if (switchUserCondition == bitoUser) {
									bito();
									if (proverkaKonecIgri()) {
										konecIgri();
									} else {
										moveKartySkolody(1, arrayKartyUser,
												arrayKartySopernik1);

										chejHod = hodSopernik;
										stageGame.addAction(Actions.sequence(Actions.delay(delayHodSopernik),
												Actions.run(new Runnable() {
													@Override
													public void run() {
														hodSopernikToTable();
													}
												})));

									}
								}
								// The user takes: the cards go to the user's hand, the opponent
								// draws first (komuFirst 2) and attacks again once the dealing
								// animation is over.
								if (switchUserCondition == vzalUser) {
									if (proverkaKonecIgri()) {
										konecIgri();
									} else {
										vzalUser();
										moveKartySkolody(2, arrayKartySopernik1,
												arrayKartyUser);

										chejHod = hodSopernik;
										stageGame.addAction(Actions.sequence(Actions.delay(delayHodSopernik),
												Actions.run(new Runnable() {
													@Override
													public void run() {
														hodSopernikToTable();
													}
												})));
									}
								}
							}
						}
						
						
						// Flips the stored sound preference and the icon. This button exists only
						// while the menu is open.
						if (nameOfactor.equals("sound")) {
							if (CardStore.getInstance().getSound()) {
								sound.zvukOFF();
								CardStore.getInstance().setSound(false);
							} else {
								sound.zvukOn();
								CardStore.getInstance().setSound(true);
							}
						} 
					}

				}

				return true;
			}
		});
	}

	/*****************************************************************************/
	/************************ * ТЯНЕМ КАРТУ USER ****************************************/
	/*****************************************************************************/
	/*****************************************************************************/

	public void viborKartyUserT(Karta karta) {
		// Lift-and-drag variant. enter raises the card under the pointer, exit puts the hand back,
		// drag follows the pointer, and a release above one sixth of the screen height plays the
		// card as an attack.
		karta.addListener(new DragListener() {

			@Override
			public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {

				if (chejHod == bietUser || chejHod == hodUser) {
					actor = karta.hit(x, y, false);

					startDragKartaX = x;
					startDragKartaY = y;

					lastIndexArrayUser = arrayKartyUser.size() - 1;
					// находим выбранную карту
					for (int i = 0; i < arrayKartyUser.size(); i++) {
						Karta kartaArray = arrayKartyUser.get(i);

						// vibral stops the same card from being lifted twice while the pointer
						// stays on it. The last card shifts 3 units right, the others 6 units
						// left, and each is raised 10 units.
						if (kartaArray.equals(actor) && !kartaArray.vibral) {
							idKartInUserArray = i;
							kartaVibral = kartaArray;
							kartaVibral.vibral = true;

							kartaVibral.setZIndex(1000);
							if (i == lastIndexArrayUser) {
								kartaVibral.addAction(Actions.moveBy(kvadratSize * 3, kvadratSize * 10, 0.1f));
							} else {
								kartaVibral.addAction(Actions.moveBy(-kvadratSize * 6, kvadratSize * 10, 0.1f));
							}

						}

					}

					// The other cards slide aside: those left of the chosen card move left by i +
					// 5 units, those right of it move right by 10 - i units, and all drop one
					// unit.
					for (int i = 0; i < arrayKartyUser.size(); i++) {
						Karta kartaArray = arrayKartyUser.get(i);
						if (!kartaArray.equals(kartaVibral)) {
							if (i < idKartInUserArray) {
								kartaArray.addAction(Actions.moveBy(-kvadratSize * (i + 5), -kvadratSize, 0.1f));
							} else {
								kartaArray.addAction(Actions.moveBy(kvadratSize * (10 - i), -kvadratSize, 0.1f));
							}

						}

					}

				}
			}

			@Override
			public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {

				// Cards still in the lower sixth of the screen stop their slide, and every card is
				// unselected.
				for (int i = 0; i < arrayKartyUser.size(); i++) {
					Karta kartaArray = arrayKartyUser.get(i);
					if (!(kartaArray.getY() > sceneHeight / 6)) {
						kartaArray.clearActions();
					}
					kartaArray.vibral = false;
				}

				if (kartaVibral != null) {
					if (!(kartaVibral.getY() > sceneHeight / 6)) {
						poradokUser();
					}
				}
			}

			@Override
			public void dragStop(InputEvent event, float x, float y, int pointer) {

				if (kartaVibral != null) {

					// Only a card raised above one sixth of the screen height counts as played.
					// Any lower card snaps back through poradokUser.
					if (kartaVibral.getY() > sceneHeight / 6) {

					for (int i = 0; i < arrayKartyUser.size(); i++) {
						Karta kartaArray = arrayKartyUser.get(i);

						kartaArray.vibral = false;
						}

						for (int i = 0; i < arrayKartyUser.size(); i++) {
							Karta kartaArray = arrayKartyUser.get(i);
							if (kartaArray.equals(kartaVibral)) {
								kartaHodToTableUser = kartaArray;
							}
						}
						
						// In the bietUser phase this branch takes no further step; only an attack
						// reaches hodUserToTable.
						if (chejHod == bietUser || (chejHod == hodUser && arrayKartySopernik1.size() > 0)) {
							if (chejHod == hodUser && !konecIgri) {

								hodUserToTable();
							}
							
						} else {
							poradokUser();
						}
					} else {
						poradokUser();
					}
				}

			}

			@Override
			public void drag(InputEvent event, float x, float y, int pointer) {
				if (kartaVibral != null) {
					if (kartaVibral.vibral) {
						// Moves by the pointer's offset from the start point, corrected by the
						// same -6 and +10 units that the lift applied.
						kartaVibral.moveBy(x- startDragKartaX - kvadratSize * 6,	y - startDragKartaY + kvadratSize * 10);
					}
				}
			}

		});
	}
	public void viborKartyUser(Karta karta) {
		// Hover and double-tap variant: entering raises the card one unit, exiting lowers it, and
		// a double tap while attacking plays it.
		karta.addListener(new ClickListener() {

			@Override
			public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
				if (chejHod == bietUser || chejHod == hodUser) {
					karta.addAction(Actions.moveBy(0, kvadratSize * 1f, 0.1f));
				}
			}

			@Override
			public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {

				karta.addAction(Actions.moveBy(0, -kvadratSize * 1f, 0.1f));
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// getTapCount counts taps within ClickListener's tap interval, so 2 means a double
				// tap.
				if (getTapCount() == 2) {
					if (chejHod == bietUser  ||  (chejHod == hodUser  && arrayKartySopernik1.size() > 0)) {
						kartaHodToTableUser = karta;
						if (chejHod == hodUser && !konecIgri) {
							hodUserToTable();
						} 
					}
				}
			}
		});
	}

	
public void viborKartyUserDrag(Karta karta) {
	// This is the listener startGame attaches to every card: press, drag, then release above
	// square18 to play.
	karta.addListener(new DragListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				System.out.println(karta.mast);
				// Returning true from touchDown makes this listener receive the drag and touchUp
				// of the same touch. The start point is recorded only during the user's phases.
				if (chejHod == bietUser || chejHod == hodUser) {
					startDragKartaX = x;
					startDragKartaY = y;
				}
			return true;
		}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// x and y are local to the card, and the card moves with the finger, so moving it
				// by the offset from the touch-down point keeps the same spot under the finger.
				karta.setZIndex(1000);
				karta.moveBy(x - startDragKartaX, y - startDragKartaY);
				
			}
		

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// A release higher than square18 counts as a play. In the bietUser phase it is a
				// defence through bietUser, which only ever sets chejHod to hodSopernik, so the
				// hodUser test below cannot also fire for the same drop.
				if (karta.getY() > game.square18 && !uzeKonec) {
					kartaHodToTableUser = karta;
					if (chejHod == bietUser || (chejHod == hodUser && arrayKartySopernik1.size() > 0)) {
						if (chejHod == bietUser) {
							bietUser();
						}
						if (chejHod == hodUser && !uzeKonec) {	
								hodUserToTable();
						} 
					} else {
						poradokUser();
					}
				} else {
					poradokUser();
				}
			}
		});
	}

	/*****************************************************************************/
	/************************ * РАЗДАЕМ  **************************************/
	/*****************************************************************************/
	/*****************************************************************************/

	// ********** *ДОБОР КАРТ СОПЕРНИК************* //

	public void beretKartySkolodySopernik() {

		// Fills the opponent's hand to six from the end of the deck while cards remain. For
		// example, four cards and a deck of one leave five cards and an empty deck.
		for (int i = arrayKartySopernik1.size(); i < 6; i++) {

			if (arrayKartyKoloda.size() > 0) {
				spriteKarta = arrayKartyKoloda.get(arrayKartyKoloda.size() - 1);
				arrayKartySopernik1.add(spriteKarta);
				arrayKartyKoloda.remove(spriteKarta);

				spriteKarta.setSize(10 * kvadratSize, 14 * kvadratSize);

				stageGame.addActor(spriteKarta);

				spriteKarta.setTouchable(Touchable.disabled);
			}

		}

		poradokSopernik();
		
		// When one card is left, that card is the face-up trump at index 0, so the face-down stack
		// image is removed.
		if (arrayKartyKoloda.size() <= 1) {	
			rubaska.remove();
		} 
		// An empty deck shows the trump suit icon instead of a count.
		if (arrayKartyKoloda.size() <= 0) {
			stageGame.addActor(suit);
			setKolodaCountText("");
		} else {
			setKolodaCountText("" + arrayKartyKoloda.size());
		}
		
		// konecIgri is set before the call, so the animation callbacks that test the flag stop the
		// game flow.
		if (!konecIgri && proverkaKonecIgri()) {
			konecIgri = true;
			konecIgri();
		}
	}

	

	public void razdaca() {
		// Starts at 100, above any rank, so the first trump found lowers it.
		minRangKozir = 100;

		// Local variable that shadows the field positionY, which the table moves reuse.
		float positionY = sceneHeight - 32 * kvadratSize;

		// Trump suit icon. It is added to the Stage only when the deck runs out.
		suit = new Suit();
		suit.setName("mast");;
		suit.setPosition(2f * kvadratSize, sceneHeight - 32 * kvadratSize);
		suit.setSize(4f * kvadratSize, 4f * kvadratSize);
		suit.mast(kozir);

		// Face-down stack at the left edge, turned 5 degrees. It is removed when one card is left.
		rubaska = new Karta(0, 0);
		rubaska.setName("rubaska");
		rubaska.setPosition(0f - 10 * kvadratSize,  positionY);
		rubaska.setSize(12 * kvadratSize, 17 * kvadratSize);
		rubaska.rubaska();

		stageGame.addActor(rubaska);
		rubaska.addAction(Actions.rotateTo(5));

		// Card back that flies out to the hands during dealing animations. It never joins any card
		// list.
		rubaskaToMoveFirst = new Karta(0, 0);
		rubaskaToMoveFirst.setName("rubaskaToMoveFirst");
		rubaskaToMoveFirst.setZIndex(1000);
		rubaskaToMoveFirst.setPosition(0f - kvadratSize * 14, sceneHeight - 32 * kvadratSize);
		rubaskaToMoveFirst.setSize(12 * kvadratSize, 17 * kvadratSize);
		rubaskaToMoveFirst.rubaska();

		// The animation below runs six rounds of two 0.1 s flights, first to the bottom and then
		// to the top. That is about 1.2 s in all, so it ends before the 1.6 s delay after which
		// the real deal happens.
		stageGame.addActor(rubaskaToMoveFirst);

		// анимация раздачи: рубашка летит по очереди к игроку и к сопернику
		rubaskaToMoveFirst.addAction(
				Actions.repeat(6, Actions.sequence(Actions.moveTo((sceneWidth / 2), 0 - kvadratSize * 14, 0.1f),
						Actions.moveTo(0 - kvadratSize * 14, positionY),
						Actions.moveTo((sceneWidth / 2), sceneHeight, 0.1f),
						Actions.moveTo(0 - kvadratSize * 14, positionY), Actions.run(new Runnable() {
							@Override
							public void run() {
								soundKart.stop();
								if (CardStore.getInstance().getSound()) {
									soundKart.play();
								}

							}
						}))));
		// The real deal: the user first, then the opponent, each filled to six from the end of the
		// deck. The bottom card is then shown face up, turned -70 degrees under the stack, as the
		// trump.
		stageGame.addAction(Actions.sequence(Actions.delay(1.6f), Actions.run(new Runnable() {
			@Override
			public void run() {
				beretKartySkolodyUser();
				beretKartySkolodySopernik();
				spriteKarta = arrayKartyKoloda.get(0);
				spriteKarta.setPosition(0f - kvadratSize * 10, sceneHeight - 20 * kvadratSize);
				spriteKarta.setSize(12 * kvadratSize, 17 * kvadratSize);
				stageGame.addActor(spriteKarta);
				spriteKarta.setTouchable(Touchable.disabled);
				spriteKarta.addAction(Actions.rotateTo(-70));
				// Keeps the stack image above the trump card laid under it.
				rubaska.setZIndex(999);

				// находим младший козырь у игрока и у соперника
				for (int i = 0; i < arrayKartyUser.size(); i++) {
					Karta spriteKarta = arrayKartyUser.get(i);
					if (spriteKarta.kozir && spriteKarta.rang < minRangKozir) {
						minRangKozir = spriteKarta.rang;
					}
				}

				// The lowest trump held in either hand decides who leads. For example, user trumps
				// of ranks 3 and 8 and an opponent trump of rank 2 give minRangKozir 2.
				for (int i = 0; i < arrayKartySopernik1.size(); i++) {
					Karta spriteKarta = arrayKartySopernik1.get(i);
					if (spriteKarta.kozir && spriteKarta.rang < minRangKozir) {
						minRangKozir = spriteKarta.rang;
					}
				}

				// Each suit has one card of each rank, so only one hand can hold the lowest trump.
				// If the user holds it, the user leads. Otherwise the opponent leads at once, and
				// that includes the case where neither hand has a trump and minRangKozir stays
				// 100.
				boolean firstMove = false;

				for (int i = 0; i < arrayKartyUser.size(); i++) {

					Karta spriteKarta = arrayKartyUser.get(i);
					if (spriteKarta.kozir) {
						if (spriteKarta.rang == minRangKozir) {
							chejHod = hodUser;
							// Sets the hint text shown when the user leads.
							setPodskazkaText("\u0412\u0430\u0448 \u0445\u043e\u0434");
							firstMove = true;
							break;
						}
					}
				}
				if (!firstMove) {
					chejHod = hodSopernik;
					hodSopernikToTable();
				}
			}
		})));

	}

	/******************* МНОГО ДВИЖУЩИХСЯ КОЛОД **/
	public void moveKartySkolody(int komuFirst, ArrayList firstArray, ArrayList secondArray) {
		// Deals after a round. komuFirst 1 sends the first batch to the user (flights go to the
		// bottom); any other value sends it to the opponent (flights go to the top). The computed
		// counts only set how many flights are animated; the cards are actually drawn in
		// beretKartySkolody*, which fill a hand to six.
		moveYFirst = 0;
		moveYSecond = 0;
		skolkoKartMoveFirst = 0;
		skolkoKartMoveSecond = 0;
		delaySecond = 0;
		delayHodSopernik = 0;

		// The first side gets 6 - size: zero if it holds six or more, and never more than the
		// deck. The second side gets what is left. Example: first holds 3, second holds 5, deck
		// has 2, so first gets 2 and second gets 0.
		skolkoKartMoveFirst = 6 - firstArray.size();
		if (firstArray.size() >= 6) {
			skolkoKartMoveFirst = 0; // у кого 6 и больше карт - не получает
		}
		if (arrayKartyKoloda.size() < skolkoKartMoveFirst) {
			skolkoKartMoveFirst = arrayKartyKoloda.size();
		}

		skolkoKartMoveSecond = 6 - secondArray.size();
		if (secondArray.size() >= 6) {
			skolkoKartMoveSecond = 0; // у кого 6 и больше карт - не получает
		}
		if ((arrayKartyKoloda.size() - skolkoKartMoveFirst) < skolkoKartMoveSecond) {
			skolkoKartMoveSecond = arrayKartyKoloda.size() - skolkoKartMoveFirst;
		}

		// Each flight lasts 0.2 s and the first batch starts after 1 s, so delaySecond = 1.3 + 0.2
		// * first starts the second batch after the first ends. Example: first 2 and second 1 give
		// delaySecond 1.7 and delayHodSopernik 1.7 + 0.2 + 0.5 = 2.4.
		delaySecond = 1.3f + 0.2f * skolkoKartMoveFirst;
		delayHodSopernik = delaySecond + 0.2f * skolkoKartMoveSecond + 0.5f;

		// **********кому сдаем первым
		if (komuFirst == 1) {
			moveYFirst = 0 - kvadratSize * 14;
			moveYSecond = sceneHeight;
		} else {
			moveYFirst = sceneHeight;
			moveYSecond = 0 - kvadratSize * 14;
		}

		// Skipped when no card is due or the game has already ended. The draw and the end check
		// run when the flights finish.
		if (skolkoKartMoveFirst > 0 && !konecIgri)  {
			rubaskaToMoveFirst.setZIndex(1000);
			
			rubaskaToMoveFirst.addAction(Actions.sequence(Actions.delay(1f),
					Actions.repeat(skolkoKartMoveFirst, Actions.sequence(
									Actions.moveTo(sceneWidth / 2, moveYFirst, 0.2f),
									Actions.moveTo(0 - kvadratSize * 14, sceneHeight - 32 * kvadratSize))),
					Actions.run(new Runnable() {
						@Override
						public void run() {

							if (komuFirst == 1) {
								beretKartySkolodyUser();
							} else {
								beretKartySkolodySopernik();
							}
							
							// After the draw, an empty deck with an empty hand ends the game.
							// uzeKonec stops a second end screen.
							if (arrayKartyKoloda.size() == 0  && arrayKartyUser.size() == 0 && !uzeKonec) {
								 konecIgri = true;
							       konecIgri(); 
								
							} else  if (arrayKartyKoloda.size() == 0  && arrayKartySopernik1.size() == 0 && !uzeKonec) {
								 konecIgri = true;
							       konecIgri(); 
								
								
							}
						}
					})));
		}

		if (skolkoKartMoveSecond > 0 && !konecIgri)  {
			rubaskaToMoveFirst.setZIndex(1000);
			rubaskaToMoveFirst.addAction(Actions.sequence(Actions.delay(delaySecond),
					Actions.repeat(skolkoKartMoveSecond,
							Actions.sequence(Actions.moveTo(sceneWidth / 2, moveYSecond, 0.2f),
									Actions.moveTo(0 - 14 * kvadratSize, sceneHeight - 32 * kvadratSize))),

					Actions.run(new Runnable() {
						@Override
						public void run() {

							// Stopping the sound first restarts it instead of overlapping it.
							soundKart.stop();

							if (CardStore.getInstance().getSound()) {
								soundKart.play();
							}

							if (komuFirst == 1) {
								beretKartySkolodySopernik();
							} else {
								beretKartySkolodyUser();
							}
							
							if (arrayKartyKoloda.size() == 0  && arrayKartyUser.size() == 0 && !uzeKonec) {
								 konecIgri = true;
							       konecIgri(); 
								
							} else  if (arrayKartyKoloda.size() == 0  && arrayKartySopernik1.size() == 0 && !uzeKonec) {
								 konecIgri = true;
							       konecIgri(); 
								
								
							}
						}
					})));

		}

	}

/*****************************************************************************/
/************************ * ДОБОР КАРТ USER **************************************/
/*****************************************************************************/
/*****************************************************************************/

	public void beretKartySkolodyUserHalf(int skolko) {

		// Draws skolko + 1 cards. Example: 0 draws one card.
		for (int i = 0; i <= skolko; i++) {
			if (arrayKartyKoloda.size() > 0) {
				spriteKarta = arrayKartyKoloda.get(arrayKartyKoloda.size() - 1);
				arrayKartyUser.add(spriteKarta);
				arrayKartyKoloda.remove(spriteKarta);

				// Cards are sized 24 x 34 units for the hand and made draggable. The rest works
				// like beretKartySkolodyUser.
				spriteKarta.setSize(24 * kvadratSize, 34 * kvadratSize);

				stageGame.addActor(spriteKarta);

				spriteKarta.setTouchable(Touchable.enabled);
			}

		}
		poradokUser();

		if (arrayKartyKoloda.size() <= 1) {
			if (rubaska != null) {
				rubaska.remove();
			}
		} 
		
		if (arrayKartyKoloda.size() <= 0) {
			stageGame.addActor(suit);
			setKolodaCountText("");
		} else {
			setKolodaCountText("" + arrayKartyKoloda.size());
		}
		
		if (!konecIgri && proverkaKonecIgri()) {
			konecIgri = true;
			konecIgri();
		}
		

	}

	public void beretKartySkolodyUser() {
		// Fills the user's hand to six from the end of the deck while cards remain, makes them
		// draggable and lays out the hand. The stack image, count label and end check work as in
		// the opponent's version.
		for (int i = arrayKartyUser.size(); i < 6; i++) {
			if (arrayKartyKoloda.size() > 0) {
				spriteKarta = arrayKartyKoloda.get(arrayKartyKoloda.size() - 1);
				arrayKartyUser.add(spriteKarta);
				arrayKartyKoloda.remove(spriteKarta);
				spriteKarta.setSize(24 * kvadratSize, 34 * kvadratSize);
				stageGame.addActor(spriteKarta);

				spriteKarta.setTouchable(Touchable.enabled);
			}

		}
		poradokUser();
		
		if (arrayKartyKoloda.size() <= 1) {
			if (rubaska != null) {
				rubaska.remove();
			}
		} 
		
		if (arrayKartyKoloda.size() <= 0) {
			stageGame.addActor(suit);
			setKolodaCountText("");
		} else {
			setKolodaCountText("" + arrayKartyKoloda.size());
		}
		
		if (!konecIgri) {
			System.out.println("proverkaKonecIgri(arrayKartyUser)");
			if (proverkaKonecIgri()) {
			konecIgri = true;
			konecIgri();
			}
		}

	}

/******************************* БИТО ********************************************/

public void bito() {
	// Ends a round. It clears the hint, the highlight, the transfer counter and knopkaUser, sends
	// every table card to the discard pile at the left, and resets the round counters and slots.
	setPodskazkaText("");
	firstCon = false;
	
	if (karta_podskazka != null) {
	karta_podskazka.setPosition(-game.screenH, -game.screenH);
	}
	skolkoKartNaStolePoslePerevoda = 0;
	
	knopkaUser.remove();

	// Walking from the end lets each card be removed from the list without shifting the indices
	// still to visit.
	for (int i = arrayKartyStol.size(); i > 0; i--) {
		Karta kartaStol = arrayKartyStol.get(i - 1);
		kartaStol.setTouchable(Touchable.disabled);
		
		// Each card waits 0.3 s and slides for 0.3 s, then setBitoRubaska turns the whole pile
		// face down.
		kartaStol.addAction(Actions.sequence(Actions.delay(0.3f), Actions.moveTo(0-kvadratSize  * 10, sceneHeight / 2f - 20 * kvadratSize , 0.3f),  
				Actions.run(new Runnable() {
			@Override	
			public void run() {
		setBitoRubaska();
			}
		})));
	
		arrayKartyStol.remove(kartaStol);
		arrayKartyBito.add(kartaStol);

	}
	
	skolkoKartPoselUser = 0;
	skolkoKartPoselSopernik = 0;
	switchPointTableSopernik = 1;
	switchPointTableUser = 1;
	
	if (proverkaKonecIgri() && !konecIgri) {
		konecIgri = true;
		konecIgri();
	}
}

private void setBitoRubaska() {
	// Runs once per discarded card's animation, so earlier cards are turned face down again each
	// time.
	for (Karta card: arrayKartyBito) {
		card.rubaska();
	}
}
/**************************ПРОВЕРКА ЛИ ПОДКИНУЛ USER **************************/

public boolean estPodkinutUser() {
	// True if any hand card shares a rank with any table card. break leaves only the inner loop,
	// but the result cannot go back to false.
	boolean rangObnaruzen = false;

	for (Karta kartaonStol : arrayKartyStol) {
		for (Karta kartaOnUserHodo : arrayKartyUser) {
			if (kartaonStol.rang == kartaOnUserHodo.rang) {
				rangObnaruzen = true;
				break;
			}
			
		}
	} 

	return rangObnaruzen;
}

///***************************ВЗЯЛ SUPERNIK **************************/
public void vzalSopernik() {
	
	
	// The opponent takes every table card. Each card flies to the top after 0.4 s and joins the
	// opponent's hand; after 0.9 s the hand is fanned again and the end is checked.
	if (karta_podskazka != null) {
	karta_podskazka.setPosition(-game.screenH, -game.screenH);
	}
	setPodskazkaText(" ");
	firstCon = false;
	
	skolkoKartNaStolePoslePerevoda = 0;
	
	// Zero matches none of the button codes, so knopkaUser does nothing until a move sets a new
	// condition.
	switchUserCondition = 0;
	
	knopkaUser.remove();
	
	for (int i = arrayKartyStol.size(); i > 0; i--) {
		Karta card = arrayKartyStol.get(i - 1);
		arrayKartySopernik1.add(card);
		

			card.addAction(Actions.sequence(
					Actions.delay(0.4f),
					Actions.moveTo((sceneWidth / 2), sceneHeight, 0.4f)));
			arrayKartyStol.remove(card);
	}

	stageGame.addAction(Actions.sequence(Actions.delay(0.9f), Actions.run(new Runnable() {
		
		@Override
		public void run() {
			poradokSopernik();
			if (proverkaKonecIgri()) {
				konecIgri();
			}
		}
		
	})));
}

//***************************ВЗЯЛ USER**************************/

public void vzalUser() {
	
	// The user takes every table card. scaleTo(1, 1) undoes the 0.5 table scale, and after 0.3 s
	// poradokUser lays the cards out and re-enables them.
	if (karta_podskazka != null) {
	karta_podskazka.setPosition(-game.screenH, -game.screenH);
	}
	setPodskazkaText(" ");
	
	firstCon = false;
	skolkoKartNaStolePoslePerevoda = 0;
	
	switchUserCondition = 0;
	
	knopkaUser.remove();
	
	for (int i = arrayKartyStol.size(); i > 0; i--) {
		Karta card = arrayKartyStol.get(i - 1);

		arrayKartyUser.add(card);
		card.addAction(Actions.parallel(Actions.moveTo((sceneWidth / 2), 0, 0.3f),
				Actions.scaleTo(1, 1, 0.3f)));
		
		arrayKartyStol.remove(card);
	}
	
	stageGame.addAction(Actions.sequence(Actions.delay(0.3f), Actions.run(new Runnable() {
		
		@Override
		public void run() {
			poradokUser();
			if (proverkaKonecIgri()) {
				konecIgri();
			}
		}
		
	})));
	
	
	// Resets the round counters and both slot pointers, so the next attack starts from slot 1.
	skolkoKartPoselUser = 0;
	skolkoKartPoselSopernik = 0;
	switchPointTableSopernik = 1;
	switchPointTableUser = 1;
}


/*****************************************************************************/
/************************ * ХОД SUPERNIK ****************************************/
/*****************************************************************************/
/*****************************************************************************/

public boolean proverkaEstHodSopernik() {
	// True when the opponent holds a card whose rank is already on the table, which is the only
	// kind of card it may add to its attack.
	boolean rangObnaruzen = false;

	for (Karta kartaonStol : arrayKartyStol) {
		for (Karta karta : arrayKartySopernik1) {
			if (kartaonStol.rang == karta.rang  ) {
				rangObnaruzen = true;
				break;
			}
			
		}
	} 

	return rangObnaruzen;
}

public boolean proverkaEstHodUser() {
	boolean rangObnaruzen = false;

	for (Karta kartaonStol : arrayKartyStol) {
		for (Karta kartaOnUserHodo : arrayKartyUser) {
			if (kartaonStol.rang == kartaOnUserHodo.rang  ) {
				rangObnaruzen = true;
				break;
			}
			
		}
	} 

	return rangObnaruzen;
}

public boolean proverkaKakojKartojHoditUser() {
	// True when the user's chosen card matches the rank of some table card. It returns at the
	// first match.
	boolean result = false;
	for (Karta kartaonStol : arrayKartyStol) {
		if (kartaonStol.rang == kartaHodToTableUser.rang) {
			result = true;
			return result;
		}
	}
	return result;
}

public void vibiraemPervujuKartuSopernik() {
	// ПРОВЕРЯЕМ ОСТАЛИСЬ ЛИ ТОЛЬКО КОЗЫРИ
	boolean ostalisoLitolkoKoziri = true;
	// Chooses the opponent's lead: the lowest non-trump rank, or the lowest trump when only trumps
	// remain. Example: non-trumps of ranks 5, 2 and 7 and a trump of rank 1 lead the rank-2 card.
	// Ties go to the first card in hand order. hodSopernikToTable calls this only with a non-empty
	// hand.
	for (int i = 0; i < arrayKartySopernik1.size(); i++) {
		Karta spriteKarta = arrayKartySopernik1.get(i);
		if (spriteKarta.kozir) {

		} else {
			ostalisoLitolkoKoziri = false;
			break;
		}
		
	}

	if (ostalisoLitolkoKoziri) {
		int minRang = 100;
		for (int i = 0; i < arrayKartySopernik1.size(); i++) {
			Karta spriteKarta = arrayKartySopernik1.get(i);	
			if(spriteKarta.rang < minRang) {
				minRang = spriteKarta.rang;
			}
		}	
		
		// берем первую карту с младшим рангом
		for (int i = 0; i < arrayKartySopernik1.size(); i++) {		
			Karta spriteKarta = arrayKartySopernik1.get(i);
			if(spriteKarta.rang == minRang) {
				kartaHodToTableSopernik = arrayKartySopernik1.get(i);  
				break;
			}
		}
		
	} else {

//////////////////СНАЧАЛА СМОТРИМ НЕ КОЗЫРНУЮ КАРТУ

	int minRang = 100;
		
		for (int i = 0; i < arrayKartySopernik1.size(); i++) {
			Karta spriteKarta = arrayKartySopernik1.get(i);	
			if(spriteKarta.rang < minRang) {
				if (!spriteKarta.kozir) {
				minRang = spriteKarta.rang;
			}
		}
		
	}
	// берем первую некозырную карту с младшим рангом
     for (int i = 0; i < arrayKartySopernik1.size(); i++) {
       Karta	spriteKarta = arrayKartySopernik1.get(i);
			if (spriteKarta.rang == minRang) {
				if (!spriteKarta.kozir) {
					kartaHodToTableSopernik = arrayKartySopernik1.get(i);
					break;
				}
			}
		}
	}
}

public void vibiraemVtorujuKartuSopernik() {

	// Chooses a card to add to the attack, one whose rank is on the table. break leaves only the
	// inner loop, so the match for the last matching table card wins. hodSopernikToTable calls
	// this only after proverkaEstHodSopernik has found such a card.
	boolean ostalisoLitolkoKoziri = true;
	for (int i = 0; i < arrayKartySopernik1.size(); i++) {
		Karta spriteKarta = arrayKartySopernik1.get(i);
		if (spriteKarta.kozir) {

		} else {
			ostalisoLitolkoKoziri = false;
			break;
		}
	}

	if (ostalisoLitolkoKoziri) {

	//сравниваем со столом		
	for (Karta karta : arrayKartyStol) {	
		for (Karta karta1 : arrayKartySopernik1) {	
			if(karta.rang == karta1.rang) {  
					kartaHodToTableSopernik = karta1;
					break;
				}
			}
		}
		
	} else {

		for (Karta karta : arrayKartyStol) {
			for (Karta karta1 : arrayKartySopernik1) {
				if (karta.rang == karta1.rang) {
					kartaHodToTableSopernik = karta1;
					break;
				}
			}
		}
	}
}

public boolean proverkaMozetBitSopernik(){	 
	Gdx.app.log("igra", "proverkaMozetBitSopernik()"); 
	for (int i = 0; i < arrayKartyStol.size(); i++) {
		Karta kartaonStol = arrayKartyStol.get(i);
		
			if (!kartaonStol.bitajaKarta) {	
				for (int z = 0; z < arrayKartySopernik1.size(); z++) {	
					Karta kartaSopernik = arrayKartySopernik1.get(z);
					
						if (kartaSopernik.mast == kartaonStol.mast) {
						if (kartaSopernik.rang > kartaonStol.rang) {
						} 
					}
				}
			
		}
	}
	return false;  
}

public boolean proverkaMozetBitSopernikOld(){  
	// True when an uncovered table card can be beaten by a higher card of the same suit in the
	// opponent's hand. Trumps of another suit are not considered.
	boolean result = false;
	Gdx.app.log("igra", "proverkaMozetBitSopernik()"); 
	for (int i = 0; i < arrayKartyStol.size(); i++) {
		Karta kartaonStol = arrayKartyStol.get(i);
		
			if (!kartaonStol.bitajaKarta) {	
				for (int z = 0; z < arrayKartySopernik1.size(); z++) {	
					Karta kartaSopernik = arrayKartySopernik1.get(z);
				if (kartaSopernik.mast == kartaonStol.mast) {
					if (kartaSopernik.rang > kartaonStol.rang) {
				result = true;
				break;
						} 
					}
				}
			
		}
	}
	return result;  
}

public void bietSopernik() {
	// The opponent defends the first uncovered table card, which becomes kartaHodToTableUser. If
	// it has already chosen to take (switchUserCondition equals vzalSopernik), everything after
	// that search is skipped, so chejHod stays hodUser and the user may keep adding cards.
	Gdx.app.log("igra", "bietSopernik()");
	// This stays true while the opponent has played no defending card, and true leads to the
	// opponent taking the table below.
	boolean puskaem = true;
	
	for (int i = 0; i < arrayKartyStol.size(); i++) {
		Karta kartaonStol = arrayKartyStol.get(i);
			if (!kartaonStol.bitajaKarta) {	
				kartaHodToTableUser = kartaonStol;
				break;
			}
	}
	
	if (switchUserCondition != vzalSopernik) {

		// First choice: the first card in hand order of the same suit with a higher rank. This
		// also covers a trump with a higher trump.
		for (int i = 0; i < arrayKartySopernik1.size(); i++) {    
			Karta kartaSopernik = arrayKartySopernik1.get(i);
			
				if (kartaSopernik.mast == kartaHodToTableUser.mast) {
					if (kartaSopernik.rang > kartaHodToTableUser.rang) {

				arrayKartySopernik1.remove(kartaSopernik);
				arrayKartyStol.add(kartaSopernik);
				kartaSopernik.bitajaKarta = true;
				kartaHodToTableUser.bitajaKarta = true;
				puskaem = false;
								
				moveToTableBietSopernik(kartaSopernik, kartaHodToTableUser.getX(), kartaHodToTableUser.getY());
				switchPointTableSopernik = switchPointTableSopernik + 1;
				break;
			} 
		}
	}
		
		// Second choice, only when the attack is not of suit 4: a higher trump of the same suit,
		// or else a trump of the lowest trump rank held. A suit-4 attack can only be covered by
		// the first choice. Example: trump suit 1, attack 6 of suit 2, no higher card of suit 2,
		// trumps 3 and 7 of suit 1: the 3 covers it.
		if (puskaem) {
			int minRangKoz = 100;
			
			for (int i = 0; i < arrayKartySopernik1.size(); i++) {    
				Karta kartaSopernik = arrayKartySopernik1.get(i);
				if (kartaSopernik.kozir) {
					if(kartaSopernik.rang < minRangKoz) {
						minRangKoz = kartaSopernik.rang;
					}
				}
			}
			
			for (int i = 0; i < arrayKartySopernik1.size(); i++) {    
				Karta kartaSopernik = arrayKartySopernik1.get(i);
				
					if (kartaHodToTableUser.mast !=4 && kartaSopernik.kozir) {
						if (kartaSopernik.mast == kartaHodToTableUser.mast) {
							System.out.println("piki sopernik");
							if (kartaSopernik.rang > kartaHodToTableUser.rang) {
								arrayKartySopernik1.remove(kartaSopernik);
								arrayKartyStol.add(kartaSopernik);
								kartaSopernik.bitajaKarta = true;
								kartaHodToTableUser.bitajaKarta = true;
								puskaem = false;
								
								moveToTableBietSopernik(kartaSopernik, kartaHodToTableUser.getX(), kartaHodToTableUser.getY());
								switchPointTableSopernik = switchPointTableSopernik + 1;
								break;
							}
						}
					}
					
					if (kartaHodToTableUser.mast !=4 ) {
						if (kartaSopernik.kozir && kartaSopernik.mast  != kartaHodToTableUser.mast) {
							if (kartaSopernik.rang == minRangKoz) {
								if (kartaSopernik.mast != 4) {
								System.out.println("piki sopernik2");
								arrayKartySopernik1.remove(kartaSopernik);
								arrayKartyStol.add(kartaSopernik);
								kartaSopernik.bitajaKarta = true;
								kartaHodToTableUser.bitajaKarta = true;
								puskaem = false;
								
								moveToTableBietSopernik(kartaSopernik, kartaHodToTableUser.getX(), kartaHodToTableUser.getY());
								switchPointTableSopernik = switchPointTableSopernik + 1;
								break;
							}
						}
					}
				}
			}
		}
		
		// No cover was found, so the opponent will take. The user gets the move back to add cards,
		// and knopkaUser becomes the pass button that leads to vzalSopernik.
		if (puskaem || switchUserCondition == vzalSopernik) {
			switchUserCondition = vzalSopernik;
			chejHod = hodUser;   
			setPodskazkaText("\u0411\u0435\u0440\u0443");
			knopkaUser.knopkaPas();
			stageGame.addActor(knopkaUser);
			
			for (Karta card :	arrayKartyUser) {
				card.setTouchable(Touchable.enabled);
			}
		}
		
		// A card was covered. If another uncovered card remains, the next defence runs after 0.5
		// s. Otherwise knopkaUser becomes the discard button, and the user may add cards or end
		// the round.
		if (!puskaem) {
			boolean wait = false;
			for (int i = 0; i < arrayKartyStol.size(); i++) {
				Karta kartaonStol = arrayKartyStol.get(i);
				
					if (!kartaonStol.bitajaKarta) {	
						wait = true;
					}
			}
			
			if (wait) {
				botBietSopernikDelay();
			} else {
				
				if (!konecIgri) {
					knopkaUser.knopkaBito();
					stageGame.addActor(knopkaUser);
					switchUserCondition = bitoUser; 
					chejHod = hodUser;
					for (Karta card :	arrayKartyUser) {
						card.setTouchable(Touchable.enabled);
					}
				} else {
					konecIgri();
				}
			}
				
			}
		}
	}

	
	/**
	 * The opponent's attack step. With nothing laid yet, it leads with
	 * vibiraemPervujuKartuSopernik. After that it adds a card of a rank already on the table, up
	 * to six per round while the user has cards; otherwise it discards the table and deals,
	 * drawing first itself.
	 */
	public void hodSopernikToTable() {
		
		// This branch sets chejHod to bietUser, so the second branch cannot also run in the same
		// call.
		if (skolkoKartPoselSopernik < 1 && chejHod == hodSopernik && arrayKartyUser.size() > 0 && arrayKartySopernik1.size() > 0) {		
			
			vibiraemPervujuKartuSopernik();

			arrayKartyStol.add(kartaHodToTableSopernik);
			arrayKartySopernik1.remove(kartaHodToTableSopernik);
			
			moveToTableHodSopernik(kartaHodToTableSopernik);
			
			switchPointTableSopernik++;		
			skolkoKartPoselSopernik++;

			// Slots run from 1 to 6, then wrap back to 1.
			if (switchPointTableSopernik > 6) {
				switchPointTableSopernik = 1;
			}
				
			chejHod = bietUser;
			switchUserCondition = vzalUser;
			
			// The user now defends. knopkaUser becomes the take button, and switchUserCondition
			// vzalUser makes a tap call vzalUser.
			knopkaUser.knopkaBeru();
			
			stageGame.addActor(knopkaUser);
			
		}

		if (skolkoKartPoselSopernik >= 1 && chejHod == hodSopernik) {

			if (proverkaEstHodSopernik() && skolkoKartPoselSopernik < 6 && arrayKartyUser.size() > 0) {
				
				vibiraemVtorujuKartuSopernik();	
				arrayKartyStol.add(kartaHodToTableSopernik);
				arrayKartySopernik1.remove(kartaHodToTableSopernik);
				
				moveToTableHodSopernik(kartaHodToTableSopernik);
				
				poradokSopernik();
				
				switchPointTableSopernik++;							
				skolkoKartPoselSopernik++;		

				if (switchPointTableSopernik > 6) {
					switchPointTableSopernik = 1;
				}
					
				chejHod = bietUser;
				switchUserCondition = vzalUser;
				knopkaUser.knopkaBeru();
				stageGame.addActor(knopkaUser);

			} else {
				// Round over: the opponent, as attacker, draws first (komuFirst 2), and the user
				// leads next.
				bito();

				chejHod = hodUser;
				
				moveKartySkolody(2, arrayKartySopernik1, arrayKartyUser);
				
				skolkoKartPoselUser = 0;
				skolkoKartPoselSopernik = 0;
				switchPointTableSopernik = 1;
				switchPointTableUser = 1;
				for (Karta card : arrayKartyUser) {
					card.setTouchable(Touchable.enabled);
				}

			}
		}
	}
	
	public void sozdaemPodskazku() {

		// Places the highlight over the first uncovered table card, matching its scaled size and
		// rotation and one z step above it.
		for (int i = 0; i < arrayKartyStol.size(); i++) {
			Karta spriteKarta = arrayKartyStol.get(i);
			if (!spriteKarta.bitajaKarta) {
				karta_podskazka.setPosition(spriteKarta.getX(), spriteKarta.getY());
				karta_podskazka.setSize(spriteKarta.getWidth() * spriteKarta.getScaleX(), spriteKarta.getHeight() * spriteKarta.getScaleY());
				karta_podskazka.setZIndex(spriteKarta.getZIndex() + 1);
				karta_podskazka.addAction(Actions.rotateTo(spriteKarta.getRotation()));
				break;
			}
		}
	}
	
	/*****************************************************************************/
	/************************ * ХОД USER  ***************************************/
	/*****************************************************************************/
	/*****************************************************************************/	
	
	public void bietUser() {
		// Tries to cover the first uncovered table card with kartaHodToTableUser. On success both
		// cards are marked covered, the card moves onto the attacked one and chejHod becomes
		// hodSopernik. On failure the hand is re-enabled and laid out again, so the card snaps
		// back.
		setPodskazkaText("");
		
		
		
		for (int i = 0; i < arrayKartyStol.size(); i++) {    
			Karta kartaonStol = arrayKartyStol.get(i);
			if (!kartaonStol.bitajaKarta) {
				kartaHodToTableSopernik = kartaonStol;
				break;
			}
		}
		
		// A trump attack or a suit-4 attack can only be covered by a higher card of the same suit.
		if (kartaHodToTableSopernik.kozir || kartaHodToTableSopernik.mast == 4) {  //bili kozirem
			
			if (kartaHodToTableUser.mast == kartaHodToTableSopernik.mast) {
				if (kartaHodToTableUser.rang > kartaHodToTableSopernik.rang) {
					chejHod = hodSopernik;
					arrayKartyStol.add(kartaHodToTableUser);				
					arrayKartyUser.remove(kartaHodToTableUser);		
					kartaHodToTableSopernik.bitajaKarta = true;
					kartaHodToTableUser.bitajaKarta = true;
					skolkoKartPoselUser++;

					Gdx.app.log("igra", "bietUser()1");
					moveToTableBietUser(kartaHodToTableUser, kartaHodToTableSopernik.getX(), kartaHodToTableSopernik.getY());
					
				} else {
					
					for (Karta card :	arrayKartyUser) {
						card.setTouchable(Touchable.enabled);
					}
					poradokUser();
				}
			} else {
				
				for (Karta card :	arrayKartyUser) {
						card.setTouchable(Touchable.enabled);
					}
				poradokUser();

			}	
			
			
		} else if (kartaHodToTableSopernik.mast !=4 && kartaHodToTableUser.mast == kartaHodToTableSopernik.mast && kartaHodToTableUser.rang > kartaHodToTableSopernik.rang 
				|| 	kartaHodToTableUser.kozir)	{
			// && binds tighter than ||, so any trump covers a non-trump attack whatever its rank.
			// Example: trump suit 1, attack 9 of suit 2, and the 1 of suit 1 covers it.
			chejHod = hodSopernik;
			arrayKartyStol.add(kartaHodToTableUser);
			arrayKartyUser.remove(kartaHodToTableUser);
			kartaHodToTableSopernik.bitajaKarta = true;
			kartaHodToTableUser.bitajaKarta = true;
			skolkoKartPoselUser++;

			moveToTableBietUser(kartaHodToTableUser, kartaHodToTableSopernik.getX(), kartaHodToTableSopernik.getY());
		} else {
			
			for (Karta card :	arrayKartyUser) {
				card.setTouchable(Touchable.enabled);
			}					
			poradokUser();	

		}	
	}
	
	/**
	 * Applies the same rules as bietUser, without the suit-4 case. It uses kartaHodToTableSopernik
	 * as it already stands, and it neither moves the card nor marks cards as covered.
	 */
	public void bietUserOld() {

		if (kartaHodToTableSopernik.kozir) {  //bili kozirem

			if (kartaHodToTableUser.mast == kartaHodToTableSopernik.mast) {
				if (kartaHodToTableUser.rang > kartaHodToTableSopernik.rang) {
					chejHod = hodSopernik;
					arrayKartyStol.add(kartaHodToTableUser);
					arrayKartyUser.remove(kartaHodToTableUser);
				} else {
					
					for (Karta card :	arrayKartyUser) {
						card.setTouchable(Touchable.enabled);
					}
					
					poradokUser();

				}
			} else {
				
				for (Karta card :	arrayKartyUser) {
						card.setTouchable(Touchable.enabled);
					}
				poradokUser();

			}	
			
			
		} else if (kartaHodToTableUser.mast == kartaHodToTableSopernik.mast && kartaHodToTableUser.rang > kartaHodToTableSopernik.rang 
				|| 	kartaHodToTableUser.kozir)	{
			chejHod = hodSopernik;
			arrayKartyStol.add(kartaHodToTableUser);
			arrayKartyUser.remove(kartaHodToTableUser);
		} else {
			
			for (Karta card :	arrayKartyUser) {
				card.setTouchable(Touchable.enabled);
			}					
			poradokUser();	

		}	
	}
	
	public void hodUserToTable() {
		// The user's attack step. The first card of a round goes down freely; later cards must
		// match a rank on the table, up to six per round. Each placed card leaves the hand and
		// moves to the next slot, and the end of its animation asks the opponent to defend.
		setPodskazkaText("");
		
		// After a transfer, skolkoKartNaStolePoslePerevoda slots are already taken, so starting at
		// that count plus one keeps new cards off them. Example: a count of 2 with the pointer at
		// 1 gives slot 3.
		if (skolkoKartNaStolePoslePerevoda >= switchPointTableUser) {
			switchPointTableUser = skolkoKartNaStolePoslePerevoda + 1;
		}
		
		if (skolkoKartPoselUser < 1 && chejHod == hodUser && arrayKartySopernik1.size() > 0) {
		
			arrayKartyStol.add(kartaHodToTableUser);
			arrayKartyUser.remove(kartaHodToTableUser);
			

			moveToTableHodUser(kartaHodToTableUser);
			poradokUser();

			skolkoKartPoselUser++;

			switchPointTableUser++;

			if (switchPointTableUser > 6) {
				switchPointTableUser = 1;
			}

		} else if (skolkoKartPoselUser >= 1 && chejHod == hodUser && arrayKartySopernik1.size() > 0) {
			
			// подкидывать можно только карту с рангом, который уже есть на столе
			if (proverkaKakojKartojHoditUser() && skolkoKartPoselUser < 6 ) {
			arrayKartyStol.add(kartaHodToTableUser);
			arrayKartyUser.remove(kartaHodToTableUser);

				moveToTableHodUser(kartaHodToTableUser);

			poradokUser();

			skolkoKartPoselUser++;

			switchPointTableUser++;

			if (switchPointTableUser > 6) {
				switchPointTableUser = 1;
			}
		} else {   
			// A card that may not be added snaps back to the hand.
			for (Karta card :	arrayKartyUser) {
				card.setTouchable(Touchable.enabled);
				}					
				poradokUser();	
			}
		}

	}
	

/******************************MOVE TO TABLE HOD SOPERNIK **********************************/

	public void moveToTableHodSopernik(Karta karta) {
		// isMooving blocks knopkaUser until this animation ends.
		isMooving = true;
		
		soundKart.stop();
		if (CardStore.getInstance().getSound()) {
			soundKart.play();
		}
		
		 // Six fixed slots, in units from pointZero: 1 (18, 2), 2 (35, 2), 3 (17, -16), 4 (35,
		 // -16), 5 (1, -9), 6 (49, -9). With kvadratSize 16.875, slot 2 lies about 590.6 pixels
		 // right of pointZeroX.
		 switch (switchPointTableSopernik) {
		 
	
		case 1:
			
			positionX = pointZeroX + 18 * kvadratSize;
			positionY = pointZeroY + 2 * kvadratSize;
		
			
			break;
//---------------------------------------------------------------------------------//

		case 2:
			
			positionX = pointZeroX + 35 * kvadratSize;
			positionY = pointZeroY + 2 * kvadratSize;
			
			break;
//---------------------------------------------------------------------------------//

		case 3:
			
			positionX = pointZeroX + 17 * kvadratSize;
			positionY = pointZeroY - 16 * kvadratSize;

			break;
//---------------------------------------------------------------------------------//

		case 4:
			
			positionX = pointZeroX + 35 * kvadratSize;
			positionY = pointZeroY - 16 * kvadratSize;
			
			break;
//---------------------------------------------------------------------------------//

		case 5:	
			
			positionX = pointZeroX + 1 * kvadratSize;
			positionY = pointZeroY - 9 * kvadratSize;
			
			break;
//---------------------------------------------------------------------------------//

		case 6:
			
			positionX = pointZeroX + 49 * kvadratSize;
			positionY = pointZeroY - 9 * kvadratSize;
			
			break;
		
		}

		karta.setOrigin(-1);
		karta.setZIndex(arrayKartyStol.size() + 100);
		// Rebuilds the card's sprite from its deck index, the same call that built it in
		// startGame, and fans the remaining hand again.
		karta.createSpriteKarta(karta.arrayId);
		poradokSopernik();

		// Over 0.3 s the card moves to its slot and grows to 1.2. If the game is not over, an end
		// condition at that point only sets konecIgri; otherwise the highlight marks this card for
		// the user to cover. isMooving is cleared only on that path.
		karta.addAction(Actions.sequence(
				Actions.parallel(Actions.moveTo((positionX), (positionY), 0.3f), Actions.scaleTo(1.2f, 1.2f, 0.3f)),
				Actions.run(new Runnable() {
					@Override
					public void run() {
			
							if (!konecIgri) {
								
								if(proverkaKonecIgri()) {
									konecIgri = true;
									} else {
									sozdaemPodskazku();
								}
				
							isMooving = false;
								
							} else {
								konecIgri();
							}
							
							
					}
				})));

	}

/******************************MOVE TO TABLE HOD User **********************************/

public void moveToTableHodUser(Karta dragCard) {
	
	// Hides the highlight and moves the user's card to slot switchPointTableUser at half size.
	if (karta_podskazka != null) {
	karta_podskazka.setPosition(-game.screenH, -game.screenH);
	}
	
	soundKart.stop();
	if (CardStore.getInstance().getSound()) {
		soundKart.play();
	}
	isMooving = true;

	switch (switchPointTableUser) {
	case 1:
		
		positionX = pointZeroX + 18 * kvadratSize;
		positionY = pointZeroY + 2 * kvadratSize;
	
		
		break;
//---------------------------------------------------------------------------------//

	case 2:
		
		positionX = pointZeroX + 35 * kvadratSize;
		positionY = pointZeroY + 2 * kvadratSize;
		
		break;
//---------------------------------------------------------------------------------//

	case 3:
		
		positionX = pointZeroX + 17 * kvadratSize;
		positionY = pointZeroY - 16 * kvadratSize;

		break;
//---------------------------------------------------------------------------------//

	case 4:
		
		positionX = pointZeroX + 35 * kvadratSize;
		positionY = pointZeroY - 16 * kvadratSize;
		
		break;
//---------------------------------------------------------------------------------//

	case 5:	
		
		positionX = pointZeroX + 1 * kvadratSize;
		positionY = pointZeroY - 9 * kvadratSize;
		
		break;
//---------------------------------------------------------------------------------//

	case 6:
		
		positionX = pointZeroX + 49 * kvadratSize;
		positionY = pointZeroY - 9 * kvadratSize;
		
		break;

	}

	dragCard.setOrigin(-1);
	dragCard.setZIndex(arrayKartyStol.size() + 100);
	dragCard.vibral = false;
	dragCard.setTouchable(Touchable.disabled);

	// Records the last card played. When the deck is empty and one card remains in hand (the
	// played card has already been removed), it is also stored as beforeLastKart.
	lastKartRang = dragCard.rang;
	lastKartMast = dragCard.mast;
	
	if (arrayKartyKoloda.size() <= 0) {  
		
		if (arrayKartyUser.size() == 1) {
			beforeLastKartRang = dragCard.rang;
			beforeLastKartMast = dragCard.mast;
		}
	}
	
	dragCard.addAction(Actions.sequence(
			Actions.parallel(Actions.moveTo((positionX), (positionY), 0.3f), Actions.scaleTo(0.5f, 0.5f, 0.3f)),
			Actions.run(new Runnable() {
				@Override
				public void run() {

						
					// When the move ends, the table cards are made untouchable. Unless the game
					// has just ended, the hand is laid out again and the opponent defends through
					// bietSopernik.
					for (Karta karta : arrayKartyStol) {
						karta.setTouchable(Touchable.disabled);
					}
					
					if(proverkaKonecIgri() && !konecIgri) {
						konecIgri = true;
						konecIgri();
					} else {
					
					isMooving = false;

						poradokUser();
						bietSopernik();

						
				}
			}

				
			})));

	
}

/******************************MOVE TO TABLE BIET USER **********************************/

	public void moveToTableBietUser(Karta dragCard, float x, float y) {
		
		// Puts the user's defending card one unit right of and one unit above the attacked card at
		// x, y, turned -15 degrees and on top, so both cards stay visible.
		if (karta_podskazka != null) {
		karta_podskazka.setPosition(-game.screenH, -game.screenH);
		}
		
		isMooving = true;

		soundKart.stop();
		if (CardStore.getInstance().getSound()) {
			soundKart.play();
		}
		positionX = x + kvadratSize;
		positionY = y + kvadratSize;

		dragCard.setOrigin(-1);

		dragCard.addAction(Actions.rotateTo(-15, 0.3f));

		dragCard.setZIndex(999);

		dragCard.vibral = false;
		dragCard.setTouchable(Touchable.disabled);

		lastKartRang = dragCard.rang;
		lastKartMast = dragCard.mast;
		
		if (arrayKartyKoloda.size() <= 0) {  
			
			if (arrayKartyUser.size() == 1) {
				beforeLastKartRang = dragCard.rang;
				beforeLastKartMast = dragCard.mast;
			}
		}
		
		dragCard.addAction(Actions.sequence(
				Actions.parallel(Actions.moveTo((positionX), (positionY), 0.3f), Actions.scaleTo(0.5f, 0.5f, 0.3f)),
				Actions.run(new Runnable() {
					@Override
					public void run() {

						// When the move ends, the slot pointer advances and the hand is laid out
						// again. Unless the game has ended, the first uncovered card left gets the
						// highlight and chejHod becomes bietUser. If every card is covered,
						// chejHod is still hodSopernik and the opponent goes on with its attack.
						for (Karta karta : arrayKartyStol) {
							karta.setTouchable(Touchable.disabled);
						}
						System.out.println("CHANGED");

						switchPointTableUser++;
						
						isMooving = false;

							poradokUser();
							
						if(!proverkaKonecIgri() || konecIgri ) {

							for (int i = 0; i < arrayKartyStol.size(); i++) {
								Karta kartaonStol = arrayKartyStol.get(i);
								
									if (!kartaonStol.bitajaKarta) {	
										sozdaemPodskazku();
										chejHod = bietUser;
										break;
									}
							}

							if (chejHod == hodSopernik) {
								Gdx.app.log("igra", "hodSopernikToTable()");
								hodSopernikToTable();

							} 
							return;
					}

						konecIgri = true;
						konecIgri();
					}
				})));

				
		// Wraps the user slot pointer; this check runs as soon as the move starts.
		if (switchPointTableUser >= 6) {
			switchPointTableUser = 1;
		}

	}

	private void setZindex() {
		// Raises the bottom panels and knopkaUser to z-index 1000, so cards whose z-index was just
		// reset do not cover them.
		if(blackPlaska != null)
		blackPlaska.setZIndex(1000);
		if(plaskaGoldUser != null)
		plaskaGoldUser.setZIndex(1000);
		if(knopkaUser != null)
		knopkaUser.setZIndex(1000);
	}
	
/******************************MOVE TO TABLE BIET SOPERNIK **********************************/

	public void moveToTableBietSopernik(Karta karta, float x, float y) {
		// Moves the opponent's covering card one unit right of and above the attacked card, turns
		// it -15 degrees, restores its face from its deck index and scales it to 1.2. The caller
		// has already removed the card from the hand, so the remove below finds nothing and
		// returns false. When the card lands, the hand is fanned again and the end is checked.
		isMooving = true;
		
		soundKart.stop();
		if (CardStore.getInstance().getSound()) {
			soundKart.play();
		}
		positionX = x + kvadratSize;
		positionY = y + kvadratSize;

		arrayKartySopernik1.remove(karta);
		karta.setOrigin(-1);

		karta.addAction(Actions.rotateTo(-15, 0.3f));

		karta.setZIndex(arrayKartyStol.size() + 100);
		karta.createSpriteKarta(karta.arrayId);
	
		karta.addAction(Actions.sequence(
				Actions.parallel(Actions.moveTo((positionX), (positionY), 0.3f), Actions.scaleTo(1.2f, 1.2f, 0.3f)),
				Actions.run(new Runnable() {
					@Override
					public void run() {

						poradokSopernik();

				isMooving = false;
						
						if(proverkaKonecIgri() && !konecIgri) {
							konecIgri = true;
							konecIgri();
						}
						
						
					}
				})));

	}

	// RESIZE
	@Override
	public void resize(int width, int height) {
		// Updates the ScreenViewport to the new size and centres the camera.
		stageGame.getViewport().update(width, height, true);
	}

	@Override
	public void render(float delta) {
		// Clears to black, then advances every action, including all delayed game steps, and draws
		// the Stage.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stageGame.act();
		stageGame.draw();

		game.batch.begin();

		game.batch.end();
	}

public void createPlaska() {
		
		// Bottom strip 2.6 square18 tall: a black rectangle at 0.6 alpha under a gold panel
		// flipped vertically. Two panels of 4 x 2 square18 follow in the top corners.
		blackPlaska = new Rectangle(0, 0, sceneWidth, game.square18 * 2.6f, Color.BLACK);
		blackPlaska.getColor().a = 0.6f;
		stageGame.addActor(blackPlaska);
	
		plaskaGoldUser = new Plaska();
		plaskaGoldUser.setDesk(7);
		plaskaGoldUser.setSize(sceneWidth, game.square18 * 2.6f);
		plaskaGoldUser.setPosition(0, 0);
		stageGame.addActor(plaskaGoldUser);
		
		plaskaGoldUser.getSprite().flip(false, true);
		
		Plaska plaska = new Plaska();
		plaska.setDesk(7);
		plaska.setSize(game.square18 * 4, game.square18 * 2);
		plaska.setPosition(0, game.screenH - game.square18 * 2.2f);
		stageGame.addActor(plaska);
		
	
		Plaska plaskaRight = new Plaska();
		plaskaRight.setDesk(7);
		plaskaRight.setSize(game.square18 * 4, game.square18 * 2);
		plaskaRight.setPosition(game.screenW - game.square18 * 4, game.screenH - game.square18 * 2.2f);
		stageGame.addActor(plaskaRight);

	}

	public void sozdaemSendvic() {

// ЗВУК		

		sound = new CardM();
		// Creates the sound toggle and exit buttons beside the menu button. The sound icon starts
		// from the stored preference, and touchScreen handles its taps by the name "sound".
		if (CardStore.getInstance().getSound()) {
			sound.zvukOn();
		} else {
			sound.zvukOFF();
		}

		sound.setName("sound");
		sound.setSize(game.square18 * 1.8f, game.square18 * 1.8f);
		sound.setPosition(game.square18 * 2.5f, sceneHeight - game.square18 * 1.9f);
		stageGame.addActor(sound);

// ПОКИНУТЬ ИГРУ
		exit = new CardM();
		exit.vichod();
		exit.setName("vichod");
		exit.setSize(game.square18 * 1.8f, game.square18 * 1.8f);
		exit.setPosition(game.square18 * 4.5f, sceneHeight - game.square18 * 1.9f);

		exit.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Leaves for ChooseGameScreen; hide() then disposes this screen.
				game.setScreen(new ChooseGameScreen(game));
				return true;

			}
		});

		stageGame.addActor(exit);

	}
	

	
	private void botBietSopernikDelay() {
		// Unless the opponent has chosen to take, hides knopkaUser and runs bietSopernik again
		// after 0.5 s for the next uncovered card.
		if (switchUserCondition != vzalSopernik) {
			if (knopkaUser != null) { 
				knopkaUser.remove();
			}
			stageGame.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
				@Override
				public void run() {
					bietSopernik();
				}
			})));
		}

	}
	
// DISPOSE
	@Override
	public void dispose() {
		// Releases the Stage and the four sounds. hide() calls this, so they are released when the
		// screen is replaced.
		stageGame.dispose();
		soundKart.dispose();
		soundDlaKnopok.dispose();
		soundLost.dispose();
		soundWin.dispose();
	}

	private void showAd() {
		// Requests an interstitial ad only when the game has a card service interface.
		if (game.cardServiceInterface != null) {
		game.cardServiceInterface.showInterstitialAd();
		}		
	}
	
	@Override
	public void show() {

	}

	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	enum GameTurn {
		/**
		 * Only THE_END is assigned, in theEnd.
		 */
		DRAW,
		GET_OPPONENT_TURN,
		I_MUST_MOVE,
		SEND_TURN,
		FINISH,
		GOT_AND_WAIT,
		UPDATE_TIME_BOT,
		THE_END
	}
	
	enum TextType {
		/**
		 * PLAYER_WIN and PLAYER_LOST are assigned to local variables in theEnd.
		 */
		TEXT_EMPTY,
	    TEXT_PLAYER_TURN,
		TEXT_OPPONENT_TURN,
	    TEXT_NO_POSSIBLE_PLAYER_TURN,
		TEXT_NO_POSSIBLE_OPPONENT_TURN,
		PLAYER_WIN,
		PLAYER_LOST,
		NO_DIAMONDS, 
		ADDED_MOVE_PLAYER,
		ADDED_MOVE_OPPONENT,
		PLAYER_BLOCKED,
		OPPONENT_BLOCKED,
		BUSTER_READY,
		FINAL_ROUND
	}
}
