package ru.solnodex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

import ru.solnodex.game.MyGame;
import ru.solnodex.game.cards.Karta;
import ru.solnodex.game.cardsc.Common;
import ru.solnodex.game.cardsc.KnopkaUser;
import ru.solnodex.game.cardsu.CardStore;

public class DurakGameScreen implements Screen {
    ArrayList<Karta> arrayKartyOpponent2;
    ArrayList<Karta> arrayKartyOpponent3;
    boolean firstCon;
    Karta kartaHodToTable;
    Karta karta_podskazka;
    KnopkaUser knopkaUser;
    boolean konecIgri;
    KtoBiet ktoBiet;
    KtoHodit ktoHodit;
    KtoPodkidivaet ktoPodkidivaet1;
    KtoVzal ktoVzal;
    Karta rubaska;
    float sceneHeight;
    float sceneWidth;
    int skolkoKartNaStolePoslePerevoda;
    int switchPointTable;
    int switchUserCondition;
    int vzal = 1;
    ArrayList<Karta> arrayKartyKoloda = new ArrayList<>();
    ArrayList<Karta> arrayKartyPlayer = new ArrayList<>();
    ArrayList<Karta> arrayKartyOpponent1 = new ArrayList<>();
    float sopernik1X = 0.0F;
    float sopernik1Y = 0.0F;
    float sopernik2X = 0.0F;
    float sopernik2Y = 0.0F;
    float sopernik3X = 0.0F;
    float sopernik3Y = 0.0F;
    float playerX = 0.0F;
    float playerY = 0.0F;
    /**
     * checkWin picks its layout from this count, with only 2, 3 and 4 handled.
     */
    int playersCount = 4;
    int winFirst = 0;
    int winSecond = 0;
    int winThird = 0;
    int lost = 0;
    ArrayList<Karta> arrayKartyStol = new ArrayList<>();
    ArrayList<Karta> arrayKartyBito = new ArrayList<>();
    boolean playerCanMove = false;
    final MyGame game;
    private Stage stageGame;

    enum KtoVzal {
        OPPONENT1,
        OPPONENT2,
        OPPONENT3,
        PLAYER,
        EMPTY
    }

    enum KtoBiet {
        OPPONENT1,
        OPPONENT2,
        OPPONENT3,
        PLAYER
    }

    /**
     * DRAW and THE_END are states beyond the four seats. In them switchBeretKartySkolody deals
     * nobody a card.
     */
    enum KtoHodit {
        DRAW,
        OPPONENT1,
        OPPONENT2,
        OPPONENT3,
        PLAYER,
        THE_END
    }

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
     * Hands are refilled starting with the one whose turn it is and going round opponent1,
     * opponent2, opponent3, player. Order matters when the deck runs short, because earlier hands
     * draw first. For DRAW, THE_END or null nobody draws, but the delayed step below still runs.
     * Input is blocked first so the player cannot act during the animation.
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

        // The 2 second delay lets the draw animations play out. checkFinish runs first so the
        // steps that follow see finished hands already set to null.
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
     * Places are handed out only once the deck is empty. Each empty hand gets the next free place
     * in the fixed order opponent1, opponent2, opponent3, player, so that order decides ties when
     * several hands empty on the same pass. A finished hand is nulled so countPlayers and later
     * checks skip it.
     */
    private void checkFinish() {

        if (arrayKartyKoloda.size() == 0) {
            if (arrayKartyOpponent1 != null && arrayKartyOpponent1.size() == 0) {
                checkWin(arrayKartyOpponent1);
                // checkWin matches hands by reference against these fields, so it must run before
                // the field is set to null, or no place would be recorded.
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
            // have been placed. theEnd is called only while konecIgri is false.
            if (countPlayers() == 1) {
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
     * Gives the hand the next free place and draws a crown at that seat. For the user's hand it
     * also adds one to the stored count for that place. Slots fill in the order winFirst,
     * winSecond, winThird, lost, holding 1 for the player and 2, 3, 4 for opponents 1, 2, 3. The
     * texture number follows the slot: 7, 8, 9, 10. Pass the field itself, since a copy matches
     * nothing.
     */
    private void checkWin(ArrayList<Karta> arrayKarty) {

        // The crown is square18*2.8 wide, so subtracting half of that centres it. With sceneWidth
        // 800 and square18 10, firstX is 400 - 14 = 386 and the crown spans 386 to 414.
        float firstX = sceneWidth / 2 - game.square18 * 1.4f;
        float firstY = game.square18 * 2.8f;

        float secondX = game.square18 * 1.5f;
        float secondY = sceneHeight - game.square18 * 4.2f;

        float thirdX = sceneWidth / 2 - game.square18 * 1.4f;
        float thirdY = sceneHeight - game.square18 * 1.85f;

        // This mirrors secondX. With square18 10 and sceneWidth 800, lastX is 800 - 43 = 757, so
        // the 28-wide crown ends 15 from the right edge, just as secondX starts 15 from the left.
        float lastX = sceneWidth - (game.square18 * 2.8f + game.square18 * 1.5f);
        float lastY = sceneHeight - game.square18 * 4.2f;

        // With two hands, one result settles both places at once, so no slot fields are set.
        if (playersCount == 2) {

            if (arrayKarty == arrayKartyPlayer) {
                setCrown(firstX, firstY, 7);
                setCrown(thirdX, thirdY, 10);

                CardStore.getInstance().setPref1Place(CardStore.getInstance().getPref1Place() + 1);

            } else {
                setCrown(thirdX, thirdY, 7);
                setCrown(firstX, firstY, 10);

                CardStore.getInstance().setPref4Place(CardStore.getInstance().getPref4Place() + 1);
            }
        } else if (playersCount == 3) {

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
     * Hands still in play are the non-null hand fields.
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
     * This is the larger end-of-game version of setCrown, 5 by 3.33 squares against 2.8 by 1.8.
     */
    private void setCrownTheEnd(float x, float y, int numCrown){

        final Common crown = new Common();
        crown.setTexture(numCrown);
        crown.setSize(game.square18*5,game.square18*3.33f);
        crown.setPosition(x,y);
        stageGame.addActor(crown);
    }

    private void setBitoRubaska() {
        for(Karta karta: arrayKartyBito) {
            karta.rubaska();
        }
    }

    /**
     * True if the player holds a card matching the rank of any table card. The break leaves only
     * the inner loop, which does not change the result.
     */
    public boolean estPodkinutUser() {
        boolean flag = false;

        for (int k1 = 0; k1 < arrayKartyStol.size(); k1++) {
            Karta karta = (Karta) arrayKartyStol.get(k1);
            int podkidkaStol = karta.rang;

            for (int k2 = 0; k2 < arrayKartyPlayer.size(); k2++) {
                Karta karta2 = (Karta) arrayKartyPlayer.get(k2);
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
     * All table cards go to the taking hand. The loop runs from the end so each removal leaves the
     * lower indices unchanged. Cards leave the list at once, while their moves play after the
     * delay.
     */
    public void vzal(final ArrayList<Karta> arrayKartyVzal) {
        System.out.println("playerCanMove13 " + playerCanMove);
        System.out.println("VZAL 111");

        switchUserCondition = 0;
        ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;

        // The hint card is moved off screen rather than removed, so it can be shown again.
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

        // If the list is none of the four fields, x and y stay 0 and ktoVzal keeps its old value.
        // The player's y is always 0.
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

        for (int n = arrayKartyStol.size(); n > 0; n--) {

            final Karta karta = arrayKartyStol.get(n - 1);
            arrayKartyVzal.add(karta);

            karta.kartaHodToTable = false;
            karta.bitajaKarta = false;

            if (ktoBiet != KtoBiet.PLAYER) {
                karta.rubaska();
            }

            // Every card has the same 0.9 s delay and 0.4 s move, so they land together. Only the
            // card at n == 1, the last one handled, runs the follow-up, so texts, sorting and the
            // draw happen once. With an empty table nothing is scheduled and the turn does not
            // move on.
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

                                // The sort chosen depends on ktoBiet, not on which list took the
                                // cards.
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
     * True if the given hand holds any card matching the rank of a table card. An empty table or
     * hand gives false.
     */
    public boolean proverkaEstHodSopernik(ArrayList<Karta> arrayKartyVzal) {

        boolean flag = false;

        for (int k1 = 0; k1 < arrayKartyStol.size(); k1++) {
            Karta karta = (Karta) arrayKartyStol.get(k1);
            int podkidkaStol = karta.rang;
            for (int k2 = 0; k2 < arrayKartyVzal.size(); k2++) {
                Karta karta2 = (Karta) arrayKartyVzal.get(k2);
                int sopernikVsStola = karta2.rang;
                if (podkidkaStol == sopernikVsStola) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    public boolean proverkaEstHodUser() {

        boolean flag = false;

        for (int k1 = 0; k1 < arrayKartyStol.size(); k1++) {
            Karta karta = (Karta) arrayKartyStol.get(k1);
            int podkidkaStol = karta.rang;

            for (int k2 = 0; k2 < arrayKartyPlayer.size(); k2++) {
                Karta karta2 = (Karta) arrayKartyPlayer.get(k2);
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
     * kartaHodToTable must not be null. True when its rank is already on the table.
     */
    public boolean proverkaKakojKartojHoditUser() {

        boolean flag = false;

        for (int k1 = 0; k1 < arrayKartyStol.size(); k1++) {
            Karta karta = (Karta) arrayKartyStol.get(k1);
            int podkidkaStol = karta.rang;

            if (podkidkaStol == kartaHodToTable.rang) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Picks the lowest rank to lead with: the lowest trump if every card is a trump, otherwise the
     * lowest non-trump. For example, ranks 6 trump, 9 and 7 give the 7. An empty hand, or one with
     * no rank under 100, returns null.
     */
    public Karta vibiraemPervujuKartuSopernik(ArrayList<Karta> arrayKartyVzal) {

        boolean flag = false;

        // The loop stops at the first non-trump, so flag ends true only when the whole hand is
        // trumps.
        for (int k1 = 0; k1 < arrayKartyVzal.size(); k1++) {
            if (arrayKartyVzal.get(k1).kozir == false) {
                flag = false;
                break;
            } else {
                flag = true;
            }
        }

        if (flag == true) { //когда все козыри на руке

            int nizX = 100;

            for (int i2 = 0; i2 < arrayKartyVzal.size(); i2++) {
                Karta kartaSopernik = arrayKartyVzal.get(i2);

                if (kartaSopernik.rang < nizX) {
                    nizX = kartaSopernik.rang;
                }
            }

            for (int i2 = 0; i2 < arrayKartyVzal.size(); i2++) {
                Karta kartaSopernik = arrayKartyVzal.get(i2);
                if (kartaSopernik.rang == nizX) {
                    return kartaSopernik;
                }
            }

        } else {
            int nizX = 100;
            for (int i2 = 0; i2 < arrayKartyVzal.size(); i2++) {
                Karta kartaSopernik = arrayKartyVzal.get(i2);
                if (kartaSopernik.rang < nizX) {
                    if (kartaSopernik.kozir == false) {
                        nizX = kartaSopernik.rang;
                    }
                }
            }

            for (int i2 = 0; i2 < arrayKartyVzal.size(); i2++) {
                Karta kartaSopernik = arrayKartyVzal.get(i2);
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
     * Returns the first card in the hand whose rank equals a table card's rank, checking table
     * cards in order. Returns null if there is none or the table is empty.
     */
    public Karta vibiraemVtorujuKartuSopernik(ArrayList<Karta> arrayKartyVzal) {

        boolean flag = false;

        for (int k1 = 0; k1 < arrayKartyVzal.size(); k1++) {
            if (arrayKartyVzal.get(k1).kozir == false) {
                flag = false;
                break;
            } else {
                flag = true;
            }
        }

        if (flag == true) { //когда все козыри на руке
            for (int k1 = 0; k1 < arrayKartyStol.size(); k1++) {
                Karta karta = (Karta) arrayKartyStol.get(k1);
                int prevKarta = karta.rang;
                for (int k2 = 0; k2 < arrayKartyVzal.size(); k2++) {
                    Karta kartaSopernik = (Karta) arrayKartyVzal.get(k2);
                    int sopernikKarta = kartaSopernik.rang;
                    if (prevKarta == sopernikKarta) {
                        return kartaSopernik;
                    }
                }
            }

        } else {
            for (int k1 = 0; k1 < arrayKartyStol.size(); k1++) {
                Karta karta = (Karta) arrayKartyStol.get(k1);
                int prevKarta = karta.rang;
                for (int k2 = 0; k2 < arrayKartyVzal.size(); k2++) {
                    Karta kartaSopernik = (Karta) arrayKartyVzal.get(k2);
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

            // Table cards that are already beaten are skipped.
            Karta karta = (Karta) arrayKartyStol.get(k1);
            if (karta.bitajaKarta == true) {
                continue;
            }
            for (int k2 = 0; k2 < arrayKartyOpponent1.size(); k2++) {

                Karta karta2 = (Karta) arrayKartyOpponent1.get(k2);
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

}
