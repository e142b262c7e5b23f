/*
 * Runs a two-hand card game between the user and one computer-controlled hand on a scene2d Stage:
 * 36 cards (4 mast values × 9 rang values) are built, shuffled, dealt to six each, and a kozir
 * mast is taken from the deck. Whose move it is lives in the shared field chejHod, and what the
 * single knopkaUser button does lives in switchUserCondition. A user card dropped on the table
 * goes through hodUserToTable and moveToTableHodUser, whose animation callback lets the opponent
 * answer through bietSopernik. Opponent leads go through hodSopernikToTable and user answers
 * through bietUser. Rounds end in bito, vzalUser or vzalSopernik, then moveKartySkolody refills
 * both hands. Most steps run inside action callbacks after animations, so fields are often read
 * after a delay, and proverkaKonecIgri followed by konecIgri closes the game.
 */
package ru.solnodex.game.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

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

public class Dvuhkozirnoj implements Screen {
	final MyGame game;

	private Stage stageGame;

	float sceneWidth;

	float sceneHeight;

	float kvadratSize;

	Karta spriteKarta;

	/**
	 * The card each side most recently chose to play; methods that run later, often inside
	 * animation callbacks, read these instead of taking parameters.
	 */
	Karta kartaHodToTableSopernik;
	Karta kartaHodToTableUser;

	ArrayList<Karta> arrayKartySopernik1 = new ArrayList<Karta>();
	ArrayList<Karta> arrayKartySopernik2 = new ArrayList<Karta>();
	ArrayList<Karta> arrayKartySopernik3 = new ArrayList<Karta>();

	ArrayList<ArrayList<Karta>> arraySoperniky = new ArrayList<ArrayList<Karta>>();

	ArrayList<Karta> arrayKartyUser = new ArrayList<Karta>();
	ArrayList<Karta> arrayKartyKoloda = new ArrayList<Karta>();
	/**
	 * Cards in play this round, in the order they landed; a card with bitajaKarta set has been
	 * covered or used to cover, and the first one without it is the current target.
	 */
	ArrayList<Karta> arrayKartyStol = new ArrayList<Karta>();
	ArrayList<Karta> arrayKartyBito = new ArrayList<Karta>();

	CardM sendvic;
	CardM sound;
	CardM exit;


	boolean sendvicOpen;


	float startDragKartaX;
	float startDragKartaY;

	boolean portrain;

	String nameOfactor;

	boolean isEnter;
	Suit suit;

	Actor actor;

	float pointZeroX;
	float pointZeroY;

	float positionX;
	float positionY;
	/**
	 * Table slot 1 to 6 for the next card of each side; the move methods' switch maps it to a
	 * position, and any other value leaves positionX/positionY at their previous values.
	 */
	int switchPointTableUser;
	int switchPointTableSopernik;

	/**
	 * True while a card is flying to the table; knopkaUser presses are ignored until the animation
	 * callback clears it.
	 */
	boolean isMooving;

	/**
	 * Mast value whose cards carry kozir=true; set from the shuffled deck at start and reassigned
	 * when the deck gets down to one card.
	 */
	int kozir;


	int zIndex;
	float coofDlaDelenia;
	float poitToStart;
	float moveN;

	/**
	 * Compared with the four codes below; it stays 0 until the deal callback in razdaca picks who
	 * leads, so before that no card listener lets the user act.
	 */
	int chejHod;

	int hodUser = 1;
	int hodSopernik = 2;
	int bietUser = 3;
	int bietSopernik = 4;
	boolean konecIgri = false;

	/**
	 * Selects what knopkaUser does on the next press: vzalSopernik, bitoUser or vzalUser;
	 * vzalSopernik and vzalUser reset it to 0.
	 */
	int switchUserCondition;
	int vzalSopernik = 1;
	int bitoUser = 2;
	int vzalUser = 3;

	int rubaskaId = 1;
	int coins = 0;
	int diamonds = 0;
	int timeCount = 30;
	long time;
	int colorFon;

	Karta rubaska;
	Karta rubaskaToMoveFirst;
	/**
	 * Cards the user has put on the table this round; 0 means the next card is a lead, and
	 * follow-up cards are accepted only while it is below 6.
	 */
	int skolkoKartPoselUser = 0;
	boolean estRangNaStole = false;

	boolean otbilSopernik;
	boolean vibralKartuUser = false;
	KnopkaUser knopkaUser;
	KnopkaUser knopkaPerevestiUser;
	KnopkaUser knopkaOtbitUser;
	boolean sortMast;
	Karta kartaVibral;
	boolean showTextKapusta;
	boolean showTextKonecIgri;

	boolean perevelUser;
	boolean perevelSopernik;

	Sound soundKart;
	Sound soundDlaKnopok;
	Sound soundLost;
	Sound soundWin;

	boolean soundOn;

	boolean draw;
	Rectangle blackPlaska;

	KnopkaUser okNacalo;
	KnopkaUser okKonec;

	String zadanieText = " ";
	String konecIgriText =" ";

	boolean uzeKonec=false;
	int lastKartRang;
	int lastKartMast;

	float moveYFirst;
	float moveYSecond;
	int skolkoKartPoselSopernik;
	int skolkoKartMoveFirst;
	int skolkoKartMoveSecond;

	int beforeLastKartRang;
	int beforeLastKartMast;


	Label labelPodskazkaText;

	Label labelKolodaCountText;

	float raskladkaWidth;
	boolean alreadyVibral;

	Common kubok;
	Common win_lose;

	boolean firstCon;
	Common flash;

	boolean alreadyDragging;
	int idKartInUserArray;
	Rectangle blackKvadrat;

	Karta karta_podskazka;
	Plaska plaska;
	Plaska plaskaGoldUser;
	int minRangKozir;
	/**
	 * Raised by 2 for each knopkaPerevestiUser press and cleared when a round ends; hodUserToTable
	 * uses it to push the user's slot past cards already lying there.
	 */
	int skolkoKartNaStolePoslePerevoda;
	int perevelSopernikSwitch;
	int perevelUserSwitch;
	int lastIndexArrayUser;
	float touchDownKartY;


	GameTurn gameTurn;

	public Dvuhkozirnoj(MyGame gam) {
		this.game = gam;
		stageGame = new Stage(new ScreenViewport());
		// The stage is made the input processor before anything is built, so every listener added
		// later receives touches through it.
		Gdx.input.setInputProcessor(stageGame);
		createPeremen();
	}

	/**
	 * Resets round counters and flags to their starting values, then builds the whole scene
	 * through startGame, so it needs stageGame to exist already.
	 */
	public void createPeremen() {
		firstCon = true;
		switchPointTableUser = 1;
		switchPointTableSopernik =1;

		positionX = 0;
		positionY = 0;
		isMooving = false;
		kozir = 0;
		zIndex = 0;
		coofDlaDelenia = 0;
		poitToStart = 0;
		moveN = 0;

		chejHod = 0;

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
		uzeKonec=false;
		lastKartRang=0;
		lastKartMast=0;
		moveYFirst = 0;
		moveYSecond = 0;
		skolkoKartMoveFirst = 0;
		skolkoKartMoveSecond = 0;
		beforeLastKartRang=0;
		beforeLastKartMast=0;

		alreadyVibral=false;
		alreadyDragging=false;
		idKartInUserArray=0;
		perevelSopernik = false;
		skolkoKartNaStolePoslePerevoda=0;
		perevelSopernikSwitch=1;
		lastIndexArrayUser=0;

		startGame();
	}




	/**
	 * Loads the four sounds, sizes the layout, builds and shuffles the deck, marks kozir cards,
	 * then creates listeners, the deal animation, buttons, menu and labels; the deal itself runs
	 * later from a delayed action in razdaca.
	 */
	public void startGame() {
		soundKart = Gdx.audio.newSound(Gdx.files.internal("card.mp3"));
		soundDlaKnopok = Gdx.audio.newSound(Gdx.files.internal("buttonSound.mp3"));
		soundLost = Gdx.audio.newSound(Gdx.files.internal("lostSound.wav"));
		soundWin = Gdx.audio.newSound(Gdx.files.internal("winSound.mp3"));

		sceneWidth = Gdx.graphics.getWidth();

		sceneHeight = Gdx.graphics.getHeight();

		portrain = true;
		// kvadratSize is 1/64 of the width when getPrefPortrain is true, else of the height.
		// Example: width 1080 gives kvadratSize 16.875 and raskladkaWidth 1080.
		if (CardStore.getInstance().getPrefPortrain()) {
			kvadratSize = Gdx.graphics.getWidth() / 64f;
			raskladkaWidth =  Gdx.graphics.getWidth();
		} else {
			kvadratSize = Gdx.graphics.getHeight() / 64f;
			raskladkaWidth =  Gdx.graphics.getHeight();
		}
		// pointZeroX centres a 64-unit-wide layout: 1080/2 − 32×16.875 = 0. pointZeroY is 7 units
		// above the vertical middle, and every table slot is an offset from this point.
		pointZeroX = this.sceneWidth / 2f - kvadratSize * 32;
		pointZeroY = this.sceneHeight / 2f + kvadratSize * 7;

		Common stolImage = new Common();
		stolImage.setTexture(19);
		stolImage.setSize(game.screenW, game.screenW * 3);
		stolImage.setPosition(0, game.screenH / 2f - game.screenW * 1.5f);
		stageGame.addActor(stolImage);


		// Builds one card for each mast 1..4 and rang 1..9; arrayID runs 0..35, is unique per card
		// and names it "karta"+arrayID. Each card gets the drag listener now but starts
		// untouchable until a hand is laid out.
		int arrayID = 0;
		int maxMast = 4;
		int maxRang = 9;
		for (int mast = 1; mast <= maxMast; mast++) {
			for (int rang = 1; rang <= maxRang; rang++) {
				spriteKarta = new Karta(mast, rang);
				spriteKarta.setName("karta" + arrayID);
				spriteKarta.name = spriteKarta.getName();
				spriteKarta.createSpriteKarta(arrayID);
				viborKartyUserDrag(spriteKarta);
				spriteKarta.setTouchable(Touchable.disabled);
				arrayKartyKoloda.add(spriteKarta);
				spriteKarta.mast = mast;
				spriteKarta.rang = rang;
				spriteKarta.arrayId = arrayID;
				arrayID++;
			}
		}

		// Shuffling before the kozir loop matters, because kozir comes from whatever card lands at
		// index 1.
		game.shuffle(arrayKartyKoloda);
		chejHod=0;

		// Every card whose mast equals that of the card at index 1 gets kozir=true. Draws always
		// take from the end of the list, so after 12 cards are dealt from 36 this same card is
		// still at index 1, and razdaca shows it.
		Karta karta = arrayKartyKoloda.get(1);
		for (int i = 0; i < arrayKartyKoloda.size(); i++) {
			Karta karta2 = arrayKartyKoloda.get(i);
			kozir = karta.mast;
			if (karta2.mast == kozir) {
				karta2.kozir = true;
			}
		}

		// The hint card is parked at −screenH on both axes; sozdaemPodskazku moves it over the
		// first uncovered table card, and the move, bito and take methods park it again.
		karta_podskazka = new Karta(0, 0);
		karta_podskazka.karta_podskazka();
		karta_podskazka.setName("karta_podskazka");
		karta_podskazka.setPosition(-game.screenH, -game.screenH);
		// At this point both hands are still empty, because razdaca only schedules the deal, so
		// poradokUser and poradokSopernik skip their work here.
		touchScreen();
		razdaca();
		poradokUser();
		poradokSopernik();
		// Creates the three buttons without adding them to the stage; knopkaUser is added later by
		// bietSopernik and hodSopernikToTable once its look is chosen.
		sozdaemKnopkuUser();

		createPlaska();
		sendvic = new CardM();
		sendvic.menu();
		sendvic.setName("sendvic");
		sendvic.setSize(game.square18 * 1.8f, game.square18 * 1.8f);
		sendvic.setPosition(game.square18 * 0.5f, game.screenH - game.square18 * 1.9f);
		stageGame.addActor(sendvic);
		// Each touch on the menu icon toggles it: the first one creates the sound and exit icons
		// through sozdaemSendvic, the next removes both, and sendvicOpen records which state is
		// showing.
		sendvic.addListener(new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				if(!sendvicOpen){
					sozdaemSendvic();
					sendvicOpen=true;
				}else{
					sound.remove();
					exit.remove();
					sendvicOpen=false;
				}

				return true;
			}
		});


		labelPodskazkaText = new Label("", game.labelS1);
		labelPodskazkaText.setSize(game.square18, game.square18);
		labelPodskazkaText.setPosition(sceneWidth - game.square18 * 2, game.square18 * 11);
		labelPodskazkaText.setAlignment(Align.right);
		labelPodskazkaText.setTouchable(Touchable.disabled);
		stageGame.addActor(labelPodskazkaText);


		labelKolodaCountText = new Label("", game.labelS1);
		labelKolodaCountText.setSize(game.square18, game.square18);
		labelKolodaCountText.setPosition(game.square18 * 1, sceneHeight - kvadratSize * 36);
		labelKolodaCountText.setAlignment(Align.left);
		labelKolodaCountText.setTouchable(Touchable.disabled);
		stageGame.addActor(labelKolodaCountText);



	}

	public void setPodskazkaText(String text){
		labelPodskazkaText.setText(text);
	}

	public void setKolodaCountText(String text) {
		labelKolodaCountText.setText(text);
	}

	/**
	 * Runs its body only once, guarded by uzeKonec: it removes knopkaUser, blocks the user's cards
	 * and opens the result panel after 0.1 s. Many callers also set the konecIgri field first,
	 * which only keeps other paths from starting the end again.
	 */
	private void konecIgri() {
		if (!uzeKonec) {
			setPodskazkaText("");
			uzeKonec = true;
			if (knopkaUser != null) {
				knopkaUser.remove();
			}


			for (Karta karta : arrayKartyUser) {
				karta.setTouchable(Touchable.disabled);
			}


			stageGame.addAction(sequence(delay(0.1f), run(new Runnable() {
						@Override
						public void run() {

							theEnd();

						}
					}
			)));
		}
	}

	private void createBlackKvadrat() {
		blackKvadrat = new Rectangle(0, 0, sceneWidth, sceneHeight, Color.BLACK);
		blackKvadrat.getColor().a = 0.5f;
		stageGame.addActor(blackKvadrat);
	}

	/**
	 * Dims the screen, shows a result panel chosen by proverkaKtoVijgral and plays a sound if
	 * sound is on. A user win resets the bet and adds one to the win counter, a loss adds one to
	 * the loss counter, and a draw changes neither. An ad is tried after 1 s, and the button below
	 * the panel returns to ChooseGameScreen.
	 */
	private void theEnd() {

		createBlackKvadrat();
		gameTurn=GameTurn.THE_END;
		win_lose = new Common();
		win_lose.setZIndex(1000);
		win_lose.setSize(game.squareS * 9f, game.squareS * 7.5f);
		win_lose.setPosition(sceneWidth / 2f - game.squareS * 4.5f, sceneHeight / 2f - game.squareS * 2.5f);
		stageGame.addActor(win_lose);



		win_lose.setOrigin(Align.center);

		// proverkaKtoVijgral only reads hand sizes, so calling it twice here gives the same answer
		// both times.
		if (proverkaKtoVijgral() == Win.PLAYER) {

			TextType message = TextType.PLAYER_WIN;

			win_lose.setTexture(12);
			if (CardStore.getInstance().getSound()) {
				soundWin.play();
			}
			flash = new Common();
			flash.setTexture(5);
			flash.setSize(game.square18 * 8, game.square18 * 8);
			flash.setPosition(sceneWidth / 2f - game.square18 * 4f, win_lose.getY() + win_lose.getHeight() - game.square18 * 2.5f);
			flash.setName("flash");
			flash.setOrigin(Align.center);
			stageGame.addActor(flash);



			CardStore.getInstance().setBet(0);
			CardStore.getInstance().setWin(CardStore.getInstance().getWin()+1);
		} else if (proverkaKtoVijgral() == Win.OPPONENT) {
			CardStore.getInstance().setLost(CardStore.getInstance().getLost()+1);

			TextType message = TextType.PLAYER_LOST;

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

		stageGame.addAction(sequence(
				delay(1f), run(new Runnable() {
					@Override
					public void run() {

						showAd();
					}
				})));

		Button exitFromGame = new Button();
		exitFromGame.setButton(15);
		exitFromGame.setSize(game.squareS*3,game.squareS*3);
		exitFromGame.setPosition(game.screenW/2f-game.squareS*1.5f, game.screenH/2f-game.squareS*5f);
		exitFromGame.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.setScreen(new ChooseGameScreen(game));
				return true;
			}
		});
		stageGame.addActor(exitFromGame);
	}






	/**
	 * Lays out the three buttons, each 24×8 units. Perevesti sits right of centre, otbit left of
	 * centre and knopkaUser in the bottom-right corner; touchScreen tells them apart by these
	 * names.
	 */
	public void sozdaemKnopkuUser() {
		knopkaPerevestiUser = new KnopkaUser();
		knopkaPerevestiUser.setName("knopkaPerevestiUser");
		knopkaPerevestiUser.setSize(kvadratSize * 24, kvadratSize * 8);
		knopkaPerevestiUser.setPosition(sceneWidth / 2f + kvadratSize * 2, sceneHeight / 2f);
		knopkaPerevestiUser.knopka_perevesti();

		knopkaOtbitUser = new KnopkaUser();
		knopkaOtbitUser.setName("knopkaOtbitUser");
		knopkaOtbitUser.setSize(kvadratSize * 24, kvadratSize * 8);
		knopkaOtbitUser.setPosition(sceneWidth / 2f - kvadratSize * 26, sceneHeight / 2f);
		knopkaOtbitUser.knopka_otbit();



		knopkaUser = new KnopkaUser();
		knopkaUser.setName("knopkaUser");
		knopkaUser.setSize(kvadratSize * 24, kvadratSize * 8);
		knopkaUser.setPosition(sceneWidth - kvadratSize * 25, kvadratSize * 0.5f);

	}

	/**
	 * Fans the opponent's hand at the top edge, showing card backs. Rotation starts at −n and
	 * rises by 2: six cards get −6, −4, −2, 0, 2, 4 degrees. The x step is cardWidth/n, so the fan
	 * spans from one card width left of centre up to the centre.
	 */
	public void poradokSopernik() {
		if (arrayKartySopernik1.size() > 0) {
			rotateKart = -arrayKartySopernik1.size();
			for (int i = 0; i < arrayKartySopernik1.size(); i++) {
				Karta karta = arrayKartySopernik1.get(i);
				karta.rubaskaSopernik(rubaskaId+35);
				karta.setSize(kvadratSize * 10, kvadratSize * 14);
				karta.setPosition(sceneWidth / 2 - karta.getWidth() + (karta.getWidth() / arrayKartySopernik1.size()) * i, sceneHeight - kvadratSize * 4);
				karta.setOrigin(Align.center);
				stageGame.addActor(karta);
				karta.bitajaKarta=false;
				karta.setZIndex(2 + i);
				karta.addAction(parallel(rotateTo(rotateKart), scaleTo(1f, 1f)));

				rotateKart=rotateKart+2;
			}
		}
	}

	/**
	 * True when deck and table are both empty and either hand is empty. Example: deck 0, table 0,
	 * opponent 0 cards, user 3 cards gives true.
	 */
	public boolean proverkaKonecIgri(){
		if (arrayKartyKoloda.size() == 0 && arrayKartySopernik1.size() == 0 && arrayKartyStol.size() == 0) {
			return true;
		}else
		if (arrayKartyKoloda.size() == 0 && arrayKartyUser.size() == 0 && arrayKartyStol.size() == 0) {
			return true;
		}
		return false;
	}
	enum Win{
		DRAW,
		PLAYER,
		OPPONENT
	}
	/**
	 * The side with the empty hand wins. Both empty, or neither empty, counts as DRAW.
	 */
	public Win proverkaKtoVijgral(){
		if (arrayKartyUser.size() == 0 && arrayKartySopernik1.size() == 0) {
			return Win.DRAW;
		} else if (arrayKartyUser.size() == 0) {
			return Win.PLAYER;
		} else if (arrayKartySopernik1.size() == 0) {
			return Win.OPPONENT;
		}
		return Win.DRAW;
	}

	/**
	 * Rotation counter shared by poradokUser and poradokSopernik; each method sets it before use.
	 */
	int rotateKart;

	/**
	 * Sorts the hand by Karta's own ordering and, when sortMast is on, sorts again with every
	 * card's sortMast flag raised, then clears the flags. Cards are spaced (raskladkaWidth − 23
	 * units)/n apart. Example: 1080 px and six cards give (1080 − 388.125)/6 = 115.3125 px, with
	 * rotations 6, 4, 2, 0, −2, −4. Every card is made touchable again and bitajaKarta is cleared,
	 * and setZindex keeps the overlays above the cards.
	 */
	public void poradokUser() {

		if (arrayKartyUser.size() > 0) {

			rotateKart = arrayKartyUser.size();

			Collections.sort(arrayKartyUser);

			if (sortMast) {
				for (int i = 0; i < arrayKartyUser.size(); i++) {
					Karta karta = arrayKartyUser.get(i);
					karta.sortMast = true;
				}
				Collections.sort(arrayKartyUser);
				for (int i = 0; i < arrayKartyUser.size(); i++) {
					Karta karta = arrayKartyUser.get(i);
					karta.sortMast = false;

				}
			}


			for (int i = 0; i < arrayKartyUser.size(); i++) {
				Karta karta = arrayKartyUser.get(i);

				float differentX = (raskladkaWidth-kvadratSize * 23) / arrayKartyUser.size() * i;
				karta.setPosition(sceneWidth / 2 - raskladkaWidth / 2 + differentX + kvadratSize * 3, 0 - kvadratSize * 3);
				karta.setSize(kvadratSize * 24, kvadratSize * 32.5f);
				karta.setOrigin(Align.center);
				karta.setZIndex(2 + i);
				karta.addAction(rotateTo(rotateKart));
				rotateKart --;
				rotateKart --;
			}

			for(Karta karta:arrayKartyUser){
				karta.setTouchable(Touchable.enabled);
				karta.bitajaKarta=false;
			}
			setZindex();
		}

	}

	/**
	 * One stage-wide listener dispatches by the name of the actor hit at the touch point. It
	 * returns true even on a miss, so it always takes the touchDown.
	 */
	public void touchScreen() {
		stageGame.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				actor = stageGame.hit(x, y, false);
				if (actor != null) {

					nameOfactor = actor.getName();

					if (nameOfactor != null) {

						// Perevesti moves kartaHodToTableUser from hand to table, lets the user's
						// slot follow the table size and hands defence to the opponent. The card's
						// flight callback in moveToTableHodUser then calls bietSopernik.
						if (nameOfactor.equals("knopkaPerevestiUser")) {
							for(Karta karta:arrayKartyUser){
								karta.setTouchable(Touchable.enabled);
							}
							Gdx.app.log("igra", "perevoditUser() knopkaPerevestiUser PEREVEL");
							knopkaPerevestiUser.remove();
							knopkaOtbitUser.remove();
							skolkoKartNaStolePoslePerevoda++;
							skolkoKartNaStolePoslePerevoda++;
							arrayKartyStol.add(kartaHodToTableUser);
							arrayKartyUser.remove(kartaHodToTableUser);
							switchPointTableUser=arrayKartyStol.size();
							chejHod = bietSopernik;
							setPodskazkaText("");
							skolkoKartPoselUser++;
							skolkoKartPoselSopernik=0;

							moveToTableHodUser(kartaHodToTableUser);
							poradokUser();

						}

							// Otbit removes both choice buttons and tries to cover with whatever
							// card kartaHodToTableUser holds at this moment.
							if (nameOfactor.equals("knopkaOtbitUser")) {
								for(Karta karta:arrayKartyUser){
									karta.setTouchable(Touchable.enabled);
								}
								Gdx.app.log("igra", "perevoditUser() knopkaOtbitUser PEREVEL");
								knopkaPerevestiUser.remove();
								knopkaOtbitUser.remove();
								bietUser();
						}


						// The action depends on switchUserCondition; if the game is already over,
						// each case goes to konecIgri instead of starting a new round.
						if (nameOfactor.equals("knopkaUser") && !isMooving) {


							if (CardStore.getInstance().getSound()) {
								soundDlaKnopok.play();
							}
							// Opponent takes: the user refills first (komuFirst 1), keeps the
							// lead, and both per-round counters and slots restart.
							if(switchUserCondition==vzalSopernik){
								if(proverkaKonecIgri()){
									konecIgri();
								}else{
									vzalSopernik();
									moveKartySkolody(1, arrayKartyUser, arrayKartySopernik1);
									chejHod = hodUser;
									skolkoKartPoselUser=0;
									skolkoKartPoselSopernik=0;
									switchPointTableSopernik=1;
									switchPointTableUser=1;
								}
							}
							// Table goes to bito and the user refills first. The opponent leads
							// after delayHodSopernik, which moveKartySkolody has just recomputed,
							// so the call must stay before this addAction or the old delay would
							// be used.
							if(switchUserCondition==bitoUser){
								bito();
								if(proverkaKonecIgri()){
									konecIgri();
								}else{
									moveKartySkolody(1, arrayKartyUser, arrayKartySopernik1);
									chejHod = hodSopernik;
									stageGame.addAction(sequence(delay(delayHodSopernik),run(new Runnable() {

										@Override
                                                public void run() {
                                                    hodSopernikToTable();
                                                }
                                            }
									)));

								}
							}

							// User takes: the opponent refills first (komuFirst 2) and then leads
							// after the freshly computed delayHodSopernik.
							if(switchUserCondition==vzalUser){
								if(proverkaKonecIgri()){
									konecIgri();
								}else{
									vzalUser();
									moveKartySkolody(2, arrayKartySopernik1, arrayKartyUser);
									chejHod = hodSopernik;
										stageGame.addAction(sequence(delay(delayHodSopernik),run(new Runnable() {

													@Override
													public void run() {
														hodSopernikToTable();
													}
												}
										)));
								}
							}
						}

						// Flips the stored sound setting and the icon together, so the icon always
						// shows the saved state.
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

	/**
	 * Drag-and-hover handling for a hand card, used only while the user leads or defends. On enter
	 * the hovered card is lifted and the other cards spread; on exit or dragStop a card whose y is
	 * still below sceneHeight/6 is sent back by relaying the hand. Above that line dragStop
	 * records the card and plays it if the user leads.
	 */
	public void viborKartyUserT(final Karta karta) {
		karta.addListener(new DragListener() {
							  @Override
							  public void enter(InputEvent event, float x, float y,
												int pointer, Actor fromActor) {
								  if (chejHod == bietUser || chejHod == hodUser) {

									  actor = karta.hit(x, y, false);

									  startDragKartaX = x;
									  startDragKartaY = y;
									  lastIndexArrayUser = arrayKartyUser.size() - 1;


									  for (int i = 0; i < arrayKartyUser.size(); i++) {
										  Karta karta2 = arrayKartyUser.get(i);

										  // The vibral check keeps a card that is already lifted
										  // from being lifted again on a second enter.
										  if (karta2.equals(actor) && !karta2.vibral) {
											  idKartInUserArray = i;
											  kartaVibral = karta2;
											  kartaVibral.vibral = true;
											  kartaVibral.setZIndex(1000);

											  // The last card in the hand moves right and up, any
											  // other card moves left and up, so the lifted card
											  // stays on screen at the right edge.
											  if (i == lastIndexArrayUser) {
												  kartaVibral.addAction(moveBy(kvadratSize * 3, kvadratSize * 10, 0.1f));
											  } else {
												  kartaVibral.addAction(moveBy(-kvadratSize * 6, kvadratSize * 10, 0.1f));
											  }
										  }

									  }
									  for (int i = 0; i < arrayKartyUser.size(); i++) {
										  Karta karta2 = arrayKartyUser.get(i);


										  if (!karta2.equals(kartaVibral)) {
											  // Neighbours shift by amounts that depend on their
											  // index. Example: card 2, left of the chosen card,
											  // moves 7 units left; card 4, to its right, moves 6
											  // units right.
											  if (i < idKartInUserArray) {
												  karta2.addAction(moveBy(-kvadratSize * (i + 5), -kvadratSize, 0.1f));
											  } else {
												  karta2.addAction(moveBy(kvadratSize * (10 - i), -kvadratSize, 0.1f));
											  }

										  }
									  }
								  }
							  }

							  @Override
							  public void exit(InputEvent event, float x, float y,
											   int pointer, Actor toActor) {
								  for (int i = 0; i < arrayKartyUser.size(); i++) {
									  Karta karta2 = arrayKartyUser.get(i);
									  boolean estKartaNaStole = (karta2.getY() > (sceneHeight / 6));

									  if (!estKartaNaStole) {
										  karta2.clearActions();
									  }
									  karta2.vibral = false;
								  }
								  if (kartaVibral != null) {
									  boolean estKartaNaStole = (kartaVibral.getY() > (sceneHeight / 6));
									  if (!estKartaNaStole) {
										  poradokUser();
									  }
								  }
							  }
							  @Override
							  public void dragStop(InputEvent event, float x, float y,
												   int pointer) {

								  if (kartaVibral != null) {
									  boolean estKartaNaStole = (kartaVibral.getY() > (sceneHeight / 6));
									  if (estKartaNaStole) {

										  for (int i = 0; i < arrayKartyUser.size(); i++) {
											  Karta karta2 = arrayKartyUser.get(i);
											  karta2.vibral = false;
										  }
										  for (int i = 0; i < arrayKartyUser.size(); i++) {
											  Karta karta = arrayKartyUser.get(i);

											  if (karta.equals(kartaVibral)) {
												  kartaHodToTableUser = karta;
											  }
										  }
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
							  public void drag(InputEvent event, float x, float y,
											   int pointer) {

								  if (kartaVibral != null) {
									  if (kartaVibral.vibral) {
										  kartaVibral.moveBy(x - startDragKartaX - kvadratSize * 6, y - startDragKartaY + kvadratSize * 10);
									  }
									}

							   }

		});
	}

	/**
	 * Click variant: hover raises the card by one unit, exit lowers it, and a double tap plays it
	 * when the user leads and the opponent still holds cards.
	 */
	public void viborKartyUser(final Karta karta) {
		karta.addListener(new ClickListener() {

							  @Override
							  public void enter(InputEvent event, float x, float y,
												int pointer, Actor fromActor) {
								  if (chejHod == bietUser || chejHod == hodUser) {
									  karta.addAction(moveBy(0, kvadratSize * 1, 0.1f));

								  }
							  }

							  @Override
							  public void exit(InputEvent event, float x, float y,
											   int pointer, Actor toActor) {

									karta.addAction(moveBy(0, -kvadratSize * 1, 0.1f));

							  }

							  public void clicked(InputEvent event, float x, float y) {
								  if (getTapCount() == 2) {
									  if (chejHod == bietUser || (chejHod == hodUser && arrayKartySopernik1.size() > 0)) {

										  kartaHodToTableUser = karta;

										  if (chejHod == hodUser && !konecIgri) {
											  hodUserToTable();
										  }

									  }
								  }
							  }
						  }

		);
	}



	/**
	 * The listener attached to every card in startGame. touchDown always returns true so the card
	 * also gets drag and up events; it saves the grab point only while the user may act.
	 */
	public void viborKartyUserDrag(final Karta karta) {
		karta.addListener(
				new DragListener() {
					public boolean touchDown(InputEvent ev, float x, float y, int pointer, int button) {
						if (chejHod == bietUser || chejHod == hodUser) {
							startDragKartaX = x;
							startDragKartaY = y;
							return true;
						}else{return true;}
					}

					// x and y are local to the card, which moves with the pointer, so subtracting
					// the saved grab point keeps the same spot under the finger. Raising z to 1000
					// draws the card above the rest of the hand while it is dragged.
					public void touchDragged(InputEvent ev, float x, float y, int pointer) {
						karta.setZIndex(1000);
						karta.moveBy(x - startDragKartaX, y - startDragKartaY);
					}

					@Override
					public void enter(InputEvent event, float x, float y,
									  int pointer, Actor fromActor) {
					}

					@Override
					public void exit(InputEvent event, float x, float y,
									  int pointer, Actor toActor) {
					}

					@Override
					public void drag(InputEvent event, float x, float y,
									 int pointer) {
					}

					@Override
					public void dragStop(InputEvent event, float x, float y,
										 int pointer) {
					}
					@Override
					public void dragStart(InputEvent event, float x, float y,
										  int pointer) {
					}
					@Override
					public void touchUp(InputEvent ev, float x, float y, int pointer, int button) {



						// A card released above square18 is played: it covers if the user is
						// defending, or goes to hodUserToTable if the user leads. Otherwise, or
						// when play is not allowed, poradokUser snaps it back into the fan.
						if(karta.getY() > game.square18 && uzeKonec==false) {

							kartaHodToTableUser=karta;
                            if (chejHod == bietUser || (chejHod == hodUser && arrayKartySopernik1.size() > 0)) {
                                if (chejHod == bietUser) {
                                	bietUser();
                                }
                                if (chejHod == hodUser && uzeKonec==false) {
                                    hodUserToTable();
                                }
                            }else{poradokUser();}
                        }
						else{poradokUser();}
					}
				}

		);
	}





	/**
	 * Draws from the end of the deck until the opponent holds six or the deck is empty; the loop
	 * starts at the current size, so a 4-card hand makes two passes.
	 */
	public void beretKartySkolodySopernik(){
		for(int i =arrayKartySopernik1.size();i<6;i++){
			if(arrayKartyKoloda.size()>0) {
				spriteKarta = arrayKartyKoloda.get(arrayKartyKoloda.size() - 1);
				arrayKartySopernik1.add(spriteKarta);
				arrayKartyKoloda.remove(spriteKarta);
				spriteKarta.setSize(kvadratSize * 10, kvadratSize * 14);
				stageGame.addActor(spriteKarta);
				spriteKarta.setTouchable(Touchable.disabled);
			}
			// When exactly one card is left, it is shown face up beside the deck and becomes the
			// kozir source. Every card in both hands is then flagged again against its mast.
			if(arrayKartyKoloda.size()==1){
				Karta karta = arrayKartyKoloda.get(0);
				karta.kozir=true;
				kozir=karta.mast;

				karta.setPosition(0-kvadratSize*10,sceneHeight-kvadratSize*20);
				karta.setSize(kvadratSize*12,kvadratSize*17);
				stageGame.addActor(karta);
				karta.setTouchable(Touchable.disabled);
				karta.addAction(rotateTo(-70f));
				karta.setZIndex(1000);
				suit.mast(kozir);
				System.out.println("kozir");
				for(int i2=0;i2<arrayKartyUser.size();i2++){
					Karta karta3 = arrayKartyUser.get(i2);
					if(karta3.mast==kozir){
						karta3.kozir=true;
					}else{karta3.kozir=false;}
				}
				for(int i2=0;i2<arrayKartySopernik1.size();i2++){
					Karta karta3 = arrayKartySopernik1.get(i2);
					if(karta3.mast==kozir){
						karta3.kozir=true;
					}else{karta3.kozir=false;}
				}

			}
		}
		poradokSopernik();
		// The deck image is removed once two or fewer cards remain. With none left, the count
		// label is cleared and the suit icon is added to show the kozir mast.
		if(arrayKartyKoloda.size()<=2&&rubaska!=null){
			rubaska.remove();
		}

		if(arrayKartyKoloda.size()<=0){
			setKolodaCountText("");
			stageGame.addActor(suit);
		}else{
			setKolodaCountText(""+arrayKartyKoloda.size());
		}
		if(!konecIgri&&proverkaKonecIgri()){
			konecIgri=true;
			konecIgri();
		}

	}

	/**
	 * Sets up the deck picture and the suit icon, and animates six fake deals. After 1.6 s the
	 * user draws, then the opponent draws, and whoever holds the lowest kozir rang leads.
	 */
	public void razdaca(){
		// 100 is above any rang (1..9), so the first kozir card found always replaces it.
		minRangKozir=100;
		float yStartKoloda = sceneHeight - kvadratSize * 32;
		suit = new Suit();
		suit.setName("mast");
		suit.setPosition(kvadratSize*2,sceneHeight-kvadratSize*32);
		suit.setSize(kvadratSize*4,kvadratSize*4);

		suit.mast(kozir);

		rubaska = new Karta(0,0);
		rubaska.setName("rubaska");
		rubaska.setPosition(0 - kvadratSize * 10, yStartKoloda);
		rubaska.setSize(kvadratSize * 12, kvadratSize * 17);
		rubaska.rubaska();
		stageGame.addActor(rubaska);
		rubaska.addAction(rotateTo(5));

		rubaskaToMoveFirst = new Karta(0,0);
		rubaskaToMoveFirst.setName("rubaskaToMoveFirst");
		rubaskaToMoveFirst.setZIndex(1000);
		rubaskaToMoveFirst.setPosition(0-kvadratSize*14,sceneHeight-kvadratSize*32);
		rubaskaToMoveFirst.setSize(kvadratSize*12,kvadratSize*17);
		rubaskaToMoveFirst.rubaska();
		stageGame.addActor(rubaskaToMoveFirst);

		// Each repeat takes 0.1 s + 0.1 s because the other two moveTo calls are instant; six
		// repeats finish at 1.2 s, before the 1.6 s deal callback.
		rubaskaToMoveFirst.addAction(repeat(6,sequence(
				moveTo(sceneWidth/2,0-kvadratSize*14,0.1f),
				moveTo(0-kvadratSize*14,yStartKoloda),
				moveTo(sceneWidth/2,sceneHeight,0.1f),
				moveTo(0-kvadratSize*14,yStartKoloda),
				run(new Runnable() {
					@Override
					public void run() {
						soundKart.stop();
						if (CardStore.getInstance().getSound()) {
							soundKart.play();
						}
					}
				}
		)
		)));

		stageGame.addAction(sequence(delay(1.6f), run(new Runnable() {
					@Override
					public void run() {
						beretKartySkolodyUser();
						beretKartySkolodySopernik();

						spriteKarta = arrayKartyKoloda.get(1);
						spriteKarta.setPosition(0-kvadratSize*10,sceneHeight-kvadratSize*20);
						spriteKarta.setSize(kvadratSize*12,kvadratSize*17);
						stageGame.addActor(spriteKarta);
						spriteKarta.setTouchable(Touchable.disabled);
						spriteKarta.addAction(rotateTo(-70f));
						rubaska.setZIndex(999);


						// Finds the lowest kozir rang over both hands. Example: user kozir rang 3
						// and opponent kozir rang 2 give 2, so the user has no match and the
						// opponent leads.
						for(int i=0;i<arrayKartyUser.size();i++){
							Karta karta2 = arrayKartyUser.get(i);
							if(karta2.kozir){
								if(karta2.rang<minRangKozir){
									minRangKozir=karta2.rang;
								}
							}
						}

						for(int i=0;i<arrayKartySopernik1.size();i++){
							Karta karta2 = arrayKartySopernik1.get(i);
							if(karta2.kozir){
								if(karta2.rang<minRangKozir){
									minRangKozir=karta2.rang;
								}
							}
						}

						boolean estKarta=false;
						for(int i=0;i<arrayKartyUser.size();i++){
							Karta karta2 = arrayKartyUser.get(i);
							if(karta2.kozir){
								if(karta2.rang==minRangKozir){
									estKarta=true;
									chejHod = hodUser;
									setPodskazkaText("Ваш ход");
									break;
								}
							}
						}
						// If neither hand holds a kozir, minRangKozir stays 100, no card matches
						// it and the opponent leads.
						if(!estKarta){
							chejHod = hodSopernik;
							hodSopernikToTable();

						}


					}
				}
		)));


	}
	/**
	 * Set by moveKartySkolody and read by the touchScreen handler's delayed opponent lead; as
	 * static fields they are shared by every instance of this screen.
	 */
	static float delaySecond;
	static float delayHodSopernik;
	/**
	 * Tops both hands up toward six cards from the deck. The komuFirst side draws first: 1 means
	 * the user's hand, any other value means the opponent's. Each count is capped by what the deck
	 * can still give. Example: firstArray holds 3, secondArray holds 5 and the deck has 2, so the first
	 * draws min(3,2)=2 and the second draws min(1,0)=0.
	 */
	public void moveKartySkolody(final int komuFirst, final ArrayList firstArray, final ArrayList secondArray){

		moveYFirst = 0;
		moveYSecond = 0;
		skolkoKartMoveFirst = 0;
		skolkoKartMoveSecond = 0;

		delaySecond = 0;
		delayHodSopernik = 0;



		// Both counts are used only for the animation and its timing; the real draws in the
		// callbacks top each hand up to six through the beret methods.
		skolkoKartMoveFirst = 6-firstArray.size();
		if(firstArray.size()>=6){
			skolkoKartMoveFirst = 0;
		}
		if(arrayKartyKoloda.size()<skolkoKartMoveFirst){
			skolkoKartMoveFirst=arrayKartyKoloda.size();
		}

		skolkoKartMoveSecond = 6-secondArray.size();
		if(secondArray.size()>=6){
			skolkoKartMoveSecond = 0;
		}
		if(arrayKartyKoloda.size()-skolkoKartMoveFirst<skolkoKartMoveSecond){
			skolkoKartMoveSecond=arrayKartyKoloda.size()-skolkoKartMoveFirst;
		}
		// Example: the first side draws 2 and the second 3, so delaySecond = 1.3 + 0.4 = 1.7 and
		// delayHodSopernik = 1.7 + 0.6 + 0.5 = 2.8 seconds.
		delaySecond=1.3f+(skolkoKartMoveFirst*0.2f);
		delayHodSopernik=delaySecond+(skolkoKartMoveSecond*0.2f)+0.5f;

		// The animation target is the bottom edge for the user's draws and the top edge for the
		// opponent's, so the side that draws first decides which target comes first.
		if(komuFirst==1){
			moveYFirst = 0-kvadratSize*14;
			moveYSecond = sceneHeight;
		}else{
			moveYFirst = sceneHeight;
			moveYSecond = 0-kvadratSize*14;

		}



		// The first side's animation waits 1 s and then takes 0.2 s per card, so it ends at 1 +
		// 0.2·first. The second one starts at delaySecond, 0.3 s later. Both actions run on the
		// same actor at the same time.
		if(skolkoKartMoveFirst>0&&!konecIgri){

			rubaskaToMoveFirst.setZIndex(1000);
			rubaskaToMoveFirst.addAction(sequence(delay(1),repeat(skolkoKartMoveFirst,sequence(
					moveTo(sceneWidth/2,moveYFirst,0.2f),
					moveTo(0-kvadratSize*14,sceneHeight-kvadratSize*32)
			)),run(new Runnable() {
				@Override
				public void run() {

							if(komuFirst==1){
								beretKartySkolodyUser();
							}else{beretKartySkolodySopernik();}



							// The end check runs again after the draw, because an empty deck
							// together with an empty hand ends the game even with no table cards
							// to clear.
							if (arrayKartyKoloda.size() == 0 && arrayKartyUser.size() == 0 && !uzeKonec) {
								konecIgri = true;
								konecIgri();

							} else if (arrayKartyKoloda.size() == 0 && arrayKartySopernik1.size() == 0 && !uzeKonec) {
								konecIgri = true;
								konecIgri();

							}


				}
			})));
		}

		if(skolkoKartMoveSecond>0&&!konecIgri){
			rubaskaToMoveFirst.setZIndex(1000);
			rubaskaToMoveFirst.addAction(sequence(delay(delaySecond),repeat(skolkoKartMoveSecond,sequence(
					moveTo(sceneWidth/2,moveYSecond,0.2f),
					moveTo(0-14*kvadratSize,sceneHeight-kvadratSize*32)
					)),run(new Runnable() {
						@Override
						public void run() {
							soundKart.stop();
							if (CardStore.getInstance().getSound()) {
								soundKart.play();
							}


									if(komuFirst==1){
										beretKartySkolodySopernik();
									}else{beretKartySkolodyUser();}






							if (arrayKartyKoloda.size() == 0 && arrayKartyUser.size() == 0 && !uzeKonec) {
								konecIgri = true;
								konecIgri();

							} else if (arrayKartyKoloda.size() == 0 && arrayKartySopernik1.size() == 0 && !uzeKonec) {
								konecIgri = true;
								konecIgri();

							}
								}
							}))
			);
		}
	}

	/**
	 * Same drawing rules as beretKartySkolodySopernik, but cards get the large hand size, become
	 * touchable and are laid out with poradokUser.
	 */
	public void beretKartySkolodyUser(){
		for(int i =arrayKartyUser.size();i<6;i++){
			if(arrayKartyKoloda.size()>0) {
				spriteKarta = arrayKartyKoloda.get(arrayKartyKoloda.size() - 1);
				arrayKartyUser.add(spriteKarta);
				arrayKartyKoloda.remove(spriteKarta);
				spriteKarta.setSize(kvadratSize * 24, kvadratSize * 34);
				stageGame.addActor(spriteKarta);
				spriteKarta.setTouchable(Touchable.enabled);
			}
			if(arrayKartyKoloda.size()==1){
				Karta karta = arrayKartyKoloda.get(0);
				karta.kozir=true;
				kozir=karta.mast;

				karta.setPosition(0-kvadratSize*10,sceneHeight-kvadratSize*20);
				karta.setSize(kvadratSize*12,kvadratSize*17);
				stageGame.addActor(karta);
				karta.setTouchable(Touchable.disabled);
				karta.addAction(rotateTo(-70f));
				karta.setZIndex(1000);
				suit.mast(kozir);
				System.out.println("kozir");
				for(int i2=0;i2<arrayKartyUser.size();i2++){
					Karta karta3 = arrayKartyUser.get(i2);
					if(karta3.mast==kozir){
						karta3.kozir=true;
					}else{karta3.kozir=false;}
				}
				for(int i2=0;i2<arrayKartySopernik1.size();i2++){
					Karta karta3 = arrayKartySopernik1.get(i2);
					if(karta3.mast==kozir){
						karta3.kozir=true;
					}else{karta3.kozir=false;}
				}

			}
		}
		poradokUser();
		if(arrayKartyKoloda.size()<=2&&rubaska!=null){
			rubaska.remove();
		}

		if(arrayKartyKoloda.size()<=0){
			setKolodaCountText("");
			stageGame.addActor(suit);
		}else{
			setKolodaCountText(""+arrayKartyKoloda.size());
		}
		if(!konecIgri){
			System.out.println("proverkaKonecIgri(arrayKartyUser)");
			if(proverkaKonecIgri()){
				konecIgri=true;
				konecIgri();
			}

		}

	}

	/**
	 * Sends every table card to the bito pile off the left edge and resets round counters and
	 * slots. The loop runs from the end, so removing cards does not skip any. Each card's callback
	 * turns every bito card face down after its 0.6 s delay and flight.
	 */
	public void bito(){
		setPodskazkaText("");
		firstCon=false;
		if(karta_podskazka!=null) {
			karta_podskazka.setPosition(-game.screenH, -game.screenH);
		}
		skolkoKartNaStolePoslePerevoda=0;
		knopkaUser.remove();
		for(int i =arrayKartyStol.size();i>0;i--){
			Karta karta = arrayKartyStol.get(i - 1);
			karta.setTouchable(Touchable.disabled);
			karta.addAction(sequence(delay(0.3f),moveTo(0-kvadratSize*10,sceneHeight/2-kvadratSize*20,0.3f),run(new Runnable() {
				@Override
				public void run() {
					setBitoRubaska();
				}
			})));
			arrayKartyStol.remove(karta);
			arrayKartyBito.add(karta);
		}
		skolkoKartPoselUser=0;
		skolkoKartPoselSopernik=0;
		switchPointTableSopernik = 1;
		switchPointTableUser=1;
		if(proverkaKonecIgri()&&!konecIgri){
			konecIgri=true;
			konecIgri();
		}
	}
	private void setBitoRubaska() {
		for(int i=0;i<arrayKartyBito.size();i++){
			Karta karta= arrayKartyBito.get(i);
			karta.rubaska();
		}
	}

	/**
	 * True when any hand card shares a rang with any table card; the break only ends the inner
	 * loop, which does not change the answer.
	 */
	public boolean estPodkinutUser(){
		boolean podkinutoKart = false;
		for(int i=0;i<arrayKartyStol.size();i++){
			Karta karta = arrayKartyStol.get(i);
			for(int i2=0;i2<arrayKartyUser.size();i2++){
				Karta karta2= arrayKartyUser.get(i2);
				if(karta.rang==karta2.rang){
					podkinutoKart = true;
					break;
				}
			}
		}
		if(podkinutoKart){
			return true;
		}else{return false;}
	}

	/**
	 * All table cards join the opponent's hand and fly to the top edge in 0.4 s after a 0.4 s
	 * delay. The hand is fanned again only after 0.9 s, once the flights are done.
	 */
	public void vzalSopernik(){
		if(karta_podskazka!=null) {
			karta_podskazka.setPosition(-game.screenH, -game.screenH);
		}
		setPodskazkaText(" ");
		firstCon=false;
		skolkoKartNaStolePoslePerevoda=0;
		switchUserCondition=0;
		knopkaUser.remove();
		for(int i=arrayKartyStol.size();i>0;i--){
			Karta karta = arrayKartyStol.get(i-1);

			arrayKartySopernik1.add(karta);
			karta.addAction(sequence(delay(0.4f),moveTo(sceneWidth/2,sceneHeight,0.4f)));
			arrayKartyStol.remove(karta);
		}
		stageGame.addAction(sequence(delay(0.9f),run(new Runnable() {
					@Override
					public void run() {
						poradokSopernik();

						if(proverkaKonecIgri()){
							konecIgri();
						}
					}
				}
		)));
	}

	/**
	 * Table cards join the user's hand and their scale goes back to 1, since table scales of 0.5
	 * or 1.2 would otherwise stay. poradokUser runs at 0.3 s, when the flights end.
	 */
	public void vzalUser(){
		if(karta_podskazka!=null) {
			karta_podskazka.setPosition(-game.screenH, -game.screenH);
		}
		setPodskazkaText(" ");
		firstCon=false;
		skolkoKartNaStolePoslePerevoda=0;
		switchUserCondition=0;
		knopkaUser.remove();
		for(int i=arrayKartyStol.size();i>0;i--){
			Karta karta = arrayKartyStol.get(i-1);

			arrayKartyUser.add(karta);
			karta.addAction(parallel(moveTo(sceneWidth/2,0,0.3f),scaleTo(1,1,0.3f)));
			arrayKartyStol.remove(karta);
		}
		stageGame.addAction(sequence(delay(0.3f),run(new Runnable() {
					@Override
					public void run() {
						poradokUser();
						if(proverkaKonecIgri()){
							konecIgri();
						}
					}
				}
		)));
		skolkoKartPoselUser=0;
		skolkoKartPoselSopernik=0;
		switchPointTableSopernik = 1;
		switchPointTableUser=1;
	}

	/**
	 * True when the opponent holds any card whose rang matches a table card, which is the
	 * condition for adding another card.
	 */
	public boolean proverkaEstHodSopernik(){
		boolean show = false;
		for(int i=0;i<arrayKartyStol.size();i++){
			Karta karta= arrayKartyStol.get(i);
			for(int i2=0;i2<arrayKartySopernik1.size();i2++){
				Karta karta2 = arrayKartySopernik1.get(i2);
				if(karta.rang==karta2.rang){
					show=true;
					break;
				}
			}
		}
		return show;
	}
	public boolean proverkaEstHodUser(){
		boolean show = false;
		for(int i=0;i<arrayKartyStol.size();i++){
			Karta karta= arrayKartyStol.get(i);
			for(int i2=0;i2<arrayKartyUser.size();i2++){
				Karta karta2 = arrayKartyUser.get(i2);
				if(karta.rang==karta2.rang){
					show=true;
					break;
				}
			}
		}
		return show;
	}
	/**
	 * The user may add a card only if its rang equals the rang of some card already on the table.
	 */
	public boolean proverkaKakojKartojHoditUser(){
		boolean show = false;
		for(int i=0;i<arrayKartyStol.size();i++){
			Karta karta= arrayKartyStol.get(i);
			if(karta.rang==kartaHodToTableUser.rang){
				show = true;
				break;
			}
		}
		return show;
	}
	/**
	 * Picks the opponent's lead. If every card is kozir, the lowest rang is played; otherwise the
	 * lowest non-kozir rang, and among ties the first card in hand order. Example: kozir 7 plus
	 * non-kozir 3, 3, 5 plays the first 3. With an empty hand nothing changes, which is why
	 * hodSopernikToTable checks the size first.
	 */
	public void vibiraemPervujuKartuSopernik(){
		int minKartaRang = 100;
		boolean estOnlyKozir=true;
		for(int i=0;i<arrayKartySopernik1.size();i++){
			Karta karta = arrayKartySopernik1.get(i);
			if(!karta.kozir){
				estOnlyKozir=false;
				break;
			}
		}
		if(estOnlyKozir) {
			for(int i=0;i<arrayKartySopernik1.size();i++){
				Karta karta = arrayKartySopernik1.get(i);
						if(karta.rang<minKartaRang){
							minKartaRang=karta.rang;
						}
			}
			for(int i=0;i<arrayKartySopernik1.size();i++){
				Karta karta = arrayKartySopernik1.get(i);
				if(karta.rang==minKartaRang){
					kartaHodToTableSopernik=arrayKartySopernik1.get(i);
					break;
				}
			}
		}else{
			for(int i=0;i<arrayKartySopernik1.size();i++){
				Karta karta = arrayKartySopernik1.get(i);
				if (karta.rang < minKartaRang) {
					if (!karta.kozir) {
						minKartaRang = karta.rang;
					}
				}
			}
			for(int i=0;i<arrayKartySopernik1.size();i++){
						Karta karta = arrayKartySopernik1.get(i);

						if(karta.rang==minKartaRang&&!karta.kozir){
							kartaHodToTableSopernik=arrayKartySopernik1.get(i);
							break;
						}
					}
		}

	}

	/**
	 * Picks a card whose rang matches a table card. The break ends only the inner loop, so when
	 * several table cards have matches, the match for the latest one wins; with no match the field
	 * keeps its old card, and hodSopernikToTable calls proverkaEstHodSopernik first.
	 */
	public void vibiraemVtorujuKartuSopernik(){
		boolean estOnlyKozir=true;
		for(int i=0;i<arrayKartySopernik1.size();i++){
			Karta karta = arrayKartySopernik1.get(i);
			if(!karta.kozir){
				estOnlyKozir=false;
				break;
			}
		}


		if(estOnlyKozir){
			for(int i=0;i<arrayKartyStol.size();i++){
				Karta karta = arrayKartyStol.get(i);
				for(int i2=0;i2<arrayKartySopernik1.size();i2++){
					Karta karta2= arrayKartySopernik1.get(i2);
					if(karta.rang==karta2.rang){
						kartaHodToTableSopernik = karta2;
						break;
					}
				}

			}
		}else{
			for(int i=0;i<arrayKartyStol.size();i++){
				Karta karta = arrayKartyStol.get(i);
				for(int i2=0;i2<arrayKartySopernik1.size();i2++){
					Karta karta2= arrayKartySopernik1.get(i2);
					if(karta.rang==karta2.rang){
						kartaHodToTableSopernik = karta2;
						break;
					}
				}

			}
		}

	}
	public boolean proverkaMozetBitSopernik() {
		Gdx.app.log("igra","proverkaMozetBitSopernik()");
		boolean mozetBit = false;
		for (int i = 0; i < arrayKartyStol.size(); i++) {
			Karta karta = arrayKartyStol.get(i);
			if (!karta.bitajaKarta) {
				for(int i2=0;i2<arrayKartySopernik1.size();i2++){
					Karta karta2 = arrayKartySopernik1.get(i2);
					if(karta2.mast==karta.mast){
						if(karta2.rang>karta.rang){

						}
					}
				}
			}
		}
		return mozetBit;
	}
	/**
	 * True as soon as some uncovered table card can be beaten by a higher card of the same mast in
	 * the opponent's hand; the labelled break leaves both loops at once.
	 */
	public boolean proverkaMozetBitSopernikOld() {
		Gdx.app.log("igra","proverkaMozetBitSopernik()");
		boolean mozetBit = false;
		lop:for (int i = 0; i < arrayKartyStol.size(); i++) {
			Karta karta = arrayKartyStol.get(i);
			if (!karta.bitajaKarta) {
				for(int i2=0;i2<arrayKartySopernik1.size();i2++){
					Karta karta2 = arrayKartySopernik1.get(i2);
					if(karta2.mast==karta.mast){
						if(karta2.rang>karta.rang){
							mozetBit=true;
							break lop;
						}
					}
				}
			}
		}
		return mozetBit;
	}

	/**
	 * The opponent answers the first uncovered table card. The first pass plays any higher card of
	 * the same mast, in hand order. If none is found, a second pass over kozir cards plays a
	 * higher card of the same mast, or else the lowest kozir. Example: target mast 2 rang 5, not
	 * kozir, with a mast-2 rang-3 card and kozir rang 4 and rang 1 in hand: the first pass fails,
	 * so kozir rang 1 is played.
	 */
	public void bietSopernik() {
		Gdx.app.log("igra","bietSopernik()");
		boolean otbilsya=true;
		for(int i=0;i<arrayKartyStol.size();i++){
			Karta karta = arrayKartyStol.get(i);
			if(!karta.bitajaKarta){
				kartaHodToTableUser = karta;
				break;
			}
		}
			// Once the opponent has chosen to take, the user's added cards are not covered and the
			// take state stays in place.
			if(switchUserCondition!=vzalSopernik){
				lop:for (int i = 0; i < arrayKartySopernik1.size(); i++) {
					Karta karta = arrayKartySopernik1.get(i);
					if(karta.mast==kartaHodToTableUser.mast){
						if(karta.rang>kartaHodToTableUser.rang){
							arrayKartySopernik1.remove(karta);
							arrayKartyStol.add(karta);
							karta.bitajaKarta=true;
							kartaHodToTableUser.bitajaKarta=true;

							moveToTableBietSopernik(karta,kartaHodToTableUser.getX(),kartaHodToTableUser.getY());
							switchPointTableSopernik++;
							otbilsya=false;
							break lop;
						}
					}
				}
				if(otbilsya){
					int minKartaRang = 100;

					for(int i=0;i<arrayKartySopernik1.size();i++){
						Karta karta = arrayKartySopernik1.get(i);

						if(karta.kozir){
							if(karta.rang<minKartaRang){
								minKartaRang = karta.rang;
							}
						}
					}
					lop:for (int i = 0; i < arrayKartySopernik1.size(); i++) {
						Karta karta = arrayKartySopernik1.get(i);
						if (karta.kozir) {
							if (karta.mast == kartaHodToTableUser.mast) {
								if(karta.rang>kartaHodToTableUser.rang){

									arrayKartySopernik1.remove(karta);
									arrayKartyStol.add(karta);
									karta.bitajaKarta=true;
									kartaHodToTableUser.bitajaKarta=true;
									moveToTableBietSopernik(karta,kartaHodToTableUser.getX(),kartaHodToTableUser.getY());
									switchPointTableSopernik++;
									otbilsya=false;
									break lop;
								}
							} else if(karta.rang==minKartaRang){
								arrayKartySopernik1.remove(karta);
								arrayKartyStol.add(karta);
								karta.bitajaKarta=true;
								kartaHodToTableUser.bitajaKarta=true;
								otbilsya=false;
								moveToTableBietSopernik(karta,kartaHodToTableUser.getX(),kartaHodToTableUser.getY());
								switchPointTableSopernik++;
								otbilsya=false;
								break lop;
							}
						}
					}
				}

				// otbilsya still true means no card was played. The opponent takes, knopkaUser
				// turns into the pas button, and chejHod goes back to the user so more cards can
				// be added before pressing it.
				if(otbilsya||switchUserCondition==vzalSopernik){
					//beret sopernik
					switchUserCondition=vzalSopernik;
					chejHod = hodUser;
					setPodskazkaText("Беру");

					knopkaUser.knopkaPas();
					stageGame.addActor(knopkaUser);

					for(Karta karta:arrayKartyUser){
						karta.setTouchable(Touchable.enabled);
					}

				}


				// After a cover the opponent keeps covering with a 0.5 s pause while any uncovered
				// card is left. When all are covered, the user gets the bito button instead.
				if(!otbilsya){

					boolean perevoditEstVozmozhno=false;

					for(int i = 0;i<arrayKartyStol.size();i++){
						Karta karta1 = arrayKartyStol.get(i);
						if(!karta1.bitajaKarta){
							perevoditEstVozmozhno=true;
						}
					}


					if(perevoditEstVozmozhno){
						botBietSopernikDelay();
					}else{

						if(!konecIgri) {

							knopkaUser.knopkaBito();
							stageGame.addActor(knopkaUser);
							switchUserCondition = bitoUser;
							chejHod=hodUser;
							for(Karta karta:arrayKartyUser){
								karta.setTouchable(Touchable.enabled);
							}
						}
						if(konecIgri){
							konecIgri();
						}

					}

				}
			}
	}
		/**
		 * A lead happens only when the opponent has placed nothing this round and both hands hold
		 * cards. It moves one card, switches to user defence and shows knopkaUser as beru. The
		 * slot wraps: slot 6 gives 7, so the slot resets to 1. Because the lead sets chejHod to
		 * bietUser, the second block cannot also run in the same call.
		 */
		public void hodSopernikToTable(){
			if (skolkoKartPoselSopernik < 1 && chejHod == hodSopernik && arrayKartyUser.size() > 0 && arrayKartySopernik1.size() > 0) {
				vibiraemPervujuKartuSopernik();
				arrayKartyStol.add(kartaHodToTableSopernik);
				arrayKartySopernik1.remove(kartaHodToTableSopernik);
				moveToTableHodSopernik(kartaHodToTableSopernik);



				int perexodSwitch = switchPointTableSopernik;
				perexodSwitch++;
				skolkoKartPoselSopernik++;
				if (perexodSwitch > 6) {
					switchPointTableSopernik = 1;
				} else {
					switchPointTableSopernik++;
				}

				chejHod = bietUser;
				switchUserCondition=vzalUser;
				knopkaUser.knopkaBeru();
				stageGame.addActor(knopkaUser);
			}
			// Adds a matching card while fewer than six are placed and the user still holds cards.
			// Otherwise the round ends in bito, the opponent refills first and the user leads.
			if (skolkoKartPoselSopernik >= 1 && chejHod == hodSopernik) {
				if (proverkaEstHodSopernik()&&skolkoKartPoselSopernik<6&&arrayKartyUser.size()>0) {
					vibiraemVtorujuKartuSopernik();
					arrayKartyStol.add(kartaHodToTableSopernik);
					arrayKartySopernik1.remove(kartaHodToTableSopernik);
					moveToTableHodSopernik(kartaHodToTableSopernik);
					poradokSopernik();



					int perexodSwitch = switchPointTableSopernik;



					perexodSwitch++;
					skolkoKartPoselSopernik++;
					if (perexodSwitch > 6) {
						switchPointTableSopernik = 1;
					} else {
						switchPointTableSopernik++;
					}
					chejHod = bietUser;
					switchUserCondition=vzalUser;
					knopkaUser.knopkaBeru();
					stageGame.addActor(knopkaUser);

				} else {
					bito();
					chejHod = hodUser;
					moveKartySkolody(2,arrayKartySopernik1,arrayKartyUser);
					skolkoKartPoselUser=0;
					skolkoKartPoselSopernik=0;
					switchPointTableSopernik = 1;
					switchPointTableUser=1;
					for(Karta karta:arrayKartyUser){
						karta.setTouchable(Touchable.enabled);
					}
				}
			}
		}
		/**
		 * Lays the hint card over the first uncovered table card, matching its scaled size and
		 * rotation and placing it one step higher in z.
		 */
		public void sozdaemPodskazku(){
			for (int i = 0; i < arrayKartyStol.size(); i++) {
				Karta karta = arrayKartyStol.get(i);
				if(!karta.bitajaKarta){
					karta_podskazka.setPosition(karta.getX(),karta.getY());
					karta_podskazka.setSize(karta.getWidth()*karta.getScaleX(),karta.getHeight()*karta.getScaleY());
					karta_podskazka.setZIndex(karta.getZIndex()+1);
					karta_podskazka.addAction(rotateTo(karta.getRotation()));
					break;
				}
			}
		}
		/**
		 * The user's card covers the first uncovered table card. A kozir target needs a higher
		 * kozir; any other target needs a higher card of the same mast or any kozir. Example:
		 * target mast 3 rang 6, not kozir, can be beaten by a kozir rang 1. A failed attempt
		 * re-enables the hand and relays it, which returns the card.
		 */
		public void bietUser(){
			setPodskazkaText("");
			for (int i=0;i<arrayKartyStol.size();i++) {
				Karta karta = arrayKartyStol.get(i);
				if (!karta.bitajaKarta) {
					kartaHodToTableSopernik = karta;
					break;
				}
			}

			if (kartaHodToTableSopernik.kozir) {
				if (kartaHodToTableUser.mast == kartaHodToTableSopernik.mast && kartaHodToTableUser.rang > kartaHodToTableSopernik.rang) {
					chejHod = hodSopernik;
					arrayKartyStol.add(kartaHodToTableUser);
					arrayKartyUser.remove(kartaHodToTableUser);
					kartaHodToTableSopernik.bitajaKarta = true;
					kartaHodToTableUser.bitajaKarta = true;
					skolkoKartPoselUser++;
					Gdx.app.log("igra","bietUser()1");
					moveToTableBietUser(kartaHodToTableUser,kartaHodToTableSopernik.getX(),kartaHodToTableSopernik.getY());
				} else {
					for(Karta karta:arrayKartyUser){
						karta.setTouchable(Touchable.enabled);
					}
					poradokUser();
				}
			} else if(kartaHodToTableUser.mast==kartaHodToTableSopernik.mast&&kartaHodToTableUser.rang>kartaHodToTableSopernik.rang||
					kartaHodToTableUser.kozir){
				chejHod = hodSopernik;
				arrayKartyStol.add(kartaHodToTableUser);
				arrayKartyUser.remove(kartaHodToTableUser);
				kartaHodToTableSopernik.bitajaKarta=true;
				kartaHodToTableUser.bitajaKarta=true;
				skolkoKartPoselUser++;
				Gdx.app.log("igra","bietUser()2");
				moveToTableBietUser(kartaHodToTableUser,kartaHodToTableSopernik.getX(),kartaHodToTableSopernik.getY());
			}else {
				for(Karta karta:arrayKartyUser){
					karta.setTouchable(Touchable.enabled);
				}
				poradokUser();
			}

		}
	/**
	 * Applies the same cover rules as bietUser but only moves the card between lists; it sets no
	 * bitajaKarta flags and starts no animation.
	 */
	public void bietUserOld(){
		if (kartaHodToTableSopernik.kozir) {
			if (kartaHodToTableUser.mast == kartaHodToTableSopernik.mast && kartaHodToTableUser.rang > kartaHodToTableSopernik.rang) {
				chejHod = hodSopernik;
				arrayKartyStol.add(kartaHodToTableUser);
				arrayKartyUser.remove(kartaHodToTableUser);
			} else {
				for(Karta karta:arrayKartyUser){
					karta.setTouchable(Touchable.enabled);
				}
				poradokUser();
			}
		} else if(kartaHodToTableUser.mast==kartaHodToTableSopernik.mast&&kartaHodToTableUser.rang>kartaHodToTableSopernik.rang||
				kartaHodToTableUser.kozir){
			chejHod = hodSopernik;
			arrayKartyStol.add(kartaHodToTableUser);
			arrayKartyUser.remove(kartaHodToTableUser);
		}else {
			for(Karta karta:arrayKartyUser){
				karta.setTouchable(Touchable.enabled);
			}
			poradokUser();
		}

	}



	/**
	 * The first step moves the slot past cards placed by perevod. Example:
	 * skolkoKartNaStolePoslePerevoda 2 and slot 1 give slot 3.
	 */
	public void hodUserToTable() {
		setPodskazkaText("");
		if(skolkoKartNaStolePoslePerevoda>=switchPointTableUser){
			switchPointTableUser=skolkoKartNaStolePoslePerevoda+1;
		}

		// A lead accepts any card. Follow-up cards must match a table rang and stay under six; the
		// opponent must hold cards in both cases.
		if (skolkoKartPoselUser < 1 && chejHod==hodUser&&arrayKartySopernik1.size()>0) {


			arrayKartyStol.add(kartaHodToTableUser);
			arrayKartyUser.remove(kartaHodToTableUser);
			moveToTableHodUser(kartaHodToTableUser);
			poradokUser();

			int perexodSwitch = switchPointTableUser;
			perexodSwitch++;
			skolkoKartPoselUser++;
			if (perexodSwitch > 6) {
				switchPointTableUser = 1;
			} else {
				switchPointTableUser++;
			}

		}else if(skolkoKartPoselUser>=1 &&chejHod==hodUser&&arrayKartySopernik1.size()>0){
			if(proverkaKakojKartojHoditUser()&&skolkoKartPoselUser<6){
				arrayKartyStol.add(kartaHodToTableUser);
				arrayKartyUser.remove(kartaHodToTableUser);
				moveToTableHodUser(kartaHodToTableUser);

				poradokUser();


				int perexodSwitch = switchPointTableUser;
				perexodSwitch++;
				skolkoKartPoselUser++;
				if(perexodSwitch>6){
					switchPointTableUser=1;
				}else{
					switchPointTableUser++;
				}
			}else{
				for(Karta karta:arrayKartyUser){
					karta.setTouchable(Touchable.enabled);
				}
				poradokUser();
			}
		}
	}
	/**
	 * Slots 1 and 2 form the upper row, 3 and 4 the lower row, and 5 and 6 sit at the sides in
	 * between. Example: pointZeroX 0 and kvadratSize 16.875 put slot 2 at x = 35 × 16.875 =
	 * 590.625. The card sprite is rebuilt from arrayId and the card grows to 1.2 scale.
	 */
	public void moveToTableHodSopernik(final Karta karta){
		isMooving = true;
		soundKart.stop();
		if (CardStore.getInstance().getSound()) {
			soundKart.play();
		}

		switch (switchPointTableSopernik) {
			case 1:
				positionX = pointZeroX+kvadratSize*18;
				positionY = pointZeroY+kvadratSize*2;

				break;
			case 2:
				positionX = pointZeroX+kvadratSize*35;
				positionY = pointZeroY+kvadratSize*2;
				break;

			case 3:
				positionX = pointZeroX+kvadratSize*17;
				positionY = pointZeroY-kvadratSize*16;
				break;

			case 4:
				positionX = pointZeroX+kvadratSize*35;
				positionY = pointZeroY-kvadratSize*16;
				break;


			case 5:
				positionX = pointZeroX+kvadratSize*1;
				positionY = pointZeroY-kvadratSize*9;

				break;
			case 6:
				positionX = pointZeroX+kvadratSize*49;
				positionY = pointZeroY-kvadratSize*9;

				break;
		}




		karta.setOrigin(-1);
		karta.setZIndex(arrayKartyStol.size()+100);
		karta.createSpriteKarta(karta.arrayId);
		poradokSopernik();

		karta.addAction(sequence(
				parallel(moveTo(positionX, positionY, 0.3f),scaleTo(1.2f,1.2f,0.3f)),
				run(new Runnable() {
					@Override
					public void run() {

						// If the game turns out to be over here, only the flag is set; konecIgri()
						// runs from this callback only when the flag was already set before it
						// fired.
						if(!konecIgri){
							if(proverkaKonecIgri()){
								konecIgri=true;
							}else{
								sozdaemPodskazku();
							}

							isMooving = false;
						}else{
							konecIgri();}

					}
				}
				)));



			}

	/**
	 * Flies the user's card to its slot at half scale. Callers remove the card from the hand
	 * first, so a hand size of 1 with an empty deck means one card is left after this one. The
	 * opponent answers only in the callback, after the flight ends.
	 */
	public void moveToTableHodUser(final Karta karta) {
		if(karta_podskazka!=null) {
			karta_podskazka.setPosition(-game.screenH, -game.screenH);
		}
		soundKart.stop();
		if (CardStore.getInstance().getSound()) {
			soundKart.play();
		}
		isMooving = true;

		switch (switchPointTableUser) {
			case 1:
				positionX = pointZeroX + kvadratSize * 18;
				positionY = pointZeroY + kvadratSize * 2;
				break;
			case 2:
				positionX = pointZeroX + kvadratSize * 35;
				positionY = pointZeroY + kvadratSize * 2;
				break;
			case 3:
				positionX = pointZeroX + kvadratSize * 17;
				positionY = pointZeroY - kvadratSize * 16;
				break;
			case 4:
				positionX = pointZeroX + kvadratSize * 35;
				positionY = pointZeroY - kvadratSize * 16;
				break;
			case 5:
				positionX = pointZeroX + kvadratSize * 1;
				positionY = pointZeroY - kvadratSize * 9;
				break;
			case 6:
				positionX = pointZeroX + kvadratSize * 49;
				positionY = pointZeroY - kvadratSize * 9;
				break;
		}
		karta.setOrigin(-1);
		karta.setZIndex(arrayKartyStol.size() + 100);
		karta.vibral = false;
		karta.setTouchable(Touchable.disabled);
		lastKartRang = karta.rang;
		lastKartMast = karta.mast;
		if (arrayKartyKoloda.size() <= 0 && arrayKartyUser.size() == 1) {
			beforeLastKartRang = karta.rang;
			beforeLastKartMast = karta.mast;
		}
		karta.addAction(sequence
				(parallel(moveTo(positionX, positionY, 0.3f), scaleTo(0.5f, 0.5f, 0.3f)),
						run(new Runnable() {
							@Override
							public void run() {
								for (Karta karta : arrayKartyStol) {
									karta.setTouchable(Touchable.disabled);
								}

								if (proverkaKonecIgri() && !konecIgri) {
									konecIgri = true;
									konecIgri();

								} else {
									isMooving = false;
									poradokUser();

									bietSopernik();
								}
							}
						}
								)));
	}

	/**
	 * The covering card lands one unit up and right of the target, rotated −15 degrees, at z 999
	 * so it draws over it.
	 */
	public void moveToTableBietUser(final Karta karta, float positionKartaX, float positionKartaY) {
		if(karta_podskazka!=null) {
			karta_podskazka.setPosition(-game.screenH, -game.screenH);
		}
		isMooving = true;
		soundKart.stop();
		if (CardStore.getInstance().getSound()) {
			soundKart.play();
		}
		positionX = positionKartaX+kvadratSize;
		positionY = positionKartaY+kvadratSize;
		karta.setOrigin(-1);
		karta.addAction(rotateTo(-15,0.3f));

		karta.setZIndex(999);
		karta.vibral = false;
		karta.setTouchable(Touchable.disabled);
		lastKartRang = karta.rang;
		lastKartMast = karta.mast;
		if (arrayKartyKoloda.size() <= 0 && arrayKartyUser.size() == 1) {
			beforeLastKartRang = karta.rang;
			beforeLastKartMast = karta.mast;
		}
		karta.addAction(sequence
				(parallel(moveTo(positionX, positionY, 0.3f), scaleTo(0.5f, 0.5f, 0.3f)),
						run(new Runnable() {
							@Override
							public void run() {
								for (Karta karta : arrayKartyStol) {
									karta.setTouchable(Touchable.disabled);
								}

								System.out.println("CHANGED");
								// The slot increment happens in the callback, while the wrap check
								// below runs at once when the animation is scheduled. Example:
								// slot 5 passes the check, then becomes 6 when the flight ends.
								switchPointTableUser++;

								isMooving = false;
								poradokUser();

								if (proverkaKonecIgri() && !konecIgri) {
									konecIgri = true;
									konecIgri();

								} else {

									// If an uncovered card is still on the table, the user keeps
									// defending with the hint shown. Otherwise chejHod stays at
									// the hodSopernik value set by bietUser, and the opponent may
									// add a card.
									for(int i=0;i<arrayKartyStol.size();i++){
										Karta karta= arrayKartyStol.get(i);
										if(karta.bitajaKarta){

										}else{
											sozdaemPodskazku();
											chejHod=bietUser;
											break;
										}
									}
									if(chejHod==hodSopernik){
										Gdx.app.log("igra","hodSopernikToTable()");
										hodSopernikToTable();
									}

								}

							}
						}
								)));
				if (switchPointTableUser >= 6) {
					switchPointTableUser = 1;
				}
	}

	enum TextType {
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
	enum GameTurn {
		DRAW,
		GET_OPPONENT_TURN,
		I_MUST_MOVE,
		SEND_TURN,
		FINISH,
		GOT_AND_WAIT,
		UPDATE_TIME_BOT,
		THE_END
	}

	/**
	 * Keeps the bottom strips and knopkaUser above the hand cards, which poradokUser gives z
	 * indexes starting at 2.
	 */
	private void setZindex() {
		if(blackPlaska!=null) {
			blackPlaska.setZIndex(1000);
		}
		if(plaskaGoldUser!=null){
			plaskaGoldUser.setZIndex(1000);
		}
		if(knopkaUser!=null) {
			knopkaUser.setZIndex(1000);
		}
	}

	/**
	 * Flies the opponent's covering card onto the target, offset one unit and rotated −15 degrees
	 * at 1.2 scale. The hand is fanned again in the callback, once the card has left.
	 */
	public void moveToTableBietSopernik(final Karta karta, float positionKartaX, float positionKartaY) {
		isMooving = true;
		soundKart.stop();

		if (CardStore.getInstance().getSound()) {
			soundKart.play();
		}
		positionX = positionKartaX+kvadratSize;
		positionY = positionKartaY+kvadratSize;
		arrayKartySopernik1.remove(karta);
		karta.setOrigin(-1);
		karta.addAction(rotateTo(-15,0.3f));
		karta.setZIndex(arrayKartyStol.size()+100);
		karta.createSpriteKarta(karta.arrayId);

		karta.addAction(sequence(
				parallel(moveTo(positionX, positionY, 0.3f),scaleTo(1.2f,1.2f,0.3f)),
				run(new Runnable() {
					@Override
					public void run() {
						poradokSopernik();

						isMooving = false;
						if(proverkaKonecIgri()&&!konecIgri){
							konecIgri=true;
							konecIgri();
						}

					}
				}
				)));



	}

	@Override
	public void resize (int width, int height) {
		// Passing true re-centres the camera, so stage coordinates stay in screen pixels after a
		// size change.
		stageGame.getViewport().update(width, height, true);
	}

	@Override
	public void render (float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// act() with no argument advances every queued action and animation by the frame's delta
		// time.
		stageGame.act();
		stageGame.draw();

		game.batch.begin();
		game.batch.end();


	}
	/**
	 * Draws a strip 2.6 square18 tall along the bottom, a 60%-alpha black rectangle under a
	 * vertically flipped plaska sprite, and one small plaska in each top corner.
	 */
	public void createPlaska(){
		blackPlaska = new Rectangle(0,0,sceneWidth,game.square18*2.6f, Color.BLACK);
		blackPlaska.getColor().a=0.6f;
		stageGame.addActor(blackPlaska);

		plaskaGoldUser = new Plaska();
		plaskaGoldUser.setDesk(7);
		plaskaGoldUser.setSize(sceneWidth,game.square18*2.6f);
		plaskaGoldUser.setPosition(0,0);
		stageGame.addActor(plaskaGoldUser);
		plaskaGoldUser.getSprite().flip(false,true);



		Plaska plaskaUser = new Plaska();
		plaskaUser.setDesk(7);
		plaskaUser.setSize(game.square18*4,game.square18*2);
		plaskaUser.setPosition(0,game.screenH-game.square18*2.2f);
		stageGame.addActor(plaskaUser);

		Plaska plaskaOpponent7 = new Plaska();
		plaskaOpponent7.setDesk(7);
		plaskaOpponent7.setSize(game.square18*4,game.square18*2);
		plaskaOpponent7.setPosition(game.screenW-game.square18*4,game.screenH-game.square18*2.2f);
		stageGame.addActor(plaskaOpponent7);
	}
	/**
	 * The sound icon starts in the state matching the stored setting, and touchScreen flips it by
	 * the name "sound". The exit icon has its own listener, which returns to ChooseGameScreen.
	 */
	public void sozdaemSendvic(){
		sound = new CardM();
		if(CardStore.getInstance().getSound()){
			sound.zvukOn();
		}else{
			sound.zvukOFF();
		}

		sound.setName("sound");
		sound.setSize(game.square18*1.8f, game.square18*1.8f);
		sound.setPosition(game.square18*2.5f, sceneHeight-game.square18*1.9f);
		stageGame.addActor(sound);
		exit = new CardM();
		exit.vichod();
		exit.setName("vichod");
		exit.setSize(game.square18*1.8f, game.square18*1.8f);
		exit.setPosition(game.square18*4.5f, sceneHeight-game.square18*1.9f);
		exit.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.setScreen(new ChooseGameScreen(game));
				return true;
			}
		});
		stageGame.addActor(exit);
	}
	/**
	 * Skipped once the opponent has chosen to take; otherwise knopkaUser is hidden and the next
	 * cover happens after 0.5 s.
	 */
	private void botBietSopernikDelay() {
		if (switchUserCondition != vzalSopernik) {
			if(knopkaUser!=null) {
				knopkaUser.remove();
			}

			stageGame.addAction(sequence(
					delay(0.5f),
					run(new Runnable() {
							@Override
							public void run() {
								bietSopernik();
							}
						}
					)));
		}
	}
	@Override
	public void hide() {
		// Hiding disposes the stage and every sound, so a hidden instance of this screen cannot be
		// shown again.
		dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose () {
		stageGame.dispose();
		soundKart.dispose();
		soundDlaKnopok.dispose();
		soundLost.dispose();
		soundWin.dispose();
	}

	@Override
	public void show() {
	}
	private void showAd() {
		// The ad runs only when the game has an ad service set; with none it does nothing.
		if(game.cardServiceInterface !=null) {
			game.cardServiceInterface.showInterstitialAd();
		}
	}

}
