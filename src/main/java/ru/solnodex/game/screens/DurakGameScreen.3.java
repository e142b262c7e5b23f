package ru.solnodex.game.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.ArrayList;

import ru.solnodex.game.MyGame;
import ru.solnodex.game.cards.Karta;
import ru.solnodex.game.cards.Suit;
import ru.solnodex.game.cardsc.KnopkaUser;
import ru.solnodex.game.cardsu.CardStore;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class DurakGameScreen implements Screen {
    final MyGame game;
    private Stage stageGame;

    enum KtoHodit {
        DRAW, OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, THE_END
    }

    enum KtoPodkidivaet {
        OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, EMPTY, NOT_EMPTY, NOBODY
    }

    enum KtoBiet {
        OPPONENT1, OPPONENT2, OPPONENT3, PLAYER
    }

    KtoBiet ktoBiet;
    KtoHodit ktoHodit;
    KtoPodkidivaet ktoPodkidivaet1;

    ArrayList<Karta> finalArrayKartyKtoHodit = null;
    ArrayList<Karta> finalArrayKartyKtoBiet = null;
    int vzal = 1;

    Karta rubaska, karta_podskazka;
    ArrayList<Karta> arrayKartyKoloda = new ArrayList<>();
    ArrayList<Karta> arrayKartyPlayer = new ArrayList<>();
    ArrayList<Karta> arrayKartyOpponent1 = new ArrayList<>();

    ArrayList<Karta> arrayKartyOpponent2;
    ArrayList<Karta> arrayKartyOpponent3;

    float sopernik1X = 0, sopernik1Y = 0, sopernik2X = 0, sopernik2Y = 0,
            sopernik3X = 0, sopernik3Y = 0, playerX = 0, playerY = 0;

    ArrayList<Karta> arrayKartyStol = new ArrayList<>();
    ArrayList<Karta> arrayKartyBito = new ArrayList<>();
    float sceneHeight, kvadratSize;
    Suit suit;
    boolean playerCanMove = false;
    int kozir;

    boolean firstCon;
    int switchUserCondition;
    int switchPointTable;
    int skolkoKartNaStolePoslePerevoda;

    KnopkaUser knopkaUser;

    /**
     * Shows the new trump card for a while and re-marks the trump cards in every hand
     */
    public void setDvuchkozirnij() {
        // This uses a copy, so the real deck card keeps its place and actor. It throws if the deck
        // is empty.
        Karta tempKarta1 = new Karta(arrayKartyKoloda.get(0).mast, arrayKartyKoloda.get(0).rang);
        tempKarta1.createSpriteKarta(arrayKartyKoloda.get(0).arrayId);
        tempKarta1.kozir = true;
        kozir = tempKarta1.mast;
        tempKarta1.setPosition(-kvadratSize * 50, sceneHeight - kvadratSize * 32);
        tempKarta1.setSize(kvadratSize * 12, kvadratSize * 17);
        stageGame.addActor(tempKarta1);
        tempKarta1.setTouchable(Touchable.disabled);
        tempKarta1.addAction(rotateTo(-70));
        // This sits above the deck back, which has z-index 999, so the new trump is drawn on top.
        tempKarta1.setZIndex(1000);
        tempKarta1.setPosition(0 - 10 * kvadratSize, sceneHeight - kvadratSize * 32);
        suit.mast(kozir);
        System.out.println("kozir");
        // The copy is only a notice and is removed after 2 s; the suit indicator keeps showing the
        // trump.
        stageGame.addAction(sequence(delay(2), run(new Runnable() {
            @Override
            public void run() {
                if (tempKarta1 != null) { tempKarta1.remove(); }
            }
        })));
        if (arrayKartyPlayer != null) {
            for (int i = 0; i < arrayKartyPlayer.size(); i++) {
                Karta tempKarta3 = arrayKartyPlayer.get(i);
                // Each card gets true or false, so cards of the old trump suit lose the flag.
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
    }

    /**
     * Dealing cards
     */
    public void razdaca() {
        // Mode 6 skips choosing a trump, the suit indicator and the face-up trump card; mode 3
        // takes its trump suit from the second deck card instead of the first.
        if (CardStore.getInstance().getPrefGame() != 6) {
            if (CardStore.getInstance().getPrefGame() == 3) { kozir = arrayKartyKoloda.get(1).mast; }
            else { kozir = arrayKartyKoloda.get(0).mast; }
            // This only sets the flag on trump-suit cards and never clears it, so deck cards must
            // start with kozir false.
            for (Karta tempKarta : arrayKartyKoloda) { if (tempKarta.mast == kozir) { tempKarta.kozir = true; } }
        }
        if (CardStore.getInstance().getPrefGame() != 6) {
            suit = new Suit();
            suit.setName("mast");
            suit.setPosition(kvadratSize * 2, sceneHeight - kvadratSize * 32);
            suit.setSize(kvadratSize * 4, kvadratSize * 4);
            suit.mast(kozir);
            stageGame.addActor(suit);
            // Mode 5 shows the suit indicator but no face-up trump card under the deck.
            if (CardStore.getInstance().getPrefGame() != 5) {
                Karta tempKarta;
                if (CardStore.getInstance().getPrefGame() == 3) {
                    tempKarta = arrayKartyKoloda.get(0);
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
        rubaska = new Karta(0, 0);
        rubaska.setName("rubaska");
        rubaska.setPosition(0 - 10 * kvadratSize, sceneHeight  - 45 * kvadratSize);
        rubaska.setSize(kvadratSize * 12, kvadratSize * 17);
        rubaska.rubaska();
        stageGame.addActor(rubaska);
        rubaska.addAction(rotateTo(5));
        rubaska.setZIndex(999);
        // Hands must be dealt before the lowest-trump scan below, because the scan reads these
        // lists.
        beretKartySkolody(arrayKartyPlayer, playerX, playerY);
        beretKartySkolody(arrayKartyOpponent1, sopernik1X, sopernik1Y);
        beretKartySkolody(arrayKartyOpponent2, sopernik2X, sopernik2Y);
        beretKartySkolody(arrayKartyOpponent3, sopernik3X, sopernik3Y);
        // Rank 1000 is a sentinel above any card rank. If no hand holds a trump, it stays at 1000
        // and the player keeps the first move.
        Karta mladshijKozir = new Karta(0, 1000);
        // These defaults apply when no trump is found. Each match below overwrites them with the
        // holder and the next seat clockwise as defender.
        ktoHodit = KtoHodit.PLAYER;
        ktoBiet = KtoBiet.OPPONENT1;
        ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
        playerCanMove = true;
        if (arrayKartyPlayer != null) {
            for (Karta tempKarta : arrayKartyPlayer) {
                // A strict "<" means that on equal ranks the hand scanned first wins, in the order
                // player, opponent 1, 2, 3.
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
                    // Opponent 3 is the last seat, so the defender wraps around to the player.
                    ktoBiet = KtoBiet.PLAYER;
                    ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
                    playerCanMove = false;
                    mladshijKozir = tempKarta;
                } }
            }
        }

        // This runs only after ktoHodit and ktoBiet are final, since these lookups depend on them.
        finalArrayKartyKtoHodit = setKtoHodit();
        finalArrayKartyKtoBiet = setKtoBiet();

        final Karta finalMladshijKozir1 = mladshijKozir;
        // This 1.2 s delay lets the deal animations play before the first move is announced.
        stageGame.addAction(sequence(delay(1.2f), run(new Runnable() {
            @Override
            public void run() {
                if (ktoHodit == KtoHodit.PLAYER) { setPodskazkaText("Ваш ход"); }
                else if (ktoHodit == KtoHodit.OPPONENT1) { setTextOpponent(arrayKartyOpponent1, "младший\nкозырь"); }
                else if (ktoHodit == KtoHodit.OPPONENT2) { setTextOpponent(arrayKartyOpponent2, "младший\nкозырь"); }
                else if (ktoHodit == KtoHodit.OPPONENT3) { setTextOpponent(arrayKartyOpponent3, "младший\nкозырь"); }
                // The reveal animation is skipped when the player leads or no trump was found. A
                // sentinel card has no sprite and is not on the stage.
                if (finalMladshijKozir1 == null || finalMladshijKozir1 == null || ktoHodit == KtoHodit.PLAYER || finalMladshijKozir1.rang >= 1000) { switchHod(); }
                else { showMladshijKozir(finalMladshijKozir1); }
            }
        })));
    }

    private void showMladshijKozir(final Karta mladshijKozir) {
        // This shows the card face, dips it 5 squares and raises it back over about 1.1 s. It then
        // flips the card back and only then passes the turn, so play cannot start mid-animation.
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

    public void vzalBeforePodkidivaet() {
        System.out.println("vzalBeforePodkidivaet");
        System.out.println("start ktoPodkidivaet1 " + ktoPodkidivaet1);
        playerCanMove = false;
        // "пас" must be set before the reassignment below, because it goes to the hand that has
        // just finished attacking.
        setTextOpponent(finalArrayKartyKtoHodit, "пас");
        finalArrayKartyKtoHodit = setKtoPodkidivaet();
        if (countPlayers() > 2) { setTextOpponent(finalArrayKartyKtoHodit, "подкидывает"); }
        setTextOpponent(finalArrayKartyKtoBiet, "беру");
        // The defender takes the cards at once when there is nobody to throw in, or when the
        // player is both attacker and thrower. Otherwise the next thrower gets a turn first.
        if (finalArrayKartyKtoHodit == null || (ktoHodit == KtoHodit.PLAYER && ktoPodkidivaet1 == KtoPodkidivaet.PLAYER)) {
            System.out.println("finalArrayKartyKtoHodit == null || (ktoHodit == KtoHodit.PLAYER && ktoPodkidivaet1 == KtoPodkidivaet.PLAYER)");
            vzal(finalArrayKartyKtoBiet);
        }
        else {
            System.out.println("vzalBeforePodkidivaet() switchHod()");
            switchHod();
        }
    }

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
            // switchUserCondition equal to vzal (1) means the defender already chose to take, so
            // the table goes to the defender rather than to the discard pile.
            if (switchUserCondition != vzal) { bitoAfterPodkidivaet(); }
            else { System.out.println("vzal(finalArrayKartyKtoBiet)"); vzal(finalArrayKartyKtoBiet); }
        } else {
            System.out.println("bitoBeforePodkidivaet() switchHod()");
            // When the player is both attacker and thrower, nobody else can add cards, so the
            // round ends at once.
            if (ktoHodit == KtoHodit.PLAYER && ktoPodkidivaet1 == KtoPodkidivaet.PLAYER) { bitoAfterPodkidivaet(); }
            else { switchHod(); }
        }
    }

    public void bitoAfterPodkidivaet() {
        System.out.println("playerCanMove12 " + playerCanMove);
        // Per-round state is reset here, before the animations start, so nothing reads leftovers
        // from the finished round.
        ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
        switchUserCondition = 0;
        setPodskazkaText("");
        setTextOpponent(finalArrayKartyKtoHodit, "пас");
        System.out.println("BITO");
        firstCon = false;
        // This parks the hint card a screen height off-screen rather than removing it from the
        // stage.
        if (karta_podskazka != null) { karta_podskazka.setPosition(-game.screenH, -game.screenH); }
        skolkoKartNaStolePoslePerevoda = 0;
        if (knopkaUser != null) {
            playerCanMove = false;
        }
        playerCanMove = false;
        // All table cards get the same 0.3 s delay and move, so they land together. Only the n ==
        // 1 callback (table index 0) does the bookkeeping, so it runs once. On an empty table no
        // callback runs, and nobody draws or gets the turn.
        for (int n = arrayKartyStol.size(); n > 0; n--) {
            final Karta tempKarta = arrayKartyStol.get(n - 1);
            tempKarta.setTouchable(Touchable.disabled);
            final int finalN = n;
            tempKarta.addAction(sequence(delay(0.3f), moveTo(0 - 10 * kvadratSize, sceneHeight / 2 - kvadratSize * 20, 0.3f), run(new Runnable() {
                @Override
                public void run() {
                    if (finalN == 1) {
                        // In mode 5 the new trump is the suit of the last card on the table. It
                        // must be read before the table is cleared below.
                        if (CardStore.getInstance().getPrefGame() == 5) {
                            Karta tempKarta3 = arrayKartyStol.get(arrayKartyStol.size() - 1);
                            kozir = tempKarta3.mast;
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
                        }
                        // Cards move to the discard list only after the animation, so
                        // arrayKartyStol still holds them while they travel.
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
                        switchPointTable = 0;
                        setBitoRubaska();
                        // Refilling hands from the deck comes last, after the table is empty and
                        // the trump has been updated.
                        switchBeretKartySkolody();
                    }
                }
            })));
        }
    }
}
