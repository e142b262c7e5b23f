package ru.solnodex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.ArrayList;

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
Karta kartaHodToTable;
Karta kartaVibral;
Karta karta_podskazka;
float backKartaX = 0;
float backKartaY = 0;
int backKartaZ = 0;
ArrayList<Karta> arrayKartyKoloda = new ArrayList<>();
ArrayList<Karta> arrayKartyPlayer = new ArrayList<>();
ArrayList<Karta> arrayKartyOpponent1 = new ArrayList<>();
ArrayList<Karta> arrayKartyOpponent2;
ArrayList<Karta> arrayKartyOpponent3;
ArrayList<Karta> arrayKartyStol = new ArrayList<>();
ArrayList<Karta> arrayKartyBito = new ArrayList<>();
float sceneWidth;
float sceneHeight;
boolean portrain;
float playerX = 0;//Задаётся в startGame
float playerY = 0;//Задаётся в startGame
float pointZeroX;//Задаётся в startGame
float pointZeroY;//Задаётся в startGame
float sopernik1X = 0;//Задаётся в startGame
float sopernik1Y = 0;//Задаётся в startGame
float sopernik2X = 0;//Задаётся в startGame
float sopernik2Y = 0;//Задаётся в startGame
float sopernik3X = 0;//Задаётся в startGame
float sopernik3Y = 0;//Задаётся в startGame
int playersCount = 4;//2:heads up, 3:3 игроков, 4:4 игроков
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
int switchUserCondition;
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
 * Outcome codes: 1 for took, 2 for the user beating off, 3 for the user taking.
 */
int vzal = 1;
int bitoUser = 2;
int vzalUser = 3;
int minRangKozir;//минимальный козырь на руке
boolean alreadyVibral;
boolean alreadyDragging;
int idKartInUserArray;//это id карты в массиве руки игрока
KtoVzal ktoVzal;
KtoBiet ktoBiet;//кто сейчас должен отбиться
int skolkoKartNaStolePoslePerevoda;
ArrayList<Karta> finalArrayKartyKtoHodit = null;
ArrayList<Karta> finalArrayKartyKtoBiet = null;
/**
 * These delays are static, so every instance of the screen shares them.
 */
static float delayHodSopernik;
static float delaySecond;
float coofDlaDelenia;
boolean draw;
boolean firstCon;
KtoHodit ktoHodit;
int chejHod;//чей ход
KtoPodkidivaet ktoPodkidivaet1;
KtoPodkidivaet ktoPodkidivaet2;
int hodUser;
int hodSopernik;
int bietUser;
int perevelSopernikSwitch;
int perevelUserSwitch;
boolean otbilSopernik;
int kozir;
float positionX;
float positionY;
boolean uzeKonec;
boolean playerCanMove = false;
boolean vibralKartuUser;
float kvadratSize;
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
     * The constructor routes all input to this screen's stage and builds the whole game, because
     * createPeremen ends by calling startGame.
     */
    public DurakGameScreen(MyGame game) {
        this.game = game;
        stageGame = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stageGame);
        createPeremen();
    }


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
        // The turn codes are 1 for the user, 2 for the opponent and 3 for the user defending,
        // while chejHod starts at 0, which matches none of them.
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
        soundKart = Gdx.audio.newSound(Gdx.files.internal("card.mp3"));
        soundDlaKnopok = Gdx.audio.newSound(Gdx.files.internal("buttonSound.mp3"));
        soundLost = Gdx.audio.newSound(Gdx.files.internal("lostSound.wav"));
        soundWin = Gdx.audio.newSound(Gdx.files.internal("winSound.mp3"));
        sceneWidth = Gdx.graphics.getWidth();
        sceneHeight = Gdx.graphics.getHeight();
        // portrain is always set to true here; the preference only chooses which side the unit is
        // based on.
        portrain = true;
        if (CardStore.getInstance().getPrefPortrain()) {
            // The layout unit is 1/64 of the width in portrait or of the height otherwise, so
            // raskladkaWidth always equals 64 units; a width of 1080 gives a unit of 16.875.
            kvadratSize = Gdx.graphics.getWidth() / 64f;
            raskladkaWidth = Gdx.graphics.getWidth();
        } else {
            kvadratSize = Gdx.graphics.getHeight() / 64f;
            raskladkaWidth = Gdx.graphics.getHeight();
        }



        // Shifting left by 32 units starts a 64-unit-wide layout centred horizontally; the
        // layout's Y origin is 7 units above the centre.
        pointZeroX = sceneWidth / 2f - kvadratSize * 32;
        pointZeroY = sceneHeight / 2f + kvadratSize * 7;
        playerX = sceneWidth / 2f - kvadratSize * 5;
        // A negative Y puts the player's anchor 7 units below the bottom edge of the screen.
        playerY = -kvadratSize * 7;
        playersCount = CardStore.getInstance().getPrefPlayersCount();

        // All three labels start above the top edge, so a label for an opponent who does not play
        // in this player count stays off screen.
        labelOpponent1 = new Label("", game.labelS1);
        labelOpponent1.setPosition(game.square18 * 0.1f, sceneHeight + game.square18 * 3);
        labelOpponent2 = new Label("", game.labelS1);
        labelOpponent2.setPosition(game.square18 * 0.1f, sceneHeight + game.square18 * 3);
        labelOpponent3 = new Label("", game.labelS1);
        labelOpponent3.setPosition(game.square18 * 0.1f, sceneHeight + game.square18 * 3);
        if (playersCount == 2) {
            sopernik1X = sceneWidth / 2f;
            sopernik1Y = sceneHeight - game.square18 * 3;

            labelOpponent1.setAlignment(Align.center);
            labelOpponent1.setPosition(sceneWidth / 2f, sceneHeight - game.square18 * 1);
        } else if (playersCount == 3)//если 3 игрока
        {
            // arrayKartyOpponent2 and arrayKartyOpponent3 are created only for 3 and 4 players and
            // otherwise stay null, so code that uses them must check playersCount first.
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


        Common fon = new Common();
        fon.setTexture(19);
        // The background is three screen widths tall and centred vertically: its Y is screenH / 2
        // - 1.5 * screenW.
        fon.setSize(game.screenW, game.screenW * 3f);
        fon.setPosition(0, game.screenH / 2f - game.screenW * 1.5f);
        stageGame.addActor(fon);
        labelPodskazkaText = new Label("", game.labelS1);
        // With zero size and right alignment, the text ends at the given point and grows to the
        // left; the deck counter below grows to the right.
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
            // The card id i runs 0..35 (36 cards); integer division by 9 gives mast 1..4 and the
            // remainder gives rang 1..9, for example i = 20 gives mast 3 and rang 3.
            int mast = i / 9 + 1;//Делим id карты на 9 и получим масть
            int rang = i % 9 + 1;//Остаток от деления id карты на 9 -- её ранг
            spriteKarta = new Karta(mast, rang);
            spriteKarta.setName("karta" + i);
            spriteKarta.name = spriteKarta.getName();
            spriteKarta.createSpriteKarta(i);
            // The drag listener is attached to every card here, but the card stays untouchable
            // until other code enables it, so it ignores touches until then.
            viborKartyUserDrag(spriteKarta);
            spriteKarta.setTouchable(Touchable.disabled);
            arrayKartyKoloda.add(spriteKarta);
            // mast, rang and arrayId are assigned after createSpriteKarta(i), so that call cannot
            // rely on these fields.
            spriteKarta.mast = mast;
            spriteKarta.rang = rang;
            spriteKarta.arrayId = i;
        }
        //тасуем колоду; при getPrefGame()==4 первая карта не должна быть мастью 4
        if (CardStore.getInstance().getPrefGame() == 4)
        {
            game.shuffle(arrayKartyKoloda);
            // Setting mast 4 on the first card makes the loop condition true, so the deck is
            // shuffled at least once more; the loop ends only when the card at index 0 has a mast
            // other than 4.
            arrayKartyKoloda.get(0).mast = 4;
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

        touchScreen();
        sozdaemKnopkuUser();
        //делаем раздачу
        razdaca();//Раскладываем карты(Всем игрокам)
        //создаём плашки
        createPlaska();
        //создаём sendvic
        sendvic = new CardM();
        sendvic.menu();
        sendvic.setName("sendvic");
        sendvic.setSize(game.square18 * 1.8f, game.square18 * 1.8f);
        sendvic.setPosition(sceneWidth - game.square18 * 2, game.screenH - game.square18 * 2);
        stageGame.addActor(sendvic);
        // Each touch toggles the menu; the close branch removes sound and exit, which exist only
        // once sozdaemSendvic has run, and sendvicOpen is set true only after that call.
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

    enum KtoVzal {OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, EMPTY}

    enum KtoBiet {OPPONENT1, OPPONENT2, OPPONENT3, PLAYER}

    enum KtoHodit {DRAW, OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, THE_END}

    enum KtoPodkidivaet {OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, EMPTY, NOT_EMPTY, NOBODY}

    public void setPodskazkaText(String podskazkaText) {
        labelPodskazkaText.setText(podskazkaText);
    }

    public void setKolodaCountText(String kolodaCountText) {
        labelKolodaCountText.setText(kolodaCountText);
    }


    /**
     * This draws the same dimming rectangle as theEnd, without ending the game.
     */
    private void createBlackKvadrat(){
        blackKvadrat = new Rectangle(0, 0, sceneWidth, sceneHeight, Color.BLACK);
        blackKvadrat.getColor().a = 0.5f;
        stageGame.addActor(blackKvadrat);
    }

    /**
     * konecIgri and ktoHodit = THE_END mark the game as finished before the end panel is built.
     */
    private void theEnd() {
        konecIgri = true;
        // The half-transparent black rectangle is added after everything else, so it is drawn over
        // the table.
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
        // The trophy id is checked in order: first place, second, third, then lost; if no flag is
        // 1, the default 7 stays.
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
        knopkaAgain.setPosition(plaska.getX() + plaska.getWidth() / 2 + game.square18 * 2.5f, plaska.getY() + game.square18 * 0.5f);
        knopkaAgain.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Restarting builds a new screen, whose constructor takes over input and deals a
                // new game.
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
        // The ad appears one second later through a stage action, so it runs only while this stage
        // keeps acting.
        stageGame.addAction(Actions.sequence(Actions.delay(1f),Actions.run(new Runnable() {
            @Override
            public void run() {
                showAd();
            }
        })));
    }


}
