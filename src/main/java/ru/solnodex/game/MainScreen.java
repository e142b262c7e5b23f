/*
 * The main menu of a card game, built as one scene2d stage whose actors are sized and placed once
 * from game.screenW, screenH and square18. The constructor lays out the menu and sends a login
 * POST; when it succeeds, the handler stores the user id, asks for the profile (which may push a
 * shortened local name back to the server) and asks for the bonus times that fill bonusResponse.
 * The bonus button needs that response to build an overlay with three timed slots, and claiming a
 * slot posts to an endpoint chosen by its day count and, on status 200, shows a cup with a sound.
 * HTTP callbacks run off the render thread, and some of them hand their stage changes to
 * Gdx.app.postRunnable. One toast label and one no-internet label are kept and replaced, and hide
 * disposes the screen, so leaving through game.setScreen frees its stage and sound.
 */
package ru.solnodex.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.concurrent.TimeUnit;

import ru.solnodex.CardRulesScreen;
import ru.solnodex.game.cardsc.Button;
import ru.solnodex.game.cardsc.Common;
import ru.solnodex.game.cardsc.Plaska;
import ru.solnodex.game.cardsmatch.Rectangle;
import ru.solnodex.game.cardsnet.cardsreq.CardProfRequest;
import ru.solnodex.game.cardsnet.cardsreq.CardSetProfRequest;
import ru.solnodex.game.cardsnet.cardsres.CardBonusResponse;
import ru.solnodex.game.cardsnet.cardsres.CardStatusRes;
import ru.solnodex.game.cardsp.AuthDataObject;
import ru.solnodex.game.cardsp.User;
import ru.solnodex.game.cardsu.CardStore;
import ru.solnodex.game.screens.ChooseGameScreen;

public class MainScreen implements Screen {
    boolean bonusOpened;
    /**
     * Stays null until getBonusTimeReq gets a 200 reply; the bonus button opens the overlay only
     * once it is set, and createBonus reads its three times as millisecond timestamps.
     */
    CardBonusResponse bonusResponse;
    MyGame game;
    /**
     * The one toast on screen; showToast removes the old one before adding a new one, and a
     * successful login removes it too.
     */
    private Label labelToast;
    Label labelID;
    /**
     * Owns every actor on the menu and gets the touch input, so it is disposed in dispose together
     * with soundWin.
     */
    private Stage stage;
    /**
     * Replaced by a fresh Group each time the bonus button opens the overlay, so closeBonus
     * removes only the latest one.
     */
    private Group bonusGroup;
    /**
     * Built once in the constructor but added to the stage only by a 200 reply to a bonus claim;
     * closeKubok takes it off again.
     */
    private Group kubokGroup;
    /**
     * createComment adds every actor to this group, so it must hold a Group before that method
     * runs.
     */
    private Group rateGroup;
    Button buttonPhone;
    Button buttonRatingVK;
    Button buttonInternet;
    Button buttonFriends;
    Button buttonShare;
    Button buttonShop;
    Button buttonRules;
    Button buttonGroup;
    /**
     * At most one such label is on the stage; showNoInternet replaces it, and a successful login
     * removes it.
     */
    private Label labelNoInternet;
    private long timeSwitchReq = 0;
    private int countSwitchReq = 0;
    /**
     * Loaded in the constructor from the internal file winSound.mp3 and played after a claimed
     * bonus when sound is on in CardStore.
     */
    Sound soundWin;
    /**
     * Set to true when the login request gets a 200 reply.
     */
    private boolean gotDataFromServer = false;


    @Override
    public void resize(int width, int height) {
        // ScreenViewport maps one world unit to one pixel, and the true argument re-centres the
        // camera so (0,0) stays at the bottom-left corner; actor sizes are not recomputed for the
        // new size.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
        // game.setScreen calls hide on the outgoing screen, so every button that leaves the menu
        // also frees this screen's stage and sound.
        dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        stage.dispose();
        // soundWin is created in the constructor, which must therefore have finished before
        // dispose runs.
        soundWin.dispose();
    }

    /**
     * Builds the menu background, the phone button, the row of shop, bonus, rules and share
     * buttons and the cup, then sends the login request. game.screenW, screenH and square18 must
     * already be set, since every size and position here is computed from them once.
     */
    public MainScreen(final MyGame game) {
        // Only WebGL builds call MyGame.getUserData, and they do it before anything else is built.
        if (Gdx.app.getType().equals(Application.ApplicationType.WebGL)) {
            MyGame.getUserData();
        }
        this.game = game;
        // The stage must exist before setInputProcessor so that touches reach the button listeners
        // added below.
        stage = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stage);

        Common background = new Common();
        background.setTexture(19);
        // The background is three screen widths tall, and the y offset centres it on the screen:
        // for 720 by 1280 it is 2160 high at y = 640 - 1080 = -440, so it covers -440 to 1720.
        background.setSize(game.screenW, game.screenW * 3);
        background.setPosition(0, game.screenH / 2f - game.screenW * 1.5f);
        stage.addActor(background);

        Common nameCard = new Common();
        nameCard.setTexture(6);
        nameCard.setSize(game.square18 * 12, game.square18 * 7);
        // The card is 12 squares wide but its left edge sits 5 squares left of centre, so it
        // reaches 7 squares to the right of centre, with its bottom at mid-height.
        nameCard.setPosition(game.screenW / 2f - game.square18 * 5, game.screenH / 2f);
        stage.addActor(nameCard);

        Common cornerTop = new Common();
        cornerTop.setTexture(22);
        cornerTop.setSize(game.square18 * 9, game.square18 * 11);
        cornerTop.setPosition(0, game.screenH - game.square18 * 11);
        stage.addActor(cornerTop);

        Common cornerBottom = new Common();
        cornerBottom.setTexture(22);
        cornerBottom.setSize(game.square18 * 9, game.square18 * 11);
        cornerBottom.setPosition(game.screenW - game.square18 * 9, 0);
        // Flipping on both axes turns this copy of texture 22 into a mirror of cornerTop, placed in
        // the opposite corner.
        cornerBottom.getSprite().flip(true, true);
        stage.addActor(cornerBottom);

        buttonPhone = new Button();
        buttonPhone.setButton(25);
        buttonPhone.setSize(game.square18 * 9, game.square18 * 3);
        // A 9-square-wide button whose left edge is 4.5 squares left of centre, so it is centred,
        // with its bottom 8 squares up.
        buttonPhone.setPosition(game.screenW / 2f - game.square18 * 4.5f, game.square18 * 8);
        buttonPhone.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The platform interface can be null, as on platforms that give none; the screen
                // change below happens either way.
                if (game.cardServiceInterface != null) {
                    game.cardServiceInterface.openBot();
                }
                // Switching screens hides and so disposes this menu.
                game.setScreen(new ChooseGameScreen(game));
                return true;
            }
        });
        stage.addActor(buttonPhone);

        // Shop, bonus, rules and share sit in one row of 3-square buttons, 1 square below the
        // phone button and 1 square apart: together they span 15 squares centred on the screen.
        buttonShop = new Button();
        buttonShop.setButton(6);
        buttonShop.setSize(game.square18 * 3, game.square18 * 3);
        buttonShop.setPosition(game.screenW / 2f - game.square18 * 7.5f, game.square18 * 4);
        buttonShop.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Opens the shop screen, which, like the other screen changes, disposes this menu.
                game.setScreen(new CardShopScr(game));
                return true;
            }
        });
        stage.addActor(buttonShop);

        Button buttonBonus = new Button();
        buttonBonus.setButton(57);
        buttonBonus.setSize(game.square18 * 3, game.square18 * 3);
        buttonBonus.setPosition(game.screenW / 2f - game.square18 * 3.5f, game.square18 * 4);
        buttonBonus.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The overlay needs the bonus times, which arrive only after a successful login.
                if (bonusResponse != null) {
                    bonusGroup = new Group();
                    createBonus();
                } else {
                    showToast("Соединяем с сервером...");
                }
                return true;
            }
        });
        stage.addActor(buttonBonus);

        buttonRules = new Button();
        buttonRules.setButton(31);
        buttonRules.setSize(game.square18 * 3, game.square18 * 3);
        buttonRules.setPosition(game.screenW / 2f + game.square18 * 0.5f, game.square18 * 4);
        buttonRules.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                game.setScreen(new CardRulesScreen(game));
                return true;
            }
        });
        stage.addActor(buttonRules);

        buttonShare = new Button();
        buttonShare.setButton(53);
        buttonShare.setSize(game.square18 * 3, game.square18 * 3);
        buttonShare.setPosition(game.screenW / 2f + game.square18 * 4.5f, game.square18 * 4);
        buttonShare.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Without a platform interface the touch is consumed and nothing happens.
                if (game.cardServiceInterface != null) {
                    game.cardServiceInterface.share();
                }
                return true;
            }
        });
        stage.addActor(buttonShare);

        // The cup shown after a claimed bonus; a touch on it closes it.
        kubokGroup = new Group();
        Common kubok = new Common();
        kubok.setTexture(11);
        kubok.setSize(game.square18 * 8, game.square18 * 8);
        // An 8-square cup whose corner is 4 squares left of and below the screen centre, so it is
        // centred on the screen.
        kubok.setPosition(game.screenW / 2f - game.square18 * 4, game.screenH / 2f - game.square18 * 4);
        kubok.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                closeKubok();
                return true;
            }
        });
        kubokGroup.addActor(kubok);
        // Loaded here so it is ready before any bonus can be claimed, since the claim handler
        // plays it without checking for null.
        soundWin = Gdx.audio.newSound(Gdx.files.internal("winSound.mp3"));

        // Sent last, after every actor that its callbacks touch has been created.
        enterGameReq();
    }

    public void createBonus() {
        // A full-screen black rectangle at 70% opacity, added first so it is drawn behind the
        // panels and dims the menu.
        Rectangle rectangle = new Rectangle(0, 0, game.screenW, game.screenH, Color.BLACK);
        rectangle.getColor().a = 0.7f;
        bonusGroup.addActor(rectangle);

        long current = System.currentTimeMillis();
        // 1000 * 60 * 60 * 12 = 43,200,000 ms, twelve hours, and the seven-day 604,800,000 on the
        // next line both fit in an int.
        long oneTimeLeft = 1000 * (60 * 60 * 12);
        long twoTimeLeft = 1000 * (60 * 60 * 24 * 7);
        // 30 days is 2,592,000,000 ms, above the int maximum of 2,147,483,647, so the 1000L makes
        // this product long.
        long threeTimeLeft = 1000L * (60 * 60 * 24 * 30);

        // Time left is the window minus the time since the stored claim: with a 12 h window and a
        // claim 2 h ago it is 43,200,000 - 7,200,000 = 36,000,000 ms, shown as 10 час. 0 мин. A
        // missing or non-numeric time makes Long.parseLong throw NumberFormatException inside the
        // touch handler.
        oneTimeLeft = oneTimeLeft - (current - Long.parseLong(bonusResponse.getBonustimeone()));
        String oneTimeLeftText = createBonusTime(oneTimeLeft);
        twoTimeLeft = twoTimeLeft - (current - Long.parseLong(bonusResponse.getBonustimetwo()));
        String twoTimeLeftText = createBonusTime(twoTimeLeft);
        threeTimeLeft = threeTimeLeft - (current - Long.parseLong(bonusResponse.getBonustimethree()));
        String threeTimeLeftText = createBonusTime(threeTimeLeft);

        Plaska plaska = new Plaska();
        plaska.setDesk(4);
        plaska.setSize(game.square18 * 8, game.square18 * 9);
        // The three panels are 8 squares wide with left edges at -12, -4 and +4 squares from
        // centre, so together they span 24 squares centred on the screen.
        plaska.setPosition(game.screenW / 2f - game.square18 * 12, game.square18 * 5);
        bonusGroup.addActor(plaska);

        final Label labelOne = new Label(oneTimeLeftText, game.labelS1);
        labelOne.setSize(game.square18 * 8, game.squareS * 2);
        labelOne.setPosition(game.screenW / 2f - game.square18 * 12, game.square18 * 5f + game.square18 * 0.5f);
        labelOne.setAlignment(Align.center);
        labelOne.setTouchable(Touchable.disabled);

        Button one = new Button();
        one.setButton(56);
        one.setSize(game.square18 * 5, game.square18 * 2);
        // The 5-square button starts 1.5 squares inside its 8-square panel (-12 + 1.5 = -10.5),
        // which centres it; the other two buttons use the same offset.
        one.setPosition(game.screenW / 2f - game.square18 * 10.5f, game.square18 * 5f + game.square18 * 0.5f);
        one.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Claiming closes the overlay at once, before the server answers; the cup appears
                // later only if the reply is 200.
                getBonus(1);
                closeBonus();
                return true;
            }
        });
        // Each slot shows either its countdown or its claim button, never both; a time left of
        // exactly zero or below shows the button.
        if (oneTimeLeft > 0) {
            bonusGroup.addActor(labelOne);
        } else {
            bonusGroup.addActor(one);
        }


        Plaska plaska2 = new Plaska();
        plaska2.setDesk(5);
        plaska2.setSize(game.square18 * 8, game.square18 * 9);
        plaska2.setPosition(game.screenW / 2f - game.square18 * 4, game.square18 * 5);
        bonusGroup.addActor(plaska2);

        // The middle slot is the 30-day one: it uses threeTimeLeft here and getBonus(30) below.
        final Label labelTwo = new Label(threeTimeLeftText, game.labelS1);
        labelTwo.setSize(game.square18 * 8, game.squareS * 2);
        labelTwo.setPosition(game.screenW / 2f - game.square18 * 4, game.square18 * 5f + game.square18 * 0.5f);
        labelTwo.setAlignment(Align.center);
        labelTwo.setTouchable(Touchable.disabled);

        Button two = new Button();
        two.setButton(56);
        two.setSize(game.square18 * 5, game.square18 * 2);
        two.setPosition(game.screenW / 2f - game.square18 * 2.5f, game.square18 * 5f + game.square18 * 0.5f);
        two.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                getBonus(30);
                closeBonus();
                return true;
            }
        });
        if (threeTimeLeft > 0) {
            bonusGroup.addActor(labelTwo);
        } else {
            bonusGroup.addActor(two);
        }


        Plaska plaska3 = new Plaska();
        plaska3.setDesk(6);
        plaska3.setSize(game.square18 * 8, game.square18 * 9);
        plaska3.setPosition(game.screenW / 2f + game.square18 * 4, game.square18 * 5);
        bonusGroup.addActor(plaska3);

        // The right slot is the 7-day one: it uses twoTimeLeft and getBonus(7).
        final Label labelThree = new Label(twoTimeLeftText, game.labelS1);
        labelThree.setSize(game.square18 * 8, game.squareS * 2);
        labelThree.setPosition(game.screenW / 2f + game.square18 * 4, game.square18 * 5f + game.square18 * 0.5f);
        labelThree.setAlignment(Align.center);
        labelThree.setTouchable(Touchable.disabled);

        Button three = new Button();
        three.setButton(56);
        three.setSize(game.square18 * 5, game.square18 * 2);
        three.setPosition(game.screenW / 2f + game.square18 * 5.5f, game.square18 * 5f + game.square18 * 0.5f);
        three.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                getBonus(7);
                closeBonus();
                return true;
            }
        });
        if (twoTimeLeft > 0) {
            bonusGroup.addActor(labelThree);
        } else {
            bonusGroup.addActor(three);
        }


        Button close = new Button();
        close.setButton(17);
        close.setSize(game.square18 * 3, game.square18 * 2.5f);
        // Centred below the panels, 1 square above the bottom edge.
        close.setPosition(game.screenW / 2f - game.square18 * 1.5f, game.square18 * 1);
        bonusGroup.addActor(close);
        close.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                closeBonus();
                return true;
            }
        });

        stage.addActor(bonusGroup);
    }

    private void createComment() {
        Rectangle rectangle = new Rectangle(0, 0, game.screenW, game.screenH, Color.BLACK);
        rectangle.getColor().a = 0.8f;
        // The dim layer for the rating prompt is darker, at 80% opacity, than the bonus overlay's.
        rateGroup.addActor(rectangle);

        Label labelBonus = new Label("Нам нужен Ваш\nкомментарий!\nОценить игру?", game.labelS1);
        labelBonus.setSize(game.squareS * 3, game.squareS * 1);
        labelBonus.setPosition(game.screenW / 2f - game.squareS * 1.5f, game.screenH / 2f);
        labelBonus.setAlignment(Align.center);
        labelBonus.setTouchable(Touchable.disabled);
        labelBonus.setZIndex(1000);
        rateGroup.addActor(labelBonus);

        Button ok = new Button();
        ok.setButton(15);
        ok.setSize(game.squareS * 3, game.squareS * 3);
        // OK sits half a square right of centre and close sits 3.5 squares left of it; both are 3
        // squares wide, so the pair is centred with a 1-square gap.
        ok.setPosition(game.screenW / 2f + game.squareS * 0.5f, game.screenH / 2f - game.squareS * 5.5f);
        ok.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The prompt closes before a store page is opened; on platforms other than iOS and
                // Android, OK only closes it.
                if (rateGroup != null) {
                    rateGroup.remove();
                }

                if (Gdx.app.getType().equals(Application.ApplicationType.iOS)) {
                    Gdx.net.openURI("https://apps.apple.com/us/app/id0000000000");
                } else if (Gdx.app.getType().equals(Application.ApplicationType.Android)) {
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.cards");
                }
                return true;
            }
        });
        rateGroup.addActor(ok);

        Button close = new Button();
        close.setButton(17);
        close.setSize(game.squareS * 3, game.squareS * 3);
        close.setPosition(game.screenW / 2f - game.squareS * 3.5f, game.screenH / 2f - game.squareS * 5.5f);

        close.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (rateGroup != null) {
                    rateGroup.remove();
                }
                return true;
            }
        });
        rateGroup.addActor(close);

        stage.addActor(rateGroup);
    }

    public String createBonusTime(long miliseconds) {
        // hours is what remains after the whole days and minutes what remains after the whole
        // hours; seconds are dropped. For 90,061,000 ms: days = 1, hours = 25 - 24 = 1, minutes =
        // 1501 - 1500 = 1, giving 1 дней 1 час. on one line and 1 мин. on the next.
        long days = TimeUnit.MILLISECONDS.toDays(miliseconds);
        long hours = TimeUnit.MILLISECONDS.toHours(miliseconds) -
                TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(miliseconds));
        long minutes = TimeUnit.MILLISECONDS.toMinutes(miliseconds) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(miliseconds));
        // Under one day the text fits on one line with no day part.
        if (days > 0) {
            return days + " дней " + hours + " час." + "\n" + minutes + " мин.";
        } else
            return hours + " час. " + minutes + " мин.";
    }

    public void closeKubok() {
        // Safe to call even when the cup is not on the stage, since Actor.remove then does
        // nothing.
        if (kubokGroup != null) {
            kubokGroup.remove();
        }
    }

    public void closeBonus() {
        if (bonusGroup != null) {
            bonusGroup.remove();
        }
    }

    private void getBonus(int day) {

        // Maps the day count to an endpoint: 7 and 30 have their own URLs, and any other value,
        // including the 1 sent by the 12-hour slot, goes to the one-card URL.
        String adress = CardConst.API.GET_BONUS_ONE_CARD;
        if (day == 7) adress = CardConst.API.GET_BONUS_TWO_CARD;
        else if (day == 30) adress = CardConst.API.GET_BONUS_getBonus30andVip1;

        Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
        httpRequest.setUrl(adress);
        httpRequest.setHeader("Content-Type", "application/json; charset=utf-8");
        final AuthDataObject authDataObject = new AuthDataObject();
        // The body is the stored login and password written as standard JSON, the same body the
        // login and bonus-time requests send.
        authDataObject.setLogin(CardStore.getInstance().getLogin());
        authDataObject.setPassword(CardStore.getInstance().getPassword());
        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);
        httpRequest.setContent(json.toJson(authDataObject));
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                final int statusCode = httpResponse.getStatus().getStatusCode();
                // Only a 200 response shows kubokGroup, so kubokGroup and soundWin must be set
                // before a bonus is claimed. Any other status or a failure changes nothing on
                // screen. The response arrives off the render thread, so the stage is changed in
                // a runnable.
                if (statusCode == HttpStatus.SC_OK) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            stage.addActor(kubokGroup);
                            if (CardStore.getInstance().getSound())
                                soundWin.play();
                        }
                    });
                }
            }

            public void failed(Throwable t) {
                // A failed claim is only printed; the overlay has already closed and nothing shows
                // on screen.
                System.out.println(t);
            }

            @Override
            public void cancelled() {

            }
        });
    }

    /**
     * Called only from a successful login, so bonus times are never fetched without a user.
     */
    private void getBonusTimeReq() {
        Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
        httpRequest.setUrl(CardConst.API.GET_NEW_BONUS_TIME_CARD);
        httpRequest.setHeader("Content-Type", "application/json; charset=utf-8");
        final AuthDataObject authDataObject = new AuthDataObject();
        authDataObject.setLogin(CardStore.getInstance().getLogin());
        authDataObject.setPassword(CardStore.getInstance().getPassword());
        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);
        httpRequest.setContent(json.toJson(authDataObject));
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                final int statusCode = httpResponse.getStatus().getStatusCode();
                // A status other than 200 or a failure leaves bonusResponse as it was, null at
                // first, so the bonus button keeps showing the connecting toast.
                if (statusCode == HttpStatus.SC_OK) {
                    Json json = new Json();
                    bonusResponse = json.fromJson(CardBonusResponse.class, httpResponse.getResultAsString());
                }
            }

            public void failed(Throwable t) {
                System.out.println(t);
            }

            @Override
            public void cancelled() {

            }
        });
    }

    @Override
    public void render(float delta) {
        // Clears to opaque black each frame before the stage draws.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // act with no argument advances actor actions by the frame's delta time.
        stage.act();
        stage.draw();
    }

    private void enterGameReq() {
        Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
        httpRequest.setUrl(CardConst.API.ENT);
        httpRequest.setHeader("Content-Type", "application/json; charset=utf-8");
        final AuthDataObject authDataObject = new AuthDataObject();
        authDataObject.setLogin(CardStore.getInstance().getLogin());
        authDataObject.setPassword(CardStore.getInstance().getPassword());
        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);
        httpRequest.setContent(json.toJson(authDataObject));
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                final int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode == HttpStatus.SC_OK) {
                    // The connecting toast from an earlier failure is removed before the user id
                    // toast replaces it.
                    if (labelToast != null) {
                        labelToast.remove();
                    }
                    Json json = new Json();
                    CardStatusRes userRes = json.fromJson(CardStatusRes.class, httpResponse.getResultAsString());
                    // userId must be stored before getProf and the toast use it.
                    gotDataFromServer = true;
                    MyGame.userId = userRes.getUser_id();
                    getProf(MyGame.userId);

                    showToast("Ваш id: " + MyGame.userId);

                    // Bonus times are requested only after the id is known, so the bonus overlay
                    // waits for both the login and this reply.
                    getBonusTimeReq();
                    if (labelNoInternet != null) {
                        labelNoInternet.remove();
                    }
                } else {
                    // Both a status other than 200 and a failed connection leave only this toast
                    // on screen.
                    showToast("Соединяем с сервером...");
                }
            }

            public void failed(Throwable t) {
                showToast("Соединяем с сервером...");
            }

            @Override
            public void cancelled() {

            }
        });
    }

    private void getProf(int id) {

        final CardProfRequest nardeProfReq = new CardProfRequest();
        // The profile request carries only the user id, with no login or password.
        nardeProfReq.setUser_id(id);

        Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
        httpRequest.setUrl(CardConst.API.PROFILE);
        httpRequest.setHeader("Content-Type", "application/json; charset=utf-8");
        final Json profileJson = new Json();
        profileJson.setOutputType(JsonWriter.OutputType.json);
        String nardeProfileReqString = profileJson.toJson(nardeProfReq);
        System.out.println("nardeProfileReqString " + nardeProfileReqString);
        httpRequest.setContent(nardeProfileReqString);
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                final int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode == HttpStatus.SC_OK) {
                    final String myResponse = httpResponse.getResultAsString();
                    // The reply text is read on the network thread and parsed on the render
                    // thread, where game.user is set and checkName runs.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            Json profileJson = new Json();
                            game.user = profileJson.fromJson(User.class, myResponse);
                            checkName(game.user.getName());
                        }
                    });
                } else {
                    // A profile error only shows a toast; game.user keeps its earlier value.
                    showToast("Ошибка интернета");
                }
            }

            public void failed(Throwable t) {
                showToast("Ошибка интернета");
            }

            @Override
            public void cancelled() {
            }
        });
    }

    private void checkName(final String serverName) {
        // With no server name or no local name, nothing is compared or sent.
        if (serverName == null || game.userName == null) {
            return;
        }

        boolean containsSub = containsSubString(game.userName, serverName);
        if (!containsSub) System.out.println("!containsSubString " + !containsSub);
        // The check asks whether the local name starts with the server name. Local abcdefghij
        // against server abcdefgh matches, so nothing is sent; against server xyz it does not, so
        // the local name is cut to abcdefgh and sent.
        if (serverName != null && game.userName != null && !containsSubString(game.userName, serverName)) {
            // Only the first 8 characters are kept, and game.userName itself is overwritten with
            // the shorter name.
            if (game.userName.length() > 8) {
                game.userName = game.userName.substring(0, 8);
            }
            updateName(game.userName);
        }
    }

    public boolean containsSubString(final String fullString, final String subString) {
        // The first argument is the full string and the second its expected prefix; an empty
        // prefix matches any string.
        return fullString.startsWith(subString);
    }

    public void updateName(String name) {

        final CardSetProfRequest profSetReq = new CardSetProfRequest();
        profSetReq.setName(name);
        // Unlike the profile read, the name update authenticates with the stored login and
        // password.
        profSetReq.setLogin(CardStore.getInstance().getLogin());
        profSetReq.setPassword(CardStore.getInstance().getPassword());

        Net.HttpRequest nardeWRequest = new Net.HttpRequest("POST");
        nardeWRequest.setUrl(CardConst.API.NAME);
        nardeWRequest.setHeader("Content-Type", "application/json; charset=utf-8");

        final Json profileJson = new Json();
        profileJson.setOutputType(JsonWriter.OutputType.json);
        String nardeProfileReqString = profileJson.toJson(profSetReq);
        nardeWRequest.setContent(nardeProfileReqString);

        Gdx.net.sendHttpRequest(nardeWRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // The reply is ignored and failures are dropped, so a rejected name leaves
                // game.user unchanged and nothing is shown.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void failed(Throwable t) {

            }

            @Override
            public void cancelled() {

            }
        });
    }

    public void showNoInternet(String text) {
        if (labelNoInternet != null) {
            labelNoInternet.remove();
        }
        labelNoInternet = new Label(text, game.labelS1);
        labelNoInternet.setSize(game.squareS * 1, game.squareS * 1);
        // Placed one squareS above the toast row, so both messages can show at once.
        labelNoInternet.setPosition(game.screenW / 2f, game.squareS * 1.5f);
        labelNoInternet.setAlignment(Align.center);
        labelNoInternet.setTouchable(Touchable.disabled);
        stage.addActor(labelNoInternet);
    }

    public void showToast(String text) {
        // labelID is removed along with the old toast, so only the new toast stays in the bottom
        // row.
        if (labelToast != null) {
            labelToast.remove();
        }

        if (labelID != null) {
            labelID.remove();
        }
        labelToast = new Label(text, game.labelS1);
        labelToast.setSize(game.squareS * 1, game.squareS * 1);
        // Half a squareS above the bottom edge, below the no-internet label.
        labelToast.setPosition(game.screenW / 2f, game.squareS * 0.5f);
        labelToast.setAlignment(Align.center);
        labelToast.setTouchable(Touchable.disabled);
        stage.addActor(labelToast);
    }

    private void showAd() {
        // The ad is shown only when a platform interface is present.
        if (game.cardServiceInterface != null) {
            game.cardServiceInterface.showInterstitialAd();
        }
    }
}
