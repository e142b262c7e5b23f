/*
 * Runs one 36-card duel between the user and a single computer opponent on a libGDX scene2d Stage,
 * from the animated deal to the result panel. All game state lives in shared fields: chejHod says
 * whether an attack or a defence is expected and from whom, switchUserCondition says what the
 * single action button will resolve, and the deck, hand, table and discard lists hold the Karta
 * actors. Play is event driven: the user drags a card up to attack (hodUserToTable) or defend
 * (bietUser), and each table animation's completion runnable triggers the opponent's reply
 * (bietSopernik or hodSopernikToTable). The action button handled in touchScreen closes an
 * exchange through bito, vzalSopernik or vzalUser, then moveKartySkolody refills hands. Delayed
 * stage actions sequence these steps, so most state changes land after an animation ends, and
 * konecIgri hands over to theEnd once a hand, the deck and the table are empty.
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

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Screen to play one game
 */
public class Pustoj implements Screen {
    /**
     * Owning game object; this screen reads its screen sizes (screenW, screenH, square18,
     * squareS), its label style, its shuffle, its batch and its optional ad service.
     */
    final MyGame game;
    //чей ход
    //0-пустой
    //1-ход usera
    //2-ход sopernika
    //3-биет user
    //4-биет sopernik
    int chejHod;
    /**
     * Codes that chejHod is compared against; they are plain fields, and createPeremen writes the
     * same four values again, so their values must stay distinct from 0 and from each other.
     */
    int hodUser = 1;
    int hodSopernik = 2;
    int bietUser = 3;
    int bietSopernik = 4;
    //конец игри флаг
    boolean konecIgri;
    /**
     * True while a card is flying to the table; set by the moveToTable methods and cleared in
     * their completion runnables, and touchScreen ignores knopkaUser while it is set so a round
     * cannot be resolved mid-animation.
     */
    boolean isMooving;
    /**
     * The single Stage of this screen: every actor and listener is added to it, and the
     * constructor makes it the input processor.
     */
    private Stage stageGame;
    //сколько карт выложил юзер за круг
    int skolkoKartPoselUser;
    //сколько карт выложил соперник за круг
    int skolkoKartPoselSopernik;
    boolean estRangNaStole;
    boolean vibralKartuUser;
    //открыто ли меню sendvic
    boolean sendvicOpen;
    //значения switchUserCondition
    int vzalSopernik = 1;
    int bitoUser = 2;
    int vzalUser = 3;

    /**
     * Icon of the trump suit; it is added to the stage once the deck runs out, taking the place of
     * the face-up bottom card.
     */
    Suit suit;
    /**
     * The menu button is created in startGame, while sound and exit exist only after the menu is
     * first opened through sozdaemSendvic; the menu listener removes them again on the next tap.
     */
    CardM sendvic;
    CardM sound;
    CardM exit;
    /**
     * Bottom bar pieces; setZindex lifts them above the user's hand after each relayout.
     */
    Plaska plaskaGoldUser;
    Plaska plaska;
    Rectangle blackKvadrat;
    Rectangle blackPlaska;
    Common kubok;
    KnopkaUser knopkaPerevestiUser;
    KnopkaUser knopkaOtbitUser;
    /**
     * The one action button whose face is switched (knopkaBeru, knopkaPas, knopkaBito) and which
     * is removed and re-added to the stage as the exchange changes.
     */
    KnopkaUser knopkaUser;
    KnopkaUser okKonec;
    KnopkaUser okNacalo;

    /**
     * Hint text near the bottom right, such as whose turn it is; labelKolodaCountText shows the
     * number of cards left in the deck.
     */
    Label labelPodskazkaText;
    Label labelKolodaCountText;

    Karta kartaVibral;
    //это вся колода
    ArrayList<Karta> arrayKartyKoloda = new ArrayList<>();
    //karty usera
    ArrayList<Karta> arrayKartyUser = new ArrayList<>();
    //karty 1 sopernika
    ArrayList<Karta> arrayKartySopernik1 = new ArrayList<>();
    //karty 2 sopernika
    ArrayList<Karta> arrayKartySopernik2 = new ArrayList<>();
    //karty 3 sopernika
    ArrayList<Karta> arrayKartySopernik3 = new ArrayList<>();
    ArrayList<ArrayList<Karta>> arraySoperniky = new ArrayList<>();
    //это на столе все карты
    ArrayList<Karta> arrayKartyStol = new ArrayList<>();
    //битые карты
    ArrayList<Karta> arrayKartyBito = new ArrayList<>();
    /**
     * The user's card in play: set in the drag touchUp before hodUserToTable or bietUser, and
     * reused by bietSopernik to hold the first unbeaten table card.
     */
    Karta kartaHodToTableUser;
    //номер места на столе для следующей карты
    int switchPointTableUser;
    /**
     * The opponent's card in play; bietUser overwrites it with the first unbeaten table card
     * before checking the user's defence.
     */
    Karta kartaHodToTableSopernik;
    //номер места на столе для следующей карты
    int switchPointTableSopernik;
    //rubaska kolody для показа сколько осталось
    Karta rubaska;
    //для анимации раздачи
    Karta rubaskaToMoveFirst;
    /**
     * Scratch reference reused by the dealing loops; after the deal it points at the face-up
     * bottom card of the deck.
     */
    Karta spriteKarta;
    /**
     * Overlay that marks the card the user must beat; (-screenH, -screenH) is the off-screen spot
     * used to hide it.
     */
    Karta karta_podskazka;
    int switchUserCondition;
    int rubaskaId = 1;
    //масть козыря
    int kozir;
    int zIndex;
    float coofDlaDelenia;
    /**
     * Layout unit: 1/64 of the screen width in portrait, else of the height; most sizes and
     * offsets on this screen are multiples of it.
     */
    float kvadratSize;
    /**
     * Origin of the table slot grid: x starts a 64-unit strip centred on the screen, y lies 7
     * units above the centre.
     */
    float pointZeroX;
    float pointZeroY;
    /**
     * Width over which poradokUser fans the user's hand; the full width in portrait, else the
     * screen height.
     */
    float raskladkaWidth;
    float poitToStart;
    /**
     * Target of the last table move, computed by the moveToTable methods before starting the
     * animation.
     */
    float positionX;
    float positionY;
    float moveN;
    float sceneWidth;
    float sceneHeight;
    //это min rang козыря
    int minRangKozir;
    boolean firstCon;
    float touchDownKartY;
    //начало движения карты
    float startDragKartaX;
    float startDragKartaY;
    Actor actor;
    String nameOfactor;

    /**
     * Scratch values for moveKartySkolody: flight target heights and the number of cards animated
     * for each receiver.
     */
    float moveYFirst;
    float moveYSecond;
    int skolkoKartMoveFirst;
    int skolkoKartMoveSecond;

    /**
     * Running rotation angle while a hand is fanned; poradokUser counts it down from the hand
     * size, poradokSopernik counts it up from minus the size.
     */
    int rotateKart;

    /**
     * Computed by moveKartySkolody; delayHodSopernik is how long touchScreen waits before the
     * opponent attacks, so the refill animation has finished first. Being static, both are shared
     * by every instance of this screen.
     */
    static float delaySecond;
    static float delayHodSopernik;

    /**
     * When true, poradokUser sorts a second time with each card's sortMast flag raised.
     */
    boolean sortMast;
    //дял обработки перевода
    boolean perevelUser;
    int perevelUserSwitch;
    boolean otbilSopernik;

    /**
     * Makes the end sequence run once and stops a dragged card from being played after the game
     * has ended.
     */
    boolean uzeKonec;

    //последняя карта, выложенная юзером
    int lastKartRang;
    int lastKartMast;
    int beforeLastKartRang;
    int beforeLastKartMast;
    int idKartInUserArray;

    int lastIndexArrayUser;

    long time;
    int timeCount = 30;

    String zadanieText;
    String konecIgriText;

    boolean showTextKapusta;
    boolean showTextKonecIgri;

    /**
     * Raised by two when the user presses the transfer button and reset to 0 by bito, vzalSopernik
     * and vzalUser; hodUserToTable moves switchPointTableUser past that many occupied slots.
     */
    int skolkoKartNaStolePoslePerevoda;
    //атрибуты для перевода
    boolean perevelSopernik;
    int perevelSopernikSwitch = 1;

    /**
     * Overlays shown by theEnd: flash only on a user win, win_lose for every result.
     */
    Common flash;
    Common win_lose;

    boolean isEnter;

    int coins = 0;
    int diamonds = 0;

    boolean alreadyDragging;
    boolean alreadyVibral;

    boolean draw;

    boolean soundOn;

    int colorFon;

    GameTurn gameTurn;

    boolean portrain;

    /**
     * The stage must exist before createPeremen, because startGame adds every actor and listener
     * to it.
     */
    public Pustoj(final MyGame game) {
        this.game = game;
        stageGame = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stageGame);
        createPeremen();
    }

    /**
     * Resets the round state to its starting values and then builds the game through startGame;
     * each new screen instance plays one game.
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
        //для раскладки
        moveYFirst = 0;
        moveYSecond = 0;
        skolkoKartMoveFirst = 0;
        skolkoKartMoveSecond = 0;
        beforeLastKartRang = 0;
        beforeLastKartMast = 0;
        //для моего вибора карты
        alreadyVibral = false;
        alreadyDragging = false;
        //для перевода
        idKartInUserArray = 0;
        perevelSopernik = false;
        skolkoKartNaStolePoslePerevoda = 0;
        perevelSopernikSwitch = 1;
        lastIndexArrayUser = 0;
        startGame();
    }

    /**
     * Loads sounds, computes layout, creates and shuffles the deck, picks the trump, installs
     * listeners, starts the deal and builds the buttons, menu and labels.
     */
    public void startGame() {
        // These four sounds are released in dispose, which expects all of them to exist.
        soundKart = Gdx.audio.newSound(Gdx.files.internal("card.mp3"));
        soundDlaKnopok = Gdx.audio.newSound(Gdx.files.internal("buttonSound.mp3"));

        soundLost = Gdx.audio.newSound(Gdx.files.internal("lostSound.wav"));
        soundWin = Gdx.audio.newSound(Gdx.files.internal("winSound.mp3"));
        sceneWidth = Gdx.graphics.getWidth();
        sceneHeight = Gdx.graphics.getHeight();
        portrain = true;

        //получаем portrain или lanscape
        if (CardStore.getInstance().getPrefPortrain()) {
            kvadratSize = Gdx.graphics.getWidth() / 64f;
            raskladkaWidth = Gdx.graphics.getWidth();
        } else {
            kvadratSize = Gdx.graphics.getHeight() / 64f;
            raskladkaWidth = Gdx.graphics.getHeight();
        }

        // With sceneWidth 1080 and kvadratSize 16.875, pointZeroX = 540 - 540 = 0, so the 64-unit
        // table strip spans the whole width.
        pointZeroX = sceneWidth / 2 - kvadratSize * 32;
        pointZeroY = sceneHeight / 2 + kvadratSize * 7;

        // Background sized screenW by 3 × screenW; its y of screenH / 2 - 1.5 × screenW puts its
        // middle on the screen centre.
        Common common = new Common();
        common.setTexture(19);
        common.setSize(game.screenW ,  game.screenW * 3f);
        common.setPosition(0, game.screenH / 2f - game.screenW * 1.5f);
        stageGame.addActor(common);

        // i / 9 + 1 gives suits 1..4 and i % 9 + 1 gives ranks 1..9; for i = 20 the card is suit
        // 3, rank 3. arrayId keeps i so createSpriteKarta can redraw the face later.
        for (int i = 0; i < 36; i++) {
            spriteKarta = new Karta(i / 9 + 1, i % 9 + 1);
            spriteKarta.setName("karta" + i);
            spriteKarta.name = spriteKarta.getName();
            spriteKarta.createSpriteKarta(i);
            // The drag listener goes on every card, including those dealt to the opponent; those
            // stay untouchable, so only cards in the user's hand respond.
            viborKartyUserDrag(spriteKarta);
            spriteKarta.setTouchable(Touchable.disabled);

            arrayKartyKoloda.add(spriteKarta);
            spriteKarta.mast = i / 9 + 1;
            spriteKarta.rang = i % 9 + 1;
            spriteKarta.arrayId = i;
        }
        // Hands draw from the end of the list, so element 0, whose suit becomes the trump, is the
        // last card to leave the deck and is the one razdaca shows face up.
        game.shuffle(arrayKartyKoloda);
        chejHod = 0;
        //масть первой карты колоды - козырь
        Karta kartaKozirColoda = arrayKartyKoloda.get(0);
        // kozir is set to the same value on every pass; the loop's effect is marking each card of
        // the trump suit.
        for (int i = 0; i < arrayKartyKoloda.size(); i++) {
            Karta karta = arrayKartyKoloda.get(i);
            kozir = kartaKozirColoda.mast;
            if (karta.mast == kozir) {
                karta.kozir = true;
            }
        }
        //подсказка о ходе
        karta_podskazka = new Karta(0, 0);
        karta_podskazka.karta_podskazka();
        karta_podskazka.setName("karta_podskazka");
        karta_podskazka.setPosition(-game.screenH, -game.screenH);


        // Order matters: razdaca only schedules the deal 1.6 s later, so poradokUser and
        // poradokSopernik see empty hands here and do nothing, and sozdaemKnopkuUser has created
        // knopkaUser before any delayed step uses it.
        touchScreen();
        razdaca();
        poradokUser();
        poradokSopernik();
        //это кнопки действий
        sozdaemKnopkuUser();
        createPlaska();

        sendvic = new CardM();
        sendvic.menu();
        sendvic.setName("sendvic");
        sendvic.setSize(game.square18 * 1.8f, game.square18 * 1.8f);
        sendvic.setPosition(game.square18 * 0.5f, game.screenH - game.square18 * 1.9f);
        stageGame.addActor(sendvic);
        // The first tap creates the sound and exit buttons and the next removes them; sendvicOpen
        // tracks which state is shown.
        sendvic.addListener(new InputListener() {
            @Override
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


        // The hint label sits at the bottom right; the deck count label sits at the left near the
        // deck, and both ignore touches so cards under them stay playable.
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

    public void setPodskazkaText(String text) {
        labelPodskazkaText.setText(text);
    }

    public void setKolodaCountText(String text) {
        labelKolodaCountText.setText(text);
    }


    //////////////////////////конец игри

    private void konecIgri() {
        if (!uzeKonec) {
            setPodskazkaText("");
            uzeKonec = true;
            if (knopkaUser != null)
                knopkaUser.remove();
            for (Karta karta: arrayKartyUser) {
                karta.setTouchable(Touchable.disabled);
            }
            stageGame.addAction(sequence(delay(0.1f), run(new Runnable() {
                @Override
                public void run() {
                    theEnd();
                }
            })));
        }
    }

    /**
     * Half-transparent full-screen dimming layer placed behind the result panel.
     */
    private void createBlackKvadrat() {
        blackKvadrat = new Rectangle(0, 0, sceneWidth, sceneHeight, Color.BLACK);
        blackKvadrat.getColor().a = 0.5f;
        stageGame.addActor(blackKvadrat);
    }

    /**
     * Builds the result screen: dims the table, shows a panel for win, loss or draw, updates the
     * stored statistics, plays the sound if enabled, asks for an ad after 1 s and adds a button
     * back to ChooseGameScreen.
     */
    private void theEnd() {
        createBlackKvadrat();
        gameTurn = GameTurn.THE_END;
        win_lose = new Common();
        win_lose.setZIndex(1000);
        win_lose.setSize(game.squareS * 9, game.squareS * 7.5f);
        // The panel is 9 × 7.5 squareS, centred horizontally; the y term reads as minus 2.5
        // squareS below the centre.
        win_lose.setPosition(sceneWidth / 2 - game.squareS * 4.5f, sceneHeight / 2 - + game.squareS * 2.5f);
        stageGame.addActor(win_lose);
        win_lose.setOrigin(Align.center);
        TextType textType;
        if (proverkaKtoVijgral() == Win.PLAYER) {
            textType = TextType.PLAYER_WIN;
            win_lose.setTexture(12);
            if (CardStore.getInstance().getSound())
                soundWin.play();
            flash = new Common();
            flash.setTexture(5);
            flash.setSize(game.square18 * 8, game.square18 * 8);
            flash.setPosition(sceneWidth / 2 - game.square18 * 4,  win_lose.getY() + win_lose.getHeight() - game.square18 * 2.5f);
            flash.setName("flash");
            flash.setOrigin(Align.center);
            stageGame.addActor(flash);
            // A user win sets the stored bet to 0 and adds one to the win count; a loss adds one
            // to the lost count; a draw changes no statistics.
            CardStore.getInstance().setBet(0);
            CardStore.getInstance().setWin(CardStore.getInstance().getWin() + 1);
        } else if (proverkaKtoVijgral() == Win.OPPONENT) {
            CardStore.getInstance().setLost(CardStore.getInstance().getLost() + 1);
            textType = TextType.PLAYER_LOST;
            win_lose.setTexture(13);
            if (CardStore.getInstance().getSound())
                soundLost.play();
        } else {
            win_lose.setTexture(14);
            if (CardStore.getInstance().getSound())
                soundWin.play();
        }

        stageGame.addAction(sequence(delay(1), run(new Runnable() {
            @Override
            public void run() {
                showAd();
            }
        })));

        Button backToChoose = new Button();
        backToChoose.setButton(15);
        backToChoose.setSize(game.squareS * 3, game.squareS * 3);
        backToChoose.setPosition(game.screenW / 2f - game.squareS * 1.5f, game.screenH / 2f - game.squareS * 5f);
        backToChoose.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // libGDX Game.setScreen calls hide on this screen, and hide disposes it, so
                // nothing here may run after this call.
                game.setScreen(new ChooseGameScreen(game));
                return true;
            }
        });
        stageGame.addActor(backToChoose);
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
     * Creates three buttons 24 × 8 units in size; touchScreen tells them apart by these names.
     * knopkaUser is not added to the stage here; later code sets its face first and then adds it.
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
        knopkaUser.setPosition(sceneWidth - kvadratSize * 25, 0 + kvadratSize * 0.5f);
    }

    //////////////////POS SOPERNIKA

    public void poradokSopernik() {
        int i;
        if (arrayKartySopernik1.size() > 0) {

            rotateKart = -arrayKartySopernik1.size();
            for (i = 0; i < arrayKartySopernik1.size(); i++) {
                Karta card = arrayKartySopernik1.get(i);
                card.rubaskaSopernik(rubaskaId + 35);
                card.setSize(kvadratSize * 10, kvadratSize * 14);
                card.setPosition(sceneWidth / 2 - card.getWidth() + card.getWidth() / arrayKartySopernik1.size() * i,
                        sceneHeight - kvadratSize * 4);
                card.setOrigin(Align.center);
                stageGame.addActor(card);
                card.bitajaKarta = false;
                card.setZIndex(2 + i);
                card.addAction(parallel(rotateTo(rotateKart), scaleTo(1, 1)));

                rotateKart += 2;
            }
        }
    }

    /**
     * True when the deck and table are empty and either hand is empty; && binds tighter than ||,
     * so each line of the expression is one complete case.
     */
    public boolean proverkaKonecIgri() {
        return arrayKartyKoloda.size() == 0 && arrayKartySopernik1.size() == 0 && arrayKartyStol.size() == 0
                || arrayKartyKoloda.size() == 0 && arrayKartyUser.size() == 0 && arrayKartyStol.size() == 0;
    }
    //этот метод используется при конце игри
    public Win proverkaKtoVijgral() {
        Win tip = Win.DRAW;
        if(arrayKartyUser.size() == 0 && arrayKartySopernik1.size() == 0) {
            tip = Win.DRAW;
        }else if (arrayKartyUser.size() == 0) {
            tip = Win.PLAYER;
        } else if(arrayKartySopernik1.size() == 0) {
            tip = Win.OPPONENT;
        }
        return tip;
    }

    enum Win {
        DRAW,
        PLAYER,
        OPPONENT
    }

    /**
     * Sorts the hand with Karta's own ordering, optionally a second time with sortMast raised,
     * then lays it out and makes every card playable again. Clearing bitajaKarta matters for cards
     * taken back from the table through vzalUser.
     */
    public void poradokUser() {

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
                Karta card = arrayKartyUser.get(i);
                // x = centre - raskladkaWidth / 2 + (raskladkaWidth - 23 units) / n × i + 3 units.
                // Portrait 1080 px with 6 cards: step = (1080 - 388.125) / 6 ≈ 115.3 and the first
                // card sits at 50.625; y of -3 units drops the hand slightly below the screen
                // edge.
                card.setPosition((sceneWidth / 2 - raskladkaWidth / 2 + ((raskladkaWidth - kvadratSize * 23) / arrayKartyUser.size()) * i) + kvadratSize * 3, (0 - kvadratSize * 3));
                card.setSize(kvadratSize * 24, kvadratSize * 32.5f);
                card.setOrigin(Align.center);
                card.setZIndex(2 + i);
                // Rotations start at the hand size and fall by 2, so 6 cards tilt 6, 4, 2, 0, -2,
                // -4 degrees.
                card.addAction(rotateTo(rotateKart));

                rotateKart -= 2;
            }

            for (Karta karta : arrayKartyUser) {
                karta.setTouchable(Touchable.enabled);
                karta.bitajaKarta = false;
            }
            // Hand cards get z-indexes 2 + i, so the bottom bar and action button are raised again
            // to stay on top.
            setZindex();
        }
    }

    /**
     * One listener on the whole stage: it hit-tests the touch point and dispatches on the hit
     * actor's name, which is how the transfer, defend, action and sound buttons get their
     * behaviour.
     */
    public void touchScreen() {
        stageGame.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                actor = stageGame.hit(x, y, false);
                if (actor != null) {
                    nameOfactor = actor.getName();
                    if (nameOfactor != null) {

                        // Transfer: the chosen card joins the table, is removed from the hand
                        // before the animation (whose callback runs bietSopernik against the
                        // table), and the opponent must now defend. switchPointTableUser is set to
                        // the table size so the card lands in the next free slot.
                        if (nameOfactor.equals("knopkaPerevestiUser")) {
                            for (Karta karta :  arrayKartyUser) {
                                karta.setTouchable(Touchable.enabled);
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

                        if (nameOfactor.equals("knopkaOtbitUser")) {
                            for (Karta karta :  arrayKartyUser) {
                                karta.setTouchable(Touchable.enabled);
                            }
                            Gdx.app.log("igra", "perevoditUser() knopkaOtbitUser PEREVEL");

                            knopkaPerevestiUser.remove();
                            knopkaOtbitUser.remove();

                            bietUser();
                        }
                        // The action button resolves the exchange according to
                        // switchUserCondition; it is ignored while a card animation runs.
                        if (nameOfactor.equals("knopkaUser") && !isMooving) {
                            if (CardStore.getInstance().getSound())
                                soundDlaKnopok.play();
                            //взял соперник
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
                            //нажал бито
                            if (switchUserCondition == bitoUser) {
                                bito();
                                if (proverkaKonecIgri()) {
                                    konecIgri();
                                } else {
                                    moveKartySkolody(1, arrayKartyUser, arrayKartySopernik1);
                                    chejHod = hodSopernik;
                                    stageGame.addAction(sequence(delay(delayHodSopernik), run(new Runnable() {
                                        @Override
                                        public void run() {
                                            hodSopernikToTable();
                                        }
                                    })));
                                }
                            }
                            //взял юзер
                            if (switchUserCondition == vzalUser) {
                                if (proverkaKonecIgri()) {
                                    konecIgri();
                                } else {
                                    vzalUser();

                                    moveKartySkolody(2, arrayKartySopernik1, arrayKartyUser);
                                    chejHod = hodSopernik;
                                    stageGame.addAction(sequence(delay(delayHodSopernik), run(new Runnable() {
                                        @Override
                                        public void run() {
                                            hodSopernikToTable();

                                        }
                                    })));
                                }
                            }
                        }

                        // Flips the stored sound preference and the icon together; the sounds
                        // check the preference each time they play.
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

    public void viborKartyUserT(final Karta karta) {
        karta.addListener(new DragListener() {
            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor toActor) {
                if (chejHod == bietUser || (chejHod == hodUser)) {
                    actor = karta.hit(x, y, false);
                    startDragKartaX = x;
                    startDragKartaY = y;
                    lastIndexArrayUser = arrayKartyUser.size() - 1;
                    //выбранная карта поднимается
                    for (int i = 0; i < arrayKartyUser.size(); i++) {
                        Karta card = arrayKartyUser.get(i);
                        if (card.equals(actor) && !card.vibral) {
                            idKartInUserArray = i;
                            kartaVibral = card;
                            kartaVibral.vibral = true;
                            kartaVibral.setZIndex(1000);
                            if (i == lastIndexArrayUser) {
                                kartaVibral.addAction(moveBy(kvadratSize * 3, kvadratSize * 10, 0.1f));
                            } else {
                                kartaVibral.addAction(moveBy(-kvadratSize * 6, kvadratSize * 10, 0.1f));
                            }

                        }
                    }
                    //остальные раздвигаются
                    for (int i = 0; i < arrayKartyUser.size(); i++) {
                        Karta card = arrayKartyUser.get(i);
                        if (!card.equals(kartaVibral)) {
                            if (i < idKartInUserArray) {
                                card.addAction(moveBy(-kvadratSize * (i + 5), -kvadratSize, 0.1f));
                            } else {
                                card.addAction(moveBy(kvadratSize * (10 - i), -kvadratSize, 0.1f));
                            }

                        }
                    }
                }
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                for (int i = 0; i < arrayKartyUser.size(); i++) {
                    Karta card = arrayKartyUser.get(i);
                    if (!(card.getY() > sceneHeight / 6)) {
                        card.clearActions();
                    }
                    card.vibral = false;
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
                    if (kartaVibral.getY() > sceneHeight / 6) {
                        for (int i = 0; i < arrayKartyUser.size(); i++) {
                            Karta card = arrayKartyUser.get(i);
                            card.vibral = false;
                        }
                        Karta karta;
                        for (int i = 0; i < arrayKartyUser.size(); i++) {
                            karta = arrayKartyUser.get(i);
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
            public void drag(InputEvent event, float x, float y, int pointer) {
                if (kartaVibral != null) {
                    if (kartaVibral.vibral) {
                        kartaVibral.moveBy(x - startDragKartaX - kvadratSize * 6, y - startDragKartaY + kvadratSize * 10);
                    }
                }
            }
        });
    }


    public void viborKartyUser(final Karta karta) {
        karta.addListener(new ClickListener() {
            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor toActor) {
                if (chejHod == bietUser || chejHod == hodUser) {
                    karta.addAction(moveBy(0, kvadratSize * 1, 0.1f));
                }
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                karta.addAction(moveBy(0, -kvadratSize * 1, 0.1f));
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (getTapCount() == 2) {
                    if (chejHod == bietUser || chejHod == hodUser && arrayKartySopernik1.size() > 0) {
                        kartaHodToTableUser = karta;
                        if (chejHod == hodUser && !konecIgri) {
                            hodUserToTable();
                        }
                    }
                }
            }
        });
    }

    /**
     * The card listener the game installs: dragging moves the card freely, and releasing it above
     * game.square18 plays it as a defence (bietUser) or an attack (hodUserToTable) depending on
     * chejHod; any other release relays the hand.
     */
    public void viborKartyUserDrag(final Karta karta) {
        karta.addListener(new DragListener() {

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // z-index 1000 keeps the dragged card drawn above the rest of the hand.
                karta.setZIndex(1000);
                karta.moveBy(x - startDragKartaX, y - startDragKartaY);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The drag origin is recorded only when the user may act; returning true makes the
                // card receive the following drag and release events.
                if (chejHod == bietUser || chejHod == hodUser) {
                    startDragKartaX = x;
                    startDragKartaY = y;
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (karta.getY() > game.square18 && !uzeKonec) {
                    kartaHodToTableUser = karta;

                    // An attack also needs the opponent to hold a card; a rejected or untimely
                    // release lands in poradokUser, which snaps the card back into the fan.
                    if (chejHod == bietUser || (chejHod == hodUser && arrayKartySopernik1.size() > 0)) {
                        // bietUser may change chejHod to hodSopernik, so the attack branch below
                        // does not also run for the same release.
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

    //////////////////////////////////////////РАЗДАЧА

    public void beretKartySkolodySopernik() {
        for (int i = arrayKartySopernik1.size(); i < 6; i++) {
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
        // At one card left only the face-up bottom card remains, so the deck back is removed; at
        // zero the trump icon replaces it and the count label is cleared.
        if (arrayKartyKoloda.size() <= 1) {
            rubaska.remove();
        }
        if (arrayKartyKoloda.size() <= 0) {
            stageGame.addActor(suit);
            setKolodaCountText("");
        } else {
            setKolodaCountText(arrayKartyKoloda.size() + "");
        }

        // The konecIgri flag stops a second end check from starting the end sequence again.
        if (!konecIgri) {
            if (proverkaKonecIgri()) {
                konecIgri = true;
                konecIgri();
            }
        }
    }

    /**
     * Sets up the deck visuals, plays the dealing animation and after 1.6 s deals the real hands
     * and decides who moves first.
     */
    public void razdaca() {
        //это kozir
        minRangKozir = 100;
        float yRubaski = sceneHeight - kvadratSize * 32;

        suit = new Suit();

        suit.setName("mast");
        suit.setPosition(kvadratSize * 2, sceneHeight - kvadratSize * 32);
        suit.setSize(kvadratSize * 4, kvadratSize * 4);
        suit.mast(kozir);

        rubaska = new Karta(0, 0);
        rubaska.setName("rubaska");
        rubaska.setPosition(0 - kvadratSize * 10, yRubaski);
        rubaska.setSize(kvadratSize * 12, kvadratSize * 17);
        rubaska.rubaska();
        stageGame.addActor(rubaska);
        rubaska.addAction(rotateTo(5));

        //это для анимации а конец все равно рубаска должна вернутса на место
        rubaskaToMoveFirst = new Karta(0, 0);
        rubaskaToMoveFirst.setName("rubaskaToMoveFirst");
        rubaskaToMoveFirst.setZIndex(1000);
        rubaskaToMoveFirst.setPosition(0 - kvadratSize * 14, sceneHeight - kvadratSize * 32);
        rubaskaToMoveFirst.setSize(kvadratSize * 12, kvadratSize * 17);
        rubaskaToMoveFirst.rubaska();
        stageGame.addActor(rubaskaToMoveFirst);
        // Six passes of: 0.1 s flight to the bottom, instant return, 0.1 s flight to the top,
        // instant return, card sound; about 1.2 s in all, finishing before the deal runs at 1.6 s.
        rubaskaToMoveFirst.addAction(repeat(6, sequence(moveTo(sceneWidth / 2, 0 - kvadratSize * 14, 0.1f),
                moveTo(0 - kvadratSize * 14, yRubaski),
                moveTo(sceneWidth / 2, sceneHeight, 0.1f),
                moveTo(0 - kvadratSize * 14, yRubaski),
                run(new Runnable() {
            @Override
            public void run() {
                soundKart.stop();
                if (CardStore.getInstance().getSound()) {
                    soundKart.play();
                }
            }
        }))));


        // The face-up bottom card is deck element 0, turned by -70 degrees and covered by the deck
        // back raised to z-index 999.
        stageGame.addAction(sequence(delay(1.6f), run(new Runnable() {
            @Override
            public void run() {
                beretKartySkolodyUser();
                beretKartySkolodySopernik();
                spriteKarta = arrayKartyKoloda.get(0);
                spriteKarta.setPosition(0 - kvadratSize * 10, sceneHeight - kvadratSize * 20);
                spriteKarta.setSize(kvadratSize * 12, kvadratSize * 17);
                stageGame.addActor(spriteKarta);
                spriteKarta.setTouchable(Touchable.disabled);
                spriteKarta.addAction(rotateTo(-70));
                rubaska.setZIndex(999);

                // The lowest trump rank across both hands; if neither hand holds a trump,
                // minRangKozir stays 100 and nothing matches it below.
                for (int i = 0; i < arrayKartyUser.size(); i++) {
                    Karta karta = arrayKartyUser.get(i);
                    if (karta.kozir) {
                        if (karta.rang < minRangKozir) {
                            minRangKozir = karta.rang;
                        }
                    }
                }
                for (int i = 0; i < arrayKartySopernik1.size(); i++) {
                    Karta karta = arrayKartySopernik1.get(i);
                    if (karta.kozir) {
                        if (karta.rang < minRangKozir) {
                            minRangKozir = karta.rang;
                        }
                    }
                }
                boolean estMinKozir = false;
                //user
                for (int i = 0; i < arrayKartyUser.size(); i++) {
                    Karta karta = arrayKartyUser.get(i);
                    if (karta.kozir && karta.rang == minRangKozir) {
                        chejHod = hodUser;
                        estMinKozir = true;
                        setPodskazkaText("Ваш ход");
                        break;
                    }
                }
                // The user starts only when holding that lowest trump; otherwise, including the
                // no-trump case, the opponent attacks at once.
                if (!estMinKozir) {
                    chejHod = hodSopernik;
                    hodSopernikToTable();
                }
            }
        })));
    }

    /**
     * Refill after an exchange: komuFirst 1 means the first list is the user's hand and its cards
     * fly to the bottom, otherwise to the top. The first receiver's count is capped by the deck,
     * and the second gets what is left.
     */
    public void moveKartySkolody(int komuFirst, ArrayList vzyalSFirst, ArrayList vzyalSSecond) {
        //для анимации
        moveYFirst = 0;
        moveYSecond = 0;
        skolkoKartMoveFirst = 0;
        skolkoKartMoveSecond = 0;
        //это для delaya
        delaySecond = 0f;
        delayHodSopernik = 0f;
        //скоко первому
        skolkoKartMoveFirst = 6 - vzyalSFirst.size();
        if (vzyalSFirst.size() >= 6) {
            skolkoKartMoveFirst = 0;
        }
        if (arrayKartyKoloda.size() < skolkoKartMoveFirst) {
            skolkoKartMoveFirst = arrayKartyKoloda.size();
        }
        //скоко второму
        skolkoKartMoveSecond = 6 - vzyalSSecond.size();
        if (vzyalSSecond.size() >= 6) {
            skolkoKartMoveSecond = 0;
        }
        if (arrayKartyKoloda.size() - skolkoKartMoveFirst < skolkoKartMoveSecond) {
            skolkoKartMoveSecond = arrayKartyKoloda.size() - skolkoKartMoveFirst;
        }
        if (komuFirst == 1) {
            moveYFirst = 0 - kvadratSize * 14;
            moveYSecond = sceneHeight;
        } else {
            moveYFirst = sceneHeight;
            moveYSecond = 0 - kvadratSize * 14;
        }

        // A non-empty hand gets a count of 0 here, so the counts above survive only for an empty
        // hand.
        if (vzyalSFirst.size() > 0) {
            skolkoKartMoveFirst = 0;
        }
        if (vzyalSSecond.size() > 0) {
            skolkoKartMoveSecond = 0;
        }
        // Example: first count 6 and second 0 give delaySecond = 1.3 + 1.2 = 2.5 s and
        // delayHodSopernik = 2.5 + 0 + 0.5 = 3.0 s.
        delaySecond = 1.3f + (skolkoKartMoveFirst) * 0.2f;
        delayHodSopernik = delaySecond + (skolkoKartMoveSecond) * 0.2f + 0.5f;

        if (!konecIgri) {
            rubaskaToMoveFirst.setZIndex(1000);
            // The first sequence runs even with a count of 0, since repeat(0) just skips to the
            // runnable after 1 s; the receiver draws there only if that hand is empty.
            rubaskaToMoveFirst.addAction(sequence(delay(1),
                    repeat(skolkoKartMoveFirst, sequence(moveTo(sceneWidth / 2, moveYFirst, 0.2f),
                            moveTo(0 - kvadratSize * 14, sceneHeight - kvadratSize * 32))),
                    run(new Runnable() {
                        @Override
                        public void run() {
                            soundKart.stop();

                            if (komuFirst == 1) {
                                if (arrayKartyUser.size() == 0) {
                                    beretKartySkolodyUser();

                                }
                            } else {
                                if (arrayKartySopernik1.size() == 0) {
                                    beretKartySkolodySopernik();

                                }
                            }
                            // With the deck empty, an empty user hand or an empty opponent hand
                            // starts the end sequence; uzeKonec stops a repeat.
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
        // The second receiver's animation starts after delaySecond, so its flights follow those of
        // the first receiver.
        if (skolkoKartMoveSecond > 0 && !konecIgri) {
            rubaskaToMoveFirst.setZIndex(1000);
            rubaskaToMoveFirst.addAction(sequence(delay(delaySecond),
                    repeat(skolkoKartMoveSecond, sequence(moveTo(sceneWidth / 2, moveYSecond, 0.2f),
                            moveTo(0 - 14 * kvadratSize, sceneHeight - kvadratSize * 32))),
                    run(new Runnable() {
                        @Override
                        public void run() {
                            soundKart.stop();
                            if(CardStore.getInstance().getSound())
                                soundKart.play();

                            if (komuFirst == 1) {
                                beretKartySkolodySopernik();
                            } else {
                                beretKartySkolodyUser();
                            }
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
    }

    /**
     * Same top-up as for the opponent, but cards take the large 24 × 34 unit size and become
     * touchable, and poradokUser lays them out.
     */
    public void beretKartySkolodyUser() {
        for (int i = arrayKartyUser.size(); i < 6; i++) {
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
        if (arrayKartyKoloda.size() <= 1) {
            if(rubaska != null)
                rubaska.remove();

        }
        if (arrayKartyKoloda.size() <= 0) {
            stageGame.addActor(suit);
            setKolodaCountText("");
        } else {
            setKolodaCountText(arrayKartyKoloda.size() + "");
        }
        if (!konecIgri) {
        System.out.println("proverkaKonecIgri(arrayKartyUser)");
            if (proverkaKonecIgri()) {
                konecIgri = true;
                konecIgri();
            }
        }
    }

    /**
     * Discards the table: the hint is hidden, the action button removed, and every table card
     * moves to the discard pile off the left edge after 0.3 s.
     */
    public void bito() {
        setPodskazkaText("");
        firstCon = false;
        if(karta_podskazka != null)
        karta_podskazka.setPosition(-game.screenH, -game.screenH);
        skolkoKartNaStolePoslePerevoda = 0;
        knopkaUser.remove();

        // Walking from the end and removing the card just read keeps index i - 1 valid on each
        // pass.
        for (int i = arrayKartyStol.size(); i > 0; i--) {
            Karta karta = arrayKartyStol.get(i-1);
            karta.setTouchable(Touchable.disabled);
            karta.addAction(sequence(delay(0.3f), moveTo(0 - kvadratSize * 10, sceneHeight / 2 - kvadratSize * 20, 0.3f), run(new Runnable() {
                @Override
                public void run() {
                    // Runs once per discarded card; turning the whole pile face down again each
                    // time has no further effect.
                    setBitoRubaska();
                }
            })));
            arrayKartyStol.remove(karta);
            arrayKartyBito.add(karta);
        }
        // Counters and slots reset so the next attack starts at slot 1.
        skolkoKartPoselUser = 0;
        skolkoKartPoselSopernik = 0;
        switchPointTableSopernik = 1;
        switchPointTableUser = 1;
        if (proverkaKonecIgri() && konecIgri == false) {
            konecIgri = true;
            konecIgri();
        }
    }

    /**
     * Shows the back of every card in the discard pile.
     */
    private void setBitoRubaska() {
        for (Karta karta: arrayKartyBito) {
            karta.rubaska();
        }
    }

    public boolean estPodkinutUser() {
        boolean est = false;
        for (Karta kartaStol : arrayKartyStol) {
            for (Karta kartaUser : arrayKartyUser) {

                if (kartaStol.rang == kartaUser.rang) {
                    est = true;
                    break;
                }
            }
        }
        return est;
    }

    //vzyal sopernik
    public void vzalSopernik() {
        if(karta_podskazka != null)
            karta_podskazka.setPosition(-game.screenH, -game.screenH);
        setPodskazkaText(" ");
        firstCon = false;
        skolkoKartNaStolePoslePerevoda = 0;
        switchUserCondition = 0;
        knopkaUser.remove();
        for (int i = arrayKartyStol.size(); i > 0; i--) {
            Karta karta = arrayKartyStol.get(i-1);
            arrayKartySopernik1.add(karta);
            karta.addAction(sequence(delay(0.4f), moveTo(sceneWidth/2, sceneHeight, 0.4f)));
            arrayKartyStol.remove(karta);
        }
        stageGame.addAction(sequence(delay(0.9f), run(new Runnable() {
            @Override
            public void run() {
                poradokSopernik();
                if(proverkaKonecIgri()) {
                    konecIgri();
                }
            }
        })));
    }

    //VZYAL USEROM
    public void vzalUser() {
        if(karta_podskazka != null)
        karta_podskazka.setPosition(-game.screenH, -game.screenH);
        setPodskazkaText(" ");
        firstCon = false;
        skolkoKartNaStolePoslePerevoda = 0;
        switchUserCondition = 0;
        knopkaUser.remove();
        for (int i = arrayKartyStol.size(); i > 0; i--) {
            Karta karta = arrayKartyStol.get(i-1);
            arrayKartyUser.add(karta);
            karta.addAction(parallel(moveTo(sceneWidth/2, 0, 0.3f), scaleTo(1, 1, 0.3f)));
            arrayKartyStol.remove(karta);
        }
        stageGame.addAction(sequence(delay(0.3f), run(new Runnable() {
            @Override
            public void run() {
                poradokUser();
                if(proverkaKonecIgri()) {
                    konecIgri();
                }
            }
        })));
        skolkoKartPoselUser = 0;
        skolkoKartPoselSopernik = 0;
        switchPointTableSopernik = 1;
        switchPointTableUser = 1;
    }

    //проверка хода соперника
    public boolean proverkaEstHodSopernik() {
        boolean est = false;
        for (Karta kartaStol : arrayKartyStol) {
            for (Karta kartaSopernik : arrayKartySopernik1) {
                if (kartaStol.rang == kartaSopernik.rang) {
                    est = true;
                    break;
                }
            }
        }
        return est;
    }

    //проверка есть ли у юзера карта того же ранга что на столе
    public boolean proverkaEstHodUser() {
        boolean est = false;
        for (Karta kartaStol : arrayKartyStol) {
            for (Karta kartaUser : arrayKartyUser) {
                if (kartaStol.rang == kartaUser.rang) {
                    est = true;
                    break;
                }
            }
        }
        return est;
    }

    //метод проверяющий какой именно картой ходит юзер
    public boolean proverkaKakojKartojHoditUser() {
        boolean est = false;
        for (Karta kartaStol : arrayKartyStol) {
            if (kartaStol.rang == kartaHodToTableUser.rang) {
                est = true;
                break;
            }
        }
        return est;
    }

    //VIBIRAEM PERVUYU KARTU SOPERNIKA
    public void vibiraemPervujuKartuSopernik() {
        boolean est = true;
        //проверяем все ли козыри; если все, то ходим самым маленьким, иначе самым маленьким не козырем
        for (int i = 0; i < arrayKartySopernik1.size(); i++) {
            Karta karta = arrayKartySopernik1.get(i);
            if (!karta.kozir) {
                est = false;
                break;
            }
        }

        int rang = 100;
        if (est) {
            for (int i = 0; i < arrayKartySopernik1.size(); i++) {
                Karta karta = arrayKartySopernik1.get(i);
                if(karta.rang < rang) {
                    rang = karta.rang;
                }
            }
            for (int i = 0; i < arrayKartySopernik1.size(); i++) {
                Karta karta = arrayKartySopernik1.get(i);
                if(karta.rang == rang) {
                    kartaHodToTableSopernik = arrayKartySopernik1.get(i);
                    break;
                }
            }
        } else {
            for (int i = 0; i < arrayKartySopernik1.size(); i++) {
                Karta karta = arrayKartySopernik1.get(i);
                if(karta.rang < rang && !karta.kozir) {
                    rang = karta.rang;
                }
            }
            for (int i = 0; i < arrayKartySopernik1.size(); i++) {
                Karta karta = arrayKartySopernik1.get(i);
                if(karta.rang == rang && !karta.kozir) {
                    kartaHodToTableSopernik = arrayKartySopernik1.get(i);
                    break;
                }
            }
        }
    }

    //vibiraem vtoruyu kartu sopernika
    public void vibiraemVtorujuKartuSopernik() {
        boolean est = true;
        //проверяем все ли козыри
        for (int i = 0; i < arrayKartySopernik1.size(); i++) {
            Karta karta = arrayKartySopernik1.get(i);
            if (!karta.kozir) {
                est = false;
                break;
            }
        }
        if(est) {
            for (Karta kartaStol : arrayKartyStol) {
                for (Karta kartaSopernik : arrayKartySopernik1) {
                    if (kartaStol.rang == kartaSopernik.rang) {
                        kartaHodToTableSopernik = kartaSopernik;
                        break;
                    }
                }
            }
        } else {
            for (Karta kartaStol : arrayKartyStol) {
                for (Karta kartaSopernik : arrayKartySopernik1) {
                    if (kartaStol.rang == kartaSopernik.rang) {
                        kartaHodToTableSopernik = kartaSopernik;

                        break;
                    }
                }
            }

        }
    }

    public boolean proverkaMozetBitSopernik() {
        Gdx.app.log("igra", "proverkaMozetBitSopernik()");
        for (int i = 0; i < arrayKartyStol.size(); i++) {
            Karta karta = arrayKartyStol.get(i);
            if (!karta.bitajaKarta) {
                for (int j = 0; j < arrayKartySopernik1.size(); j++) {
                    Karta karta1 = arrayKartySopernik1.get(j);
                    if (karta1.mast == karta.mast && karta1.rang > karta.rang) {
                    }
                }
            }
        }
        return false;
    }

    public boolean proverkaMozetBitSopernikOld() {
        Gdx.app.log("igra", "proverkaMozetBitSopernik()");
        boolean mozetBit = false;
        for (int i = 0; i < arrayKartyStol.size(); i++) {
            Karta karta = arrayKartyStol.get(i);
            if (!karta.bitajaKarta) {
                for (int j = 0; j < arrayKartySopernik1.size(); j++) {
                    Karta karta1 = arrayKartySopernik1.get(j);
                    if (karta1.mast == karta.mast && karta1.rang > karta.rang) {
                        mozetBit = true;
                        break;
                    }
                }
            }
        }
        return mozetBit;
    }
    //sopernik biet karty usera
    public void bietSopernik() {
        Gdx.app.log("igra", "bietSopernik()");

        for (int i = 0; i < arrayKartyStol.size(); i++) {
            Karta karta = arrayKartyStol.get(i);
            if (!karta.bitajaKarta) {
                kartaHodToTableUser = karta;
                break;
            }
        }

        // Once the opponent has given up, later calls skip the defence, so cards the user adds
        // stay unbeaten for the take.
        if (switchUserCondition != vzalSopernik) {
            //нашел ли соперник чем бить
            boolean est = false;
            //сначала ищем старшую карту той же масти
            for (int i = 0; i < arrayKartySopernik1.size(); i++) {
                Karta karta = arrayKartySopernik1.get(i);
                if (karta.mast == kartaHodToTableUser.mast && karta.rang > kartaHodToTableUser.rang) {
                    arrayKartySopernik1.remove(karta);
                    arrayKartyStol.add(karta);
                    karta.bitajaKarta = true;
                    kartaHodToTableUser.bitajaKarta = true;
                    moveToTableBietSopernik(karta, kartaHodToTableUser.getX(), kartaHodToTableUser.getY());
                    switchPointTableSopernik++;
                    est = true;
                    break;
                }
            }

            //если не нашли, то бьем козырем
            if (!est) {
                // rang becomes the lowest trump rank in hand, or stays 100 when there are no
                // trumps, in which case the second branch below cannot match.
                int rang = 100;
                for (int i = 0; i < arrayKartySopernik1.size(); i++) {
                    Karta karta = arrayKartySopernik1.get(i);
                    if (karta.kozir) {
                        //ищем минимальный козырь
                        if (karta.rang < rang) {
                            rang = karta.rang;
                        }
                    }
                }
                    for (int i = 0; i < arrayKartySopernik1.size(); i++) {
                        Karta karta = arrayKartySopernik1.get(i);
                        if (karta.kozir && karta.mast == kartaHodToTableUser.mast && karta.rang > kartaHodToTableUser.rang) {
                            est = true;
                            arrayKartySopernik1.remove(karta);
                            arrayKartyStol.add(karta);
                            karta.bitajaKarta = true;
                            kartaHodToTableUser.bitajaKarta = true;
                            moveToTableBietSopernik(karta, kartaHodToTableUser.getX(), kartaHodToTableUser.getY());
                            switchPointTableSopernik++;
                            break;
                        } else if (karta.kozir && karta.mast != kartaHodToTableUser.mast && karta.rang == rang) {
                            est = true;
                            arrayKartySopernik1.remove(karta);
                            arrayKartyStol.add(karta);
                            karta.bitajaKarta = true;
                            kartaHodToTableUser.bitajaKarta = true;
                            moveToTableBietSopernik(karta, kartaHodToTableUser.getX(), kartaHodToTableUser.getY());
                            switchPointTableSopernik++;
                            break;
                        }
                    }
            }
            //нечем бить - соперник берет
            if (!est || switchUserCondition == vzalSopernik) {
                switchUserCondition = vzalSopernik;
                chejHod = hodUser;
                setPodskazkaText("Беру");
                knopkaUser.knopkaPas();
                stageGame.addActor(knopkaUser);
                for (Karta karta :  arrayKartyUser) {
                    karta.setTouchable(Touchable.enabled);
                }
            }
            if (est) {
                //остались ли еще не битые карты на столе
                boolean otbit = false;
                for (int i = 0; i < arrayKartyStol.size(); i++) {
                    Karta karta = arrayKartyStol.get(i);
                    if (!karta.bitajaKarta) {
                        otbit = true;
                    }
                }
                // If unbeaten cards remain, the next defence runs after a short delay; otherwise
                // the user may discard the table with the bito button.
                if (otbit) {
                    botBietSopernikDelay();

                } else {
                    if (!konecIgri) {
                        knopkaUser.knopkaBito();
                        stageGame.addActor(knopkaUser);
                        switchUserCondition = bitoUser;
                        chejHod = hodUser;
                        for (Karta karta :  arrayKartyUser) {
                            karta.setTouchable(Touchable.enabled);
                        }
                    } else {
                        konecIgri();
                    }
                }
            }
        }
    }

    /**
     * The opponent's attack: the first block leads a card when nothing was laid this round; the
     * second adds a card of a rank on the table. Both set chejHod to bietUser, so the second block
     * cannot run in the same call as the first.
     */
    public void hodSopernikToTable() {
        //первая карта соперника
        if (skolkoKartPoselSopernik < 1 && chejHod == hodSopernik
                && arrayKartyUser.size() > 0 && arrayKartySopernik1.size() > 0) {
            vibiraemPervujuKartuSopernik();
            arrayKartyStol.add(kartaHodToTableSopernik);
            arrayKartySopernik1.remove(kartaHodToTableSopernik);
            moveToTableHodSopernik(kartaHodToTableSopernik);
            switchPointTableSopernik++;
            skolkoKartPoselSopernik++;
            // Slots wrap after 6, back to the first slot position.
            if (switchPointTableSopernik > 6) {
                switchPointTableSopernik = 1;
            }

            //эта карта для бити
            chejHod = bietUser;
            switchUserCondition = vzalUser;
            knopkaUser.knopkaBeru();
            stageGame.addActor(knopkaUser);


        }
        //следующая карта от сопернику
        if (skolkoKartPoselSopernik >= 1 && chejHod == hodSopernik) {
            // Adds a card only while the opponent can match a rank, has laid fewer than 6 and the
            // user still holds cards; otherwise the table is discarded and the user attacks next,
            // with the opponent refilling first.
            if (proverkaEstHodSopernik()
                    && skolkoKartPoselSopernik < 6 && arrayKartyUser.size() > 0) {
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
                //бита
                bito();
                chejHod = hodUser;
                moveKartySkolody(2, arrayKartySopernik1, arrayKartyUser);
                skolkoKartPoselUser = 0;
                skolkoKartPoselSopernik = 0;
                switchPointTableSopernik = 1;
                switchPointTableUser = 1;
                for (Karta karta :  arrayKartyUser) {
                    karta.setTouchable(Touchable.enabled);
                }
            }
        }
    }

    /**
     * Covers the first unbeaten table card with the hint, matching its scaled size and rotation
     * and drawing just above it.
     */
    public void sozdaemPodskazku(){

        for (int i = 0; i<arrayKartyStol.size(); i++) {
            Karta karta = arrayKartyStol.get(i);
            if (!karta.bitajaKarta) {
                karta_podskazka.setPosition(karta.getX(), karta.getY());
                karta_podskazka.setSize(karta.getWidth() * karta.getScaleX(), karta.getHeight() * karta.getScaleY());
                karta_podskazka.setZIndex(karta.getZIndex() + 1);
                karta_podskazka.addAction(rotateTo(karta.getRotation()));
                break;
            }
        }
    }

    /**
     * Checks the user's defence against the first unbeaten table card: a trump can be beaten only
     * by a higher trump; any other card by a higher card of its suit or by any trump. Example:
     * attacked non-trump 5 of suit 1; a trump 2 is accepted, a non-trump 7 of suit 3 is refused.
     */
    public void bietUser() {
        setPodskazkaText("");
        //первая не битая карта на столе
        for (int i = 0; i<arrayKartyStol.size(); i++) {
            Karta karta = arrayKartyStol.get(i);
            if (!karta.bitajaKarta) {
                kartaHodToTableSopernik = karta;
                break;
            }
        }
        //козырь бьется только старшим козырем
        if (kartaHodToTableSopernik.kozir) {
            if (kartaHodToTableUser.mast == kartaHodToTableSopernik.mast
                    && kartaHodToTableUser.rang > kartaHodToTableSopernik.rang) {
                // On success the turn passes to the opponent before the animation, and
                // moveToTableBietUser's callback decides whether the user must beat again or the
                // opponent adds a card.
                chejHod = hodSopernik;
                arrayKartyStol.add(kartaHodToTableUser);
                arrayKartyUser.remove(kartaHodToTableUser);
                kartaHodToTableSopernik.bitajaKarta=true;
                kartaHodToTableUser.bitajaKarta=true;
                skolkoKartPoselUser++;
                Gdx.app.log("igra", "bietUser()1");
                moveToTableBietUser(kartaHodToTableUser, kartaHodToTableSopernik.getX(), kartaHodToTableSopernik.getY());
            } else {
                for (Karta karta :  arrayKartyUser) {
                    karta.setTouchable(Touchable.enabled);
                }
                poradokUser();
            }
        } else {
            // && binds tighter than ||, so a trump passes regardless of suit or rank.
            if (kartaHodToTableUser.mast == kartaHodToTableSopernik.mast
                    && kartaHodToTableUser.rang > kartaHodToTableSopernik.rang
                    || kartaHodToTableUser.kozir) {
                chejHod = hodSopernik;
                arrayKartyStol.add(kartaHodToTableUser);
                arrayKartyUser.remove(kartaHodToTableUser);
                kartaHodToTableSopernik.bitajaKarta=true;
                kartaHodToTableUser.bitajaKarta=true;
                skolkoKartPoselUser++;
                Gdx.app.log("igra", "bietUser()2");
                moveToTableBietUser(kartaHodToTableUser, kartaHodToTableSopernik.getX(), kartaHodToTableSopernik.getY());

            } else {
                for (Karta karta :  arrayKartyUser) {
                    karta.setTouchable(Touchable.enabled);
                }
                poradokUser();
            }
        }
    }


    public void bietUserOld() {
        //козырь бьется только старшим козырем
        if (kartaHodToTableSopernik.kozir) {
            if (kartaHodToTableUser.mast == kartaHodToTableSopernik.mast
                    && kartaHodToTableUser.rang > kartaHodToTableSopernik.rang) {
                chejHod = hodSopernik;
                arrayKartyStol.add(kartaHodToTableUser);
                arrayKartyUser.remove(kartaHodToTableUser);
            } else {
                for (Karta karta :  arrayKartyUser) {
                    karta.setTouchable(Touchable.enabled);
                }
                poradokUser();
            }
        } else {
            if (kartaHodToTableUser.mast == kartaHodToTableSopernik.mast
                    && kartaHodToTableUser.rang > kartaHodToTableSopernik.rang
                    || kartaHodToTableUser.kozir) {
                chejHod = hodSopernik;
                arrayKartyStol.add(kartaHodToTableUser);
                arrayKartyUser.remove(kartaHodToTableUser);
            } else {
                for (Karta karta :  arrayKartyUser) {
                    karta.setTouchable(Touchable.enabled);
                }
                poradokUser();
            }
        }
    }

    /**
     * The user's attack: the first card of a round may be any card; later ones must match a rank
     * on the table, with at most 6 laid. An accepted card joins the table before the animation,
     * whose callback starts the opponent's defence; a refused one snaps back.
     */
    public void hodUserToTable() {
        setPodskazkaText("");
        // Skips slots already taken after a transfer: with skolkoKartNaStolePoslePerevoda 2 and
        // switchPointTableUser 1, the next card goes to slot 3.
        if (skolkoKartNaStolePoslePerevoda >= switchPointTableUser) {
            switchPointTableUser = skolkoKartNaStolePoslePerevoda + 1;
        }
        //первая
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
        }
        //вторая
        else if (skolkoKartPoselUser >= 1 && chejHod == hodUser && arrayKartySopernik1.size() > 0) {
            if (proverkaKakojKartojHoditUser() && skolkoKartPoselUser < 6) {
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
                //отменяет ход
                for (Karta karta :  arrayKartyUser) {
                    karta.setTouchable(Touchable.enabled);
                }
                poradokUser();
            }
        }
    }

    /**
     * Flies an opponent card to its table slot face up and scaled to 1.2; a 10 × 14 unit card ends
     * about 12 × 16.8 units, close to the user's 24 × 34 cards at scale 0.5. When the end
     * condition holds, this only raises the flag; otherwise it places the hint and clears
     * isMooving.
     */
    public void moveToTableHodSopernik(final Karta card) {
        isMooving = true;
        soundKart.stop();
        if (CardStore.getInstance().getSound())
            soundKart.play();
        // Slot offsets in units from pointZero: 1 (18, +2), 2 (35, +2), 3 (17, -16), 4 (35, -16),
        // 5 (1, -9), 6 (49, -9); any other value leaves positionX and positionY at their previous
        // target.
        switch (switchPointTableSopernik) {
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
                positionX = pointZeroX + kvadratSize;
                positionY = pointZeroY - kvadratSize * 9;

                break;
            case 6:
                positionX = pointZeroX + kvadratSize * 49;
                positionY = pointZeroY - kvadratSize * 9;

                break;

        }
        card.setOrigin(-1);
        card.setZIndex(arrayKartyStol.size() + 100);
        card.createSpriteKarta(card.arrayId);
        poradokSopernik();
        card.addAction(sequence(parallel(moveTo(positionX, positionY, 0.3f), scaleTo(1.2f, 1.2f, 0.3f)),
                run(new Runnable() {
                    @Override
                    public void run() {
                        if (!konecIgri) {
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
     * Flies a user attack card to its slot using the same grid, scaled to 0.5. Its completion
     * runnable freezes the table cards and then either ends the game or relays the hand and lets
     * the opponent defend.
     */
    public void moveToTableHodUser(final Karta card) {
        if(karta_podskazka != null)
            karta_podskazka.setPosition(-game.screenH, -game.screenH);
        soundKart.stop();
        if (CardStore.getInstance().getSound())
            soundKart.play();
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
                positionX = pointZeroX + kvadratSize;
                positionY = pointZeroY - kvadratSize * 9;

                break;
            case 6:
                positionX = pointZeroX + kvadratSize * 49;
                positionY = pointZeroY - kvadratSize * 9;

                break;

        }
        card.setOrigin(-1);
        card.setZIndex(arrayKartyStol.size() + 100);
        card.vibral = false;
        card.setTouchable(Touchable.disabled);
        lastKartRang = card.rang;
        lastKartMast = card.mast;
        // The card has already left the hand, so a size of 1 means one card remains after this
        // play.
        if (arrayKartyKoloda.size() <= 0 && arrayKartyUser.size() == 1) {
            beforeLastKartRang = card.rang;
            beforeLastKartMast = card.mast;
        }
        card.addAction(sequence(parallel(moveTo(positionX, positionY, 0.3f), scaleTo(0.5f, 0.5f, 0.3f)),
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
                })));
    }

    /**
     * Builds the sound toggle showing the current preference, named for touchScreen's dispatch,
     * and an exit button with its own listener that returns to ChooseGameScreen.
     */
    public void sozdaemSendvic(){

        sound = new CardM();
        if (CardStore.getInstance().getSound()) {
            sound.zvukOn();
        } else {

            sound.zvukOFF();
        }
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
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.setScreen(new ChooseGameScreen(game));
                return true;
            }
        });
        stageGame.addActor(exit);


    }

    /**
     * Lays the user's defending card over the attacked card, one unit right and up, turned -15
     * degrees and scaled to 0.5. The callback moves the slot on, relays the hand, and either asks
     * the user to beat the next unbeaten card or lets the opponent add one.
     */
    public void moveToTableBietUser(Karta card, float positionKardX, float positionKartY) {
        if(karta_podskazka != null)
            karta_podskazka.setPosition(-game.screenH, -game.screenH);
        isMooving = true;
        soundKart.stop();
        if (CardStore.getInstance().getSound()) {
            soundKart.play();
        }
        positionX = positionKardX + kvadratSize * 1;
        positionY = positionKartY + kvadratSize * 1;

        card.setOrigin(-1);
        card.addAction(rotateTo(-15, 0.3f));
        card.setZIndex(999);
        card.vibral = false;
        card.setTouchable(Touchable.disabled);
        lastKartRang = card.rang;
        lastKartMast = card.mast;
        if (arrayKartyKoloda.size() <= 0 && arrayKartyUser.size() == 1) {
            beforeLastKartRang = card.rang;
            beforeLastKartMast = card.mast;
        }
        card.addAction(sequence(parallel(moveTo(positionX, positionY, 0.3f), scaleTo(0.5f, 0.5f, 0.3f)), run(new Runnable() {
            @Override
            public void run() {
                for (Karta kartaStol: arrayKartyStol) {
                    kartaStol.setTouchable(Touchable.disabled);
                }
                System.out.println("CHANGED");
                switchPointTableUser++;
                isMooving = false;
                poradokUser();

                if(proverkaKonecIgri() && !konecIgri) {
                    konecIgri = true;
                    konecIgri();
                } else {
                    for (int i = 0; i<arrayKartyStol.size(); i++) {
                        Karta karta = arrayKartyStol.get(i);
                        if (!karta.bitajaKarta) {
                            sozdaemPodskazku();
                            chejHod = bietUser;
                            break;
                        }
                    }
                    // bietUser set chejHod to hodSopernik; it is still that value only when no
                    // unbeaten card remained.
                    if (chejHod == hodSopernik) {
                        Gdx.app.log("igra", "hodSopernikToTable()");
                        hodSopernikToTable();
                    }
                }

            }
        })));
        // Runs right away, before the callback's increment, so the wrap applies to the slot value
        // held when the move starts.
        if (switchPointTableUser >= 6) {
            switchPointTableUser = 1;
        }
    }

    /**
     * Raises the bottom bar pieces and the action button above the hand cards after a relayout.
     */
    private void setZindex() {
        if (blackPlaska != null) {
            blackPlaska.setZIndex(1000);
        }
        if (plaskaGoldUser != null) {
            plaskaGoldUser.setZIndex(1000);
        }
        if (knopkaUser != null)
            knopkaUser.setZIndex(1000);
    }

    /**
     * Lays the opponent's beating card over the attacked card, one unit right and up, turned -15
     * degrees, face revealed and scaled to 1.2; once it lands the opponent's hand is fanned again
     * and the end checked.
     */
    public void moveToTableBietSopernik(final Karta card, float positionKardX, float positionKartY) {
        isMooving = true;
        soundKart.stop();
        if (CardStore.getInstance().getSound()) {
            soundKart.play();
        }
        positionX = positionKardX + kvadratSize * 1;
        positionY = positionKartY + kvadratSize * 1;
        arrayKartySopernik1.remove(card);
        card.setOrigin(-1);
        card.addAction(rotateTo(-15, 0.3f));
        card.setZIndex(arrayKartyStol.size() + 100);
        card.createSpriteKarta(card.arrayId);
        card.addAction(sequence(parallel(moveTo(positionX, positionY, 0.3f), scaleTo(1.2f, 1.2f, 0.3f)),
                run(new Runnable() {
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


    /**
     * The layout sizes were computed once from the screen size at start, so a resize only updates
     * the viewport and centres its camera.
     */
    @Override
    public void resize(int width, int height) {
        stageGame.getViewport().update(width, height, true);
    }

    /**
     * Clears to black, advances every stage action (the game's timing runs here) and draws the
     * stage.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stageGame.act();
        stageGame.draw();

        game.batch.begin();
        game.batch.end();
    }

    @Override
    public void show() {

    }

    /**
     * Disposing on hide means this screen cannot be shown again once it has been left.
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

    /**
     * Releases the stage and the four sounds loaded in startGame.
     */
    @Override
    public void dispose() {
        stageGame.dispose();
        soundKart.dispose();
        soundDlaKnopok.dispose();
        soundLost.dispose();
        soundWin.dispose();
    }

    Sound soundKart;
    Sound soundDlaKnopok;

    Sound soundLost;
    Sound soundWin;

    /**
     * Bottom bar: a black strip at 60 percent opacity, 2.6 square18 high, under a Plaska plate
     * flipped vertically; two small plates sit in the top corners behind the menu buttons.
     */
    public void createPlaska() {
        blackPlaska = new Rectangle(0, 0, sceneWidth, game.square18*2.6f,  Color.BLACK);
        blackPlaska.getColor().a = 0.6f;
        stageGame.addActor(blackPlaska);

        plaskaGoldUser = new Plaska();
        plaskaGoldUser.setDesk(7);
        plaskaGoldUser.setSize(sceneWidth, game.square18*2.6f);
        plaskaGoldUser.setPosition(0, 0);
        stageGame.addActor(plaskaGoldUser);
        plaskaGoldUser.getSprite().flip(false, true);

        Plaska plaska = new Plaska();
        plaska.setDesk(7);
        plaska.setSize(game.square18*4, game.square18*2f);
        plaska.setPosition(0, game.screenH - game.square18*2.2f);
        stageGame.addActor(plaska);

        Plaska plaska1 = new Plaska();
        plaska1.setDesk(7);
        plaska1.setSize(game.square18*4, game.square18*2f);
        plaska1.setPosition(game.screenW - game.square18*4, game.screenH - game.square18*2.2f);
        stageGame.addActor(plaska1);
    }

    /**
     * Unless the opponent has already given up, hides the action button and runs the next defence
     * 0.5 s later, so each beating card animates on its own.
     */
    private void botBietSopernikDelay() {
        if (switchUserCondition != vzalSopernik) { //если он уже не взял
            if (knopkaUser != null)
                knopkaUser.remove();
            stageGame.addAction(sequence(delay(0.5f), run(new Runnable() {
                @Override
                public void run() {
                    bietSopernik();
                }
            })));
        }
    }

    /**
     * Asks the platform layer for an interstitial ad when an ad service is set on the game.
     */
    private void showAd() {
        if (game.cardServiceInterface != null)
            game.cardServiceInterface.showInterstitialAd();
    }
}
