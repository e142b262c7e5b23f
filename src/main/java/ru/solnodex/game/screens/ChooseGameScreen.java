/*
 * Builds the setup menu shown before a card game: stacked panels where the player cycles through
 * seven rule variants, sets the player count and sees four per-place statistics, plus a bottom row
 * of buttons. The constructor reads the saved variant and player count from the CardStore
 * singleton and lays out every actor on one Stage in multiples of game.square18. It then fills the
 * variant descriptions and shows the text for the saved variant. Touch listeners change the
 * switchGameCount and playersCount fields and write them back to CardStore. A delayed stage action
 * either counts the visit or shows an ad.
 */
package ru.solnodex.game.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import ru.solnodex.game.MainScreen;
import ru.solnodex.game.MyGame;
import ru.solnodex.game.cardsc.Button;
import ru.solnodex.game.cardsc.Common;
import ru.solnodex.game.cardsc.Plaska;
import ru.solnodex.game.cardsu.CardStore;

/**
 * All layout is computed once in the constructor from game.screenH, game.screenW and
 * game.square18, so later resizes move the viewport but do not re-place actors.
 */
public class ChooseGameScreen implements Screen {

    /**
     * Number of whole squares left over after the fixed layout; clamped to zero so small screens
     * never get negative gaps.
     */
    int hightSquareCount;
    /**
     * Pixel height of each of the two extra gaps inserted between the panels, half of the leftover
     * squares each.
     */
    float floatSquareCount;
    Label labelText;
    /**
     * Index of the selected rule variant, always 0 to 6 after a button tap; it is only persisted
     * when Play is pressed.
     */
    int switchGameCount = 0;
    Label labelPlayersCount;
    /**
     * Player count shown in labelPlayersCount; the buttons keep it between 2 and 4 and save it on
     * every tap.
     */
    int playersCount;
    /**
     * Description texts for variants 0 to 6, in the order switchGame maps them; they stay null
     * until createGameDescription runs.
     */
    String podkidnoy, perevodnoj, pustoj, dvuhkozirnoj, japonskij, kozirnij, beskozirnij;
    MyGame game;

    private Stage stage;

    public ChooseGameScreen(final MyGame game) {

        this.game = game;

        stage = new Stage(new ScreenViewport());
        // Routing input to the stage is what lets the buttons' InputListeners receive touches at
        // all.
        Gdx.input.setInputProcessor(stage);

        // Spare squares left in the screen height after the fixed panels and buttons
        hightSquareCount = (int) (game.screenH / game.square18);
        // The subtracted 28 squares are the fixed layout: the 1-square bottom margin, the 3-square
        // band holding the bottom buttons, then the 7-, 6- and 10-square panels and a 1-square top
        // margin. For example, 40 squares of height leave 12 spare.
        hightSquareCount = hightSquareCount - 1 - 3 - 7 - 6 - 10 - 1;
        if (hightSquareCount < 0)
            hightSquareCount = 0;
        System.out.println("hightSquareCount " +hightSquareCount);
        // The int division happens before the multiply, so an odd spare count drops a square: 13
        // spare gives 6 * square18 per gap, and 12 also gives 6.
        floatSquareCount = hightSquareCount/2 * game.square18;
        System.out.println(" floatSquareCount = hightSquareCount/2 * game.square18 " +  floatSquareCount);

        switchGameCount = CardStore.getInstance().getPrefGame();

        playersCount = CardStore.getInstance().getPrefPlayersCount();

        Common common = new Common();
        common.setTexture(19);
        common.setSize(game.screenW, game.screenW * 3);
        // The background is screenW by 3 * screenW and its y offset centres it vertically,
        // overflowing above and below on most screens.
        common.setPosition(0, game.screenH / 2 - game.screenW * 1.5f);
        stage.addActor(common);

        Button buttonPlay = new Button();
        buttonPlay.setButton(7);
        buttonPlay.setSize(game.square18 * 8, game.square18 * 2.5f);
        // The 8-square button is centred horizontally; the home button starts 4.5 squares right of
        // centre and the left button ends 4.5 squares left of it, leaving half-square gaps.
        buttonPlay.setPosition(game.screenW / 2 - game.square18 * 4, game.square18);

        buttonPlay.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {

                // The chosen variant is written before the game screen is built, so
                // DurakGameScreen can read it from CardStore.
                CardStore.getInstance().setPrefGame(switchGameCount);
                game.setScreen(new DurakGameScreen(game));

                return true;
            }
        });

        stage.addActor(buttonPlay);

        Button buttonHome = new Button();
        buttonHome.setButton(32);
        buttonHome.setSize(game.square18 * 3, game.square18 * 2.5f);
        buttonHome.setPosition(game.screenW / 2 + game.square18 * 4.5f, game.square18);

        buttonHome.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                game.setScreen(new MainScreen(game));

                return true;
            }
        });

        stage.addActor(buttonHome);

        // The left slot of the bottom row holds a different button per platform: on WebGL it calls
        // MyGame's static browser helpers, elsewhere it opens a fixed store page through
        // Gdx.net.openURI.
        if (Gdx.app.getType().equals(Application.ApplicationType.WebGL)) {
            Button buttonVKGroup = new Button();
            buttonVKGroup.setButton(29);
            buttonVKGroup.setSize(game.square18 * 3, game.square18 * 2.5f);
            buttonVKGroup.setPosition(game.screenW / 2 - game.square18 * 7.5f, game.square18);
            stage.addActor(buttonVKGroup);

            buttonVKGroup.addListener(new InputListener() {
                public boolean touchDown(InputEvent event, float x, float y,
                                         int pointer, int button) {
                    if (Gdx.app.getType().equals(Application.ApplicationType.WebGL)) {
                        MyGame.showConsoleTel("openGroupe");
                        MyGame.openGroupe();
                    }
                    return true;
                }
            });
        } else {
            Button buttonStore = new Button();
            buttonStore.setButton(58);
            buttonStore.setSize(game.square18 * 3, game.square18 * 2.5f);
            buttonStore.setPosition(game.screenW / 2 - game.square18 * 7.5f, game.square18);

            buttonStore.addListener(new InputListener() {
                public boolean touchDown(InputEvent event, float x, float y,
                                         int pointer, int button) {
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.cardgame");
                    return true;
                }
            });

            stage.addActor(buttonStore);
        }

        // createViborIgri must run before switchGame because it creates labelText, which setText
        // fills.
        createViborIgri();
        createRating();
        createViborIgrokov();

        // Descriptions are built here, after the panels, and must exist before switchGame or the
        // label would be given a null field.
        createGameDescription();
        switchGame(switchGameCount);

        // Runs one second after the screen opens. Once the stored open count is above 3 it stops
        // growing, so every later visit shows an ad; until then each visit only adds one to it.
        stage.addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (CardStore.getInstance().getPrefCountOpen() > 3)
                    showAd();
                else
                    CardStore.getInstance().setPrefCountOpen(CardStore.getInstance().getPrefCountOpen() + 1);
            }
        })));
    }

    /**
     * Builds the top panel, 10 squares tall, with the title, the description label and two buttons
     * that step through the variants.
     */
    public void createViborIgri() {
        Plaska plaska = new Plaska();
        plaska.setDesk(14);
        plaska.setSize(game.square18 * 16, game.square18 * 10);
        // The y value is 17 squares plus both gaps: it sits on top of the 6-square players panel,
        // which starts at 11 squares plus one gap.
        plaska.setPosition(game.screenW / 2 - game.square18 * 8, game.square18 * 11 + floatSquareCount + game.square18 * 6 + floatSquareCount);
        stage.addActor(plaska);

        Label labelTitle = new Label("Выбор игры", game.labelS2);
        // A zero-size label with centre alignment draws its text centred on the given point, which
        // is why positions below are panel centres plus offsets.
        labelTitle.setSize(0, 0);
        labelTitle.setPosition(plaska.getX() + plaska.getWidth() / 2,
                plaska.getY() + game.square18 * 1.75f);
        labelTitle.setAlignment(Align.center);
        // Disabling touch keeps labels from catching taps meant for the panels and buttons beneath
        // them.
        labelTitle.setTouchable(Touchable.disabled);
        stage.addActor(labelTitle);

        labelText = new Label("", game.labelS1);
        labelText.setSize(0, 0);
        labelText.setPosition(plaska.getX() + plaska.getWidth() / 2,
                plaska.getY() + (plaska.getHeight() / 2) + game.square18 * 1.5f);
        labelText.setAlignment(Align.center);
        labelText.setTouchable(Touchable.disabled);
        stage.addActor(labelText);

        Button buttonIncrease = new Button();
        buttonIncrease.setButton(23);
        buttonIncrease.setSize(game.square18 * 3, game.square18 * 2.5f);
        buttonIncrease.setPosition(plaska.getX() + plaska.getWidth() / 2 + game.square18 * 4.5f, plaska.getY() + game.square18 * 0.5f);

        buttonIncrease.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {

                // Stepping wraps around: from 6 the next tap gives 0.
                switchGameCount = switchGameCount + 1;
                if (switchGameCount > 6)
                    switchGameCount = 0;

                switchGame(switchGameCount);

                return true;
            }
        });

        stage.addActor(buttonIncrease);

        Button buttonDecrease = new Button();
        buttonDecrease.setButton(22);
        buttonDecrease.setSize(game.square18 * 3, game.square18 * 2.5f);
        buttonDecrease.setPosition(plaska.getX() + plaska.getWidth() / 2 - game.square18 * 7.5f, plaska.getY() + game.square18 * 0.5f);

        buttonDecrease.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {

                // Stepping down wraps the other way: from 0 the next tap gives 6.
                switchGameCount = switchGameCount - 1;
                if (switchGameCount < 0)
                    switchGameCount = 6;

                switchGame(switchGameCount);

                return true;
            }
        });

        stage.addActor(buttonDecrease);
    }

    /**
     * Builds the middle panel with the player count shown on a small inner plate between decrease
     * and increase buttons.
     */
    public void createViborIgrokov() {
        Plaska plaska = new Plaska();
        plaska.setDesk(14);
        plaska.setSize(game.square18 * 16, game.square18 * 6);
        plaska.setPosition(game.screenW / 2 - game.square18 * 8, game.square18 * 11 + floatSquareCount);
        stage.addActor(plaska);

        Label labelTitle = new Label("Игроки", game.labelS2);
        labelTitle.setSize(0, 0);
        labelTitle.setPosition(plaska.getX() + plaska.getWidth() / 2, plaska.getY() + (plaska.getHeight() / 2) + game.square18 * 2.1f);
        labelTitle.setAlignment(Align.center);
        labelTitle.setTouchable(Touchable.disabled);
        stage.addActor(labelTitle);

        Plaska plaskaIgrokov = new Plaska();
        plaskaIgrokov.setDesk(13);
        plaskaIgrokov.setSize(game.square18 * 5, game.square18 * 2);
        plaskaIgrokov.setPosition(plaska.getX() + plaska.getWidth() / 2 - game.square18 * 2.5f, plaska.getY() + (plaska.getHeight() / 2) - game.square18 * 1.5f);
        stage.addActor(plaskaIgrokov);

        // The label starts from the stored count as it was loaded; only the buttons apply the 2 to
        // 4 limits.
        labelPlayersCount = new Label(playersCount + "", game.labelS2);
        labelPlayersCount.setSize(0, 0);
        labelPlayersCount.setPosition(plaska.getX() + plaska.getWidth() / 2,
                plaska.getY() + (plaska.getHeight() / 2) - (game.square18 * 0.25f));
        labelPlayersCount.setAlignment(Align.center);
        labelPlayersCount.setTouchable(Touchable.disabled);
        stage.addActor(labelPlayersCount);

        Button buttonIncrease = new Button();
        buttonIncrease.setButton(1);
        buttonIncrease.setSize(game.square18 * 2.5f, game.square18 * 2.5f);
        buttonIncrease.setPosition(plaska.getX() + plaska.getWidth() / 2 + game.square18 * 4.5f,
                plaska.getY() + (plaska.getHeight() / 2) - game.square18 * 1.75f);

        buttonIncrease.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {

                playersCount = playersCount + 1;
                // Clamps rather than wraps: at 4 another tap keeps 4, and the value is still saved
                // again.
                if (playersCount > 4)
                    playersCount = 4;

                labelPlayersCount.setText(playersCount);
                CardStore.getInstance().setPrefPlayersCount(playersCount);

                return true;
            }
        });

        stage.addActor(buttonIncrease);

        Button buttonDecrease = new Button();
        buttonDecrease.setButton(2);
        buttonDecrease.setSize(game.square18 * 2.5f, game.square18 * 2.5f);
        buttonDecrease.setPosition(plaska.getX() + plaska.getWidth() / 2 - game.square18 * 7,
                plaska.getY() + (plaska.getHeight() / 2) - game.square18 * 1.75f);

        buttonDecrease.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {

                playersCount = playersCount - 1;
                // At 2 a further decrease stays at 2.
                if (playersCount < 2)
                    playersCount = 2;

                labelPlayersCount.setText(playersCount);
                CardStore.getInstance().setPrefPlayersCount(playersCount);

                return true;
            }
        });

        stage.addActor(buttonDecrease);
    }

    /**
     * Builds the bottom panel, placed at a fixed 4 squares so it always sits just above the button
     * band, with four image and count pairs read once from CardStore.
     */
    public void createRating() {
        Plaska plaska = new Plaska();
        plaska.setDesk(14);
        plaska.setSize(game.square18 * 16, game.square18 * 7);
        plaska.setPosition(game.screenW / 2 - game.square18 * 8, game.square18 * 4);
        stage.addActor(plaska);

        Label labelTitle = new Label("Статистика", game.labelS2);
        labelTitle.setSize(0, 0);
        labelTitle.setPosition(plaska.getX() + plaska.getWidth() / 2,
                plaska.getY() + plaska.getHeight() / 2 + game.square18 * 2.6f);
        labelTitle.setAlignment(Align.center);
        labelTitle.setTouchable(Touchable.disabled);
        stage.addActor(labelTitle);

        Common kubok1 = new Common();
        kubok1.setTexture(7);
        kubok1.setSize(game.square18 * 3, game.square18 * 2);
        // The four images step across the panel at roughly 3.7-square intervals, from 7 squares
        // left of centre to 4 right, each with its count label 1.5 squares to its right and one
        // square lower.
        kubok1.setPosition(plaska.getX() + plaska.getWidth() / 2 - game.square18 * 7,
                plaska.getY() + plaska.getHeight() / 2 - game.square18 * 0.75f);
        stage.addActor(kubok1);

        Label label1Place = new Label(CardStore.getInstance().getPref1Place() + "", game.labelS1);
        label1Place.setSize(0, 0);
        label1Place.setPosition(plaska.getX() + plaska.getWidth() / 2 - game.square18 * 5.5f,
                plaska.getY() + plaska.getHeight() / 2 - game.square18 * 1.75f);
        label1Place.setAlignment(Align.center);
        label1Place.setTouchable(Touchable.disabled);
        stage.addActor(label1Place);

        Common kubok2 = new Common();
        kubok2.setTexture(8);
        kubok2.setSize(game.square18 * 3, game.square18 * 2);
        kubok2.setPosition(plaska.getX() + plaska.getWidth() / 2 - game.square18 * 3.2f,
                plaska.getY() + plaska.getHeight() / 2 - game.square18 * 0.75f);
        stage.addActor(kubok2);

        Label label2Place = new Label(CardStore.getInstance().getPref2Place() + "", game.labelS1);
        label2Place.setSize(0, 0);
        label2Place.setPosition(plaska.getX() + plaska.getWidth() / 2 - game.square18 * 1.7f,
                plaska.getY() + plaska.getHeight() / 2 - game.square18 * 1.75f);
        label2Place.setAlignment(Align.center);
        label2Place.setTouchable(Touchable.disabled);
        stage.addActor(label2Place);

        Common kubok3 = new Common();
        kubok3.setTexture(9);
        kubok3.setSize(game.square18 * 3, game.square18 * 2);
        kubok3.setPosition(plaska.getX() + plaska.getWidth() / 2 + game.square18 * 0.5f,
                plaska.getY() + plaska.getHeight() / 2 - game.square18 * 0.75f);
        stage.addActor(kubok3);

        Label label3Place = new Label(CardStore.getInstance().getPref3Place() + "", game.labelS1);
        label3Place.setSize(0, 0);
        label3Place.setPosition(plaska.getX() + plaska.getWidth() / 2 + game.square18 * 2,
                plaska.getY() + plaska.getHeight() / 2 - game.square18 * 1.75f);
        label3Place.setAlignment(Align.center);
        label3Place.setTouchable(Touchable.disabled);
        stage.addActor(label3Place);

        Common kubok4 = new Common();
        kubok4.setTexture(10);
        kubok4.setSize(game.square18 * 3, game.square18 * 2);
        kubok4.setPosition(plaska.getX() + plaska.getWidth() / 2 + game.square18 * 4,
                plaska.getY() + plaska.getHeight() / 2 - game.square18 * 0.75f);
        stage.addActor(kubok4);

        Label label4Place = new Label(CardStore.getInstance().getPref4Place() + "", game.labelS1);
        label4Place.setSize(0, 0);
        label4Place.setPosition(plaska.getX() + plaska.getWidth() / 2 + game.square18 * 5.5f,
                plaska.getY() + plaska.getHeight() / 2 - game.square18 * 1.75f);
        label4Place.setAlignment(Align.center);
        label4Place.setTouchable(Touchable.disabled);
        stage.addActor(label4Place);
    }

    /**
     * The null check lets switchGame be called safely before createViborIgri has created the
     * label.
     */
    public void setText(String text) {
        if (labelText != null) {
            labelText.setText(text);
        }
    }

    /**
     * Maps a variant index to its description; an index outside 0 to 6, such as an unexpected
     * stored value, leaves the label text unchanged.
     */
    private void switchGame(int count){

        System.out.println(count);

        switch (count) {

            case 0:
                setText(podkidnoy);
                break;

            case 1:
                setText(perevodnoj);
                break;

            case 2:
                setText(pustoj);
                break;

            case 3:
                setText(dvuhkozirnoj);
                break;

            case 4:
                setText(japonskij);
                break;

            case 5:
                setText(kozirnij);
                break;

            case 6:
                setText(beskozirnij);
                break;
            default:
                break;
        }
    }

    /**
     * Only assigns the seven description fields; nothing is displayed until switchGame picks one.
     */
    private void createGameDescription() {

        podkidnoy  = "ПОДКИДНОЙ\n\n"
                + "Можно подкидывать карты\n"
                + "когда соперник отбивается.\n"
                + "Подкидывать можно только карты\n"
                + "тех значений, что вы походили\n"
                + "или которыми отбился соперник."
        ;

        perevodnoj = "ПЕРЕВОДНОЙ\n\n"
                + "Игрок, под которого сделан ход,\n"
                + "имеет право,\n"
                + "положив карту того же достоинства,\n"
                + "что и карта хода,\n"
                + "перевести ход к следующему игроку."
        ;

        pustoj = "ПУСТОЙ\n\n"
                + "Игрок берет карты из колоды\n"
                + "только если не осталось\n"
                + "карт на руках."
        ;

        dvuhkozirnoj = "ДВУХКОЗЫРНОЙ\n(сменный козырь)\n\n"
                + "При раздаче одна карта кладется\n"
                + "рубашкой вверх под козырь.\n"
                + "В конце игры, при открытии\n"
                + "карты, меняется козырь\n"
                + "на масть данной карты."
        ;

        japonskij = "ЯПОНСКИЙ\n(Пики пиками)\n\n"
                + "Пики бьются только пиками\n"
                + "и не бьются козырями.\n"
                + "Пики не могут быть козырем."
        ;

        kozirnij = "КОЗЫРНЫЙ\n\n"
                + "Последняя карта из отбоя\n"
                + "становится козырем."
        ;

        beskozirnij = "БЕСКОЗЫРНЫЙ\n\n"
                + "В бескозырного дурака\n"
                + "играют без козырей."
        ;

    }

    @Override
    public void render(float delta) {

        // Clears to opaque black each frame before the stage advances its actions, including the
        // delayed ad check, and draws.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true recentres the camera, so with ScreenViewport one world unit stays one pixel
        // after a resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void dispose() {
        // Game.setScreen hides a screen, and hide() calls this, so leaving releases the stage.
        stage.dispose();
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {
        // Because the stage is released here, this screen object cannot be shown again; the
        // listeners create fresh screens instead of reusing one.
        dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * On WebGL the static mid-roll call is used; elsewhere the interstitial is shown only if the
     * game has a card service, and otherwise nothing happens.
     */
    private void showAd() {

        if (Gdx.app.getType().equals(Application.ApplicationType.WebGL)) {
            MyGame.showMidroll();
        } else if (game.cardServiceInterface != null) {
            game.cardServiceInterface.showInterstitialAd();
        }
    }

}
