package ru.solnodex.game.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

import ru.solnodex.game.MyGame;
import ru.solnodex.game.cards.Karta;
import ru.solnodex.game.cardsc.CardM;
import ru.solnodex.game.cardsc.KnopkaUser;
import ru.solnodex.game.cardsc.Plaska;
import ru.solnodex.game.cardsmatch.Rectangle;
import ru.solnodex.game.cardsu.CardStore;

/**
 * libGDX screen for one durak round: cards move with scene2d actions, and game state is advanced
 * in the callbacks that run when each animation ends.
 */
public class DurakGameScreen implements Screen {
    final MyGame game;
    private Stage stageGame;
    boolean konecIgri;
    Sound soundKart;
    float positionX, positionY;
    int chejHod;
    float sceneWidth, sceneHeight;
    Plaska plaskaOpponent1, plaskaGoldUser, plaskaOpponent2, plaskaOpponent3;

    Label labelOpponent1, labelOpponent2, labelOpponent3;
    /**
     * switchUserCondition is compared against vzal (1) and bitoUser (2); hodUser stays 0 unless
     * assigned elsewhere.
     */
    int switchPointTable, switchUserCondition, hodUser, vzal = 1, bitoUser = 2;
    int lastKartRang, lastKartMast, beforeLastKartRang, beforeLastKartMast;
    Karta kartaHodToTable;

    enum Win {DRAW, PLAYER, OPPONENT1, OPPONENT2, OPPONENT3}

    enum KtoVzal {OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, EMPTY}

    enum KtoHodit {DRAW, OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, THE_END}

    KtoHodit ktoHodit;
    enum KtoPodkidivaet {OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, EMPTY, NOT_EMPTY, NOBODY}

    KtoPodkidivaet ktoPodkidivaet1;
    enum KtoBiet {OPPONENT1, OPPONENT2, OPPONENT3, PLAYER}

    KtoBiet ktoBiet;
    ArrayList<Karta> arrayKartyKoloda = new ArrayList<>(),arrayKartyPlayer = new ArrayList<>(),arrayKartyOpponent1 = new ArrayList<>();
    ArrayList<Karta> arrayKartyOpponent2, arrayKartyOpponent3;
    CardM sound, exit;
    float kvadratSize;
    Karta karta_podskazka;
    int playersCount = 4;
    ArrayList<Karta> arrayKartyStol = new ArrayList<>();
    KnopkaUser knopkaUser;
    boolean perevel;
    boolean playerCanMove = false;
    Rectangle blackPlaska;

    /**
     * Puts the player's attacking card on the table. Input stays locked until the animation
     * callback decides who acts next.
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
        // Each later table card gets a higher z-index, so the newest card draws on top. With three
        // cards already on the table, this card gets 103.
        karta.setZIndex(arrayKartyStol.size() + 100);
        karta.vibral = false;
        karta.setTouchable(Touchable.disabled);
        karta.kartaHodToTable = true;
        lastKartRang = karta.rang;
        lastKartMast = karta.mast;
        // With the deck empty and one card left in the hand, this card is the player's last, so it
        // is also recorded as the before-last card.
        if (arrayKartyKoloda.size() <= 0 && arrayKartyPlayer.size() == 1) {
            beforeLastKartRang = karta.rang;
            beforeLastKartMast = karta.mast;
        }
        // The card moves and shrinks to half size over 0.3 s, then pauses 0.2 s, so the follow-up
        // runs about 0.5 s after the tap.
        karta.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3f), Actions.scaleTo(0.5f, 0.5f, 0.3f)),
                Actions.delay(0.2f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (!konecIgri) {
                            poradokUser();
                            // On perevel, attacker and defender both advance one seat before the
                            // next defender is asked to beat.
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
                            // Input is given back with the pass button only while the user is in
                            // the vzal state.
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
     * Places the player's covering card. It is offset by kvadratSize from the target so the beaten
     * card stays partly visible.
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
        // Covering cards sit at 999, above attacking cards (100 plus the table size), so they draw
        // over the card they beat.
        karta.setZIndex(999);
        karta.vibral = false;
        karta.setTouchable(Touchable.disabled);
        lastKartRang = karta.rang;
        lastKartMast = karta.mast;
        if (arrayKartyKoloda.size() <= 0 && arrayKartyPlayer.size() == 1) {
            beforeLastKartRang = karta.rang;
            beforeLastKartMast = karta.mast;
        }
        // Hand layout is redone before the animation and again after it.
        poradokUser();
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

    private void setZindex() {
        if (blackPlaska != null) blackPlaska.setZIndex(1000);
        if (plaskaGoldUser != null) plaskaGoldUser.setZIndex(1000);
        if (knopkaUser != null) knopkaUser.setZIndex(1000);
    }

    /**
     * Places an opponent's covering card and reveals its face. A null list is passed on to
     * botBietSopernikDelay, which ignores it.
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
                        // While any table card is unbeaten, the same opponent keeps trying to beat
                        // it.
                        for (int k = 0; k < arrayKartyStol.size(); k++) {
                            if (!arrayKartyStol.get(k).bitajaKarta) vozmogenHodBota=true;
                        }
                        if (vozmogenHodBota) botBietSopernikDelay(arrayKartyKtoBiet);
                        else if (!konecIgri) {
                            System.out.println("ZDES 1");
                            System.out.println("ktoPodkidivaet1 " + ktoPodkidivaet1);
                            System.out.println("kktoHodit " + ktoHodit);
                            // With nobody left to add cards, the player gets the Bito button only
                            // if the player is attacking; otherwise the turn switches at once.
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
                            // Runs after every fully beaten table in this branch, whichever path
                            // was taken above.
                            switchUserCondition = bitoUser;
                            chejHod = hodUser;
                        }
                    }
                })));
    }

    @Override
    public void show() {
    }

    @Override
    public void resize(int width, int height) {
        // Passing true re-centres the camera, so the layout stays anchored at the origin after a
        // resize.
        stageGame.getViewport().update(width, height, true);
    }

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
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * Builds the bottom panel and the opponent name plates. Only plates for seats in play are
     * added: 2 players use the top centre, 3 use both sides, 4 use all three. All three labels are
     * always added.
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
        // The gold panel's sprite is drawn flipped vertically.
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

        // Any playersCount other than 2, 3 or 4 adds no opponent plate.
        if(playersCount==2)stageGame.addActor(plaskaOpponent2);
        else if(playersCount==3){stageGame.addActor(plaskaOpponent1); stageGame.addActor(plaskaOpponent3);}
        else if(playersCount==4){stageGame.addActor(plaskaOpponent1); stageGame.addActor(plaskaOpponent2); stageGame.addActor(plaskaOpponent3);}

        stageGame.addActor(labelOpponent1);
        stageGame.addActor(labelOpponent2);
        stageGame.addActor(labelOpponent3);
    }

    /**
     * Matches by reference, so only the exact opponent list updates its label. Any other list is
     * ignored.
     */
    public void setTextOpponent(ArrayList<Karta> arrayPlayer, String str) {
        if (arrayPlayer == arrayKartyOpponent1) labelOpponent1.setText(str);
        else if (arrayPlayer == arrayKartyOpponent2) labelOpponent2.setText(str);
        else if (arrayPlayer == arrayKartyOpponent3) labelOpponent3.setText(str);
    }

    /**
     * Adds the sound toggle, showing the stored sound setting, and the exit button, which opens
     * ChooseGameScreen on touch down.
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
     * Does nothing while the user is in the vzal state. Otherwise it locks input and, after 0.3 s,
     * lets the bot act.
     */
    private void botBietSopernikDelay(final ArrayList<Karta> arrayKartyKtoBiet) {
        if(switchUserCondition != vzal) {
            if (knopkaUser != null) knopkaUser.remove();
            playerCanMove = false;
            stageGame.addAction(Actions.sequence(Actions.delay(0.3f),Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (arrayKartyKtoBiet != null) {
                        // getPrefGame 1 uses perevoditSopernik, 4 uses bietSopernikJaponskij, and
                        // every other value uses bietSopernik.
                        if (CardStore.getInstance().getPrefGame() == 1) perevoditSopernik(arrayKartyKtoBiet);
                        else if (CardStore.getInstance().getPrefGame() == 4)
                            bietSopernikJaponskij(arrayKartyKtoBiet);
                        else bietSopernik(arrayKartyKtoBiet);
                    }
                }
            })));
        }
    }

    @Override
    public void dispose() {
        stageGame.dispose();
    }

    private void showAd() {
        // WebGL builds use the static midroll call; other platforms show an interstitial only when
        // a service interface is set.
        if (Gdx.app.getType().equals(Application.ApplicationType.WebGL)) MyGame.showMidroll();
        else if (game.cardServiceInterface != null) game.cardServiceInterface.showInterstitialAd();
    }

    /**
     * Always returns false.
     */
    public boolean proverkaKonecIgri() {
        return false;
    }
}
