/*
 * Runs one game of a 36-card attack-and-defence card game on a libGDX Stage, with the user playing
 * against a single bot hand. startGame builds and shuffles the deck, picks the trump suit, and
 * schedules an animated deal after which the holder of the lowest trump leads. Touches reach the
 * rules through the card drag listener and one stage listener that dispatches on actor names.
 * These call the turn methods (hodUserToTable, perevoditUser, bietUser, bietSopernik,
 * hodSopernikToTable), which move Karta objects between the deck, hand, table and discard lists
 * and start animations whose completion Runnables continue play. Two integer fields coordinate the
 * turns: chejHod says whose move it is, and switchUserCondition says what the single action button
 * will do when pressed.
 */
package ru.solnodex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL30;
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

public class PerevodnojOLD implements Screen{
	
	/**
	 * Shared game object supplying screen metrics (screenW, screenH, square18, squareS), label
	 * styles, the shuffle routine, screen switching and the ad service.
	 */
	final MyGame game;
	private Stage stageGame;
	
	boolean portrain;
	
	CardM sendvic;
	CardM sound;
	CardM exit;
	
	boolean soundOn;
	
	Karta spriteKarta;
	Karta rubaska;
	Karta rubaskaToMoveFirst;
	Karta kartaVibral;
	Karta kartaHodToTableUser;
	Karta kartaHodToTableSopernik;
	Karta karta_podskazka;
	Common kubok;
	Common flash;
	Common win_lose;
	
	Label labelPodskazkaText;
	Label labelKolodaCountText;
	
	Sound soundKart;
	Sound soundDlaKnopok;
	Sound soundLost;
	Sound soundWin;
	
	/**
	 * Deck. Draws always take the last element, so index 0 is the face-up trump card laid under
	 * the deck in razdaca and is drawn last.
	 */
	ArrayList<Karta> arrayKartyKoloda = new ArrayList<>();
	ArrayList<Karta> arrayKartyUser = new ArrayList<>();
	/**
	 * The bot's hand. It is the only opponent list that the game logic reads and writes.
	 */
	ArrayList<Karta> arrayKartySopernik1 = new ArrayList<>();
	ArrayList<Karta> arrayKartySopernik2 = new ArrayList<>();
	ArrayList<Karta> arrayKartySopernik3 = new ArrayList<>(); 
	
	ArrayList<ArrayList<Karta>> arraySoperniky = new ArrayList<>();
	
	/**
	 * Cards currently in play for this bout. Attack and defence cards are interleaved in the order
	 * they were played, and bitajaKarta marks those already beaten or used to beat.
	 */
	ArrayList<Karta> arrayKartyStol = new ArrayList<>();
	/**
	 * Discard pile. bito fills it, and setBitoRubaska turns its cards face down.
	 */
	ArrayList<Karta> arrayKartyBito = new ArrayList<>();
	
	/**
	 * The single context button at the bottom right. Its face is switched with knopkaPas,
	 * knopkaBito or knopkaBeru, and its effect when pressed is chosen by switchUserCondition.
	 */
	KnopkaUser knopkaUser;
	/**
	 * Shown together with knopkaOtbitUser only when the user tries to transfer with a trump, so
	 * the user can choose between transferring and beating.
	 */
	KnopkaUser knopkaPerevestiUser;
	KnopkaUser knopkaOtbitUser;
	
	KnopkaUser okNacalo;
	KnopkaUser okKonec;
	
	Suit suit;
	
	Actor actor;
	
	/**
	 * Suit number (1..4) of the trump. It is taken from the deck's index-0 card after shuffling.
	 */
	int kozir;
	
	float coofDlaDelenia;
	float touchDownKartY;
	float poitToStart;
	float moveN;
	//positionKartyNaStole
	float positionX;
	float positionY;
	
	int zIndex;
	
	boolean isEnter;
	boolean isMooving;
	boolean konecIgri;
	String konecIgriText;
	boolean uzeKonec;

	
	/**
	 * Values for switchUserCondition. vzalSopernik means the bot is taking the table, bitoUser
	 * means the bot has beaten everything, and vzalUser means the user will take if the button is
	 * pressed.
	 */
	int vzalSopernik = 1;
	int bitoUser = 2;
	int vzalUser = 3;
	
	int switchUserCondition;
	/**
	 * Whose move it is, compared against hodUser, hodSopernik, bietUser and bietSopernik (1..4,
	 * set in createPeremen). 0 before the deal blocks all card handling in the listeners.
	 */
	int chejHod;
	int hodUser;
	int hodSopernik;
	int bietUser;
	int bietSopernik;
	
	/**
	 * Next table slot (1..6) for the user's and the bot's cards. The switch statements in
	 * moveToTableHodUser and moveToTableHodSopernik map these to coordinates.
	 */
	int switchPointTableUser;
	int switchPointTableSopernik;
	
	int idKartInUserArray;
	
	String zadanieText;
	
	/**
	 * Cards each side has put down in the current bout. A value of 0 means that side has not led
	 * yet, and the values also cap the bout at 6 and allow a transfer only right after a single
	 * lead.
	 */
	int skolkoKartPoselUser;
	int skolkoKartPoselSopernik;
	
	boolean vibralKartuUser;
	boolean estRangNaStole;
	boolean sendvicOpen;
	boolean perevelSopernik;
	boolean perevelUser;
	/**
	 * Number of cards placed by transfers in this bout. Each transfer adds 2, and hodUserToTable
	 * uses the count to skip table slots already taken.
	 */
	int skolkoKartNaStolePoslePerevoda;
	
	/**
	 * Transfer flags and slot bookkeeping. perevoditUser and perevoditSopernik reset these flags
	 * at their start.
	 */
	int perevelSopernikSwitch;
	int perevelUserSwitch;
	
	Plaska plaska;
	Plaska plaskaGoldUser;
	
	String nameOfactor;
	
	boolean draw;
	
	/**
	 * Static so the Runnables can read them. moveKartySkolody recomputes both before every refill,
	 * and the callers use delayHodSopernik to start the bot's lead only after the refill animation
	 * ends.
	 */
	static float delayHodSopernik;
	static float delaySecond;
	
    /**
     * Origin of the table layout in screen pixels. Every slot position is an offset from this
     * point in kvadratSize units.
     */
    float pointZeroY;
    float pointZeroX;
    

    float moveYFirst;
    float moveYSecond;
    int skolkoKartMoveFirst;
    int skolkoKartMoveSecond;
    /**
     * Layout grid unit, 1/64 of the screen width in portrait or of the height in landscape. Card
     * sizes and offsets are multiples of it.
     */
    float kvadratSize;
    int rotateKart;
    
    float sceneWidth;
    float sceneHeight;
    
    float startDragKartaX;
    float startDragKartaY;
    
    int beforeLastKartRang;
    int beforeLastKartMast;
    
    int colorFon;
    
    /**
     * Span across which the user's hand is fanned. It equals the side used for kvadratSize.
     */
    float raskladkaWidth;
    
    boolean sortMast;
    
    Rectangle blackPlaska;
    Rectangle blackKvadrat;

    boolean alreadyDragging;
    boolean alreadyVibral;
    
    int lastIndexArrayUser;
	
	GameTurn gameTurn;
    
	/**
	 * Coin and diamond counters. Both start at 0, and no method shown here changes them.
	 */
	int coins = 0;
	int diamonds = 0;
	
	 /**
	  * Card-back selection passed to rubaskaSopernik when the bot hand is drawn.
	  */
	 int rubaskaId = 1;
     int lastKartRang;
     int lastKartMast;
     
     /**
      * True until the first bout ends. bito, vzalSopernik and vzalUser clear it, and while it is
      * set neither side may transfer.
      */
     boolean firstCon;
	 boolean showTextKonecIgri;
	 
	 boolean showTextKapusta;
	 boolean otbilSopernik;
	 /**
	  * Lowest trump rank dealt to either hand. It decides who leads first, and the initial 100
	  * means no trump was seen.
	  */
	 int minRangKozir;
	 
	 int timeCount = 30;
	 long time;
	 
	/**
	 * Phase labels. In the code shown only theEnd assigns one, setting THE_END.
	 */
	enum GameTurn {
		DRAW,
		GET_OPPONENT_TURN,
		I_MUST_MOVE,
		SEND_TURN,
		FINISH,
		GOT_AND_WAIT,
		UPDATE_TIME_BOT,
		THE_END,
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
	
	 /**
	  * Result of proverkaKtoVijgral: DRAW when both hands are empty, PLAYER when the user's hand
	  * is empty, OPPONENT when the bot's hand is empty.
	  */
	 enum Win { DRAW, PLAYER, OPPONENT }


	/**
	 * The stage must exist and own input before createPeremen runs, because startGame adds every
	 * actor and listener to stageGame.
	 */
	public PerevodnojOLD(final MyGame game) {
		this.game = game;
		stageGame = new Stage(new ScreenViewport());
    	Gdx.input.setInputProcessor(stageGame);
    
    	createPeremen();
	}
	
	/**
	 * Resets all per-game state and then starts the game. The turn codes hodUser..bietSopernik are
	 * set here and must stay distinct and non-zero, since chejHod == 0 is the blocked pre-deal
	 * state.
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
	 * Builds the whole scene and schedules the deal. In portrait, kvadratSize = width / 64, so a
	 * 1080-pixel-wide screen gives 16.875, and pointZeroX = 540 - 16.875 * 32 = 0, putting the
	 * table's left edge at the screen edge.
	 */
	public void startGame() {
        soundKart = Gdx.audio.newSound(Gdx.files.internal("card.mp3"));
        soundDlaKnopok = Gdx.audio.newSound(Gdx.files.internal("buttonSound.mp3"));
        
        soundLost = Gdx.audio.newSound(Gdx.files.internal("lostSound.wav"));
        soundWin = Gdx.audio.newSound(Gdx.files.internal("winSound.mp3"));
        
        sceneWidth = Gdx.graphics.getWidth();
        sceneHeight = Gdx.graphics.getHeight();
        

        portrain = true;
        
		if (CardStore.getInstance().getPrefPortrain()) {
            kvadratSize = Gdx.graphics.getWidth() / 64f;//размер одной клетки
            raskladkaWidth = Gdx.graphics.getWidth();
        } else {
        	kvadratSize = Gdx.graphics.getHeight() / 64f;//размер одной клетки
        	raskladkaWidth = Gdx.graphics.getHeight();
        } 

        pointZeroX = sceneWidth / 2 - kvadratSize * 32;
        pointZeroY = sceneHeight / 2 + kvadratSize * 7;
    
		Common sceneBack = new Common();
		sceneBack.setTexture(19);
		sceneBack.setSize(game.screenW, game.screenW * 3);
		sceneBack.setPosition(0, game.screenH / 2 - game.screenW * 1.5f);

		stageGame.addActor(sceneBack);

		
		//создание карт
        for (int i = 0; i < 36; i++) {
        	
        	int mast;
        	int rang;

    		// Integer division splits the 36 indexes into four suits of nine ranks. For example, i
    		// = 20 gives mast 20 / 9 + 1 = 3 and rang 20 % 9 + 1 = 3.
    		mast = i / 9 + 1;
    		rang = i % 9 + 1;//от 1 до 9
    		
    		spriteKarta = new Karta(mast, rang);
    		
    		spriteKarta.setName("karta" + i);
    		
    		spriteKarta.name = spriteKarta.getName();
            spriteKarta.createSpriteKarta(i);

            // Each card gets the drag-to-play listener now, even though only cards that are later
            // touchable in the user's hand can receive its events.
            viborKartyUserDrag(spriteKarta);

            // Cards start untouchable. beretKartySkolodyUser enables them only when they enter the
            // user's hand.
            spriteKarta.setTouchable(Touchable.disabled);
            
            arrayKartyKoloda.add(spriteKarta);
            
            spriteKarta.mast = mast;//записываем значения в класс, для сравнения
            spriteKarta.rang = rang;
            // arrayId is the face index later passed to createSpriteKarta, so the bot's cards can
            // be turned face up when they hit the table.
            spriteKarta.arrayId = i;
        }
        game.shuffle(arrayKartyKoloda);//перемешиваем колоду

        chejHod = 0;

        // The trump suit comes from the card at index 0 after shuffling. That same card is shown
        // face up under the deck and is drawn last.
        Karta card_sprite = arrayKartyKoloda.get(0);
        //отмечаем козыри по масти первой карты колоды
        for (int i = 0; i < arrayKartyKoloda.size(); i++) {
        	Karta card_sprite2 = arrayKartyKoloda.get(i);
        	kozir = card_sprite.mast;
        	
        	if (card_sprite2.mast == kozir) {
        		card_sprite2.kozir = true;
        	}
        }
        
        
        // Highlight overlay for the card the user must beat. It is parked at (-screenH, -screenH)
        // off screen whenever no hint is wanted.
        karta_podskazka = new Karta(0, 0);
        karta_podskazka.karta_podskazka();
        karta_podskazka.setName("karta_podskazka");
        karta_podskazka.setPosition(-game.screenH, -game.screenH);
        
        // Registers the single stage-wide listener that handles all named buttons.
        touchScreen();
        
        // razdaca only schedules the deal 1.6 s later, so the two layout calls that follow see
        // empty hands and return at once. sozdaemKnopkuUser still has to run here, because the
        // deal Runnable may call hodSopernikToTable, which uses knopkaUser.
        razdaca();
        poradokUser();
        poradokSopernik();
        sozdaemKnopkuUser();
        createPlaska();
        
        sendvic = new CardM();
		sendvic.menu();
		sendvic.setName("sendvic");
		sendvic.setSize(game.square18 * 1.8f, game.square18 * 1.8f);
		sendvic.setPosition(game.square18 * 0.5f, game.screenH - game.square18 * 1.9f);
		stageGame.addActor(sendvic);
		
		// Toggles the small menu. Opening creates the sound and exit icons, and closing removes
		// them again.
		sendvic.addListener(new InputListener() {
			   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				   if (!sendvicOpen) {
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
		
		// Hint label on the right, at mid height, for messages such as "your move", "take" and
		// "transferred".
		labelPodskazkaText = new Label("", game.labelS1);
		labelPodskazkaText.setSize(game.square18, game.square18);
		labelPodskazkaText.setPosition(sceneWidth - game.square18 * 2, game.square18 * 11f);
		labelPodskazkaText.setAlignment(Align.right);
		labelPodskazkaText.setTouchable(Touchable.disabled);
		stageGame.addActor(labelPodskazkaText); 
		
		// Deck-count label next to the deck. The beretKarty methods update it after every draw.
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
	
	/**
	 * The uzeKonec guard lets the end sequence run only once, even though many animation callbacks
	 * call this method. The boolean field of the same name is a separate flag that callers set.
	 */
	private void konecIgri() {
		if (!uzeKonec) {
			setPodskazkaText("");
			uzeKonec = true;
			if (knopkaUser != null) {
				knopkaUser.remove();//удалаяем все активные кнопки
			}
			
			for (Karta card_sprite : arrayKartyUser) {
				card_sprite.setTouchable(Touchable.disabled);
			}
			
			// The short 0.1 s delay lets the current action callback finish before the result
			// overlay and buttons are added.
			stageGame.addAction(Actions.sequence(Actions.delay(0.1F), Actions.run(new Runnable() {    
		           @Override
		           public void run() {
		        	   theEnd();
		           }
			})));
		}
	}
	
	/**
	 * Half-transparent full-screen black layer that dims the table behind the result panel.
	 */
	private void createBlackKvadrat() {//фон плашки
		blackKvadrat = new Rectangle(0, 0, sceneWidth, sceneHeight, Color.BLACK);
		blackKvadrat.getColor().a = 0.5f;
		stageGame.addActor(blackKvadrat);
	}
	
	/**
	 * Shows the result panel and updates the stored statistics. A user win increments the win
	 * count and sets the bet to 0, a loss increments the loss count, and a draw changes neither.
	 */
	private void theEnd() {
		createBlackKvadrat();
		gameTurn = GameTurn.THE_END;
		
        win_lose = new Common();
        win_lose.setZIndex(1000);
        win_lose.setSize(game.squareS * 9F, game.squareS * 7.5F);
        win_lose.setPosition(sceneWidth / 2 - game.squareS * 4.5F, sceneHeight / 2 - game.squareS * 2.5f);
        stageGame.addActor(win_lose);
        win_lose.setOrigin(Align.center);
        TextType textType = TextType.PLAYER_WIN;
        
		// A user win means the user's hand emptied while the bot still had cards. Both hands empty
		// falls through to the draw texture.
		if (proverkaKtoVijgral() == Win.PLAYER) {
             textType = TextType.PLAYER_WIN;
             
             win_lose.setTexture(12);
             
             if (CardStore.getInstance().getSound()) soundWin.play();
             
             flash = new Common();
             flash.setTexture(5);
             flash.setSize(game.square18 * 8, game.square18 * 8);
             flash.setPosition(sceneWidth / 2 - game.square18 * 4, win_lose.getY() + win_lose.getHeight() - game.square18 * 2.5f);
             flash.setName("flash");
             flash.setOrigin(Align.center);
             stageGame.addActor(flash);
             
             CardStore.getInstance().setBet(0);
             CardStore.getInstance().setWin(CardStore.getInstance().getWin() + 1);
					
		} else if (proverkaKtoVijgral() == Win.OPPONENT) {

             CardStore.getInstance().setLost(CardStore.getInstance().getLost() + 1);
             
             textType = TextType.PLAYER_LOST;
             win_lose.setTexture(13);
             
             if (CardStore.getInstance().getSound()) soundLost.play();

		} else {
			 
             win_lose.setTexture(14);
             if (CardStore.getInstance().getSound()) soundWin.play();
	     	}
        
        // The interstitial ad is requested one second after the result appears.
        stageGame.addAction(Actions.sequence(Actions.delay(1.0F), Actions.run(new Runnable() {
            @Override
            public void run() {
            	showAd();
            }
        })));

        // Returning to the game-choice screen builds a new ChooseGameScreen, and hide() on this
        // screen then disposes it.
        Button backToChoose = new Button();
        backToChoose.setButton(15);
        backToChoose.setSize(game.squareS * 3, game.squareS * 3);
        backToChoose.setPosition(game.screenW / 2 - game.squareS * 1.5f, game.screenH / 2 - game.squareS * 5);
       
        backToChoose.addListener(new InputListener() {
      	   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      		   game.setScreen(new ChooseGameScreen(game));
				 return true;
      	   }
       });
      
        stageGame.addActor(backToChoose);
	}
	
	
	/**
	 * Creates the three user buttons without adding them to the stage. They are added when needed
	 * and removed with remove(), and touchScreen identifies them by these exact names.
	 */
	public void sozdaemKnopkuUser() {

		knopkaPerevestiUser = new KnopkaUser();
		knopkaPerevestiUser.setName("knopkaPerevestiUser");
		knopkaPerevestiUser.setSize(kvadratSize * 24, kvadratSize * 8); 
		knopkaPerevestiUser.setPosition(sceneWidth / 2 + kvadratSize * 2, sceneHeight / 2);
		knopkaPerevestiUser.knopka_perevesti();
		
		knopkaOtbitUser = new KnopkaUser();
		knopkaOtbitUser.setName("knopkaOtbitUser");
		knopkaOtbitUser.setSize(kvadratSize * 24, kvadratSize * 8); 
		knopkaOtbitUser.setPosition(sceneWidth / 2 - kvadratSize * 26, sceneHeight / 2);
		knopkaOtbitUser.knopka_otbit();
		
		knopkaUser = new KnopkaUser();
		knopkaUser.setName("knopkaUser");
		knopkaUser.setSize(kvadratSize * 24, kvadratSize * 8);
		knopkaUser.setPosition(sceneWidth - kvadratSize * 25, kvadratSize * 0.5f);
		
	}
	
	public void poradokSopernik() {
		
		// Fans the bot hand face down along the top edge. With n cards, card i is shifted by width
		// / n * i and rotated starting at -n in steps of 2; for six cards the angles are -6, -4,
		// -2, 0, 2, 4.
		if (arrayKartySopernik1.size() > 0) {
			rotateKart = -arrayKartySopernik1.size();
			
			for (int i = 0; i < arrayKartySopernik1.size(); i++) {
				Karta card_sprite = arrayKartySopernik1.get(i);
			
				card_sprite.rubaskaSopernik(rubaskaId +35);
				card_sprite.setSize(kvadratSize * 10, kvadratSize * 14);
				
				
				float xLeftKart = (card_sprite.getWidth() / arrayKartySopernik1.size()) * i;
				
				card_sprite.setPosition(sceneWidth / 2 - card_sprite.getWidth()  + xLeftKart, sceneHeight - kvadratSize * 4);
				card_sprite.setOrigin(Align.center);
				stageGame.addActor(card_sprite);
				
				// Cards returning from the table after the bot takes still carry bitajaKarta, so
				// the flag is cleared for every card in the hand.
				card_sprite.bitajaKarta = false;
				
				card_sprite.setZIndex(i + 2);
				
				card_sprite.addAction(Actions.parallel(Actions.rotateTo(rotateKart), Actions.scaleTo(1f, 1f)));
				
				rotateKart = rotateKart + 2;
			}
		}
	}
	
	/**
	 * The game ends only when the deck and the table are both empty and at least one hand is
	 * empty. A side with no cards while the deck still has some is not an end.
	 */
	public boolean proverkaKonecIgri() {//проверка конца игры: колода и стол пусты, у одного из игроков нет карт
		boolean con = false;
		
		if (arrayKartyKoloda.size() == 0 && arrayKartySopernik1.size() == 0 && arrayKartyStol.size() == 0) {
			con = true;
		} else if (arrayKartyKoloda.size() == 0 && arrayKartyUser.size() == 0 && arrayKartyStol.size() == 0) {
			con = true;
		}
		
		return con;
	}
	
	public Win proverkaKtoVijgral() {
		Win con = Win.DRAW;
		
		if (arrayKartyUser.size() == 0 && arrayKartySopernik1.size() == 0) {
			con = Win.DRAW;
		} else if (arrayKartyUser.size() == 0) {
			con = Win.PLAYER;
		} else if (arrayKartySopernik1.size() == 0) {
			con = Win.OPPONENT;
		}
		
		return con;
	}
	
	
	/**
	 * Sorts and fans the user's hand at the bottom and makes every card touchable again. Callers
	 * use it after any hand change and to snap a rejected or dropped card back into place.
	 */
	public void poradokUser() {
		if (arrayKartyUser.size() > 0) {
			rotateKart = arrayKartyUser.size();
			
			Collections.sort(arrayKartyUser);//сортировка по возрастанию
			
			// When sortMast is set, each card's sortMast flag changes its comparison mode for a
			// second sort, and the flags are cleared afterwards so later sorts use the default
			// order.
			if (sortMast) {
				for (int i = 0; i < arrayKartyUser.size(); i++) {
					Karta card_sprite = arrayKartyUser.get(i);
					card_sprite.sortMast = true;
				}
				Collections.sort(arrayKartyUser);//см класс Karta
				
				for (int i = 0; i < arrayKartyUser.size(); i++) {
					Karta card_sprite = arrayKartyUser.get(i);
					card_sprite.sortMast = false;
				}
			}

			
	        for(int i = 0; i < arrayKartyUser.size(); i++) {
	        	Karta card_sprite = arrayKartyUser.get(i);
	
	        	// Card spacing is (raskladkaWidth - 23 units) / n. For example, 1080 px and 6
	        	// cards give (1080 - 388.125) / 6 ≈ 115.3 px per card.
	        	float xLeftKart = (raskladkaWidth - kvadratSize * 23) / arrayKartyUser.size() * i;

	        	card_sprite.setPosition(sceneWidth / 2 - raskladkaWidth / 2 + xLeftKart + kvadratSize * 3, 0 - kvadratSize * 3);
	
	        	card_sprite.setSize(kvadratSize * 24, kvadratSize * 32.5F);

	        	card_sprite.setOrigin(Align.center);
	        	card_sprite.setZIndex(i + 2);
	        	card_sprite.addAction(Actions.rotateTo(rotateKart));
	        	
	        	rotateKart = rotateKart - 2;
	        }
	        
	        // bitajaKarta is cleared here because cards taken back from the table still have it
	        // set from the bout.
	        for (Karta card_sprite : arrayKartyUser) {
	        	card_sprite.setTouchable(Touchable.enabled);
	        	card_sprite.bitajaKarta = false;
			}
	        
	        // Re-raises the bottom strips and the action button above the freshly z-ordered hand
	        // cards.
	        setZindex();
		}
		
	}
	
	public void touchScreen() {
		stageGame.addListener(new InputListener() {
            @Override 
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            	
       		 	// Finds the topmost actor under the touch and dispatches by its name. This is how
       		 	// the transfer and beat choice buttons, the action button and the sound icon get
       		 	// their behaviour.
       		 	actor = stageGame.hit(x, y, false);
       		 	
       		 	if (actor != null) {//выбрали кнопку
       		 		nameOfactor = actor.getName();
       		 		if (nameOfactor != null) {
       		 			// The user confirmed a trump transfer. This repeats the non-trump branch
       		 			// of perevoditUser: the card goes to the table, the bot becomes the
       		 			// defender, and the transfer counter grows by 2 for the two cards now in
       		 			// play.
       		 			if (nameOfactor.equals("knopkaPerevestiUser")) {
       		 				for (Karta card_sprite : arrayKartyUser) {
       		 					card_sprite.setTouchable(Touchable.enabled);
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
       		 			
       		 			// The user chose to beat with the trump instead of transferring, so the
       		 			// card is checked as a defence.
       		 			if (nameOfactor.equals("knopkaOtbitUser")) {
       		 				for (Karta card_sprite : arrayKartyUser) {
       		 					card_sprite.setTouchable(Touchable.enabled);
       		 				}
       		 				Gdx.app.log("igra", "perevoditUser() knopkaOtbitUser PEREVEL");
       		 				knopkaPerevestiUser.remove();
       		 				knopkaOtbitUser.remove();
       		 				
       		 				bietUser();
       		 			}
       		 			
       		 			// Presses are ignored while isMooving is set, so the action cannot fire
       		 			// mid-animation and change state under a running card move.
       		 			if (nameOfactor.equals("knopkaUser") && !isMooving) {
       		 				if (CardStore.getInstance().getSound()) soundDlaKnopok.play();
       		 				
       		 				// The bot is taking. The user pressed pass, the bot collects the
       		 				// table, the user refills first (komuFirst 1) and then leads the next
       		 				// bout.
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
       		 				
       		 				// The bot beat every card. The table is discarded, the user as
       		 				// attacker refills first, and the bot's lead is scheduled after
       		 				// delayHodSopernik, which is valid only because moveKartySkolody has
       		 				// just computed it.
       		 				if (switchUserCondition == bitoUser) {
     		 					bito();
     		 					
     		 					if (proverkaKonecIgri()) {
     		 						konecIgri();
	 		 					} else {
		     		 					moveKartySkolody(1, arrayKartyUser, arrayKartySopernik1);
		     		 					
		     		 					chejHod = hodSopernik;	     		 					
		     		 					stageGame.addAction(Actions.sequence(Actions.delay(delayHodSopernik), Actions.run(new Runnable() {    
				     		 	           @Override
				     		 	           public void run() {
				     		 	        	  hodSopernikToTable();
				     		 	           }
		     		 					})));
	 		 					}
     		 				}
       		 				
       		 				// The user takes the table. The bot as attacker refills first
       		 				// (komuFirst 2), and the bot leads again after the refill animation.
       		 				if (switchUserCondition == vzalUser) {
	     		 					if (proverkaKonecIgri()) {
	     		 						konecIgri();
		 		 					} else {
		     		 					vzalUser();
		 		 						moveKartySkolody(2, arrayKartySopernik1, arrayKartyUser);
		 		 						
		     		 					chejHod = hodSopernik;
		     		 					stageGame.addAction(Actions.sequence(Actions.delay(delayHodSopernik), Actions.run(new Runnable() {    
				     		 	           @Override
				     		 	           public void run() {
				     		 	        	  hodSopernikToTable();
				     		 	           }
		     		 					})));
		 		 					}
	     		 				}
       		 			}
       		 			
       		 		 // Sound toggle from the menu icon. It flips the stored preference and the
       		 		 // icon face together.
       		 		 if (nameOfactor.equals("sound")) {
       		 			if (CardStore.getInstance().getSound()) {
       		 				sound.zvukOFF();
       		 				CardStore.getInstance().setSound(false);
       		 			}
       		 			else {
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
	 * Drag listener variant that lifts the card under the finger on enter. Play is decided on
	 * dragStop by whether the card was raised above one sixth of the screen height.
	 */
	public void viborKartyUserT(final Karta card_sprite) {
		
		card_sprite.addListener(new DragListener() { 
			
			@Override
		      public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
				if (chejHod == bietUser || chejHod == hodUser) {
    				actor = card_sprite.hit(x, y, false);
    				
    				startDragKartaX = x;
					startDragKartaY = y;
    				
    				lastIndexArrayUser = arrayKartyUser.size() - 1;
    				
    				for(int i = 0; i < arrayKartyUser.size(); i++) {//выделяем одну карту
						Karta card_sprite = arrayKartyUser.get(i);
							
						if (card_sprite.equals(actor)) {
							if (!card_sprite.vibral) {
								idKartInUserArray = i;
								
								kartaVibral = card_sprite;
								kartaVibral.vibral = true;
								kartaVibral.setZIndex(1000);
								
								// The last card in the fan moves 3 units right and the others 6
								// units left, in each case 10 units up, so the chosen card stays
								// in view.
								if (i == lastIndexArrayUser) {
									kartaVibral.addAction(Actions.moveBy(kvadratSize * 3, kvadratSize * 10, 0.1f));
								} else {
									kartaVibral.addAction(Actions.moveBy(-kvadratSize * 6, kvadratSize * 10, 0.1f));
								}
							}
						}
					}
					
					// Pushes the other cards aside. Those before the chosen index move left by (k
					// + 5) units and those after move right by (10 - k) units; for example k = 2
					// moves 7 units left.
					for (int k = 0; k < arrayKartyUser.size(); k++) {//отодвигаем остальные карты
						Karta card_sprite2 = arrayKartyUser.get(k);
								
						if (!card_sprite2.equals(kartaVibral)) {
							if (k < idKartInUserArray) {
								card_sprite2.addAction(Actions.moveBy(-kvadratSize * (k+5), -kvadratSize, 0.1f));
							} else {
								card_sprite2.addAction(Actions.moveBy(kvadratSize * (10-k), -kvadratSize, 0.1f));
							}
						}
					}
				}
			}
			
			@Override
		      public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
				for(int i = 0; i < arrayKartyUser.size(); i++) {
					Karta card_sprite = arrayKartyUser.get(i);
					
					// Cards still low in the hand lose their running moves and are laid out again.
					// A card already dragged above the threshold keeps its position.
					if (!(card_sprite.getY() > sceneHeight / 6)) card_sprite.clearActions();
					
					card_sprite.vibral = false;
				}
				
				if (kartaVibral != null && !(kartaVibral.getY() > sceneHeight / 6)) {
					poradokUser();
				}
			}
			
			@Override
			public void dragStop(InputEvent event, float x, float y, int pointer) {				
				if (kartaVibral != null) {
					if (kartaVibral.getY() > sceneHeight / 6) {
						for(int i = 0; i < arrayKartyUser.size(); i++) {
							Karta card_sprite = arrayKartyUser.get(i);
								card_sprite.vibral = false;
						}
						
						for(int i = 0; i < arrayKartyUser.size(); i++) {
							Karta card_sprite = arrayKartyUser.get(i);
							if (card_sprite.equals(kartaVibral)) kartaHodToTableUser = card_sprite;
						}
						
						// A card may be played while defending, or while attacking if the bot
						// still holds cards. Any other drop returns it to the hand.
						if ((chejHod == bietUser || (chejHod == hodUser && arrayKartySopernik1.size() > 0))) {
							if (chejHod == bietUser) perevoditUser();
							if (chejHod == hodUser && !konecIgri) hodUserToTable();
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
					// The offsets match the lift applied in enter, so the card follows the finger
					// from its raised position.
					if (kartaVibral.vibral) kartaVibral.moveBy(x - startDragKartaX - kvadratSize * 6, y - startDragKartaY + kvadratSize * 10);
				}
				
			}
			 
		});
	}
	
	/**
	 * Tap variant: a double tap plays the card using the same routing as the drag listeners, and
	 * hover raises the card by one unit.
	 */
	public void viborKartyUser(final Karta card_sprite) {
		
		card_sprite.addListener(new ClickListener() {
			
	    	@Override
			 public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
	    		if (chejHod == bietUser || chejHod == hodUser) {
	            	card_sprite.addAction(Actions.moveBy(0, kvadratSize * 1, 0.1f));
	    		}
			 }
			 
			 @Override
			 public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
				 card_sprite.addAction(Actions.moveBy(0, -kvadratSize * 1, 0.1f));
			 }
			 
	    	 
	        @Override
	        public void clicked(InputEvent event, float x, float y) {
	        	
	        	if (getTapCount() == 2) {
	        		
	    			if ((chejHod == bietUser || (chejHod == hodUser && arrayKartySopernik1.size() > 0))) {
    					kartaHodToTableUser = card_sprite;
    					
    					if (chejHod == bietUser) perevoditUser();
    					
    					if (chejHod == hodUser && !konecIgri) {
	        				hodUserToTable();
    					}
    				}
				}
	        }
	    });
	}
	
	
	/**
	 * The play listener attached to every card in startGame. Dragging a card up out of the hand
	 * strip and releasing it plays it, and releasing it lower returns it to the fan.
	 */
	public void viborKartyUserDrag(final Karta card_sprite) {//выбор карты перетаскиванием

		card_sprite.addListener(new DragListener() { 

		      // Returning true claims the touch so touchDragged and touchUp reach this card. The
		      // grab point is recorded only when the user may act.
		      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		    	  if (chejHod == bietUser || chejHod == hodUser) {
		    		  startDragKartaX = x;
					  startDragKartaY = y;
		    	  }
		         return true;
		      }

		      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		    	  
		    	 // game.square18 is the threshold height. A card released with its bottom edge
		    	 // above it counts as played, provided the end sequence has not started.
		    	 if (card_sprite.getY() > game.square18 && !uzeKonec) {//если не на поле то автоматически возвращаем карту на место
		        	
	      			kartaHodToTableUser = card_sprite;
	                    
	      			// A defence goes through perevoditUser, which first tries a transfer and
	      			// otherwise treats the card as a beat. An attack goes to hodUserToTable.
	      			if ((chejHod == bietUser || (chejHod == hodUser && arrayKartySopernik1.size() > 0))) {
	      					if (chejHod == bietUser) perevoditUser();
	      					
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
		      
		      // x and y are in the card's own coordinates, which move with it, so moving by the
		      // difference from the grab point keeps the same spot of the card under the finger.
		      public void touchDragged(InputEvent event, float x, float y, int pointer) {
			         card_sprite.setZIndex(1000);
			         card_sprite.moveBy(x - startDragKartaX, y - startDragKartaY);
			         
			  }
		   }
	);
	}
	
	/**
	 * Fills the bot hand up to six cards from the end of the deck while cards remain. A hand with
	 * six or more takes nothing.
	 */
	public void beretKartySkolodySopernik() {
		for(int i = arrayKartySopernik1.size(); i < 6; i++) {//раздаем карты
			if (arrayKartyKoloda.size() > 0) {
				
				spriteKarta = arrayKartyKoloda.get(arrayKartyKoloda.size() - 1);
				
				arrayKartySopernik1.add(spriteKarta);
				arrayKartyKoloda.remove(spriteKarta);
				spriteKarta.setSize(kvadratSize * 10, kvadratSize * 14);
				
				stageGame.addActor(spriteKarta);
				spriteKarta.setTouchable(Touchable.disabled);
			}

		}
		
		poradokSopernik();

		
		// With at most one card left, that card is the face-up trump, so the deck back image is
		// removed.
		if (arrayKartyKoloda.size() <= 1) rubaska.remove();
		
		// Once the deck is empty, the trump suit icon replaces the deck and the count label is
		// cleared.
		if (arrayKartyKoloda.size() <= 0) {
			stageGame.addActor(suit);
			setKolodaCountText("");
		} else {
			setKolodaCountText("" + arrayKartyKoloda.size());
		}
		
		if(!konecIgri) {
			if (proverkaKonecIgri()) {
				konecIgri = true;
				konecIgri();
			}
		}
		
	}
	
	/**
	 * Sets up the deck visuals, plays a six-pass dealing animation, and after 1.6 s actually deals
	 * the cards and decides who leads. The suit icon is created here but added to the stage only
	 * when the deck runs out.
	 */
	public void razdaca() {
		minRangKozir = 100;
		
       	float rubashkaY = sceneHeight - kvadratSize * 32;

		suit = new Suit();
		suit.setName("mast");
		suit.setPosition(kvadratSize * 2, sceneHeight - kvadratSize * 32);
		suit.setSize(kvadratSize * 4, kvadratSize * 4);
		suit.mast(kozir);//отрисоввываем масть козыря
		
		
       	rubaska = new Karta(0, 0);
       	rubaska.setName("rubaska");
       	rubaska.setPosition(0 - kvadratSize * 10, rubashkaY);
       	rubaska.setSize(kvadratSize * 12, kvadratSize * 17);
       	rubaska.rubaska();//ставим рубашку


       	
       	stageGame.addActor(rubaska);
		
		rubaska.addAction(Actions.rotateTo(5));

        rubaskaToMoveFirst = new Karta(0, 0);
        rubaskaToMoveFirst.setName("rubaskaToMoveFirst");
        rubaskaToMoveFirst.setZIndex(1000);
        rubaskaToMoveFirst.setPosition(0 - kvadratSize * 14, sceneHeight - kvadratSize * 32);
        rubaskaToMoveFirst.setSize(kvadratSize * 12, kvadratSize * 17);
       	rubaskaToMoveFirst.rubaska();
       	
       	stageGame.addActor(rubaskaToMoveFirst);
       	
        // Purely visual: the spare back flies to the bottom and then to the top six times, with a
        // card sound each round, while the real hands stay empty until the delayed Runnable.
        rubaskaToMoveFirst.addAction(Actions.repeat(6, Actions.sequence(Actions.moveTo(sceneWidth / 2, 0 - kvadratSize * 14, 0.1F), 
        		Actions.moveTo(0 - kvadratSize * 14, sceneHeight - kvadratSize * 32), 
     			Actions.moveTo(sceneWidth / 2, sceneHeight, 0.1F),
				Actions.moveTo(0 - kvadratSize * 14, sceneHeight - kvadratSize * 32),
				Actions.run(new Runnable() {    
	            @Override
	            public void run() {
	            	soundKart.stop();
	 	        	if  (CardStore.getInstance().getSound()) soundKart.play();
	            }
	     	}))));
       	
       	
        stageGame.addAction(Actions.sequence(Actions.delay(1.6F), Actions.run(new Runnable() {//ждем пока раздает карти
            @Override
            public void run() {
				// User first, then bot, each filling to six from the end of the deck, so the
				// index-0 trump card is never dealt here.
				beretKartySkolodyUser();
				beretKartySkolodySopernik();
				
				// The remaining index-0 card is shown face up and turned -70 degrees beside the
				// deck, and the deck back is raised above it at z-index 999.
				spriteKarta = arrayKartyKoloda.get(0);
				spriteKarta.setPosition(0 - kvadratSize * 10, sceneHeight - kvadratSize * 20);
				spriteKarta.setSize(kvadratSize * 12, kvadratSize * 17);
				stageGame.addActor(spriteKarta);
				spriteKarta.setTouchable(Touchable.disabled);
				spriteKarta.addAction(Actions.rotateTo(-70));
				
				rubaska.setZIndex(999);
				
				// minRangKozir ends as the lowest trump rank in either hand. For example, user
				// trumps of rank 3 and 7 and a bot trump of rank 2 give 2, so the bot leads.
				for (int i = 0; i < arrayKartyUser.size(); i++) {
					Karta card_sprite = arrayKartyUser.get(i);
					if (card_sprite.kozir) {
						if (card_sprite.rang < minRangKozir) minRangKozir = card_sprite.rang;
					}
				}
				
				for (int i = 0; i < arrayKartySopernik1.size(); i++) {
					Karta card_sprite = arrayKartySopernik1.get(i);
					if (card_sprite.kozir) {
						if (card_sprite.rang < minRangKozir) minRangKozir = card_sprite.rang;
					}
				}
				
				boolean useruHodit = false;
				
				for (int i = 0; i < arrayKartyUser.size(); i++) {
					Karta card_sprite = arrayKartyUser.get(i);
					if (card_sprite.kozir) {
						if (card_sprite.rang == minRangKozir) {
							useruHodit = true;
							
							chejHod = hodUser;
							setPodskazkaText("Ваш ход");
							break;
						}
					}
				}
				
				// The bot also leads when neither hand holds a trump, because minRangKozir stays
				// 100 and no user card can match it.
				if (!useruHodit) {
					chejHod = hodSopernik;
					hodSopernikToTable();
				}
            }
        })));
        
	}
	
	
	/**
	 * Animates a refill after a bout and schedules the real draws. ownerFirst gets priority from
	 * the deck. The computed counts only drive the animation and the delays, while the beretKarty
	 * methods draw up to six again when the Runnables fire.
	 */
	public void moveKartySkolody(final int komuFirst, ArrayList ownerFirst, ArrayList ownerSecond) {

		moveYFirst = 0;
        moveYSecond = 0;
        skolkoKartMoveFirst = 0;
        skolkoKartMoveSecond = 0;
        delaySecond = 0;
        delayHodSopernik = 0;
        
        // Each side needs 6 minus its hand size, at least 0, and the second side is limited by
        // what the first leaves. For example, a deck of 4 with the first holding 3 and the second
        // 5 gives 3 and 1, while a deck of 2 gives 2 and 0.
        skolkoKartMoveFirst = 6 - ownerFirst.size();
        
        if (ownerFirst.size() >= 6) skolkoKartMoveFirst = 0;
        
        if (arrayKartyKoloda.size() < skolkoKartMoveFirst) skolkoKartMoveFirst = arrayKartyKoloda.size();

        skolkoKartMoveSecond = 6 - ownerSecond.size();
        
        if (ownerSecond.size() >= 6) skolkoKartMoveSecond = 0;
        
        if (arrayKartyKoloda.size() - (skolkoKartMoveFirst) < skolkoKartMoveSecond) skolkoKartMoveSecond = arrayKartyKoloda.size() - (skolkoKartMoveFirst);
        
        // Both animations run on the same actor in parallel. The first starts after 1 s and takes
        // 0.2 s per card, so the second waits 0.3 s beyond that. With 3 and 1 cards, delaySecond =
        // 1.9 and delayHodSopernik = 1.9 + 0.2 + 0.5 = 2.6.
        delaySecond = skolkoKartMoveFirst * 0.2f + 1.3f;
        
        delayHodSopernik = delaySecond + skolkoKartMoveSecond * 0.2f + 0.5f;
        
		// komuFirst 1 means the user refills first. The fly targets are the bottom edge for the
		// user's hand and the top edge for the bot's, swapped for komuFirst 2.
		if (komuFirst == 1) {
			moveYFirst = 0 - kvadratSize * 14;
			moveYSecond = sceneHeight;
		} else {
			moveYFirst = sceneHeight;
			moveYSecond = 0 - kvadratSize * 14;
		}
		
		if (skolkoKartMoveFirst > 0 && !konecIgri) {
			rubaskaToMoveFirst.setZIndex(1000);
			rubaskaToMoveFirst.addAction(Actions.sequence(Actions.delay(1F), 
					Actions.repeat(skolkoKartMoveFirst, Actions.sequence(Actions.moveTo(sceneWidth / 2, moveYFirst, 0.2F), 
						Actions.moveTo(0 - kvadratSize * 14, sceneHeight - kvadratSize * 32))),
						Actions.run(new Runnable() {    
						    @Override
						    public void run() {
						    	if (komuFirst == 1) {
						    		beretKartySkolodyUser();
						    	} else {
						    		beretKartySkolodySopernik();
						    	}
						    	
						    	// The end check runs after the draw because an empty hand combined
						    	// with an empty deck ends the game even without a new bout.
						    	if(arrayKartyKoloda.size() == 0 && arrayKartyUser.size() == 0 && !uzeKonec) {
									konecIgri = true;
									konecIgri();
								} else if (arrayKartyKoloda.size() == 0 && arrayKartySopernik1.size() == 0 && !uzeKonec) {
									konecIgri = true;
									konecIgri();
								}
						    }})));
		}
		
		if (skolkoKartMoveSecond > 0 && !konecIgri) {
			rubaskaToMoveFirst.setZIndex(1000);
			rubaskaToMoveFirst.addAction(Actions.sequence(Actions.delay(delaySecond), 
					Actions.repeat(skolkoKartMoveSecond, Actions.sequence(Actions.moveTo(sceneWidth / 2, moveYSecond, 0.2F), 
						Actions.moveTo(0 - kvadratSize * 14, sceneHeight - kvadratSize * 32))),
						Actions.run(new Runnable() {    
						    @Override
						    public void run() {
						    	soundKart.stop();
					        	if  (CardStore.getInstance().getSound()) soundKart.play();
					        	
						    	if (komuFirst == 1) {
						    		beretKartySkolodySopernik();
						    	} else {
						    		beretKartySkolodyUser();
						    		
						    	}
						    	
						    	if(arrayKartyKoloda.size() == 0 && arrayKartyUser.size() == 0 && !uzeKonec) {
									konecIgri = true;
									konecIgri();
								} else if (arrayKartyKoloda.size() == 0 && arrayKartySopernik1.size() == 0 && !uzeKonec) {
									konecIgri = true;
									konecIgri();
								}
						    }})));
		}
	}
	
	/**
	 * Like beretKartySkolodyUser but with no six-card cap: the loop runs from 0 to howMany
	 * inclusive, drawing while the deck is not empty.
	 */
	public void beretKartySkolodyUserHalf(int howMany) {
		for(int i = 0; i <= howMany; i++) {
			if (arrayKartyKoloda.size() > 0) {
				spriteKarta = arrayKartyKoloda.get(arrayKartyKoloda.size() - 1);
				
				arrayKartyUser.add(spriteKarta);
				arrayKartyKoloda.remove(spriteKarta);
				spriteKarta.setSize(kvadratSize * 24, kvadratSize * 34);
				
				stageGame.addActor(spriteKarta);
				spriteKarta.setTouchable(Touchable.enabled);
			}
		}
		
		poradokUser();
		
		if (arrayKartyKoloda.size() <= 1 && rubaska != null) rubaska.remove();
		
		if (arrayKartyKoloda.size() <= 0) {
			stageGame.addActor(suit);
			setKolodaCountText("");
		} else {
			setKolodaCountText("" + arrayKartyKoloda.size());
		}
		
		if (!konecIgri) {
			if (proverkaKonecIgri()) {
				konecIgri = true;
				konecIgri();
			}
		}
	}
	
	/**
	 * Fills the user's hand up to six from the end of the deck and makes the new cards touchable.
	 * Layout, deck image, count label and end check then follow as in the bot version.
	 */
	public void beretKartySkolodyUser() {
		for(int i = arrayKartyUser.size(); i < 6; i++) {
			if (arrayKartyKoloda.size() > 0) {
				spriteKarta = arrayKartyKoloda.get(arrayKartyKoloda.size() - 1);
				
				arrayKartyUser.add(spriteKarta);
				arrayKartyKoloda.remove(spriteKarta);
				spriteKarta.setSize(kvadratSize * 24, kvadratSize * 34);
				
				stageGame.addActor(spriteKarta);
				spriteKarta.setTouchable(Touchable.enabled);
			}
		}
		
		poradokUser();
		
		if (arrayKartyKoloda.size() <= 1 && rubaska != null) rubaska.remove();
		
		if (arrayKartyKoloda.size() <= 0) {
			stageGame.addActor(suit);
			setKolodaCountText("");
		} else {
			setKolodaCountText("" + arrayKartyKoloda.size());
		}
		
		if(!konecIgri) {
			System.out.println("proverkaKonecIgri(arrayKartyUser)");
			if (proverkaKonecIgri()) {
				konecIgri = true;
				konecIgri();
			}
		}
	}
	
	/**
	 * Ends a bout by discarding the table. It resets the bout counters and slots, clears the
	 * transfer count and the first-bout flag, and hides the hint.
	 */
	public void bito() {
		
		setPodskazkaText("");
		
		firstCon = false;
		
		if (karta_podskazka != null) karta_podskazka.setPosition(-game.screenH, -game.screenH);
		skolkoKartNaStolePoslePerevoda = 0;
		knopkaUser.remove();
		
		// Iterating from the end means removing each card does not shift the ones still to be
		// visited.
		for (int i = arrayKartyStol.size(); i > 0; i--) {
			
			Karta card_sprite = arrayKartyStol.get(i - 1);
			card_sprite.setTouchable(Touchable.disabled);
			
			// Each card flies to the discard area off the left edge, and setBitoRubaska runs once
			// per card as its move ends.
			card_sprite.addAction(Actions.sequence(Actions.delay(0.3F), Actions.moveTo(0 - kvadratSize * 10, sceneHeight / 2 - kvadratSize * 20, 0.3F), Actions.run(new Runnable() {
				@Override
				public void run() {
					setBitoRubaska();
				}
			})));
			
			arrayKartyStol.remove(card_sprite);
			arrayKartyBito.add(card_sprite);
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
	
	/**
	 * Turns every discarded card face down. Running it for each arriving card also covers cards
	 * that arrived earlier.
	 */
	private void setBitoRubaska() {
		for (Karta card_sprite : arrayKartyBito) {
			card_sprite.rubaska();
		}
	}
	
	/** есть ли у юзера карта того же ранга, что и на столе */
	public boolean estPodkinutUser() {
		// The break leaves only the inner loop, but the result is still correct because the flag
		// is never reset once a shared rank is found.
		boolean podkinu = false;
		
		for (Karta card_sprite_stol : arrayKartyStol) {
			for (Karta card_sprite : arrayKartyUser) {
				if (card_sprite_stol.rang == card_sprite.rang) {
					podkinu = true;
					break;
				}
			}
		}

		return podkinu;
	}

	
	/**
	 * The bot takes every table card. They are added to its hand at once and fly to the top edge
	 * after 0.4 s, and the fan is redrawn at 0.9 s, after the 0.8 s move has ended.
	 */
	public void vzalSopernik() {
		if(karta_podskazka != null) karta_podskazka.setPosition(-game.screenH, -game.screenH);
		setPodskazkaText(" ");
		
		firstCon = false;
		
		skolkoKartNaStolePoslePerevoda = 0;
		switchUserCondition = 0;
		knopkaUser.remove();
		
		for (int i = arrayKartyStol.size(); i > 0; i--) {
			
			Karta card_sprite = arrayKartyStol.get(i - 1);
			
			arrayKartySopernik1.add(card_sprite);
			
			card_sprite.addAction(Actions.sequence(Actions.delay(0.4F), Actions.moveTo(sceneWidth / 2, sceneHeight, 0.4F)));
			
			arrayKartyStol.remove(card_sprite);

		}
		
		stageGame.addAction(Actions.sequence(Actions.delay(0.9F), Actions.run(new Runnable() {    
            @Override
            public void run() {
            	poradokSopernik();
            	if (proverkaKonecIgri()) konecIgri();
            }
        })));
	}
	
	/**
	 * The user takes every table card. They fly to the bottom over 0.3 s with scale reset to 1,
	 * since table cards were shrunk to 0.5 or enlarged to 1.2, and the hand is laid out once the
	 * move ends.
	 */
	public void vzalUser() {
		
		if(karta_podskazka != null) karta_podskazka.setPosition(-game.screenH, -game.screenH);
		setPodskazkaText(" ");
		
		firstCon = false;
		
		skolkoKartNaStolePoslePerevoda = 0;
		switchUserCondition = 0;
		knopkaUser.remove();

		for (int i = arrayKartyStol.size(); i > 0; i--) {
			
			Karta card_sprite = arrayKartyStol.get(i - 1);
			arrayKartyUser.add(card_sprite);
			
			card_sprite.addAction(Actions.parallel(Actions.moveTo(sceneWidth / 2, 0, 0.3F), Actions.scaleTo(1, 1, 0.3F)));
			
			arrayKartyStol.remove(card_sprite);
		
		}
		
		stageGame.addAction(Actions.sequence(Actions.delay(0.3F), Actions.run(new Runnable() {    
            @Override
            public void run() {
            	poradokUser();
            	if (proverkaKonecIgri()) konecIgri();
            }
        }))); 
		
		skolkoKartPoselUser = 0;
		skolkoKartPoselSopernik = 0;
		switchPointTableSopernik = 1;
	 	switchPointTableUser = 1;
	}
	
	/**
	 * True when the bot holds any card whose rank is already on the table, which is the condition
	 * for the bot adding another attack card.
	 */
	public boolean proverkaEstHodSopernik() {
		boolean hodSt = false;
		
		for (Karta card_sprite_stol : arrayKartyStol) { 
			for(Karta card_sprite : arrayKartySopernik1) { //проверка есть ли ранг на столе
				if (card_sprite_stol.rang == card_sprite.rang) {
					hodSt = true;
					break;
				}
	        }
		}

		return hodSt;
	}
	
public boolean proverkaEstHodUser() {
		
		boolean hodSt = false;
		
		for (Karta card_sprite_stol : arrayKartyStol) { 
			for(Karta card_sprite : arrayKartyUser) { //проверка есть ли ранг на столе
				if (card_sprite_stol.rang == card_sprite.rang) {
					hodSt = true;
					break;
				}
	        }
		}

		return hodSt;
	}

	/**
	 * True when the card the user is playing shares a rank with a table card, which the user needs
	 * in order to add to an attack.
	 */
	public boolean proverkaKakojKartojHoditUser() {
		
		boolean hod = false;
		
		for (Karta card_sprite : arrayKartyStol) {
			if (card_sprite.rang == kartaHodToTableUser.rang) {
				hod = true;
				break;
			}
		}

		return hod;
	}
	

	
	/**
	 * Chooses the bot's lead: its lowest non-trump rank, or its lowest trump when it holds only
	 * trumps, taking the first such card in hand order. On an empty hand nothing is chosen and
	 * kartaHodToTableSopernik keeps its old value, so callers check the hand size first.
	 */
	public void vibiraemPervujuKartuSopernik() {
		
		boolean vseKozir = true;

		for (int i = 0; i < arrayKartySopernik1.size(); i++) {
			Karta card_sprite = arrayKartySopernik1.get(i);
			
			if (!card_sprite.kozir) {
				vseKozir = false;
				break;
			}
		}
		
		if (vseKozir == true) {
			int min = 100;
			
			for (int i = 0; i < arrayKartySopernik1.size(); i++) {
				Karta card_sprite = arrayKartySopernik1.get(i);
				if (card_sprite.rang < min) {
					min = card_sprite.rang;
				}
			}
			
			for (int i = 0; i < arrayKartySopernik1.size(); i++) {
				Karta card_sprite = arrayKartySopernik1.get(i);
				if (card_sprite.rang == min) {
					kartaHodToTableSopernik = arrayKartySopernik1.get(i);
					break;
				}
			}
			
		} else {
			
			int min = 100;
			
			for (int i = 0; i < arrayKartySopernik1.size(); i++) {
				Karta card_sprite = arrayKartySopernik1.get(i);
				if (card_sprite.rang < min && !card_sprite.kozir) {
					min = card_sprite.rang;
				}
			}
			
			for (int i = 0; i < arrayKartySopernik1.size(); i++) {
				Karta card_sprite = arrayKartySopernik1.get(i);
				if (card_sprite.rang == min && !card_sprite.kozir) {
					kartaHodToTableSopernik = arrayKartySopernik1.get(i);
					break;
				}
			}
			
		}
	}
	
	/**
	 * Chooses an additional attack card whose rank is on the table. The break leaves only the
	 * inner loop, so the match found for the last matching table card is the one kept.
	 */
	public void vibiraemVtorujuKartuSopernik() {
		
		boolean vseKozir = true;

		for (int i = 0; i < arrayKartySopernik1.size(); i++) {
			Karta card_sprite = arrayKartySopernik1.get(i);
			
			if (!card_sprite.kozir) {
				vseKozir = false;
				break;
			}
		}
		
		if (vseKozir == true) {
			
			for (Karta card_sprite_stol : arrayKartyStol) { 
				for(Karta card_sprite : arrayKartySopernik1) {
					
					if (card_sprite_stol.rang == card_sprite.rang) {
						kartaHodToTableSopernik = card_sprite;
						break;
					}
		        }
				
			}
			
		} else {
			
			for (Karta card_sprite_stol : arrayKartyStol) { 
				for(Karta card_sprite : arrayKartySopernik1) {
					if (card_sprite_stol.rang == card_sprite.rang) {
						kartaHodToTableSopernik = card_sprite;
						break;
					}
		        }
			}
		}
	}
	
	public boolean proverkaMozetBitSopernik() {
		boolean mozetBit = false;
		
		Gdx.app.log("igra", "proverkaMozetBitSopernik()");
		
		for (int i = 0; i < arrayKartyStol.size(); i++) {
			Karta card_sprite = arrayKartyStol.get(i);
			if (!card_sprite.bitajaKarta) {
				for (int j = 0; j < arrayKartySopernik1.size(); j++) {
					Karta card_sprite2 = arrayKartySopernik1.get(j);
					if (card_sprite2.mast == card_sprite.mast) {
						if (card_sprite2.rang > card_sprite.rang) {
						} else {
						}
						
					}
				}
			}
		}
		
		return mozetBit;
	}
	/**
	 * True when the bot holds a higher card of the same suit as some unbeaten table card. Trumps
	 * of another suit are not counted.
	 */
	public boolean proverkaMozetBitSopernikOld() {
		boolean mozetBit = false;
		
		Gdx.app.log("igra", "proverkaMozetBitSopernik()");
		
		for (int i = 0; i < arrayKartyStol.size(); i++) {
			Karta card_sprite = arrayKartyStol.get(i);
			if (!card_sprite.bitajaKarta) {
				for (int j = 0; j < arrayKartySopernik1.size(); j++) {
					Karta card_sprite2 = arrayKartySopernik1.get(j);
					if (card_sprite2.mast == card_sprite.mast) {
						if (card_sprite2.rang > card_sprite.rang) {
							mozetBit = true;
							break;
						}
					}
				}
			}
		}
		
		return mozetBit;
	}
	
	/**
	 * The bot defends against the first unbeaten table card, which is stored in
	 * kartaHodToTableUser for the checks and the move animation. Nothing happens while the bot is
	 * already taking.
	 */
	public void bietSopernik() {
		
		Gdx.app.log("igra", "bietSopernik()");
		
		for (int i = 0; i < arrayKartyStol.size(); i++) {
			Karta card_sprite = arrayKartyStol.get(i);
			if (!card_sprite.bitajaKarta) {
				kartaHodToTableUser = card_sprite;
				break;
			}
		}
	
		if (switchUserCondition != vzalSopernik) {

			boolean nuzenKozir = true;
			
			// First choice is the first card in hand order with the same suit and a higher rank.
			// That card is not necessarily the lowest one that would beat.
			for (int i = 0; i < arrayKartySopernik1.size(); i++) {//бьем такой же
				Karta card_sprite_Sopernik = arrayKartySopernik1.get(i);
					if (card_sprite_Sopernik.mast == kartaHodToTableUser.mast) {
						if (card_sprite_Sopernik.rang > kartaHodToTableUser.rang) {
							arrayKartySopernik1.remove(card_sprite_Sopernik);
							arrayKartyStol.add(card_sprite_Sopernik);
							card_sprite_Sopernik.bitajaKarta = true;
							kartaHodToTableUser.bitajaKarta = true;
							
							moveToTableBietSopernik(card_sprite_Sopernik, kartaHodToTableUser.getX() , kartaHodToTableUser.getY());
							switchPointTableSopernik = switchPointTableSopernik + 1;
							nuzenKozir = false;
							break;
						}
					}
			}
			
			// Otherwise a trump is used: a higher trump when the attack card is itself a trump, or
			// the lowest-ranked trump against a non-trump. For example, against a non-trump 7 with
			// trumps of rank 2 and 6 in hand, the rank-2 trump is played.
			if (nuzenKozir == true) {//бьем козырем
				int min = 100;
				
				for (int i = 0; i < arrayKartySopernik1.size(); i++) {//находим мин козырь оппонента
					Karta card_sprite = arrayKartySopernik1.get(i);
					if (card_sprite.kozir) {
						if (card_sprite.rang < min) {
							min = card_sprite.rang;
						}
					}
				}
			
				for (int i = 0; i < arrayKartySopernik1.size(); i++) {//ищем козырь больше
					Karta card_sprite = arrayKartySopernik1.get(i);
					if (card_sprite.kozir && card_sprite.mast == kartaHodToTableUser.mast) {
						if (card_sprite.rang > kartaHodToTableUser.rang) {
							arrayKartySopernik1.remove(card_sprite);
							arrayKartyStol.add(card_sprite);
							card_sprite.bitajaKarta = true;
							kartaHodToTableUser.bitajaKarta = true;
							
							moveToTableBietSopernik(card_sprite, kartaHodToTableUser.getX() , kartaHodToTableUser.getY());
							switchPointTableSopernik = switchPointTableSopernik + 1;
							nuzenKozir = false;
							break;
						}
						
					} else if (card_sprite.kozir && card_sprite.mast != kartaHodToTableUser.mast && card_sprite.rang == min) {
						arrayKartySopernik1.remove(card_sprite);
						arrayKartyStol.add(card_sprite);
						card_sprite.bitajaKarta = true;
						kartaHodToTableUser.bitajaKarta = true;
						
						moveToTableBietSopernik(card_sprite, kartaHodToTableUser.getX() , kartaHodToTableUser.getY());
						switchPointTableSopernik = switchPointTableSopernik + 1;
						nuzenKozir = false;
						break;
					}
						
				}
				
				
			}
			
			// The bot cannot beat, so it takes. The user may still add cards (chejHod hodUser),
			// and the button becomes pass, which leads to the vzalSopernik branch in touchScreen.
			if (nuzenKozir == true || switchUserCondition == vzalSopernik) {
				switchUserCondition = vzalSopernik;
				chejHod = hodUser;//возможный ход юзера
				
				setPodskazkaText("Беру");
				
				knopkaUser.knopkaPas();
				stageGame.addActor(knopkaUser);
				
				for (Karta card_sprite : arrayKartyUser) {
					card_sprite.setTouchable(Touchable.enabled);
				}
			}
			
			if (nuzenKozir == false) {//отбился
				// After a transfer more than one card can be unbeaten. In that case the bot keeps
				// defending after another 0.5 s delay; when nothing is unbeaten, the user is
				// offered the discard button.
				boolean hasNotBeated = false;
				
				for (int i = 0; i < arrayKartyStol.size(); i++) {
					Karta card_sprite = arrayKartyStol.get(i);
					if (!card_sprite.bitajaKarta) {
						hasNotBeated = true;
					}
				}
				
				
				
				if (hasNotBeated == true) {
					botBietSopernikDelay();//продолжает бить
				} else if (!konecIgri) {
				
					knopkaUser.knopkaBito();
					stageGame.addActor(knopkaUser);
				
					switchUserCondition = bitoUser;
					chejHod = hodUser;
				
				
					for (Karta card_sprite : arrayKartyUser) {
						card_sprite.setTouchable(Touchable.enabled);
					}
					
				} else {
					konecIgri();
				}
			}
		} 
	}
	
	
	/***** Поведение Соперника ****/
	
	public void hodSopernikToTable() {

		// Bot's lead: allowed only when it has not played yet this bout, it is the bot's turn, and
		// both hands hold cards. The user then has to defend, and the button offers take
		// (vzalUser).
		if (skolkoKartPoselSopernik < 1 && chejHod == hodSopernik && arrayKartyUser.size() > 0 && arrayKartySopernik1.size() > 0) {
			  vibiraemPervujuKartuSopernik();
			  
			  arrayKartyStol.add(kartaHodToTableSopernik);
			  arrayKartySopernik1.remove(kartaHodToTableSopernik);
			  
			  moveToTableHodSopernik(kartaHodToTableSopernik);
			  switchPointTableSopernik = switchPointTableSopernik + 1;
			  
			  skolkoKartPoselSopernik = skolkoKartPoselSopernik + 1;
			  
			  // Slots run from 1 to 6, so the next slot wraps back to 1 after slot 6.
			  if (switchPointTableSopernik > 6) {
				  switchPointTableSopernik = 1;
			  }
			  
		        		  chejHod = bietUser;
		        		  switchUserCondition = vzalUser;
		        		  
		        		  knopkaUser.knopkaBeru();
		        		  stageGame.addActor(knopkaUser);
			  
		  }
		
		// Bot's follow-up attack after the user has beaten. The lead block above sets chejHod to
		// bietUser, so both blocks never run in the same call.
		if (skolkoKartPoselSopernik >= 1 && chejHod == hodSopernik) {
			
			boolean mozetHod = false;
			
			
				// The bot adds a card only if one matches a table rank, it has put down fewer than
				// six this bout, and the user still holds cards.
				if (proverkaEstHodSopernik() && skolkoKartPoselSopernik < 6 && arrayKartyUser.size() > 0) {
					vibiraemVtorujuKartuSopernik();
					  
					arrayKartyStol.add(kartaHodToTableSopernik);
					arrayKartySopernik1.remove(kartaHodToTableSopernik);
					  
					moveToTableHodSopernik(kartaHodToTableSopernik);
					poradokSopernik();
					 
					switchPointTableSopernik = switchPointTableSopernik + 1;
					
					skolkoKartPoselSopernik = skolkoKartPoselSopernik + 1;
					  
					if (switchPointTableSopernik > 6) {
						switchPointTableSopernik = 1;
					}
					  
				        		   chejHod = bietUser;
				        		   switchUserCondition = vzalUser;
				        		  
				        		   knopkaUser.knopkaBeru();
				        		   stageGame.addActor(knopkaUser);
				        		   
					mozetHod = true;
					
				  }
			
			// With nothing to add, the bout is discarded, the user leads next, and the bot refills
			// first as the previous attacker (komuFirst 2).
			if (!mozetHod) {
				bito();
				
				 chejHod = hodUser;
				
				 moveKartySkolody(2, arrayKartySopernik1, arrayKartyUser);
				 
				 skolkoKartPoselUser = 0;
				 skolkoKartPoselSopernik = 0;
				 switchPointTableSopernik = 1;
				 switchPointTableUser = 1;
				 
				 for (Karta card_sprite : arrayKartyUser) {
					 card_sprite.setTouchable(Touchable.enabled);
				 }
			} 
		}
	}

	/**
	 * Moves the hint overlay onto the first unbeaten table card. The overlay copies the card's
	 * scaled size and rotation and sits one z-index above it, so it marks the card to beat.
	 */
	public void sozdaemPodskazku() {
		for (int i = 0; i < arrayKartyStol.size(); i++) {
			Karta card_sprite = arrayKartyStol.get(i);
			if (!card_sprite.bitajaKarta) {
				karta_podskazka.setPosition(card_sprite.getX(), card_sprite.getY());
				karta_podskazka.setSize(card_sprite.getWidth() * card_sprite.getScaleX(), card_sprite.getHeight() * card_sprite.getScaleY());
				karta_podskazka.setZIndex(card_sprite.getZIndex() + 1);

				karta_podskazka.addAction(Actions.rotateTo(card_sprite.getRotation()));
				break;
			}
		}
	}
	
	/**
	 * Called when the user's lead lands. The bot transfers only if the user has played exactly one
	 * card, the table holds fewer cards than the user's hand, and the first bout is over.
	 * Otherwise the bot tries to beat after 0.5 s.
	 */
	public void perevoditSopernik() {
		perevelSopernik = false;
		
		if (skolkoKartPoselUser == 1 && arrayKartyStol.size() < arrayKartyUser.size() && !firstCon) {//первый кон нельзя переводить
			// The transfer card must match the rank of the first table card, and the bot plays the
			// first such card in hand order.
			Karta card_sprite_stol = arrayKartyStol.get(0);//берем первую
			
			for (int i = 0; i < arrayKartySopernik1.size(); i++) {
				Karta card_sprite = arrayKartySopernik1.get(i);
				if (card_sprite.rang == card_sprite_stol.rang) {
					kartaHodToTableSopernik = card_sprite;
					skolkoKartNaStolePoslePerevoda++;
					perevelSopernik = true;
					
					setPodskazkaText("Перевел");
					
					skolkoKartNaStolePoslePerevoda++;
					arrayKartyStol.add(kartaHodToTableSopernik);
					arrayKartySopernik1.remove(kartaHodToTableSopernik);
					// The slot is set to the table size, so the transferred card lands in the next
					// free slot. For example, one user card in slot 1 puts the bot's card in slot
					// 2, and the counter then moves on to 3.
					switchPointTableSopernik = arrayKartyStol.size();
				 	
				 	skolkoKartPoselSopernik = skolkoKartPoselSopernik + 1;
				 	skolkoKartPoselUser = 0;
					switchPointTableUser = 1;
					
					sozdaemPodskazku();
				 	
					chejHod = bietUser;
	        		switchUserCondition = vzalUser;
	        		
	        		// The user now defends against both cards, and the button offers take.
	        		knopkaUser.knopkaBeru();
	        		stageGame.addActor(knopkaUser);
	        		
					moveToTableHodSopernik(kartaHodToTableSopernik);

					switchPointTableSopernik = switchPointTableSopernik + 1;
					if (switchPointTableSopernik > 6) {
						switchPointTableSopernik = 1;
					}
					break;
				}
			}
			
		}
		
		if (!perevelSopernik) {
			
			botBietSopernikDelay();
		}
	}
	
	
	/**
	 * Called whenever the user plays while defending. A card of the same rank as the single lead
	 * card transfers the attack, provided the bot can hold that many cards and the first bout is
	 * over. Any other case treats the card as a beat.
	 */
	public void perevoditUser() {
		Gdx.app.log("igra", "perevoditUser()");
		perevelUser = false;
		
		if (firstCon) {
			setPodskazkaText("Первый кон\nпереводить\nнельзя");
		}
		
		if (skolkoKartPoselSopernik == 1 && arrayKartyStol.size() < arrayKartySopernik1.size() && skolkoKartPoselUser == 0  && !firstCon) {//первый кон нельзя переводить
			Karta card_sprite = arrayKartyStol.get(0);//берем первую
			
			if (kartaHodToTableUser.rang == card_sprite.rang) {
				perevelUser = true;
				
				// A trump of the right rank could either transfer or beat, so the card is parked
				// mid-screen with the hand locked and the two choice buttons shown. touchScreen
				// finishes the chosen path.
				if (kartaHodToTableUser.kozir) {
					kartaHodToTableUser.addAction(Actions.moveTo(sceneWidth / 2 - kartaHodToTableUser.getWidth() / 2, sceneHeight / 2, 0.1f));
					kartaHodToTableUser.setTouchable(Touchable.disabled);
					
					for (Karta card_sprite_rukaUser : arrayKartyUser) {
						card_sprite_rukaUser.setTouchable(Touchable.disabled);
					}
					
					kartaHodToTableUser.setZIndex(1000);
					kartaHodToTableUser.setTouchable(Touchable.disabled);
					
					knopkaPerevestiUser.setZIndex(1000);
					knopkaOtbitUser.setZIndex(1000);
					
					stageGame.addActor(knopkaPerevestiUser);
					stageGame.addActor(knopkaOtbitUser);
					
					if (knopkaUser != null) knopkaUser.remove();
					
				}	else {
					Gdx.app.log("igra", "perevoditUser() PEREVEL");
					// The counter grows by 2 for the two same-rank cards now on the table, and
					// hodUserToTable later uses it to skip their slots.
					skolkoKartNaStolePoslePerevoda++;
					skolkoKartNaStolePoslePerevoda++;

					arrayKartyStol.add(kartaHodToTableUser);
					
					arrayKartyUser.remove(kartaHodToTableUser);
					switchPointTableUser = arrayKartyStol.size();
				 	
					chejHod = bietSopernik;
				 	skolkoKartPoselUser = skolkoKartPoselUser + 1;
				 	skolkoKartPoselSopernik = 0;
					moveToTableHodUser(kartaHodToTableUser);
					
					poradokUser();
				}
				
			}
			
		}
		
		if (!perevelUser) {
			bietUser();
		}
	}
	
	/**
	 * The user beats the first unbeaten table card with kartaHodToTableUser. On success the card
	 * is marked, animated on top of the attack card, and chejHod becomes hodSopernik. On failure
	 * the card returns to the hand.
	 */
	public void bietUser() {
		setPodskazkaText("");
		
		for (int i = 0; i < arrayKartyStol.size(); i++) {
			Karta card_sprite = arrayKartyStol.get(i);
			if (!card_sprite.bitajaKarta) {
				kartaHodToTableSopernik = card_sprite;
				break;
			}
		}
		
		// A trump attack can only be beaten by a higher trump.
		if (kartaHodToTableSopernik.kozir) {
			if (kartaHodToTableUser.mast == kartaHodToTableSopernik.mast && kartaHodToTableUser.rang > kartaHodToTableSopernik.rang) {
				chejHod = hodSopernik;
				
				arrayKartyStol.add(kartaHodToTableUser);
				arrayKartyUser.remove(kartaHodToTableUser);
				
				kartaHodToTableSopernik.bitajaKarta = true;
				kartaHodToTableUser.bitajaKarta = true;
				
				skolkoKartPoselUser = skolkoKartPoselUser + 1;
				Gdx.app.log("igra", "bietUser()1");
				moveToTableBietUser(kartaHodToTableUser, kartaHodToTableSopernik.getX(), kartaHodToTableSopernik.getY());
				
			} else {
				for (Karta card_sprite : arrayKartyUser) {
					card_sprite.setTouchable(Touchable.enabled);
				}
				
				poradokUser();
			}
			
		} else {
			// && binds tighter than ||, so the test is (same suit and higher) or any trump. For
			// example, a non-trump 8 is beaten by a rank-2 trump.
			if (kartaHodToTableUser.mast == kartaHodToTableSopernik.mast && kartaHodToTableUser.rang > kartaHodToTableSopernik.rang || kartaHodToTableUser.kozir) {
				chejHod = hodSopernik;
				
				arrayKartyStol.add(kartaHodToTableUser);
				arrayKartyUser.remove(kartaHodToTableUser);
				
				kartaHodToTableSopernik.bitajaKarta = true;
				kartaHodToTableUser.bitajaKarta = true;
				
				skolkoKartPoselUser = skolkoKartPoselUser + 1;
				Gdx.app.log("igra", "bietUser()2");
				moveToTableBietUser(kartaHodToTableUser, kartaHodToTableSopernik.getX(), kartaHodToTableSopernik.getY());
				
			} else {
				for (Karta card_sprite : arrayKartyUser) {
					card_sprite.setTouchable(Touchable.enabled);
				}
				
				poradokUser();
			}
		}
	}
	
	public void bietUserOld() {

		if (kartaHodToTableSopernik.kozir) {
			if (kartaHodToTableUser.mast == kartaHodToTableSopernik.mast && kartaHodToTableUser.rang > kartaHodToTableSopernik.rang) {
				chejHod = hodSopernik;
				
				arrayKartyStol.add(kartaHodToTableUser);
				arrayKartyUser.remove(kartaHodToTableUser);
			} else {
				for (Karta card_sprite : arrayKartyUser) {
					card_sprite.setTouchable(Touchable.enabled);
				}
				
				poradokUser();
			}
			
		} else {
			if (kartaHodToTableUser.mast == kartaHodToTableSopernik.mast && kartaHodToTableUser.rang > kartaHodToTableSopernik.rang || kartaHodToTableUser.kozir) {
				chejHod = hodSopernik;
				
				arrayKartyStol.add(kartaHodToTableUser);
				arrayKartyUser.remove(kartaHodToTableUser);
			} else {
				for (Karta card_sprite : arrayKartyUser) {
					card_sprite.setTouchable(Touchable.enabled);
				}
				
				poradokUser();
			}
		}
	}


/**** перемещаем карту юзера на стол ****/
	
	public void hodUserToTable() {
		
		setPodskazkaText("");
		
		// After a transfer the first cards already occupy slots 1..n. With two transferred cards
		// and the slot at 1, the next card goes to slot 3.
		if (skolkoKartNaStolePoslePerevoda >= switchPointTableUser) {
			switchPointTableUser = skolkoKartNaStolePoslePerevoda;
			switchPointTableUser = switchPointTableUser + 1;
		}
		
		// Lead card: any card is allowed when the user has not played yet this bout, it is the
		// user's turn, and the bot still has cards.
		if (skolkoKartPoselUser < 1 && chejHod == hodUser && arrayKartySopernik1.size() > 0) {

			arrayKartyStol.add(kartaHodToTableUser);
			arrayKartyUser.remove(kartaHodToTableUser);
			
			moveToTableHodUser(kartaHodToTableUser);
			
			poradokUser();
			
			skolkoKartPoselUser = skolkoKartPoselUser + 1;
			
			switchPointTableUser = switchPointTableUser + 1;
			if (switchPointTableUser > 6) {
				switchPointTableUser = 1;
			}

		} else if (skolkoKartPoselUser >= 1 && chejHod == hodUser  && arrayKartySopernik1.size() > 0) {
			
			// Additional attack card: it must match a table rank, and fewer than six may be played
			// per bout. Otherwise the card snaps back to the hand.
			if (proverkaKakojKartojHoditUser() && skolkoKartPoselUser < 6) {
				arrayKartyStol.add(kartaHodToTableUser);
				arrayKartyUser.remove(kartaHodToTableUser);
				
				moveToTableHodUser(kartaHodToTableUser);
				
				poradokUser();
				
				skolkoKartPoselUser = skolkoKartPoselUser + 1;
				
				switchPointTableUser = switchPointTableUser + 1;
				if (switchPointTableUser > 6) {
					switchPointTableUser = 1;
				}
			} else {
				for (Karta card_sprite : arrayKartyUser) {
					card_sprite.setTouchable(Touchable.enabled);
				}
				
				poradokUser();
			}
		}
	}

	/**
	 * Animates a bot card onto the table slot given by switchPointTableSopernik and turns it face
	 * up. isMooving blocks the action button until the move ends.
	 */
	public void moveToTableHodSopernik(final Karta card_sprite) {
		
		isMooving = true;
		
		soundKart.stop();
        
		if  (CardStore.getInstance().getSound()) soundKart.play();
		
		   // Six fixed slots, as offsets in kvadratSize units from pointZero. On a 1080-pixel-wide
		   // portrait screen (unit 16.875, pointZeroX 0), slot 2 is at x = 35 * 16.875 ≈ 590.6.
		   switch (switchPointTableSopernik) {
	    	case 1:
	    		positionX = pointZeroX + 18 * kvadratSize;
	        	positionY = pointZeroY + kvadratSize * 2;
	    		break;
	    		
		    case 2:
		    	positionX = pointZeroX + 35 * kvadratSize;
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
		   
		   card_sprite.setOrigin(-1);
		 
			 card_sprite.setZIndex(arrayKartyStol.size() + 100);
			 
			 card_sprite.createSpriteKarta(card_sprite.arrayId);
				
			poradokSopernik();
			
		 // Bot cards are 10 x 14 units and grow to 1.2, about 12 x 16.8, close to the user cards
		 // (24 x 32.5 at scale 0.5), so both sit on the table at about 12 units wide.
		 card_sprite.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3F), Actions.scaleTo(1.2f, 1.2f, 0.3F)), 
					Actions.run(new Runnable() {    
	            @Override
	            public void run() {
	            	// When the move ends and the game is still on, an emptied hand and deck only
	            	// set the flag; otherwise the hint is placed on the card the user must beat.
	            	if(!konecIgri) {
	    					if (proverkaKonecIgri()) {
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
	
	/**
	 * Animates a user card onto its table slot at half scale. When it lands, table cards are
	 * locked, the end check runs, and the bot then decides between transferring and beating.
	 */
	public void moveToTableHodUser(final Karta card_sprite) {
		
		if(karta_podskazka != null)
			karta_podskazka.setPosition(-game.screenH, -game.screenH);

 	   isMooving = true;
 	   
 	   soundKart.stop();
       
 	   if  (CardStore.getInstance().getSound()) soundKart.play();
       
       switch (switchPointTableUser) {
    	case 1:
    		positionX = pointZeroX + 18 * kvadratSize;
    		positionY = pointZeroY + kvadratSize * 2;
    		 
    		break;
    		
	    case 2:
	    	positionX = pointZeroX + 35 * kvadratSize;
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
       
    	   card_sprite.setOrigin(-1);
    	 
    	   card_sprite.setZIndex(arrayKartyStol.size() + 100);
    	   
    	   card_sprite.vibral = false;
    	   card_sprite.setTouchable(Touchable.disabled);
    	   lastKartRang = card_sprite.rang;
    	   lastKartMast = card_sprite.mast;
    	   
    	   // Callers remove the card from the hand first, so a size of 1 here means one card is
    	   // left in hand while the deck is empty.
    	   if (arrayKartyKoloda.size() <= 0 && arrayKartyUser.size() == 1) {
	   	    	beforeLastKartRang = card_sprite.rang;
	   	    	beforeLastKartMast = card_sprite.mast;
	   	    }
    	   
    	   card_sprite.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3F), Actions.scaleTo(0.5f, 0.5f, 0.3F)), 
						Actions.run(new Runnable() {    
		           @Override
		           public void run() {  
		        	   for (Karta card_sprite : arrayKartyStol) {
			    		   card_sprite.setTouchable(Touchable.disabled);//отключаем карты на столе
					   }
		        	   
		        	   if (proverkaKonecIgri() && !konecIgri) {
		        		   konecIgri = true;
		        		   konecIgri();
		        	   } else {
			        	   isMooving = false;
			        	   poradokUser();
			        	   
			        	   perevoditSopernik();
		        	   }
		           }
		     })));
	}
	
	/**
	 * Places the user's beating card one unit up and right of the card at (x, y), tilted -15
	 * degrees, so both stay visible.
	 */
	public void moveToTableBietUser(final Karta card_sprite, float x, float y) {
		
		if(karta_podskazka != null) karta_podskazka.setPosition(-game.screenH, -game.screenH);
		
		isMooving = true;
		
		soundKart.stop();
        
		if  (CardStore.getInstance().getSound()) soundKart.play();
		
		positionX = x + kvadratSize; 
    	positionY = y + kvadratSize;
    	
    	card_sprite.setOrigin(-1);
    	
    	card_sprite.addAction(Actions.rotateTo(-15, 0.3F));
    	 
    	card_sprite.setZIndex(999);
    	   
    	card_sprite.vibral = false;
    	card_sprite.setTouchable(Touchable.disabled);
    	lastKartRang = card_sprite.rang;
    	lastKartMast = card_sprite.mast;
    	
    	if (arrayKartyKoloda.size() <= 0 && arrayKartyUser.size() == 1) {
    	    	beforeLastKartRang = card_sprite.rang;
    	    	beforeLastKartMast = card_sprite.mast;
    	}
    	
    	card_sprite.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3F), Actions.scaleTo(0.5f, 0.5f, 0.3F)), 
				Actions.run(new Runnable() {    
           @Override
           public void run() {
        	   for (Karta card_sprite : arrayKartyStol) {
	    		   card_sprite.setTouchable(Touchable.disabled);//отключаем карты на столе
			   }
        	   
        	   System.out.println("CHANGED");
        	   
        	   // Runs when the move finishes, 0.3 s after the wrap check at the end of this
        	   // method, which has already been applied at call time.
        	   switchPointTableUser++;
        	   
        	   	   isMooving = false;
        	   	   poradokUser();
        	   	   
        	   	   if (proverkaKonecIgri() && !konecIgri) {
    		        	   konecIgri = true;
    		        	   konecIgri();
    		       } else {
    		       
	    		      // After a transfer an unbeaten card may remain, so the user keeps defending
	    		      // with the hint moved onto it. Otherwise chejHod, set to hodSopernik by
	    		      // bietUser, lets the bot add cards or end the bout.
	    		      for (int i = 0; i < arrayKartyStol.size(); i++) {
	    				  Karta card_sprite2 = arrayKartyStol.get(i);
	    				  if (!card_sprite2.bitajaKarta) {
	    					  sozdaemPodskazku();
	    					  chejHod = bietUser;
	    					  break;
	    				  }
	    			  }
	        		  if (chejHod == hodSopernik) {
	        			  Gdx.app.log("igra", "hodSopernikToTable()");
	        			  hodSopernikToTable();
	        		  } 
        	   }
        	   
          }
	 })));
		
		if (switchPointTableUser >= 6) {
			switchPointTableUser = 1;
		}
	}
	
	/**
	 * Lifts the bottom strips and the action button above hand cards, which poradokUser has just
	 * given low z-indexes.
	 */
	private void setZindex() {
		
		if (blackPlaska != null) blackPlaska.setZIndex(1000);
		if (plaskaGoldUser != null) plaskaGoldUser.setZIndex(1000);
		
		if (knopkaUser != null) knopkaUser.setZIndex(1000);
	}
	
	/**
	 * Mirror of moveToTableBietUser for the bot. The card is turned face up and enlarged to 1.2,
	 * and once it lands the bot fan is relaid and the end check runs.
	 */
	public void moveToTableBietSopernik(final Karta card_sprite, float x, float y) {
		isMooving = true;
		
		soundKart.stop();
        
		if  (CardStore.getInstance().getSound()) soundKart.play();
		
		positionX = x + kvadratSize; 
    	positionY = y + kvadratSize;
    	
    	arrayKartySopernik1.remove(card_sprite);
    	
    	card_sprite.setOrigin(-1);
    	
    	card_sprite.addAction(Actions.rotateTo(-15, 0.3F));
    	 
    	card_sprite.setZIndex(arrayKartyStol.size() + 100);
		 
    	card_sprite.createSpriteKarta(card_sprite.arrayId);
    	
    	card_sprite.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3F), Actions.scaleTo(1.2f, 1.2f, 0.3F)), 
				Actions.run(new Runnable() {    
           @Override
           public void run() {
        		   poradokSopernik();
        		  
        		   isMooving = false;
        		   if (proverkaKonecIgri() && !konecIgri) {
        			   konecIgri = true;
            		   konecIgri();
            	   }
                 
           }
     })));
	}
	
	
	
	@Override
    public void resize(int width, int height) {
        // true keeps the camera centred, so the ScreenViewport maps stage units to pixels from the
        // bottom-left corner.
        stageGame.getViewport().update(width, height, true);  
    }

    @Override
    public void render(float delta) {
    	Gdx.gl.glClearColor(0, 0, 0, 1);
    	Gdx.gl.glClear(GL30.GL_COLOR_BUFFER_BIT);
    	
		// act() with no argument takes the frame time from Gdx.graphics, which libGDX caps at 1/30
		// s, so all card animations advance with real time.
		stageGame.act();
		stageGame.draw();
		
		game.batch.begin();
        game.batch.end();
		
	}
    
    
	/**
	 * Dark translucent strip (alpha 0.6) across the bottom behind the user's hand, covered by a
	 * vertically flipped decorative strip, plus two small panels in the top corners behind the
	 * menu icons.
	 */
	public void createPlaska() {
		blackPlaska = new Rectangle(0, 0, sceneWidth, game.square18 * 2.6F, Color.BLACK);
		blackPlaska.getColor().a = 0.6f;
		stageGame.addActor(blackPlaska);
		
		plaskaGoldUser = new Plaska();
		plaskaGoldUser.setDesk(7);
		plaskaGoldUser.setSize(sceneWidth, game.square18 * 2.6F);
		plaskaGoldUser.setPosition(0, 0);
			stageGame.addActor(plaskaGoldUser);
			plaskaGoldUser.getSprite().flip(false, true);
			
		Plaska plaska1 = new Plaska();
		plaska1.setDesk(7);
		plaska1.setSize(game.square18 * 4, game.square18 * 2);
		plaska1.setPosition(0, game.screenH - game.square18 * 2.2F);
			stageGame.addActor(plaska1);
			
		Plaska plaska2 = new Plaska();
		plaska2.setDesk(7);
		plaska2.setSize(game.square18 * 4, game.square18 * 2);
		plaska2.setPosition(game.screenW - game.square18 * 4, game.screenH - game.square18 * 2.2F);
			stageGame.addActor(plaska2);
	}
	
	
    
    /**
     * Builds the menu icons beside the menu button. The sound icon must be named "sound" for
     * touchScreen to toggle it, and the exit icon returns to the game-choice screen.
     */
    public void sozdaemSendvic() {
		sound = new CardM();
		if (CardStore.getInstance().getSound()) sound.zvukOn();
			else sound.zvukOFF();
		sound.setName("sound");
		sound.setSize(game.square18 * 1.8f, game.square18 * 1.8f);
		sound.setPosition(game.square18 * 2.5f, sceneHeight - game.square18 * 1.9f);
		stageGame.addActor(sound);
		
		exit = new CardM();
		exit.vichod();
		exit.setName("vichod");
		exit.setSize(game.square18 * 1.8f, game.square18 * 1.8f);
		exit.setPosition(game.square18 * 4.5f, sceneHeight - game.square18 * 1.9f);
		
		exit.addListener(new InputListener() {
			   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				   game.setScreen(new ChooseGameScreen(game));
				   
				   return true;
			   }
	 	 });
		
		stageGame.addActor(exit);
	}
	
	    
	/**
	 * Schedules the bot's defence after 0.5 s unless it is already taking. The action button is
	 * removed first so it cannot be pressed during the wait.
	 */
	private void botBietSopernikDelay() {
		if (switchUserCondition != vzalSopernik) {
			if (knopkaUser != null) knopkaUser.remove();
			
			stageGame.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {    
		           @Override
		           public void run() {
		        	   bietSopernik();
		           }
				})));
		}
	}
	
	/**
	 * Frees the stage and the four sounds loaded in startGame.
	 */
	@Override
	public void dispose() {
		stageGame.dispose();
		soundKart.dispose();
		soundDlaKnopok.dispose();
		soundLost.dispose();
		soundWin.dispose();
	}

	/**
	 * The ad is requested only when the platform has supplied a card service.
	 */
	private void showAd() {
        if (game.cardServiceInterface != null) {
            game.cardServiceInterface.showInterstitialAd();
        }
    }
	
	
	
	/**
	 * Leaving this screen disposes it, so a new PerevodnojOLD has to be created to play again.
	 */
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

	@Override
	public void show() {
		
	}
}
