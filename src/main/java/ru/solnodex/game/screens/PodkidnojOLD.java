/*
 * Runs a card game against up to three computer opponents on a libGDX stage. A shuffled 36-card
 * deck with a trump suit fills each present hand to six cards; one seat places cards on the table,
 * the next seat defends, and other seats may then add cards whose rank is already on the table.
 * Game state lives in shared fields: the role enums ktoHodit, ktoBiet, ktoPodkidivaet1 and
 * ktoVzal, the resolved hands finalArrayKartyKtoHodit and finalArrayKartyKtoBiet, the table list,
 * and the counters skolkoKartPosel and switchPointTable. Control moves through chained delayed
 * stage actions. switchHod schedules bot moves, and animation callbacks start the defender's
 * answer. A round ends in bitoAfterPodkidivaet, which discards the table, or in vzal, which moves
 * the table into one hand; both refill the hands, rotate the roles and call switchHod. When the
 * deck is empty, hands that run out are set to null and recorded by checkWin, which calls theEnd2
 * once no opponent hand remains.
 */
package ru.solnodex.game.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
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

public class PodkidnojOLD implements Screen {

    float poitToStart;
    float moveN;
    float moveYFirst,moveYSecond;
    /**
     * Set by the stage-wide touch listener to the actor under the touch; nameOfactor holds that
     * actor's name, which the listener compares to decide what to do.
     */
    Actor actor;
    String nameOfactor;

    boolean perevelUser,perevelSopernik,otbilSopernik;

    /**
     * skolkoKartPosel counts the cards placed this round by the leading and adding seats, not the
     * defence cards. hodSopernikToTable and hodUserToTable both refuse a seventh card, and
     * bitoAfterPodkidivaet and vzal reset the count to 0. chejHod receives hodUser or hodSopernik
     * from the defence code.
     */
    int skolkoKartMoveFirst,skolkoKartMoveSecond,skolkoKartPosel,chejHod;

    int perevelUserSwitch,perevelSopernikSwitch,beforeLastKartRang,beforeLastKartMast;

    /**
     * knopkaUser is one button reused for every user decision. Callers remove it, give it a face
     * with knopkaPas, knopkaBito or knopkaBeru, and add it to the stage again.
     */
    KnopkaUser knopkaUser,knopkaOtbitUser,knopkaPerevestiUser,okKonec,okNacalo;

    /**
     * kartaHodToTable is the card being acted on. It is the user's dropped card in the drag
     * handler, the card a bot just placed, or, in bietSopernik, the first unbeaten table card that
     * must be beaten.
     */
    Karta kartaHodToTable,kartaVibral;

    /**
     * Seat roles for the current round. razdaca, bitoAfterPodkidivaet and vzal follow every role
     * change with checkKtoHodit and then checkKtoBiet, which move a role to another seat when the
     * named seat's hand is gone.
     */
    KtoHodit ktoHodit;
    KtoBiet ktoBiet;
    /**
     * ktoVzal names the seat whose hand last received the table in vzal. checkKtoHodit and
     * checkKtoPodkidivaet1 avoid that seat, and only bitoAfterPodkidivaet resets it to EMPTY. It
     * starts null, which matches no constant, so no seat is avoided before the first vzal.
     */
    KtoVzal ktoVzal;

    /**
     * ktoPodkidivaet1 is EMPTY while only the leader has played. bitoBeforePodkidivaet picks the
     * adding seat, checkKtoPodkidivaet1 may move it on or set NOBODY, and bitoAfterPodkidivaet and
     * vzal return it to EMPTY.
     */
    KtoPodkidivaet ktoPodkidivaet1, ktoPodkidivaet2;

    Label labelPodskazkaText,labelKolodaCountText;

    Plaska plaskaGoldUser,plaska;
    CardM exit,sound,sendvic;

    /**
     * Marker card that is hidden by moving it to (-screenH, -screenH), well outside the visible
     * area, rather than by removing it. sozdaemPodskazku moves it over the first unbeaten table
     * card.
     */
    Karta karta_podskazka;

    boolean isEnter,sendvicOpen,soundOn;

    Sound soundDlaKnopok,soundKart,soundLost,soundWin;

    boolean estRangNaStole,vibralKartuUser,alreadyVibral,alreadyDragging;

    float startDragKartaX, startDragKartaY, touchDownKartY;

    /**
     * switchPointTable counts the table slots used this round. switchPointTable() advances it for
     * each card placed by a leader or adder, and it is reset to 0 when the table is cleared.
     * lastKartRang and lastKartMast keep the user's most recently placed card.
     */
    int switchPointTable,lastKartRang,lastKartMast,idKartInUserArray,lastIndexArrayUser;

    boolean isMooving,konecIgri,portrain,uzeKonec,showTextKonecIgri,draw;

    Common kubok,win_lose,flash;

    String zadanieText,konecIgriText;

    /**
     * sceneWidth and sceneHeight are the screen size in pixels. positionX and positionY carry the
     * target of the next table move from switchPointTable() to the move methods.
     */
    float sceneWidth,sceneHeight,positionX,positionY,coofDlaDelenia;

    /**
     * Running angle in degrees used while fanning a hand; poradokUser and poradokSopernik each
     * restart it from the hand size.
     */
    int rotateKart;

    boolean firstCon;

    final MyGame game;

    /**
     * Seat that finished first, set by checkWin. theEnd2 treats null and DRAW alike: neither a
     * user win nor a loss.
     */
    Win win = null;

	/**
	 * Compared with vzalSopernik (1) and bitoUser (2). It becomes vzalSopernik when the defending
	 * bot cannot beat a card, becomes bitoUser when the bot has beaten everything, and returns to
	 * 0 when a round ends.
	 */
	int switchUserCondition;

    int coins = 0;
    int diamonds = 0;

	/**
	 * Plain int codes, set again in createPeremen. hodUser and hodSopernik are written to chejHod;
	 * vzalSopernik and bitoUser are values of switchUserCondition.
	 */
	int hodUser = 1;
	int hodSopernik = 2;
	int bietUser = 3;
	int bietSopernik = 4;

	int vzalSopernik = 1;
	int bitoUser = 2;
	int vzalUser = 3;

    /**
     * Passed as rubaskaId + 35 to rubaskaSopernik for every opponent card that poradokSopernik
     * lays out.
     */
    int rubaskaId = 1;

    /**
     * Resolved hands for the current roles. bitoBeforePodkidivaet overwrites
     * finalArrayKartyKtoHodit with the adding seat's hand, so switchHod's bot move plays from
     * whoever is adding. Both fields are refreshed after every role rotation.
     */
    ArrayList<Karta> finalArrayKartyKtoHodit = null;
    ArrayList<Karta> finalArrayKartyKtoBiet = null;

    /**
     * arrayKartyKoloda is the deck, dealt from its end. arrayKartyStol holds the table cards in
     * play order, attack and defence mixed, with bitajaKarta marking both beaten and beating
     * cards. arrayKartyBito collects discarded cards.
     */
    ArrayList<Karta> arrayKartyKoloda = new ArrayList<Karta>();
	ArrayList<Karta> arrayKartyUser = new ArrayList<Karta>();
	ArrayList<Karta> arrayKartyOpponent1 = new ArrayList<Karta>();
    /**
     * Created in startGame only when playersCount needs them. Any hand field is set to null once
     * its seat finishes, so null marks an absent or retired seat everywhere.
     */
    ArrayList<Karta> arrayKartyOpponent2;
    ArrayList<Karta> arrayKartyOpponent3;

    ArrayList<ArrayList<Karta>> arraySoperniky = new ArrayList<ArrayList<Karta>>();
    ArrayList<Karta> arrayKartyStol = new ArrayList<Karta>();
    ArrayList<Karta> arrayKartyBito = new ArrayList<Karta>();

    /**
     * Anchor points where each seat's hand is fanned and where cards taken by that seat fly to;
     * startGame sets them from the player count.
     */
    float sopernik1X = 0,sopernik1Y = 0;
    float sopernik2X = 0,sopernik2Y = 0;
    float sopernik3X = 0,sopernik3Y = 0;
    float playerX = 0,playerY = 0;

    int playersCount = 4;

    /**
     * kvadratSize is the layout unit: one 64th of the screen width under the portrait preference,
     * otherwise one 64th of the height. pointZeroX and pointZeroY anchor the table slots used for
     * cards led by bots.
     */
    float pointZeroX,pointZeroY,raskladkaWidth,kvadratSize;

    Rectangle blackPlaska,blackKvadrat;

    int winFirst = 0;
    int winSecond = 0;
    int winThird = 0;
    int lost = 0;

	int colorFon;

    Suit suit;
    /**
     * Trump suit number, 1 to 4, copied from the card at index 0 after the shuffle.
     */
    int kozir = 0;
    int zIndex = 0;
    int minRangKozir;

    boolean sortMast;

    static float delaySecond = 0;
    static float delayHodSopernik = 0;
    Karta spriteKarta,rubaska,rubaskaToMoveFirst;

    int skolkoKartNaStolePoslePerevoda;

    /**
     * The stage must exist before createPeremen, because startGame adds every actor to it. It also
     * becomes the input processor, so the card and button listeners receive touches.
     */
    public PodkidnojOLD(final MyGame gam) {
        game = gam;
        stageGame = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stageGame);

        createPeremen();
    }

	/**
	 * Resets the round, role and layout fields to their starting values, then calls startGame,
	 * which builds the table, deals, and schedules the first move.
	 */
	public void createPeremen(){

        firstCon = true;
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
	 * Builds the table in a fixed order: sounds, layout from the screen size and stored
	 * preferences, seat anchors, the shuffled deck and its trump, listeners and the user button,
	 * the deal in razdaca, then the bars, the menu and the labels. knopkaUser must exist before
	 * razdaca, because the delayed switchHod that razdaca schedules may show the button.
	 */
	public void startGame(){

        soundKart = Gdx.audio.newSound(Gdx.files.internal("card.mp3"));
        soundDlaKnopok = Gdx.audio.newSound(Gdx.files.internal("buttonSound.mp3"));
        soundLost = Gdx.audio.newSound(Gdx.files.internal("lostSound.wav"));
        soundWin = Gdx.audio.newSound(Gdx.files.internal("winSound.mp3"));

         sceneWidth = Gdx.graphics.getWidth();
         sceneHeight = Gdx.graphics.getHeight();

         portrain = true;

            if(CardStore.getInstance().getPrefPortrain()){
                // Example: a 1080 by 1920 screen with the portrait preference gives kvadratSize
                // 16.875 and raskladkaWidth 1080. pointZeroX is then 540 - 540 = 0, and pointZeroY
                // is 960 + 118.125 = 1078.125.
                kvadratSize = Gdx.graphics.getWidth()/64f;
                raskladkaWidth = Gdx.graphics.getWidth();
            } else {
                kvadratSize = Gdx.graphics.getHeight()/64f;
                raskladkaWidth = Gdx.graphics.getHeight();
            }

            pointZeroX = sceneWidth / 2 - kvadratSize * 32;
            pointZeroY = sceneHeight / 2 + kvadratSize * 7;

            playerX = (sceneWidth / 2) - kvadratSize * 5;
            playerY = -kvadratSize * 7;

            playersCount = CardStore.getInstance().getPrefPlayersCount();

            // Seat anchors depend on the stored player count. With two players only opponent 1 is
            // placed, opposite the user, and arrayKartyOpponent2 and arrayKartyOpponent3 stay
            // null. A count other than 2, 3 or 4 leaves every opponent anchor at 0 and allocates
            // only arrayKartyOpponent1.
            if(playersCount == 2){

                sopernik1X = (sceneWidth / 2) - kvadratSize * 5;
                sopernik1Y = sceneHeight - kvadratSize * 7;

            } else if(playersCount == 3){

               arrayKartyOpponent2 = new ArrayList<Karta>();

                sopernik1X = kvadratSize * 12;
                sopernik1Y = sceneHeight - kvadratSize * 22;

                sopernik2X = sceneWidth - kvadratSize * 14;
                sopernik2Y = sceneHeight - kvadratSize * 22;

            } else if(playersCount == 4){

                arrayKartyOpponent2 = new ArrayList<Karta>();
                arrayKartyOpponent3 = new ArrayList<Karta>();

                sopernik1X = kvadratSize * 12;
                sopernik1Y = sceneHeight - kvadratSize * 22;

                sopernik2X = sceneWidth / 2;
                sopernik2Y = sceneHeight - kvadratSize * 7;

                sopernik3X = sceneWidth - kvadratSize * 10;
                sopernik3Y = sceneHeight - kvadratSize * 22;

            }

        // Background image one screen width wide and three widths tall, centred vertically. It is
        // added first, so every later actor is drawn over it.
        Common common = new Common();
        common.setTexture(19);
        common.setSize(game.screenW, game.screenW*3);
        common.setPosition(0 , game.screenH/2 - game.screenW*1.5f);
		stageGame.addActor(common);

        // Builds four suits of nine ranks: mast = i / 9 + 1 and rang = i % 9 + 1, so i = 20 gives
        // suit 3, rank 3. arrayId keeps i so that createSpriteKarta can rebuild the card's sprite
        // later.
        for(int i = 0; i < 36; i++){
            int mast = i / 9 + 1;
			int rang = i % 9 + 1;
            spriteKarta = new Karta(mast,rang);

			spriteKarta.setName("karta" + i);
			spriteKarta.name = spriteKarta.getName();
			spriteKarta.createSpriteKarta(i);

            // Every card gets the drag listener now but stays untouchable until poradokUser
            // enables the cards in the user's hand.
            viborKartyUserDrag(spriteKarta);

			spriteKarta.setTouchable(Touchable.disabled);
			arrayKartyKoloda.add(spriteKarta);

			spriteKarta.mast = mast;
			spriteKarta.rang = rang;
            spriteKarta.arrayId = i;

		}

			game.shuffle(arrayKartyKoloda);

        // After the shuffle, the card at index 0 sets the trump suit, and every card of that suit
        // gets kozir = true. Cards are drawn from the end of the list, so this card is the last
        // one dealt.
        Karta karta = arrayKartyKoloda.get(0);

		for (int ii=0; ii < arrayKartyKoloda.size();ii++){
			Karta karta1 = arrayKartyKoloda.get(ii);
			kozir = karta.mast;
			if(karta1.mast == kozir){
				karta1.kozir = true;
			}
		}

        // Marker card built with karta_podskazka() and parked far off-screen until
        // sozdaemPodskazku needs it.
        karta_podskazka = new Karta(0,0);
        karta_podskazka.karta_podskazka();
        karta_podskazka.setName("karta_podskazka");

        karta_podskazka.setPosition(-game.screenH,-game.screenH);

        // The stage-wide listener added here handles taps on the sound icon by its name once
        // sozdaemSendvic has created that icon.
        touchScreen();

        sozdaemKnopkuUser();

        razdaca();

        createPlaska();

        sendvic = new CardM();
        sendvic.menu();
        sendvic.setName("sendvic");
        sendvic.setSize(game.square18*1.8f,game.square18*1.8f);
        sendvic.setPosition(game.square18*0.5f,game.screenH - game.square18*1.9f);
        stageGame.addActor(sendvic);

        // The menu icon toggles. The first touch creates the sound and exit icons, and the next
        // touch removes them; sendvicOpen records which state is current.
        sendvic.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if(!sendvicOpen){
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

        // Hint line at the right edge, written through setPodskazkaText. It is not touchable, so
        // hit tests pass through it to the cards beneath.
        labelPodskazkaText = new Label("",game.labelS1);
        labelPodskazkaText.setSize(game.square18,game.square18);
        labelPodskazkaText.setPosition(sceneWidth - game.square18*2,game.square18*11);
        labelPodskazkaText.setAlignment(Align.right);
        labelPodskazkaText.setTouchable(Touchable.disabled);
        stageGame.addActor(labelPodskazkaText);

        // Label near the deck spot, written through setKolodaCountText and, like the hint,
        // excluded from hit tests.
        labelKolodaCountText = new Label("",game.labelS1);
        labelKolodaCountText.setSize(game.square18,game.square18);
        labelKolodaCountText.setPosition(game.square18*1,sceneHeight - kvadratSize*36);
        labelKolodaCountText.setAlignment(Align.left);
        labelKolodaCountText.setTouchable(Touchable.disabled);
        stageGame.addActor(labelKolodaCountText);
	}

    /**
     * Owns every actor of this screen and receives all input; dispose releases it, and hide calls
     * dispose.
     */
    private Stage stageGame;

    public void setPodskazkaText(String text){
        labelPodskazkaText.setText(text);
    }

    public void setKolodaCountText(String text){
        labelKolodaCountText.setText(text);
    }

    /**
     * Full-screen black rectangle at half opacity. It is added above the existing actors and dims
     * the table behind the result panel.
     */
    private void createBlackKvadrat() {

        blackKvadrat = new Rectangle(0, 0, sceneWidth, sceneHeight, Color.BLACK);
        blackKvadrat.getColor().a = 0.5f;
        stageGame.addActor(blackKvadrat);
    }

    /**
     * Shows the result once: sets ktoHodit to THE_END, dims the screen, picks a panel from win,
     * updates the stored counters, plays a sound, requests an ad after one second, and adds a
     * button that opens ChooseGameScreen. checkWin calls it and sets konecIgri afterwards, which
     * keeps it from running twice.
     */
    private void theEnd2() {
        createBlackKvadrat();

        ktoHodit = KtoHodit.THE_END;

        win_lose = new Common();
        win_lose.setZIndex(1000);
        win_lose.setSize(game.squareS*9, game.squareS*7.5f);
        win_lose.setPosition(sceneWidth/2 - game.squareS*4.5f, sceneHeight/2 - game.squareS*2.5f);
        stageGame.addActor(win_lose);
        win_lose.setOrigin(Align.center);

        TextType type;
        if ( win == Win.PLAYER) {

            type = TextType.PLAYER_WIN;

            win_lose.setTexture(12);

            if(CardStore.getInstance().getSound()){
                soundWin.play();
            }

            flash = new Common();
            flash.setTexture(5);
            flash.setSize(game.square18*8,game.square18*8);
            flash.setPosition(sceneWidth/2 - game.square18*4, win_lose.getY() + win_lose.getHeight() - game.square18*2.5f);
            flash.setName("flash");
            flash.setOrigin(Align.center);
            stageGame.addActor(flash);

            // A player win clears the stored bet and adds one to the stored win count. An
            // opponent finishing first adds one to the lost count instead.
            CardStore.getInstance().setBet(0);

            CardStore.getInstance().setWin(CardStore.getInstance().getWin()+1);

        }  else if (win == Win.OPPONENT1 || win == Win.OPPONENT2 || win == Win.OPPONENT3) {

            CardStore.getInstance().setLost(CardStore.getInstance().getLost()+1);

            type = TextType.PLAYER_LOST;

            win_lose.setTexture(13);
            if(CardStore.getInstance().getSound()){
                soundLost.play();
            }

        }  else {

            win_lose.setTexture(14);

            if(CardStore.getInstance().getSound()){
                soundWin.play();
            }
        }


        // One second after the result panel appears, showAd asks for an interstitial.
        stageGame.addAction(sequence(delay(1), run(new Runnable() {
            @Override
            public void run() {

                showAd();
            }
        })));

        // The only way forward from the result panel: a centred button that replaces this screen
        // with a new ChooseGameScreen.
        Button button = new Button();
        button.setButton(15);
        button.setSize(game.squareS*3,game.squareS*3);
        button.setPosition(game.screenW/2 - game.squareS*1.5f,game.screenH/2 - game.squareS*5);
        button.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

               game.setScreen(new ChooseGameScreen(game));
                return true;
            }
        });
        stageGame.addActor(button);
    }

	/**
	 * Creates the single user button at the bottom right, 24 by 8 squares, without adding it.
	 * Other methods add it whenever the user has a choice. Its handler decides what a press means
	 * only from the current roles and switchUserCondition, then removes the button.
	 */
	public void sozdaemKnopkuUser(){

	   knopkaUser = new KnopkaUser();
	   knopkaUser.setName("knopkaUser");
	   knopkaUser.setSize(kvadratSize*24,kvadratSize*8);
       knopkaUser.setPosition(sceneWidth - kvadratSize*25, kvadratSize*0.5f);
	   knopkaUser.addListener(new InputListener(){
	   	    @Override
	   	    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){

                if(CardStore.getInstance().getSound()) {
                    soundDlaKnopok.play();
                }

                // The user neither leads nor adds, which here means the user is defending, so a
                // press moves the table into the user's hand.
                if(ktoHodit != KtoHodit.PLAYER && ktoPodkidivaet1 != KtoPodkidivaet.PLAYER){
                    System.out.println("knopkaUser vzal(arrayKartyUser)");
                    vzal(arrayKartyUser);
                } else if(switchUserCondition == vzalSopernik){

                    if(ktoBiet == KtoBiet.OPPONENT1){
                        vzal(arrayKartyOpponent1);
                    } else if(ktoBiet == KtoBiet.OPPONENT2){
                        vzal(arrayKartyOpponent2);
                    } else if(ktoBiet == KtoBiet.OPPONENT3){
                        vzal(arrayKartyOpponent3);
                    }
                } else if(ktoPodkidivaet1 == KtoPodkidivaet.EMPTY){
                    System.out.println("knopkaUser bitoBeforePodkidivaet");
                    bitoBeforePodkidivaet();
                } else if(ktoPodkidivaet1 == KtoPodkidivaet.PLAYER && switchUserCondition != vzalSopernik ){
                    System.out.println("knopkaUser ktoPodkidivaet1 == KtoPodkidivaet.PLAYER && switchUserCondition != vzalSopernik");
                    bitoAfterPodkidivaet();
                } else if (ktoPodkidivaet1 != KtoPodkidivaet.PLAYER && switchUserCondition != vzalSopernik) {
                    System.out.println("ktoPodkidivaet1 != KtoPodkidivaet.PLAYER && switchUserCondition != vzalSopernik");
                    bitoAfterPodkidivaet();
                } else {
                    System.out.println("knopkaUser ktoPodkidivaet1 == KtoPodkidivaet.EMPTY ne ravno");
                    if(ktoBiet == KtoBiet.OPPONENT1){
                        vzal(arrayKartyOpponent1);
                    } else if(ktoBiet == KtoBiet.OPPONENT2){
                        vzal(arrayKartyOpponent2);
                    } else if(ktoBiet == KtoBiet.OPPONENT3){
                        vzal(arrayKartyOpponent3);
                    }
                }

                // Removed after every press; the next step adds it again if the user must choose
                // again.
                if(knopkaUser != null){
                    knopkaUser.remove();
                }
                return true;
	   	    }
	   });
	}

    /**
     * Fans an opponent's hand at its seat anchor, matched by reference against the three opponent
     * fields. A list that is none of them is fanned at (0, 0). A null list means the seat has
     * finished, and nothing is done.
     */
    public void poradokSopernik(ArrayList<Karta> arrayKarty){
        if(arrayKarty == null){
            return;
        }
        float x = 0;
        float y = 0;

        if(arrayKarty == arrayKartyOpponent1){
            x = sopernik1X;
            y = sopernik1Y;
        } else if(arrayKarty == arrayKartyOpponent2){
            x = sopernik2X;
            y = sopernik2Y;
        } else if(arrayKarty == arrayKartyOpponent3){
            x = sopernik3X;
            y = sopernik3Y;
        }

        if(arrayKarty.size() > 0){

            // Angles start at minus the card count and rise by 2 per card; six cards get -6, -4,
            // -2, 0, 2 and 4 degrees.
            rotateKart = -arrayKarty.size();

            Karta karta;

            for(int i=0; i < arrayKarty.size(); i++){
                karta = arrayKarty.get(i);
                karta.rubaskaSopernik(rubaskaId+35);
                karta.setSize(kvadratSize*10,kvadratSize*14);
                // The fan spans one card width and ends at the anchor. With six cards of width w,
                // the left edges run from anchor - w to anchor - w/6 in steps of w/6.
                karta.setPosition(x - karta.getWidth() + karta.getWidth()/arrayKarty.size() * i, y);
                karta.setOrigin(Align.center);
                stageGame.addActor(karta);
                // Clears the table flag, because cards taken in vzal arrive here still marked as
                // beaten.
                karta.bitajaKarta = false;
                karta.setZIndex(i+2);

                karta.addAction(parallel(rotateTo(rotateKart),scaleTo(1,1)));

                rotateKart = rotateKart + 2;
            }
        }
    }

	/**
	 * Sorts the user's hand, fans it along the bottom edge, enables touch on it and raises the
	 * overlays above it. It runs after almost every change to the hand, and also to return a
	 * refused or undropped card to its place.
	 */
	public void poradokUser(){

		    if(arrayKartyUser != null && arrayKartyUser.size() > 0){

                rotateKart = arrayKartyUser.size();

                // Collections.sort uses Karta's own ordering. When sortMast is set, every card's
                // sortMast flag is raised only for a second sort and then cleared, so later sorts
                // use the first ordering again.
                Collections.sort(arrayKartyUser);

                if(sortMast){
                    for (int i = 0; i<arrayKartyUser.size();i++){
                        Karta karta = arrayKartyUser.get(i);
                        karta.sortMast = true;
                    }

                    Collections.sort(arrayKartyUser);

                    for (int i = 0; i<arrayKartyUser.size();i++){
                        Karta karta = arrayKartyUser.get(i);
                        karta.sortMast = false;
                    }
                }


                Karta karta;

                // x = sceneWidth/2 - raskladkaWidth/2 + 3k + i * (raskladkaWidth - 23k) / n and y
                // = -3k, with k = kvadratSize. In portrait, raskladkaWidth is 64k, so six cards
                // start at 3k and step by 41k/6, about 6.83k. Angles start at +n and fall by 2 per
                // card.
                for(int i = 0; i < arrayKartyUser.size();i++) {
                    karta = arrayKartyUser.get(i);
                    karta.setPosition(sceneWidth / 2 - raskladkaWidth / 2 + (raskladkaWidth - kvadratSize * 23) / arrayKartyUser.size() * i + kvadratSize * 3, 0 - kvadratSize * 3);
                    karta.setSize(kvadratSize * 24, kvadratSize * 32.5f);
                    karta.setOrigin(Align.center);
                    karta.setScale(1);
                    karta.setZIndex(i + 2);

                    karta.addAction(rotateTo(rotateKart));
                    rotateKart = rotateKart - 2;
                }

                // Every card now in the hand becomes draggable, and cards just taken from the
                // table lose their beaten flag.
                for(Karta k: arrayKartyUser){
                    k.setTouchable(Touchable.enabled);
                    k.bitajaKarta = false;
                }
                // The cards' z indexes were just reordered, so the bars and the button are raised
                // above them again.
                setZindex();
            }
	}

    /**
     * Adds a listener on the stage root that hit-tests each touch. When the actor found is named
     * sound, it flips both the stored sound preference and the icon.
     */
    public void touchScreen() {

        stageGame.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // The listener sits on the root actor, so x and y are already stage coordinates,
                // which hit expects.
                actor = stageGame.hit(x, y, false);
                if (actor != null) {

                    nameOfactor = actor.getName();

                    if (nameOfactor != null){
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
     * Attaches the drag behaviour to one card. The card moves only while the user leads, defends
     * or adds. On release, its height decides the outcome: above game.square18 and while uzeKonec
     * is unset it counts as played; otherwise the hand is laid out again, which returns the card
     * to its place.
     */
    public void viborKartyUserDrag(final Karta karta){

        karta.addListener(new DragListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){

                if(ktoHodit == KtoHodit.PLAYER || ktoBiet == KtoBiet.PLAYER || ktoPodkidivaet1 == KtoPodkidivaet.PLAYER){
                    // x and y are local to the card, so the grab point is stored here, and each
                    // drag moves the card by the pointer's offset from that point.
                    startDragKartaX = x;
                    startDragKartaY = y;
                    System.out.println("karta.rang "+karta.rang);
                    System.out.println("karta.mast "+karta.mast);
                }

                return true;

            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer){
                if(ktoHodit == KtoHodit.PLAYER || ktoBiet == KtoBiet.PLAYER || ktoPodkidivaet1 == KtoPodkidivaet.PLAYER){
                    // Lifted above the other cards while it is dragged.
                    karta.setZIndex(1000);
                    karta.moveBy(x-startDragKartaX,y-startDragKartaY);
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button){

                if(karta.getY() > game.square18 && !uzeKonec){

                    kartaHodToTable = karta;

                    // A played card goes to the defence check when the user defends and to
                    // placement when the user leads or adds. Both call poradokUser when they
                    // refuse the card by suit or rank.
                    if(ktoBiet == KtoBiet.PLAYER){
                        bietUser();
                    }

                    if(ktoHodit == KtoHodit.PLAYER || ktoPodkidivaet1 == KtoPodkidivaet.PLAYER){
                        hodUserToTable();
                    }

                } else{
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
            public void dragStart(InputEvent event, float x, float y, int pointer) {}

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {}

            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer) {}
        });
    }

	public void beretKartySkolodyDEBUG(final ArrayList arrayKarty, final float x, final float y){

		if(arrayKarty == null){
			return;
		}

		Karta karta;

		if(arrayKarty != null){

			for(int i2 = arrayKarty.size(); i2 < 6;i2++){

				if(arrayKartyKoloda.size() > 0){
					karta = arrayKartyKoloda.get(arrayKartyKoloda.size()-1);
				} else {
					break;
				}

				int finalN = i2;

				// debug: force specific cards into the 4th and 5th slots
				if(finalN == 3){
				    for(Karta k : arrayKartyKoloda){
				        if(k.rang == 8 && k.mast == 3){
				            karta = k;
                        }
                    }
                }

				if(finalN == 4){
                    for(Karta k : arrayKartyKoloda){
                        if(k.rang == 8 && k.mast == 4){
                            karta = k;
                        }
                    }
                }

				if(arrayKarty != arrayKartyUser){
					karta.rubaska();
				}

				arrayKarty.add(karta);// add card to the hand
				arrayKartyKoloda.remove(karta);// remove card from the deck
				karta.setSize(kvadratSize*10,kvadratSize*14);
				karta.setPosition(0 - kvadratSize*14,sceneHeight - kvadratSize*32);
				stageGame.addActor(karta);
				karta.setTouchable(Touchable.disabled);

				karta.addAction(sequence(delay(finalN * 0.1f), moveTo(x,y,0.5f),run(new Runnable() {
                    @Override
                    public void run() {
                         if(finalN == 5){
                              if( arrayKarty == arrayKartyUser){
                                  poradokUser();
                              } else {
                                  poradokSopernik(arrayKarty);
                              }
                         }
                    }
                })));
			}
		}

	}

    /**
     * Tops a hand up to six cards from the end of the deck and stops when the deck runs out. A
     * null hand is skipped, so absent or finished seats draw nothing. Cards join the hand and
     * leave the deck at once, while their flights are staggered by 0.1 s per slot. Only cards
     * going to a hand other than the user's get rubaska().
     */
    public void beretKartySkolody(final ArrayList arrayKarty, final float x, final float y){

        if(arrayKarty == null){
            return;
        }

        Karta karta;

        if(arrayKarty != null){

            // Example: a hand of four draws slots 4 and 5, whose flights start 0.4 s and 0.5 s
            // after the call; a hand of six or more draws nothing.
            for(int i2 = arrayKarty.size(); i2 < 6;i2++){

                if(arrayKartyKoloda.size() > 0){
                    karta = arrayKartyKoloda.get(arrayKartyKoloda.size()-1);
                } else {
                    break;
                }

                int finalN = i2;

                if(arrayKarty != arrayKartyUser){
                    karta.rubaska();
                }

                arrayKarty.add(karta);// add card to the hand
                arrayKartyKoloda.remove(karta);// remove card from the deck
                karta.setSize(kvadratSize*10,kvadratSize*14);
                // Each drawn card starts at the deck spot, x = -14k, entirely left of the screen
                // edge, then flies to the seat anchor.
                karta.setPosition(0 - kvadratSize*14,sceneHeight - kvadratSize*32);
                stageGame.addActor(karta);
                karta.setTouchable(Touchable.disabled);

                karta.addAction(sequence(delay(finalN * 0.1f), moveTo(x,y,0.5f),run(new Runnable() {
                    @Override
                    public void run() {
                        // The card landing in slot 5, or one landing after the deck has emptied,
                        // relays out the hand, 0.5 s delay + 0.5 s move = 1 s after the call. If
                        // the hand already had six cards, no relayout happens here.
                        if(finalN == 5 || arrayKartyKoloda.size() == 0){
                            if( arrayKarty == arrayKartyUser){
                                poradokUser();
                            } else {
                                poradokSopernik(arrayKarty);
                            }
                        }
                    }
                })));
            }
        }

    }

    /**
     * Deals the opening hands, user first, and fixes the opening roles before any card lands:
     * opponent 1 leads and opponent 2 defends, then checkKtoHodit and checkKtoBiet resolve them.
     * With two players opponent 2 is null, so checkKtoBiet moves the defence to the user.
     * switchHod runs one second later, when the last dealt card has landed (0.5 s delay plus 0.5 s
     * flight).
     */
    public void razdaca(){

        beretKartySkolody(arrayKartyUser, playerX,playerY);
        beretKartySkolody(arrayKartyOpponent1, sopernik1X,sopernik1Y);
        beretKartySkolody(arrayKartyOpponent2, sopernik2X,sopernik2Y);
        beretKartySkolody(arrayKartyOpponent3, sopernik3X,sopernik3Y);


        ktoHodit = KtoHodit.OPPONENT1;
        ktoBiet = KtoBiet.OPPONENT2;
        ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;

        finalArrayKartyKtoHodit = checkKtoHodit(null);
        finalArrayKartyKtoBiet = checkKtoBiet(null);

        stageGame.addAction(sequence(delay(1f), run(new Runnable() {
            @Override
            public void run() {
                switchHod();
            }
        })));

        // Icon of the trump suit, placed at the deck spot.
        suit = new Suit();
        suit.setName("mast");
        suit.setPosition(kvadratSize*2, sceneHeight - kvadratSize*32);
        suit.setSize(kvadratSize*4, kvadratSize*4);
        suit.mast(kozir);
        stageGame.addActor(suit);
    }

    /**
     * Starts the adding phase once the leader has nothing more to place. The seat after the
     * defender, in the cycle user, opponent 1, opponent 2, opponent 3, becomes the adding seat.
     * Its hand replaces the leader's in finalArrayKartyKtoHodit, so switchHod's bot move plays
     * from it.
     */
    public void bitoBeforePodkidivaet(){

	    System.out.println("bitoBeforePodkidivaet");

        if(ktoBiet == KtoBiet.OPPONENT1){
            ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT2;
        } else if(ktoBiet == KtoBiet.OPPONENT2){
            ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT3;
        } else if(ktoBiet == KtoBiet.OPPONENT3){
            // When the user adds, the button is shown at once so the user can pass.
            ktoPodkidivaet1 = KtoPodkidivaet.PLAYER;
            knopkaUser.knopkaPas();
            stageGame.addActor(knopkaUser);
        } else if(ktoBiet == KtoBiet.PLAYER){
            ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT1;
        }

        System.out.println("start ktoPodkidivaet1 "+ktoPodkidivaet1);
        finalArrayKartyKtoHodit = checkKtoPodkidivaet1(null);// cards of the one who adds
        // Hint text followed by the enum name of the adding seat.
        setPodskazkaText("\u043f\u043e\u0434\u043a\u0438\u0434\u044b\u0432\u0430\u0435\u0442 "+ktoPodkidivaet1);
        System.out.println("after ktoPodkidivaet1 "+ktoPodkidivaet1);

        // No seat can add, and NOBODY has been set. The round ends by discarding if the defender
        // held, or by giving the table to the defender if it had given up.
        if(finalArrayKartyKtoHodit == null){
            System.out.println("finalArrayKartyKtoHodit == null bitoAfterPodkidivaet");

            if(switchUserCondition != vzalSopernik){
                bitoAfterPodkidivaet();
            } else {
                System.out.println("vzal(finalArrayKartyKtoBiet)");
                vzal(finalArrayKartyKtoBiet);
            }


        } else {
            System.out.println("bitoBeforePodkidivaet() switchHod()");
            switchHod();
        }

    }

    /**
     * Ends a round by discarding the table. The list updates happen at once while the cards are
     * still flying. The callback of the card from index 0 then refills the hands, moves both roles
     * one seat on, and starts the next round through switchHod.
     */
    public void bitoAfterPodkidivaet(){

        ktoVzal = KtoVzal.EMPTY;

        ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
        switchUserCondition = 0;

        setPodskazkaText("");

        System.out.println("BITO");
        firstCon = false;

        if(karta_podskazka != null){
            karta_podskazka.setPosition(-game.screenH,-game.screenH);
        }

        skolkoKartNaStolePoslePerevoda = 0;
        if(knopkaUser != null){
            knopkaUser.remove();
        }
        // Walks the table from the end, so removing the current card by value never shifts the
        // indexes still to be read.
        for(int i2 = arrayKartyStol.size();i2 > 0;i2--){

			final Karta karta = arrayKartyStol.get(i2-1);

			karta.setTouchable(Touchable.disabled);

			final int finalN = i2;

			// Every card shares the same 0.3 s wait and 0.3 s flight, so the index-0 callback runs
			// about 0.6 s after this call, when all cards have arrived.
			karta.addAction(sequence(delay(0.3f),moveTo(0 - kvadratSize*10, sceneHeight/2 - kvadratSize*20,0.3f),run(new Runnable() {
                @Override
                public void run() {

                    // the last card has reached the discard pile
                    if(finalN == 1) {

                        skolkoKartPosel = 0;

                        switchPointTable = 0;

                        // The refill starts from the seat that led this round, before the roles
                        // move on.
                        switchBeretKartySkolody();

                    // Both roles move one seat on, and the two check calls correct any seat that
                    // no longer exists. Example with two players: opponent 1 led and the user
                    // defended, so ktoHodit becomes OPPONENT2 and ktoBiet becomes OPPONENT1.
                    // checkKtoHodit finds opponent 2 null and gives the lead to the user, and
                    // checkKtoBiet keeps opponent 1 as defender.
                    if (ktoHodit == KtoHodit.PLAYER) {
                        ktoHodit = KtoHodit.OPPONENT1;
                    } else if (ktoHodit == KtoHodit.OPPONENT1) {
                        ktoHodit = KtoHodit.OPPONENT2;
                    } else if (ktoHodit == KtoHodit.OPPONENT2) {
                        ktoHodit = KtoHodit.OPPONENT3;
                    } else if (ktoHodit == KtoHodit.OPPONENT3) {
                        ktoHodit = KtoHodit.PLAYER;
                    }

                    if (ktoBiet == KtoBiet.PLAYER) {
                        ktoBiet = KtoBiet.OPPONENT1;
                    } else if (ktoBiet == KtoBiet.OPPONENT1) {
                        ktoBiet = KtoBiet.OPPONENT2;
                    } else if (ktoBiet == KtoBiet.OPPONENT2) {
                        ktoBiet = KtoBiet.OPPONENT3;
                    } else if (ktoBiet == KtoBiet.OPPONENT3) {
                        ktoBiet = KtoBiet.PLAYER;
                    }

                    finalArrayKartyKtoHodit = checkKtoHodit(null);
                    finalArrayKartyKtoBiet = checkKtoBiet(null);

                    System.out.println("bito ktoHodit " + ktoHodit);
                    System.out.println("bito ktoBiet " + ktoBiet);

                    // When no leader or no defender can be found, the chain stops here: no next
                    // move is scheduled and setBitoRubaska is skipped.
                    if (finalArrayKartyKtoHodit == null) {
                        System.out.println("finalArrayKartyKtoHodit");
                        return;
                    } else if (finalArrayKartyKtoBiet == null) {
                        System.out.println("finalArrayKartyKtoBiet");
                        return;
                    } else {
                        switchHod();
                    }

                        // Every card in the discard gets rubaska() after the next move has been
                        // scheduled.
                        setBitoRubaska();

                }
                }
            })));

			arrayKartyStol.remove(karta);
			arrayKartyBito.add(karta);

		}

    }

    /**
     * Refills the hands in the cycle opponent 1, 2, 3, user, starting at the current leader, so
     * when the deck runs short the leader draws first.
     */
    private void switchBeretKartySkolody(){

        if (ktoHodit == KtoHodit.OPPONENT1) {
            beretKartySkolody(arrayKartyOpponent1, sopernik1X,sopernik1Y);
            beretKartySkolody(arrayKartyOpponent2, sopernik2X,sopernik2Y);
            beretKartySkolody(arrayKartyOpponent3, sopernik3X,sopernik3Y);
            beretKartySkolody(arrayKartyUser, playerX,playerY);
        } else if (ktoHodit == KtoHodit.OPPONENT2) {
            beretKartySkolody(arrayKartyOpponent2, sopernik2X,sopernik2Y);
            beretKartySkolody(arrayKartyOpponent3, sopernik3X,sopernik3Y);
            beretKartySkolody(arrayKartyUser, playerX,playerY);
            beretKartySkolody(arrayKartyOpponent1, sopernik1X,sopernik1Y);
        } else if (ktoHodit == KtoHodit.OPPONENT3) {
            beretKartySkolody(arrayKartyOpponent3, sopernik3X,sopernik3Y);
            beretKartySkolody(arrayKartyUser, playerX,playerY);
            beretKartySkolody(arrayKartyOpponent1, sopernik1X,sopernik1Y);
            beretKartySkolody(arrayKartyOpponent2, sopernik2X,sopernik2Y);
        } else if (ktoHodit == KtoHodit.PLAYER) {
            beretKartySkolody(arrayKartyUser, playerX,playerY);
            beretKartySkolody(arrayKartyOpponent1, sopernik1X,sopernik1Y);
            beretKartySkolody(arrayKartyOpponent2, sopernik2X,sopernik2Y);
            beretKartySkolody(arrayKartyOpponent3, sopernik3X,sopernik3Y);
        }

        // With the deck empty, every seat holding no cards has finished and is retired. checkWin
        // runs before the field is set to null, because it identifies the seat by comparing
        // against these fields.
        if(arrayKartyKoloda.size() == 0){

            if(arrayKartyOpponent1 != null && arrayKartyOpponent1.size() == 0){
                checkWin(arrayKartyOpponent1);
                arrayKartyOpponent1 = null;
                setPodskazkaText("arrayKartySopernik1 quit");
                System.out.println("arrayKartySopernik1 quit");
            }
            if(arrayKartyOpponent2 != null && arrayKartyOpponent2.size() == 0){
                checkWin(arrayKartyOpponent2);
                arrayKartyOpponent2 = null;
                setPodskazkaText("arrayKartySopernik2 quit");
                System.out.println("arrayKartySopernik2 quit");
            }
            if(arrayKartyOpponent3 != null && arrayKartyOpponent3.size() == 0){
                checkWin(arrayKartyOpponent3);
                arrayKartyOpponent3 = null;
                setPodskazkaText("arrayKartySopernik3 quit");
                System.out.println("arrayKartySopernik3 quit");
            }
            if(arrayKartyUser != null && arrayKartyUser.size() == 0){
                checkWin(arrayKartyUser);
                arrayKartyUser = null;
                setPodskazkaText("arrayKartyUser quit");
                System.out.println("arrayKartyUser quit");
            }
        }

    }

    /**
     * Records finishing places. winFirst, winSecond and winThird hold seat codes: 1 to 3 for the
     * opponents, 4 for the user and 0 for not yet set. Only the first finisher gets a marker at
     * the seat, and win names the seat that finishes first.
     */
    private void checkWin(ArrayList<Karta> arrayKartyWIN){

                if(winFirst == 0){

                    if(arrayKartyWIN == arrayKartyOpponent1){
                        winFirst = 1;
                        win = Win.OPPONENT1;
                        System.out.println("WIN arrayKartyOpponent1");

                        // Marker drawn at the first finisher's seat anchor; the user's marker uses
                        // y = 0 rather than playerY.
                        Common common = new Common();
                        common.setTexture(18);
                        common.setSize(game.square18*2,game.square18*2);
                        common.setPosition(sopernik1X,sopernik1Y);
                        stageGame.addActor(common);

                    } else if(arrayKartyWIN == arrayKartyOpponent2){
                        winFirst = 2;
                        win = Win.OPPONENT2;

                        System.out.println("WIN arrayKartyOpponent2");

                        Common common = new Common();
                        common.setTexture(18);
                        common.setSize(game.square18*2,game.square18*2);
                        common.setPosition(sopernik2X,sopernik2Y);
                        stageGame.addActor(common);

                    } else if(arrayKartyWIN == arrayKartyOpponent3){
                        winFirst = 3;
                        win = Win.OPPONENT3;

                        System.out.println("WIN arrayKartyOpponent3");

                        Common common = new Common();
                        common.setTexture(18);
                        common.setSize(game.square18*2,game.square18*2);
                        common.setPosition(sopernik3X,sopernik3Y);
                        stageGame.addActor(common);

                    } else if(arrayKartyWIN == arrayKartyUser){
                        winFirst = 4;

                        System.out.println("WIN arrayKartyUser");

                        win = Win.PLAYER;

                        Common common = new Common();
                        common.setTexture(18);
                        common.setSize(game.square18*2,game.square18*2);
                        common.setPosition(playerX,0);
                        stageGame.addActor(common);

                    }
                } else if(winSecond == 0){
                    if(arrayKartyWIN == arrayKartyOpponent1){
                        winSecond = 1;
                    } else if(arrayKartyWIN == arrayKartyOpponent2){
                        winSecond = 2;
                    } else if(arrayKartyWIN == arrayKartyOpponent3){
                        winSecond = 3;
                    } else if(arrayKartyWIN == arrayKartyUser){
                        winSecond = 4;
                    }
                } else if(winThird == 0){
                    if(arrayKartyWIN == arrayKartyOpponent1){
                        winThird = 1;
                    } else if(arrayKartyWIN == arrayKartyOpponent2){
                        winThird = 2;
                    } else if(arrayKartyWIN == arrayKartyOpponent3){
                        winThird = 3;
                    } else if(arrayKartyWIN == arrayKartyUser){
                        winThird = 4;
                    }
                }

            // The game ends once every opponent field is null or is the hand finishing now, which
            // checkFinish sets to null only after this call.
            if(!konecIgri && (arrayKartyOpponent1 == null || arrayKartyOpponent1 == arrayKartyWIN) && (arrayKartyOpponent2 == null || arrayKartyOpponent2 == arrayKartyWIN) && (arrayKartyOpponent3 == null || arrayKartyOpponent3 == arrayKartyWIN)){
                theEnd2();
                konecIgri = true;
            }

    }

    /**
     * Calls rubaska() on every card in the discard, including cards discarded in earlier rounds.
     */
    private void setBitoRubaska(){
        for(Karta karta : arrayKartyBito){
            karta.rubaska();
        }
    }

	public boolean proverkaKonecIgri(){
        return false;
	}

	/**
	 * True when any user card has the rank of any table card. The break leaves only the inner
	 * loop, but once the result is true it cannot become false again.
	 */
	public boolean estPodkinutUser(){
		boolean estKartaToHod = false;
		// the user can add a card matching the rank of a card on the table
		for(Karta karta : arrayKartyStol){
			for(Karta karta1: arrayKartyUser){
				if(karta.rang == karta1.rang){
					estKartaToHod = true;
					break;
				}
			}
		}
		return estKartaToHod;
	}

	/**
	 * Moves every table card into the given hand and ends the round; x and y stay 0 for a list
	 * that is none of the four hand fields. List changes happen at once. After a 0.9 s wait and a
	 * 0.4 s flight, the index-0 card's callback lays the hand out, refills all hands, moves both
	 * roles two seats on, and calls switchHod.
	 */
	public void vzal(final ArrayList<Karta> arrayKartyVzal) {
		    	System.out.println("VZAL 111");
		    	switchUserCondition = 0;

		        if(karta_podskazka != null){
		            karta_podskazka.setPosition(-game.screenH,-game.screenH);
		        }
		        setPodskazkaText("");

		        firstCon = false;

				float x = 0, y = 0;

		    skolkoKartNaStolePoslePerevoda = 0;
           switchUserCondition = 0;

        if(knopkaUser != null){
            knopkaUser.remove();
        }

				if(arrayKartyVzal == arrayKartyOpponent1){
					x = sopernik1X;
					y = sopernik1Y;
					ktoVzal = KtoVzal.OPPONENT1;
				} else if(arrayKartyVzal == arrayKartyOpponent2){
					x = sopernik2X;
					y = sopernik2Y;
					ktoVzal = KtoVzal.OPPONENT2;
				} else if(arrayKartyVzal == arrayKartyOpponent3){
					x = sopernik3X;
					y = sopernik3Y;
					ktoVzal = KtoVzal.OPPONENT3;
				} else if(arrayKartyVzal == arrayKartyUser){
                    x = sceneWidth/2;
                    y = 0;
					ktoVzal = KtoVzal.PLAYER;
				}

				// Walks from the end, as bitoAfterPodkidivaet does, so removing by value leaves
				// the earlier indexes intact.
				for (int i2 = arrayKartyStol.size(); i2 > 0; i2--) {

					final Karta karta = arrayKartyStol.get(i2-1);

					arrayKartyVzal.add(karta);

					// Each card gets rubaski() unless the user is the defender, whichever hand
					// receives it.
					if(ktoBiet != KtoBiet.PLAYER){
						karta.rubaska();
					}

					final int finalN = i2;

					// Every card shares the 0.9 s wait and the 0.4 s flight, so the index-0
					// callback fires after all of them have landed.
					karta.addAction(sequence(delay(0.9f),moveTo(x,y,0.4f),run(new Runnable() {
                        @Override
                        public void run() {
                            if(finalN == 1){

							skolkoKartPosel = 0;

							switchPointTable = 0;

								if(ktoBiet == KtoBiet.PLAYER){
                                    poradokUser();
								} else {
                                    poradokSopernik(arrayKartyVzal);
                                }

                                switchBeretKartySkolody();

                                // the one who took skips the turn
                                if (ktoHodit == KtoHodit.PLAYER) {
                                ktoHodit = KtoHodit.OPPONENT2;
                            } else if (ktoHodit == KtoHodit.OPPONENT1) {
                                ktoHodit = KtoHodit.OPPONENT3;
                            } else if (ktoHodit == KtoHodit.OPPONENT2) {
                                ktoHodit = KtoHodit.PLAYER;
                            } else if (ktoHodit == KtoHodit.OPPONENT3) {
                                ktoHodit = KtoHodit.OPPONENT1;
                            }


                                // Example: opponent 1 led and opponent 2 took, so opponent 3 leads
                                // next and the user defends. ktoVzal still keeps opponent 2 out of
                                // the lead in checkKtoHodit.
                                if (ktoBiet == KtoBiet.PLAYER) {
                                ktoBiet = KtoBiet.OPPONENT2;
                            } else if (ktoBiet == KtoBiet.OPPONENT1) {
                                ktoBiet = KtoBiet.OPPONENT3;
                            } else if (ktoBiet == KtoBiet.OPPONENT2) {
                                ktoBiet = KtoBiet.PLAYER;
                            } else if (ktoBiet == KtoBiet.OPPONENT3) {
                                ktoBiet = KtoBiet.OPPONENT1;
                            }

								ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;

								finalArrayKartyKtoHodit = checkKtoHodit(null);
								finalArrayKartyKtoBiet = checkKtoBiet(null);

								switchHod();

							}
                        }
                    })));

					arrayKartyStol.remove(karta);

				}

	}

	/**
	 * True when any card in the given hand has the rank of any table card; an empty table or an
	 * empty hand gives false.
	 */
	public boolean proverkaEstHodSopernik(ArrayList<Karta> arrayKarty){
		boolean estHod = false;

		for(Karta karta : arrayKartyStol){
			for(Karta k : arrayKarty){
				if(karta.rang == k.rang){
					estHod = true;
					break;
				}
			}
		}

		return estHod;

	}

	/**
	 * Same rank match as estPodkinutUser, for the user's hand against the table.
	 */
	public boolean proverkaEstHodUser(){
		boolean estHod = false;

		for(Karta karta : arrayKartyStol){
			for(Karta k : arrayKartyUser){
				if(karta.rang == k.rang){
					estHod = true;
					break;
				}
			}
		}

		return estHod;

	}

    /**
     * True when a table card has the rank of kartaHodToTable; an empty table gives false.
     */
    public boolean proverkaKakojKartojHoditUser(){
        boolean estHod = false;

            for(Karta k : arrayKartyStol){
                if(k.rang == kartaHodToTable.rang){
                    estHod = true;
                    break;
                }
            }

        return estHod;

    }

    /**
     * Chooses a bot's opening card: the lowest non-trump rank, or the lowest rank when every card
     * is a trump, with ties going to the first card in list order. Example: with trump suit 4 and
     * a hand holding 7 of suit 4, 3 of suit 1, 3 of suit 2 and 5 of suit 3, it returns whichever 3
     * comes first. An empty hand counts as all trumps, finds no rank below 100, and returns null.
     */
    public Karta vibiraemPervujuKartuSopernik(ArrayList<Karta> arrayKarty){

	    boolean estSvoloch = true;

			for(int i = 0; i < arrayKarty.size(); i++){
				Karta karta = arrayKarty.get(i);
				if(!karta.kozir){
					estSvoloch = false;
					break;
				}
			}

	    if(estSvoloch){

            // 100 is above every rank, since ranks run from 1 to 9, so the first card examined
            // always lowers it.
            int minKozirRang = 100;

            for(int i = 0; i < arrayKarty.size(); i++){
                Karta karta = arrayKarty.get(i);
                if(karta.rang < minKozirRang){
                    minKozirRang = karta.rang;
                }
            }

            for(int i = 0; i < arrayKarty.size(); i++){
                Karta karta = arrayKarty.get(i);
                if(karta.rang == minKozirRang){
                        return karta;
                }
            }
        } else {

            int minRang = 100;

            for(int i = 0; i < arrayKarty.size(); i++){
                Karta karta = arrayKarty.get(i);
                if(karta.rang < minRang && !karta.kozir){
                    minRang = karta.rang;
                }
            }

            for(int i = 0; i < arrayKarty.size(); i++){
                Karta karta = arrayKarty.get(i);
                if(karta.rang == minRang && !karta.kozir){
                    return karta;
                }
            }
        }

        return null;

    }

    /**
     * Chooses a further card for a bot to place: the first hand card whose rank equals a table
     * card's rank, scanning the table in play order and the hand in list order. Trumps are not
     * held back. Returns null when no rank matches.
     */
    public Karta vibiraemVtorujuKartuSopernik(ArrayList<Karta> arrayKarty){

        boolean estSvoloch = true;

        for(int i = 0; i < arrayKarty.size(); i++){
            Karta karta = arrayKarty.get(i);
            if(!karta.kozir){
                estSvoloch = false;
                break;
            }
        }

        if(estSvoloch){

            for (Karta k1 : arrayKartyStol) {
                for (Karta karta : arrayKarty) {
                    if(k1.rang == karta.rang){
                        return karta;
                    }
                }
            }
        } else {

            for (Karta k1 : arrayKartyStol) {
                for (Karta karta : arrayKarty) {
                    if(k1.rang == karta.rang){
                        return karta;
                    }
                }
            }

        }

        return null;

    }

	public boolean proverkaMozetBitSopernik(){
				Gdx.app.log("igra","proverkaMozetBitSopernik()");

				for(int i =0; i < arrayKartyStol.size(); i++){
					Karta karta = arrayKartyStol.get(i);
					if(!karta.bitajaKarta){
						for(int i2 = 0; i2 < arrayKartyOpponent1.size(); i2++){
							Karta k = arrayKartyOpponent1.get(i2);
							if(k.mast == karta.mast){
								int rangKakojKartoj = k.rang;
								int rangKartaToBitaKarta = karta.rang;
							}
						}
					}
				}

			return false;

	}

	public boolean proverkaMozetBitSopernikOld(){
		Gdx.app.log("igra","proverkaMozetBitSopernik()");
		boolean mozetBit = false;

			for(int i =0; i < arrayKartyStol.size(); i++){
				Karta karta = arrayKartyStol.get(i);
				if(!karta.bitajaKarta){
					for(int i2 = 0; i2 < arrayKartyOpponent1.size(); i2++){
						Karta k = arrayKartyOpponent1.get(i2);
						if(k.mast == karta.mast && k.rang > karta.rang){
							mozetBit = true;
							break;
						}
					}
				}
			}

			return mozetBit;
	}

	/**
	 * Runs one bot defence step against the first unbeaten table card, stored in kartaHodToTable.
	 * A beating card moves to the table, and while unbeaten cards remain the step repeats 0.5 s
	 * later through botBietSopernikDelay. When no card beats, the bot gives up and
	 * switchUserCondition becomes vzalSopernik. Once the bot has given up, later calls do nothing.
	 */
	public void bietSopernik(final ArrayList<Karta> arraySopernik){
		Gdx.app.log("igra","bietSopernik()");

		boolean estKartaToHodInArray = false;

        // When every table card is already beaten, kartaHodToTable keeps its previous value.
        for(int i = 0; i < arrayKartyStol.size(); i++){
            Karta karta = arrayKartyStol.get(i);
            if(!karta.bitajaKarta){
                kartaHodToTable = karta;
                break;
            }
        }

		if(switchUserCondition != vzalSopernik){
			boolean bitSopernik = true;

			// first try to beat with a higher card of the same suit
			for(Karta karta : arraySopernik){
				if(karta.mast == kartaHodToTable.mast && karta.rang > kartaHodToTable.rang){
					arrayKartyStol.add(karta);
					karta.bitajaKarta = true;
					kartaHodToTable.bitajaKarta = true;
					moveToTableBietSopernik(karta,kartaHodToTable.getX(), kartaHodToTable.getY());
					arraySopernik.remove(karta);
					bitSopernik = false;
					break;
				}
			}

			// Otherwise the lowest trump of another suit is played. Example: 5 of suit 2 attacked,
			// trump suit 4, hand 3 of suit 2, 2 of suit 4, 7 of suit 4; the first pass finds
			// nothing, minKozir is 2, and the 2 of suit 4 is played. A trump attack can only be
			// beaten by the first pass.
			if(bitSopernik){

                int minKozir = 100;
                for(int i2 = 0; i2 < arraySopernik.size(); i2++){
                    Karta k =arraySopernik.get(i2);
                    if(k.kozir){
                        if(k.rang < minKozir){
                            minKozir = k.rang;
                        }
                    }
                }

				for(int i2 = 0; i2 < arraySopernik.size(); i2++){
					Karta k = arraySopernik.get(i2);
					if(k.kozir && k.mast == kartaHodToTable.mast && k.rang > kartaHodToTable.rang){
						arrayKartyStol.add(k);
						k.bitajaKarta = true;
						kartaHodToTable.bitajaKarta = true;
						moveToTableBietSopernik(k,kartaHodToTable.getX(), kartaHodToTable.getY());
						arraySopernik.remove(k);
						bitSopernik = false;
						break;
					} else if(k.kozir && k.mast != kartaHodToTable.mast && k.rang == minKozir){
                        arrayKartyStol.add(k);
                        k.bitajaKarta = true;
                        kartaHodToTable.bitajaKarta = true;
                        moveToTableBietSopernik(k,kartaHodToTable.getX(), kartaHodToTable.getY());
                        arraySopernik.remove(k);
                        bitSopernik = false;
                        break;
                    }
				}
			}

			// The bot gives up. If the user leads or adds, the button lets the user decide.
			// Otherwise the bots continue: adding starts through bitoBeforePodkidivaet if it has
			// not yet begun, and if it has, the table goes to this bot at once.
			if(bitSopernik || switchUserCondition == vzalSopernik) {
				setPodskazkaText("\u0411\u0435\u0440\u0443");

				if (ktoHodit == KtoHodit.PLAYER && ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
					switchUserCondition = vzalSopernik;
					knopkaUser.knopkaPas();
					stageGame.addActor(knopkaUser);
				} else {
					System.out.println("VZAL ZDES");
					switchUserCondition = vzalSopernik;
					if (ktoHodit == KtoHodit.PLAYER || ktoPodkidivaet1 == KtoPodkidivaet.PLAYER) {
						knopkaUser.knopkaPas();
						stageGame.addActor(knopkaUser);
					} else {
						System.out.println("VZAL ZDES 1111");
						if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
							bitoBeforePodkidivaet();
						} else {
							vzal(arraySopernik);
						}
					}
				}
			}

			if(!bitSopernik){

				estKartaToHodInArray = false;

				// Checks whether any table card is still unbeaten after the card just played.
				for(int i =0; i < arrayKartyStol.size();i++){
					Karta karta = arrayKartyStol.get(i);
					if(!karta.bitajaKarta){
						estKartaToHodInArray = true;
					}
				}

				if(estKartaToHodInArray){

                    botBietSopernikDelay(arraySopernik);

				} else {

					if(!konecIgri){

                        System.out.println("ZDES 1");
                        System.out.println("ktoPodkidivaet1 " + ktoPodkidivaet1);
                        System.out.println("kktoHodit " + ktoHodit);

                        // Everything is beaten and no one is adding yet. A user leader gets the
                        // button to end the leading. A bot leader gets another move through
                        // switchHod, which places a matching card or starts the adding phase.
                        if(ktoPodkidivaet1 == KtoPodkidivaet.EMPTY){

                            if(ktoHodit == KtoHodit.PLAYER || ktoPodkidivaet1 == KtoPodkidivaet.PLAYER) {

                                if(knopkaUser != null){
                                    knopkaUser.remove();
                                }

                                knopkaUser.knopkaBito();

                                stageGame.addActor(knopkaUser);

                            } else {
                                System.out.println("ZDES 3");
                                switchHod();
                            }

                        } else {
                            // During adding, switchHod lets the adding seat try again.
                            System.out.println("ZDES 2");
                            switchHod();
                        }

						// Records that the defence held, so the user button does not treat a later
						// press as the bot giving up.
						switchUserCondition = bitoUser;

						chejHod = hodUser;

					}
				}
			}
		}
	}


	/**
	 * Hands the next move to a bot after 0.9 s, or waits for the user. The roles are read when the
	 * delayed action runs, not when it is scheduled, so any change in between counts. Without
	 * adding, a bot leader plays from finalArrayKartyKtoHodit and a user leader is left to drag a
	 * card. During adding, a bot adder plays from the same field and a user adder gets a hint.
	 */
	public void switchHod(){
	    System.out.println("switchHod");
		System.out.println("switchHod ktoHodit " + ktoHodit);
		System.out.println("switchHod ktoBiet " + ktoBiet);
		System.out.println("switchHod ktoPodkidivaet1 " + ktoPodkidivaet1);

		// A user adder sees the button at once, so it can pass instead of adding.
		if(ktoPodkidivaet1 == KtoPodkidivaet.PLAYER){
            if(knopkaUser != null){
                knopkaUser.remove();
            }
            knopkaUser.knopkaPas();
            stageGame.addActor(knopkaUser);
        }
        stageGame.addAction(sequence(delay(0.9f),run(new Runnable() {
            @Override
            public void run() {

                if(ktoPodkidivaet1 == KtoPodkidivaet.EMPTY){
                    if(ktoHodit != KtoHodit.PLAYER){
                        hodSopernikToTable(finalArrayKartyKtoHodit,finalArrayKartyKtoBiet);
                    } else {
                        System.out.println("ktoHodit == KtoHodit.PLAYER");
                    }
                } else {

                    if(ktoPodkidivaet1 != KtoPodkidivaet.PLAYER){
                        hodSopernikToTable(finalArrayKartyKtoHodit,finalArrayKartyKtoBiet);
                    } else {
                        setPodskazkaText("\u0412\u044b \u043f\u043e\u0434\u043a\u0438\u0434\u044b\u0432\u0430\u0435\u0442\u0435");
                        System.out.println("switchHod ktoPodkidivaet1 == KtoPodkidivaet.PLAYER");
                    }

                }
            }
        })));
	}

    /**
     * Resolves ktoPodkidivaet1 to a hand; every caller passes null. If the named seat's hand is
     * gone, the next seat in the cycle user, opponent 1, 2, 3 is tried, avoiding ktoVzal. Then
     * comes the user if it is neither leader nor defender, then the first present opponent that is
     * neither leader, defender nor in ktoVzal. If nothing fits, ktoPodkidivaet1 becomes NOBODY and
     * null is returned. The hand found may be empty.
     */
    private ArrayList<Karta> checkKtoPodkidivaet1(ArrayList<Karta> arrayKartyKtoPodkidivaet) {

        if(ktoPodkidivaet1 == KtoPodkidivaet.OPPONENT1 && arrayKartyOpponent1 != null){
            System.out.println("checkKtoPodkidivaet1 KtoHodit.OPPONENT1");
            arrayKartyKtoPodkidivaet = arrayKartyOpponent1;
        } else if(ktoPodkidivaet1 == KtoPodkidivaet.OPPONENT2 && arrayKartyOpponent2 != null){
            System.out.println("checkKtoPodkidivaet1 KtoHodit.OPPONENT2");
            arrayKartyKtoPodkidivaet = arrayKartyOpponent2;
        } else if(ktoPodkidivaet1 == KtoPodkidivaet.OPPONENT3 && arrayKartyOpponent3 != null){
            System.out.println("checkKtoPodkidivaet1 KtoHodit.OPPONENT3");
            arrayKartyKtoPodkidivaet = arrayKartyOpponent3;
        } else if(ktoPodkidivaet1 == KtoPodkidivaet.PLAYER && arrayKartyUser != null){
            System.out.println("checkKtoPodkidivaet1 KtoHodit.PLAYER");
            arrayKartyKtoPodkidivaet = arrayKartyUser;
        }

        System.out.println("checkKtoPodkidivaet1 1");

        // the chosen player is out: look for the next one who may add cards
        if(arrayKartyKtoPodkidivaet == null){

            if(ktoPodkidivaet1 == KtoPodkidivaet.PLAYER && arrayKartyKtoPodkidivaet == null  && ktoVzal != KtoVzal.OPPONENT1 && arrayKartyOpponent1 != null){
                System.out.println("checkKtoPodkidivaet1 2");
                ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT1;
                arrayKartyKtoPodkidivaet = arrayKartyOpponent1;
            } else {
                System.out.println("checkKtoPodkidivaet1 else 2");
                if ((ktoPodkidivaet1 == KtoPodkidivaet.OPPONENT1 && arrayKartyKtoPodkidivaet == null && ktoVzal != KtoVzal.OPPONENT2 && arrayKartyOpponent2 != null)) {
                    System.out.println("checkKtoPodkidivaet1 3");
                    ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT2;
                    arrayKartyKtoPodkidivaet = arrayKartyOpponent2;
                } else {
                    System.out.println("checkKtoPodkidivaet1 else 3");
                    System.out.println("arrayKartyKtoPodkidivaet " + arrayKartyKtoPodkidivaet);

                    if ((ktoPodkidivaet1 == KtoPodkidivaet.OPPONENT2 && arrayKartyKtoPodkidivaet == null && ktoVzal != KtoVzal.OPPONENT3 && arrayKartyOpponent3 != null)) {
                        System.out.println("checkKtoPodkidivaet1 4");
                        ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT3;
                        arrayKartyKtoPodkidivaet = arrayKartyOpponent3;
                    } else {
                        System.out.println("checkKtoPodkidivaet1 else ???????");

                        if ((ktoPodkidivaet1 == KtoPodkidivaet.OPPONENT3 && arrayKartyKtoPodkidivaet == null && ktoVzal != KtoVzal.PLAYER && arrayKartyUser != null)) {
                            System.out.println("checkKtoPodkidivaet1 4");
                            ktoPodkidivaet1 = KtoPodkidivaet.PLAYER;
                            arrayKartyKtoPodkidivaet = arrayKartyUser;
                        } else {
                            System.out.println("checkKtoPodkidivaet1 else 4");

                            if (arrayKartyKtoPodkidivaet == null && arrayKartyUser != null && ktoHodit != KtoHodit.PLAYER && ktoBiet != KtoBiet.PLAYER) {
                                System.out.println("checkKtoPodkidivaet1 5");
                                ktoPodkidivaet1 = KtoPodkidivaet.PLAYER;
                                arrayKartyKtoPodkidivaet = arrayKartyUser;
                            } else {
                                System.out.println("checkKtoPodkidivaet1 else 5555");
                                if ((arrayKartyOpponent1 != null && arrayKartyKtoPodkidivaet == null && ktoVzal != KtoVzal.OPPONENT1 && ktoHodit != KtoHodit.OPPONENT1 && ktoBiet != KtoBiet.OPPONENT1)) {
                                    System.out.println("checkKtoPodkidivaet1 else 6");
                                    ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT1;
                                    arrayKartyKtoPodkidivaet = arrayKartyOpponent1;
                                } else {
                                    System.out.println("checkKtoPodkidivaet1 else 6666");

                                    if ((arrayKartyOpponent2 != null && arrayKartyKtoPodkidivaet == null && ktoVzal != KtoVzal.OPPONENT2 && ktoHodit != KtoHodit.OPPONENT2 && ktoBiet != KtoBiet.OPPONENT2)) {
                                        System.out.println("checkKtoPodkidivaet1 else 7");
                                        ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT2;
                                        arrayKartyKtoPodkidivaet = arrayKartyOpponent2;
                                    } else {
                                        System.out.println("checkKtoPodkidivaet1 else 77777");
                                        if ((arrayKartyOpponent3 != null && arrayKartyKtoPodkidivaet == null && ktoVzal != KtoVzal.OPPONENT3 && ktoHodit != KtoHodit.OPPONENT3 && ktoBiet != KtoBiet.OPPONENT3)) {
                                            System.out.println("checkKtoPodkidivaet1 else 8");
                                            ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT3;
                                            arrayKartyKtoPodkidivaet = arrayKartyOpponent3;
                                        } else {
                                            System.out.println("checkKtoPodkidivaet1 else 888888");

                                            if((arrayKartyKtoPodkidivaet == null && ktoVzal != KtoVzal.PLAYER && ktoHodit != KtoHodit.PLAYER&& ktoBiet != KtoBiet.PLAYER) && arrayKartyUser != null){
                                                System.out.println("checkKtoPodkidivaet1 xz");
                                                ktoPodkidivaet1 = KtoPodkidivaet.PLAYER;
                                                arrayKartyKtoPodkidivaet = arrayKartyUser;
                                            } else {
                                                System.out.println("checkKtoPodkidivaet1 xz1111");
                                                if((arrayKartyKtoPodkidivaet == null && ktoVzal != KtoVzal.OPPONENT1 && ktoHodit != KtoHodit.OPPONENT1 && ktoBiet != KtoBiet.OPPONENT1) && arrayKartyOpponent1 != null){
                                                    ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT1;
                                                    arrayKartyKtoPodkidivaet = arrayKartyOpponent1;
                                                } else {
                                                    System.out.println("checkKtoPodkidivaet1 xz2222");
                                                    if((arrayKartyKtoPodkidivaet == null && ktoVzal != KtoVzal.OPPONENT2 && ktoHodit != KtoHodit.OPPONENT2&& ktoBiet != KtoBiet.OPPONENT2) && arrayKartyOpponent2 != null){
                                                        ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT2;
                                                        arrayKartyKtoPodkidivaet = arrayKartyOpponent2;
                                                    } else {
                                                        System.out.println("checkKtoPodkidivaet1 xz3333");
                                                        if((arrayKartyKtoPodkidivaet == null && ktoVzal != KtoVzal.OPPONENT3 && ktoHodit != KtoHodit.OPPONENT3 && ktoBiet != KtoBiet.OPPONENT3) && arrayKartyOpponent3 != null){
                                                            ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT3;
                                                            arrayKartyKtoPodkidivaet = arrayKartyOpponent3;
                                                        } else {

                                                            System.out.println("checkKtoPodkidivaet1 xz1111 2222");
                                                            if((arrayKartyKtoPodkidivaet == null && ktoVzal != KtoVzal.OPPONENT1 && ktoHodit != KtoHodit.OPPONENT1 && ktoBiet != KtoBiet.OPPONENT1) && arrayKartyOpponent1 != null){
                                                                ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT1;
                                                                arrayKartyKtoPodkidivaet = arrayKartyOpponent1;
                                                            } else {
                                                                System.out.println("checkKtoPodkidivaet1 xz2222 22222");
                                                                if((arrayKartyKtoPodkidivaet == null && ktoVzal != KtoVzal.OPPONENT2 && ktoHodit != KtoHodit.OPPONENT2 && ktoBiet != KtoBiet.OPPONENT2) && arrayKartyOpponent2 != null){
                                                                    ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT2;
                                                                    arrayKartyKtoPodkidivaet = arrayKartyOpponent2;
                                                                } else {
                                                                    System.out.println("checkKtoPodkidivaet1 xz3333 22222");
                                                                    if((arrayKartyKtoPodkidivaet == null && ktoVzal != KtoVzal.OPPONENT3 && ktoHodit != KtoHodit.OPPONENT3 && ktoBiet != KtoBiet.OPPONENT3) && arrayKartyOpponent3 != null){
                                                                        ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT3;
                                                                        arrayKartyKtoPodkidivaet = arrayKartyOpponent3;
                                                                    } else {
                                                                        System.out.println("checkKtoPodkidivaet1 xz4444 NOBODY 22222");
                                                                        ktoPodkidivaet1 = KtoPodkidivaet.NOBODY;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return arrayKartyKtoPodkidivaet;
    }

    /**
     * Resolves ktoHodit to a hand; every caller passes null. The named seat counts only if its
     * hand exists and it is not in ktoVzal. Otherwise the lead moves to the next seat in the
     * cycle, then to the user, then to opponents 1 to 3, all avoiding ktoVzal, and last to any
     * present seat in that order. ktoBiet is not consulted, so callers run checkKtoBiet
     * afterwards, which excludes the leader. If no hand exists, null is returned.
     */
    private ArrayList<Karta> checkKtoHodit(ArrayList<Karta> arrayKartyKtoHodit) {
         System.out.println("checkKtoHodit()");

        if(ktoHodit == KtoHodit.OPPONENT1 && ktoVzal != KtoVzal.OPPONENT1 && arrayKartyOpponent1 != null){
            System.out.println("checkKtoHodit KtoHodit.OPPONENT1");
            arrayKartyKtoHodit = arrayKartyOpponent1;
        } else if(ktoHodit == KtoHodit.OPPONENT2 && ktoVzal != KtoVzal.OPPONENT2 && arrayKartyOpponent2 != null){
            System.out.println("checkKtoHodit KtoHodit.OPPONENT2");
            arrayKartyKtoHodit = arrayKartyOpponent2;
        } else if(ktoHodit == KtoHodit.OPPONENT3 && ktoVzal != KtoVzal.OPPONENT3 && arrayKartyOpponent3 != null){
            System.out.println("checkKtoHodit KtoHodit.OPPONENT3");
            arrayKartyKtoHodit = arrayKartyOpponent3;
        } else if(ktoHodit == KtoHodit.PLAYER && ktoVzal != KtoVzal.PLAYER && arrayKartyUser != null){
            System.out.println("checkKtoHodit KtoHodit.PLAYER");
            arrayKartyKtoHodit = arrayKartyUser;
        }

        System.out.println("checkKtoHodit 1");

        if(ktoHodit == KtoHodit.PLAYER && arrayKartyKtoHodit == null  && ktoVzal != KtoVzal.OPPONENT1 && arrayKartyOpponent1 != null){
            System.out.println("checkKtoHodit 2");
            ktoHodit = KtoHodit.OPPONENT1;
            arrayKartyKtoHodit = arrayKartyOpponent1;
        } else {
            System.out.println("checkKtoHodit else 2");

            if((ktoHodit == KtoHodit.OPPONENT1 && arrayKartyKtoHodit == null && ktoVzal != KtoVzal.OPPONENT2 && arrayKartyOpponent2 != null)){
                System.out.println("checkKtoHodit 3");
                ktoHodit = KtoHodit.OPPONENT2;
                arrayKartyKtoHodit = arrayKartyOpponent2;
            } else {
                System.out.println("checkKtoHodit else 3");
                if((ktoHodit == KtoHodit.OPPONENT2 && arrayKartyKtoHodit == null && ktoVzal != KtoVzal.OPPONENT3 && arrayKartyOpponent3 != null)){
                    System.out.println("checkKtoHodit 4");
                    ktoHodit = KtoHodit.OPPONENT3;
                    arrayKartyKtoHodit = arrayKartyOpponent3;
                } else {
                    System.out.println("checkKtoHodit else 4");

                    if (arrayKartyKtoHodit == null && ktoVzal != KtoVzal.PLAYER && arrayKartyUser != null) {
                        System.out.println("checkKtoHodit 5");
                        ktoHodit = KtoHodit.PLAYER;
                        arrayKartyKtoHodit = arrayKartyUser;

                    } else if ((arrayKartyOpponent1 != null && arrayKartyKtoHodit == null && ktoVzal != KtoVzal.OPPONENT1)) {
                        System.out.println("else 6");
                        ktoHodit = KtoHodit.OPPONENT1;
                        arrayKartyKtoHodit = arrayKartyOpponent1;
                    } else if ((arrayKartyOpponent2 != null && arrayKartyKtoHodit == null && ktoVzal != KtoVzal.OPPONENT2)) {
                        System.out.println("else 7");
                        ktoHodit = KtoHodit.OPPONENT2;
                        arrayKartyKtoHodit = arrayKartyOpponent2;
                    } else if ((arrayKartyOpponent3 != null && arrayKartyKtoHodit == null && ktoVzal != KtoVzal.OPPONENT3)) {
                        System.out.println("else 8");
                        ktoHodit = KtoHodit.OPPONENT3;
                        arrayKartyKtoHodit = arrayKartyOpponent3;
                    } else {

                        System.out.println("xz111");

                        if (arrayKartyKtoHodit == null && arrayKartyUser != null) {
                            ktoHodit = KtoHodit.PLAYER;
                            arrayKartyKtoHodit = arrayKartyUser;
                        } else {
                            System.out.println("xz222");
                            if (arrayKartyKtoHodit == null && arrayKartyOpponent1 != null) {
                                ktoHodit = KtoHodit.OPPONENT1;
                                arrayKartyKtoHodit = arrayKartyOpponent1;
                            } else {
                                System.out.println("xz333");
                                if (arrayKartyKtoHodit == null && arrayKartyOpponent2 != null) {
                                    ktoHodit = KtoHodit.OPPONENT2;
                                    arrayKartyKtoHodit = arrayKartyOpponent2;
                                } else {
                                    System.out.println("xz444");
                                    if (arrayKartyKtoHodit == null && arrayKartyOpponent3 != null) {
                                        ktoHodit = KtoHodit.OPPONENT3;
                                        arrayKartyKtoHodit = arrayKartyOpponent3;
                                    } else {
                                        System.out.println("xz555 ???");

                                        System.out.println("xz111 222");

                                        if (arrayKartyKtoHodit == null && arrayKartyUser != null) {
                                            ktoHodit = KtoHodit.PLAYER;
                                            arrayKartyKtoHodit = arrayKartyUser;
                                        } else {
                                            System.out.println("xz222 222");
                                            if (arrayKartyKtoHodit == null && arrayKartyOpponent1 != null) {
                                                ktoHodit = KtoHodit.OPPONENT1;
                                                arrayKartyKtoHodit = arrayKartyOpponent1;
                                            } else {
                                                System.out.println("xz333 222");
                                                if (arrayKartyKtoHodit == null && arrayKartyOpponent2 != null) {
                                                    ktoHodit = KtoHodit.OPPONENT2;
                                                    arrayKartyKtoHodit = arrayKartyOpponent2;
                                                } else {
                                                    System.out.println("xz444 222");
                                                    if (arrayKartyKtoHodit == null && arrayKartyOpponent3 != null) {
                                                        ktoHodit = KtoHodit.OPPONENT3;
                                                        arrayKartyKtoHodit = arrayKartyOpponent3;
                                                    } else {
                                                        System.out.println("xz555 ??? 222");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

      return arrayKartyKtoHodit;
    }

    /**
     * Resolves ktoBiet to a hand; every caller passes null, and the leader's seat is never chosen.
     * If the named seat is unusable, the defence moves one seat on in the cycle, then to the first
     * usable opponent from 1 to 3, and only then to the user. The OPPONENT1 step fires only when
     * opponent 1's own hand is null. hodUserToTable also calls this, so ktoBiet can change there
     * too. Returns null when nothing fits.
     */
    private ArrayList<Karta> checkKtoBiet(ArrayList<Karta> arrayKartyKtoBiet) {

        System.out.println("checkKtoBiet()");

        if(ktoBiet == KtoBiet.OPPONENT1 && ktoHodit != KtoHodit.OPPONENT1 && arrayKartyOpponent1 != null){
            System.out.println("ktoBiet == KtoBiet.OPPONENT1");
            arrayKartyKtoBiet = arrayKartyOpponent1;
        } else if(ktoBiet == KtoBiet.OPPONENT2 && ktoHodit != KtoHodit.OPPONENT2 && arrayKartyOpponent2 != null){
            System.out.println("ktoBiet == KtoBiet.OPPONENT2");
            arrayKartyKtoBiet = arrayKartyOpponent2;
        } else if(ktoBiet == KtoBiet.OPPONENT3 && ktoHodit != KtoHodit.OPPONENT3 && arrayKartyOpponent3 != null){
            System.out.println("ktoBiet == KtoBiet.OPPONENT3");
            arrayKartyKtoBiet = arrayKartyOpponent3;
        } else if(ktoBiet == KtoBiet.PLAYER && ktoHodit != KtoHodit.PLAYER && arrayKartyUser != null){
            System.out.println("ktoBiet == KtoBiet.PLAYER");
            arrayKartyKtoBiet = arrayKartyUser;
        }

        System.out.println("1");

        if(ktoBiet == KtoBiet.PLAYER && arrayKartyKtoBiet == null  && ktoHodit != KtoHodit.OPPONENT1 && arrayKartyOpponent1 != null){
            System.out.println("2");
            ktoBiet = KtoBiet.OPPONENT1;
            arrayKartyKtoBiet = arrayKartyOpponent1;
        } else {
            System.out.println("else ktoBiet == KtoBiet.PLAYER");

            if((ktoBiet == KtoBiet.OPPONENT1 && arrayKartyOpponent1 == null && ktoHodit != KtoHodit.OPPONENT2 && arrayKartyOpponent2 != null)){
                System.out.println("3");
                ktoBiet = KtoBiet.OPPONENT2;
                arrayKartyKtoBiet = arrayKartyOpponent2;
            } else {
                System.out.println("else ktoBiet == KtoBiet.OPPONENT1");

                if((ktoBiet == KtoBiet.OPPONENT2 && arrayKartyKtoBiet == null && ktoHodit != KtoHodit.OPPONENT3 && arrayKartyOpponent3 != null)){
                    ktoBiet = KtoBiet.OPPONENT3;
                    arrayKartyKtoBiet = arrayKartyOpponent3;
                } else {
                    System.out.println("else ktoBiet == KtoBiet.OPPONENT2");

                    if( (ktoBiet == KtoBiet.OPPONENT3 && arrayKartyKtoBiet == null  && ktoHodit != KtoHodit.PLAYER && arrayKartyUser != null)){
                        System.out.println("ktoBiet 5");
                        ktoBiet = KtoBiet.PLAYER;
                        arrayKartyKtoBiet = arrayKartyUser;
                    } else if ((arrayKartyOpponent1 != null && ktoHodit != KtoHodit.OPPONENT1 && arrayKartyKtoBiet == null && arrayKartyOpponent1 != null )) {
                        System.out.println("ktoBiet else 6");
                        ktoBiet = KtoBiet.OPPONENT1;
                        arrayKartyKtoBiet = arrayKartyOpponent1;
                    } else if ((arrayKartyOpponent2 != null && ktoHodit != KtoHodit.OPPONENT2 && arrayKartyKtoBiet == null && arrayKartyOpponent2 != null )) {
                        System.out.println(" ktoBiet else 7");
                        ktoBiet = KtoBiet.OPPONENT2;
                        arrayKartyKtoBiet = arrayKartyOpponent2;
                    } else if ((arrayKartyOpponent3 != null && ktoHodit != KtoHodit.OPPONENT3 && arrayKartyKtoBiet == null && arrayKartyOpponent3 != null )) {
                        System.out.println("else 8");
                        ktoBiet = KtoBiet.OPPONENT3;
                        arrayKartyKtoBiet = arrayKartyOpponent3;
                    } else {

                        System.out.println("ktoBiet xz111");

                        if (arrayKartyKtoBiet == null && arrayKartyUser != null && ktoHodit != KtoHodit.PLAYER) {
                            ktoBiet = KtoBiet.PLAYER;
                            arrayKartyKtoBiet = arrayKartyUser;

                        } else {
                            System.out.println("ktoBiet xz222");
                            if (arrayKartyKtoBiet == null && arrayKartyOpponent1 != null && ktoHodit != KtoHodit.OPPONENT1) {
                                ktoBiet = KtoBiet.OPPONENT1;
                                arrayKartyKtoBiet = arrayKartyOpponent1;
                            } else {
                                System.out.println("ktoBiet xz333");
                                if (arrayKartyKtoBiet == null && arrayKartyOpponent2 != null && ktoHodit != KtoHodit.OPPONENT2) {
                                    ktoBiet = KtoBiet.OPPONENT2;
                                    arrayKartyKtoBiet = arrayKartyOpponent2;
                                } else {
                                    System.out.println("ktoBiet xz444");
                                    if (arrayKartyKtoBiet == null && arrayKartyOpponent3 != null && ktoHodit != KtoHodit.OPPONENT3) {
                                        ktoBiet = KtoBiet.OPPONENT3;
                                        arrayKartyKtoBiet = arrayKartyOpponent3;
                                    } else {
                                        System.out.println("ktoBiet xz????");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return arrayKartyKtoBiet;
    }

	/**
	 * Places one card for a bot that leads or adds. The first card of a round comes from
	 * vibiraemPervujuKartuSopernik. Later cards need a matching rank, fewer than six cards placed,
	 * and a defender with cards left. When no card can go down, the round moves on.
	 */
	public void hodSopernikToTable(final ArrayList<Karta> arrayKartyKtoHodit, ArrayList<Karta> arrayKartyKtoBiet){

	    System.out.println("hodSopernikToTable");

	    System.out.println("arrayKartyKtoHodit " + arrayKartyKtoHodit);
        System.out.println("arrayKartyKtoBiet " + arrayKartyKtoBiet);

		if(skolkoKartPosel < 1){
		    System.out.println("skolkoKartPoselSopernik < 1");
			Karta karta = vibiraemPervujuKartuSopernik(arrayKartyKtoHodit);

            if(karta != null){
                kartaHodToTable = karta;
                arrayKartyStol.add(karta);
                arrayKartyKtoHodit.remove(karta);
                moveToTableHodSopernik(karta,arrayKartyKtoHodit);
                skolkoKartPosel++;
            }
		} else if(skolkoKartPosel >= 1){
		    System.out.println("skolkoKartPoselSopernik >= 1");
			Karta karta = vibiraemVtorujuKartuSopernik(arrayKartyKtoHodit);

			// Example: after five cards placed, with the defender holding two, a matching card
			// still goes down; at six placed, or with the defender's hand empty, the else branch
			// runs.
			if(karta != null && skolkoKartPosel < 6 && arrayKartyKtoBiet.size() > 0){
				kartaHodToTable = karta;
				arrayKartyStol.add(karta);
                arrayKartyKtoHodit.remove(karta);
                moveToTableHodSopernik(karta,arrayKartyKtoHodit);
				poradokSopernik(arrayKartyKtoHodit);
				skolkoKartPosel++;
			} else {

                System.out.println("hodSopernikToTable????");

                // Adding has already begun. A user leader gets the button and a hint, since this
                // bot has nothing to add. Otherwise the table goes to a defender that gave up, or
                // the round is discarded.
                if(ktoPodkidivaet1 != KtoPodkidivaet.EMPTY){

                    if(ktoHodit == KtoHodit.PLAYER){
                        if(knopkaUser != null){
                            knopkaUser.remove();
                        }
                        knopkaUser.knopkaPas();
                        stageGame.addActor(knopkaUser);
                        System.out.println("u sopernika netu podkidivat");
                        setPodskazkaText("\u0423 \u0441\u043e\u043f\u0435\u0440\u043d\u0438\u043a\u0430 \u043d\u0435\u0442 \u043f\u043e\u0434\u043a\u0438\u043d\u0443\u0442\u044c");
                    } else {
                        System.out.println("sdelat chto by podkidival sopernik");

                        System.out.println("bitoBeforePodkidivaet 111111");

                        if(switchUserCondition == vzalSopernik){
                            System.out.println("switchUserCondition == vzalSopernik 1111");
                            vzal(arrayKartyKtoBiet);
                        } else {
                            ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
                            bitoAfterPodkidivaet();
                        }
                    }
                } else {

                    System.out.println("bitoBeforePodkidivaet 2222222");
                    // No one has added yet, so the adding phase starts.
                    bitoBeforePodkidivaet();
                }
			}
		}

	}

    /**
     * Covers the first unbeaten table card with karta_podskazka at that card's scaled size, one z
     * step above it, turned to its angle.
     */
    public void sozdaemPodskazku(){
        for(int i = 0; i < arrayKartyStol.size(); i++){
            Karta k = arrayKartyStol.get(i);
            if(!k.bitajaKarta){
                karta_podskazka.setPosition(k.getX(),k.getY());
                karta_podskazka.setSize(k.getWidth() * k.getScaleX(),k.getHeight() * k.getScaleY());
                karta_podskazka.setZIndex(k.getZIndex()+1);
                karta_podskazka.addAction(rotateTo(k.getRotation()));
                break;
            }
        }
    }

    /**
     * Checks the user's dropped card against the first unbeaten table card. A trump is beaten only
     * by a higher trump; any other card is beaten by a higher card of its suit or by any trump.
     * Example: 4 of suit 1 attacked with trump suit 3: the 2 of suit 3 and the 6 of suit 1 beat
     * it, while the 6 of suit 2 does not and the hand is laid out again.
     */
    public void bietUser(){

        setPodskazkaText("");

	    Karta karta = null;

	    // first card on the table that is not beaten yet
	    for(int i =0; i <  arrayKartyStol.size();i++){

	         Karta k = arrayKartyStol.get(i);

			 if(!k.bitajaKarta){
			 	karta = k;
			 	break;
			 }

		}

	    // Nothing is left to beat, so the card only returns to the hand.
	    if(karta == null){
	        poradokUser();
	        return;
        }

	    if(karta.kozir){

            if(kartaHodToTable.mast == karta.mast && kartaHodToTable.rang > karta.rang){
                chejHod = hodSopernik;
                arrayKartyStol.add(kartaHodToTable);
                arrayKartyUser.remove(kartaHodToTable);
                karta.bitajaKarta = true;
                kartaHodToTable.bitajaKarta = true;
                Gdx.app.log("igra","bietUser()1");
                // Both cards are marked beaten before the move, and moveToTableBietUser carries
                // the user's card onto the attacked one.
                moveToTableBietUser(kartaHodToTable, karta.getX(), karta.getY());
            } else {
                poradokUser();
            }

        } else {

            if((kartaHodToTable.mast == karta.mast && kartaHodToTable.rang > karta.rang) || kartaHodToTable.kozir){
                chejHod = hodSopernik;
                arrayKartyStol.add(kartaHodToTable);
                arrayKartyUser.remove(kartaHodToTable);
                karta.bitajaKarta = true;
                kartaHodToTable.bitajaKarta = true;
                Gdx.app.log("igra","bietUser()2");
                moveToTableBietUser(kartaHodToTable, karta.getX(), karta.getY());
            } else {
                for (Karta k : arrayKartyUser) {
                    k.setTouchable(Touchable.enabled);
                }
                poradokUser();
            }
        }
    }

    /**
     * Places the user's dropped card as leader or adder. The defender's hand comes from
     * checkKtoBiet. The first card needs only that the defender has cards; later cards also need a
     * rank already on the table and fewer than six cards placed. A refused card is laid back into
     * the hand.
     */
    public void hodUserToTable(){
                setPodskazkaText("");

				ArrayList<Karta> arrayKartyKotoroeNadoBit = checkKtoBiet(null);

				if (skolkoKartPosel < 1 && arrayKartyKotoroeNadoBit.size() > 0) {
					arrayKartyStol.add(kartaHodToTable);
					arrayKartyUser.remove(kartaHodToTable);
					moveToTableHodUser(kartaHodToTable);
					poradokUser();
					skolkoKartPosel++;
				} else if (skolkoKartPosel >= 1 && arrayKartyKotoroeNadoBit.size() > 0) {

					if(proverkaKakojKartojHoditUser() && skolkoKartPosel < 6){
						arrayKartyStol.add(kartaHodToTable);
						arrayKartyUser.remove(kartaHodToTable);
						moveToTableHodUser(kartaHodToTable);
						poradokUser();
						skolkoKartPosel++;
					} else {
						poradokUser();
					}

				}

    }

	/**
	 * Animates a bot's placed card to its table slot. After a 1.5 s pause it asks the defender to
	 * answer: the user gets the button, and a bot defends through botBietSopernikDelay. A defender
	 * that has already given up is skipped through switchHod, so adding continues.
	 */
	public void moveToTableHodSopernik(final Karta karta, final ArrayList<Karta> arrayKarty){

		isMooving = true;

		// switchPointTable() advances the counter before the switch below reads it, so the first
		// card uses case 1, and the position computed there is replaced by these pointZero-based
		// slots. Example on a 1080 by 1920 portrait screen: case 1 gives x = 18 * 16.875 = 303.75
		// and y = 1078.125 + 33.75 = 1111.875.
		switchPointTable();

        // Stopping first restarts the card sound rather than layering a new instance over one
        // still playing.
        soundKart.stop();

        if(CardStore.getInstance().getSound()){
            soundKart.play();
        }

	     switch(switchPointTable){
	     	case 1:

	     		positionX = pointZeroX + kvadratSize*18;
	     		positionY = pointZeroY + kvadratSize*2;

	     	break;

	     	case 2:

	     		positionX = pointZeroX + kvadratSize*35;
	     		positionY = pointZeroY + kvadratSize*2;

	     	break;

	     	case 3:

	     		positionX = pointZeroX + kvadratSize*17;
	     		positionY = pointZeroY - kvadratSize*16;

	     	break;

	     	case 4:

	     		positionX = pointZeroX + kvadratSize * 35;
	     		positionY = pointZeroY - kvadratSize*16;

	     	break;

	     	case 5:

	     		positionX = pointZeroX + kvadratSize * 1;
	     		positionY = pointZeroY-kvadratSize*9;

	     	break;

	     	case 6:

	     		positionX = pointZeroX + kvadratSize*49;
	     		positionY = pointZeroY-kvadratSize*9;

	     	break;
	     }

	     karta.setOrigin(-1);

		karta.setZIndex(arrayKartyStol.size() + 100);

		// Rebuilds the sprite from arrayId with the same call startGame used when it created the
		// card.
		karta.createSpriteKarta(karta.arrayId);

		poradokSopernik(arrayKarty);

         // A 0.3 s flight at scale 1.2, then the 1.5 s pause, so the defender's answer begins
         // about 1.8 s after placement.
         karta.addAction(sequence(parallel(moveTo(positionX,positionY,0.3f),scaleTo(1.2f,1.2f,0.3f)),delay(1.5f),run(new Runnable() {
             @Override
             public void run() {
                if(switchUserCondition != vzalSopernik){
                    if(ktoBiet == KtoBiet.PLAYER) {
                        knopkaUser.knopkaBeru();
                        stageGame.addActor(knopkaUser);
                    } else if(ktoBiet == KtoBiet.OPPONENT1){
                        botBietSopernikDelay(arrayKartyOpponent1);
                    } else if(ktoBiet == KtoBiet.OPPONENT2){
                        botBietSopernikDelay(arrayKartyOpponent2);
                    } else if(ktoBiet == KtoBiet.OPPONENT3){
                        botBietSopernikDelay(arrayKartyOpponent3);
                    }
                } else {
                    System.out.println("switchUserCondition == vzalSopernik");
                    switchHod();
                }
             }
         })));
	}

    // table slot for the next card, then advance the slot counter
    public void switchPointTable(){

	     	// Slots 0 to 5 are relative to the scene centre: two rows of two, then one on each
	     	// side. A counter of 6 or more matches no case, so positionX and positionY keep their
	     	// previous values.
	     	switch (switchPointTable){

				case 0:

					positionX = sceneWidth / 2 - kvadratSize*15;
					positionY = sceneHeight / 2 + kvadratSize*10;

				break;

				case 1:

					positionX = sceneWidth / 2 + kvadratSize*1;
					positionY = sceneHeight / 2 + kvadratSize*10;

				break;

				case 2:

					positionX = sceneWidth / 2 - kvadratSize*15;
					positionY = sceneHeight / 2 - kvadratSize*10;

				break;

				case 3:

					positionX = sceneWidth / 2 + kvadratSize*1;
					positionY = sceneHeight / 2 - kvadratSize*10;

				break;

				case 4:

					positionX = sceneWidth / 2 - kvadratSize*30;
					positionY = sceneHeight / 2 - kvadratSize*3;

				break;

				case 5:

					positionX = sceneWidth / 2 + kvadratSize*15;
					positionY = sceneHeight / 2 - kvadratSize*3;

				break;

			}

			switchPointTable++;

    }

    /**
     * Animates the user's placed card to the slot switchPointTable() just chose, shrinking it to
     * half scale. It then lays out the hand again and starts a bot defender's answer. Touch is
     * disabled first, so the card can no longer be dragged from the table.
     */
    public void moveToTableHodUser(final Karta karta){
        switchPointTable();

        if(karta_podskazka != null){
            karta_podskazka.setPosition(-game.screenH,-game.screenH);
        }

        soundKart.stop();

        if(CardStore.getInstance().getSound()){
            soundKart.play();
        }

        isMooving = true;

        karta.setOrigin(-1);

        karta.setZIndex(arrayKartyStol.size() + 100);

		karta.vibral = false;

        karta.setTouchable(Touchable.disabled);

		lastKartRang = karta.rang;
		lastKartMast = karta.mast;

		// Callers remove the card from the hand first, so this fires when exactly one card remains
		// and the deck is empty.
		if(arrayKartyKoloda.size() <= 0 && arrayKartyUser.size() == 1){
			beforeLastKartRang = karta.rang;
			beforeLastKartMast = karta.mast;
		}

		karta.addAction(sequence(parallel(moveTo(positionX,positionY,0.3f),scaleTo(0.5f,0.5f,0.3f)),run(new Runnable() {
                @Override
                public void run() {

                    // Once konecIgri is set, the callback does nothing, so no defence starts after
                    // the game has ended.
                    if(!konecIgri){

                        isMooving = false;

                        poradokUser();

                        if(ktoBiet == KtoBiet.OPPONENT1){
                            botBietSopernikDelay(arrayKartyOpponent1);
                        } else if(ktoBiet == KtoBiet.OPPONENT2){
                            botBietSopernikDelay(arrayKartyOpponent2);
                        } else if(ktoBiet == KtoBiet.OPPONENT3){
                            botBietSopernikDelay(arrayKartyOpponent3);
                        }

                    }

                }
            })));
    }

	/**
	 * Animates the user's beating card to one square right of and above the attacked card, tilted
	 * to -15 degrees at half scale. Afterwards it calls switchHod, so the bot leader or adder
	 * continues after its 0.9 s delay.
	 */
	public void moveToTableBietUser(Karta kartaUserToMove, float x, float y){

        if(karta_podskazka != null){
            karta_podskazka.setPosition(-game.screenH,-game.screenH);
        }

        isMooving = true;

        soundKart.stop();

        if(CardStore.getInstance().getSound()){
            soundKart.play();
        }

		positionX = x + kvadratSize;
		positionY = y + kvadratSize;

		kartaUserToMove.setOrigin(-1);

		kartaUserToMove.addAction(rotateTo(-15,0.3f));
		kartaUserToMove.setZIndex(999);

		kartaUserToMove.vibral = false;

        kartaUserToMove.setTouchable(Touchable.disabled);

        lastKartRang = kartaUserToMove.rang;
        lastKartMast = kartaUserToMove.mast;

        if(arrayKartyKoloda.size() <= 0 && arrayKartyUser.size() == 1){
            beforeLastKartRang = kartaUserToMove.rang;
            beforeLastKartMast = kartaUserToMove.mast;
        }

		poradokUser();

		kartaUserToMove.addAction(sequence(parallel(moveTo(positionX,positionY,0.3f),scaleTo(0.5f,0.5f,0.3f)),run(new Runnable() {
                             @Override
                             public void run() {
                                switchHod();
                             }
                         })));



	}

    /**
     * Raises the bottom bars and the button to z index 1000 so the fanned cards stay beneath them.
     */
    private void setZindex() {
        if(blackPlaska != null){
            blackPlaska.setZIndex(1000);
        }
        if(plaskaGoldUser != null){
            plaskaGoldUser.setZIndex(1000);
        }
        if(knopkaUser != null){
            knopkaUser.setZIndex(1000);
        }
    }

    /**
     * Animates a bot's beating card onto the attacked card, offset by one square, tilted to -15
     * degrees, and scaled to 1.2 like bot-led cards. The next step is scheduled by bietSopernik,
     * not by this animation, whose final runnable is empty.
     */
    public void moveToTableBietSopernik(final Karta karta, float x, float y){

        isMooving = true;

        soundKart.stop();

        if(CardStore.getInstance().getSound()){
            soundKart.play();
        }

		positionX = x + kvadratSize;
		positionY = y + kvadratSize;

		karta.setOrigin(-1);

		karta.addAction(rotateTo(-15,0.3f));

		karta.setZIndex(arrayKartyStol.size() + 100);

		karta.createSpriteKarta(karta.arrayId);

		karta.addAction(sequence(parallel(moveTo(positionX,positionY,0.3f),scaleTo(1.2f,1.2f,0.3f)), delay(1f), run(new Runnable() {
             @Override
             public void run() {

             }
         })));
	}

    @Override
    public void show() {

     }

    /**
     * Clears to black, advances and draws the stage, then draws the deck count over it with the
     * game's batch. The count is shown only while more than one card is left, so it disappears
     * when only the card from index 0, which set the trump, remains.
     */
    @Override
    public void render(float delta) {

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stageGame.act();
        stageGame.draw();


        game.batch.begin();

        if(arrayKartyKoloda.size() > 1){
            game.textfont1.draw(game.batch, " " + arrayKartyKoloda.size(), game.square18*1,game.square18*10,1,Align.center,false);
        }

		game.batch.end();

    }

    /**
     * Adds the bottom bar, a black strip at 60 % opacity under a vertically flipped image of the
     * same size, and two small plates in the top corners.
     */
    public void createPlaska() {

        blackPlaska=new Rectangle(0,0,sceneWidth,game.square18*2.6f, Color.BLACK);
        blackPlaska.getColor().a = 0.6f;
        stageGame.addActor(blackPlaska);


        plaskaGoldUser = new Plaska();
		plaskaGoldUser.setDesk(7);
        plaskaGoldUser.setSize(sceneWidth, game.square18*2.6f);
		plaskaGoldUser.setPosition(0,0);
		stageGame.addActor(plaskaGoldUser);
		plaskaGoldUser.getSprite().flip(false,true);

        Plaska plaska = new Plaska();
        plaska.setDesk(7);
        plaska.setSize(game.square18*4, game.square18*2);
        plaska.setPosition(0,game.screenH - game.square18*2.2f);
        stageGame.addActor(plaska);

        Plaska plaska1 = new Plaska();
        plaska1.setDesk(7);
        plaska1.setSize(game.square18*4, game.square18*2);
        plaska1.setPosition(game.screenW - game.square18*4,game.screenH - game.square18*2.2f);
        stageGame.addActor(plaska1);
    }

	@Override
	public void resize(int width, int height) {
		// Updates the viewport to the new size and recentres the camera.
		stageGame.getViewport().update(width,height,true);
	}

	/**
	 * Creates the sound and exit icons in a row to the right of the menu icon, at x = 2.5 and 4.5
	 * square18. The sound icon gets only its look here; touchScreen handles taps on it by its
	 * name. The exit icon opens ChooseGameScreen.
	 */
	public void sozdaemSendvic(){

		sound = new CardM();

		if(CardStore.getInstance().getSound()){
			sound.zvukOn();
		} else {
			sound.zvukOFF();
		}

		sound.setName("sound");
		sound.setSize(game.square18*1.8f,game.square18*1.8f);
		sound.setPosition(game.square18*2.5f,sceneHeight - game.square18*1.9f);
		stageGame.addActor(sound);

		exit = new CardM();
		exit.vichod();
		exit.setName("vichod");
		exit.setSize(game.square18*1.8f,game.square18*1.8f);
		exit.setPosition(game.square18*4.5f,sceneHeight - game.square18*1.9f);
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
	 * Requests an interstitial only when the game object has a cardServiceInterface.
	 */
	private void showAd() {

            if(game.cardServiceInterface != null) {
                game.cardServiceInterface.showInterstitialAd();
            }
    }

    /**
     * Schedules a bot defence step 0.5 s later unless the defender has already given up. The
     * button is removed first, so the user cannot act while the bot answers. A null hand, as for a
     * finished seat, skips the step.
     */
    private void botBietSopernikDelay(final ArrayList<Karta> arrayKartyKtoBiet) {

            if(switchUserCondition != vzalSopernik){

                if(knopkaUser != null){
                    knopkaUser.remove();
                }

                    stageGame.addAction(sequence(delay(0.5f),run(new Runnable() {
                    @Override
                    public void run() {
                        if(arrayKartyKtoBiet != null){
                            bietSopernik(arrayKartyKtoBiet);
                        }
                    }
                })));
            }

    }

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {
		// Disposing on hide releases the stage and sounds as soon as this screen is hidden, so
		// playing again needs a new instance.
		dispose();
	}

	@Override
	public void dispose() {
        stageGame.dispose();
        soundKart.dispose();
        soundDlaKnopok.dispose();
        soundLost.dispose();
        soundWin.dispose();
	}

	/**
	 * First finisher as recorded by checkWin; theEnd2 handles DRAW and null in its last branch.
	 */
	enum Win{
		DRAW,
		PLAYER,
		OPPONENT1,
        OPPONENT2,
        OPPONENT3
	}

    enum TextType{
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
        FINAL_ROUND,
    }

    /**
     * EMPTY means adding has not begun this round; NOBODY means checkKtoPodkidivaet1 found no seat
     * that can add.
     */
    enum KtoPodkidivaet {
        OPPONENT1,
        OPPONENT2,
        OPPONENT3,
        PLAYER,
        EMPTY,
        NOT_EMPTY,
        NOBODY
	}

    /**
     * THE_END is set by theEnd2 when the result panel appears.
     */
    enum KtoHodit {
        DRAW,
        OPPONENT1,
        OPPONENT2,
        OPPONENT3,
        PLAYER,
        THE_END
      }

    enum KtoBiet{
        OPPONENT1,
        OPPONENT2,
        OPPONENT3,
        PLAYER
    }

    /**
     * EMPTY after a round that ended with a discard; otherwise the seat that received the table in
     * vzal.
     */
    enum KtoVzal{
        OPPONENT1,
        OPPONENT2,
        OPPONENT3,
        PLAYER,
        EMPTY
    }
}
