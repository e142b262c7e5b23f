/*
 * Runs a two-player card game between the user and a computer opponent as a libGDX Screen on a
 * single scene2d Stage. startGame builds and shuffles a 36-card deck, marks the trump suit and
 * animates the deal through razdaca. Most game state sits in shared fields. chejHod says whose
 * action it is by matching one of hodUser, hodSopernik, bietUser or bietSopernik, and
 * switchUserCondition decides what the one knopkaUser button does. User moves come from a drag
 * listener on each card and from a stage-wide listener that dispatches on actor names. The bot's
 * replies are chained through action callbacks: hodUserToTable leads to moveToTableHodUser, then
 * bietSopernik, while bietUser leads to moveToTableBietUser, then hodSopernikToTable.
 * proverkaKonecIgri tests for the end of the game, and konecIgri, guarded by uzeKonec, shows the
 * result screen once through theEnd.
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

public class Kozirnij implements Screen {

    /**
     * Makes the stage the input processor before createPeremen runs, so the listeners that
     * startGame attaches to the stage and to each card receive touches from the first frame.
     * Construction does all of the setup, including loading sounds, building the deck and
     * scheduling the deal.
     */
    public Kozirnij(MyGame game){
        this.game=game;
        this.stageGame = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stageGame);
        createPeremen();
    }

    /**
     * Resets the turn, round and table bookkeeping, then calls startGame. The reset has to come
     * first because startGame and the delayed deal callback read these fields. chejHod starts at
     * 0, which matches none of the four turn codes, so the card listeners' tests against bietUser
     * and hodUser fail until razdaca picks the first mover.
     */
    public void createPeremen(){

        firstCon=true;
        // Both slot pointers take values 1 to 6 and choose one of the six table positions in the
        // switch statements of moveToTableHodUser and moveToTableHodSopernik.
        switchPointTableUser=1;
        switchPointTableSopernik=1;
        positionX=0;
        positionY=0;

        isMooving=false;
        kozir=0;
        zIndex=0;
        coofDlaDelenia=0;
        poitToStart=0;
        moveN=0;

        chejHod=0;
        // The four turn codes are distinct constants that chejHod is compared against with ==.
        // hodUser and hodSopernik mean that side is attacking, and bietUser and bietSopernik mean
        // that side is defending.
        hodUser=1;
        hodSopernik=2;
        bietUser=3;
        bietSopernik=4;
        konecIgri=false;
        skolkoKartPoselUser=0;
        estRangNaStole=false;
        vibralKartuUser=false;
        sendvicOpen=false;
        zadanieText=" ";
        konecIgriText=" ";
        uzeKonec=false;

        lastKartRang=0;
        lastKartMast=0;

        moveYFirst=0;
        moveYSecond=0;
        skolkoKartMoveFirst=0;
        skolkoKartMoveSecond=0;
        beforeLastKartRang=0;
        beforeLastKartMast=0;
        alreadyVibral=false;
        alreadyDragging=false;
        idKartInUserArray=0;

        perevelSopernik=false;
        skolkoKartNaStolePoslePerevoda=0;
        perevelSopernikSwitch=1;
        lastIndexArrayUser=0;

        startGame();
    }

    /**
     * Set to true here and set to false by bito, vzalSopernik and vzalUser when a round closes.
     */
    boolean firstCon;
    private Stage stageGame;
    final MyGame game;
    int colorFon;
    boolean portrain;
    Karta spriteKarta;
    Karta rubaskaToMoveFirst;
    Suit suit;
    Karta rubaska;

    /**
     * One-based table slot for the next card each side places. The place methods wrap it from
     * above 6 back to 1.
     */
    int switchPointTableUser;
    int switchPointTableSopernik;

    /**
     * Scratch target position computed by the moveToTable methods just before they start their
     * moveTo action.
     */
    float positionX;
    float positionY;

    KnopkaUser okKonec;
    KnopkaUser knopkaUser;
    Karta karta_podskazka;
    KnopkaUser knopkaOtbitUser;
    KnopkaUser knopkaPerevestiUser;
    boolean perevelUser;
    /**
     * perevelSopernik and perevelSopernikSwitch are set in createPeremen.
     * skolkoKartNaStolePoslePerevoda grows by two when the user transfers, and bito, vzalSopernik
     * and vzalUser reset it to 0. hodUserToTable pushes the user's slot past it so a new card does
     * not land on a slot already in use.
     */
    int perevelUserSwitch;
    boolean perevelSopernik;
    int perevelSopernikSwitch;
    int skolkoKartNaStolePoslePerevoda;

    boolean sortMast;
    KnopkaUser okNacalo;

    CardM sendvic;
    String zadanieText;
    /**
     * The card the user is playing or beating with, and the bot's chosen card. Listeners and
     * bietSopernik overwrite these fields, so each holds the most recent selection rather than a
     * per-round value.
     */
    Karta kartaHodToTableUser;
    Karta kartaHodToTableSopernik;
    CardM sound;
    CardM exit;

    boolean vibralKartuUser;
    boolean sendvicOpen;
    String konecIgriText;
    boolean uzeKonec;
    String nameOfactor;
    Actor actor;

    /**
     * Running rotation angle used while fanning a hand. poradokUser starts it at +size and steps
     * by −2, so six cards get 6, 4, 2, 0, −2, −4 degrees. poradokSopernik starts it at −size and
     * steps by +2.
     */
    int rotateKart;
    int zIndex;
    float coofDlaDelenia;
    float poitToStart;
    float moveN;

    /**
     * konecIgri is the end-of-game flag. A method of the same name shows the result; Java keeps
     * field and method names apart.
     */
    boolean konecIgri;
    boolean draw;
    boolean isEnter;
    boolean showTextKapusta;
    boolean showTextKonecIgri;
    boolean soundOn;
    long time;
    float touchDownKartY;

    /**
     * Holds one of the four turn codes below, or 0 before the deal decides who starts.
     */
    int chejHod;
    int hodUser;
    int hodSopernik;
    int bietUser;
    int bietSopernik;
    /**
     * kozir is the current trump suit number (1 to 4). minRangKozir is the lowest trump rank found
     * in the opening hands, which razdaca uses to choose the first mover.
     */
    int kozir;
    int minRangKozir;

    int lastKartRang;
    int lastKartMast;
    int beforeLastKartRang;
    int beforeLastKartMast;

    /**
     * Cards each side has placed in the current round. A value of 0 means the next card is an
     * opening lead, which needs no rank match. hodUserToTable and hodSopernikToTable stop adding
     * once the count reaches 6.
     */
    int skolkoKartPoselUser;
    int skolkoKartPoselSopernik;
    boolean estRangNaStole;
    int rubaskaId = 1;
    /**
     * Codes for switchUserCondition that select the effect of tapping knopkaUser in touchScreen:
     * the opponent takes, discard, or the user takes. vzalSopernik() and vzalUser() reset it to 0,
     * and then a tap matches none of the branches.
     */
    int vzalSopernik = 1;
    int bitoUser = 2;
    int vzalUser = 3;
    int coins = 0;
    Common kubok;
    Common win_lose;
    int diamonds = 0;

    Plaska plaskaGoldUser;
    Plaska plaska;

    Label labelPodskazkaText;

    /**
     * kvadratSize is the layout unit: 1/64 of the screen width, or of the height when the portrait
     * preference is off. pointZeroX and pointZeroY anchor the six table slots. raskladkaWidth is
     * the span across which the user's hand is fanned.
     */
    float kvadratSize;
    float pointZeroX;
    float pointZeroY;
    float raskladkaWidth;

    /**
     * Cards move between these lists through remove and add pairs. arrayKartyKoloda is the draw
     * pile and is drawn from its end. arrayKartyUser and arrayKartySopernik1 are the two hands
     * that the game logic reads.
     */
    ArrayList<Karta> arrayKartyKoloda = new ArrayList<Karta>();
    ArrayList<Karta> arrayKartyUser = new ArrayList<Karta>();
    ArrayList<Karta> arrayKartySopernik1 = new ArrayList<Karta>();
    ArrayList<Karta> arrayKartySopernik2 = new ArrayList<Karta>();
    ArrayList<Karta> arrayKartySopernik3 = new ArrayList<Karta>();
    ArrayList<ArrayList<Karta>> arraySoperniky = new ArrayList<ArrayList<Karta>>();


    /**
     * arrayKartyStol keeps table cards in the order they were placed, and an entry whose
     * bitajaKarta is false is an attack not yet beaten. arrayKartyBito collects the cards
     * discarded by bito.
     */
    ArrayList<Karta> arrayKartyStol = new ArrayList<Karta>();
    ArrayList<Karta> arrayKartyBito = new ArrayList<Karta>();

    /**
     * Holds vzalSopernik, bitoUser, vzalUser or 0 and selects the knopkaUser branch in
     * touchScreen.
     */
    int switchUserCondition;
    /**
     * Both are computed by moveKartySkolody from the number of cards dealt. delayHodSopernik is
     * read right after that call to time the bot's lead, so the refill call must come before the
     * delay is scheduled.
     */
    static float delaySecond;
    static float delayHodSopernik;
    Sound soundKart;
    Sound soundDlaKnopok;
    Sound soundLost;
    Sound soundWin;
    float sceneWidth;
    float sceneHeight;
    Label labelKolodaCountText;
    Rectangle blackKvadrat;
    GameTurn gameTurn;
    int skolkoKartMoveFirst;
    int skolkoKartMoveSecond;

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
     * Result of proverkaKtoVijgral. A side whose hand is empty at the end counts as the winner.
     */
    enum Win {
        DRAW,
        PLAYER,
        OPPONENT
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

    float moveYFirst;
    float moveYSecond;
    boolean otbilSopernik;
    int timeCount=30;

    /**
     * Loads the four sounds that dispose releases and works out the layout unit. It then builds
     * and shuffles the deck, flags trumps, wires the input listeners, schedules the deal, and adds
     * the buttons, bars, menu and labels. sozdaemKnopkuUser runs after razdaca, but the deal
     * callback that may call hodSopernikToTable fires 1.6 s later, so knopkaUser already exists
     * when it is first used.
     */
    public void startGame(){

        soundKart = Gdx.audio.newSound(Gdx.files.internal("card.mp3"));
        soundDlaKnopok = Gdx.audio.newSound(Gdx.files.internal("buttonSound.mp3"));
        soundLost = Gdx.audio.newSound(Gdx.files.internal("lostSound.wav"));
        soundWin = Gdx.audio.newSound(Gdx.files.internal("winSound.mp3"));

        this.sceneWidth=Gdx.graphics.getWidth();
        this.sceneHeight=Gdx.graphics.getHeight();

        portrain = true;

        // Example: a portrait width of 1080 px gives kvadratSize = 16.875. pointZeroX then lies 32
        // units left of centre, at the left edge of a 64-unit area centred on the screen.
        if (CardStore.getInstance().getPrefPortrain()) {
            this.kvadratSize = Gdx.graphics.getWidth() / 64f;
            this.raskladkaWidth = Gdx.graphics.getWidth();
        } else {
            this.kvadratSize = Gdx.graphics.getHeight() / 64f;
            this.raskladkaWidth = Gdx.graphics.getHeight();
        }
        pointZeroX = sceneWidth/2 - 32*kvadratSize;
        pointZeroY = sceneHeight/2 + kvadratSize*7;

        //фон
        Common background=new Common();
        // The background is three screen-widths tall and centred vertically on the screen.
        background.setTexture(19);
        background.setSize(game.screenW,game.screenW*3);
        background.setPosition(0,game.screenH/2-game.screenW*1.5f);
        stageGame.addActor(background);

        //наполняю колоду
        for (int i=0;i<36;i++) {
            // Index i from 0 to 35 maps to suit i/9+1 (1 to 4) and rank i%9+1 (1 to 9). For
            // example, i = 20 gives suit 3 and rank 3. arrayId keeps i so createSpriteKarta can
            // redraw the card face later when an opponent card is revealed on the table.
            int mast = i / 9 + 1;
            int rang = i % 9 + 1;
            this.spriteKarta= new Karta(mast, rang);
            this.spriteKarta.setName("karta" + i);
            this.spriteKarta.name = spriteKarta.getName();
            this.spriteKarta.createSpriteKarta(i);
            // Each card gets its drag listener once, here, and stays disabled for touch until a
            // draw into the user's hand enables it.
            viborKartyUserDrag(this.spriteKarta);
            this.spriteKarta.setTouchable(Touchable.disabled);
            this.arrayKartyKoloda.add(this.spriteKarta);
            this.spriteKarta.mast = mast;
            this.spriteKarta.rang = rang;
            this.spriteKarta.arrayId= i;
        }

        game.shuffle(arrayKartyKoloda);

        //определяю козыри и мастя,
        chejHod = 0;
        // The trump suit is that of element 0 after shuffling. Draws take cards from the end of
        // the list, so this card is the last one to leave the deck. Every card of that suit is
        // flagged kozir.
        Karta spriteKarta1 = arrayKartyKoloda.get(0);
        for (int i = 0; i<arrayKartyKoloda.size(); i++){
            Karta kartaKoloda = arrayKartyKoloda.get(i);
            kozir = spriteKarta1.mast;
            if (kartaKoloda.mast==kozir){
                kartaKoloda.kozir = true;
            }
        }

        // The hint marker starts parked off-screen at (−screenH, −screenH). sozdaemPodskazku moves
        // it over the oldest unbeaten table card, and the place, take and discard methods park it
        // again.
        this.karta_podskazka= new Karta(0, 0);
        this.karta_podskazka.karta_podskazka();
        this.karta_podskazka.setName("karta_podskazka");
        this.karta_podskazka.setPosition(-game.screenH,-game.screenH);

        // touchScreen has to be registered before any buttons are added, because it finds them by
        // actor name. razdaca only schedules the deal, so the hand layouts called next work on
        // empty lists.
        touchScreen();
        razdaca();
        poradokUser();
        poradokSopernik();
        sozdaemKnopkuUser();

        createPlaska();


        // меню: звук и выход
        sendvic = new CardM();
        sendvic.menu();
        sendvic.setName("sendvic");
        sendvic.setSize(game.square18 * 1.8f, game.square18 * 1.8f);
        sendvic.setPosition(game.square18 * 0.5f, game.screenH - game.square18 * 1.9f);
        stageGame.addActor(sendvic);
        // The menu icon toggles the sound and exit icons. sozdaemSendvic creates them on the first
        // touch, and the second touch removes them. sendvicOpen tracks which state is current.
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

        //подсказувальщик
        labelPodskazkaText = new Label("", game.labelS1);
        // Hint label at the right side, filled through setPodskazkaText with turn messages or
        // cleared with an empty string.
        labelPodskazkaText.setSize(game.square18,game.square18);
        labelPodskazkaText.setPosition(sceneWidth-game.square18*2,game.square18*11);
        labelPodskazkaText.setAlignment(Align.right);
        labelPodskazkaText.setTouchable(Touchable.disabled);
        stageGame.addActor(labelPodskazkaText);

        // Shows the number of cards left in the deck next to the deck image. The draw methods
        // update it, and it is cleared once the deck is empty.
        labelKolodaCountText = new Label("", game.labelS1);
        labelKolodaCountText.setSize(game.square18,game.square18);
        labelKolodaCountText.setPosition(game.square18*1,sceneHeight-kvadratSize*36);
        labelKolodaCountText.setAlignment(Align.left);
        labelKolodaCountText.setTouchable(Touchable.disabled);
        stageGame.addActor(labelKolodaCountText);

    }

    public void setPodskazkaText(String text){
        labelPodskazkaText.setText(text);
    }

    public void setKolodaCountText(String text){
        labelKolodaCountText.setText(text);
    }


                                    //у нас проверяются условия вначале хода и если надо, то в конце. Чтобы не было
                                    // ситуации, что все собрали, выложили стол, а там не указано, что конец игры

    private void konecIgri() {
        // Runs the end sequence at most once, because uzeKonec is set on the first call. It
        // removes knopkaUser, disables the user's cards and shows the result 0.1 s later through
        // theEnd. Several callers set the konecIgri field before calling, but this guard is the
        // one that stops a second result panel.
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
            })));

        }
    }

    /**
     * Full-screen black rectangle at 50% opacity, drawn under the result panel to dim the table.
     */
    private void createBlackKvadrat() {
        blackKvadrat = new Rectangle(0, 0, sceneWidth, sceneHeight, Color.BLACK);
        blackKvadrat.getColor().a = 0.5f;
        stageGame.addActor(blackKvadrat);
    }

    /**
     * Builds the result panel from proverkaKtoVijgral. A win plays the win sound, adds a flash
     * image, resets the stored bet to 0 and adds one to the stored win count. A loss adds one to
     * the stored loss count. A draw only changes the texture and sound. An interstitial is
     * requested after 1 s, and the button returns to ChooseGameScreen.
     */
    private void theEnd() {

        createBlackKvadrat();
        gameTurn = GameTurn.THE_END;
        win_lose = new Common();
        win_lose.setZIndex(1000);
        win_lose.setSize(game.squareS * 9, game.squareS * 7.5f);
        win_lose.setPosition(sceneWidth/2 - game.squareS * 4.5f, sceneHeight/2 - game.squareS * 2.5f);
        stageGame.addActor(win_lose);
        win_lose.setOrigin(Align.center);

        TextType textType;
        // proverkaKtoVijgral is called twice, but both calls read the same unchanged hand lists,
        // so they agree.
        if (proverkaKtoVijgral() == Win.PLAYER) {
            textType = TextType.PLAYER_WIN;

            win_lose.setTexture(12);
            if (CardStore.getInstance().getSound()) {
                soundWin.play();
            }

            flash = new Common();
            flash.setTexture(5);
            flash.setSize(game.square18 * 8, game.square18 * 8);
            flash.setPosition(sceneWidth/2 - game.square18 * 4, win_lose.getY() + win_lose.getHeight() - game.square18 * 2.5f);
            flash.setName("flash");
            flash.setOrigin(Align.center);
            stageGame.addActor(flash);

            CardStore.getInstance().setBet(0);
            CardStore.getInstance().setWin(CardStore.getInstance().getWin() + 1);

        } else if (proverkaKtoVijgral() == Win.OPPONENT) {
            CardStore.getInstance().setLost(CardStore.getInstance().getLost() + 1);
            textType = TextType.PLAYER_LOST;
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

        stageGame.addAction(sequence(delay(1f),run(new Runnable() {
            @Override
            public void run() {
                showAd();
            }
        })));

        Button button = new Button();
        button.setButton(15);
        button.setSize(game.squareS*3, game.squareS*3);
        button.setPosition(game.screenW/2 - game.squareS*1.5f, game.screenH/2 - game.squareS*5);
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
     * Creates the transfer, beat and main action buttons without adding any of them to the stage.
     * knopkaUser is added later by bietSopernik and hodSopernikToTable after its face is set with
     * knopkaBeru, knopkaPas or knopkaBito. touchScreen recognises all three by the names set here.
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
        knopkaUser.setPosition(sceneWidth - kvadratSize * 25, kvadratSize*0.5f);

    }

    public void poradokSopernik() {

        // Fans the opponent's cards, face down, along the top edge. Each card is 10 units wide,
        // and card i is shifted by width/size*i, so the whole fan spans twice the card width
        // starting one width left of centre. Five cards get rotations −5, −3, −1, 1, 3.
        // bitajaKarta is cleared because cards taken back from the table keep their beaten flag
        // otherwise.
        if (arrayKartySopernik1.size() > 0) {
            rotateKart = -arrayKartySopernik1.size();
            for (int i = 0; i < arrayKartySopernik1.size(); i++) {
                Karta spriteKartaTemp = arrayKartySopernik1.get(i);
                spriteKartaTemp.rubaskaSopernik(rubaskaId+35);
                spriteKartaTemp.setSize(kvadratSize * 10, kvadratSize * 14);
                float cof = spriteKartaTemp.getWidth() / (arrayKartySopernik1.size());
                float cof2 = cof * i;
                spriteKartaTemp.setPosition(sceneWidth / 2 - spriteKartaTemp.getWidth() + cof2, sceneHeight - kvadratSize * 4);
                spriteKartaTemp.setOrigin(Align.center);
                stageGame.addActor(spriteKartaTemp);
                spriteKartaTemp.bitajaKarta = false;
                spriteKartaTemp.setZIndex(i + 2);
                spriteKartaTemp.addAction(parallel(rotateTo(rotateKart), scaleTo(1, 1)));
                rotateKart = rotateKart + 2;
            }
        }

    }

    /**
     * The game is over when the deck and the table are both empty and either hand is empty. A
     * non-empty table means a round is still in progress, even if a hand has run out.
     */
    public boolean proverkaKonecIgri() {

        if (arrayKartyKoloda.size()==0 && arrayKartySopernik1.size()==0 &&arrayKartyStol.size()==0){
            return true;
        }
        if (arrayKartyKoloda.size()==0 && arrayKartyUser.size()==0 &&arrayKartyStol.size()==0){
            return true;
        }

        return false;

    }

    /**
     * An empty user hand gives PLAYER and an empty opponent hand gives OPPONENT. Both empty gives
     * DRAW, and so does neither empty.
     */
    public Win proverkaKtoVijgral(){
        Win win = Win.DRAW;
        if (arrayKartyUser.size()==0 && arrayKartySopernik1.size()==0) {
            win = Win.DRAW;
        } else if (arrayKartyUser.size()==0) {
            win = Win.PLAYER;
        } else if (arrayKartySopernik1.size()==0) {
            win = Win.OPPONENT;
        }
        return win;

    }

    //раскладывает карты пользователя веером
    public void poradokUser(){

        // Sorts the hand with Karta's natural order. When sortMast is set, it sorts a second time
        // with each card's sortMast flag raised and then lowers the flags again. Cards are then
        // spaced by (raskladkaWidth − 23 units) / count. With raskladkaWidth = 64 units and 6
        // cards that is about 6.83 units, starting 3 units in from the left of the fan area.
        if (arrayKartyUser.size()>0) {
            rotateKart = arrayKartyUser.size();
            Collections.sort(arrayKartyUser);

            if (sortMast){
                for (int y=0; y<arrayKartyUser.size();y++){
                    Karta karta = arrayKartyUser.get(y);
                    karta.sortMast = true;
                }
                Collections.sort(arrayKartyUser);
                for (int y=0; y<arrayKartyUser.size();y++){
                    Karta karta = arrayKartyUser.get(y);
                    karta.sortMast = false;
                }
            }

            for (int i=0;i<arrayKartyUser.size();i++) {
                Karta kartaUser = arrayKartyUser.get(i);
                float cof = (raskladkaWidth-kvadratSize*23) / (arrayKartyUser.size());
                float cof2 = cof * i;
                kartaUser.setPosition(sceneWidth / 2 -raskladkaWidth /2 + cof2 +kvadratSize*3, 0-kvadratSize*3);
                kartaUser.setSize(kvadratSize*24, kvadratSize*32.5f);
                kartaUser.setOrigin(Align.center);

                // Z indices i+2 follow the sorted order, so cards further right draw on top.
                // setZindex afterwards lifts the bars and the button above them.
                kartaUser.setZIndex(i + 2);
                kartaUser.addAction(rotateTo(rotateKart));
                rotateKart=rotateKart-2;
            }

            // Every card in the hand becomes touchable again, and any beaten flag it carried from
            // the table is cleared.
            for (int y=0; y<arrayKartyUser.size();y++){
                Karta karta = arrayKartyUser.get(y);
                karta.setTouchable(Touchable.enabled);
                karta.bitajaKarta=false;
            }
            setZindex();
        }

    }

    /**
     * State shared by the drag listeners. kartaVibral and idKartInUserArray identify the lifted
     * card, and startDragKartaX and startDragKartaY hold the touch point within the card at
     * touch-down.
     */
    boolean alreadyVibral;
    boolean alreadyDragging;
    Karta kartaVibral;
    int idKartInUserArray;
    int lastIndexArrayUser;
    float startDragKartaX;
    float startDragKartaY;
    /**
     * The listener sits on the stage root, so touch-downs that bubble up from any actor reach it
     * in addition to that actor's own listeners. It hit-tests the touch point and dispatches on
     * the name of the actor found. Actors without a name, such as the background, are ignored.
     */
    public void touchScreen(){
        stageGame.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                actor = stageGame.hit(x, y, false);
                if (actor != null) {
                    nameOfactor = actor.getName();
                    if (nameOfactor != null) {

                        //Perevesti, кнопка на перевод user
                        if (nameOfactor.equals("knopkaPerevestiUser")) {
                            // Transfer: puts kartaHodToTableUser, which a card listener must
                            // already have set, on the table as another attack. The slot becomes
                            // the table size, and two cards are counted after the transfer.
                            // chejHod becomes bietSopernik, and the moveToTableHodUser callback
                            // then calls bietSopernik so the bot defends.
                            for (Karta karta:arrayKartyUser) {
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

                            chejHod=bietSopernik;
                            setPodskazkaText("");
                            skolkoKartPoselUser++;
                            skolkoKartPoselSopernik=0;
                            moveToTableHodUser(kartaHodToTableUser);
                            poradokUser();
                        }

                        //Otbit, кнопка на отбит user
                        if (nameOfactor.equals("knopkaOtbitUser")) {
                            // Beat from the choice buttons: removes both buttons and lets bietUser
                            // test kartaHodToTableUser against the oldest unbeaten card.
                            for (Karta karta:arrayKartyUser) {
                                karta.setTouchable(Touchable.enabled);
                            }
                            Gdx.app.log("igra", "perevoditUser() knopkaOtbitUser PEREVEL");
                            knopkaPerevestiUser.remove();
                            knopkaOtbitUser.remove();
                            bietUser();

                        }

                        //knopkaUser, кнопка на vzal ili bito user
                        if (nameOfactor.equals("knopkaUser") && !isMooving) {
                            if (CardStore.getInstance().getSound()){
                                soundDlaKnopok.play();
                            }

                            //соперник взял
                            if (switchUserCondition == vzalSopernik) {
                                // The opponent takes: vzalSopernik() moves the table into the
                                // bot's hand. moveKartySkolody refills the user first, and the
                                // user leads next with fresh round counters and slots.
                                if (proverkaKonecIgri()){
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


                            //сбрасываем
                            if (switchUserCondition == bitoUser) {
                                bito();
                                if (proverkaKonecIgri()){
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

                            //пользователь берет
                            if (switchUserCondition == vzalUser) {

                                // The user takes: the table cards join the user's hand, the bot is
                                // refilled first (komuFirst 2) and then leads after the refill
                                // animation.
                                if (proverkaKonecIgri()){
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

                        // Toggles the sound preference stored in CardStore and swaps the icon to
                        // match. The sound icon exists only while the menu is open.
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


    //перемещение карт с раздвиганием остальных
    public void viborKartyUserT(Karta addKarta) {

        // Alternative drag handler that lifts the touched card and spreads its neighbours. On
        // enter during the user's attack or defence, it finds the card under the pointer in the
        // hand and raises it by 10 units. The last card is shifted 3 units right and the others 6
        // units left.
        addKarta.addListener(new DragListener() {

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                if (chejHod==bietUser || chejHod==hodUser){

                    //находим karta в массиве
                    actor = addKarta.hit(x, y, false);
                    startDragKartaX = x;
                    startDragKartaY = y;
                    lastIndexArrayUser = arrayKartyUser.size()-1;
                    for (int i = 0; i < arrayKartyUser.size(); i++) {
                        Karta kartaUser = arrayKartyUser.get(i);
                        if ((kartaUser.equals(actor)) && !(kartaUser.vibral)){
                            idKartInUserArray = i;

                            kartaVibral = kartaUser;
                            kartaVibral.vibral = true;
                            kartaVibral.setZIndex(1000);
                            if (i==lastIndexArrayUser){
                                kartaVibral.addAction(moveBy(3*kvadratSize, 10*kvadratSize,0.1f));
                            } else {
                                kartaVibral.addAction(moveBy(-6*kvadratSize, 10*kvadratSize,0.1f));
                            }

                        }
                    }

                    // Cards left of the lifted one move −(5+i) units and cards right of it move
                    // (10−i) units, all one unit down. For example, with the lifted card at index
                    // 3, card 1 moves 6 units left and card 5 moves 5 units right.
                    for (int i = 0; i < arrayKartyUser.size(); i++) {
                        Karta kartaUser = arrayKartyUser.get(i);
                        if (!kartaUser.equals(kartaVibral)){
                            if (i<idKartInUserArray){
                                kartaUser.addAction(moveBy(-kvadratSize*(5+i), -kvadratSize,0.1f));
                            } else {
                                kartaUser.addAction(moveBy(kvadratSize*(10-i), -kvadratSize,0.1f));
                            }

                        }

                    }

                }
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {

                // Cards still in the lower sixth of the screen drop their pending actions. If the
                // lifted card stayed low, the hand is fanned again, which undoes the spread.
                for (int i = 0; i < arrayKartyUser.size(); i++) {
                    Karta kartaUser = arrayKartyUser.get(i);
                    if (!(kartaUser.getY()>sceneHeight/6)){
                        kartaUser.clearActions();
                    }
                    kartaUser.vibral = false;
                }
                if (kartaVibral!=null){
                    if (!(kartaVibral.getY()>sceneHeight/6)){
                        poradokUser();
                    }
                }

            }

            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer) {
                // Releasing the card above one sixth of the screen height counts as a play. While
                // attacking against a non-empty opposing hand, it goes through hodUserToTable.
                // During defence this handler only records the card. Any other state fans the hand
                // again.
                if (kartaVibral!=null){
                    if (kartaVibral.getY()>sceneHeight/6){

                        for (int i = 0; i < arrayKartyUser.size(); i++) {
                            Karta kartaUser = arrayKartyUser.get(i);
                            kartaUser.vibral = false;
                        }

                        for (int i = 0; i < arrayKartyUser.size(); i++) {
                            Karta kartaUser = arrayKartyUser.get(i);
                            if (kartaUser.equals(kartaVibral)) {
                                kartaHodToTableUser = kartaUser;
                            }
                        }

                        if (chejHod==bietUser || (chejHod == hodUser && arrayKartySopernik1.size() > 0)) {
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
                // Moves the card by the pointer offset from the touch-down point, with a fixed
                // 6-unit left and 10-unit up correction that keeps it clear of the finger.
                if (kartaVibral!=null){
                    if (kartaVibral.vibral){
                        kartaVibral.moveBy(x-startDragKartaX-kvadratSize*6, y-startDragKartaY+10*kvadratSize);
                    }
                }

            }

        });

    }


    //выбор карты двойным нажатием
    public void viborKartyUser(Karta addKarta) {

        // Double-tap selection: hovering lifts the card one unit while the user may act, and
        // leaving lowers it one unit.
        addKarta.addListener(new ClickListener() {
            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                if (chejHod==bietUser || chejHod==hodUser){
                    addKarta.addAction(moveBy(0, kvadratSize*1,0.1f));
                }
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                addKarta.addAction(moveBy(0, -kvadratSize*1,0.1f));
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // && binds tighter than ||, so the test reads: defending, or attacking while the
                // opponent still holds cards. Only the attacking case goes on to place the card.
                if (getTapCount()==2 && (chejHod==bietUser || chejHod == hodUser && arrayKartySopernik1.size() > 0)) {

                    kartaHodToTableUser = addKarta;
                    //Проверка хожу ли я
                    if (chejHod == hodUser && !konecIgri) {
                        hodUserToTable();

                    }

                }
            }
        });

    }

    //перемещение карт перетаскиванием
    public void viborKartyUserDrag(Karta addKarta) {
        // The drag listener attached to every card in startGame. touchDown, touchUp and
        // touchDragged are overridden without calling super, so DragListener's own drag tracking
        // does not run and the empty drag callbacks below stay idle.
        addKarta.addListener(new DragListener() {

            // Returns true even outside the user's turn, so the card still receives touchUp and is
            // put back in the fan.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (chejHod==bietUser || chejHod==hodUser){
                    startDragKartaX = x;
                    startDragKartaY = y;
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // A card released with its bottom edge above square18 counts as dropped on the
                // table. Otherwise, and once the game has ended, the hand is simply laid out
                // again.
                if (addKarta.getY()>game.square18 && !uzeKonec){

                    kartaHodToTableUser = addKarta;
                    // The defence is resolved first. A successful bietUser sets chejHod to
                    // hodSopernik, so the attack test below then fails in the same release.
                    if (chejHod==bietUser || (chejHod == hodUser && arrayKartySopernik1.size() > 0)) {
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

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Follows the finger: the touch point is local to the card, so moving by its
                // offset from the touch-down point each event keeps the same spot under the
                // finger.
                addKarta.setZIndex(1000);
                addKarta.moveBy(x-startDragKartaX, y-startDragKartaY);
            }

            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer) {

            }

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {

            }

            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer) {

            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {

            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor fromActor) {

            }
        });

    }


    //добирает сопернику карты из колоды до 6

    public void beretKartySkolodySopernik() {

        //от текущего размера до 6 досдаем карт
        for (int i = arrayKartySopernik1.size(); i < 6; i++) {

            // Draws from the end of the deck until the bot holds six cards or the deck runs out.
            // With 2 cards in hand and 3 in the deck the loop runs four times but draws only three
            // cards. The cards are then fanned, and the deck image is removed once at most one
            // card remains.
            if (this.arrayKartyKoloda.size() > 0) {
                this.spriteKarta = this.arrayKartyKoloda.get(this.arrayKartyKoloda.size() - 1); //из массыва в колоде выбираем самый крайний элемент

                this.arrayKartySopernik1.add(spriteKarta);
                this.arrayKartyKoloda.remove(spriteKarta);

                spriteKarta.setSize(kvadratSize*10,kvadratSize*14);
                this.stageGame.addActor(spriteKarta);
                spriteKarta.setTouchable(Touchable.disabled);
            }
        }

        poradokSopernik();
        //проверяем остался ли последний элемент и если да то убираем рубашку
        if (this.arrayKartyKoloda.size() <=1) {
            this.rubaska.remove();
        }

        //если последний
        if (this.arrayKartyKoloda.size() <=0) {
            // With the deck empty, the suit indicator is added again. Group.addActor moves an
            // actor that is already present to the end of the child list, which draws it on top.
            // The count label is cleared.
            this.stageGame.addActor(suit);
            setKolodaCountText("");
        } else {
            setKolodaCountText(""+this.arrayKartyKoloda.size());
        }


        // End check after drawing. The konecIgri flag stops a second trigger from this path.
        if (!konecIgri) {
                if (this.proverkaKonecIgri()) {
                    konecIgri=true;
                    this.konecIgri();
                }
        }
    }

    //самое первое добавление карт
    public void razdaca() {
        // Sets up the trump indicator, the deck image and a deal animation. The real draws run 1.6
        // s later, and then the holder of the lowest trump is found. minRangKozir starts at 100,
        // above every rank, so any trump in either hand lowers it.
        minRangKozir = 100;
        float raskladkaHight = sceneHeight-kvadratSize*32;

        //проверяем козырную
        this.suit = new Suit();
        this.suit.setName("mast");
        this.suit.setPosition(kvadratSize*2, sceneHeight-kvadratSize*32);
        this.suit.setSize(kvadratSize*4,kvadratSize*4);
        this.suit.mast(kozir);
        this.stageGame.addActor(suit);

        //карты
        this.rubaska = new Karta(0, 0);
        this.rubaska.setName("rubaska");
        this.rubaska.setPosition(0 - kvadratSize*10, raskladkaHight);
        this.rubaska.setSize(kvadratSize*12,kvadratSize*17);
        this.rubaska.rubaska();
        this.stageGame.addActor(rubaska);
        this.rubaska.addAction(rotateTo(5));

        this.rubaskaToMoveFirst = new Karta(0, 0);
        this.rubaskaToMoveFirst.setName("rubaskaToMoveFirst");
        this.rubaskaToMoveFirst.setZIndex(1000);
        this.rubaskaToMoveFirst.setPosition(0 - kvadratSize*14, sceneHeight-kvadratSize*32);
        this.rubaskaToMoveFirst.setSize(kvadratSize*12,kvadratSize*17);
        this.rubaskaToMoveFirst.rubaska();
        this.stageGame.addActor(rubaskaToMoveFirst);

        // Six repeats, each flicking a card back towards the bottom and then the top in 0.1 s
        // steps with a snap back to the deck between them. That is 1.2 s of motion, finished
        // before the draws at 1.6 s.
        this.rubaskaToMoveFirst.addAction(repeat(6,sequence(moveTo(sceneWidth/2, 0 - kvadratSize*14,0.1f),
                moveTo(0 - kvadratSize*14, raskladkaHight), moveTo(sceneWidth/2, sceneHeight,0.1f),
                moveTo(0 - kvadratSize*14, raskladkaHight), run(new Runnable() {
                    @Override
                    public void run() {
                        soundKart.stop();
                        if (CardStore.getInstance().getSound()) {
                            soundKart.play();
                        }
                    }
                }))));

        // The user draws before the bot, so in this opening deal the user receives the last six
        // cards of the shuffled list and the bot the six before them.
        stageGame.addAction(sequence(delay(1.6f), run(new Runnable() {
            @Override
            public void run() {
                beretKartySkolodyUser();
                beretKartySkolodySopernik();
                rubaska.setZIndex(999);

                //у кого младший козырь, тот ходит первым
                boolean findFlag=false;
                // Searches both hands for the lowest trump rank. For example, user trumps of rank
                // 4 and 7 and a bot trump of rank 2 give minRangKozir = 2.
                for (int i = 0; i < arrayKartyUser.size(); i++) {
                    Karta temp = arrayKartyUser.get(i);
                    if (temp.kozir) {
                        if (temp.rang < minRangKozir) {
                            minRangKozir = temp.rang;
                        }
                    }
                }
                for (int i = 0; i < arrayKartySopernik1.size(); i++) {
                    Karta temp = arrayKartySopernik1.get(i);
                    if (temp.kozir) {
                        if (temp.rang < minRangKozir) {
                            minRangKozir = temp.rang;
                        }
                    }
                }

                // If the user holds a trump of that rank, the user leads and the hint label shows
                // its turn message. If no one holds a trump, minRangKozir stays 100, no user card
                // matches and the bot leads straight away.
                for (int i = 0; i < arrayKartyUser.size(); i++) {
                    Karta temp = arrayKartyUser.get(i);
                    if (temp.kozir && temp.rang == minRangKozir) {
                        chejHod=hodUser;
                        findFlag=true;
                        setPodskazkaText("\u0412\u0430\u0448 \u0445\u043e\u0434");
                        break;
                    }
                }
                if (!findFlag) {
                    chejHod=hodSopernik;
                    hodSopernikToTable();
                }
            }
        })));
    }

    /**
     * komuFirst = 1 сначала сдаем пользователю, затем сопернику; иначе наоборот
     */

    public void moveKartySkolody(int komuFirst, ArrayList firstArray, ArrayList secondArray) {

       // Animates refilling both hands after a round. The actual draws happen in the animation
       // callbacks through the beretKartySkoloda methods, which fill up to six by themselves. The
       // counts here only shape the animation and the delays.
       moveYFirst=0;
       moveYSecond=0;

       skolkoKartMoveFirst = 0;
       skolkoKartMoveSecond = 0;

       delaySecond = 0;
       delayHodSopernik = 0;

        //делаем анимацию разводки карт
        skolkoKartMoveFirst = 6-firstArray.size();
        // The first receiver needs 6 − size cards, never fewer than 0, and no more than the deck
        // holds. The second receiver gets at most what is left after that. Example: deck 4, first
        // hand 3, second hand 4 gives 3 cards for the first and min(2, 4−3) = 1 for the second.
        if (firstArray.size()>=6) {
            skolkoKartMoveFirst = 0;
        }

        if (this.arrayKartyKoloda.size()<skolkoKartMoveFirst) {
            skolkoKartMoveFirst = this.arrayKartyKoloda.size();
        }

        skolkoKartMoveSecond = 6-secondArray.size();
        if (secondArray.size()>=6) {
            skolkoKartMoveSecond = 0;
        }

        if ((this.arrayKartyKoloda.size()-skolkoKartMoveFirst)<skolkoKartMoveSecond) {
            skolkoKartMoveSecond = this.arrayKartyKoloda.size()-skolkoKartMoveFirst;
        }

        // Continuing the example: delaySecond = 3*0.2 + 1.3 = 1.9 s and delayHodSopernik = 1.9 +
        // 1*0.2 + 0.5 = 2.6 s. The first animation ends at 1 + 0.2n s, so the second always starts
        // 0.3 s after it.
        delaySecond = skolkoKartMoveFirst*0.2f+1.3f;
        delayHodSopernik = delaySecond+skolkoKartMoveSecond*0.2f+0.5f;

        // The user's hand is at the bottom, so flights towards the user head below the screen and
        // flights towards the bot head to the top edge.
        if (komuFirst==1){
            moveYFirst = 0-kvadratSize*14;
            moveYSecond = sceneHeight;
        } else {
            moveYFirst = sceneHeight;
            moveYSecond = 0-kvadratSize*14;
        }

        // берем для первого столько
        if (skolkoKartMoveFirst>0 && !konecIgri) {

            // Both sequences run on the same card image at the same time. Their start delays are
            // far enough apart that the flights do not overlap.
            rubaskaToMoveFirst.setZIndex(1000);
            rubaskaToMoveFirst.addAction(sequence(delay(1f),repeat(skolkoKartMoveFirst,
                    sequence(moveTo(sceneWidth/2, moveYFirst,0.2f), moveTo(0 - kvadratSize*14, sceneHeight-kvadratSize*32))), run(new Runnable() {
                @Override
                public void run() {
                    if (komuFirst==1){
                        beretKartySkolodyUser();
                    } else {
                        beretKartySkolodySopernik();
                    }

                    // End check after a draw. uzeKonec keeps the result from being shown twice
                    // when both callbacks detect the end.
                    if (arrayKartyKoloda.size()==0 && arrayKartyUser.size()==0 && !uzeKonec) {
                        konecIgri = true;
                        konecIgri();
                    } else if (arrayKartyKoloda.size()==0 && arrayKartySopernik1.size()==0 && !uzeKonec) {
                        konecIgri = true;
                        konecIgri();
                    }
                }
            })));
        }

        // When the second count is 0, no callback runs and that side draws nothing. That only
        // happens when the side already holds six cards or the deck is empty.
        if (skolkoKartMoveSecond>0 && !konecIgri) {
            rubaskaToMoveFirst.setZIndex(1000);
            rubaskaToMoveFirst.addAction(sequence(delay(delaySecond),repeat(skolkoKartMoveSecond,
                    sequence(moveTo(sceneWidth/2, moveYSecond,0.2f), moveTo(0 - 14*kvadratSize, sceneHeight-kvadratSize*32))), run(new Runnable() {
                @Override
                public void run() {
                    soundKart.stop();
                    if (CardStore.getInstance().getSound()) {
                        soundKart.play();
                    }
                    if (komuFirst==1){
                        beretKartySkolodySopernik();
                    } else {
                        beretKartySkolodyUser();
                    }

                    if (arrayKartyKoloda.size()==0 && arrayKartyUser.size()==0 && !uzeKonec) {
                        konecIgri = true;
                        konecIgri();
                    } else if (arrayKartyKoloda.size()==0 && arrayKartySopernik1.size()==0 && !uzeKonec) {
                        konecIgri = true;
                        konecIgri();
                    }
                }
            })));
        }

    }

    /**
     * The loop bound is inclusive, so it draws up to skolkoKart + 1 cards; skolkoKart = 2 draws
     * three if the deck allows. Apart from the count it follows beretKartySkolodyUser.
     */
    public void beretKartySkolodyUserHalf(int skolkoKart) {

        for (int i = 0; i <= skolkoKart; i++) {
            if (this.arrayKartyKoloda.size() > 0) {
                this.spriteKarta = this.arrayKartyKoloda.get(this.arrayKartyKoloda.size() - 1);

                this.arrayKartyUser.add(spriteKarta);
                this.arrayKartyKoloda.remove(spriteKarta);

                spriteKarta.setSize(kvadratSize*24,kvadratSize*34);
                this.stageGame.addActor(spriteKarta);
                spriteKarta.setTouchable(Touchable.enabled);
            }
        }

        poradokUser();

        //проверка осталась ли рубаска и суит на экране
        if (this.arrayKartyKoloda.size() <=1 && this.rubaska != null) {
            this.rubaska.remove();
        }

        //если последний

        if (this.arrayKartyKoloda.size() <=0) {
            this.stageGame.addActor(suit);
            setKolodaCountText("");
        } else {
            setKolodaCountText(""+this.arrayKartyKoloda.size());
        }

        if (!konecIgri) {
            if (this.proverkaKonecIgri()) {
                konecIgri=true;
                this.konecIgri();
            }
        }
    }
    /**
     * Draws from the end of the deck until the user holds six cards, sized for the hand and
     * enabled for touch. It then fans the hand, updates the deck image and counter, and checks for
     * the end of the game, like the bot's version.
     */
    public void beretKartySkolodyUser() {

        //от текущего размера до 6 досдаем карт
        for (int i = arrayKartyUser.size(); i < 6; i++) {

            if (this.arrayKartyKoloda.size() > 0) {
                this.spriteKarta = this.arrayKartyKoloda.get(this.arrayKartyKoloda.size() - 1);

                this.arrayKartyUser.add(spriteKarta);
                this.arrayKartyKoloda.remove(spriteKarta);

                spriteKarta.setSize(kvadratSize*24,kvadratSize*34);
                this.stageGame.addActor(spriteKarta);
                spriteKarta.setTouchable(Touchable.enabled);
            }
        }

        poradokUser();

        //проверка осталась ли рубаска и суит на экране
        if (this.arrayKartyKoloda.size() <=1 && this.rubaska != null) {
            this.rubaska.remove();
        }

        //если последний

        if (this.arrayKartyKoloda.size() <=0) {
            this.stageGame.addActor(suit);
            setKolodaCountText("");
        } else {
            setKolodaCountText(""+this.arrayKartyKoloda.size());
        }

        if (!konecIgri) {
            System.out.println("proverkaKonecIgri(arrayKartyUser)");
            if (this.proverkaKonecIgri()) {
                konecIgri=true;
                this.konecIgri();
            }
        }
    }

    //Бито
    public void bito(){

        // Discards the table. It expects at least one card there, because get(size−1) on an empty
        // list throws IndexOutOfBoundsException. The last table card is read before the loop
        // clears the list, because its suit becomes the new trump.
        setPodskazkaText("");
        firstCon=false;
        if (karta_podskazka != null) karta_podskazka.setPosition(-game.screenH,-game.screenH);
        skolkoKartNaStolePoslePerevoda=0;
        knopkaUser.remove();
        Karta spriteKarta1 = arrayKartyStol.get(arrayKartyStol.size()-1);
        float flightTime=0.3f;
        // Walks from the end of the table list, so remove() leaves the next index valid. Each card
        // waits 0.3 s, flies 0.3 s to the discard spot and then turns every discarded card face
        // down. Repeating that step for each card is harmless.
        for(int i=arrayKartyStol.size(); i>0; i--){
            Karta spriteKarta = arrayKartyStol.get(i-1);
            spriteKarta.setTouchable(Touchable.disabled);
            spriteKarta.addAction(sequence(delay(0.3f), moveTo(0-kvadratSize*10, sceneHeight/2-kvadratSize*20, flightTime),run(new Runnable() {
                @Override
                public void run() {
                    setBitoRubaska();
                }
            })));

            arrayKartyStol.remove(spriteKarta);
            arrayKartyBito.add(spriteKarta);
        }

        //козырем становится масть последней карты на столе
        kozir = spriteKarta1.mast;
        suit.mast(kozir);

        // The two hands and the cards still in arrayKartyKoloda are re-flagged.
        for (int i=0;i<arrayKartyUser.size();i++) {
            Karta temp = arrayKartyUser.get(i);
            if (temp.mast == kozir) {
                temp.kozir=true;
            } else {
                temp.kozir=false;
            }
        }
        for (int i=0;i<arrayKartySopernik1.size();i++) {
            Karta temp = arrayKartySopernik1.get(i);
            if (temp.mast == kozir) {
                temp.kozir=true;
            } else {
                temp.kozir=false;
            }
        }
        for (Karta temp : arrayKartyKoloda) { temp.kozir = temp.mast == kozir; }
        // Round counters and both slot pointers are reset so the next round starts as an opening
        // lead in slot 1.
        skolkoKartPoselUser=0;
        skolkoKartPoselSopernik=0;

        switchPointTableSopernik=1;
        switchPointTableUser=1;

        if (proverkaKonecIgri() && !konecIgri) {
            konecIgri=true;
            konecIgri();
        }
    }

    /**
     * Switches every discarded card to its back image, including cards discarded in earlier
     * rounds.
     */
    private void setBitoRubaska() {
        for (Karta karta:arrayKartyBito) {
            karta.rubaska();
        }
    }

    /**
     * True when the user holds any card whose rank matches a table card. break leaves only the
     * inner loop, but the result cannot return to false once set.
     */
    public boolean estPodkinutUser() {
        boolean est = false;
        for (Karta karta : arrayKartyStol) {
            for (Karta karta1 : arrayKartyUser) {
                if (karta.rang == karta1.rang) {
                    est = true;
                    break;
                }
            }
        }
        return est;
    }

    /**
     * The bot takes the table: each card joins its hand and flies to the top edge after 0.4 s.
     * After 0.9 s the bot's hand is fanned again and the end is checked. switchUserCondition 0
     * makes later knopkaUser taps do nothing until a new state is set.
     */
    public void vzalSopernik() {
        if (karta_podskazka != null) karta_podskazka.setPosition(-game.screenH,-game.screenH);
        setPodskazkaText(" ");
        firstCon=false;
        skolkoKartNaStolePoslePerevoda=0;
        switchUserCondition=0;
        knopkaUser.remove();
        for (int i=arrayKartyStol.size(); i>0; i--) {
            Karta karta = arrayKartyStol.get(i-1);
            arrayKartySopernik1.add(karta);
            karta.addAction(sequence(delay(0.4f), moveTo(sceneWidth/2, sceneHeight, 0.4f)));
            arrayKartyStol.remove(karta);
        }
        stageGame.addAction(sequence(delay(0.9f), run(new Runnable() {
            @Override
            public void run() {
                poradokSopernik();
                if (proverkaKonecIgri()) {
                    konecIgri();
                }
            }
        })));
    }

    /**
     * The user takes the table. scaleTo(1) undoes the 0.5 scale used on the table. poradokUser
     * runs after 0.3 s, when the 0.3 s flight has finished, so the fan starts from the landing
     * position.
     */
    public void vzalUser() {
        if (karta_podskazka != null) karta_podskazka.setPosition(-game.screenH,-game.screenH);
        setPodskazkaText(" ");
        firstCon=false;
        skolkoKartNaStolePoslePerevoda=0;
        switchUserCondition=0;
        knopkaUser.remove();
        for (int i=arrayKartyStol.size(); i>0; i--) {
            Karta karta = arrayKartyStol.get(i-1);
            arrayKartyUser.add(karta);
            karta.addAction(parallel(moveTo(sceneWidth/2, 0, 0.3f), scaleTo(1, 1, 0.3f)));
            arrayKartyStol.remove(karta);
        }
        stageGame.addAction(sequence(delay(0.3f), run(new Runnable() {
            @Override
            public void run() {
                poradokUser();
                if (proverkaKonecIgri()) {
                    konecIgri();
                }
            }
        })));
        skolkoKartPoselUser=0;
        skolkoKartPoselSopernik=0;
        switchPointTableSopernik=1;
        switchPointTableUser=1;
    }

    /**
     * True when the bot holds a card of the same suit and higher rank than some unbeaten table
     * card. Beating with a trump of another suit is not counted here.
     */
    public boolean proverkaMozetBitSopernik(){
        Gdx.app.log("igra", "proverkaMozetBitSopernik()");
        boolean mozet = false;
        for (int i = 0; i < arrayKartyStol.size(); i++) {
            Karta spriteKartaSTOL = arrayKartyStol.get(i);
            if (!spriteKartaSTOL.bitajaKarta) {
                for (int c = 0; c < arrayKartySopernik1.size(); c++) {
                    Karta spriteKartaSOPERNIK = arrayKartySopernik1.get(c);
                    if (spriteKartaSOPERNIK.mast == spriteKartaSTOL.mast && spriteKartaSOPERNIK.rang > spriteKartaSTOL.rang) {
                        mozet = true;
                        break;
                    }
                }
            }
        }
        return mozet;
    }

    /**
     * Picks the bot's opening card. If every card is a trump, or the hand is empty, it takes the
     * lowest rank; otherwise the lowest non-trump. Ties go to the earlier card in hand order.
     * Example: trump 2, suit-1 rank 5, suit-3 rank 3 gives the rank-3 card. With an empty hand the
     * field keeps its old value.
     */
    public void vibiraemPervujuKartuSopernik(){
        boolean estKozyrnaya = true;
        for (int i = 0; i < arrayKartySopernik1.size(); i++) {
            Karta temp = arrayKartySopernik1.get(i);
            if (!temp.kozir) {
                estKozyrnaya = false;
                break;
            }
        }
        if (estKozyrnaya) {
            int minRang = 100;
            for (int i = 0; i < arrayKartySopernik1.size(); i++) {
                Karta temp = arrayKartySopernik1.get(i);
                if (temp.rang < minRang) {
                    minRang = temp.rang;
                }
            }
            for (int i = 0; i < arrayKartySopernik1.size(); i++) {
                if (arrayKartySopernik1.get(i).rang == minRang) {
                    kartaHodToTableSopernik = arrayKartySopernik1.get(i);
                    break;
                }
            }
        } else {
            int minRang = 100;
            for (int i = 0; i < arrayKartySopernik1.size(); i++) {
                Karta temp = arrayKartySopernik1.get(i);
                if (temp.rang < minRang && !temp.kozir) {
                    minRang = temp.rang;
                }
            }
            for (int i = 0; i < arrayKartySopernik1.size(); i++) {
                Karta temp = arrayKartySopernik1.get(i);
                if (temp.rang == minRang && !temp.kozir) {
                    kartaHodToTableSopernik = arrayKartySopernik1.get(i);
                    break;
                }
            }
        }

    }

    /**
     * Picks a card to add. Both branches pick the same way: for each table card, the first hand
     * card of equal rank. Because break leaves only the inner loop, a later table card overwrites
     * the choice. With table ranks [4, 7] and both ranks in hand, the rank-7 card wins.
     */
    public void vibiraemVtorujuKartuSopernik(){
        boolean estKozyrnaya = true;
        for (int i = 0; i < arrayKartySopernik1.size(); i++) {
            Karta temp = arrayKartySopernik1.get(i);
            if (!temp.kozir) {
                estKozyrnaya = false;
                break;
            }
        }
        if (estKozyrnaya) {
            for (int i = 0; i < arrayKartyStol.size(); i++) {
                Karta tempStol = arrayKartyStol.get(i);
                for (int y = 0; y < arrayKartySopernik1.size(); y++) {
                Karta tempSop = arrayKartySopernik1.get(y);
                if (tempStol.rang == tempSop.rang) {
                    kartaHodToTableSopernik = tempSop;
                    break;
                }
            }
            }
        } else {
            for (int i = 0; i < arrayKartyStol.size(); i++) {
                Karta tempStol = arrayKartyStol.get(i);
                for (int y = 0; y < arrayKartySopernik1.size(); y++) {
                    Karta tempSop = arrayKartySopernik1.get(y);
                    if (tempStol.rang == tempSop.rang) {
                        kartaHodToTableSopernik = tempSop;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same test as proverkaMozetBitSopernik, with the same log tag.
     */
    public boolean proverkaMozetBitSopernikOld(){
        Gdx.app.log("igra", "proverkaMozetBitSopernik()");
        boolean mozet = false;
        for (int i = 0; i < arrayKartyStol.size(); i++) {
            Karta spriteKartaSTOL = arrayKartyStol.get(i);
            if (!spriteKartaSTOL.bitajaKarta) {
                for (int c = 0; c < arrayKartySopernik1.size(); c++) {
                    Karta spriteKartaSOPERNIK = arrayKartySopernik1.get(c);
                    if (spriteKartaSOPERNIK.mast == spriteKartaSTOL.mast && spriteKartaSOPERNIK.rang > spriteKartaSTOL.rang) {
                        mozet = true;
                        break;
                    }
                }
            }
        }
        return mozet;
    }

    /**
     * The bot defends the oldest unbeaten table card, which is stored in kartaHodToTableUser. It
     * tries a higher card of the same suit first, in hand order, and then a trump. Once it has
     * taken, switchUserCondition equals vzalSopernik and the whole defence is skipped, so cards
     * the user adds after that are not answered.
     */
    public void bietSopernik(){
        Gdx.app.log("igra", "bietSopernik()");
        //проверяем может ли побить, #аналогичная механика бою пользователя
        boolean puskaem = true;

        //находим слабую
        for (int i=0; i<arrayKartyStol.size(); i++){
            // The target is the first table entry with bitajaKarta false. Attack and beating cards
            // are appended in play order, so this is the oldest open attack.
            Karta card1 = arrayKartyStol.get(i);
            if (!card1.bitajaKarta){
                kartaHodToTableUser = card1;
                break;
            }
        }

        if (switchUserCondition!=vzalSopernik) {
            for (int d = 0; d < arrayKartySopernik1.size(); d++) {
                Karta card2 = arrayKartySopernik1.get(d);
                if ((card2.mast == kartaHodToTableUser.mast) && (card2.rang > kartaHodToTableUser.rang)) {
                    puskaem = false;
                    arrayKartySopernik1.remove(card2);
                    arrayKartyStol.add(card2);
                    card2.bitajaKarta = true;
                    kartaHodToTableUser.bitajaKarta = true;
                    moveToTableBietSopernik(card2, kartaHodToTableUser.getX(), kartaHodToTableUser.getY());
                    switchPointTableSopernik++;
                    break;
                }
            }

            //если все еще пускаем, значит идем козырем
            if (puskaem) {

                // Lowest trump rank in the bot's hand. It stays 100 when the bot has no trumps,
                // and then the second branch below cannot match.
                int minRang = 100;

                //находим наименьшую козырную у сопернтика
                for (int e = 0; e < arrayKartySopernik1.size(); e++) {
                    Karta card2 = arrayKartySopernik1.get(e);
                    if (card2.kozir && card2.rang < minRang) {
                        minRang = card2.rang;
                    }
                }
                for (int y = 0; y < arrayKartySopernik1.size(); y++) {
                    Karta card2 = arrayKartySopernik1.get(y);
                    //Если можем побить - бьем
                    if ((card2.kozir && (card2.mast == kartaHodToTableUser.mast) && (card2.rang > kartaHodToTableUser.rang))) {
                        // A trump of the target's own suit that ranks higher beats it.
                        puskaem = false;
                        arrayKartySopernik1.remove(card2);
                        arrayKartyStol.add(card2);
                        card2.bitajaKarta = true;
                        kartaHodToTableUser.bitajaKarta = true;
                        moveToTableBietSopernik(card2, kartaHodToTableUser.getX(), kartaHodToTableUser.getY());
                        switchPointTableSopernik++;
                        break;
                        //Если козырная слабее, идем минимальной таки
                    } else if (card2.kozir && (card2.mast != kartaHodToTableUser.mast) && (card2.rang == minRang)) {
                        // Otherwise the lowest trump beats a card of another suit. Example: target
                        // suit-1 rank 6, no higher suit-1 card, trumps of rank 3 and 8: the rank-3
                        // trump is played.
                        puskaem = false;
                        arrayKartySopernik1.remove(card2);
                        arrayKartyStol.add(card2);
                        card2.bitajaKarta = true;
                        kartaHodToTableUser.bitajaKarta = true;
                        moveToTableBietSopernik(card2, kartaHodToTableUser.getX(), kartaHodToTableUser.getY());
                        switchPointTableSopernik++;
                        break;
                    }
                }
            }


            //сдаемся
            if (puskaem || switchUserCondition==vzalSopernik) {
                // No beating card: the bot gives up the round. chejHod becomes hodUser so the user
                // may still add cards, and the button switches to its pass face with vzalSopernik
                // pending.
                switchUserCondition=vzalSopernik;
                chejHod = hodUser;
                setPodskazkaText("\u0411\u0435\u0440\u0443");
                knopkaUser.knopkaPas();
                this.stageGame.addActor(knopkaUser);
                for (Karta card:arrayKartyUser) {
                    card.setTouchable(Touchable.enabled);
                }
            }

            if (!puskaem) {

                // After a successful beat, any unbeaten card left (for example a second attack)
                // makes the bot defend again after 0.5 s. Otherwise the button offers the discard
                // and the user may add more cards.
                boolean stdemVse = false;
                for (int t=0; t<arrayKartyStol.size(); t++) {
                    Karta card3 = arrayKartyStol.get(t);
                    if (!card3.bitajaKarta){
                        stdemVse = true;
                    }
                }

                if (stdemVse) {
                    botBietSopernikDelay();
                } else {
                    if (!this.konecIgri) {
                        knopkaUser.knopkaBito();
                        this.stageGame.addActor(knopkaUser);
                        switchUserCondition = bitoUser;
                        chejHod = hodUser;
                        for (Karta karta : arrayKartyUser) {
                            karta.setTouchable(Touchable.enabled);
                        }
                    } else {
                        konecIgri();
                    }
                }
            }

        }




    }

    public void hodSopernikToTable() {
            // Opening lead: needs no cards placed yet, the bot's turn, and cards in both hands.
            // Because this branch sets chejHod to bietUser, the following branch cannot run in the
            // same call.
            if (skolkoKartPoselSopernik < 1 && chejHod == hodSopernik && arrayKartyUser.size() > 0 && arrayKartySopernik1.size() > 0) {
                vibiraemPervujuKartuSopernik();
                arrayKartyStol.add(kartaHodToTableSopernik);
                arrayKartySopernik1.remove(kartaHodToTableSopernik);
                moveToTableHodSopernik(kartaHodToTableSopernik);
                switchPointTableSopernik++;
                skolkoKartPoselSopernik++;
                // Wraps the slot after 6, so a seventh card reuses slot 1.
                if (switchPointTableSopernik > 6) {
                    switchPointTableSopernik=1;
                }
                // The user must now defend. The button offers to take the table, with vzalUser
                // pending.
                chejHod = bietUser;
                switchUserCondition = vzalUser;
                knopkaUser.knopkaBeru();
                this.stageGame.addActor(knopkaUser);
            }

            // Follow-up: the bot adds a card of a rank already on the table while fewer than six
            // have been placed and the user still holds cards. Otherwise it closes the round.
            if (skolkoKartPoselSopernik >= 1 && chejHod == hodSopernik) {
                if (this.proverkaEstHodSopernik() && skolkoKartPoselSopernik<6 && arrayKartyUser.size()>0){
                    vibiraemVtorujuKartuSopernik();
                    arrayKartyStol.add(kartaHodToTableSopernik);
                    arrayKartySopernik1.remove(kartaHodToTableSopernik);
                    moveToTableHodSopernik(kartaHodToTableSopernik);
                    poradokSopernik();
                    switchPointTableSopernik++;
                    skolkoKartPoselSopernik++;
                    if (switchPointTableSopernik > 6) {
                        switchPointTableSopernik=1;
                    }
                    chejHod = bietUser;
                    switchUserCondition = vzalUser;
                    knopkaUser.knopkaBeru();
                    this.stageGame.addActor(knopkaUser);

                } else {
                    // Closing the round: discard, user to lead, bot refilled first (komuFirst 2).
                    // Round counters and slots are reset, and the user's cards are enabled.
                    bito();
                    chejHod = hodUser;
                    moveKartySkolody(2, arrayKartySopernik1, arrayKartyUser);

                    skolkoKartPoselUser = 0;
                    skolkoKartPoselSopernik = 0;

                    switchPointTableSopernik = 1;
                    switchPointTableUser = 1;

                    for (Karta karta:arrayKartyUser) {
                        karta.setTouchable(Touchable.enabled);
                    }
                }
            }

    }

    /**
     * Places the hint marker over the first unbeaten table card. It copies that card's scaled size
     * and rotation and sets a z index just above it, so it marks the card the defender has to
     * beat.
     */
    public void sozdaemPodskazku(){

        for (int i=0;i<arrayKartyStol.size();i++) {
            Karta temp = arrayKartyStol.get(i);
            if (!temp.bitajaKarta) {
                karta_podskazka.setPosition(temp.getX(), temp.getY());
                karta_podskazka.setSize(temp.getWidth() * temp.getScaleX(), temp.getHeight() * temp.getScaleY());
                karta_podskazka.setZIndex(temp.getZIndex() + 1);
                karta_podskazka.addAction(rotateTo(temp.getRotation()));
                break;
            }
        }
    }

    /**
     * The user defends the oldest unbeaten card with kartaHodToTableUser. If no card is unbeaten,
     * kartaHodToTableSopernik keeps its previous value.
     */
    public void bietUser() {
        setPodskazkaText("");
        //находим самую старую карту Sopernik
        for (int i=0;i<arrayKartyStol.size();i++) {
            Karta temp = arrayKartyStol.get(i);
            if (!temp.bitajaKarta) {
                kartaHodToTableSopernik = temp;
                break;
            }
        }
        // Against a trump, only a higher trump of the same suit is accepted. A rejected card is
        // sent back to the fan and the hand is enabled again.
        if (kartaHodToTableSopernik.kozir) {
            if ((kartaHodToTableUser.mast == kartaHodToTableSopernik.mast) && (kartaHodToTableUser.rang > kartaHodToTableSopernik.rang) ) {
                    chejHod=hodSopernik;
                    arrayKartyStol.add(kartaHodToTableUser);
                    arrayKartyUser.remove(kartaHodToTableUser);

                    kartaHodToTableSopernik.bitajaKarta = true;
                    kartaHodToTableUser.bitajaKarta = true;

                    skolkoKartPoselUser++;
                    Gdx.app.log("igra", "bietUser()1");
                    moveToTableBietUser(kartaHodToTableUser, kartaHodToTableSopernik.getX(),kartaHodToTableSopernik.getY());
                } else {
                    for (Karta karta:arrayKartyUser) {
                        karta.setTouchable(Touchable.enabled);
                    }
                    poradokUser();
                }
            } else {
            // Against a non-trump, a higher card of the same suit or any trump is accepted.
            // Example: target suit-1 rank 6 accepts suit-1 rank 9 or a trump of rank 2, but
            // rejects suit-2 rank 10.
            if (!((kartaHodToTableUser.mast == kartaHodToTableSopernik.mast) && (kartaHodToTableUser.rang > kartaHodToTableSopernik.rang)) && !kartaHodToTableUser.kozir){
                for (Karta karta:arrayKartyUser) {
                    karta.setTouchable(Touchable.enabled);
                }
                poradokUser();
            } else {
                // On success both cards are flagged beaten and chejHod becomes hodSopernik. The
                // moveToTableBietUser callback then decides whether the user must defend again or
                // the bot adds or closes.
                chejHod=hodSopernik;
            arrayKartyStol.add(kartaHodToTableUser);
            arrayKartyUser.remove(kartaHodToTableUser);

                kartaHodToTableSopernik.bitajaKarta = true;
                kartaHodToTableUser.bitajaKarta = true;

                skolkoKartPoselUser++;
                Gdx.app.log("igra", "bietUser()2");
                moveToTableBietUser(kartaHodToTableUser, kartaHodToTableSopernik.getX(),kartaHodToTableSopernik.getY());
        }
    }

        }

    /**
     * Applies the same acceptance rule as bietUser, but without beaten flags, counters or
     * animation. On success it only updates chejHod and moves the card from hand to table.
     */
    public void bietUserOld() {
        if (kartaHodToTableSopernik.kozir) {
            if ((kartaHodToTableUser.mast == kartaHodToTableSopernik.mast) && (kartaHodToTableUser.rang > kartaHodToTableSopernik.rang) ) {
                    chejHod=hodSopernik;
                    arrayKartyStol.add(kartaHodToTableUser);
                    arrayKartyUser.remove(kartaHodToTableUser);
                } else {
                    for (Karta karta:arrayKartyUser) {
                        karta.setTouchable(Touchable.enabled);
                    }
                    poradokUser();
                }
            } else {
            if (!((kartaHodToTableUser.mast == kartaHodToTableSopernik.mast) && (kartaHodToTableUser.rang > kartaHodToTableSopernik.rang)) && !kartaHodToTableUser.kozir){
                for (Karta karta:arrayKartyUser) {
                    karta.setTouchable(Touchable.enabled);
                }
                poradokUser();
            } else {
                chejHod=hodSopernik;
            arrayKartyStol.add(kartaHodToTableUser);
            arrayKartyUser.remove(kartaHodToTableUser);
        }
    }

        }


    /**
     * The user places an attack card. The first card of a round is unrestricted; later ones must
     * match a table rank, and fewer than six may have been placed. Both cases need the bot to hold
     * cards, and a rejected card goes back to the fan.
     */
    public void hodUserToTable() {

        setPodskazkaText("");
        // Skips slots taken by transferred cards. After a transfer the count is 2, so slot 1
        // becomes slot 3.
        if (skolkoKartNaStolePoslePerevoda>=switchPointTableUser) {
            switchPointTableUser = skolkoKartNaStolePoslePerevoda+1;
        }
        //Можем ли ходить
        if (skolkoKartPoselUser < 1 && chejHod==hodUser && arrayKartySopernik1.size()>0) {
            arrayKartyStol.add(kartaHodToTableUser);
            arrayKartyUser.remove(kartaHodToTableUser);
            moveToTableHodUser(kartaHodToTableUser);
            poradokUser();
            skolkoKartPoselUser++;
            switchPointTableUser++;
            if (switchPointTableUser>6){
                switchPointTableUser = 1;
            }

        } else if (skolkoKartPoselUser >= 1 && chejHod==hodUser && arrayKartySopernik1.size()>0){
            if (this.proverkaKakojKartojHoditUser() && skolkoKartPoselUser<6) {
                arrayKartyStol.add(kartaHodToTableUser);
                arrayKartyUser.remove(kartaHodToTableUser);
                moveToTableHodUser(kartaHodToTableUser);
                poradokUser();
                skolkoKartPoselUser++;
                switchPointTableUser++;
                if (switchPointTableUser>6){
                    switchPointTableUser = 1;
                }
            }  else {
                for (Karta karta : arrayKartyUser) {
                    karta.setTouchable(Touchable.enabled);
                }
                poradokUser();
            }
        }
    }

    /**
     * True when kartaHodToTableUser matches the rank of any table card, whether attacking or
     * beating.
     */
    public boolean proverkaKakojKartojHoditUser() {
        boolean udalos = false;
            for (int y=0;y<arrayKartyStol.size();y++) {
                Karta kartaStol = arrayKartyStol.get(y);
                //если есть можно идти такой картой
                if (kartaStol.rang == kartaHodToTableUser.rang) {
                    udalos = true;
                    break;
                }

        }

        return udalos;
    }

    /**
     * True when the bot holds a card whose rank matches a table card. hodSopernikToTable uses it
     * to decide between adding a card and closing the round.
     */
    public boolean proverkaEstHodSopernik(){

            boolean udalos = false;
            for (int y=0;y<arrayKartyStol.size();y++) {
                Karta karta = arrayKartyStol.get(y);
                for (int t=0;t<arrayKartySopernik1.size();t++)  {
                    Karta karta1 = arrayKartySopernik1.get(t);

                    //если есть можно идти такой картой
                    if (karta.rang == karta1.rang) {
                        udalos = true;
                        break;
                    }
                }

            }

            return udalos;
    }

    /**
     * Same rank test as proverkaEstHodSopernik, applied to the user's hand.
     */
    public boolean proverkaEstHodUser(){

            boolean udalos = false;
            for (int y=0;y<arrayKartyStol.size();y++) {
                Karta karta = arrayKartyStol.get(y);
                for (int t=0;t<arrayKartyUser.size();t++)  {
                    Karta karta1 = arrayKartyUser.get(t);

                    //если есть можно идти такой картой
                    if (karta.rang == karta1.rang) {
                        udalos = true;
                        break;
                    }
                }

            }

            return udalos;
    }


    /**
     * Animates a bot attack card to its table slot. A slot value outside 1 to 6 matches no case
     * and leaves positionX and positionY from the previous move. isMooving blocks the main button
     * until the move ends.
     */
    public void moveToTableHodSopernik(Karta kartaDo) {
        isMooving=true;
        soundKart.stop();
        if (CardStore.getInstance().getSound()) {
            soundKart.play();
        }

        // Slot offsets in units from pointZero: 1 (18, +2), 2 (35, +2), 3 (17, −16), 4 (35, −16),
        // 5 (1, −9), 6 (49, −9). moveToTableHodUser uses the same table.
        switch (switchPointTableSopernik){
            case 1:{
                positionX=pointZeroX+18*kvadratSize;
                positionY=pointZeroY+kvadratSize*2;
                break;

            }
            case 2:{
                positionX = pointZeroX+35*kvadratSize;
                positionY=pointZeroY+kvadratSize*2;
                break;
            }
            case 3:{
                positionX = pointZeroX+17*kvadratSize;
                positionY = pointZeroY-kvadratSize*16;
                break;
            }
            case 4:{
                positionX = pointZeroX+35*kvadratSize;
                positionY = pointZeroY-kvadratSize*16;
                break;
            }
            case 5:{
                positionX = pointZeroX+1*kvadratSize;
                positionY = pointZeroY-kvadratSize*9;
                break;
            }
            case 6:{
                positionX = pointZeroX+49*kvadratSize;
                positionY = pointZeroY-kvadratSize*9;
                break;
            }
        }

        kartaDo.setOrigin(-1);

        // Z index 100 plus the table size, so later table cards draw above earlier ones.
        kartaDo.setZIndex(arrayKartyStol.size()+100);

        // Redraws the face from arrayId, so the card shown as a back in the bot's hand is
        // revealed.
        kartaDo.createSpriteKarta(kartaDo.arrayId);
        poradokSopernik();
        // After 0.3 s the callback either flags the end or places the hint over the card to beat.
        // isMooving is cleared only when the game had not already ended.
        kartaDo.addAction(sequence(parallel(moveTo(positionX,positionY, 0.3f), scaleTo(1.2f, 1.2f, 0.3f)),(run(new Runnable() {
            @Override
            public void run() {
                if (!konecIgri) {
                    if (proverkaKonecIgri()){
                        konecIgri=true;
                    } else {
                        sozdaemPodskazku();
                    }
                    isMooving=false;
                } else {
                    konecIgri();
                }
            }
        }))));

    }


    public void moveToTableHodUser(Karta kartaStay) {

        // Animates a user card to its slot at half scale, so a 24-unit hand card shows 12 units
        // wide. It records the rank and suit as the last card played, and as the card before last
        // when the deck is empty and one card is left in hand.
        if (karta_podskazka != null) karta_podskazka.setPosition(-game.screenH,-game.screenH);
        soundKart.stop();
        if (CardStore.getInstance().getSound()) {
            soundKart.play();
        }
        isMooving=true;

        switch (switchPointTableUser){
            case 1:{
                positionX=pointZeroX+18*kvadratSize;
                positionY=pointZeroY+kvadratSize*2;
                break;

            }
            case 2:{
                positionX = pointZeroX+35*kvadratSize;
                positionY=pointZeroY+kvadratSize*2;
                break;
            }
            case 3:{
                positionX = pointZeroX+17*kvadratSize;
                positionY = pointZeroY-kvadratSize*16;
                break;
            }
            case 4:{
                positionX = pointZeroX+35*kvadratSize;
                positionY = pointZeroY-kvadratSize*16;
                break;
            }
            case 5:{
                positionX = pointZeroX+1*kvadratSize;
                positionY = pointZeroY-kvadratSize*9;
                break;
            }
            case 6:{
                positionX = pointZeroX+49*kvadratSize;
                positionY = pointZeroY-kvadratSize*9;
                break;
            }
        }


        kartaStay.setOrigin(-1);
        kartaStay.setZIndex(arrayKartyStol.size()+100);
        kartaStay.vibral = false;
        kartaStay.setTouchable(Touchable.disabled);

        lastKartRang=kartaStay.rang;
        lastKartMast=kartaStay.mast;

        if (arrayKartyKoloda.size()<=0 && arrayKartyUser.size()==1) {
            beforeLastKartRang=kartaStay.rang;
            beforeLastKartMast=kartaStay.mast;
        }
        // When the move finishes, the table cards are disabled and the bot responds through
        // bietSopernik, unless the game has ended.
        kartaStay.addAction(sequence(parallel(moveTo(positionX,positionY, 0.3f), scaleTo(0.5f, 0.5f, 0.3f)),(run(new Runnable() {
            @Override
            public void run() {
                for (Karta kartaStol:arrayKartyStol) {
                    kartaStol.setTouchable(Touchable.disabled);
                }
                if (proverkaKonecIgri() && !konecIgri) {
                    konecIgri=true;
                    konecIgri();
                } else {
                        isMooving=false;
                        poradokUser();
                    bietSopernik();
                }

            }
        }))));
    }


    /**
     * Places the user's beating card one unit right of and above the target, rotated −15 degrees.
     * The wrap at the end runs at call time and the callback adds one 0.3 s later, so a beat at
     * slot 6 leaves the pointer at 2.
     */
    public void moveToTableBietUser(Karta kartaStay, float fromX, float fromY) {

        if (karta_podskazka != null) karta_podskazka.setPosition(-game.screenH,-game.screenH);
        isMooving=true;
        soundKart.stop();
        if (CardStore.getInstance().getSound()) {
            soundKart.play();
        }

        positionX = fromX+kvadratSize;
        positionY = fromY+kvadratSize;

        kartaStay.setOrigin(-1);
        kartaStay.addAction((rotateTo(-15, 0.3f)));
        kartaStay.setZIndex(999);
        kartaStay.vibral = false;
        kartaStay.setTouchable(Touchable.disabled);

        lastKartRang=kartaStay.rang;
        lastKartMast=kartaStay.mast;

        if (arrayKartyKoloda.size()<=0 && arrayKartyUser.size()==1) {
            beforeLastKartRang=kartaStay.rang;
            beforeLastKartMast=kartaStay.mast;
        }

        kartaStay.addAction(sequence(parallel(moveTo(positionX,positionY, 0.3f), scaleTo(0.5f, 0.5f, 0.3f)),(run(new Runnable() {
            @Override
            public void run() {
                // After the move, any card still unbeaten (such as a further or transferred
                // attack) keeps the user defending, with the hint shown. With none left, chejHod
                // stays hodSopernik from bietUser and the bot adds a card or closes the round.
                for (Karta kartaStol:arrayKartyStol) {
                    kartaStol.setTouchable(Touchable.disabled);
                }

                    System.out.println("CHANGED");
                switchPointTableUser++;
                isMooving=false;
                poradokUser();

                //провереям конец игры
                if (proverkaKonecIgri() && !konecIgri) {
                    konecIgri=true;
                    konecIgri();
                } else {
                    //перепроверяем наличие небитых карт
                    for (int e = 0; e < arrayKartyStol.size(); e++) {
                        Karta card = arrayKartyStol.get(e);
                        if (!card.bitajaKarta) {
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
        }))));

        if (switchPointTableUser>=6){
            switchPointTableUser=1;
        }
    }


    /**
     * poradokUser gives hand cards z indices from 2 up, so this lifts the bottom bars and the
     * button back above them.
     */
    private void setZindex() {
        if (blackPlaska != null) {
            blackPlaska.setZIndex(1000);
        }
        if (plaskaGoldUser!=null) {
            plaskaGoldUser.setZIndex(1000);
        }
        if (knopkaUser != null) knopkaUser.setZIndex(1000);
    }

    /**
     * True while a card flies to the table. The flight callbacks clear it, and touchScreen ignores
     * the main button while it is set.
     */
    boolean isMooving;

    /**
     * Animates a bot beating card over its target at 1.2 scale with a −15 degree tilt, revealing
     * its face from arrayId. When it lands, the bot's hand is fanned again and the end is checked.
     */
    public void moveToTableBietSopernik(Karta kartaStay, float fromX, float fromY) {
        isMooving=true;
        soundKart.stop();
        if (CardStore.getInstance().getSound()) {
            soundKart.play();
        }


        positionX = fromX+kvadratSize;
        positionY = fromY+kvadratSize;

        arrayKartySopernik1.remove(kartaStay);

        kartaStay.setOrigin(-1);
        kartaStay.addAction((rotateTo(-15, 0.3f)));
        kartaStay.setZIndex(arrayKartyStol.size()+100);

        kartaStay.createSpriteKarta(kartaStay.arrayId);

        kartaStay.addAction(sequence(parallel(moveTo(positionX,positionY, 0.3f), scaleTo(1.2f, 1.2f, 0.3f)),(run(new Runnable() {
            @Override
            public void run() {
                poradokSopernik();
                isMooving=false;
                if (proverkaKonecIgri() && !konecIgri) {
                    konecIgri=true;
                    konecIgri();
                }
            }
        }))));
    }

    @Override
    public void show() {

    }

    /**
     * Updates the ScreenViewport with centreCamera true, so stage coordinates stay in pixels with
     * the origin at the bottom-left.
     */
    @Override
    public void resize(int width, int height) {
        stageGame.getViewport().update(width, height, true);
    }

    /**
     * act() advances every pending action, including the delayed callbacks that drive the turn
     * chain, before draw().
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
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Disposes on hide, so leaving for ChooseGameScreen releases the stage and sounds. This screen
     * instance cannot be shown again afterwards.
     */
    @Override
    public void hide() {
        dispose();
    }

    Rectangle blackPlaska;
    Common flash;
    /**
     * A 60% black strip with a vertically flipped plaque forms the bottom bar, and two plaques sit
     * in the top corners. The local plaska here shadows the field of the same name, which stays
     * null.
     */
    public void createPlaska(){

        blackPlaska = new Rectangle(0,0,sceneWidth,game.square18*2.6f, Color.BLACK);
        blackPlaska.getColor().a = 0.6f;
        stageGame.addActor(blackPlaska);

        plaskaGoldUser = new Plaska();
        plaskaGoldUser.setDesk(7);
        plaskaGoldUser.setSize(sceneWidth,game.square18*2.6f);
        plaskaGoldUser.setPosition(0,0);
        stageGame.addActor(plaskaGoldUser);
        plaskaGoldUser.getSprite().flip(false, true);

        Plaska plaska = new Plaska();
        plaska.setDesk(7);
        plaska.setSize(game.square18*4,game.square18*2);
        plaska.setPosition(0,game.screenH-game.square18*2.2f);
        stageGame.addActor(plaska);

        Plaska plaska1 = new Plaska();
        plaska1.setDesk(7);
        plaska1.setSize(game.square18*4,game.square18*2);
        plaska1.setPosition(game.screenW-game.square18*4,game.screenH-game.square18*2.2f);
        stageGame.addActor(plaska1);

    }

    /**
     * Creates the sound and exit icons next to the menu icon. The sound icon's face follows the
     * stored preference, and its name lets touchScreen toggle it. The exit icon has its own
     * listener, because touchScreen has no branch for its name.
     */
    public void sozdaemSendvic(){

        sound = new CardM();
        if (CardStore.getInstance().getSound()) {
            sound.zvukOn();
        } else {
            sound.zvukOFF();
        }
        sound.setName("sound");
        sound.setSize(game.square18*1.8f,game.square18*1.8f);
        sound.setPosition(game.square18*2.5f,sceneHeight-game.square18*1.9f);
        stageGame.addActor(sound);

        exit = new CardM();
        exit.vichod();

        exit.setName("vichod");
        exit.setSize(game.square18*1.8f,game.square18*1.8f);
        exit.setPosition(game.square18*4.5f,sceneHeight-game.square18*1.9f);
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
     * Removes the main button while the bot answers the next unbeaten card after 0.5 s. It does
     * nothing once the bot has chosen to take.
     */
    private void botBietSopernikDelay() {
        if (switchUserCondition!=vzalSopernik) {
            if (knopkaUser!= null) {
                knopkaUser.remove();
            }
            this.stageGame.addAction(sequence(delay(0.5f), run(new Runnable() {
                @Override
                public void run() {
                    bietSopernik();
                }
            })));
        }
    }

    /**
     * Releases the stage and the four sounds loaded in startGame. Each Sound must be disposed
     * once.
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
     * Requests an interstitial only when the game has a service interface set.
     */
    private void showAd() {
        if (game.cardServiceInterface != null) {
            game.cardServiceInterface.showInterstitialAd();
        }
    }

}
