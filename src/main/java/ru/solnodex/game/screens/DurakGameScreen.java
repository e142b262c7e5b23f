package ru.solnodex.game.screens;

import com.badlogic.gdx.Application;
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
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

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
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**Класс отрисовки игры Дурак*/
public class DurakGameScreen implements Screen {

int skolkoKartPosel222;
Rectangle blackKvadrat;
Rectangle blackPlaska;
String konecIgriText;//текст о победе или поражении
CardM sendvic;
Karta spriteKarta;
Karta rubaska;
Karta rubaskaToMoveFirst;
/**
 * Card currently in play. The player's drag sets it, a bot's lead, throw-in or transfer sets it,
 * and bietSopernik repoints it at the first uncovered table card it must beat, so its meaning
 * depends on whichever of these wrote it last.
 */
Karta kartaHodToTable;
Karta kartaVibral;
/**
 * Hint overlay card. It is hidden by parking it at (-screenH, -screenH), which moveToTableHodUser,
 * moveToTableBietUser, vzal and bitoAfterPodkidivaet each do before the next step.
 */
Karta karta_podskazka;
float backKartaX = 0;
float backKartaY = 0;
int backKartaZ = 0;
    //колода, user, opponent1, opponent2, opponent3
ArrayList<Karta> arrayKartyKoloda = new ArrayList<>();
ArrayList<Karta> arrayKartyPlayer = new ArrayList<>();
ArrayList<Karta> arrayKartyOpponent1 = new ArrayList<>();
/**
 * Created in startGame only when playersCount is 3 or 4 (the third opponent only for 4), so in
 * smaller games these stay null. checkFinish also sets any hand field to null when its owner
 * leaves; the seat-order helpers, beretKartySkolody and countPlayers all treat a null hand as an
 * empty seat.
 */
ArrayList<Karta> arrayKartyOpponent2;
ArrayList<Karta> arrayKartyOpponent3;
    //массив карт стола
ArrayList<Karta> arrayKartyStol = new ArrayList<>();
/**
 * Discard pile. bitoAfterPodkidivaet appends the whole table here when a round is defended, and
 * setBitoRubaska turns these cards face down.
 */
ArrayList<Karta> arrayKartyBito = new ArrayList<>();
float sceneWidth;
float sceneHeight;
boolean portrain;
float playerX = 0;//Задаётся в startGame
float playerY = 0;//Задаётся в startGame
float pointZeroX;//Задаётся в startGame
float pointZeroY;//Задаётся в startGame
    //данные позиции соперников
float sopernik1X = 0;//Задаётся в startGame
float sopernik1Y = 0;//Задаётся в startGame
float sopernik2X = 0;//Задаётся в startGame
float sopernik2Y = 0;//Задаётся в startGame
float sopernik3X = 0;//Задаётся в startGame
float sopernik3Y = 0;//Задаётся в startGame
int playersCount = 4;//2:heads up, 3:3 игроков, 4:4 игроков
/**
 * Place records filled by checkWin. Each stays 0 until its place is given, then holds a seat code:
 * 1 for the player, 2 to 4 for opponents 1 to 3. theEnd checks which of them equals 1 to choose
 * the player's crown.
 */
int winFirst = 0;
int winSecond = 0;
int winThird = 0;
int lost = 0;
boolean showTextKonecIgri;
boolean sendvicOpen;
Suit suit;
CardM exit;
boolean sortMast;//определяет сортировать карты по масти или по рангу
boolean estRangNaStole;//отслеживает есть ли на столе карта с рангом как в руке игрока
boolean perevel;//карта была переведена
boolean soundOn; //включен или выключен звук
CardM sound;
Common flash;
Common kubok;
Common win_lose;
Sound soundKart;
Sound soundDlaKnopok;
Sound soundLost;
Sound soundWin;
String zadanieText;
String nameOfactor;
Win win = null;
Actor actor;
int diamonds = 0;
int coins = 0;
/**
 * Round state compared with the codes vzal (the defender is taking) and bitoUser (everything on
 * the table is covered). The value 0 means neither; vzal and bitoAfterPodkidivaet reset it to 0
 * when a round closes.
 */
int switchUserCondition;
/**
 * Index of the next table slot for an attacking card. switchPointTable() reads it and then
 * increments it, and a round close (bito or take) resets it to 0.
 */
int switchPointTable;
int skolkoKartMoveFirst;
int skolkoKartMoveSecond;
float moveYFirst;
float moveYSecond;
KnopkaUser knopkaUser;
KnopkaUser knopkaOtbitUser;
KnopkaUser knopkaPerevestiUser;
int lastKartRang;
int lastKartMast;
int beforeLastKartRang;
int beforeLastKartMast;
int rotateKart;
/**
 * Fixed codes that are stored in switchUserCondition.
 */
int vzal = 1;
int bitoUser = 2;
int vzalUser = 3;
int minRangKozir;//минимальный козырь на руке
boolean alreadyVibral;
boolean alreadyDragging;
int idKartInUserArray;//это id карты в массиве руки игрока
/**
 * Who took the last round's cards. vzal sets it, and every new lead resets it to EMPTY, so
 * setKtoHoditNext can skip the taker when it picks the next mover.
 */
KtoVzal ktoVzal;
KtoBiet ktoBiet;//кто сейчас должен отбиться
int skolkoKartNaStolePoslePerevoda;
/**
 * Hands of the current mover and defender. After setKtoPodkidivaet the mover field holds the
 * thrower's hand instead, and switchHod passes that list to hodSopernikToTable.
 */
ArrayList<Karta> finalArrayKartyKtoHodit = null;
ArrayList<Karta> finalArrayKartyKtoBiet = null;
static float delayHodSopernik;
static float delaySecond;
float coofDlaDelenia;
boolean draw;
/**
 * True only in the first round. While it is true the attack is capped at 5 cards instead of 6 and
 * transfers are refused; vzal and bitoAfterPodkidivaet clear it.
 */
boolean firstCon;
KtoHodit ktoHodit;
int chejHod;//чей ход
/**
 * Seat currently throwing in. EMPTY means the first pass or take has not yet handed the round to a
 * thrower, which many branches use to tell the opening attack apart from the throw-in phase.
 */
KtoPodkidivaet ktoPodkidivaet1;
KtoPodkidivaet ktoPodkidivaet2;
int hodUser;
int hodSopernik;
int bietUser;
int perevelSopernikSwitch;
int perevelUserSwitch;
boolean otbilSopernik;
int kozir;
//точки положения карт на столе
float positionX;
float positionY;
boolean uzeKonec;
/**
 * Gate for every player action: a drag release and the knopkaUser handler act only while it is
 * true. It is cleared whenever a card starts animating or a bot acts, and set again only where the
 * code waits for the player.
 */
boolean playerCanMove = false;
boolean vibralKartuUser;
/**
 * Layout unit. It is 1/64 of the screen width when the portrait preference is on, otherwise 1/64
 * of the height; hand, table and button sizes are multiples of it.
 */
float kvadratSize;
/**
 * Set by theEnd. Bot defence, bot moves and the callback after the player's move stop once it is
 * true.
 */
boolean konecIgri;
KnopkaUser okKonec;
KnopkaUser okNacalo;
float startDragKartaX;
float startDragKartaY;
float touchDownKartY;
final MyGame game;
private Stage stageGame;
float poitToStart;
float raskladkaWidth;//ширина раскладки на столе
float moveN;
Plaska plaska;
int rubaskaId = 1;//id рубашки карты

int zIndex;
Plaska plaskaGoldUser;
Plaska plaskaOpponent1;
Plaska plaskaOpponent2;
Plaska plaskaOpponent3;

Label labelOpponent1;
Label labelOpponent2;
Label labelOpponent3;
Label labelKolodaCountText;
Label labelPodskazkaText;
int lastIndexArrayUser;
boolean isEnter;
int colorFon;

    /**
     * Input goes straight to this stage, so all card, button and stage listeners receive touches.
     * createPeremen then resets state and builds the table and the deal in one pass.
     */
    public DurakGameScreen(MyGame game) {
        this.game = game;
        stageGame = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stageGame);
        createPeremen();
    }


    /**
     * Resets round and turn fields to their starting values before startGame builds actors and
     * deals. hodUser, hodSopernik and bietUser are fixed codes written into chejHod.
     */
    public void createPeremen() {
        firstCon = true;
        positionX = 0;
        positionY = 0;
        kozir = 0;
        zIndex = 0;
        coofDlaDelenia = 0;
        poitToStart = 0;
        moveN = 0;
        chejHod = 0;
        hodUser = 1;//значит что сейчас ходит USER
        hodSopernik = 2;//значит что сейчас ходит SOPERNIK
        bietUser = 3;

        konecIgri = false;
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
        skolkoKartNaStolePoslePerevoda = 0;
        perevelSopernikSwitch = 1;

        lastIndexArrayUser = 0;
        startGame();
    }


    public void startGame() {
        // The four sounds are loaded for each screen instance and released in dispose, which hide
        // calls when the screen is replaced.
        soundKart = Gdx.audio.newSound(Gdx.files.internal("card.mp3"));
        soundDlaKnopok = Gdx.audio.newSound(Gdx.files.internal("buttonSound.mp3"));
        soundLost = Gdx.audio.newSound(Gdx.files.internal("lostSound.wav"));
        soundWin = Gdx.audio.newSound(Gdx.files.internal("winSound.mp3"));
        sceneWidth = Gdx.graphics.getWidth();
        sceneHeight = Gdx.graphics.getHeight();
        portrain = true;
        // kvadratSize and raskladkaWidth come from the same screen side. Example: a
        // 1080-pixel-wide portrait screen gives kvadratSize 16.875 and a 1080-pixel hand spread,
        // so the spread is exactly 64 units wide.
        if (CardStore.getInstance().getPrefPortrain()) {
            kvadratSize = Gdx.graphics.getWidth() / 64f;
            raskladkaWidth = Gdx.graphics.getWidth();
        } else {
            kvadratSize = Gdx.graphics.getHeight() / 64f;
            raskladkaWidth = Gdx.graphics.getHeight();
        }



        pointZeroX = sceneWidth / 2f - kvadratSize * 32;
        pointZeroY = sceneHeight / 2f + kvadratSize * 7;
        // Dealt player cards fly to this point first, 7 units below the bottom edge, before
        // poradokUser fans them.
        playerX = sceneWidth / 2f - kvadratSize * 5;
        playerY = -kvadratSize * 7;
        playersCount = CardStore.getInstance().getPrefPlayersCount();

        // All three opponent labels start above the top edge (sceneHeight plus 3 squares). A label
        // whose seat is unused for this player count is never moved, so it stays off screen.
        labelOpponent1 = new Label("", game.labelS1);
        labelOpponent1.setPosition(game.square18 * 0.1f, sceneHeight + game.square18 * 3);
        labelOpponent2 = new Label("", game.labelS1);
        labelOpponent2.setPosition(game.square18 * 0.1f, sceneHeight + game.square18 * 3);
        labelOpponent3 = new Label("", game.labelS1);
        labelOpponent3.setPosition(game.square18 * 0.1f, sceneHeight + game.square18 * 3);
        // Seat layout. With two players the single opponent sits top centre. With three, opponents
        // 1 and 2 sit top left and top right. With four, opponent 2 takes top centre and opponent
        // 3 the right. Side seats are 6.5 squares below the top and top-centre seats 3 squares
        // below it. The hand lists for seats 2 and 3 are created only in these branches.
        if (playersCount == 2) {
            sopernik1X = sceneWidth / 2f;
            sopernik1Y = sceneHeight - game.square18 * 3;

            labelOpponent1.setAlignment(Align.center);
            labelOpponent1.setPosition(sceneWidth / 2f, sceneHeight - game.square18 * 1);
        } else if (playersCount == 3)//если 3 игрока
        {
            arrayKartyOpponent2 = new ArrayList<>();
            sopernik1X = game.square18 * 3;
            sopernik1Y = sceneHeight - game.square18 * 6.5f;

            labelOpponent1.setAlignment(Align.left);
            labelOpponent1.setPosition(game.square18 * 0.1f, sceneHeight - game.square18 * 3);

            sopernik2X = sceneWidth - game.square18 * 2.5f;
            sopernik2Y = sceneHeight - game.square18 * 6.5f;
            labelOpponent2.setAlignment(Align.right);
            labelOpponent2.setPosition(sceneWidth - game.square18 * 0.1f, sceneHeight - game.square18 * 3);
        } else if (playersCount == 4)//если 4 игрока
        {
            arrayKartyOpponent2 = new ArrayList<>();
            arrayKartyOpponent3 = new ArrayList<>();
            sopernik1X = game.square18 * 3;
            sopernik1Y = sceneHeight - game.square18 * 6.5f;

            labelOpponent1.setAlignment(Align.left);
            labelOpponent1.setPosition(game.square18 * 0.1f, sceneHeight - game.square18 * 3);

            sopernik2X = sceneWidth / 2f;
            sopernik2Y = sceneHeight - game.square18 * 3;
            labelOpponent2.setAlignment(Align.center);
            labelOpponent2.setPosition(sceneWidth / 2f, sceneHeight - game.square18 * 1);

            sopernik3X = sceneWidth - game.square18 * 2.5f;
            sopernik3Y = sceneHeight - game.square18 * 6.5f;
            labelOpponent3.setAlignment(Align.right);
            labelOpponent3.setPosition(sceneWidth - game.square18 * 0.1f, sceneHeight - game.square18 * 3);
        }


        // Background is one screen width wide and three widths tall, placed so that its middle
        // sits at the middle of the screen height, which covers tall screens.
        Common fon = new Common();
        fon.setTexture(19);
        fon.setSize(game.screenW, game.screenW * 3f);
        fon.setPosition(0, game.screenH / 2f - game.screenW * 1.5f);
        stageGame.addActor(fon);
        // Hint and deck-count labels have zero size, so their position works as an alignment
        // anchor: the hint is right-aligned near the right edge and the count left-aligned near
        // the left edge. Neither label takes touches, so a card dropped over them is still
        // released normally.
        labelPodskazkaText = new Label("", game.labelS1);
        labelPodskazkaText.setSize(0,0);
        labelPodskazkaText.setPosition(sceneWidth - game.square18 * 0.5f, game.square18 * 10);
        labelPodskazkaText.setAlignment(Align.right);
        labelPodskazkaText.setTouchable(Touchable.disabled);
        stageGame.addActor(labelPodskazkaText);
        labelKolodaCountText = new Label("", game.labelS1);
        labelKolodaCountText.setSize(0, 0);
        labelKolodaCountText.setPosition(game.square18 * 0.5f, sceneHeight - game.square18 * 13);
        labelKolodaCountText.setAlignment(Align.left);
        labelKolodaCountText.setTouchable(Touchable.disabled);
        stageGame.addActor(labelKolodaCountText);
        //создание основного массива
        for (int i = 0; i <= 35; i++) {
            int mast = i / 9 + 1;//Делим id карты на 9 и получим масть
            int rang = i % 9 + 1;//Остаток от деления id карты на 9 -- её ранг
            // Example of the id mapping: id 20 becomes suit 3, rank 3, and id 35 becomes suit 4,
            // rank 9, so ranks run 1 to 9 in each of four suits. Every card gets the drag listener
            // now but stays untouchable until poradokUser enables it in the player's hand.
            spriteKarta = new Karta(mast, rang);
            spriteKarta.setName("karta" + i);
            spriteKarta.name = spriteKarta.getName();
            spriteKarta.createSpriteKarta(i);
            viborKartyUserDrag(spriteKarta);
            spriteKarta.setTouchable(Touchable.disabled);
            arrayKartyKoloda.add(spriteKarta);
            spriteKarta.mast = mast;
            spriteKarta.rang = rang;
            spriteKarta.arrayId = i;
        }
        //тасуем колоду; при getPrefGame()==4 первая карта не должна быть мастью 4
        if (CardStore.getInstance().getPrefGame() == 4)
        {
            // game.shuffle reorders arrayKartyKoloda in place; later code treats the last index as
            // the top of the deck and index 0 as the face-up trump card.
            game.shuffle(arrayKartyKoloda);
            // The deck is shuffled again until the card at index 0 has a mast other than 4.
            while (arrayKartyKoloda.get(0).mast == 4) {
                game.shuffle(arrayKartyKoloda);
            }
        } else
        {
            game.shuffle(arrayKartyKoloda);
        }

        karta_podskazka = new Karta(0, 0);
        karta_podskazka.karta_podskazka();
        karta_podskazka.setName("karta_podskazka");
        karta_podskazka.setPosition(-game.screenH, -game.screenH);

        // The stage listener and the player buttons are created before the deal, because razdaca's
        // delayed steps reach switchHod and poradokUser, which both use knopkaUser.
        touchScreen();
        sozdaemKnopkuUser();
        //делаем раздачу
        razdaca();//Раскладываем карты(Всем игрокам)
        //создаём плашки
        createPlaska();
        //создаём sendvic
        sendvic = new CardM();
        // The menu icon sits in the top-right corner, 1.8 squares on a side.
        sendvic.menu();
        sendvic.setName("sendvic");
        sendvic.setSize(game.square18 * 1.8f, game.square18 * 1.8f);
        sendvic.setPosition(sceneWidth - game.square18 * 2, game.screenH - game.square18 * 2);
        stageGame.addActor(sendvic);
        // The menu icon toggles a pair of buttons: the first tap adds the sound and exit buttons
        // through sozdaemSendvic, and the next tap removes both. sendvicOpen records which of the
        // two taps this is.
        sendvic.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (!sendvicOpen) {
                    sozdaemSendvic();
                    sendvicOpen = true;
                }
                else{
                    sound.remove();
                    exit.remove();
                    sendvicOpen = false;
                }

                return true;
            }
        });
    }


    enum Win {DRAW, PLAYER, OPPONENT1, OPPONENT2, OPPONENT3}

    /**
     * Seat that took the cards in the current round; EMPTY once a new card has been led.
     */
    enum KtoVzal {OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, EMPTY}

    /**
     * Seat that has to cover the attack.
     */
    enum KtoBiet {OPPONENT1, OPPONENT2, OPPONENT3, PLAYER}

    /**
     * Seat that leads the round; THE_END is set by theEnd.
     */
    enum KtoHodit {DRAW, OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, THE_END}

    /**
     * Seat currently throwing in; EMPTY until the first pass or take hands the round to throwers.
     */
    enum KtoPodkidivaet {OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, EMPTY, NOT_EMPTY, NOBODY}

    public void setPodskazkaText(String podskazkaText) {
        labelPodskazkaText.setText(podskazkaText);
    }

    public void setKolodaCountText(String kolodaCountText) {
        labelKolodaCountText.setText(kolodaCountText);
    }


    private void createBlackKvadrat(){
        blackKvadrat = new Rectangle(0, 0, sceneWidth, sceneHeight, Color.BLACK);
        blackKvadrat.getColor().a = 0.5f;
        stageGame.addActor(blackKvadrat);
    }

    /**
     * Ends play. It sets konecIgri, dims the table, and shows a results panel with a replay
     * prompt, the player's crown and two buttons. After 1 s it asks for an ad. Replay builds a
     * fresh DurakGameScreen and back opens ChooseGameScreen; setScreen hides this screen, and hide
     * disposes its stage and sounds.
     */
    private void theEnd() {
        konecIgri = true;
        blackKvadrat = new Rectangle(0, 0, sceneWidth, sceneHeight, Color.BLACK);
        blackKvadrat.getColor().a = 0.5f;
        stageGame.addActor(blackKvadrat);
        ktoHodit = KtoHodit.THE_END;
        final Plaska plaska = new Plaska();
        plaska.setDesk(14);
        plaska.setSize(game.square18 * 16, game.square18 * 8);
        plaska.setPosition(game.screenW / 2f - game.square18 * 8, game.screenH / 2f - game.square18 * 4);
        stageGame.addActor(plaska);
        Label winOrLose = new Label("Повторить игру?", game.labelS2);
        winOrLose.setSize(0,0);
        winOrLose.setPosition(plaska.getX() + plaska.getWidth() / 2,plaska.getY() + plaska.getHeight() / 2 + game.square18 * 2.6f);
        winOrLose.setAlignment(Align.center);
        winOrLose.setTouchable(Touchable.disabled);
        stageGame.addActor(winOrLose);
        // The crown texture follows the player's place: winFirst, winSecond, winThird or lost
        // equal to 1 means the player holds that place, and the id starts at 7 when none of them
        // matches.
        int id_crown_kubok=7;
        if (winFirst == 1) {
            id_crown_kubok=7;
        }else
            if (winSecond == 1) {
                id_crown_kubok=8;
            } else
                if (winThird == 1) {
                    id_crown_kubok=9;
                } else//для проигравшего
                    if (lost == 1) {
                        id_crown_kubok=10;
                    }
        setCrownTheEnd(plaska.getX() + plaska.getWidth() / 2 - game.square18 * 2.5f,plaska.getY() + game.square18 * 2,id_crown_kubok);
        Button knopkaAgain = new Button();
        knopkaAgain.setButton(15);
        knopkaAgain.setSize(game.squareS * 3, game.squareS * 2.5f);
        // Replay sits right of the panel centre and back sits left of it, both half a square above
        // the panel bottom.
        knopkaAgain.setPosition(plaska.getX() + plaska.getWidth() / 2 + game.square18 * 2.5f, plaska.getY() + game.square18 * 0.5f);
        knopkaAgain.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.setScreen(new DurakGameScreen(game));
                return true;
            }
        });
        stageGame.addActor(knopkaAgain);
        Button knopkaBack = new Button();
        knopkaBack.setButton(17);
        knopkaBack.setSize(game.squareS * 3, game.squareS * 2.5f);
        knopkaBack.setPosition(plaska.getX() + plaska.getWidth() / 2 - game.square18 * 5.5f, plaska.getY() + game.square18 * 0.5f);
        knopkaBack.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.setScreen(new ChooseGameScreen(game));
                return true;
            }
        });
        stageGame.addActor(knopkaBack);
        // The ad request waits 1 s on the stage's action queue, so it fires only while render
        // keeps acting the stage.
        stageGame.addAction(Actions.sequence(Actions.delay(1f),Actions.run(new Runnable() {
            @Override
            public void run() {
                showAd();
            }
        })));
    }

    /**
     * Builds the three player buttons once. They are later added to and removed from the stage as
     * needed but never recreated. The transfer and beat buttons appear together only when
     * perevoditUser offers a trump transfer, and each of them removes both before acting.
     */
    public void sozdaemKnopkuUser(){
        knopkaPerevestiUser = new KnopkaUser();
        knopkaPerevestiUser.setName("knopkaPerevestiUser");

        // Each button is 24 x 8 units. Transfer starts 2 units right of the centre and beat ends 2
        // units left of it, so the pair sits mirrored about the middle at half screen height.
        knopkaPerevestiUser.setSize(24* kvadratSize, 8* kvadratSize);
        knopkaPerevestiUser.setPosition(sceneWidth/2 + 2* kvadratSize, sceneHeight/2);

        knopkaPerevestiUser.knopka_perevesti();

        knopkaPerevestiUser.addListener((new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (knopkaPerevestiUser != null){knopkaPerevestiUser.remove();}
                if (knopkaOtbitUser != null){knopkaOtbitUser.remove();}

                // Transfer chosen: the held card goes to the table as a new attack card.
                // perevoditUser has already set perevel, so moveToTableHodUser's callback advances
                // the mover and the defender.
                playerCanMove = true;

                arrayKartyStol.add(kartaHodToTable);
                arrayKartyPlayer.remove(kartaHodToTable);
                moveToTableHodUser(kartaHodToTable);
                poradokUser();
                return true;
            }
        }));

        knopkaOtbitUser = new KnopkaUser();
        knopkaOtbitUser.setName("knopkaOtbitUser");

        knopkaOtbitUser.setSize(24* kvadratSize, 8* kvadratSize);
        knopkaOtbitUser.setPosition(sceneWidth/2-26* kvadratSize, sceneHeight/2);

        knopkaOtbitUser.knopka_otbit();

        knopkaOtbitUser.addListener((new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (knopkaPerevestiUser != null){knopkaPerevestiUser.remove();}
                if (knopkaOtbitUser != null){knopkaOtbitUser.remove();}

                // Beat chosen: the same held card is tried as a defence through bietUser; this
                // pair of buttons is shown only under getPrefGame 1.
                playerCanMove = true;

                bietUser();
                poradokUser();
                return true;
            }
        }));

        knopkaUser = new KnopkaUser();
        knopkaUser.setName("knopkaUser");

        knopkaUser.setSize(24* kvadratSize, 8* kvadratSize);
        // knopkaUser sits at the bottom right, with its right edge 1 unit from the screen edge.
        knopkaUser.setPosition(sceneWidth - 25* kvadratSize, 0.5f* kvadratSize);


        knopkaUser.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // One button with three faces (pass, take and bito, set by knopkaPas, knopkaBeru
                // and knopkaBito). The handler decides from the round state, not from the face.
                // Clearing playerCanMove first makes a second tap do nothing until the game hands
                // control back.
                if (playerCanMove) {
                    playerCanMove = false;

                    if (knopkaUser != null) {
                        knopkaUser.remove();
                    }

                    // The player leads or throws in, so a press means "no more cards".
                    if (ktoHodit == KtoHodit.PLAYER || ktoPodkidivaet1 == KtoPodkidivaet.PLAYER) {

                        // The defender is taking. If no thrower has had a turn yet,
                        // vzalBeforePodkidivaet first lets the next seat throw in; otherwise the
                        // defender takes now.
                        if (switchUserCondition == vzal) {
                            if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                                if (ktoBiet == KtoBiet.OPPONENT1) {
                                    vzalBeforePodkidivaet();
                                } else if (ktoBiet == KtoBiet.OPPONENT2) {
                                    vzalBeforePodkidivaet();
                                } else if (ktoBiet == KtoBiet.OPPONENT3) {
                                    vzalBeforePodkidivaet();
                                }
                            } else {
                                if (ktoBiet == KtoBiet.OPPONENT1) {
                                    vzal(arrayKartyOpponent1);
                                } else if (ktoBiet == KtoBiet.OPPONENT2) {
                                    vzal(arrayKartyOpponent2);
                                } else if (ktoBiet == KtoBiet.OPPONENT3) {
                                    vzal(arrayKartyOpponent3);
                                }
                            }

                        } else if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {//если карт на столе нет, мы еще не начали
                            System.out.println("knopkaUser bitoBeforePodkidivaet");
                            // The defender covered everything and no thrower has had a turn yet:
                            // bitoBeforePodkidivaet offers the throw-in before the cards are
                            // discarded.
                            bitoBeforePodkidivaet();
                        } else {

                            // Throw-in phase with the defender not taking: the round closes as
                            // bito whichever seat is throwing in.
                            if (ktoPodkidivaet1 == KtoPodkidivaet.PLAYER && switchUserCondition != vzal) {
                                System.out.println("knopkaUser ktoPodkidivaet1 == KtoPodkidivaet.PLAYER && switchUserCondition != vzalSopernik");
                                bitoAfterPodkidivaet();
                            } else if (ktoPodkidivaet1 != KtoPodkidivaet.PLAYER && switchUserCondition != vzal) {
                                System.out.println("ktoPodkidivaet1 != KtoPodkidivaet.PLAYER && switchUserCondition != vzalSopernik");
                                bitoAfterPodkidivaet();
                            } else {
                                System.out.println("knopkaUser ktoPodkidivaet1 == KtoPodkidivaet.EMPTY ne ravno");
                                if (ktoBiet == KtoBiet.OPPONENT1) {
                                    vzal(arrayKartyOpponent1);
                                } else if (ktoBiet == KtoBiet.OPPONENT2) {
                                    vzal(arrayKartyOpponent2);
                                } else if (ktoBiet == KtoBiet.OPPONENT3) {
                                    vzal(arrayKartyOpponent3);
                                }
                            }
                        }
                    } else {
                        // The player is the defender, so a press means take. Before any thrower
                        // has had a turn, the state is marked as taking and the throwers get their
                        // turn; later the cards are taken at once.
                        System.out.println("knopkaUser vzal(arrayKartyUser)");
                        if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                            switchUserCondition = vzal;
                            vzalBeforePodkidivaet();
                        } else {
                            vzal(arrayKartyPlayer);
                        }
                    }

                }
                return true;
            }
        });
    }

    /**
     * Fans an opponent's face-down hand at that opponent's seat. Card i is offset width/size*i, so
     * the fan spans about one card width whatever the count. Rotation starts at -size+1 and rises
     * by 2 per card, so three cards get -2, 0 and 2 degrees. A null hand is ignored.
     */
    public void poradokSopernik(ArrayList<Karta> arrayKartyOpponent){

        if (arrayKartyOpponent != null) {
            float sopernikX = 0;
            float sopernikY = 0;
            // The seat is found by list identity, so callers must pass the same list object that
            // the hand field holds.
            if (arrayKartyOpponent == arrayKartyOpponent1) {
                sopernikX = sopernik1X;
                sopernikY = sopernik1Y;

            } else if (arrayKartyOpponent == arrayKartyOpponent2) {
                sopernikX = sopernik2X;
                sopernikY = sopernik2Y;
            } else if (arrayKartyOpponent == arrayKartyOpponent3) {
                sopernikX = sopernik3X;
                sopernikY = sopernik3Y;
            }


            if (arrayKartyOpponent.size() > 0){
                int rotate = -arrayKartyOpponent.size();
                for (int i=0; i<arrayKartyOpponent.size(); i++) {
                    Karta karta = arrayKartyOpponent.get(i);
                    karta.addAction(Actions.rotateTo(0));
                    rotate += 1;

                    karta.rubaska();
                    // Every opponent card is reset to 10 x 14 units and face down here, which also
                    // hides a card shown by showMladshijKozir once the hand is laid out again.
                    karta.setSize(10 * kvadratSize, 14 * kvadratSize);
                    float raskX = karta.getWidth()/arrayKartyOpponent.size()*i;

                    karta.setOrigin(Align.center);

                    stageGame.addActor(karta);
                    karta.bitajaKarta=false;
                    // z-order 2+i keeps later cards on top within the fan, below table cards,
                    // which use z 100 and up.
                    karta.setZIndex(2+i);
                    karta.addAction(Actions.parallel(Actions.moveTo(sopernikX- karta.getWidth()+raskX, sopernikY,0.1f),
                            Actions.rotateTo( rotate),Actions.scaleTo(1f, 1f)));


                    rotate += 1;

                }
            }

        }
    }

    /**
     * Re-sorts and fans the player's hand along the bottom edge, and re-enables touch on every
     * hand card. It runs after almost every player action, so it also snaps back a card that was
     * dropped too low or refused.
     */
    public void poradokUser(){
        if (arrayKartyPlayer != null) {
            if (arrayKartyPlayer.size() > 0) {

                rotateKart = arrayKartyPlayer.size();
                // The second sort runs with each card's sortMast flag raised, so Karta's
                // comparison can use the other order; the flags are lowered right after so that
                // later sorts use the default order again.
                Collections.sort(arrayKartyPlayer);
                if (sortMast) {
                    for (int i = 0; i < arrayKartyPlayer.size(); i++) {
                        Karta karta = arrayKartyPlayer.get(i);
                        karta.sortMast = true;
                    }
                    Collections.sort(arrayKartyPlayer);
                    for (int i = 0; i < arrayKartyPlayer.size(); i++) {
                        Karta karta = arrayKartyPlayer.get(i);
                        karta.sortMast=false;
                    }
                }
                for (int i=0; i<arrayKartyPlayer.size(); i++) {
                    Karta karta = arrayKartyPlayer.get(i);

                    karta.addAction(Actions.rotateTo(0));

                    // Card i sits (raskladkaWidth - 23 units)/size*i from the left start. In
                    // portrait with a 64-unit spread and 6 cards the step is 41/6 ≈ 6.8 units.
                    // Rotation starts at size and drops by 2 per card: 6, 4, 2, 0, -2, -4.
                    float sizeCardRash = (raskladkaWidth-23* kvadratSize)/arrayKartyPlayer.size()*i;
                    // The left start is 3 units in from the spread's left edge, and y is 3 units
                    // below the screen, so the lower part of each 32.5-unit-tall card is cut off.
                    karta.setPosition((sceneWidth/2-raskladkaWidth/2)+sizeCardRash+3*kvadratSize,
                            0-3*kvadratSize);

                    karta.setSize(24 * kvadratSize, 32.5f * kvadratSize);
                    karta.setOrigin(Align.center);
                    karta.setScale(1f);
                    karta.setZIndex(2 + i);

                    karta.addAction(Actions.rotateTo(rotateKart));

                    rotateKart -= 2;

                }

                // Enabling touch here is what lets the drag listener work on hand cards; each card
                // leaving the hand is made untouchable again as it moves.
                for (Karta karta: arrayKartyPlayer) {
                    karta.setTouchable(Touchable.enabled);
                    karta.bitajaKarta = false;
                }


                // Hand cards use z 2 to size+1, so this pushes the bottom bar, the gold plate and
                // knopkaUser back above them.
                setZindex();
            }

        }
    }

    /**
     * One stage-wide listener handles the sound toggle. It hits the actor under the touch, and
     * when that actor is named sound it flips both the stored preference and the icon.
     */
    public void touchScreen(){

        stageGame.addListener(new InputListener(){
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                actor = stageGame.hit(x, y, false);
                if (actor != null) {
                    nameOfactor = actor.getName();
                    if (nameOfactor != null) {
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
     * Attached to every card when the deck is built, but it only reacts to touchable cards, and
     * poradokUser makes only the player's hand touchable.
     */
    public void viborKartyUserDrag(final Karta karta) {

        karta.addListener(new DragListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // The touch point is stored in the card's own coordinates; touchDragged moves the
                // card by the difference, which keeps the finger on the same spot of the card.
                startDragKartaX = x;
                startDragKartaY = y;
                return true;
            }

            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer) {
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // z 1000 lifts the dragged card above the hand and the table while it follows the
                // finger.
                karta.setZIndex(1000);
                karta.moveBy(x - startDragKartaX, y - startDragKartaY);
            }

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
                // A release counts as a play only above one square18 from the bottom, while the
                // game runs and the player may move; anything else re-lays the hand. A defender's
                // card goes by variant: getPrefGame 1 tries a transfer first, and 4 uses the
                // bietUserJaponskij rules.
                if (karta.getY()> game.square18 && !uzeKonec && playerCanMove){
                    kartaHodToTable = karta;
                    System.out.println("karta.rang " + karta.rang);
                    System.out.println("karta.mast " + karta.mast);

                    if (ktoBiet == KtoBiet.PLAYER) {
                        if (CardStore.getInstance().getPrefGame() == 1) {
                            perevoditUser();
                        } else if (CardStore.getInstance().getPrefGame() == 4) {
                            bietUserJaponskij();
                        } else {
                            bietUser();
                        }
                    }

                    // Attack and throw-in share hodUserToTable, which itself decides whether the
                    // card is a lead or a throw-in.
                    if (ktoHodit == KtoHodit.PLAYER || ktoPodkidivaet1 == KtoPodkidivaet.PLAYER) {
                        hodUserToTable();
                    }



                }else {

                    poradokUser();
                }
            }
            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
            }
            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
            }
            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer) {
            }

        });
    }

    /**
     * Tops a hand up to six cards from the end of arrayKartyKoloda, which is the top of the deck,
     * so index 0 (the face-up trump) is drawn last. A null hand, meaning an unused seat or a
     * finished player, is skipped. Play is locked while cards fly.
     */
    public void beretKartySkolody(final ArrayList arrayKartyPicker,float kartaX, float startY) {
        playerCanMove = false;
        // With getPrefGame 2, size0 is 1, so a hand is refilled only once it is empty, and then it
        // is still filled up to six.
        int size0 = 6;

        if (CardStore.getInstance().getPrefGame() == 2){
            size0 = 1;
        }


        if (arrayKartyPicker == arrayKartyPlayer) {
            System.out.println("arrayKartyPlayer " + playerCanMove);
        }else if (arrayKartyPicker == arrayKartyOpponent1) {
            System.out.println("arrayKartyOpponent1 " + playerCanMove);
        }else if (arrayKartyPicker == arrayKartyOpponent2) {
            System.out.println("arrayKartyOpponent2 " + playerCanMove);
        } else if (arrayKartyPicker == arrayKartyOpponent3) {
            System.out.println("arrayKartyOpponent3 " + playerCanMove);
        }

        if (arrayKartyPicker != null) {
            if (arrayKartyPicker.size() < size0) {
                // Each card starts flying 0.05*i s after the call. Example: a hand of 3 draws
                // cards i = 3, 4 and 5 with delays of 0.15, 0.2 and 0.25 s, each flight taking 0.4
                // s.
                for (int i = arrayKartyPicker.size(); i < 6; i++) {

                    if (arrayKartyKoloda.size()>0){
                        final Karta kartaBerjot = arrayKartyKoloda.get(arrayKartyKoloda.size() - 1);
                        kartaBerjot.addAction(Actions.rotateTo(0));
                        // Cards going to an opponent are turned face down before they move.
                        if (arrayKartyPicker != arrayKartyPlayer) {
                            kartaBerjot.rubaska();
                        }
                        arrayKartyPicker.add(kartaBerjot);
                        arrayKartyKoloda.remove(kartaBerjot);

                        // Every drawn card starts near the face-up trump at the left edge, at 10 x
                        // 14 units and z 1000, so it flies over everything on the table.
                        kartaBerjot.setSize(10 * kvadratSize, 14 * kvadratSize);
                        kartaBerjot.setPosition(0-14*kvadratSize, sceneHeight-32*kvadratSize);

                        stageGame.addActor(kartaBerjot);
                        kartaBerjot.setTouchable(Touchable.disabled);

                        kartaBerjot.setZIndex(1000);

                        // In getPrefGame 3 two face-up cards sit under the deck. When drawing
                        // leaves just one, setDvuchkozirnij makes that last card's suit the trump.
                        if (CardStore.getInstance().getPrefGame() == 3) {
                            if (arrayKartyKoloda.size() == 1) {
                                setDvuchkozirnij();
                            }
                        }

                        final int cardIndex = i;
                        kartaBerjot.addAction(Actions.sequence(Actions.delay(0.05f*i),
                                Actions.moveTo(kartaX,startY,0.4f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Only the card with index 5, or the one that empties the
                                        // deck, triggers the final layout, so each hand is fanned
                                        // once after its last card lands.
                                        if (cardIndex==5 || arrayKartyKoloda.size()==0) {
                                            if (arrayKartyPicker == arrayKartyPlayer) {
                                                poradokUser();
                                            } else {
                                                poradokSopernik(arrayKartyPicker);

                                            }
                                        }
                                    }
                                })));

                    }

                }
            }



        }
        // The deck-back image is removed once only face-up cards are left: one card normally, two
        // in getPrefGame 3.
        if (CardStore.getInstance().getPrefGame() == 3){
            if (arrayKartyKoloda.size() <= 2 && rubaska != null){

                rubaska.remove();
            }
        }else {
            if (arrayKartyKoloda.size() <= 1 && rubaska != null){

                rubaska.remove();
            }
        }


        // The counter shows the remaining deck size and is blank once the deck is empty.
        if (arrayKartyKoloda.size()<=0){
            setKolodaCountText("");
        }else{
            setKolodaCountText("" + arrayKartyKoloda.size());
        }

    }

    /**
     * Shows the new trump card for a while and re-marks the trump cards in every hand and the deck
     */
    public void setDvuchkozirnij() {
        // A copy of the last deck card is shown turned -70 degrees beside the deck for 2 s, while
        // the real card stays in the deck to be drawn. The copy is built from the same arrayId, so
        // it shows the same face.
        Karta tempKarta1 = new Karta(arrayKartyKoloda.get(0).mast, arrayKartyKoloda.get(0).rang);
        tempKarta1.createSpriteKarta(arrayKartyKoloda.get(0).arrayId);
        tempKarta1.kozir = true;
        kozir = tempKarta1.mast;
        tempKarta1.setPosition(-kvadratSize * 50, sceneHeight - kvadratSize * 32);
        tempKarta1.setSize(kvadratSize * 12, kvadratSize * 17);
        stageGame.addActor(tempKarta1);
        tempKarta1.setTouchable(Touchable.disabled);
        tempKarta1.addAction(rotateTo(-70));
        tempKarta1.setZIndex(1000);
        tempKarta1.setPosition(0 - 10 * kvadratSize, sceneHeight - kvadratSize * 32);
        // The suit marker is updated before any card flags change.
        suit.mast(kozir);
        System.out.println("kozir");
        stageGame.addAction(sequence(delay(2), run(new Runnable() {
            @Override
            public void run() {
                if (tempKarta1 != null) { tempKarta1.remove(); }
            }
        })));
        // Each hand and then the deck are re-marked so that kozir matches the new suit; cards of
        // the old trump suit lose the flag.
        if (arrayKartyPlayer != null) {
            for (int i = 0; i < arrayKartyPlayer.size(); i++) {
                Karta tempKarta3 = arrayKartyPlayer.get(i);
                if (tempKarta3.mast == kozir) { tempKarta3.kozir = true; }
                else { tempKarta3.kozir = false; }
            }
        }
        if (arrayKartyOpponent1 != null) {
            for (int i = 0; i < arrayKartyOpponent1.size(); i++) {
                Karta tempKarta3 = arrayKartyOpponent1.get(i);
                if (tempKarta3.mast == kozir) { tempKarta3.kozir = true; }
                else { tempKarta3.kozir = false; }
            }
        }
        if (arrayKartyOpponent2 != null) {
            for (int i = 0; i < arrayKartyOpponent2.size(); i++) {
                Karta tempKarta3 = arrayKartyOpponent2.get(i);
                if (tempKarta3.mast == kozir) { tempKarta3.kozir = true; }
                else { tempKarta3.kozir = false; }
            }
        }
        if (arrayKartyOpponent3 != null) {
            for (int i = 0; i < arrayKartyOpponent3.size(); i++) {
                Karta tempKarta3 = arrayKartyOpponent3.get(i);
                if (tempKarta3.mast == kozir) { tempKarta3.kozir = true; }
                else { tempKarta3.kozir = false; }
            }
        }
        for (Karta tempKarta3 : arrayKartyKoloda) { tempKarta3.kozir = tempKarta3.mast == kozir; }
    }

    /**
     * Dealing cards
     */
    public void razdaca() {
        // The trump suit comes from deck index 0, or from index 1 in getPrefGame 3, where index 0
        // and 1 both lie face up. getPrefGame 6 sets no trump: kozir stays 0 and no suit marker is
        // shown. getPrefGame 5 shows the suit marker but no face-up card.
        if (CardStore.getInstance().getPrefGame() != 6) {
            if (CardStore.getInstance().getPrefGame() == 3) { kozir = arrayKartyKoloda.get(1).mast; }
            else { kozir = arrayKartyKoloda.get(0).mast; }
            for (Karta tempKarta : arrayKartyKoloda) { if (tempKarta.mast == kozir) { tempKarta.kozir = true; } }
        }
        if (CardStore.getInstance().getPrefGame() != 6) {
            suit = new Suit();
            suit.setName("mast");
            suit.setPosition(kvadratSize * 2, sceneHeight - kvadratSize * 32);
            suit.setSize(kvadratSize * 4, kvadratSize * 4);
            suit.mast(kozir);
            stageGame.addActor(suit);
            if (CardStore.getInstance().getPrefGame() != 5) {
                Karta tempKarta;
                if (CardStore.getInstance().getPrefGame() == 3) {
                    tempKarta = arrayKartyKoloda.get(0);
                    // The face-up cards lie turned -70 degrees at the left edge, partly off
                    // screen, under the deck's spot.
                    tempKarta.setPosition(0 - kvadratSize * 10, sceneHeight - kvadratSize * 32);
                    tempKarta.setSize(kvadratSize * 12, kvadratSize * 17);
                    stageGame.addActor(tempKarta);
                    tempKarta.setTouchable(Touchable.disabled);
                    tempKarta.addAction(rotateTo(-70));
                    Karta tempKarta2 = arrayKartyKoloda.get(1);
                    tempKarta2.setPosition(0 - kvadratSize * 10, sceneHeight - kvadratSize * 32);
                    tempKarta2.setSize(kvadratSize * 12, kvadratSize * 17);
                    stageGame.addActor(tempKarta2);
                    tempKarta2.setTouchable(Touchable.disabled);
                    tempKarta2.addAction(rotateTo(-70));
                } else {
                    tempKarta = arrayKartyKoloda.get(0);
                    tempKarta.setPosition(0 - kvadratSize * 10, sceneHeight - kvadratSize * 32);
                    tempKarta.setSize(kvadratSize * 12, kvadratSize * 17);
                    stageGame.addActor(tempKarta);
                    tempKarta.setTouchable(Touchable.disabled);
                    tempKarta.addAction(rotateTo(-70));
                }
            }
        }
        // The deck-back image sits below the face-up card at z 999, so drawn cards, raised to z
        // 1000, pass over it.
        rubaska = new Karta(0, 0);
        rubaska.setName("rubaska");
        rubaska.setPosition(0 - 10 * kvadratSize, sceneHeight  - 45 * kvadratSize);
        rubaska.setSize(kvadratSize * 12, kvadratSize * 17);
        rubaska.rubaska();
        stageGame.addActor(rubaska);
        rubaska.addAction(rotateTo(5));
        rubaska.setZIndex(999);
        // Dealing order is player, then opponents 1 to 3; the null seats of smaller games are
        // skipped inside beretKartySkolody.
        beretKartySkolody(arrayKartyPlayer, playerX, playerY);
        beretKartySkolody(arrayKartyOpponent1, sopernik1X, sopernik1Y);
        beretKartySkolody(arrayKartyOpponent2, sopernik2X, sopernik2Y);
        beretKartySkolody(arrayKartyOpponent3, sopernik3X, sopernik3Y);
        // The first mover is the holder of the lowest trump. The sentinel rank 1000 is above every
        // real rank, hands are scanned player first, and each lower trump found moves the lead to
        // its holder and the defence to the next seat. If nobody holds a trump, the player leads
        // against opponent 1.
        Karta mladshijKozir = new Karta(0, 1000);
        ktoHodit = KtoHodit.PLAYER;
        ktoBiet = KtoBiet.OPPONENT1;
        ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
        playerCanMove = true;
        if (arrayKartyPlayer != null) {
            for (Karta tempKarta : arrayKartyPlayer) {
                if (tempKarta.kozir) { if (tempKarta.rang < mladshijKozir.rang) {
                    ktoHodit = KtoHodit.PLAYER;
                    ktoBiet = KtoBiet.OPPONENT1;
                    ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
                    playerCanMove = true;
                    mladshijKozir = tempKarta;
                } }
            }
        }
        if (arrayKartyOpponent1 != null) {
            for (Karta tempKarta : arrayKartyOpponent1) {
                if (tempKarta.kozir) { if (tempKarta.rang < mladshijKozir.rang) {
                    ktoHodit = KtoHodit.OPPONENT1;
                    ktoBiet = KtoBiet.OPPONENT2;
                    ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
                    playerCanMove = false;
                    mladshijKozir = tempKarta;
                } }
            }
        }
        if (arrayKartyOpponent2 != null) {
            for (Karta tempKarta : arrayKartyOpponent2) {
                if (tempKarta.kozir) { if (tempKarta.rang < mladshijKozir.rang) {
                    ktoHodit = KtoHodit.OPPONENT2;
                    ktoBiet = KtoBiet.OPPONENT3;
                    ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
                    playerCanMove = false;
                    mladshijKozir = tempKarta;
                } }
            }
        }
        if (arrayKartyOpponent3 != null) {
            for (Karta tempKarta : arrayKartyOpponent3) {
                if (tempKarta.kozir) { if (tempKarta.rang < mladshijKozir.rang) {
                    ktoHodit = KtoHodit.OPPONENT3;
                    ktoBiet = KtoBiet.PLAYER;
                    ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
                    playerCanMove = false;
                    mladshijKozir = tempKarta;
                } }
            }
        }

        // setKtoHodit and setKtoBiet then resolve these seats to live hands. Example: in a
        // two-player game where opponent 1 holds the lowest trump, ktoBiet is OPPONENT2, which has
        // no hand, so it becomes PLAYER.
        finalArrayKartyKtoHodit = setKtoHodit();
        finalArrayKartyKtoBiet = setKtoBiet();

        // A final copy is needed because the delayed Runnable captures it.
        final Karta finalMladshijKozir1 = mladshijKozir;
        stageGame.addAction(sequence(delay(1.2f), run(new Runnable() {
            @Override
            public void run() {
                // After 1.2 s, which gives the deal time to land, the leader is announced.
                if (ktoHodit == KtoHodit.PLAYER) { setPodskazkaText("Ваш ход"); }
                else if (ktoHodit == KtoHodit.OPPONENT1) { setTextOpponent(arrayKartyOpponent1, "младший\nкозырь"); }
                else if (ktoHodit == KtoHodit.OPPONENT2) { setTextOpponent(arrayKartyOpponent2, "младший\nкозырь"); }
                else if (ktoHodit == KtoHodit.OPPONENT3) { setTextOpponent(arrayKartyOpponent3, "младший\nкозырь"); }
                // A player lead, or a sentinel rank of 1000 or more (nobody holds a trump), goes
                // straight to switchHod; an opponent's lowest trump is shown first.
                if (finalMladshijKozir1 == null || finalMladshijKozir1 == null || ktoHodit == KtoHodit.PLAYER || finalMladshijKozir1.rang >= 1000) { switchHod(); }
                else { showMladshijKozir(finalMladshijKozir1); }
            }
        })));
    }

    /**
     * Briefly turns the opponent's lowest trump face up and moves it 5 units down and back (0.3 s,
     * a 0.5 s pause, then 0.3 s). It then turns the card face down again and starts play with
     * switchHod.
     */
    private void showMladshijKozir(final Karta mladshijKozir) {
        mladshijKozir.createSpriteKarta(mladshijKozir.arrayId);
        float x = mladshijKozir.getX();
        float y = mladshijKozir.getY();
        mladshijKozir.addAction(sequence(moveTo(x, y - kvadratSize * 5, 0.3f),
                delay(0.5f),
                moveTo(x, y, 0.3f),
                run(new Runnable() {
                    @Override
                    public void run() {
                        mladshijKozir.rubaska();
                        switchHod();
                    }
                })));
    }

    /**
     * Called when the defender decides to take before anyone has thrown in. The mover is shown
     * passing, the next live seat after the defender becomes the thrower, and the defender is
     * shown taking. With no thrower, or when the player is both mover and thrower, the cards are
     * taken at once; otherwise switchHod lets the thrower add cards. Example: in a two-player game
     * the seat after opponent 1 is the player, so a player-led round is taken immediately.
     */
    public void vzalBeforePodkidivaet() {
        System.out.println("vzalBeforePodkidivaet");
        System.out.println("start ktoPodkidivaet1 " + ktoPodkidivaet1);
        playerCanMove = false;
        setTextOpponent(finalArrayKartyKtoHodit, "пас");
        finalArrayKartyKtoHodit = setKtoPodkidivaet();
        // The throw-in label is shown only with more than two seats, since in a two-seat game the
        // thrower is always the mover.
        if (countPlayers() > 2) { setTextOpponent(finalArrayKartyKtoHodit, "подкидывает"); }
        setTextOpponent(finalArrayKartyKtoBiet, "беру");
        if (finalArrayKartyKtoHodit == null || (ktoHodit == KtoHodit.PLAYER && ktoPodkidivaet1 == KtoPodkidivaet.PLAYER)) {
            System.out.println("finalArrayKartyKtoHodit == null || (ktoHodit == KtoHodit.PLAYER && ktoPodkidivaet1 == KtoPodkidivaet.PLAYER)");
            vzal(finalArrayKartyKtoBiet);
        }
        else {
            System.out.println("vzalBeforePodkidivaet() switchHod()");
            switchHod();
        }
    }

    /**
     * Called when the opening attack ends, to give one more seat the chance to throw in before the
     * round closes. With no thrower left the round closes as bito, or as a take if the defender is
     * taking. When the thrower would be the player who just led, it closes as bito at once.
     */
    public void bitoBeforePodkidivaet() {
        System.out.println("bitoBeforePodkidivaet");
        playerCanMove = false;
        System.out.println("start ktoPodkidivaet1 " + ktoPodkidivaet1);
        setTextOpponent(finalArrayKartyKtoHodit, "пас");
        finalArrayKartyKtoHodit = setKtoPodkidivaet();
        if (countPlayers() > 2) { setTextOpponent(finalArrayKartyKtoHodit, "подкидывает"); }
        System.out.println("after ktoPodkidivaet1 " + ktoPodkidivaet1);
        if (finalArrayKartyKtoHodit == null) {
            System.out.println("finalArrayKartyKtoHodit == null bitoAfterPodkidivaet");
            if (switchUserCondition != vzal) { bitoAfterPodkidivaet(); }
            else { System.out.println("vzal(finalArrayKartyKtoBiet)"); vzal(finalArrayKartyKtoBiet); }
        } else {
            System.out.println("bitoBeforePodkidivaet() switchHod()");
            if (ktoHodit == KtoHodit.PLAYER && ktoPodkidivaet1 == KtoPodkidivaet.PLAYER) { bitoAfterPodkidivaet(); }
            else { switchHod(); }
        }
    }

    /**
     * Closes a defended round. It resets the round state, then slides every table card to the
     * discard spot at the left edge after 0.3 s. All cards move with the same timing, and only the
     * callback of the card at index 0 does the bookkeeping: the table moves into arrayKartyBito
     * and the refill starts.
     */
    public void bitoAfterPodkidivaet() {
        System.out.println("playerCanMove12 " + playerCanMove);
        ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
        switchUserCondition = 0;
        setPodskazkaText("");
        setTextOpponent(finalArrayKartyKtoHodit, "пас");
        System.out.println("BITO");
        // From here on the round limit is 6 attack cards and transfers are no longer refused for
        // the first round.
        firstCon = false;
        if (karta_podskazka != null) { karta_podskazka.setPosition(-game.screenH, -game.screenH); }
        skolkoKartNaStolePoslePerevoda = 0;
        if (knopkaUser != null) {
            playerCanMove = false;
        }
        playerCanMove = false;
        for (int n = arrayKartyStol.size(); n > 0; n--) {
            final Karta tempKarta = arrayKartyStol.get(n - 1);
            tempKarta.setTouchable(Touchable.disabled);
            final int finalN = n;
            // The discard spot is 10 units past the left edge and 20 units below mid-height, so
            // the cards end partly off screen.
            tempKarta.addAction(sequence(delay(0.3f), moveTo(0 - 10 * kvadratSize, sceneHeight / 2 - kvadratSize * 20, 0.3f), run(new Runnable() {
                @Override
                public void run() {
                    if (finalN == 1) {
                        // getPrefGame 5: the new trump is the suit of the last card put on the
                        // table, read before the table is cleared. Every hand and the deck are
                        // then re-marked to match.
                        if (CardStore.getInstance().getPrefGame() == 5) {
                            kozir = arrayKartyStol.get(arrayKartyStol.size() - 1).mast;
                            suit.mast(kozir);
                            if (arrayKartyPlayer != null) {
                                for (int i = 0; i < arrayKartyPlayer.size(); i++) {
                                    Karta tempKarta4 = arrayKartyPlayer.get(i);
                                    if (tempKarta4.mast == kozir) { tempKarta4.kozir = true; }
                                    else { tempKarta4.kozir = false; }
                                }
                            }
                            if (arrayKartyOpponent1 != null) {
                                for (int i = 0; i < arrayKartyOpponent1.size(); i++) {
                                    Karta tempKarta4 = arrayKartyOpponent1.get(i);
                                    if (tempKarta4.mast == kozir) { tempKarta4.kozir = true; }
                                    else { tempKarta4.kozir = false; }
                                }
                            }
                            if (arrayKartyOpponent2 != null) {
                                for (int i = 0; i < arrayKartyOpponent2.size(); i++) {
                                    Karta tempKarta4 = arrayKartyOpponent2.get(i);
                                    if (tempKarta4.mast == kozir) { tempKarta4.kozir = true; }
                                    else { tempKarta4.kozir = false; }
                                }
                            }
                            if (arrayKartyOpponent3 != null) {
                                for (int i = 0; i < arrayKartyOpponent3.size(); i++) {
                                    Karta tempKarta4 = arrayKartyOpponent3.get(i);
                                    if (tempKarta4.mast == kozir) { tempKarta4.kozir = true; }
                                    else { tempKarta4.kozir = false; }
                                }
                            }
                            for (Karta tempKarta4 : arrayKartyKoloda) { tempKarta4.kozir = tempKarta4.mast == kozir; }
                        }
                        // The table is cleared only after the move, because the callbacks read
                        // arrayKartyStol until this point.
                        arrayKartyBito.addAll(arrayKartyStol);
                        arrayKartyStol.clear();
                        if (arrayKartyOpponent1 != null) {
                            setTextOpponent(arrayKartyOpponent1, "");
                        }
                        if (arrayKartyOpponent2 != null) {
                            setTextOpponent(arrayKartyOpponent2, "");
                        }
                        if (arrayKartyOpponent3 != null) {
                            setTextOpponent(arrayKartyOpponent3, "");
                        }
                        // Slot counter back to 0, so the next round's first card goes to the
                        // top-left table spot.
                        switchPointTable = 0;
                        setBitoRubaska();
                        switchBeretKartySkolody();
                    }
                }
            })));
        }
    }

    /**
     * Refills hands starting with the current mover and going round the seats; for example,
     * ktoHodit OPPONENT2 refills opponent 2, opponent 3, the player, then opponent 1. Two seconds
     * later, after the draw animations, it removes finished players, advances mover and defender
     * and calls switchHod. The order matters: setKtoHoditNext and setKtoBietNext skip the null
     * hands that checkFinish leaves.
     */
    private void switchBeretKartySkolody() {
        playerCanMove = false;

        if (ktoHodit == KtoHodit.OPPONENT1) {
            beretKartySkolody(arrayKartyOpponent1, sopernik1X, sopernik1Y);
            beretKartySkolody(arrayKartyOpponent2, sopernik2X, sopernik2Y);
            beretKartySkolody(arrayKartyOpponent3, sopernik3X, sopernik3Y);
            beretKartySkolody(arrayKartyPlayer, playerX, playerY);

        } else if (ktoHodit == KtoHodit.OPPONENT2) {
            beretKartySkolody(arrayKartyOpponent2, sopernik2X, sopernik2Y);
            beretKartySkolody(arrayKartyOpponent3, sopernik3X, sopernik3Y);
            beretKartySkolody(arrayKartyPlayer, playerX, playerY);
            beretKartySkolody(arrayKartyOpponent1, sopernik1X, sopernik1Y);

        } else if (ktoHodit == KtoHodit.OPPONENT3) {
            beretKartySkolody(arrayKartyOpponent3, sopernik3X, sopernik3Y);
            beretKartySkolody(arrayKartyPlayer, playerX, playerY);
            beretKartySkolody(arrayKartyOpponent1, sopernik1X, sopernik1Y);
            beretKartySkolody(arrayKartyOpponent2, sopernik2X, sopernik2Y);

        } else if (ktoHodit == KtoHodit.PLAYER) {
            beretKartySkolody(arrayKartyPlayer, playerX, playerY);
            beretKartySkolody(arrayKartyOpponent1, sopernik1X, sopernik1Y);
            beretKartySkolody(arrayKartyOpponent2, sopernik2X, sopernik2Y);
            beretKartySkolody(arrayKartyOpponent3, sopernik3X, sopernik3Y);
        }

        stageGame.addAction(Actions.sequence(Actions.delay(2.0f), Actions.run(new Runnable() {
            @Override
            public void run() {
                checkFinish();
                setKtoHoditNext();
                setKtoBietNext();
                switchHod();
            }
        })));
    }

    /**
     * Players can finish only once the deck is empty. Each empty hand gets the next place from
     * checkWin, and then its field is set to null, which removes that seat from turn order and
     * from countPlayers. The checks run opponent 1, 2, 3, then the player, so hands emptied in the
     * same round are ranked in that order.
     */
    private void checkFinish() {

        if (arrayKartyKoloda.size() == 0) {
            if (arrayKartyOpponent1 != null && arrayKartyOpponent1.size() == 0) {
                checkWin(arrayKartyOpponent1);
                arrayKartyOpponent1 = null;
                System.out.println("arrayKartySopernik1 quit");
            }

            if (arrayKartyOpponent2 != null && arrayKartyOpponent2.size() == 0) {
                checkWin(arrayKartyOpponent2);
                arrayKartyOpponent2 = null;
                System.out.println("arrayKartySopernik2 quit");
            }

            if (arrayKartyOpponent3 != null && arrayKartyOpponent3.size() == 0) {
                checkWin(arrayKartyOpponent3);
                arrayKartyOpponent3 = null;
                System.out.println("arrayKartySopernik3 quit");
            }

            if (arrayKartyPlayer != null && arrayKartyPlayer.size() == 0) {
                checkWin(arrayKartyPlayer);
                arrayKartyPlayer = null;
                System.out.println("arrayKartyUser quit");
            }

            // When one hand is left, it takes the next free place, which is "lost" once the others
            // have been placed. When none is left (the last hands emptied on the same pass, a
            // draw), the game ends all the same. theEnd is called only while konecIgri is false.
            if (countPlayers() <= 1) {
                if (arrayKartyOpponent1 != null) {
                    checkWin(arrayKartyOpponent1);
                    System.out.println("arrayKartySopernik1 lost");
                }

                if (arrayKartyOpponent2 != null) {
                    checkWin(arrayKartyOpponent2);
                    System.out.println("arrayKartySopernik2 lost");
                }

                if (arrayKartyOpponent3 != null) {
                    checkWin(arrayKartyOpponent3);
                    System.out.println("arrayKartySopernik3 lost");
                }

                if (arrayKartyPlayer != null) {
                    checkWin(arrayKartyPlayer);
                    System.out.println("arrayKartyUser lost");
                }

                if (!konecIgri) {
                    theEnd();
                }
            }
        }
    }

    /**
     * Gives the next free place to the given hand, identified by list identity, and draws a crown
     * at that seat. Places fill in the order winFirst, winSecond, winThird, lost. Three-seat games
     * skip winThird and put opponent 2's crown top right. In two-seat games the opponent's crown
     * goes top centre, where that seat sits. Only the player's results are added to the stored
     * place counters.
     */
    private void checkWin(ArrayList<Karta> arrayKarty) {

        // Crown spots: first is the player's spot at bottom centre, second is top left, third is
        // top centre, and last is top right (4.3 squares in from the right edge). Crown textures
        // 7, 8, 9 and 10 go with first, second, third and last place.
        float firstX = sceneWidth / 2 - game.square18 * 1.4f;
        float firstY = game.square18 * 2.8f;

        float secondX = game.square18 * 1.5f;
        float secondY = sceneHeight - game.square18 * 4.2f;

        float thirdX = sceneWidth / 2 - game.square18 * 1.4f;
        float thirdY = sceneHeight - game.square18 * 1.85f;

        float lastX = sceneWidth - (game.square18 * 2.8f + game.square18 * 1.5f);
        float lastY = sceneHeight - game.square18 * 4.2f;

        // With two hands, the first result settles both places at once and fills the slots, so
        // the call for the last hand adds nothing.
        if (playersCount == 2 && winFirst == 0) {

            if (arrayKarty == arrayKartyPlayer) {
                winFirst = 1;
                setCrown(firstX, firstY, 7);
                setCrown(thirdX, thirdY, 10);

                CardStore.getInstance().setPref1Place(CardStore.getInstance().getPref1Place() + 1);

            } else {
                winFirst = 2;
                lost = 1;
                setCrown(thirdX, thirdY, 7);
                setCrown(firstX, firstY, 10);

                CardStore.getInstance().setPref4Place(CardStore.getInstance().getPref4Place() + 1);
            }
        } else if (playersCount == 3) {

            // Three seats: the third result is already the last place, so it goes straight to
            // lost.
            if (winFirst == 0) {
                if (arrayKarty == arrayKartyPlayer) {
                    winFirst = 1;
                    setCrown(firstX, firstY, 7);
                    CardStore.getInstance().setPref1Place(CardStore.getInstance().getPref1Place() + 1);
                } else if (arrayKarty == arrayKartyOpponent1) {
                    winFirst = 2;
                    setCrown(secondX, secondY, 7);
                } else if (arrayKarty == arrayKartyOpponent2) {
                    winFirst = 3;
                    setCrown(lastX, lastY, 7);
                }
            } else if (winSecond == 0) {
                if (arrayKarty == arrayKartyPlayer) {
                    winSecond = 1;
                    setCrown(firstX, firstY, 8);
                    CardStore.getInstance().setPref2Place(CardStore.getInstance().getPref2Place() + 1);

                } else if (arrayKarty == arrayKartyOpponent1) {
                    winSecond = 2;
                    setCrown(secondX, secondY, 8);
                } else if (arrayKarty == arrayKartyOpponent2) {
                    winSecond = 3;
                    setCrown(lastX, lastY, 8);
                }
            } else if (lost == 0) {
                if (arrayKarty == arrayKartyPlayer) {
                    lost = 1;
                    setCrown(firstX, firstY, 10);
                    CardStore.getInstance().setPref4Place(CardStore.getInstance().getPref4Place() + 1);
                } else if (arrayKarty == arrayKartyOpponent1) {
                    lost = 2;
                    setCrown(secondX, secondY, 10);
                } else if (arrayKarty == arrayKartyOpponent2) {
                    lost = 3;
                    setCrown(lastX, lastY, 10);
                }
            }

        } else if (playersCount == 4) {

            if (winFirst == 0) {
                if (arrayKarty == arrayKartyPlayer) {
                    winFirst = 1;
                    setCrown(firstX, firstY, 7);
                    CardStore.getInstance().setPref1Place(CardStore.getInstance().getPref1Place() + 1);
                } else if (arrayKarty == arrayKartyOpponent1) {
                    winFirst = 2;
                    setCrown(secondX, secondY, 7);
                } else if (arrayKarty == arrayKartyOpponent2) {
                    winFirst = 3;
                    setCrown(thirdX, thirdY, 7);
                } else if (arrayKarty == arrayKartyOpponent3) {
                    winFirst = 4;
                    setCrown(lastX, lastY, 7);
                }
            } else if (winSecond == 0) {
                if (arrayKarty == arrayKartyPlayer) {
                    winSecond = 1;
                    setCrown(firstX, firstY, 8);
                    CardStore.getInstance().setPref2Place(CardStore.getInstance().getPref2Place() + 1);
                } else if (arrayKarty == arrayKartyOpponent1) {
                    winSecond = 2;
                    setCrown(secondX, secondY, 8);
                } else if (arrayKarty == arrayKartyOpponent2) {
                    winSecond = 3;
                    setCrown(thirdX, thirdY, 8);
                } else if (arrayKarty == arrayKartyOpponent3) {
                    winSecond = 4;
                    setCrown(lastX, lastY, 8);
                }
            } else if (winThird == 0) {
                if (arrayKarty == arrayKartyPlayer) {
                    winThird = 1;
                    setCrown(firstX, firstY, 9);
                    CardStore.getInstance().setPref3Place(CardStore.getInstance().getPref3Place() + 1);
                } else if (arrayKarty == arrayKartyOpponent1) {
                    winThird = 2;
                    setCrown(secondX, secondY, 9);
                } else if (arrayKarty == arrayKartyOpponent2) {
                    winThird = 3;
                    setCrown(thirdX, thirdY, 9);
                } else if (arrayKarty == arrayKartyOpponent3) {
                    winThird = 4;
                    setCrown(lastX, lastY, 9);
                }
            } else if (lost == 0) {
                if (arrayKarty == arrayKartyPlayer) {
                    lost = 1;
                    setCrown(firstX, firstY, 10);
                    CardStore.getInstance().setPref4Place(CardStore.getInstance().getPref4Place() + 1);
                } else if (arrayKarty == arrayKartyOpponent1) {
                    lost = 2;
                    setCrown(secondX, secondY, 10);
                } else if (arrayKarty == arrayKartyOpponent2) {
                    lost = 3;
                    setCrown(thirdX, thirdY, 10);
                } else if (arrayKarty == arrayKartyOpponent3) {
                    lost = 4;
                    setCrown(lastX, lastY, 10);
                }
            }
        }
    }

    /**
     * Counts seats still in play, meaning non-null hands; unused seats and finished players both
     * count as out.
     */
    private int countPlayers() {
        int c = 0;
        if (arrayKartyOpponent1 != null) {
            c++;
        }
        if (arrayKartyOpponent2 != null) {
            c++;
        }
        if (arrayKartyOpponent3 != null) {
            c++;
        }
        if (arrayKartyPlayer != null) {
            c++;
        }
        return c;
    }

    private void setCrown(float x, float y, int numCrown){

        final Common crown = new Common();
        crown.setTexture(numCrown);
        crown.setSize(game.square18*2.8f,game.square18*1.8f);
        crown.setPosition(x,y);
        stageGame.addActor(crown);
    }

    /**
     * Same crown image at end-panel size, 5 x 3.33 squares instead of 2.8 x 1.8, keeping about the
     * same 3:2 shape.
     */
    private void setCrownTheEnd(float x, float y, int numCrown){

        final Common crown = new Common();
        crown.setTexture(numCrown);
        crown.setSize(game.square18*5,game.square18*3.33f);
        crown.setPosition(x,y);
        stageGame.addActor(crown);
    }

    /**
     * Turns every discarded card face down; cards that were already in the pile are simply turned
     * again.
     */
    private void setBitoRubaska() {
        for(Karta karta: arrayKartyBito) {
            karta.rubaska();
        }
    }

    /**
     * True when any table card shares a rank with any card in the player's hand.
     */
    public boolean estPodkinutUser() {
        boolean flag = false;

        for (int k1 = 0; k1 < arrayKartyStol.size(); k1++) {
            Karta karta = arrayKartyStol.get(k1);
            int podkidkaStol = karta.rang;

            for (int k2 = 0; k2 < arrayKartyPlayer.size(); k2++) {
                Karta karta2 = arrayKartyPlayer.get(k2);
                int userVsStola = karta2.rang;

                if (podkidkaStol == userVsStola) {
                    flag = true;
                    break;
                }
            }
        }

        return flag == true;
    }

    /**
     * Moves every table card into the taker's hand and closes the round. It records ktoVzal so
     * that setKtoHoditNext skips the taker, resets the throw-in state, and after 0.9 s flies the
     * cards to the taker's seat in 0.4 s. Only the callback of the card with finalN 1 clears
     * labels, resets the table slots, re-lays the hand and starts the refill.
     */
    public void vzal(final ArrayList<Karta> arrayKartyVzal) {
        System.out.println("playerCanMove13 " + playerCanMove);
        System.out.println("VZAL 111");

        switchUserCondition = 0;
        ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;

        if (karta_podskazka != null) {
            karta_podskazka.setPosition(-game.screenH,-game.screenH);
        }

        setPodskazkaText("");
        firstCon = false;

        skolkoKartNaStolePoslePerevoda = 0;
        switchUserCondition = 0;

        if (knopkaUser != null) {
            knopkaUser.remove();
        }

        playerCanMove = false;

        float x = 0;
        float y = 0;

        // The seat is chosen by list identity; the player's cards fly to the bottom centre (y
        // stays 0).
        if (arrayKartyVzal == arrayKartyOpponent1) {
            x = sopernik1X;
            y = sopernik1Y;
            ktoVzal = KtoVzal.OPPONENT1;
        } else if (arrayKartyVzal == arrayKartyOpponent2) {
            x = sopernik2X;
            y = sopernik2Y;
            ktoVzal = KtoVzal.OPPONENT2;
        } else if (arrayKartyVzal == arrayKartyOpponent3) {
            x = sopernik3X;
            y = sopernik3Y;
            ktoVzal = KtoVzal.OPPONENT3;
        } else if (arrayKartyVzal == arrayKartyPlayer) {
            x = sceneWidth/2;
            ktoVzal = KtoVzal.PLAYER;
        }

        // Walking from the last index down keeps each get(n - 1) on a card not yet handled after
        // the previous card is removed.
        for (int n = arrayKartyStol.size(); n > 0; n--) {

            final Karta karta = arrayKartyStol.get(n - 1);
            arrayKartyVzal.add(karta);

            karta.kartaHodToTable = false;
            karta.bitajaKarta = false;

            // Cards are turned face down unless the player is the defender, whose hand is shown
            // face up.
            if (ktoBiet != KtoBiet.PLAYER) {
                karta.rubaska();
            }

            final int finalN = n;
            karta.addAction(Actions.sequence(Actions.delay(0.9f), Actions.moveTo(x, y, 0.4f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (finalN == 1) {
                                if (arrayKartyOpponent1 != null) {
                                    setTextOpponent(arrayKartyOpponent1,"");
                                }
                                if (arrayKartyOpponent2 != null) {
                                    setTextOpponent(arrayKartyOpponent2,"");
                                }
                                if (arrayKartyOpponent3 != null) {
                                    setTextOpponent(arrayKartyOpponent3,"");
                                }

                                switchPointTable = 0;

                                // The hand is laid out from the defender seat, so a player who
                                // takes gets poradokUser and an opponent who takes gets
                                // poradokSopernik.
                                if (ktoBiet == KtoBiet.PLAYER) {
                                    poradokUser();
                                } else {
                                    poradokSopernik(arrayKartyVzal);
                                }
                                switchBeretKartySkolody();
                            }
                        }
                    })));
            arrayKartyStol.remove(karta);
        }
    }

    /**
     * True when the given hand holds a card whose rank matches any table card, that is, when the
     * hand could throw in.
     */
    public boolean proverkaEstHodSopernik(ArrayList<Karta> arrayKartyOpponent) {

        boolean flag = false;

        for (int k1 = 0; k1 < arrayKartyStol.size(); k1++) {
            Karta karta = arrayKartyStol.get(k1);
            int podkidkaStol = karta.rang;
            for (int k2 = 0; k2 < arrayKartyOpponent.size(); k2++) {
                Karta karta2 = arrayKartyOpponent.get(k2);
                int sopernikVsStola = karta2.rang;
                if (podkidkaStol == sopernikVsStola) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Same check as proverkaEstHodSopernik for the player's hand.
     */
    public boolean proverkaEstHodUser() {

        boolean flag = false;

        for (int k1 = 0; k1 < arrayKartyStol.size(); k1++) {
            Karta karta = arrayKartyStol.get(k1);
            int podkidkaStol = karta.rang;

            for (int k2 = 0; k2 < arrayKartyPlayer.size(); k2++) {
                Karta karta2 = arrayKartyPlayer.get(k2);
                int userVsStola = karta2.rang;
                if (podkidkaStol == userVsStola) {
                    flag = true;
                    break;
                }
            }
        }

        return flag;
    }

    /**
     * True when the card being played has the rank of some table card; hodUserToTable needs this
     * for a throw-in.
     */
    public boolean proverkaKakojKartojHoditUser() {

        boolean flag = false;

        for (int k1 = 0; k1 < arrayKartyStol.size(); k1++) {
            Karta karta = arrayKartyStol.get(k1);
            int podkidkaStol = karta.rang;

            if (podkidkaStol == kartaHodToTable.rang) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Picks a bot's lead: the lowest non-trump, or the lowest card when the whole hand is trumps,
     * with ties going to the first in hand order. Example: ranks 3 (trump), 5 and 2 give the 2;
     * trumps of rank 7 and 4 alone give the 4. An empty hand returns null, because the all-trump
     * flag stays false and no non-trump exists.
     */
    public Karta vibiraemPervujuKartuSopernik(ArrayList<Karta> arrayKartyOpponent) {

        boolean flag = false;

        for (int k1 = 0; k1 < arrayKartyOpponent.size(); k1++) {
            // flag ends true only if the hand is non-empty and every card is a trump; the first
            // non-trump breaks out with false.
            if (arrayKartyOpponent.get(k1).kozir == false) {
                flag = false;
                break;
            } else {
                flag = true;
            }
        }

        if (flag == true) { //когда все козыри на руке

            // 100 is above every rank (1 to 9), so the first card always lowers it.
            int nizX = 100;

            for (int i2 = 0; i2 < arrayKartyOpponent.size(); i2++) {
                Karta kartaSopernik = arrayKartyOpponent.get(i2);

                if (kartaSopernik.rang < nizX) {
                    nizX = kartaSopernik.rang;
                }
            }

            for (int i2 = 0; i2 < arrayKartyOpponent.size(); i2++) {
                Karta kartaSopernik = arrayKartyOpponent.get(i2);
                if (kartaSopernik.rang == nizX) {
                    return kartaSopernik;
                }
            }

        } else {
            int nizX = 100;
            for (int i2 = 0; i2 < arrayKartyOpponent.size(); i2++) {
                Karta kartaSopernik = arrayKartyOpponent.get(i2);
                if (kartaSopernik.rang < nizX) {
                    if (kartaSopernik.kozir == false) {
                        nizX = kartaSopernik.rang;
                    }
                }
            }

            for (int i2 = 0; i2 < arrayKartyOpponent.size(); i2++) {
                Karta kartaSopernik = arrayKartyOpponent.get(i2);
                if (kartaSopernik.rang == nizX) {
                    if (kartaSopernik.kozir == false) {
                        return kartaSopernik;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Picks a bot's throw-in: the first hand card whose rank matches a table card, with table
     * cards scanned in order. It returns null when nothing matches. hodSopernikToTable separately
     * refuses a trump when the defender is taking.
     */
    public Karta vibiraemVtorujuKartuSopernik(ArrayList<Karta> arrayKartyOpponent) {

        boolean flag = false;

        for (int k1 = 0; k1 < arrayKartyOpponent.size(); k1++) {
            if (arrayKartyOpponent.get(k1).kozir == false) {
                flag = false;
                break;
            } else {
                flag = true;
            }
        }

        if (flag == true) { //когда все козыри на руке
            for (int k1 = 0; k1 < arrayKartyStol.size(); k1++) {
                Karta karta = arrayKartyStol.get(k1);
                int prevKarta = karta.rang;
                for (int k2 = 0; k2 < arrayKartyOpponent.size(); k2++) {
                    Karta kartaSopernik = arrayKartyOpponent.get(k2);
                    int sopernikKarta = kartaSopernik.rang;
                    if (prevKarta == sopernikKarta) {
                        return kartaSopernik;
                    }
                }
            }

        } else {
            for (int k1 = 0; k1 < arrayKartyStol.size(); k1++) {
                Karta karta = arrayKartyStol.get(k1);
                int prevKarta = karta.rang;
                for (int k2 = 0; k2 < arrayKartyOpponent.size(); k2++) {
                    Karta kartaSopernik = arrayKartyOpponent.get(k2);
                    int sopernikKarta = kartaSopernik.rang;
                    if (prevKarta == sopernikKarta) {
                        return kartaSopernik;
                    }
                }
            }
        }
        return null;
    }

    //проверка на бито
    public boolean proverkaMozetBitSopernik() {

        Gdx.app.log("igra", "proverkaMozetBitSopernik()");

        for (int k1 = 0; k1 < arrayKartyStol.size(); k1++) {

            Karta karta = arrayKartyStol.get(k1);
            if (karta.bitajaKarta == true) {
                continue;
            }
            for (int k2 = 0; k2 < arrayKartyOpponent1.size(); k2++) {

                Karta karta2 = arrayKartyOpponent1.get(k2);
                int sopernikKarta = karta2.rang;
                int stolKarta = karta.rang;

                if(karta2.mast == karta.mast ){
                    if(sopernikKarta>stolKarta){

                    }

                }

            }
        }
        return false;
    }

    /**
     * True when opponent 1's hand has a higher card of the same suit as some uncovered table card;
     * trumps are not considered.
     */
    public boolean proverkaMozetBitSopernikOld() {
        Gdx.app.log("igra", "proverkaMozetBitSopernik()");
        boolean mozetBit = false;
        Karta kartaKtoPerviHodil;
        for (int i = 0; i < arrayKartyStol.size(); i++) {
            kartaKtoPerviHodil = arrayKartyStol.get(i);
            if (kartaKtoPerviHodil.bitajaKarta == false) {
                for (int j = 0; j < arrayKartyOpponent1.size(); j++) {
                    Karta kartaKotoruiuBit = arrayKartyOpponent1.get(j);
                    if (kartaKotoruiuBit.mast == kartaKtoPerviHodil.mast) {
                        if (kartaKotoruiuBit.rang > kartaKtoPerviHodil.rang) {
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
     * Bot defence against the first uncovered table card. It first tries the first higher card of
     * that suit in hand order, which is not always the lowest, then the lowest trump of another
     * suit, so a trump attack can only be met by a higher trump. Example: attack suit 1 rank 3
     * against suit 1 ranks 2 and 5 plus trumps of rank 4 and 8 gives the rank-5 card; without it,
     * the rank-4 trump.
     */
    public void bietSopernik(ArrayList<Karta> arrayKartyKtoBiet) {
        Gdx.app.log("igra", "bietSopernik()");
        if (konecIgri) {
            return;
        }
        Karta kartaKtoBil;
        boolean bitSameMast = false, bitLib = false, neMozetBit = false;
        for (int i = 0; i < arrayKartyStol.size(); i++) {
            kartaKtoBil = arrayKartyStol.get(i);
            // kartaHodToTable is repointed at the card to beat, so after this it no longer holds
            // the last played card.
            if (kartaKtoBil.bitajaKarta == false) {
                kartaHodToTable = kartaKtoBil;
                break;
            }
        }
        // Nothing is done once the defender is taking; botBietSopernikDelay also skips that state.
        if (switchUserCondition != vzal) {
            for (int j = 0; j < arrayKartyKtoBiet.size(); j++) {
                Karta kartaKotoruiuBit = arrayKartyKtoBiet.get(j);
                if (kartaKotoruiuBit.mast == kartaHodToTable.mast) {
                    if (kartaKotoruiuBit.rang > kartaHodToTable.rang) {
                        bitSameMast = true;
                        arrayKartyStol.add(kartaKotoruiuBit);
                        kartaKotoruiuBit.bitajaKarta = true;
                        kartaHodToTable.bitajaKarta = true;
                        setTextOpponent(arrayKartyKtoBiet, "бьет");
                        arrayKartyKtoBiet.remove(kartaKotoruiuBit);
                        // A successful beat marks both cards covered; the beater's animation
                        // callback then either defends the next uncovered card or moves the round
                        // on.
                        moveToTableBietSopernik(kartaKotoruiuBit, kartaHodToTable.getX(), kartaHodToTable.getY(), arrayKartyKtoBiet);
                        break;
                    }
                }
            }
            if (bitSameMast == false) {
                // minMastKozir ends as the lowest trump rank in the hand, or 100 if there is none.
                int minMastKozir = 100;
                //poisk minimalnogo
                for (int j = 0; j < arrayKartyKtoBiet.size(); j++) {
                    Karta kartaKotoruiuBit = arrayKartyKtoBiet.get(j);
                    if (kartaKotoruiuBit.kozir == true) {
                        if (kartaKotoruiuBit.rang < minMastKozir) {
                            minMastKozir = kartaKotoruiuBit.rang;
                        }
                    }
                }
                for (int j = 0; j < arrayKartyKtoBiet.size(); j++) {
                    Karta kartaKotoruiuBit = arrayKartyKtoBiet.get(j);
                    if (kartaKotoruiuBit.kozir == true) {
                        if (kartaKotoruiuBit.mast == kartaHodToTable.mast) {
                            if (kartaKotoruiuBit.rang > kartaHodToTable.rang) {
                                bitLib = true;
                                arrayKartyStol.add(kartaKotoruiuBit);
                                kartaKotoruiuBit.bitajaKarta = true;
                                kartaHodToTable.bitajaKarta = true;
                                setTextOpponent(arrayKartyKtoBiet, "бьет");
                                arrayKartyKtoBiet.remove(kartaKotoruiuBit);
                                moveToTableBietSopernik(kartaKotoruiuBit, kartaHodToTable.getX(), kartaHodToTable.getY(), arrayKartyKtoBiet);
                                break;
                            }
                        } else if (bitLib == false) {
                            if (kartaKotoruiuBit.mast != kartaHodToTable.mast) {
                                if (kartaKotoruiuBit.rang == minMastKozir) {
                                    bitLib = true;
                                    arrayKartyStol.add(kartaKotoruiuBit);
                                    kartaKotoruiuBit.bitajaKarta = true;
                                    kartaHodToTable.bitajaKarta = true;
                                    setTextOpponent(arrayKartyKtoBiet, "бьет");
                                    arrayKartyKtoBiet.remove(kartaKotoruiuBit);
                                    moveToTableBietSopernik(kartaKotoruiuBit, kartaHodToTable.getX(), kartaHodToTable.getY(), arrayKartyKtoBiet);
                                    break;
                                }
                            }
                        }
                    }
                }
                if (bitLib == false) {
                    neMozetBit = true;
                }
            }
            // nothing to beat with: the opponent takes the cards
            if (neMozetBit == true || switchUserCondition == vzal) {
                // Opening attack by the player with no thrower yet: the opponent will take, but
                // the player first gets the pass button to throw in more.
                if (ktoHodit == KtoHodit.PLAYER && ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                    switchUserCondition = vzal;
                    setTextOpponent(arrayKartyKtoBiet, "беру");
                    if (knopkaUser != null) {
                        knopkaUser.remove();
                    }
                    knopkaUser.knopkaPas();
                    stageGame.addActor(knopkaUser);
                    playerCanMove = true;
                    System.out.println("playerCanMove14 " + playerCanMove);
                } else {
                    System.out.println("VZAL ZDES");
                    setTextOpponent(arrayKartyKtoBiet, "беру");
                    switchUserCondition = vzal;
                    System.out.println("VZAL ZDES 88888");
                    // When the player leads or throws in, control goes back to them. Otherwise,
                    // before any thrower, bitoBeforePodkidivaet opens the throw-in and falls back
                    // to a take; with a thrower already active, the cards are taken now.
                    if (ktoHodit == KtoHodit.PLAYER || ktoPodkidivaet1 == KtoPodkidivaet.PLAYER) {
                        System.out.println("VZAL ZDES 99999");
                        if (knopkaUser != null) {
                            knopkaUser.remove();
                        }
                        knopkaUser.knopkaPas();
                        stageGame.addActor(knopkaUser);
                        playerCanMove = true;
                        System.out.println("playerCanMove15 " + playerCanMove);
                    } else {
                        System.out.println("VZAL ZDES 1111");
                        if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                            bitoBeforePodkidivaet();
                        } else {
                            vzal(arrayKartyKtoBiet);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same defence as bietSopernik under getPrefGame 4, except that an attack card of suit 4 can
     * only be beaten by a higher suit-4 card. The startup shuffle keeps suit 4 off deck index 0,
     * so suit 4 is never trump in this variant.
     */
    public void bietSopernikJaponskij(ArrayList<Karta> arrayKartyKtoBiet) {
        Gdx.app.log("igra", "bietSopernikJaponskij()");
        if (konecIgri) {
            return;
        }
        Karta kartaKtoBil;
        boolean bitSameMast = false, bitLib = false, neMozetBit = false;
        for (int i = 0; i < arrayKartyStol.size(); i++) {
            kartaKtoBil = arrayKartyStol.get(i);
            if (kartaKtoBil.bitajaKarta == false) {
                kartaHodToTable = kartaKtoBil;
                break;
            }
        }
        if (switchUserCondition != vzal) {
            for (int j = 0; j < arrayKartyKtoBiet.size(); j++) {//same mast
                Karta kartaKotoruiuBit = arrayKartyKtoBiet.get(j);
                if (kartaKotoruiuBit.mast == kartaHodToTable.mast) {
                    if (kartaKotoruiuBit.rang > kartaHodToTable.rang) {
                        bitSameMast = true;
                        arrayKartyStol.add(kartaKotoruiuBit);
                        kartaKotoruiuBit.bitajaKarta = true;
                        kartaHodToTable.bitajaKarta = true;
                        setTextOpponent(arrayKartyKtoBiet, "бьет");
                        arrayKartyKtoBiet.remove(kartaKotoruiuBit);
                        moveToTableBietSopernik(kartaKotoruiuBit, kartaHodToTable.getX(), kartaHodToTable.getY(), arrayKartyKtoBiet);
                        break;
                    }
                }
            }
            if (bitSameMast == false) {
                int minMastKozir = 100;
                //poisk minimalnogo
                for (int j = 0; j < arrayKartyKtoBiet.size(); j++) {
                    Karta kartaKotoruiuBit = arrayKartyKtoBiet.get(j);
                    if (kartaKotoruiuBit.kozir == true) {
                        if (kartaKotoruiuBit.rang < minMastKozir) {
                            minMastKozir = kartaKotoruiuBit.rang;
                        }
                    }
                }
                for (int j = 0; j < arrayKartyKtoBiet.size(); j++) {
                    Karta kartaKotoruiuBit = arrayKartyKtoBiet.get(j);
                    // a card of suit 4 cannot be beaten with a trump
                    if (kartaHodToTable.mast == 4) {
                        // Leaving the trump loop here leaves bitLib false, so the bot moves on to
                        // taking.
                        break;
                    }
                    if (kartaKotoruiuBit.kozir == true) {
                        if (kartaKotoruiuBit.mast == kartaHodToTable.mast) {
                            if (kartaKotoruiuBit.rang > kartaHodToTable.rang) {
                                bitLib = true;
                                arrayKartyStol.add(kartaKotoruiuBit);
                                kartaKotoruiuBit.bitajaKarta = true;
                                kartaHodToTable.bitajaKarta = true;
                                setTextOpponent(arrayKartyKtoBiet, "бьет");
                                arrayKartyKtoBiet.remove(kartaKotoruiuBit);
                                moveToTableBietSopernik(kartaKotoruiuBit, kartaHodToTable.getX(), kartaHodToTable.getY(), arrayKartyKtoBiet);
                                break;
                            }
                        } else if (bitLib == false) {
                            if (kartaKotoruiuBit.mast != kartaHodToTable.mast) {
                                if (kartaKotoruiuBit.rang == minMastKozir) {
                                    bitLib = true;
                                    arrayKartyStol.add(kartaKotoruiuBit);
                                    kartaKotoruiuBit.bitajaKarta = true;
                                    kartaHodToTable.bitajaKarta = true;
                                    setTextOpponent(arrayKartyKtoBiet, "бьет");
                                    arrayKartyKtoBiet.remove(kartaKotoruiuBit);
                                    moveToTableBietSopernik(kartaKotoruiuBit, kartaHodToTable.getX(), kartaHodToTable.getY(), arrayKartyKtoBiet);
                                    break;
                                }
                            }
                        }
                    }
                }
                if (bitLib == false) {
                    neMozetBit = true;
                }
            }
            // nothing to beat with: the opponent takes the cards
            if (neMozetBit == true || switchUserCondition == vzal) {
                if (ktoHodit == KtoHodit.PLAYER && ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                    switchUserCondition = vzal;
                    setTextOpponent(arrayKartyKtoBiet, "беру");
                    if (knopkaUser != null) {
                        knopkaUser.remove();
                    }
                    knopkaUser.knopkaPas();
                    stageGame.addActor(knopkaUser);
                    playerCanMove = true;
                    System.out.println("playerCanMove17 " + playerCanMove);
                } else {
                    System.out.println("VZAL ZDES");
                    setTextOpponent(arrayKartyKtoBiet, "беру");
                    switchUserCondition = vzal;
                    System.out.println("VZAL ZDES 88888");
                    if (ktoHodit == KtoHodit.PLAYER || ktoPodkidivaet1 == KtoPodkidivaet.PLAYER) {
                        System.out.println("VZAL ZDES 99999");
                        if (knopkaUser != null) {
                            knopkaUser.remove();
                        }
                        knopkaUser.knopkaPas();
                        stageGame.addActor(knopkaUser);
                        playerCanMove = true;
                        System.out.println("playerCanMove18 " + playerCanMove);
                    } else {
                        System.out.println("VZAL ZDES 1111");
                        if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                            bitoBeforePodkidivaet();
                        } else {
                            vzal(arrayKartyKtoBiet);
                        }
                    }
                }
            }
        }
    }

    /**
     * Hands the move to whoever acts next after a state change. With no thrower yet, a bot mover
     * leads, or the player is told it is their move. A bot thrower throws in or passes through
     * hodSopernikToTable. A player thrower gets the pass button and play unlocks.
     */
    public void switchHod() {
        System.out.println("switchHod");
        System.out.println("switchHod ktoHodit " + ktoHodit);
        System.out.println("switchHod ktoBiet " + ktoBiet);
        System.out.println("switchHod ktoPodkidivaet1 " + ktoPodkidivaet1);
        System.out.println("switchHod ktoPodkidivaet1 " + ktoPodkidivaet1);
        // Any button face left over from the last step is removed before the next decision.
        if (knopkaUser != null) {
            knopkaUser.remove();
        }
        playerCanMove = false;


        // A throwing-in player sees the pass button at once, but may move only once the delayed
        // step below gives the move and shows it again.
        if (ktoPodkidivaet1 == KtoPodkidivaet.PLAYER) {
            // knopkaUser is added to the stage here even though playerCanMove stays false until
            // the delayed step.
            knopkaUser.knopkaPas();
            stageGame.addActor(knopkaUser);
            System.out.println("playerCanMove1 " + playerCanMove);
        }
        // The action runs only when the stage is acted. It reads ktoHodit, ktoPodkidivaet1 and
        // finalArrayKartyKtoHodit when it fires, not when it is scheduled.
        stageGame.addAction(Actions.sequence(Actions.delay(0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                    if (ktoHodit != KtoHodit.PLAYER) {
                        // With a single seat left there is no one to play against, so nothing is
                        // led.
                        if (countPlayers() > 1) {
                            setTextOpponent(finalArrayKartyKtoHodit, "ходит");
                            hodSopernikToTable(finalArrayKartyKtoHodit);
                        }
                    } else {
                        if (countPlayers() > 1) {
                            setPodskazkaText("Ваш ход");
                        }
                        System.out.println("ktoHodit == KtoHodit.PLAYER");
                        playerCanMove = true;
                    }
                } else if (ktoPodkidivaet1 != KtoPodkidivaet.PLAYER) {
                    // Here finalArrayKartyKtoHodit holds the thrower's hand, set by
                    // setKtoPodkidivaet.
                    hodSopernikToTable(finalArrayKartyKtoHodit);
                } else {// podkidivaet user
                    setPodskazkaText("Вы подкидываете");
                    if (knopkaUser != null) {
                        knopkaUser.remove();
                    }
                    knopkaUser.knopkaPas();
                    stageGame.addActor(knopkaUser);
                    playerCanMove = true;
                    System.out.println("playerCanMove2 " + playerCanMove);
                    System.out.println("switchHod ktoPodkidivaet1 == KtoPodkidivaet.PLAYER");
                }
            }
        })));

    }

    private ArrayList<Karta> setKtoPodkidivaet() {
        System.out.println("setKtoPodkidivaet");
        // Returns null and leaves ktoPodkidivaet1 unchanged when none of the scanned seats has a
        // hand; callers read null as "no thrower".
        ArrayList<Karta> arrayKartyKtoPodkidivaet = null;
        // For each defender, the first non-null hand in seat order after the defender is chosen:
        // PLAYER, OPPONENT1, OPPONENT2, OPPONENT3, then back to PLAYER.
        if (ktoBiet == KtoBiet.PLAYER) {
            System.out.println("check ktoBiet == KtoBiet.PLAYER");
            if (arrayKartyOpponent1 != null) {
                arrayKartyKtoPodkidivaet = arrayKartyOpponent1;
                ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT1;
            } else if (arrayKartyOpponent2 != null) {
                arrayKartyKtoPodkidivaet = arrayKartyOpponent2;
                ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT2;
            } else if (arrayKartyOpponent3 != null) {
                arrayKartyKtoPodkidivaet = arrayKartyOpponent3;
                ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT3;
            } else {
                System.out.println("setKtoPodkidivaet ????");
            }
        } else if (ktoBiet == KtoBiet.OPPONENT1) {
            System.out.println("check ktoBiet == KtoBiet.OPPONENT1");
            if (arrayKartyOpponent2 != null) {
                arrayKartyKtoPodkidivaet = arrayKartyOpponent2;
                ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT2;
            } else if (arrayKartyOpponent3 != null) {
                arrayKartyKtoPodkidivaet = arrayKartyOpponent3;
                ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT3;
            } else if (arrayKartyPlayer != null) {
                arrayKartyKtoPodkidivaet = arrayKartyPlayer;
                ktoPodkidivaet1 = KtoPodkidivaet.PLAYER;
            } else {
                System.out.println("setKtoPodkidivaet ????");
            }
        } else if (ktoBiet == KtoBiet.OPPONENT2) {
            System.out.println("check ktoBiet == KtoBiet.OPPONENT2");
            if (arrayKartyOpponent3 != null) {
                arrayKartyKtoPodkidivaet = arrayKartyOpponent3;
                ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT3;
            } else if (arrayKartyPlayer != null) {
                arrayKartyKtoPodkidivaet = arrayKartyPlayer;
                ktoPodkidivaet1 = KtoPodkidivaet.PLAYER;
            } else if (arrayKartyOpponent1 != null) {
                arrayKartyKtoPodkidivaet = arrayKartyOpponent1;
                ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT1;
            } else {
                System.out.println("setKtoPodkidivaet ????");
            }
        } else if (ktoBiet == KtoBiet.OPPONENT3) {
            System.out.println("check ktoBiet == KtoBiet.OPPONENT3");
            if (arrayKartyPlayer != null) {
                arrayKartyKtoPodkidivaet = arrayKartyPlayer;
                ktoPodkidivaet1 = KtoPodkidivaet.PLAYER;
            } else if (arrayKartyOpponent1 != null) {
                arrayKartyKtoPodkidivaet = arrayKartyOpponent1;
                ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT1;
            } else if (arrayKartyOpponent2 != null) {
                arrayKartyKtoPodkidivaet = arrayKartyOpponent2;
                ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT2;
            } else {
                System.out.println("setKtoPodkidivaet ????");
            }
        }
        if (arrayKartyKtoPodkidivaet == arrayKartyPlayer) {
            System.out.println("setKtoPodkidivaet User");
        } else if (arrayKartyKtoPodkidivaet == arrayKartyOpponent1) {
            System.out.println("setKtoPodkidivaet Opponent1");
        } else if (arrayKartyKtoPodkidivaet == arrayKartyOpponent2) {
            System.out.println("setKtoPodkidivaet Opponent2");
        } else if (arrayKartyKtoPodkidivaet == arrayKartyOpponent3) {
            System.out.println("setKtoPodkidivaet Opponent3");
        }
        return arrayKartyKtoPodkidivaet;
    }

    // Passes the move to the next hand in turn order, skipping the one who took the cards.
    private void setKtoHoditNext() {
        System.out.println("setKtoHoditNext");

        // Each branch tries the seats after the current mover in order and ends with the mover
        // itself, skipping null hands and the ktoVzal seat. Examples: four seats, the player moved
        // and opponent 1 defended, so opponent 1 moves next; the same round with opponent 1 taking
        // gives opponent 2; in two seats with opponent 1 taking, the player moves again. If
        // nothing matches, ktoHodit is unchanged and the mover list becomes null.
        ArrayList<Karta> outArrayKartyNext = null;

        if (ktoHodit == KtoHodit.PLAYER) {
            System.out.println("check ktoHodit == KtoHodit.PLAYER");
            if ((arrayKartyOpponent1 != null && ktoVzal != KtoVzal.OPPONENT1)) {
                outArrayKartyNext = arrayKartyOpponent1;
                ktoHodit = KtoHodit.OPPONENT1;
            } else if ((arrayKartyOpponent2 != null && ktoVzal != KtoVzal.OPPONENT2)) {
                outArrayKartyNext = arrayKartyOpponent2;
                ktoHodit = KtoHodit.OPPONENT2;
            } else if ((arrayKartyOpponent3 != null && ktoVzal != KtoVzal.OPPONENT3)) {
                outArrayKartyNext = arrayKartyOpponent3;
                ktoHodit = KtoHodit.OPPONENT3;
            } else if ((arrayKartyPlayer != null && ktoVzal != KtoVzal.PLAYER)) {
                outArrayKartyNext = arrayKartyPlayer;
                ktoHodit = KtoHodit.PLAYER;
            } else {
                System.out.println("setKtoHoditNext 111 ???");
            }
        } else if (ktoHodit == KtoHodit.OPPONENT1) {
            System.out.println("check ktoHodit == KtoHodit.OPPONENT1");

            if ((arrayKartyOpponent2 != null && ktoVzal != KtoVzal.OPPONENT2)) {
                outArrayKartyNext = arrayKartyOpponent2;
                ktoHodit = KtoHodit.OPPONENT2;
            } else if ((arrayKartyOpponent3 != null && ktoVzal != KtoVzal.OPPONENT3)) {
                outArrayKartyNext = arrayKartyOpponent3;
                ktoHodit = KtoHodit.OPPONENT3;
            } else if ((arrayKartyPlayer != null && ktoVzal != KtoVzal.PLAYER)) {
                outArrayKartyNext = arrayKartyPlayer;
                ktoHodit = KtoHodit.PLAYER;
            } else if ((arrayKartyOpponent1 != null && ktoVzal != KtoVzal.OPPONENT1)) {
                outArrayKartyNext = arrayKartyOpponent1;
                ktoHodit = KtoHodit.OPPONENT1;
            } else {
                System.out.println("setKtoHoditNext 222 ???");
            }
        } else if (ktoHodit == KtoHodit.OPPONENT2) {
            System.out.println("check ktoHodit == KtoHodit.OPPONENT2");
            if (outArrayKartyNext == null) {
                if ((arrayKartyOpponent3 != null && ktoVzal != KtoVzal.OPPONENT3)) {
                    outArrayKartyNext = arrayKartyOpponent3;
                    ktoHodit = KtoHodit.OPPONENT3;
                } else if ((arrayKartyPlayer != null && ktoVzal != KtoVzal.PLAYER)) {
                    outArrayKartyNext = arrayKartyPlayer;
                    ktoHodit = KtoHodit.PLAYER;
                } else if ((arrayKartyOpponent1 != null && ktoVzal != KtoVzal.OPPONENT1)) {
                    outArrayKartyNext = arrayKartyOpponent1;
                    ktoHodit = KtoHodit.OPPONENT1;
                } else if ((arrayKartyOpponent2 != null && ktoVzal != KtoVzal.OPPONENT2)) {
                    outArrayKartyNext = arrayKartyOpponent2;
                    ktoHodit = KtoHodit.OPPONENT2;
                } else {
                    System.out.println("setKtoHoditNext 333 ???");
                }
            }
        } else if (ktoHodit == KtoHodit.OPPONENT3) {
            System.out.println("check ktoHodit == KtoHodit.OPPONENT3");
            if ((arrayKartyPlayer != null && ktoVzal != KtoVzal.PLAYER)) {
                outArrayKartyNext = arrayKartyPlayer;
                ktoHodit = KtoHodit.PLAYER;
            } else if ((arrayKartyOpponent1 != null && ktoVzal != KtoVzal.OPPONENT1)) {
                outArrayKartyNext = arrayKartyOpponent1;
                ktoHodit = KtoHodit.OPPONENT1;
            } else if ((arrayKartyOpponent2 != null && ktoVzal != KtoVzal.OPPONENT2)) {
                outArrayKartyNext = arrayKartyOpponent2;
                ktoHodit = KtoHodit.OPPONENT2;
            } else if ((arrayKartyOpponent3 != null && ktoVzal != KtoVzal.OPPONENT3)) {
                outArrayKartyNext = arrayKartyOpponent3;
                ktoHodit = KtoHodit.OPPONENT3;
            } else {
                System.out.println("setKtoHoditNext 444 ???");
            }
        }
        if (outArrayKartyNext == arrayKartyPlayer) {
            System.out.println("setKtoHodit User");
        } else if (outArrayKartyNext == arrayKartyOpponent1) {
            System.out.println("setKtoHodit Opponent1");
        } else if (outArrayKartyNext == arrayKartyOpponent2) {
            System.out.println("setKtoHodit Opponent2");
        } else if (outArrayKartyNext == arrayKartyOpponent3) {
            System.out.println("setKtoHodit Opponent3");
        }
        finalArrayKartyKtoHodit = outArrayKartyNext;
    }

    // Picks the defender: the first hand still in play after the one who moves.
    private void setKtoBietNext() {
        System.out.println("setKtoBietNext");

        // Must run after setKtoHoditNext, since it reads the new ktoHodit; it does not look at
        // ktoVzal. Example: in three seats with ktoHodit OPPONENT2, opponent 3 has no hand, so the
        // player defends. If nothing matches, ktoBiet is unchanged and the defender list becomes
        // null.
        ArrayList<Karta> outArrayKartyNext = null;
        if (ktoHodit == KtoHodit.PLAYER) {
            System.out.println("check ktoHodit == KtoHodit.PLAYER");
            if (outArrayKartyNext == null) {
                if (arrayKartyOpponent1 != null ) {
                    outArrayKartyNext = arrayKartyOpponent1;
                    ktoBiet = KtoBiet.OPPONENT1;
                } else if (arrayKartyOpponent2 != null ) {
                    outArrayKartyNext = arrayKartyOpponent2;
                    ktoBiet = KtoBiet.OPPONENT2;
                } else if (arrayKartyOpponent3 != null ) {
                    outArrayKartyNext = arrayKartyOpponent3;
                    ktoBiet = KtoBiet.OPPONENT3;
                } else {
                    System.out.println("setKtoBietNext 111 ???");
                }
            }
        } else if (ktoHodit == KtoHodit.OPPONENT1) {
            System.out.println("check ktoHodit == KtoHodit.OPPONENT1");
            if (outArrayKartyNext == null) {
                if (arrayKartyOpponent2 != null ) {
                    outArrayKartyNext = arrayKartyOpponent2;
                    ktoBiet = KtoBiet.OPPONENT2;
                } else if (arrayKartyOpponent3 != null ) {
                    outArrayKartyNext = arrayKartyOpponent3;
                    ktoBiet = KtoBiet.OPPONENT3;
                } else if (arrayKartyPlayer != null ) {
                    outArrayKartyNext = arrayKartyPlayer;
                    ktoBiet = KtoBiet.PLAYER;
                } else {
                    System.out.println("setKtoBietNext 222 ???");
                }
            }
        } else if (ktoHodit == KtoHodit.OPPONENT2) {
            System.out.println("check ktoHodit == KtoHodit.OPPONENT2");
            if (outArrayKartyNext == null) {
                if (arrayKartyOpponent3 != null ) {
                    outArrayKartyNext = arrayKartyOpponent3;
                    ktoBiet = KtoBiet.OPPONENT3;
                } else if (arrayKartyPlayer != null ) {
                    outArrayKartyNext = arrayKartyPlayer;
                    ktoBiet = KtoBiet.PLAYER;
                } else if (arrayKartyOpponent1 != null ) {
                    outArrayKartyNext = arrayKartyOpponent1;
                    ktoBiet = KtoBiet.OPPONENT1;
                } else if (arrayKartyOpponent2 != null ) {
                    outArrayKartyNext = arrayKartyOpponent2;
                    ktoBiet = KtoBiet.OPPONENT2;
                } else {
                    System.out.println("setKtoBietNext 333 ???");
                }
            }
        } else if (ktoHodit == KtoHodit.OPPONENT3) {
            System.out.println("check ktoHodit == KtoHodit.OPPONENT3");
            if (outArrayKartyNext == null) {
                if (arrayKartyPlayer != null ) {
                    outArrayKartyNext = arrayKartyPlayer;
                    ktoBiet = KtoBiet.PLAYER;
                } else if (arrayKartyOpponent1 != null ) {
                    outArrayKartyNext = arrayKartyOpponent1;
                    ktoBiet = KtoBiet.OPPONENT1;
                } else if (arrayKartyOpponent2 != null ) {
                    outArrayKartyNext = arrayKartyOpponent2;
                    ktoBiet = KtoBiet.OPPONENT2;
                } else if (arrayKartyOpponent3 != null ) {
                    outArrayKartyNext = arrayKartyOpponent3;
                    ktoBiet = KtoBiet.OPPONENT3;
                } else {
                    System.out.println("setKtoBietNext 444 ???");
                }
            }
        }

        if (outArrayKartyNext == arrayKartyPlayer) {
            System.out.println("setKtoBiet User");
        } else if (outArrayKartyNext == arrayKartyOpponent1) {
            System.out.println("setKtoBiet Opponent1");
        } else if (outArrayKartyNext == arrayKartyOpponent2) {
            System.out.println("setKtoBiet Opponent2");
        } else if (outArrayKartyNext == arrayKartyOpponent3) {
            System.out.println("setKtoBiet Opponent3");
        }
        finalArrayKartyKtoBiet = outArrayKartyNext;
    }

    // Returns the hand of the current mover, or the next one in turn order if that hand is gone.
    private ArrayList<Karta> setKtoHodit() {
        System.out.println("setKtoHodit()");

        ArrayList<Karta> outArrayList = null;
        if (ktoHodit == KtoHodit.PLAYER) {
            System.out.println("check ktoHodit == KtoHodit.PLAYER");

            if (arrayKartyPlayer != null) {
                outArrayList = arrayKartyPlayer;
                ktoHodit = KtoHodit.PLAYER;
            } else if (arrayKartyOpponent1 != null) {
                outArrayList = arrayKartyOpponent1;
                ktoHodit = KtoHodit.OPPONENT1;
            } else if (arrayKartyOpponent2 != null) {
                outArrayList = arrayKartyOpponent2;
                ktoHodit = KtoHodit.OPPONENT2;
            } else if (arrayKartyOpponent3 != null) {
                outArrayList = arrayKartyOpponent3;
                ktoHodit = KtoHodit.OPPONENT3;
            }

        } else if (ktoHodit == KtoHodit.OPPONENT1) {
            System.out.println("check ktoHodit == KtoHodit.OPPONENT1");

            if (arrayKartyOpponent1 != null) {
                outArrayList = arrayKartyOpponent1;
                ktoHodit = KtoHodit.OPPONENT1;
            } else if (arrayKartyOpponent2 != null) {
                outArrayList = arrayKartyOpponent2;
                ktoHodit = KtoHodit.OPPONENT2;
            } else if (arrayKartyOpponent3 != null) {
                outArrayList = arrayKartyOpponent3;
                ktoHodit = KtoHodit.OPPONENT3;
            } else if (arrayKartyPlayer != null) {
                outArrayList = arrayKartyPlayer;
                ktoHodit = KtoHodit.PLAYER;
            }
        } else if (ktoHodit == KtoHodit.OPPONENT2) {
            System.out.println("check ktoHodit == KtoHodit.OPPONENT2");

            if (arrayKartyOpponent2 != null) {
                outArrayList = arrayKartyOpponent2;
                ktoHodit = KtoHodit.OPPONENT2;
            } else if (arrayKartyOpponent3 != null) {
                outArrayList = arrayKartyOpponent3;
                ktoHodit = KtoHodit.OPPONENT3;
            } else if (arrayKartyPlayer != null) {
                outArrayList = arrayKartyPlayer;
                ktoHodit = KtoHodit.PLAYER;
            } else if (arrayKartyOpponent1 != null) {
                outArrayList = arrayKartyOpponent1;
                ktoHodit = KtoHodit.OPPONENT1;
            }
        } else if (ktoHodit == KtoHodit.OPPONENT3) {
            System.out.println("check ktoHodit == KtoHodit.OPPONENT3");

            if (arrayKartyOpponent3 != null) {
                outArrayList = arrayKartyOpponent3;
                ktoHodit = KtoHodit.OPPONENT3;
            } else if (arrayKartyPlayer != null) {
                outArrayList = arrayKartyPlayer;
                ktoHodit = KtoHodit.PLAYER;
            } else if (arrayKartyOpponent1 != null) {
                outArrayList = arrayKartyOpponent1;
                ktoHodit = KtoHodit.OPPONENT1;
            } else if (arrayKartyOpponent2 != null) {
                outArrayList = arrayKartyOpponent2;
                ktoHodit = KtoHodit.OPPONENT2;
            }
        }

        if (outArrayList == arrayKartyPlayer) {
            System.out.println("setKtoHodit User");
        } else if (outArrayList == arrayKartyOpponent1) {
            System.out.println("setKtoHodit Opponent1");
        } else if (outArrayList == arrayKartyOpponent2) {
            System.out.println("setKtoHodit Opponent2");
        } else if (outArrayList == arrayKartyOpponent3) {
            System.out.println("setKtoHodit Opponent3");
        }
        return outArrayList;
    }

    // Starting from the current defender, picks the first player still in the game
    // (following the seating order) and makes them the defender.
    private ArrayList<Karta> setKtoBiet() {
        System.out.println("setKtoBiet()");
        ArrayList arrayList = null;

        if (ktoBiet == KtoBiet.PLAYER) {
            System.out.println("check ktoBiet == KtoBiet.PLAYER");
            if (arrayKartyPlayer != null) {
                arrayList = arrayKartyPlayer;
                ktoBiet = KtoBiet.PLAYER;
            } else if (arrayKartyOpponent1 != null) {
                arrayList = arrayKartyOpponent1;
                ktoBiet = KtoBiet.OPPONENT1;
            } else if (arrayKartyOpponent2 != null) {
                arrayList = arrayKartyOpponent2;
                ktoBiet = KtoBiet.OPPONENT2;
            } else if (arrayKartyOpponent3 != null) {
                arrayList = arrayKartyOpponent3;
                ktoBiet = KtoBiet.OPPONENT3;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT1) {
            System.out.println("check ktoBiet == KtoBiet.OPPONENT1");
            if (arrayKartyOpponent1 != null) {
                arrayList = arrayKartyOpponent1;
                ktoBiet = KtoBiet.OPPONENT1;
            } else if (arrayKartyOpponent2 != null) {
                arrayList = arrayKartyOpponent2;
                ktoBiet = KtoBiet.OPPONENT2;
            } else if (arrayKartyOpponent3 != null) {
                arrayList = arrayKartyOpponent3;
                ktoBiet = KtoBiet.OPPONENT3;
            } else if (arrayKartyPlayer != null) {
                arrayList = arrayKartyPlayer;
                ktoBiet = KtoBiet.PLAYER;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT2) {
            System.out.println("check ktoBiet == KtoBiet.OPPONENT2");
            if (arrayKartyOpponent2 != null) {
                arrayList = arrayKartyOpponent2;
                ktoBiet = KtoBiet.OPPONENT2;
            } else if (arrayKartyOpponent3 != null) {
                arrayList = arrayKartyOpponent3;
                ktoBiet = KtoBiet.OPPONENT3;
            } else if (arrayKartyPlayer != null) {
                arrayList = arrayKartyPlayer;
                ktoBiet = KtoBiet.PLAYER;
            } else if (arrayKartyOpponent1 != null) {
                arrayList = arrayKartyOpponent1;
                ktoBiet = KtoBiet.OPPONENT1;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT3) {
            System.out.println("check ktoBiet == KtoBiet.OPPONENT3");
            if (arrayKartyOpponent3 != null) {
                arrayList = arrayKartyOpponent3;
                ktoBiet = KtoBiet.OPPONENT3;
            } else if (arrayKartyPlayer != null) {
                arrayList = arrayKartyPlayer;
                ktoBiet = KtoBiet.PLAYER;
            } else if (arrayKartyOpponent1 != null) {
                arrayList = arrayKartyOpponent1;
                ktoBiet = KtoBiet.OPPONENT1;
            } else if (arrayKartyOpponent2 != null) {
                arrayList = arrayKartyOpponent2;
                ktoBiet = KtoBiet.OPPONENT2;
            }
        }

        if (arrayList == arrayKartyPlayer) {
            System.out.println("setKtoBiet User");
        } else if (arrayList == arrayKartyOpponent1) {
            System.out.println("setKtoBiet Opponent1");
        } else if (arrayList == arrayKartyOpponent2) {
            System.out.println("setKtoBiet Opponent2");
        } else if (arrayList == arrayKartyOpponent3) {
            System.out.println("setKtoBiet Opponent3");
        }
        return arrayList;
    }

    // Finds the next player after the current defender to whom the attack can be transferred.
    private ArrayList<Karta> checkKomuPerevodit() {
        System.out.println("checkKomuPerevodit");
        // Only reads state: it changes neither ktoBiet nor ktoHodit. It returns null when every
        // scanned seat has a null hand.
        ArrayList arrayList = null;

        if (ktoBiet == KtoBiet.PLAYER) {
            System.out.println("check ktoBiet == KtoBiet.PLAYER");
            if (arrayKartyOpponent1 != null) {
                arrayList = arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                arrayList = arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                arrayList = arrayKartyOpponent3;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT1) {
            System.out.println("check ktoBiet == KtoBiet.OPPONENT1");
            if (arrayKartyOpponent2 != null) {
                arrayList = arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                arrayList = arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                arrayList = arrayKartyPlayer;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT2) {
            System.out.println("check ktoBiet == KtoBiet.OPPONENT2");
            if (arrayKartyOpponent3 != null) {
                arrayList = arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                arrayList = arrayKartyPlayer;
            } else if (arrayKartyOpponent1 != null) {
                arrayList = arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                arrayList = arrayKartyOpponent2;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT3) {
            System.out.println("check ktoBiet == KtoBiet.OPPONENT3");
            if (arrayKartyPlayer != null) {
                arrayList = arrayKartyPlayer;
            } else if (arrayKartyOpponent1 != null) {
                arrayList = arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                arrayList = arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                arrayList = arrayKartyOpponent3;
            }
        }

        if (arrayList == arrayKartyPlayer) {
            System.out.println("check perevodit to User");
        } else if (arrayList == arrayKartyOpponent1) {
            System.out.println("check perevodit to Opponent1");
        } else if (arrayList == arrayKartyOpponent2) {
            System.out.println("check perevodit to Opponent2");
        } else if (arrayList == arrayKartyOpponent3) {
            System.out.println("check perevodit to Opponent3");
        }
        return arrayList;
    }

    // After a transfer the former defender becomes the attacker and the next player defends.
    private void setAfterPerevodit() {
        System.out.println("setAfterPerevodit");

        if (ktoBiet == KtoBiet.PLAYER) {
            ktoHodit = KtoHodit.PLAYER;
            finalArrayKartyKtoHodit = arrayKartyPlayer;
            System.out.println("set ktoBiet == KtoBiet.PLAYER");
            if (arrayKartyOpponent1 != null) {
                ktoBiet = KtoBiet.OPPONENT1;
                finalArrayKartyKtoBiet = arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                ktoBiet = KtoBiet.OPPONENT2;
                finalArrayKartyKtoBiet = arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                ktoBiet = KtoBiet.OPPONENT3;
                finalArrayKartyKtoBiet = arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                ktoBiet = KtoBiet.PLAYER;
                finalArrayKartyKtoBiet = arrayKartyPlayer;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT1) {
            System.out.println("set ktoBiet == KtoBiet.OPPONENT1");
            ktoHodit = KtoHodit.OPPONENT1;
            finalArrayKartyKtoHodit = arrayKartyOpponent1;
            if (arrayKartyOpponent2 != null) {
                ktoBiet = KtoBiet.OPPONENT2;
                finalArrayKartyKtoBiet = arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                ktoBiet = KtoBiet.OPPONENT3;
                finalArrayKartyKtoBiet = arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                ktoBiet = KtoBiet.PLAYER;
                finalArrayKartyKtoBiet = arrayKartyPlayer;
            } else if (arrayKartyOpponent1 != null) {
                ktoBiet = KtoBiet.OPPONENT1;
                finalArrayKartyKtoBiet = arrayKartyOpponent1;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT2) {
            System.out.println("set ktoBiet == KtoBiet.OPPONENT2");
            ktoHodit = KtoHodit.OPPONENT2;
            finalArrayKartyKtoHodit = arrayKartyOpponent2;
            if (arrayKartyOpponent3 != null) {
                ktoBiet = KtoBiet.OPPONENT3;
                finalArrayKartyKtoBiet = arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                ktoBiet = KtoBiet.PLAYER;
                finalArrayKartyKtoBiet = arrayKartyPlayer;
            } else if (arrayKartyOpponent1 != null) {
                ktoBiet = KtoBiet.OPPONENT1;
                finalArrayKartyKtoBiet = arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                ktoBiet = KtoBiet.OPPONENT2;
                finalArrayKartyKtoBiet = arrayKartyOpponent2;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT3) {
            System.out.println("set ktoBiet == KtoBiet.OPPONENT3");
            ktoHodit = KtoHodit.OPPONENT3;
            finalArrayKartyKtoHodit = arrayKartyOpponent3;
            if (arrayKartyPlayer != null) {
                ktoBiet = KtoBiet.PLAYER;
                finalArrayKartyKtoBiet = arrayKartyPlayer;
            } else if (arrayKartyOpponent1 != null) {
                ktoBiet = KtoBiet.OPPONENT1;
                finalArrayKartyKtoBiet = arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                ktoBiet = KtoBiet.OPPONENT2;
                finalArrayKartyKtoBiet = arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                ktoBiet = KtoBiet.OPPONENT3;
                finalArrayKartyKtoBiet = arrayKartyOpponent3;
            }
        }
    }

    /**
     * Plays one bot card from the given hand, which is the mover's or the thrower's: a lead when
     * the table is empty, otherwise a throw-in. When nothing can be thrown it moves the round on.
     * Before any thrower it goes to bitoBeforePodkidivaet. After that, the player may throw in if
     * they hold a matching rank; otherwise the defender takes if taking, or the round ends as
     * bito.
     */
    public void hodSopernikToTable(ArrayList<Karta> arrayList) {
        System.out.println("hodSopernikToTable()");

        boolean mozhnoPodkinut = false;
        perevel = false;
        // A new card is being played, so the last round's taker no longer matters for turn order.
        ktoVzal = KtoVzal.EMPTY;

        if (!konecIgri) {
            ArrayList kartyKtoBiet = finalArrayKartyKtoBiet;
            if (kartyKtoBiet == arrayKartyPlayer) {
                System.out.println("finalArrayKartyKtoBiet User");
            } else if (kartyKtoBiet == arrayKartyOpponent1) {
                System.out.println("finalArrayKartyKtoBiet Opponent1");
            } else if (kartyKtoBiet == arrayKartyOpponent2) {
                System.out.println("finalArrayKartyKtoBiet Opponent2");
            } else if (kartyKtoBiet == arrayKartyOpponent3) {
                System.out.println("finalArrayKartyKtoBiet Opponent3");
            }

            // A lead also needs a defender who still holds cards.
            if (arrayKartyStol.size() == 0 && finalArrayKartyKtoBiet.size() > 0) {
                System.out.println("hodSopernikToTable2222222222");
                Karta karta_vibrannaya_sopernikom = vibiraemPervujuKartuSopernik(arrayList);
                if (karta_vibrannaya_sopernikom != null) {
                    kartaHodToTable = karta_vibrannaya_sopernikom;
                    Karta karta_sopernik_hodit = kartaHodToTable;
                    arrayKartyStol.add(karta_sopernik_hodit);
                    arrayList.remove(karta_sopernik_hodit);
                    moveToTableHodSopernik(karta_sopernik_hodit, arrayList);
                }
            } else {
                System.out.println("skolkoKartPoselSopernik >= 1");
                // skolkoKartNebitu counts uncovered cards; skolkoKartVStope counts attack cards,
                // which moveToTableHodSopernik and moveToTableHodUser flag and covers do not
                // carry. Example: a defender holding 2 cards facing 2 uncovered cards gets no
                // throw-in; with 1 uncovered, a throw-in is allowed while the attack count is
                // below the limit.
                int skolkoKartNebitu = 0;
                Iterator<Karta> it = arrayKartyStol.iterator();
                while (it.hasNext()) {
                    if (!it.next().bitajaKarta) {
                        skolkoKartNebitu++;
                    }
                }
                System.out.println("countNebityeKarty " + skolkoKartNebitu);
                System.out.println("arrayKartyKtoBiet.size() " + finalArrayKartyKtoBiet.size());
                int skolkoKartVStope = 0;
                Iterator<Karta> it2 = arrayKartyStol.iterator();
                while (it2.hasNext()) {
                    if (it2.next().kartaHodToTable) {
                        skolkoKartVStope++;
                    }
                }
                System.out.println("countKartyNaStole " + skolkoKartVStope);
                // The defender must be able to cover every card, and the table holds at most 5 cards in the first round, 6 later.
                if (skolkoKartNebitu < finalArrayKartyKtoBiet.size() && finalArrayKartyKtoBiet.size() > 0 && skolkoKartVStope < (firstCon ? 5 : 6)) {
                    mozhnoPodkinut = true;
                }
                // The card is chosen before the limit checks, so the trump rule below can veto it.
                Karta karta_vibrannaya_sopernikom = vibiraemVtorujuKartuSopernik(arrayList);
                // No trumps are thrown in to a defender who is taking the cards.
                if (switchUserCondition == vzal && karta_vibrannaya_sopernikom != null && karta_vibrannaya_sopernikom.kozir) {
                    mozhnoPodkinut = false;
                }
                if (karta_vibrannaya_sopernikom != null && mozhnoPodkinut) {
                    System.out.println("hodSopernikToTable11111111");
                    kartaHodToTable = karta_vibrannaya_sopernikom;
                    Karta karta_sopernik_hodit = kartaHodToTable;
                    arrayKartyStol.add(karta_sopernik_hodit);
                    arrayList.remove(karta_sopernik_hodit);
                    moveToTableHodSopernik(karta_sopernik_hodit, arrayList);
                    // The thrower's fan is redrawn right away so the gap left by the played card
                    // closes.
                    poradokSopernik(arrayList);
                } else {
                    System.out.println("hodSopernikToTable????");
                    if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                        System.out.println("bitoBeforePodkidivaet 2222222");
                        bitoBeforePodkidivaet();
                    } else if (ktoHodit == KtoHodit.PLAYER) {
                        System.out.println("u sopernika netu podkidivat");
                        setTextOpponent(finalArrayKartyKtoHodit, "пас");
                        boolean playerEctPodkinut = false;
                        Iterator<Karta> it3 = arrayKartyStol.iterator();
                        while (it3.hasNext()) {
                            Karta karta_stol = it3.next();
                            Iterator<Karta> it4 = arrayKartyPlayer.iterator();
                            while (it4.hasNext()) {
                                if (karta_stol.rang == it4.next().rang) {
                                    playerEctPodkinut = true;
                                }
                            }
                        }
                        if (playerEctPodkinut) {
                            System.out.println("playerEctPodkinut");
                            if (knopkaUser != null) {
                                knopkaUser.remove();
                            }
                            knopkaUser.knopkaPas();
                            stageGame.addActor(knopkaUser);
                            playerCanMove = true;
                            System.out.println("playerCanMove3 " + playerCanMove);
                        } else if (switchUserCondition == vzal) {
                            System.out.println("switchUserCondition == vzalSopernik 1111333333");
                            if (ktoBiet == KtoBiet.PLAYER) {
                                System.out.println("ZAMENIT");
                                vzal(arrayKartyPlayer);
                            } else {
                                vzal(finalArrayKartyKtoBiet);
                            }
                        } else {
                            ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
                            System.out.println("bitoAfterPodkidivaet 111111333333");
                            bitoAfterPodkidivaet();
                        }
                    } else if (switchUserCondition == vzal) {
                        System.out.println("switchUserCondition == vzalSopernik 1111");
                        if (ktoBiet == KtoBiet.PLAYER) {
                            System.out.println("ZAMENIT");
                            vzal(arrayKartyPlayer);
                        } else {
                            vzal(finalArrayKartyKtoBiet);
                        }
                    } else {
                        ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
                        System.out.println("bitoAfterPodkidivaet 111111");
                        bitoAfterPodkidivaet();
                    }
                }
            }
        }
    }

    // Places the hint marker over the first uncovered card on the table.
    public void sozdaemPodskazku() {
        int i = 0;
        while (i < arrayKartyStol.size()) {
            Karta karta_na_stole = arrayKartyStol.get(i);
            if (karta_na_stole.bitajaKarta) {
                i++;
            } else {
                // The marker copies the card's scaled size and rotation and sits one z step above
                // it. If every card is covered, the loop ends without moving it.
                karta_podskazka.setPosition(karta_na_stole.getX(), karta_na_stole.getY());
                karta_podskazka.setSize(karta_na_stole.getWidth() * karta_na_stole.getScaleX(), karta_na_stole.getHeight() * karta_na_stole.getScaleY());
                karta_podskazka.setZIndex(karta_na_stole.getZIndex() + 1);
                karta_podskazka.addAction(Actions.rotateTo(karta_na_stole.getRotation()));
                return;
            }
        }
    }

    //ход перевода соперника
    public void perevoditSopernik(ArrayList<Karta> arrayKartyOpponent) {
        // Bot defender under getPrefGame 1 tries a transfer before defending. It is allowed only
        // when no table card is covered yet, a next seat exists, no thrower has started, it is not
        // the first round, and the table holds fewer cards than the next hand. The bot plays the
        // first hand card with the first table card's rank, and moveToTableHodSopernik then sees
        // perevel and advances the seats. Otherwise it defends.
        System.out.println("perevoditSopernik");

        ArrayList<Karta> arrayKartyKtoBiet = checkKomuPerevodit();

        perevel = false;
        // Starts true and is cleared by any failing condition below.
        boolean nibudBita = true;
        for (Karta karta : arrayKartyStol) {
            if (karta.bitajaKarta) {
                nibudBita = false;
            }
        }
        if (arrayKartyKtoBiet == null) nibudBita = false;
        if (ktoPodkidivaet1 != KtoPodkidivaet.EMPTY) nibudBita = false;
        if (firstCon) nibudBita = false;

        if (nibudBita) {
            // Example: one card on the table and a next hand of 4 cards gives 1 < 4, so a transfer
            // is possible; 4 cards on the table against that same hand is refused.
            if (arrayKartyStol.size() < arrayKartyKtoBiet.size()) {
                Karta pervayaKartaOnStole = arrayKartyStol.get(0);
                for (int i = 0; i < arrayKartyOpponent.size(); i++) {
                    Karta sopernikKarta = arrayKartyOpponent.get(i);

                    if (sopernikKarta.rang == pervayaKartaOnStole.rang) {
                        kartaHodToTable = sopernikKarta;
                        perevel = true;

                        setTextOpponent(arrayKartyOpponent, "переводит");
                        arrayKartyStol.add(kartaHodToTable);
                        arrayKartyOpponent.remove(kartaHodToTable);

                        moveToTableHodSopernik(kartaHodToTable, arrayKartyOpponent);
                        break;
                    }
                }
            }
        }

        if ((!perevel)) {
            if (CardStore.getInstance().getPrefGame() == 4) {
                bietSopernikJaponskij(arrayKartyOpponent);
            } else {
                bietSopernik(arrayKartyOpponent);
            }
        }

    }

    // ход перевода юзера
    public void perevoditUser() {
        // Player defender under getPrefGame 1. A card of the first table card's rank transfers if
        // no table card is covered, a next seat exists, no thrower has started, the table holds
        // fewer cards than the next hand, and, with exactly one table card, it is not the first
        // round. A non-trump transfer goes straight to the table; a trump is held in the centre
        // for a choice. Anything else is tried as a defence.
        Gdx.app.log("igra", "perevoditUser()");
        perevel = false;
        boolean nibudBita = true;

        ArrayList<Karta> arrayKartyKtoBiet = checkKomuPerevodit();

        if (arrayKartyStol.size() == 1) {
            // в первый кон переводить нельзя
            Karta pervayaKartaOnStole = arrayKartyStol.get(0);
            // A refused first-round transfer shows a hint; the card then goes on as an ordinary
            // defence attempt.
            if ((kartaHodToTable.rang == pervayaKartaOnStole.rang) && firstCon) {
                setPodskazkaText("Первый кон\nпереводить\nнельзя");
                nibudBita = false;
            }
        }

        for (Karta karta : arrayKartyStol) {
            if (karta.bitajaKarta) {
                nibudBita = false;
            }
        }

        if (arrayKartyKtoBiet == null) nibudBita = false;
        if (ktoPodkidivaet1 != KtoPodkidivaet.EMPTY) nibudBita = false;

        if (arrayKartyStol.size() < arrayKartyKtoBiet.size()) {}
        else {
            nibudBita = false;
        }


        // Opponent status texts are cleared before the attack moves to the next defender.
        if (nibudBita) {
            if (arrayKartyOpponent1 != null) {
                setTextOpponent(arrayKartyOpponent1, "");
            }
            if (arrayKartyOpponent2 != null) {
                setTextOpponent(arrayKartyOpponent2, "");
            }
            if (arrayKartyOpponent3 != null) {
                setTextOpponent(arrayKartyOpponent3, "");
            }
            Karta pervayaKartaOnStole = arrayKartyStol.get(0);
            if (kartaHodToTable.rang == pervayaKartaOnStole.rang) {
                perevel = true;

                // A trump of the matching rank could either transfer or beat, so the player
                // decides. The card is lifted to the centre, touch is disabled and play locks
                // until one of the two buttons is pressed.
                if (kartaHodToTable.kozir) {
                    kartaHodToTable.addAction(Actions.moveTo(sceneWidth / 2 - kartaHodToTable.getWidth() / 2, sceneHeight / 2, 0.1f));
                    kartaHodToTable.setZIndex(1000);


                    kartaHodToTable.setTouchable(Touchable.disabled);
                    knopkaPerevestiUser.setZIndex(1000);
                    knopkaOtbitUser.setZIndex(1000);

                    playerCanMove = false;
                    stageGame.addActor(knopkaPerevestiUser);
                    stageGame.addActor(knopkaOtbitUser);
                    if (knopkaUser != null) {
                        knopkaUser.remove();
                    }


                } else {
                    arrayKartyStol.add(kartaHodToTable);
                    arrayKartyPlayer.remove(kartaHodToTable);
                    moveToTableHodUser(kartaHodToTable);
                    poradokUser();
                }
            }
        }

        if ((!perevel)) {
            if (CardStore.getInstance().getPrefGame() == 4) {
                bietUserJaponskij();
            } else {
                bietUser();

            }
        }

    }

    //ход биения юзера
    public void bietUser() {
        // Player defence against the first uncovered table card. Against a trump, only a higher
        // trump beats it; against a non-trump, a higher card of its suit or any trump beats it. A
        // card that cannot beat goes back to the hand and the take button appears.
        System.out.println("bietUser()");

        Karta kartaNaStoleNebitaja = null;
        for (int i = 0; i < arrayKartyStol.size(); i++) {
            Karta karta = arrayKartyStol.get(i);
            if (!karta.bitajaKarta) {
                kartaNaStoleNebitaja = karta;
                break;
            }
        }

        if (kartaNaStoleNebitaja != null) {
            // Without playerCanMove the card is only snapped back.
            if (playerCanMove) {

                if (kartaNaStoleNebitaja.kozir) {
                    if (kartaHodToTable.mast == kartaNaStoleNebitaja.mast &&
                            kartaHodToTable.rang > kartaNaStoleNebitaja.rang && playerCanMove) { // kartaHodToTable - player
                        chejHod = hodSopernik;
                        arrayKartyStol.add(kartaHodToTable);

                        arrayKartyPlayer.remove(kartaHodToTable);
                        kartaNaStoleNebitaja.bitajaKarta = true;
                        kartaHodToTable.bitajaKarta = true;
                        Gdx.app.log("igra", "bietUser()1");
                        moveToTableBietUser(kartaHodToTable, kartaNaStoleNebitaja.getX(), kartaNaStoleNebitaja.getY());

                    } else {
                        System.out.println("knopkaUser.knopkaBeru()");
                        poradokUser();
                        if (knopkaUser != null) {
                            knopkaUser.remove();
                        }
                        knopkaUser.knopkaBeru();
                        stageGame.addActor(knopkaUser);
                        System.out.println("playerCanMove4 " + playerCanMove);
                    }
                } else {
                    if ((kartaHodToTable.mast == kartaNaStoleNebitaja.mast &&
                            kartaHodToTable.rang > kartaNaStoleNebitaja.rang && playerCanMove) ||
                            kartaHodToTable.kozir && playerCanMove) { // kartaHodToTable - player
                        chejHod = hodSopernik;
                        arrayKartyStol.add(kartaHodToTable);
                        arrayKartyPlayer.remove(kartaHodToTable);
                        kartaNaStoleNebitaja.bitajaKarta = true;
                        kartaHodToTable.bitajaKarta = true;
                        Gdx.app.log("igra", "bietUser()2");
                        moveToTableBietUser(kartaHodToTable, kartaNaStoleNebitaja.getX(), kartaNaStoleNebitaja.getY());

                    } else {
                        for (Karta karta : arrayKartyPlayer) {
                            karta.setTouchable(Touchable.enabled);
                        }
                        System.out.println("knopkaUser.knopkaBeru()");
                        poradokUser();
                        if (knopkaUser != null) {
                            knopkaUser.remove();
                        }
                        knopkaUser.knopkaBeru();
                        stageGame.addActor(knopkaUser);
                        System.out.println("playerCanMove5 " + playerCanMove);
                    }
                }

                // After either branch the take button is shown again and play unlocks, so the
                // player can beat the next card or take. Once nothing is uncovered,
                // moveToTableBietUser's callback calls switchHod, which removes the button.
                poradokUser();
                if (knopkaUser != null) {
                    knopkaUser.remove();
                }
                knopkaUser.knopkaBeru();
                stageGame.addActor(knopkaUser);
                playerCanMove = true;
                System.out.println("playerCanMove6 " + playerCanMove);

            } else {
                poradokUser();
            }



        } else {
            poradokUser();
        }

    }

    /**
     * bietUser for getPrefGame 4. An uncovered trump or suit-4 card can only be beaten by a higher
     * card of its own suit, and a suit-4 card never beats anything else, since suit 4 is never
     * trump here. Example: against suit 4 rank 5, suit 4 rank 7 beats it and any trump fails.
     * Unlike bietUser it does not check playerCanMove.
     */
    public void bietUserJaponskij() {
        System.out.println("bietUserJaponskij()");

        Karta kartaNaStoleNebitaja = null;
        for (int i = 0; i < arrayKartyStol.size(); i++) {
            Karta karta = arrayKartyStol.get(i);
            if (!karta.bitajaKarta) {
                kartaNaStoleNebitaja = karta;
                break;
            }
        }

        if (kartaNaStoleNebitaja != null) {
            if (kartaNaStoleNebitaja.kozir || kartaNaStoleNebitaja.mast==4) {
                if (kartaHodToTable.mast == kartaNaStoleNebitaja.mast &&
                        kartaHodToTable.rang > kartaNaStoleNebitaja.rang) { // kartaHodToTable - player
                    chejHod = hodSopernik;
                    arrayKartyStol.add(kartaHodToTable);

                    arrayKartyPlayer.remove(kartaHodToTable);
                    kartaNaStoleNebitaja.bitajaKarta = true;
                    kartaHodToTable.bitajaKarta = true;
                    Gdx.app.log("igra", "bietUser()1");
                    moveToTableBietUser(kartaHodToTable, kartaNaStoleNebitaja.getX(), kartaNaStoleNebitaja.getY());

                } else {
                    System.out.println("knopkaUser.knopkaBeru()");
                    poradokUser();
                    if (knopkaUser != null) {
                        knopkaUser.remove();
                    }
                    knopkaUser.knopkaBeru();
                    stageGame.addActor(knopkaUser);
                    playerCanMove = true;
                }
            } else {
                if ((kartaHodToTable.mast != 4 && kartaHodToTable.mast == kartaNaStoleNebitaja.mast &&
                        kartaHodToTable.rang > kartaNaStoleNebitaja.rang)  ||
                        kartaHodToTable.mast != 4 && kartaHodToTable.kozir) { // kartaHodToTable - player
                    chejHod = hodSopernik;
                    arrayKartyStol.add(kartaHodToTable);
                    arrayKartyPlayer.remove(kartaHodToTable);
                    kartaNaStoleNebitaja.bitajaKarta = true;
                    kartaHodToTable.bitajaKarta = true;
                    Gdx.app.log("igra", "bietUser()2");
                    moveToTableBietUser(kartaHodToTable, kartaNaStoleNebitaja.getX(), kartaNaStoleNebitaja.getY());

                } else {
                    for (Karta karta : arrayKartyPlayer) {
                        karta.setTouchable(Touchable.enabled);
                    }
                    System.out.println("knopkaUser.knopkaBeru()");
                    poradokUser();
                    if (knopkaUser != null) {
                        knopkaUser.remove();
                    }
                    knopkaUser.knopkaBeru();
                    stageGame.addActor(knopkaUser);
                    playerCanMove = true;

                }
            }

            // As in bietUser, the take button is re-shown after every attempt and play unlocks.
            System.out.println("knopkaUser.knopkaBeru()");
            poradokUser();
            if (knopkaUser != null) {
                knopkaUser.remove();
            }
            knopkaUser.knopkaBeru();
            stageGame.addActor(knopkaUser);
            playerCanMove = true;


        } else {
            poradokUser();
        }

    }

    // ХОД юзера
    public void hodUserToTable() {

        // Player attack card. With an empty table it is a lead, provided the defender has cards.
        // Otherwise it is a throw-in, accepted only if its rank is already on the table, the
        // defender holds more cards than there are uncovered ones, the attack count is under 5 in
        // the first round or 6 later, and, while anything is uncovered, the defender has chosen to
        // take. A refused card snaps back.
        setPodskazkaText("");

        boolean proverkaPravila = true;
        perevel = false;
        // A new card is being played, so the last round's taker is cleared for turn order.
        ktoVzal = KtoVzal.EMPTY;

        if (arrayKartyStol.size() == 0 && finalArrayKartyKtoBiet.size() > 0) {
            arrayKartyStol.add(kartaHodToTable);
            arrayKartyPlayer.remove(kartaHodToTable);
            moveToTableHodUser(kartaHodToTable);
            poradokUser();
            return;
        }

        System.out.println("skolkoKartPoselUser >= 1");
        int countNebityeKarty = 0;
        for (Karta karta : arrayKartyStol) {
            if (!karta.bitajaKarta) {
                ++countNebityeKarty;
            }
        }
        System.out.println("user countNebityeKarty " + countNebityeKarty);
        System.out.println("user arrayKartyKtoBiet.size() " + finalArrayKartyKtoBiet.size());

        int countKartyNaStole = 0;
        for (Karta karta : arrayKartyStol) {
            if (karta.kartaHodToTable) {
                ++countKartyNaStole;
            }
        }
        System.out.println("user countKartyNaStole " + countKartyNaStole);

        // Example: a taking defender with 3 cards facing 3 uncovered cards refuses the throw-in
        // with the low-cards hint; with 2 uncovered, the card is accepted if the attack limit
        // allows.
        if (countNebityeKarty < finalArrayKartyKtoBiet.size() && finalArrayKartyKtoBiet.size() > 0) {
            int maxSizeKartyNaStole = 6;
            if (firstCon) {
                maxSizeKartyNaStole = 5;
            }
            if (countKartyNaStole < maxSizeKartyNaStole) {
                proverkaPravila = true;
            } else {
                setPodskazkaText("Первый кон\n5 карт");
                proverkaPravila = false;
            }
        } else {
            setPodskazkaText("Мало карт\nу соперника");
            proverkaPravila = false;
        }

        // пока есть небитые карты, подкидывать можно только если соперник взял
        if (countNebityeKarty > 0 && switchUserCondition != vzal) {
            proverkaPravila = false;
        }

        if (proverkaKakojKartojHoditUser() && proverkaPravila && playerCanMove) {
            arrayKartyStol.add(kartaHodToTable);
            arrayKartyPlayer.remove(kartaHodToTable);
            moveToTableHodUser(kartaHodToTable);
            poradokUser();

        } else {
            poradokUser();
        }

    }

    // ход соперника: карта уходит на стол
    public void moveToTableHodSopernik(final Karta kartaOpponent, final ArrayList<Karta> arrayKartyKtoHoditToUser) {
        // Animates a bot's lead, throw-in or transfer card face up to the next table slot at 1.2
        // scale, then decides who acts. After a transfer, mover and defender advance first. If the
        // defender is not taking, a player defender gets the take button and a bot defender
        // answers after a delay. If the defender is taking, switchHod moves on for more throw-ins.
        playerCanMove = false;
        System.out.println("playerCanMove7 " + playerCanMove);
        kartaOpponent.setOrigin(-1);
        kartaOpponent.addAction(Actions.rotateTo(5));

        switchPointTable();

        // Stopping first restarts the card sound instead of layering it; it plays only while the
        // stored sound preference is on.
        soundKart.stop();
        if (CardStore.getInstance().getSound()) soundKart.play();

        int max = 100;
        // z 100 plus the table size keeps each new table card above earlier ones and above hand
        // cards (2+i).
        kartaOpponent.setZIndex(max + arrayKartyStol.size());

        // This flag is what the throw-in limits count as an attack card; createSpriteKarta shows
        // the face.
        kartaOpponent.kartaHodToTable = true;
        kartaOpponent.createSpriteKarta(kartaOpponent.arrayId);

        poradokSopernik(arrayKartyKtoHoditToUser);
        poradokSopernik(arrayKartyKtoHoditToUser);
        kartaOpponent.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3F), Actions.scaleTo(1.2f, 1.2f, 0.3f)),
                Actions.delay(0.3f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {

                        // After a transfer, the old defender becomes the mover and the next seat
                        // defends, e.g. player attacks opponent 1 in three seats, opponent 1
                        // transfers, so opponent 1 moves and opponent 2 defends.
                        if (perevel) {
                            setKtoHoditNext();
                            setKtoBietNext();
                        }

                        System.out.println("moveToTableHodSopernik ktoHodit " + ktoHodit);
                        System.out.println("moveToTableHodSopernik ktoBiet " + ktoBiet);

                        if (switchUserCondition != vzal) {

                            if (ktoBiet == KtoBiet.PLAYER) {
                                System.out.println("knopkaUser.knopkaBeru()");

                                if (knopkaUser != null) {
                                    knopkaUser.remove();
                                }
                                knopkaUser.knopkaBeru();
                                stageGame.addActor(knopkaUser);
                                playerCanMove = true;

                            } else if (ktoBiet == KtoBiet.OPPONENT1) {
                                botBietSopernikDelay(arrayKartyOpponent1);
                            } else if (ktoBiet == KtoBiet.OPPONENT2) {
                                botBietSopernikDelay(arrayKartyOpponent2);

                            } else if (ktoBiet == KtoBiet.OPPONENT3) {
                                botBietSopernikDelay(arrayKartyOpponent3);
                            }

                        } else {

                            System.out.println("switchUserCondition == vzalSopernik");
                            switchHod();
                        }
                        // Every opponent fan is redrawn so gaps left by played cards close.
                        poradokSopernik(arrayKartyOpponent1);
                        poradokSopernik(arrayKartyOpponent2);
                        poradokSopernik(arrayKartyOpponent3);
                    }
                })
        ));
    }

    /**
     * Sets the spot for the next attack card from the slot counter, then advances the counter.
     * Slots 0 to 3 form a 2 x 2 grid (4 squares left or 1 right of centre, 12.5 or 17.5 squares
     * below the top). Slots 4 and 5 sit further out left and right, 18 squares down. For any
     * higher slot, positionX and positionY keep their last values.
     */
    public void switchPointTable() {
        switch (switchPointTable) {
            case 0:
                positionX = sceneWidth/2 - game.square18 * 4;
                positionY = sceneHeight - game.square18 * 12.5f;
                break;
            case 1:
                positionX = sceneWidth/2 + game.square18 * 1;
                positionY = sceneHeight - game.square18 * 12.5f;
                break;
            case 2:
                positionX = sceneWidth/2 - game.square18 * 4;
                positionY = sceneHeight - game.square18 * 17.5f;
                break;
            case 3:
                positionX = sceneWidth/2 + game.square18 * 1;
                positionY = sceneHeight - game.square18 * 17.5f;
                break;
            case 4:
                positionX = sceneWidth/2 - game.square18 * 8.5f;
                positionY = sceneHeight - game.square18 * 18;
                break;
            case 5:
                positionX = sceneWidth/2 + game.square18 * 5f;
                positionY = sceneHeight - game.square18 * 18;
                break;
            default:
                break;
        }
        ++switchPointTable;
    }

    /**
     * Animates the player's attack, throw-in or transfer card to the next slot at half scale. Hand
     * cards are 24 x 32.5 units, so they land at about 12 x 16 units, close to a bot card at 1.2
     * scale (12 x 16.8). The callback re-lays the hand, advances the seats after a transfer, lets
     * a bot defender answer, and, if the defender is taking, offers the pass button to throw in
     * more.
     */
    public void moveToTableHodUser(final Karta karta) {
        playerCanMove = false;
        System.out.println("playerCanMove8 "+playerCanMove);
        karta.setOrigin(-1);
        karta.addAction(Actions.rotateTo(5));
        switchPointTable();
        if (knopkaUser != null) knopkaUser.remove();
        playerCanMove = false;
        if(karta_podskazka!=null)karta_podskazka.setPosition(-game.screenH, -game.screenH);
        soundKart.stop();
        if (CardStore.getInstance().getSound()) soundKart.play();
        karta.setZIndex(arrayKartyStol.size() + 100);
        karta.vibral = false;
        karta.setTouchable(Touchable.disabled);
        karta.kartaHodToTable = true;
        lastKartRang = karta.rang;
        lastKartMast = karta.mast;
        // The last played card is always recorded; the before-last pair is set only for the
        // player's final card once the deck is empty.
        if (arrayKartyKoloda.size() <= 0 && arrayKartyPlayer.size() == 1) {
            beforeLastKartRang = karta.rang;
            beforeLastKartMast = karta.mast;
        }
        karta.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3f), Actions.scaleTo(0.5f, 0.5f, 0.3f)),
                Actions.delay(0.2f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (!konecIgri) {
                            poradokUser();
                            if(perevel) {
                                System.out.println("start perevel moveToTableHodSopernik ktoHodit " + ktoHodit);
                                System.out.println("start perevel moveToTableHodSopernik ktoBiet " + ktoBiet);
                                setKtoHoditNext();
                                setKtoBietNext();
                            }
                            System.out.println("after perevel moveToTableHodSopernik ktoHodit " + ktoHodit);
                            System.out.println("after perevel moveToTableHodSopernik ktoBiet " + ktoBiet);
                            if (ktoBiet == KtoBiet.OPPONENT1) botBietSopernikDelay(arrayKartyOpponent1);
                            else if (ktoBiet == KtoBiet.OPPONENT2) botBietSopernikDelay(arrayKartyOpponent2);
                            else if (ktoBiet == KtoBiet.OPPONENT3) botBietSopernikDelay(arrayKartyOpponent3);
                            // A taking defender means the player may keep throwing in, so the pass
                            // button is offered.
                            if (switchUserCondition == vzal)
                            {
                                if (knopkaUser != null) knopkaUser.remove();
                                knopkaUser.knopkaPas();
                                stageGame.addActor(knopkaUser);
                                playerCanMove = true;
                                System.out.println("playerCanMove9 "+playerCanMove);
                            }
                        }
                    }
                })));
    }

    /**
     * Places the player's covering card over the card it beats, offset one unit right and up,
     * turned -6 degrees, at z 999 and half scale.
     */
    public void moveToTableBietUser(Karta karta, float x, float y) {
        System.out.println("playerCanMove10 "+playerCanMove);
        if(knopkaUser!=null)knopkaUser.remove();
        playerCanMove = false;
        if(karta_podskazka!=null)karta_podskazka.setPosition(-game.screenH, -game.screenH);
        soundKart.stop();
        if (CardStore.getInstance().getSound()) soundKart.play();
        positionX = x + kvadratSize;
        positionY = y + kvadratSize;
        karta.setOrigin(-1);
        karta.addAction(Actions.rotateTo(-6));
        karta.setZIndex(999);
        karta.vibral = false;
        karta.setTouchable(Touchable.disabled);
        lastKartRang = karta.rang;
        lastKartMast = karta.mast;
        if (arrayKartyKoloda.size() <= 0 && arrayKartyPlayer.size() == 1) {
            beforeLastKartRang = karta.rang;
            beforeLastKartMast = karta.mast;
        }
        poradokUser();
        // The hand is re-laid at once, before the card finishes moving, so the remaining cards
        // close the gap.
        karta.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3f), Actions.scaleTo(0.5f, 0.5f, 0.3f)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // the turn passes once every card on the table is beaten
                        boolean allBito = true;
                        for (Karta dl : arrayKartyStol) if (!dl.bitajaKarta) allBito = false;
                        if (allBito) switchHod();
                        poradokUser();
                    }

                })));
    }

    /**
     * Keeps the bottom bar, the gold plate and knopkaUser above the hand cards; z 1000 is above
     * every hand index.
     */
    private void setZindex() {
        if (blackPlaska != null) blackPlaska.setZIndex(1000);
        if (plaskaGoldUser != null) plaskaGoldUser.setZIndex(1000);
        if (knopkaUser != null) knopkaUser.setZIndex(1000);
    }

    /**
     * Turns a bot's covering card face up and slides it over the beaten card like
     * moveToTableBietUser, but at 1.2 scale. When cards remain uncovered, the bot defends again.
     * When all are covered and no thrower has started, a player mover gets the bito button and a
     * bot mover moves on through switchHod; with a thrower active, switchHod continues the
     * throw-in.
     */
    public void moveToTableBietSopernik(final Karta karta, float x, float y, final ArrayList<Karta> arrayKartyKtoBiet) {
        playerCanMove = false;
        System.out.println("playerCanMove11 "+playerCanMove);
        soundKart.stop();
        if (CardStore.getInstance().getSound()) soundKart.play();
        positionX = x + kvadratSize;
        positionY = y + kvadratSize;
        karta.setOrigin(-1);
        karta.addAction(Actions.rotateTo(-6));
        karta.setZIndex(arrayKartyStol.size() + 100);
        karta.createSpriteKarta(karta.arrayId);
        poradokSopernik(arrayKartyKtoBiet);
        karta.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3f), Actions.scaleTo(1.2f, 1.2f, 0.3f)),
                Actions.delay(0.1f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        boolean vozmogenHodBota=false;
                        for (int k = 0; k < arrayKartyStol.size(); k++) {
                            if (!arrayKartyStol.get(k).bitajaKarta) vozmogenHodBota=true;
                        }
                        if (vozmogenHodBota) botBietSopernikDelay(arrayKartyKtoBiet);
                        else if (!konecIgri) {
                            System.out.println("ZDES 1");
                            System.out.println("ktoPodkidivaet1 " + ktoPodkidivaet1);
                            System.out.println("kktoHodit " + ktoHodit);
                            if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                                if (ktoHodit == KtoHodit.PLAYER || ktoPodkidivaet1 == KtoPodkidivaet.PLAYER) {
                                    if(knopkaUser!=null)knopkaUser.remove();
                                    knopkaUser.knopkaBito();
                                    stageGame.addActor(knopkaUser);
                                    playerCanMove = true;
                                    System.out.println("playerCanMove16 "+playerCanMove);
                                } else {
                                    System.out.println("ZDES 3");
                                    switchHod();
                                }
                            }else {
                                System.out.println("ZDES 2");
                                switchHod();
                            }
                            // The state then records that everything is covered, which knopkaUser
                            // and the throw-in rules read.
                            switchUserCondition = bitoUser;
                            chejHod = hodUser;
                        }
                    }
                })));
    }

    @Override
    public void show() {
    }

    /**
     * The viewport is updated with the camera recentred; positions computed in startGame are not
     * recomputed.
     */
    @Override
    public void resize(int width, int height) {
        stageGame.getViewport().update(width, height, true);
    }

    /**
     * Each frame clears to black, advances every queued action by the frame time, and draws. All
     * delayed game steps live in these actions, so nothing progresses while render is not called.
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

    /**
     * Leaving the screen releases the stage and sounds, so this instance cannot be shown again.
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
     * Bottom bar: a 60% black strip under a vertically flipped gold plate, both 2.6 squares tall.
     * Opponent plates are added only for the seats in use; in a two-seat game that is the
     * top-centre plate, where opponent 1 sits. Labels are added last so they draw over the plates.
     */
    public void createPlaska() {
        blackPlaska = new Rectangle(0, 0, sceneWidth, game.square18 * 2.6f, Color.BLACK);
        blackPlaska.getColor().a = 0.6f;
        stageGame.addActor(blackPlaska);
        plaskaGoldUser = new Plaska();
        plaskaGoldUser.setDesk(7);
        plaskaGoldUser.setSize(sceneWidth, game.square18 * 2.6f);
        plaskaGoldUser.setPosition(0, 0);
        stageGame.addActor(plaskaGoldUser);
        plaskaGoldUser.getSprite().flip(false, true);

        plaskaOpponent1 = new Plaska();
        plaskaOpponent1.setDesk(13);
        plaskaOpponent1.setSize(game.square18 * 6, game.square18 * 2.5f);
        plaskaOpponent1.setPosition(-game.square18*0.2f,sceneHeight - game.square18*4.5f);

        plaskaOpponent2 = new Plaska();
        plaskaOpponent2.setDesk(13);
        plaskaOpponent2.setSize(game.square18 * 6, game.square18 * 2.5f);
        plaskaOpponent2.setPosition(sceneWidth / 2 - game.square18 * 3, sceneHeight - game.square18*2f);

        plaskaOpponent3 = new Plaska();
        plaskaOpponent3.setDesk(13);
        plaskaOpponent3.setSize(game.square18 * 6, game.square18 * 2.5f);
        plaskaOpponent3.setPosition(sceneWidth - game.square18 * 5.8f, sceneHeight - game.square18 * 4.5f);

        if(playersCount==2)stageGame.addActor(plaskaOpponent2);
        else if(playersCount==3){stageGame.addActor(plaskaOpponent1); stageGame.addActor(plaskaOpponent3);}
        else if(playersCount==4){stageGame.addActor(plaskaOpponent1); stageGame.addActor(plaskaOpponent2); stageGame.addActor(plaskaOpponent3);}

        stageGame.addActor(labelOpponent1);
        stageGame.addActor(labelOpponent2);
        stageGame.addActor(labelOpponent3);
    }

    /**
     * The label is chosen by list identity; the player's hand matches no label and is ignored.
     */
    public void setTextOpponent(ArrayList<Karta> arrayKartyOpponent, String str) {
        if (arrayKartyOpponent == arrayKartyOpponent1) labelOpponent1.setText(str);
        else if (arrayKartyOpponent == arrayKartyOpponent2) labelOpponent2.setText(str);
        else if (arrayKartyOpponent == arrayKartyOpponent3) labelOpponent3.setText(str);
    }

    /**
     * Adds the sound toggle, named sound so the stage listener from touchScreen handles it, and an
     * exit button that opens ChooseGameScreen. The menu icon removes both again.
     */
    public void sozdaemSendvic() {
        sound = new CardM();
        if (CardStore.getInstance().getSound()) sound.zvukOn();
        else sound.zvukOFF();
        sound.setName("sound");
        sound.setSize(game.square18 * 1.8F, game.square18 * 1.8F);
        sound.setPosition(sceneWidth - game.square18 * 4.1F, sceneHeight - game.square18 *2);
        stageGame.addActor(sound);
        exit = new CardM();
        exit.vichod();
        exit.setName("vichod");
        exit.setSize(game.square18 * 1.7F, game.square18 * 1.7F);
        exit.setPosition(sceneWidth - game.square18*6, sceneHeight - game.square18 *2);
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
     * Queues a bot defence 0.3 s later using the variant's routine: getPrefGame 1 checks a
     * transfer first, 4 uses its own beat rules, and any other value uses bietSopernik. Nothing is
     * queued while the defender is taking, and a null hand is ignored when the step fires.
     */
    private void botBietSopernikDelay(final ArrayList<Karta> arrayKartyKtoBiet) {
        if(switchUserCondition != vzal) {
            if (knopkaUser != null) knopkaUser.remove();
            playerCanMove = false;
            stageGame.addAction(Actions.sequence(Actions.delay(0.3f),Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (arrayKartyKtoBiet != null) {
                        if (CardStore.getInstance().getPrefGame() == 1) perevoditSopernik(arrayKartyKtoBiet);
                        else if (CardStore.getInstance().getPrefGame() == 4)
                            bietSopernikJaponskij(arrayKartyKtoBiet);
                        else bietSopernik(arrayKartyKtoBiet);
                    }
                }
            })));
        }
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

    /**
     * On WebGL the static MyGame.showMidroll is used; on other platforms an interstitial is shown
     * through the game's service interface when one was supplied.
     */
    private void showAd() {
        if (Gdx.app.getType().equals(Application.ApplicationType.WebGL)) MyGame.showMidroll();
        else if (game.cardServiceInterface != null) game.cardServiceInterface.showInterstitialAd();
    }

    public boolean proverkaKonecIgri() {
        return false;
    }


}
