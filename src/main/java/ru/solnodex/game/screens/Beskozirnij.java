/*
 * Runs a single card-game screen on a libGDX Stage: it builds a 36-card deck, deals hands of six
 * to the user and to a computer opponent, and moves Karta actors between the deck, hand, table and
 * discard lists in response to drags and button taps. Turn state lives in the int fields chejHod
 * and switchUserCondition, which the input handlers read before acting. Opponent moves are chained
 * through Stage actions with delays, so the runnable at the end of each card animation starts the
 * next step of the round. After most transfers proverkaKonecIgri checks whether the game is over,
 * and the konecIgri flag and the uzeKonec flag guard a one-time end sequence that shows a result
 * panel, updates counters in CardStore and returns to ChooseGameScreen.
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
import ru.solnodex.game.cardsc.Button;
import ru.solnodex.game.cardsc.CardM;
import ru.solnodex.game.cardsc.Common;
import ru.solnodex.game.cardsc.KnopkaUser;
import ru.solnodex.game.cardsc.Plaska;
import ru.solnodex.game.cardsmatch.Rectangle;
import ru.solnodex.game.cardsu.CardStore;

public class Beskozirnij implements Screen {

    /**
     * Supplies the screen sizes (screenW, screenH, square18, squareS), the label style, the
     * shuffle and screen switching, so it must be fully set up before this screen is constructed.
     */
    final MyGame game;
    int coins = 0, diamonds = 0;
    private Stage stageGame;

    /**
     * win_lose and flash are created only in theEnd; win_lose holds the result texture and flash
     * is added only when the player wins.
     */
    Common win_lose, flash, kubok;
    boolean showTextKonecIgri, showTextKapusta;

    /**
     * spriteKarta is a scratch reference that deck creation and every refill loop reuse.
     * karta_podskazka is the highlight that sozdaemPodskazku lays over the first unbeaten table
     * card; it is hidden by moving it to (-screenH, -screenH).
     */
    Karta spriteKarta, karta_podskazka;
    /**
     * One button serves several actions: knopkaBito, knopkaPas or knopkaBeru change its face
     * before it is added to the stage, and switchUserCondition records which branch a tap on it
     * runs in touchScreen.
     */
    KnopkaUser knopkaUser;
    KnopkaUser knopkaPerevestiUser;
    KnopkaUser knopkaOtbitUser;
    KnopkaUser okNacalo;
    KnopkaUser okKonec;


    Plaska plaska, plaskaGoldUser;
    Rectangle blackKvadrat, blackPlaska;

    float sceneWidth, sceneHeight, coofDlaDelenia, poitToStart, moveN;

    /**
     * chejHod holds one of the hodUser, hodSopernik, bietUser or bietSopernik codes and stays 0
     * until the delayed deal in razdaca chooses who leads. lastKart* and beforeLastKart* are
     * written when a user card is played.
     */
    int kozir, zIndex, chejHod, lastKartRang, lastKartMast, idKartInUserArray, skolkoKartMoveFirst, skolkoKartMoveSecond, beforeLastKartMast, beforeLastKartRang, colorFon;
    /**
     * These turn codes are plain instance fields rather than constants, and createPeremen
     * reassigns the same values 1 to 4. They are compared only against chejHod.
     */
    int hodUser = 1, hodSopernik = 2, bietUser = 3, bietSopernik = 4, rubaskaId = 1;
    /**
     * These codes go into switchUserCondition, not chejHod, so sharing numbers with the turn codes
     * causes no clash. The value 0, set by vzalSopernik() and vzalUser(), means no button action
     * is pending.
     */
    int vzalSopernik = 1, bitoUser = 2, vzalUser = 3;
    /**
     * startDragKartaX/Y hold the touch-down point in the card's local coordinates so that drags
     * can move the card by the delta. raskladkaWidth is the span the user's hand is spread across.
     */
    float startDragKartaX, startDragKartaY, touchDownKartY, moveYFirst, moveYSecond, raskladkaWidth;
    int switchUserCondition;
    boolean konecIgri, draw, perevelUser, vibralKartuUser;
    CardM exit, sound, sendvic;

    Sound soundDlaKnopok, soundKart, soundLost, soundWin;
    boolean sendvicOpen, alreadyVibral, alreadyDragging, firstCon;
    /**
     * Pick one of six table slots (1 to 6) in the moveToTable* switches. Any other value leaves
     * positionX/positionY unchanged, so the card goes to the spot the previous card used.
     */
    int switchPointTableUser, switchPointTableSopernik;
    boolean soundOn, portrain, isEnter = false;

    String nameOfactor;
    String zadanieText, konecIgriText;
    boolean uzeKonec, perevelSopernik;
    Actor actor;
    /**
     * skolkoKartNaStolePoslePerevoda grows by 2 on each perevesti press and is reset to 0 by bito,
     * vzalSopernik and vzalUser. hodUserToTable uses it to push the user's next slot past those
     * cards.
     */
    int perevelSopernikSwitch, perevelUserSwitch, skolkoKartNaStolePoslePerevoda;
    long time;
    int timeCount = 30;

    boolean otbilSopernik;
    int lastIndexArrayUser;

    /**
     * Resets every round and turn field to its starting value and then builds the scene. The card
     * lists are not cleared here, so startGame fills the empty lists of a fresh instance.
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
     * Routes all touch input to stageGame before anything is built, so the per-card listeners and
     * the stage listener from touchScreen are the only input paths.
     */
    public Beskozirnij(final MyGame gam) {
        game = gam;
        stageGame = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stageGame);
        createPeremen();
    }

    /**
     * Loads the four sounds (dispose releases them) and derives every layout unit from
     * kvadratSize, which is 1/64 of the screen width or height depending on the CardStore portrait
     * preference. It then creates the deck, registers input, schedules the deal and builds the
     * HUD.
     */
    public void startGame() {
        soundKart = Gdx.audio.newSound(Gdx.files.internal("card.mp3"));
        soundDlaKnopok = Gdx.audio.newSound(Gdx.files.internal("buttonSound.mp3"));
        soundLost = Gdx.audio.newSound(Gdx.files.internal("lostSound.wav"));
        soundWin = Gdx.audio.newSound(Gdx.files.internal("winSound.mp3"));
        sceneWidth = Gdx.graphics.getWidth();
        sceneHeight = Gdx.graphics.getHeight();

        // Portrainoriantation
        portrain = true;
        if (CardStore.getInstance().getPrefPortrain()) {
            kvadratSize = Gdx.graphics.getWidth() / 64f;
            raskladkaWidth = Gdx.graphics.getWidth();
        } else {
            kvadratSize = Gdx.graphics.getHeight() / 64f;
            raskladkaWidth = Gdx.graphics.getHeight();
        }

        // The table grid is 64 units wide and centred. For example, a 1080-pixel-wide portrait
        // screen gives kvadratSize 16.875, and 32 units of that is 540, so pointZeroX is 540 - 540
        // = 0. pointZeroY sits 7 units above the middle.
        pointZeroX = sceneWidth / 2 - kvadratSize * 32;
        pointZeroY = sceneHeight / 2 + kvadratSize * 7;

        // The background is added first so that it is drawn beneath every later actor. It is
        // 3*screenW tall, and its y offset of -1.5*screenW centres it vertically on screenH/2.
        Common tabl = new Common();
        tabl.setTexture(19);
        tabl.setSize(game.screenW, game.screenW * 3);
        tabl.setPosition(0, game.screenH / 2 - game.screenW * 1.5f);
        stageGame.addActor(tabl);
        int rang;
        int mast;
        // The index maps to suit and rank as mast = i/9 + 1 (range 1 to 4) and rang = i%9 + 1
        // (range 1 to 9). For example, i = 20 gives mast 3 and rang 3. arrayId keeps i so that
        // createSpriteKarta can later redraw the card face.
        for (int i = 0; i < 36; i++) {
            mast = i / 9 + 1;
            rang = i % 9 + 1;
            spriteKarta = new Karta(mast, rang);
            spriteKarta.setName("karta" + i);
            spriteKarta.name = spriteKarta.getName();
            spriteKarta.createSpriteKarta(i);
            // Each card gets its drag listener once, here. Touch stays disabled until a refill
            // moves the card into the user's hand and enables it.
            viborKartyUserDrag(spriteKarta);

            spriteKarta.setTouchable(Touchable.disabled);
            arrayKartyKoloda.add(spriteKarta);
            spriteKarta.mast = mast;
            spriteKarta.rang = rang;
            spriteKarta.arrayId = i;
        }

        // Every draw takes the last element of arrayKartyKoloda, so the shuffled order decides the
        // deal.
        game.shuffle(arrayKartyKoloda);
        chejHod = 0;

        karta_podskazka = new Karta(0, 0);
        karta_podskazka.karta_podskazka();
        karta_podskazka.setName("karta_podskazka");
        karta_podskazka.setPosition(-game.screenH, -game.screenH);

        // Order matters here. touchScreen registers the stage listener, and razdaca only schedules
        // the real deal 1.6 seconds later. The poradokUser and poradokSopernik calls that follow
        // find empty hands and do nothing.
        touchScreen();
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
        // Toggles the menu. The first tap builds the sound and exit icons through sozdaemSendvic,
        // and the next tap removes them; sendvicOpen records which state is showing.
        sendvic.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {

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

        // The hint and deck-count labels are created after razdaca has scheduled the deal. This
        // works only because the deal runs from a delayed action; a direct call to
        // setPodskazkaText before this point would find the labels still null.
        labelPodskazkaText = new Label("", game.labelS1);
        labelPodskazkaText.setSize(game.square18, game.square18);
        labelPodskazkaText.setPosition(sceneWidth - game.square18 * 2, game.square18 * 11);
        labelPodskazkaText.setAlignment(Align.right);
        labelPodskazkaText.setTouchable(Touchable.disabled);
        stageGame.addActor(labelPodskazkaText);

        labelKolodaCountText = new Label("", game.labelS1);
        labelKolodaCountText.setSize(game.square18, game.square18);
        labelKolodaCountText.setPosition(game.square18 , sceneHeight - kvadratSize * 36);
        labelKolodaCountText.setAlignment(Align.left);
        labelKolodaCountText.setTouchable(Touchable.disabled);
        stageGame.addActor(labelKolodaCountText);
    }

    Label labelPodskazkaText, labelKolodaCountText;

    public void setPodskazkaText(String text){
        labelPodskazkaText.setText(text);
    }

    public void setKolodaCountText(String text){
        labelKolodaCountText.setText(text);
    }

    /**
     * Runs the end sequence only once, guarded by uzeKonec. It removes the action button, freezes
     * the user's cards and defers theEnd by 0.1 seconds through a stage action. The field
     * konecIgri shares this name, and most callers set that field to true just before calling.
     */
    private void konecIgri() {
        if (!uzeKonec) {
            setPodskazkaText("");

            if (knopkaUser != null) knopkaUser.remove();
            uzeKonec = true;
            for (Karta karta : arrayKartyUser) {
                karta.setTouchable(Touchable.disabled);
            }
            stageGame.addAction(Actions.sequence(Actions.delay(0.1f), Actions.run(new Runnable() {
                public void run() {
                    theEnd();
                }
            })));
        }
    }

    /**
     * The half-transparent full-screen rectangle is added after the cards, so it dims the table
     * beneath the result panel and the OK button.
     */
    private void createBlackKvadrat(){
        blackKvadrat = new Rectangle(0, 0, sceneWidth, sceneHeight, Color.BLACK);
        blackKvadrat.getColor().a = 0.5f;
        stageGame.addActor(blackKvadrat);
    }

    /**
     * Builds the result screen. proverkaKtoVijgral treats an empty hand as a win: a user win shows
     * texture 12, plays the win sound, adds the flash, sets the bet to 0 and adds 1 to the win
     * counter. An opponent win shows texture 13 and adds 1 to the lost counter. A draw shows
     * texture 14 and changes no counter. An interstitial is requested after 1 second.
     */
    private void theEnd() {
        createBlackKvadrat();
        gameTurn = GameTurn.THE_END;
        win_lose = new Common();
        win_lose.setZIndex(1000);
        win_lose.setSize(game.squareS * 9, game.squareS * 7.5f);
        // Centres the 9x7.5 squareS panel horizontally. Its bottom sits 2.5 squareS below
        // mid-screen, so its centre ends up 1.25 squareS above the middle.
        win_lose.setPosition((sceneWidth / 2) - game.squareS * 4.5f, (sceneHeight / 2) - game.squareS * 2.5f);
        stageGame.addActor(win_lose);
        win_lose.setOrigin(Align.center);
        if (proverkaKtoVijgral() == Win.PLAYER) {
            TextType textInfo = TextType.PLAYER_WIN;

            win_lose.setTexture(12);
            if (CardStore.getInstance().getSound()) soundWin.play();
            flash = new Common();
            flash.setTexture(5);
            flash.setSize(game.square18 * 8, game.square18 * 8);
            flash.setPosition((sceneWidth / 2) - game.square18 * 4, win_lose.getY() + win_lose.getHeight() - game.square18 * 2.5f);
            flash.setName("flash");
            flash.setOrigin(Align.center);
            stageGame.addActor(flash);

            CardStore.getInstance().setBet(0);
            CardStore.getInstance().setWin(CardStore.getInstance().getWin() + 1);

        } else if (proverkaKtoVijgral() == Win.OPPONENT) {
            CardStore.getInstance().setLost(CardStore.getInstance().getLost() + 1);
            TextType textInfo = TextType.PLAYER_LOST;

            win_lose.setTexture(13);
            if (CardStore.getInstance().getSound()) soundLost.play();
        }else{
            win_lose.setTexture(14);
            if (CardStore.getInstance().getSound()) soundWin.play();
        }

        stageGame.addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
            public void run() {
                showAd();
            }
        })));
        Button ok_button = new Button();
        ok_button.setButton(15);
        ok_button.setSize(game.squareS * 3, game.squareS * 3);
        ok_button.setPosition(game.screenW / 2 - game.squareS * 1.5f, game.screenH / 2 - game.squareS * 5);
        ok_button.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                // Replacing the screen calls hide on this one, and hide disposes its stage and
                // sounds.
                game.setScreen(new ChooseGameScreen(game));
                return true;
            }
        });
        stageGame.addActor(ok_button);
    }

    /**
     * kartaHodToTableUser normally holds the card the user is playing, but bietSopernik reuses it
     * for the table card the opponent is attacking. kartaHodToTableSopernik is likewise reused by
     * bietUser.
     */
    Karta kartaHodToTableUser, kartaHodToTableSopernik, rubaska, rubaskaToMoveFirst;
    Karta kartaVibral;

    /**
     * Creates the three user buttons without adding them to the stage. Each is 24x8 units.
     * knopkaUser sits at the bottom right: x = sceneWidth - 25 units leaves a 1-unit margin on the
     * right.
     */
    public void sozdaemKnopkuUser() {
        knopkaPerevestiUser = new KnopkaUser();
        knopkaPerevestiUser.setName("knopkaPerevestiUser");
        knopkaPerevestiUser.setSize(kvadratSize * 24, kvadratSize * 8);
        knopkaPerevestiUser.setPosition(sceneWidth / 2 + kvadratSize * 2, (sceneHeight / 2));
        knopkaPerevestiUser.knopka_perevesti();

        knopkaOtbitUser = new KnopkaUser();
        knopkaOtbitUser.setName("knopkaOtbitUser");
        knopkaOtbitUser.setSize(kvadratSize * 24, kvadratSize * 8);
        knopkaOtbitUser.setPosition(sceneWidth / 2 - kvadratSize * 26, (sceneHeight / 2));
        knopkaOtbitUser.knopka_otbit();

        knopkaUser = new KnopkaUser();
        knopkaUser.setName("knopkaUser");
        knopkaUser.setSize(kvadratSize * 24, kvadratSize * 8);
        knopkaUser.setPosition(sceneWidth - kvadratSize * 25, kvadratSize * 0.5f);
    }

    int rotateKart;

    public void poradokSopernik() {

        // Opponent cards overlap within one card width and are fanned from -size degrees, up by 2
        // per card; 6 cards give -6 to 4 degrees. The Align.center origin makes each card
        // rotate about its middle.
        if (arrayKartySopernik1.size() > 0) {
            // With 6 cards the width is 10 units, so the overlap step is 10/6, about 1.67 units.
            // The first card starts at sceneWidth/2 - 10 units and the last at about 8.3 units
            // further right.
            rotateKart = -arrayKartySopernik1.size();
            for (int i = 0; i < arrayKartySopernik1.size(); i++) {
                Karta karta = arrayKartySopernik1.get(i);
                karta.rubaskaSopernik(rubaskaId + 35);
                karta.setSize(kvadratSize * 10, kvadratSize * 14);
                float offSet = karta.getWidth() / arrayKartySopernik1.size() * i;
                karta.setPosition(sceneWidth / 2 - karta.getWidth() + offSet, (sceneHeight - kvadratSize * 4));
                karta.setOrigin(Align.center);
                stageGame.addActor(karta);
                karta.bitajaKarta = false;
                // Z indices start at 2 so the background and bars stay beneath, and later cards in
                // the list draw over earlier ones.
                karta.setZIndex(i + 2);
                karta.addAction(Actions.parallel(Actions.rotateTo(rotateKart), Actions.scaleTo(1f, 1f)));
                rotateKart += 2;
            }
        }
    }

    /**
     * The game is over only when the deck and the table are both empty and at least one hand is
     * empty. While cards remain on the table, the round goes on even if a hand is empty.
     */
    public boolean proverkaKonecIgri() {
        if (arrayKartyKoloda.size() == 0 && arrayKartySopernik1.size() == 0 && arrayKartyStol.size() == 0) {
            return true;
        } else if (arrayKartyKoloda.size() == 0 && arrayKartyUser.size() == 0 && arrayKartyStol.size() == 0) {
            return true;
        }
        return false;
    }

    enum Win{
        DRAW, PLAYER, OPPONENT
    }

    /**
     * An empty user hand means PLAYER and an empty opponent hand means OPPONENT. Both hands empty,
     * or neither empty, falls through to the DRAW default.
     */
    public Win proverkaKtoVijgral() {
        Win proverka = Win.DRAW;
        if (arrayKartyUser.size() == 0 && arrayKartySopernik1.size() == 0) {
            proverka = Win.DRAW;
        } else if (arrayKartyUser.size() == 0) {
            proverka = Win.PLAYER;
        } else if (arrayKartySopernik1.size() == 0) {
            proverka = Win.OPPONENT;
        }
        return proverka;
    }

    /**
     * When true, poradokUser runs a second sort with each card's sortMast flag switched on, which
     * changes how Karta compares during that pass.
     */
    boolean sortMast;

    /**
     * Sorts the hand by Karta's natural order and fans it along the bottom edge. offSet =
     * (raskladkaWidth - 23 units)/n*i; for example, a width of 1080 with kvadratSize 16.875 leaves
     * 691.9 pixels, so 6 cards are about 115 pixels apart. The cards are placed 3 units below the
     * screen edge and rotated from +n down by 2 each, so 6 cards get 6, 4, 2, 0, -2 and -4
     * degrees.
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
                // The flags are set on every card before this sort and cleared after it, so the
                // sortMast ordering applies to this one pass only.
                Collections.sort(arrayKartyUser);
                for (int i = 0; i < arrayKartyUser.size(); i++) {
                    Karta karta = arrayKartyUser.get(i);
                    karta.sortMast = false;
                }
            }

            for (int i = 0; i < arrayKartyUser.size(); i++) {

                Karta karta = arrayKartyUser.get(i);

                float offSet = (raskladkaWidth - kvadratSize * 23) / arrayKartyUser.size() * i;
                float factPosition = sceneWidth / 2 - raskladkaWidth / 2 + offSet;
                karta.setPosition(factPosition + kvadratSize * 3, 0 - kvadratSize * 3);
                karta.setSize(kvadratSize * 24, kvadratSize * 32.5f);

                karta.setOrigin(Align.center);
                karta.setZIndex(i + 2);
                karta.addAction(Actions.rotateTo(rotateKart));
                rotateKart -= 2;
            }

            // Re-enables touch on every hand card and clears bitajaKarta. setZindex then raises
            // the bottom bar and the button above the re-fanned cards, which have z indices i+2.
            for (Karta karta : arrayKartyUser) {
                karta.setTouchable(Touchable.enabled);
                karta.bitajaKarta = false;
            }
            setZindex();
        }
    }

    /**
     * A single stage-level listener dispatches taps by the name of the actor that stage.hit finds
     * at the stage coordinates. It always returns true, so it receives the whole touch. Cards and
     * other unnamed actors fall through without action.
     */
    public void touchScreen() {
        stageGame.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                actor = stageGame.hit(x, y, false);
                if (actor != null) {
                    nameOfactor = actor.getName();
                } else {
                    return true;
                }

                if (nameOfactor != null) {

                    // perevesti puts the user's selected card on the table, adds 2 to the transfer
                    // counter, sets the slot to the table size and hands the defence to the
                    // opponent. moveToTableHodUser then calls bietSopernik once the card lands.
                    if (nameOfactor.equals("knopkaPerevestiUser")) {
                        //Для возвращения в руку
                        for (Karta karta : arrayKartyUser) {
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
                        for (Karta karta : arrayKartyUser) {
                            karta.setTouchable(Touchable.enabled);
                        }
                        Gdx.app.log("igra", "perevoditUser() knopkaOtbitUser PEREVEL");
                        knopkaPerevestiUser.remove();
                        knopkaOtbitUser.remove();

                        bietUser();
                    }
                    // Taps are ignored while isMooving is true, so the button does nothing during
                    // a card animation. The branch taken depends on the action that
                    // switchUserCondition recorded when the button was shown.
                    if (nameOfactor.equals("knopkaUser")) {
                        if (!isMooving) {
                            if (CardStore.getInstance().getSound()) {
                                soundDlaKnopok.play();
                            }
                            // The opponent takes the table, the user refills first (komuFirst 1)
                            // and then leads the next round, so the round counters and slots start
                            // again.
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
                            // The table goes to the discard pile, the user refills first and the
                            // opponent leads. moveKartySkolody must run before the delayed action
                            // is built, because it sets the delayHodSopernik value that action
                            // reads.
                            if (switchUserCondition == bitoUser) {
                                bito();
                                if (proverkaKonecIgri()) {
                                    konecIgri();
                                } else {
                                    moveKartySkolody(1, arrayKartyUser, arrayKartySopernik1);
                                    chejHod = hodSopernik;
                                    stageGame.addAction(Actions.sequence(Actions.delay(delayHodSopernik), Actions.run(new Runnable() {
                                        public void run() {
                                            hodSopernikToTable();
                                        }
                                    })));
                                }
                            }
                            // The user takes the table, the opponent refills first (komuFirst 2)
                            // and the opponent leads again after the refill delay.
                            if (switchUserCondition == vzalUser) {
                                if (proverkaKonecIgri()) {
                                    konecIgri();
                                } else {
                                    vzalUser();
                                    moveKartySkolody(2, arrayKartySopernik1, arrayKartyUser);
                                    chejHod = hodSopernik;
                                    stageGame.addAction(Actions.sequence(Actions.delay(delayHodSopernik), Actions.run(new Runnable() {
                                        public void run() {
                                            hodSopernikToTable();
                                        }
                                    })));
                                }
                            }
                        }
                    }

                    // Flips the CardStore sound flag and the icon together. Every later play call
                    // checks that flag.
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
                return true;
            }
        });
    }

    /**
     * An alternative drag handler. On enter during the user's turn, it finds the hovered hand card
     * through hit, marks it selected, lifts it by 10 units and spreads the other cards. dragStop
     * plays the card if it was dropped above sceneHeight/6; otherwise the hand is re-fanned.
     */
    public void viborKartyUserT(final Karta karta) {
        karta.addListener(new DragListener() {
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                if (chejHod == bietUser || chejHod == hodUser) {
                    actor = karta.hit(x, y, false);
                    startDragKartaX = x;
                    startDragKartaY = y;
                    lastIndexArrayUser = arrayKartyUser.size() - 1;
                    for (int i = 0; i < arrayKartyUser.size(); i++) {
                        Karta karta = arrayKartyUser.get(i);
                        if(karta.equals(actor) && !karta.vibral){
                            idKartInUserArray = i;
                            kartaVibral = karta;
                            kartaVibral.vibral = true;
                            kartaVibral.setZIndex(1000);

                            // The last card in the hand shifts right by 3 units and every other
                            // selected card shifts left by 6, so the lifted card does not run off
                            // the right edge.
                            if (i == lastIndexArrayUser) {
                                kartaVibral.addAction(Actions.moveBy(kvadratSize * 3, kvadratSize * 10, 0.1f));
                            } else {
                                kartaVibral.addAction(Actions.moveBy(-kvadratSize * 6, kvadratSize * 10, 0.1f));
                            }
                        }
                    }

                    for (int i = 0; i < arrayKartyUser.size(); i++) {
                        Karta karta = arrayKartyUser.get(i);

                        if (!karta.equals(kartaVibral)) {
                            // Cards left of the selection move left by (i+5) units and cards to
                            // its right move by (10-i) units, which becomes a leftward move once i
                            // is above 10. For example, card 2 moves 7 units left when card 4 is
                            // selected.
                            if (i < idKartInUserArray) {
                                karta.addAction(Actions.moveBy(-kvadratSize * (i + 5), -kvadratSize, 0.1f));
                            } else {
                                karta.addAction(Actions.moveBy(kvadratSize * (10 - i), -kvadratSize, 0.1f));
                            }
                        }
                    }
                }
            }

            public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                for (int i = 0; i < arrayKartyUser.size(); i++) {
                    Karta karta = arrayKartyUser.get(i);
                    // Only cards still in the hand zone, at or below sceneHeight/6, have their
                    // pending moves cancelled, so a card released over the table keeps animating.
                    if (!(karta.getY() > sceneHeight / 6)) {
                        karta.clearActions();
                    }
                    karta.vibral = false;
                }
                if(kartaVibral!=null){
                    if(!(kartaVibral.getY() > sceneHeight / 6)){
                        poradokUser();
                    }
                }
            }

            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer) {
                if(kartaVibral!=null){
                    if (kartaVibral.getY() > sceneHeight / 6) {
                        for (int i = 0; i < arrayKartyUser.size(); i++) {
                            Karta karta = arrayKartyUser.get(i);
                            karta.vibral = false;
                        }

                        //Found karta user to move
                        for (int i = 0; i < arrayKartyUser.size(); i++) {
                            Karta karta = arrayKartyUser.get(i);
                            if (karta.equals(kartaVibral)) {
                                kartaHodToTableUser = karta;
                            }
                        }

                        // A drop is rejected unless the user is defending, or is leading while the
                        // opponent still holds cards. Of the accepted cases only leading acts
                        // here; a drop while defending changes nothing.
                        if ((chejHod != bietUser) && !((chejHod == hodUser) && arrayKartySopernik1.size() > 0)) {
                            poradokUser();
                        } else {
                            if (chejHod == hodUser && !konecIgri) {
                                hodUserToTable();
                            }
                        }
                    } else {
                        poradokUser();
                    }
                }
            }

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                if(kartaVibral!=null && kartaVibral.vibral){
                    // Moves the card by the drag delta. The -6 and +10 unit terms match the shift
                    // applied to a selected card on enter.
                    kartaVibral.moveBy(x - startDragKartaX - kvadratSize * 6, y - startDragKartaY + kvadratSize * 10);
                }
            }
        });
    }

    /**
     * A hover and double-tap variant. Hovering lifts the card by 1 unit during the user's turn.
     * Because && binds tighter than ||, the tap test reads as two taps and (defending or (leading
     * and the opponent holds cards)). Only the leading case plays the card.
     */
    public void viborKartyUser(final Karta karta) {
        karta.addListener(new ClickListener() {
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                if (chejHod == bietUser || chejHod == hodUser) {
                    karta.addAction(Actions.moveBy(0, kvadratSize * 1, 0.1f));
                }
            }

            public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                karta.addAction(Actions.moveBy(0, -kvadratSize * 1, 0.1f));
            }

            public void clicked(InputEvent event, float x, float y) {
                if ((getTapCount() == 2) && (chejHod == bietUser || chejHod == hodUser && arrayKartySopernik1.size() > 0)) {
                    kartaHodToTableUser = karta;
                    if (chejHod == hodUser && !konecIgri) {
                        hodUserToTable();
                    }
                }
            }
        });
    }

    /**
     * The drag handler every card receives in startGame. touchDown returns true so the listener
     * gets the following drag and up events. Drags move the card by the delta from the local grab
     * point, so the card follows the finger.
     */
    public void viborKartyUserDrag(final Karta karta) {
        karta.addListener(new DragListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (chejHod == bietUser || chejHod == hodUser) {
                    startDragKartaX = x;
                    startDragKartaY = y;
                }

                return true;
            }

            public void touchDragged(InputEvent event, float x, float y,
                                     int pointer) {
                // A z index of 1000 puts the dragged card above the rest of the hand and the table
                // cards (which are at z 100 and up) while it moves.
                karta.setZIndex(1000);
                karta.moveBy(x - startDragKartaX, y - startDragKartaY);
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // A card counts as played once its bottom is above square18, the height of the
                // bottom bar, provided the end sequence has not started. A release anywhere lower
                // re-fans the hand.
                if (karta.getY() > game.square18 && !uzeKonec) {
                    kartaHodToTableUser = karta;
                    if ((chejHod != bietUser) && !((chejHod == hodUser) && arrayKartySopernik1.size() > 0)) { //cancelled card transfer
                        poradokUser();
                    } else {
                        // When bietUser accepts the card it sets chejHod to hodSopernik, so the
                        // leading check below fails on the same release. A rejected defence leaves
                        // chejHod as bietUser.
                        if (chejHod == bietUser) {
                            bietUser();
                        }
                        if (chejHod == hodUser && !uzeKonec) {
                            hodUserToTable();
                        }
                    }
                } else {
                    poradokUser();
                }
            }
        });
    }

    /**
     * minRangKozir is the lowest rang among kozir-flagged cards at the deal. The skolkoKartPosel*
     * counters track how many cards each side has put down this round; hodSopernikToTable and
     * hodUserToTable allow up to 6. The delays are static and moveKartySkolody rewrites them
     * before each refill.
     */
    int minRangKozir, skolkoKartPoselUser, skolkoKartPoselSopernik;
    boolean estRangNaStole;
    static float delaySecond, delayHodSopernik;

    /**
     * Draws from the end of the deck until the opponent holds 6 cards or the deck is empty; a hand
     * already at 6 or more draws nothing. The cards are shrunk to 10x14 units, made untouchable
     * and shown as backs by poradokSopernik. The deck label is blank at 0, and the end check runs
     * only once.
     */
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

        // Removes the deck image when one card or none is left. rubaska is created in razdaca
        // before any refill can run.
        if (arrayKartyKoloda.size() <= 1) {
            rubaska.remove();
        }

        if (arrayKartyKoloda.size() <= 0) {
            setKolodaCountText("");
        } else {
            setKolodaCountText(arrayKartyKoloda.size() + "");
        }

        if (!konecIgri) {
            if (proverkaKonecIgri()) {
                konecIgri = true;
                konecIgri();
            }
        }
    }

    float positionY, kvadratSize, positionX;

    /**
     * Shows the deck image partly off the left edge (x = -10 units), rotated 5 degrees, and a
     * second back card that mimes the deal. After 1.6 seconds both hands are filled, user first.
     * Whoever holds the kozir card with the lowest rang leads. minRangKozir starts at 100, so any
     * rang from 1 to 9 replaces it.
     */
    public void razdaca() {
        minRangKozir = 100;
        // These locals shadow the positionX and positionY fields, which the moveToTable* methods
        // use.
        float positionX = 0;
        float positionY = sceneHeight - 32 * kvadratSize;
        rubaska = new Karta(0, 0);
        rubaska.setName("rubaska");
        rubaska.setPosition(positionX - kvadratSize * 10, positionY);
        rubaska.setSize(kvadratSize * 12, kvadratSize * 17);
        rubaska.rubaska();
        stageGame.addActor(rubaska);

        rubaska.addAction(Actions.rotateTo(5f));

        rubaskaToMoveFirst = new Karta(0, 0);
        rubaskaToMoveFirst.setName("rubaskaToMoveFirst");
        rubaskaToMoveFirst.setZIndex(1000);
        rubaskaToMoveFirst.setPosition(positionX - 14 * kvadratSize, sceneHeight - 32 * kvadratSize);
        rubaskaToMoveFirst.setSize(kvadratSize * 12, kvadratSize * 17);
        rubaskaToMoveFirst.rubaska();
        stageGame.addActor(rubaskaToMoveFirst);

        // Six round trips, each made of two 0.1-second flights (toward the user, then toward the
        // top) plus instant snap-backs, take 1.2 seconds and finish before the deal runs at 1.6
        // seconds. The card sound is stopped and replayed once per trip.
        rubaskaToMoveFirst.addAction(
                Actions.repeat(6, Actions.sequence(
                        Actions.moveTo(sceneWidth / 2, 0 - kvadratSize * 14, 0.1f), Actions.moveTo(positionX - 14 * kvadratSize, positionY),
                        Actions.moveTo(sceneWidth / 2, sceneHeight, 0.1f), Actions.moveTo(positionX - 14 * kvadratSize, positionY),
                        Actions.run(new Runnable() {
                            public void run() {
                                soundKart.stop();
                                if (CardStore.getInstance().getSound()) {
                                    soundKart.play();
                                }
                            }
                        }))));

        stageGame.addAction(Actions.sequence(Actions.delay(1.6f), Actions.run(new Runnable() {
            public void run() {
                beretKartySkolodyUser();
                beretKartySkolodySopernik();
                rubaska.setZIndex(999);
                boolean ediniChejHod = false;

                for (int i = 0; i < arrayKartyUser.size(); i++) {
                    Karta karta = arrayKartyUser.get(i);
                    if (karta.kozir && karta.rang < minRangKozir) {
                        minRangKozir = karta.rang;
                    }
                }
                for (int i = 0; i < arrayKartySopernik1.size(); i++) {
                    Karta karta = arrayKartySopernik1.get(i);
                    if (karta.kozir && karta.rang < minRangKozir) {
                        minRangKozir = karta.rang;
                    }
                }
                //Если есть кого первого то юзер
                for (int i = 0; i < arrayKartyUser.size(); i++) {
                    Karta karta = arrayKartyUser.get(i);
                    if (karta.kozir && karta.rang == minRangKozir) {
                        chejHod = hodUser;
                        setPodskazkaText("Ваш ход");
                        ediniChejHod = true;
                        break;
                    }
                }
                if (!ediniChejHod) {
                    chejHod = hodSopernik;
                    hodSopernikToTable();
                }
            }
        })));
    }

    /**
     * komuFirst 1 means firstArray is the user's hand and it refills first. Any other value means
     * the opponent's hand refills first. These counts only drive the back-card animation and the
     * delays. The actual transfer happens in beretKartySkolodyUser and beretKartySkolodySopernik,
     * which refill to 6 from whatever is left when their runnables fire.
     */
    public void moveKartySkolody(final int komuFirst, ArrayList firstArray, ArrayList secondArray) {
        moveYFirst = 0;
        moveYSecond = 0;
        skolkoKartMoveFirst = 0;
        skolkoKartMoveSecond = 0;
        delaySecond = 0;
        delayHodSopernik = 0;
        // Caps each refill count by the cards left in the deck, giving the first hand priority.
        // For example, first hand 4, second hand 2 and deck 5 give 2 and min(4, 5-2) = 3. Then
        // delaySecond = 1.3 + 0.4 = 1.7 and delayHodSopernik = 1.7 + 0.6 + 0.5 = 2.8 seconds.
        skolkoKartMoveFirst = 6 - firstArray.size();
        if (firstArray.size() >= 6) {
            skolkoKartMoveFirst = 0;
        }
        if (arrayKartyKoloda.size() < skolkoKartMoveFirst) {
            skolkoKartMoveFirst = arrayKartyKoloda.size();
        }

        skolkoKartMoveSecond = 6 - secondArray.size();
        if (secondArray.size() >= 6) {
            skolkoKartMoveSecond = 0;
        }
        if ((arrayKartyKoloda.size() - skolkoKartMoveFirst) < skolkoKartMoveSecond) {
            skolkoKartMoveSecond = arrayKartyKoloda.size() - skolkoKartMoveFirst;
        }

        delaySecond = 1.3f + skolkoKartMoveFirst * 0.2f;
        delayHodSopernik = delaySecond + skolkoKartMoveSecond * 0.2f + 0.5f;

        // The animated back flies to just below the screen for the user's hand and to the top edge
        // for the opponent's.
        if (komuFirst == 1) {
            moveYFirst = 0 - kvadratSize * 14;
            moveYSecond = sceneHeight;
        } else {
            moveYFirst = sceneHeight;
            moveYSecond = 0 - kvadratSize * 14;
        }
        // Both animations are queued on the same actor and run in parallel, so only their start
        // delays keep them apart: the first starts at 1 second and ends by 1 + 0.2n. A count of 0
        // skips the refill call for that hand, and with it the end check inside the runnable.
        if (skolkoKartMoveFirst > 0 && !konecIgri) {
            rubaskaToMoveFirst.setZIndex(1000);
            rubaskaToMoveFirst.addAction(
                    Actions.sequence(Actions.delay(1), Actions.repeat(skolkoKartMoveFirst, Actions.sequence(
                            Actions.moveTo(sceneWidth / 2, moveYFirst, 0.2f), Actions.moveTo(0 - kvadratSize * 14, sceneHeight - 32 * kvadratSize))),
                            Actions.run(new Runnable() {
                                public void run() {

                                    if (komuFirst == 1)
                                    beretKartySkolodyUser();
                                    else
                                        beretKartySkolodySopernik();

                                    // After the refill, the game ends if the deck is empty and
                                    // either hand is empty. uzeKonec stops this from repeating the
                                    // end sequence.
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

        if (skolkoKartMoveSecond > 0 && !konecIgri) {
            rubaskaToMoveFirst.setZIndex(1000);
            rubaskaToMoveFirst.addAction(
                    Actions.sequence(Actions.delay(delaySecond), Actions.repeat(skolkoKartMoveSecond, Actions.sequence(
                            Actions.moveTo(sceneWidth / 2, moveYSecond, 0.2f), Actions.moveTo(0 - 14 * kvadratSize, sceneHeight - 32 * kvadratSize))),
                            Actions.run(new Runnable() {
                                public void run() {
                                    soundKart.stop();
                                    if (CardStore.getInstance().getSound()) {
                                        soundKart.play();
                                    }
                                    if (komuFirst == 1)
                                        beretKartySkolodySopernik();
                                    else
                                        beretKartySkolodyUser();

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
     * The loop runs while i <= skolko, so it draws up to skolko + 1 cards, fewer if the deck runs
     * out. The rest matches beretKartySkolodyUser.
     */
    public void beretKartySkolodyUserHalf(int skolko) {
        for (int i = 0; i <= skolko; i++) {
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
            if (rubaska != null) rubaska.remove();
        }

        if (arrayKartyKoloda.size() <= 0) {
            setKolodaCountText("");
        } else {
            setKolodaCountText(arrayKartyKoloda.size() + "");
        }

        if (!konecIgri) {
            if (proverkaKonecIgri()) {
                konecIgri = true;
                konecIgri();
            }
        }
    }

    /**
     * Fills the user's hand to 6 from the end of the deck and makes the new cards touchable.
     * poradokUser then resizes them to the 24x32.5 hand size and re-fans the hand.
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
            if (rubaska != null) rubaska.remove();
        }
        if (arrayKartyKoloda.size() <= 0) {
            setKolodaCountText("");
        } else {
            setKolodaCountText(arrayKartyKoloda.size() + "");
        }

        if (!konecIgri) { //Проверить если заканчиваем
            System.out.println("proverkaKonecIgri(arrayKartyUser)");
            if (proverkaKonecIgri()) {
                konecIgri = true;
                konecIgri();
            }
        }
    }

    /**
     * The deck; each draw removes its last element.
     */
    ArrayList<Karta> arrayKartyKoloda = new ArrayList<Karta>();
    ArrayList<Karta> arrayKartyUser = new ArrayList<Karta>();

    ArrayList<Karta> arrayKartySopernik1 = new ArrayList<Karta>();
    ArrayList<Karta> arrayKartySopernik2 = new ArrayList<Karta>();
    ArrayList<Karta> arrayKartySopernik3 = new ArrayList<Karta>();

    ArrayList<ArrayList<Karta>> arraySoperniky = new ArrayList<ArrayList<Karta>>();

    /**
     * The table list holds attacking and beating cards in the order they were placed, and
     * bitajaKarta marks cards that belong to a beaten pair. The discard list only grows.
     */
    ArrayList<Karta> arrayKartyStol = new ArrayList<Karta>();
    ArrayList<Karta> arrayKartyBito = new ArrayList<Karta>();

    /**
     * Moves every table card to the discard pile. Walking the indices downward works because each
     * iteration removes the element at the current top index. Each card slides to the left edge
     * after a 0.3-second delay, and each landing calls setBitoRubaska, which turns every discarded
     * card face down. The round counters and slots are reset afterwards.
     */
    public void bito() {
        setPodskazkaText("");
        firstCon = false;
        if (karta_podskazka != null) karta_podskazka.setPosition(-game.screenH, -game.screenH);
        skolkoKartNaStolePoslePerevoda = 0;
        knopkaUser.remove();
        for (int i = arrayKartyStol.size(); i > 0; i--) {
            Karta karta = arrayKartyStol.get(i - 1);
            karta.setTouchable(Touchable.disabled);
            karta.addAction(Actions.sequence(Actions.delay(0.3f), Actions.moveTo(0 - kvadratSize * 10, sceneHeight / 2 - kvadratSize * 20, 0.3f), Actions.run(new Runnable() {
                public void run() {
                    setBitoRubaska();
                }
            })));
            arrayKartyStol.remove(karta);
            arrayKartyBito.add(karta);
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

    private void setBitoRubaska(){
        for(Karta karta: arrayKartyBito){
            karta.rubaska();
        }
    }

    /**
     * Returns true if any table card shares a rang with a user card. The break leaves only the
     * inner loop, but once the flag is true the result cannot change. proverkaEstHodSopernik and
     * proverkaEstHodUser work the same way.
     */
    public boolean estPodkinutUser() {
        boolean podkinutai = false;
        for (Karta kartaStol : arrayKartyStol) {
            for (Karta kartaUser : arrayKartyUser) {
                if (kartaStol.rang == kartaUser.rang) {
                    podkinutai = true;
                    break;
                }
            }
        }
        if (podkinutai == true) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The opponent takes the table. The cards join its list at once but fly to the top centre only
     * after a 0.4-second delay. At 0.9 seconds poradokSopernik re-fans the hand and turns the
     * taken cards face down, and the end check runs then.
     */
    public void vzalSopernik() {
        if (karta_podskazka != null) karta_podskazka.setPosition(-game.screenH, -game.screenH);
        setPodskazkaText(" ");
        firstCon = false;
        skolkoKartNaStolePoslePerevoda = 0;
        switchUserCondition = 0;
        knopkaUser.remove();
        for (int i = arrayKartyStol.size(); i > 0; i--) {
            Karta karta = arrayKartyStol.get(i - 1);
            arrayKartySopernik1.add(karta);
            karta.addAction(Actions.sequence(Actions.delay(0.4f), Actions.moveTo(sceneWidth / 2, sceneHeight, 0.4f)));
            arrayKartyStol.remove(karta);
        }
        stageGame.addAction(Actions.sequence(Actions.delay(0.9f), Actions.run(new Runnable() {
            public void run() {
                poradokSopernik();
                if (proverkaKonecIgri()) konecIgri();
            }
        })));
    }

    /**
     * The user takes the table. Scaling back to 1 undoes the table scale (0.5 for user cards, 1.2
     * for opponent cards). The hand is re-fanned after 0.3 seconds, but the round counters and
     * slots are reset straight away.
     */
    public void vzalUser() {
        if (karta_podskazka != null) karta_podskazka.setPosition(-game.screenH, -game.screenH);
        setPodskazkaText(" ");
        firstCon = false;
        skolkoKartNaStolePoslePerevoda = 0;
        switchUserCondition = 0;
        knopkaUser.remove();
        for (int i = arrayKartyStol.size(); i > 0; i--) {
            Karta karta = arrayKartyStol.get(i - 1);
            arrayKartyUser.add(karta);
            karta.addAction(Actions.parallel(Actions.moveTo(sceneWidth / 2, 0, 0.3f), Actions.scaleTo(1f, 1f, 0.3f)));
            arrayKartyStol.remove(karta);
        }

        stageGame.addAction(Actions.sequence(Actions.delay(0.3f), Actions.run(new Runnable() {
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

    public boolean proverkaEstHodSopernik() {
        boolean estDaHod = false;
        for (Karta kartaStol : arrayKartyStol) {
            for (Karta kartaSopernik : arrayKartySopernik1) {
                if (kartaStol.rang == kartaSopernik.rang) {
                    estDaHod = true;
                    break;
                }
            }
        }
        if (estDaHod == true) {
            return true;
        } else {
            return false;
        }
    }

    public boolean proverkaEstHodUser() {
        boolean estDaHod = false;
        for (Karta kartaStol : arrayKartyStol) {
            for (Karta kartaUser : arrayKartyUser) {
                if (kartaStol.rang == kartaUser.rang) {
                    estDaHod = true;
                    break;
                }
            }
        }
        if (estDaHod == true) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The user may add a card only if its rang matches a card already on the table. For example,
     * with two rang-7 cards down, any rang-7 card is allowed.
     */
    public boolean proverkaKakojKartojHoditUser() {
        boolean estDaHod = false;
        for (Karta kartaStol : arrayKartyStol) {
            if (kartaStol.rang == kartaHodToTableUser.rang) {
                estDaHod = true;
                break;
            }
        }
        if (estDaHod == true) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The opponent leads with its lowest-rang card that lacks the kozir flag, or with its
     * lowest-rang card if every card has the flag; ties go to the first in hand order. With an
     * empty hand kartaHodToTableSopernik keeps its old value, which is why hodSopernikToTable
     * checks the hand size first.
     */
    public void vibiraemPervujuKartuSopernik() {
        boolean vseKozir = true;
        for (int i = 0; i < arrayKartySopernik1.size(); i++) {
            Karta kartaSo = arrayKartySopernik1.get(i);
            if (!kartaSo.kozir) {
                vseKozir = false;
                break;
            }
        }

        if (vseKozir) { //////////////////Vse kozir//////////////////
            int minRang = 100;
            for (int i = 0; i < arrayKartySopernik1.size(); i++) {
                Karta karta = arrayKartySopernik1.get(i);
                if (karta.rang < minRang) {
                    minRang = karta.rang;
                }
            }

            for (int i = 0; i < arrayKartySopernik1.size(); i++) {
                Karta karta = arrayKartySopernik1.get(i);
                if (karta.rang == minRang) {
                    kartaHodToTableSopernik = arrayKartySopernik1.get(i);
                    break;
                }
            }
        } else {    /////////////// Ne vse kozir //////////////////
            int minRang = 100;
            for (int i = 0; i < arrayKartySopernik1.size(); i++) {
                Karta kartaSop = arrayKartySopernik1.get(i);
                if (kartaSop.rang < minRang && !kartaSop.kozir) {
                    minRang = kartaSop.rang;
                }
            }


            for (int i = 0; i < arrayKartySopernik1.size(); i++) {
                Karta kartaSop = arrayKartySopernik1.get(i);
                if (kartaSop.rang == minRang && !kartaSop.kozir) {
                    kartaHodToTableSopernik = arrayKartySopernik1.get(i);
                    break;
                }
            }
        }
    }

    /**
     * Picks an opponent card whose rang matches a table card. The break leaves only the inner
     * loop, so a match for a later table card replaces one found earlier. With no match the
     * previous value stays, so callers check proverkaEstHodSopernik first.
     */
    public void vibiraemVtorujuKartuSopernik() {
        boolean vseKozir = true;
        for (int i = 0; i < arrayKartySopernik1.size(); i++) {
            Karta kartaSo = arrayKartySopernik1.get(i);
            if (!kartaSo.kozir) {
                vseKozir = false;
                break;
            }
        }

        if (vseKozir) {
            for (Karta stolKarta : arrayKartyStol) {
                for (Karta sopernikKarta : arrayKartySopernik1) {
                    if (stolKarta.rang == sopernikKarta.rang) {
                        kartaHodToTableSopernik = sopernikKarta;
                        break;
                    }
                }
            }
        } else {
            for (Karta stolKarta : arrayKartyStol) {
                for (Karta sopernikKarta : arrayKartySopernik1) {
                    if (stolKarta.rang == sopernikKarta.rang) {
                        kartaHodToTableSopernik = sopernikKarta;
                        break;
                    }
                }
            }
        }
    }

    public boolean proverkaMozetBitSopernik() {
        Gdx.app.log("igra", "proverkaMozetBitSopernik()");
        for (int i = 0; i < arrayKartyStol.size(); i++) {
            Karta kartaSto = arrayKartyStol.get(i);
            if (!kartaSto.bitajaKarta) {
                for (int y = 0; y < arrayKartySopernik1.size(); y++) {
                    Karta kartaSop = arrayKartySopernik1.get(y);
                    if (kartaSop.mast == kartaSto.mast && kartaSop.rang > kartaSto.rang) {

                    }
                }
            }
        }
        return false;
    }

    public boolean proverkaMozetBitSopernikOld() {
        Gdx.app.log("igra", "proverkaMozetBitSopernik()");
        boolean mozetBitSopernik = false;
        for (int i = 0; i < arrayKartyStol.size(); i++) {
            Karta kartaSto = arrayKartyStol.get(i);
            if (!kartaSto.bitajaKarta) {
                for (int y = 0; y < arrayKartySopernik1.size(); y++) {
                    Karta kartaSop = arrayKartySopernik1.get(y);
                    if (kartaSop.mast == kartaSto.mast && kartaSop.rang > kartaSto.rang) {
                        mozetBitSopernik = true;
                        break;
                    }
                }
            }
        }
        return mozetBitSopernik;
    }

    /**
     * The opponent's defence against the first unbeaten table card. It does nothing once the
     * opponent has chosen to take (switchUserCondition is vzalSopernik). It first tries any
     * same-mast card of higher rang, then a kozir card: a same-mast one of higher rang, or an
     * off-mast one with the lowest kozir rang in the hand.
     */
    public void bietSopernik() {
        Gdx.app.log("igra", "bietSopernik()");
        for (int i = 0; i < arrayKartyStol.size(); i++) {
            Karta karta = arrayKartyStol.get(i);
            if (!karta.bitajaKarta) {
                kartaHodToTableUser = karta;
                break;
            }
        }

        if (switchUserCondition != vzalSopernik) {

            boolean otbilSopernik = false;

            for (int i = 0; i < arrayKartySopernik1.size(); i++) {
                Karta kartaSop = arrayKartySopernik1.get(i);
                if (kartaSop.mast == kartaHodToTableUser.mast && kartaSop.rang > kartaHodToTableUser.rang) {
                    // Removing inside the loop is fine because the break follows at once.
                    // moveToTableBietSopernik removes the card again, which leaves the list
                    // unchanged since the card is already gone.
                    arrayKartySopernik1.remove(kartaSop);
                    arrayKartyStol.add(kartaSop);
                    kartaSop.bitajaKarta = true;
                    kartaHodToTableUser.bitajaKarta = true;
                    moveToTableBietSopernik(kartaSop, kartaHodToTableUser.getX(), kartaHodToTableUser.getY());
                    switchPointTableSopernik++;
                    otbilSopernik = true;
                    break;
                }
            }

            if (!otbilSopernik) {
                //Поиск наименьший внутри козырей
                int minKozirRang = 100;
                for (int i = 0; i < arrayKartySopernik1.size(); i++) {
                    Karta kartaSop = arrayKartySopernik1.get(i);
                    if (kartaSop.kozir && kartaSop.rang < minKozirRang) {
                        minKozirRang = kartaSop.rang;
                    }
                }

                for (int i = 0; i < arrayKartySopernik1.size(); i++) {
                    Karta kartaSop = arrayKartySopernik1.get(i);
                    if (kartaSop.kozir && kartaSop.mast == kartaHodToTableUser.mast && kartaSop.rang > kartaHodToTableUser.rang) {
                        arrayKartySopernik1.remove(kartaSop);
                        arrayKartyStol.add(kartaSop);
                        kartaSop.bitajaKarta = true;
                        kartaHodToTableUser.bitajaKarta = true;
                        moveToTableBietSopernik(kartaSop, kartaHodToTableUser.getX(), kartaHodToTableUser.getY());
                        switchPointTableSopernik++;
                        otbilSopernik = true;
                        break;
                    } else if (kartaSop.kozir && kartaSop.mast != kartaHodToTableUser.mast && kartaSop.rang == minKozirRang) {
                        arrayKartySopernik1.remove(kartaSop);
                        arrayKartyStol.add(kartaSop);
                        kartaSop.bitajaKarta = true;
                        kartaHodToTableUser.bitajaKarta = true;
                        moveToTableBietSopernik(kartaSop, kartaHodToTableUser.getX(), kartaHodToTableUser.getY());
                        switchPointTableSopernik++;
                        otbilSopernik = true;
                        break;
                    }
                }
            }

            // If another table card is still unbeaten, the next defence runs 0.5 seconds later.
            // Otherwise the user gets the bito button and chejHod returns to hodUser, so the user
            // can add matching cards, and each one triggers bietSopernik again.
            if (otbilSopernik) {
                boolean otbilUser = false;
                for (int i = 0; i < arrayKartyStol.size(); i++) {
                    Karta kartaStol = arrayKartyStol.get(i);
                    if (!kartaStol.bitajaKarta) {
                        otbilUser = true;
                    }
                }

                if (otbilUser) {
                    botBietSopernikDelay();

                } else {
                    if (!konecIgri) {
                        knopkaUser.knopkaBito();
                        stageGame.addActor(knopkaUser);
                        switchUserCondition = bitoUser;
                        chejHod = hodUser;
                        for (Karta karta : arrayKartyUser) {
                            karta.setTouchable(Touchable.enabled);
                        }
                    } else {
                        konecIgri();
                    }
                }

            } else {
                //Сопы взяли
                switchUserCondition = vzalSopernik;
                chejHod = hodUser;
                setPodskazkaText("Беру");

                knopkaUser.knopkaPas();
                stageGame.addActor(knopkaUser);
                for (Karta karta : arrayKartyUser) {
                    karta.setTouchable(Touchable.enabled);
                }
            }
        }
    }

    /**
     * Drives the opponent's attack. With nothing led this round it leads with a chosen card.
     * Otherwise it adds a card of matching rang, up to 6 per round while the user still holds
     * cards, or discards the table and passes the lead. The first block sets chejHod to bietUser,
     * so the second block cannot also run in the same call.
     */
    public void hodSopernikToTable() {
        if (skolkoKartPoselSopernik < 1 && chejHod == hodSopernik && arrayKartyUser.size() > 0 && arrayKartySopernik1.size() > 0) {
            vibiraemPervujuKartuSopernik();
            arrayKartyStol.add(kartaHodToTableSopernik);
            arrayKartySopernik1.remove(kartaHodToTableSopernik);
            moveToTableHodSopernik(kartaHodToTableSopernik);
            switchPointTableSopernik++;
            skolkoKartPoselSopernik++;
            // Slot numbers wrap after 6, so a seventh placement in a round reuses slot 1.
            if (switchPointTableSopernik > 6) {
                switchPointTableSopernik = 1;
            }

            // The user must now beat the card or take the table. The button is shown with the take
            // face and its tap runs the vzalUser branch.
            chejHod = bietUser;
            switchUserCondition = vzalUser;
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
                // No card can be added, so the table is discarded, the user leads next and the
                // opponent refills first (komuFirst 2, with the opponent's list passed as
                // firstArray).
                bito();
                chejHod = hodUser;
                moveKartySkolody(2, arrayKartySopernik1, arrayKartyUser);
                skolkoKartPoselUser = 0;
                skolkoKartPoselSopernik = 0;
                switchPointTableSopernik = 1;
                switchPointTableUser = 1;
                for (Karta karta : arrayKartyUser) {
                    karta.setTouchable(Touchable.enabled);
                }
            }
        }
    }

    /**
     * Lays the highlight over the first unbeaten table card. It copies that card's scaled size and
     * rotation and takes a z index one higher, so the highlight draws just above it.
     */
    public void sozdaemPodskazku() {
        for (int i = 0; i < arrayKartyStol.size(); i++) {
            Karta karta = arrayKartyStol.get(i);
            if (!karta.bitajaKarta) {
                karta_podskazka.setPosition(karta.getX(), karta.getY());
                karta_podskazka.setSize(karta.getWidth() * karta.getScaleX(), karta.getHeight() * karta.getScaleY());
                karta_podskazka.setZIndex(karta.getZIndex()+1);
                karta_podskazka.addAction(Actions.rotateTo(karta.getRotation()));
                break;
            }
        }
    }

    /**
     * Checks the user's card against the first unbeaten table card. A kozir-flagged attacker is
     * beaten only by a higher card of the same mast. Any other attacker is beaten by a higher card
     * of the same mast or by any kozir card. On success chejHod becomes hodSopernik and the
     * landing runnable continues the opponent's attack; on failure the hand is re-fanned.
     */
    public void bietUser() {
        setPodskazkaText("");
        for (int i = 0; i < arrayKartyStol.size(); i++) {
            Karta karta = arrayKartyStol.get(i);
            if (!karta.bitajaKarta) {
                kartaHodToTableSopernik = karta;
                break;
            }
        }

        if (kartaHodToTableSopernik.kozir) {
            if ((kartaHodToTableUser.mast == kartaHodToTableSopernik.mast) && kartaHodToTableUser.rang > kartaHodToTableSopernik.rang) {
                chejHod = hodSopernik;
                arrayKartyStol.add(kartaHodToTableUser);
                arrayKartyUser.remove(kartaHodToTableUser);
                kartaHodToTableSopernik.bitajaKarta = true;
                kartaHodToTableUser.bitajaKarta = true;
                skolkoKartPoselUser++;
                Gdx.app.log("igra", "bietUser()1");
                moveToTableBietUser(kartaHodToTableUser, kartaHodToTableSopernik.getX(), kartaHodToTableSopernik.getY());
            } else {
                for (Karta karta : arrayKartyUser) {
                    karta.setTouchable(Touchable.enabled);
                }
                poradokUser();
            }

        } else {
            // Precedence reads this as (same mast and higher) or kozir. For example, attacker mast
            // 2 rang 5 without the flag, defender a kozir card of rang 1: the defender beats it.
            if ((kartaHodToTableUser.mast == kartaHodToTableSopernik.mast) && kartaHodToTableUser.rang > kartaHodToTableSopernik.rang || kartaHodToTableUser.kozir) {
                chejHod = hodSopernik;
                arrayKartyStol.add(kartaHodToTableUser);
                arrayKartyUser.remove(kartaHodToTableUser);
                kartaHodToTableSopernik.bitajaKarta = true;
                kartaHodToTableUser.bitajaKarta = true;
                skolkoKartPoselUser++;
                Gdx.app.log("igra", "bietUser()2");
                moveToTableBietUser(kartaHodToTableUser, kartaHodToTableSopernik.getX(), kartaHodToTableSopernik.getY());

            } else {
                for (Karta karta : arrayKartyUser) {
                    karta.setTouchable(Touchable.enabled);
                }
                poradokUser();
            }
        }
    }

    public void bietUserOld() {

        if (kartaHodToTableSopernik.kozir) {
            if ((kartaHodToTableUser.mast == kartaHodToTableSopernik.mast) && kartaHodToTableUser.rang > kartaHodToTableSopernik.rang) {
                chejHod = hodSopernik;
                arrayKartyStol.add(kartaHodToTableUser);
                arrayKartyUser.remove(kartaHodToTableUser);
            } else {
                for (Karta karta : arrayKartyUser) {
                    karta.setTouchable(Touchable.enabled);
                }
                poradokUser();
            }

        } else {
            if ((kartaHodToTableUser.mast == kartaHodToTableSopernik.mast) && kartaHodToTableUser.rang > kartaHodToTableSopernik.rang || kartaHodToTableUser.kozir) {
                chejHod = hodSopernik;
                arrayKartyStol.add(kartaHodToTableUser);
                arrayKartyUser.remove(kartaHodToTableUser);
            } else {
                for (Karta karta : arrayKartyUser) {
                    karta.setTouchable(Touchable.enabled);
                }
                poradokUser();
            }
        }
    }

    /**
     * Places the user's lead or added card. The first card of a round may be any card; later cards
     * must match a table rang and the round limit is 6. Either way the opponent must still hold
     * cards. Outside the user's turn nothing happens, and a rejected card only re-fans the hand.
     */
    public void hodUserToTable() {
        setPodskazkaText("");
        // Pushes the slot past cards placed by a transfer. For example, a counter of 2 with the
        // slot at 1 makes the slot 3.
        if (skolkoKartNaStolePoslePerevoda >= switchPointTableUser) {
            switchPointTableUser = (skolkoKartNaStolePoslePerevoda + 1);
        }

        if (skolkoKartPoselUser < 1 && chejHod == hodUser && arrayKartySopernik1.size() > 0) {
            arrayKartyStol.add(kartaHodToTableUser);
            arrayKartyUser.remove(kartaHodToTableUser);
            // moveToTableHodUser reads the slot before the increment below, so each added card
            // takes the next of the six positions.
            moveToTableHodUser(kartaHodToTableUser);
            poradokUser();
            skolkoKartPoselUser++;
            switchPointTableUser++;
            if (switchPointTableUser > 6) switchPointTableUser = 1;
        } else if (skolkoKartPoselUser >= 1 && chejHod == hodUser && arrayKartySopernik1.size() > 0) {
            if (proverkaKakojKartojHoditUser() && skolkoKartPoselUser < 6) {
                arrayKartyStol.add(kartaHodToTableUser);
                arrayKartyUser.remove(kartaHodToTableUser);
                moveToTableHodUser(kartaHodToTableUser);
                poradokUser();
                skolkoKartPoselUser++;
                switchPointTableUser++;
                if (switchPointTableUser > 6) switchPointTableUser = 1;
            } else {
                for (Karta karta : arrayKartyUser) {
                    karta.setTouchable(Touchable.enabled);
                }
                poradokUser();
            }
        }
    }

    /**
     * True while a card is flying to the table. knopkaUser taps are ignored until the landing
     * runnable clears it.
     */
    boolean isMooving;

    /**
     * Flies an opponent card face up to the slot chosen by switchPointTableSopernik. Slots 1 and 2
     * form the upper row at 18 and 35 units; slots 3 and 4 sit 18 units lower; slots 5 and 6 sit
     * at the left and right edges in between. For example, with kvadratSize 16.875 and pointZeroX
     * 0, slot 2 has x = 590.6.
     */
    public void moveToTableHodSopernik(final Karta karta) {
        isMooving = true;
        soundKart.stop();
        if (CardStore.getInstance().getSound()) {
            soundKart.play();
        }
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
                positionX = pointZeroX + 17 * kvadratSize;
                positionY = pointZeroY - kvadratSize * 16;
                break;
            case 4:
                positionX = pointZeroX + 35 * kvadratSize;
                positionY = pointZeroY - kvadratSize * 16;
                break;
            case 5:
                positionX = pointZeroX + 1 * kvadratSize;
                positionY = pointZeroY - kvadratSize * 9;
                break;
            case 6:
                positionX = pointZeroX + 49 * kvadratSize;
                positionY = pointZeroY - kvadratSize * 9;
                break;

        }

        karta.setOrigin(-1);
        karta.setZIndex(arrayKartyStol.size() + 100);
        // Redraws the card face from arrayId. poradokSopernik then closes the gap in the fanned
        // hand.
        karta.createSpriteKarta(karta.arrayId);
        poradokSopernik();

        // Scaling by 1.2 makes a 10x14 opponent card about 12x16.8 units on the table, close to a
        // user card's 24x32.5 at scale 0.5, which is 12x16.25.
        karta.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3f), Actions.scaleTo(1.2f, 1.2f, 0.3f)), Actions.run(new Runnable() {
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

    float pointZeroX, pointZeroY;

    /**
     * Flies the user's card to its slot, disables it and records its rang and mast. When it lands,
     * every table card is made untouchable and either the end sequence starts or bietSopernik lets
     * the opponent answer. Callers remove the card from the hand before calling, so a size of 1
     * here means one card remains after this one.
     */
    public void moveToTableHodUser(final Karta karta) {
        if (karta_podskazka != null) karta_podskazka.setPosition(-game.screenH, -game.screenH);
        soundKart.stop();
        if (CardStore.getInstance().getSound()) {
            soundKart.play();
        }
        isMooving = true;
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
                positionX = pointZeroX + 17 * kvadratSize;
                positionY = pointZeroY - kvadratSize * 16;
                break;
            case 4:
                positionX = pointZeroX + 35 * kvadratSize;
                positionY = pointZeroY - kvadratSize * 16;
                break;
            case 5:
                positionX = pointZeroX + 1 * kvadratSize;
                positionY = pointZeroY - kvadratSize * 9;
                break;
            case 6:
                positionX = pointZeroX + 49 * kvadratSize;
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

        karta.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3f), Actions.scaleTo(0.5f, 0.5f, 0.3f)), Actions.run(new Runnable() {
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
     * Flies the user's beating card onto the attacked card, offset by 1 unit each way, rotated -15
     * degrees and placed at z 999. When it lands, the user's slot advances. If any table card is
     * still unbeaten, chejHod goes back to bietUser and the highlight moves; otherwise chejHod is
     * still hodSopernik from bietUser and the opponent's attack continues.
     */
    public void moveToTableBietUser(final Karta karta, float pointX, float pointY) {
        if (karta_podskazka != null) karta_podskazka.setPosition(-game.screenH, -game.screenH);

        isMooving = true;
        soundKart.stop();
        if (CardStore.getInstance().getSound()) {
            soundKart.play();
        }

        positionX = pointX + kvadratSize;
        positionY = pointY + kvadratSize;

        karta.setOrigin(-1);
        karta.addAction(Actions.rotateTo(-15, 0.3f));
        karta.setZIndex(999);
        karta.vibral = false;
        karta.setTouchable(Touchable.disabled);
        lastKartRang = karta.rang;
        lastKartMast = karta.mast;

        if (arrayKartyKoloda.size() <= 0 && arrayKartyUser.size() == 1) {
            beforeLastKartRang = karta.rang;
            beforeLastKartMast = karta.mast;
        }

        karta.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3f), Actions.scaleTo(0.5f, 0.5f, 0.3f)), Actions.run(new Runnable() {
            public void run() {
                for (Karta karta : arrayKartyStol) {
                    karta.setTouchable(Touchable.disabled);
                }
                System.out.println("CHANGED");
                switchPointTableUser++;
                isMooving = false;
                poradokUser();

                if (proverkaKonecIgri() && !konecIgri) {
                    konecIgri = true;
                    konecIgri();
                } else {
                    for (int i = 0; i < arrayKartyStol.size(); i++) {
                        Karta kartaStol = arrayKartyStol.get(i);
                        if (!kartaStol.bitajaKarta) { //не биту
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

        // This wrap runs as soon as the method is called, before the landing runnable increments
        // the slot 0.3 seconds later.
        if (switchPointTableUser >= 6) switchPointTableUser = 1;
    }

    /**
     * Raises the bottom bar, the gold strip and the action button to z 1000, above the hand cards,
     * which poradokUser sets to i+2.
     */
    private void setZindex() {
        if (blackPlaska != null) blackPlaska.setZIndex(1000);
        if (plaskaGoldUser != null) plaskaGoldUser.setZIndex(1000);
        if (knopkaUser != null) knopkaUser.setZIndex(1000);
    }

    /**
     * Reveals the opponent's beating card by redrawing its face from arrayId and lays it over the
     * attacked card, offset by 1 unit, rotated -15 degrees and scaled by 1.2. On landing the hand
     * is re-fanned, isMooving is cleared and the end check runs.
     */
    public void moveToTableBietSopernik(final Karta karta, float pointX, float pointY) {
        isMooving = true;
        soundKart.stop();
        if (CardStore.getInstance().getSound()) {
            soundKart.play();
        }

        positionX = pointX + kvadratSize;
        positionY = pointY + kvadratSize;

        arrayKartySopernik1.remove(karta);
        karta.setOrigin(-1);
        karta.addAction(Actions.rotateTo(-15, 0.3f));
        karta.setZIndex(arrayKartyStol.size() + 100);
        karta.createSpriteKarta(karta.arrayId);

        karta.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3f), Actions.scaleTo(1.2f, 1.2f, 0.3f)), Actions.run(new Runnable() {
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

    /**
     * Stage.act() with no argument uses the frame delta from Gdx.graphics, so every delay and move
     * in this class runs in real time.
     */
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stageGame.act();
        stageGame.draw();
        game.batch.begin();
        game.batch.end();
    }

    /**
     * Only the viewport is updated. Sizes and positions calculated in startGame from the screen
     * dimensions at that time are not recalculated.
     */
    public void resize(int width, int height) {
        stageGame.getViewport().update(width, height, true);
    }

    /**
     * Adds a 60%-opaque black bar 2.6 square18 tall at the bottom with the gold strip (flipped
     * vertically) over it, plus two 4x2 strips at the top left and top right behind the menu
     * icons.
     */
    public void createPlaska() {
        blackPlaska = new Rectangle(0, 0, sceneWidth, game.square18 * 2.6f, Color.BLACK);
        blackPlaska.getColor().a = 0.6f;
        stageGame.addActor(blackPlaska);

        //Плашка польз
        plaskaGoldUser = new Plaska();
        plaskaGoldUser.setDesk(7);
        plaskaGoldUser.setSize(sceneWidth, game.square18 * 2.6f);
        plaskaGoldUser.setPosition(0, 0);
        stageGame.addActor(plaskaGoldUser);
        plaskaGoldUser.getSprite().flip(false, true);

        //Плашка левая
        Plaska plaska_Lef = new Plaska();
        plaska_Lef.setDesk(7);
        plaska_Lef.setSize(game.square18 * 4, game.square18 * 2);
        plaska_Lef.setPosition(0, game.screenH - game.square18 * 2.2f);
        stageGame.addActor(plaska_Lef);

        //Плашка правая
        Plaska plaska_Right = new Plaska();
        plaska_Right.setDesk(7);
        plaska_Right.setSize(game.square18 * 4, game.square18 * 2);
        plaska_Right.setPosition(game.screenW - game.square18 * 4, game.screenH - game.square18 * 2.2f);
        stageGame.addActor(plaska_Right);
    }

    /**
     * The sound icon shows the current CardStore setting and is named "sound" so that touchScreen
     * can toggle it. The exit icon has its own listener and leaves for ChooseGameScreen. Both sit
     * to the right of the menu icon, at 2.5 and 4.5 square18.
     */
    public void sozdaemSendvic() {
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
            public boolean touchDown(InputEvent event, float x, float y,
                               int pointer, int button) {
                game.setScreen(new ChooseGameScreen(game));
                return true;
            }
        });
        stageGame.addActor(exit);
    }

    /**
     * Hides the action button so the user cannot tap during the 0.5-second pause, then runs the
     * next defence. It does nothing once the opponent has chosen to take.
     */
    private void botBietSopernikDelay() {
        if (switchUserCondition != vzalSopernik) {

            if (knopkaUser != null) knopkaUser.remove();
            stageGame.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
                public void run() {
                    bietSopernik();
                }
            })));
        }
    }

    /**
     * Set to THE_END by theEnd.
     */
    GameTurn gameTurn;

    enum GameTurn {
        DRAW, GET_OPPONENT_TURN, I_MUST_MOVE, SEND_TURN, FINISH, GOT_AND_WAIT, UPDATE_TIME_BOT, THE_END
    }

    enum TextType{
        TEXT_EMPTY, TEXT_PLAYER_TURN, TEXT_OPPONENT_TURN, TEXT_NO_POSSIBLE_PLAYER_TURN, TEXT_NO_POSSIBLE_OPPONENT_TURN, PLAYER_WIN, PLAYER_LOST,
        NO_DIAMONDS, ADDED_MOVE_PLAYER, ADDED_MOVE_OPPONENT, PLAYER_BLOCKED, OPPONENT_BLOCKED, BUSTER_READY, FINAL_ROUND
    }

    /**
     * libGDX calls hide when another screen replaces this one, so leaving the screen releases its
     * stage and sounds, and the instance cannot be shown again.
     */
    public void hide() {
        dispose();
    }

    public void pause() {
    }

    public void resume() {
    }

    public void show() {
    }

    public void dispose() {
        stageGame.dispose();
        soundKart.dispose();
        soundDlaKnopok.dispose();
        soundLost.dispose();
        soundWin.dispose();
    }

    /**
     * Requests an interstitial only when the game provides a service object.
     */
    private void showAd() {
        if (game.cardServiceInterface != null) {
            game.cardServiceInterface.showInterstitialAd();
        }
    }
}
