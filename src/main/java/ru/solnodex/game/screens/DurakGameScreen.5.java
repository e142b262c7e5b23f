package ru.solnodex.game.screens;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import ru.solnodex.game.cards.Karta;
import ru.solnodex.game.cardsc.KnopkaUser;

public class DurakGameScreen implements Screen {

    private Stage stageGame;
    /**
     * vzal is fixed at 1 and works as a marker. switchUserCondition starts at 0, so the defender
     * is not treated as taking until it is set to vzal.
     */
    int vzal = 1,switchUserCondition;
    ArrayList<Karta> finalArrayKartyKtoHodit = null;
    ArrayList<Karta> arrayKartyPlayer = new ArrayList<Karta>();
    ArrayList<Karta> arrayKartyOpponent1 = new ArrayList<Karta>();
    ArrayList<Karta> arrayKartyOpponent2;
    ArrayList<Karta> arrayKartyOpponent3;
    ArrayList<Karta> arrayKartyStol = new ArrayList<Karta>();
    Karta kartaHodToTable;
    boolean playerCanMove = false;
    boolean konecIgri;
    KtoHodit ktoHodit;
    KtoBiet ktoBiet;
    KtoPodkidivaet ktoPodkidivaet1;
    KnopkaUser knopkaUser;

    /**
     * Reports whether opponent1 holds a card of the same suit and higher rank than any unbeaten
     * table card. Trumps of another suit are not counted. The break leaves only the inner loop,
     * but once mozetBit is true it stays true.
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
     * Makes the defender answer the first unbeaten card on the table with at most one card. It
     * does nothing after konecIgri is set.
     */
    public void bietSopernik(ArrayList<Karta> arrayKartyKtoBiet) {
        Gdx.app.log("igra", "bietSopernik()");
        if (konecIgri) {
            return;
        }
        Karta kartaKtoBil;
        boolean bitSameMast = false, bitLib = false, neMozetBit = false;
        // Beating cards are appended with bitajaKarta already true. So this scan only ever stops
        // on an attacking card.
        for (int i = 0; i < arrayKartyStol.size(); i++) {
            kartaKtoBil = arrayKartyStol.get(i);
            if (kartaKtoBil.bitajaKarta == false) {
                kartaHodToTable = kartaKtoBil;
                break;
            }
        }
        // Once switchUserCondition equals vzal, the defender has chosen to take. The method then
        // only sets kartaHodToTable and does nothing else.
        if (switchUserCondition != vzal) {
            // This picks the first higher card of the same suit in hand order, not the lowest such
            // card. Because it looks at every suit, trumps are tried here too.
            for (int j = 0; j < arrayKartyKtoBiet.size(); j++) {
                Karta kartaKotoruiuBit = arrayKartyKtoBiet.get(j);
                if (kartaKotoruiuBit.mast == kartaHodToTable.mast) {
                    if (kartaKotoruiuBit.rang > kartaHodToTable.rang) {
                        bitSameMast = true;
                        // Order of steps: the card goes on the table and both cards are marked
                        // beaten. The text is shown while the card is still in hand. Only after
                        // removal does moveToTableBietSopernik get the shrunk hand.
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
                // Starts at 100 so the first trump's rank replaces it. With no trump in hand it
                // stays 100, and the next loop finds nothing because it only looks at kozir cards.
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
                                // Cards are matched by rank alone, so the first kozir card whose
                                // rank equals the lowest trump rank is played.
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
                // If no card was played, the defender gives up, including when the hand is empty.
                if (bitLib == false) {
                    neMozetBit = true;
                }
            }
            // nothing to beat with: the opponent takes the cards
            if (neMozetBit == true || switchUserCondition == vzal) {
                // The player attacks and nobody throws in. The player keeps the turn with the pass
                // button while the opponent is marked as taking.
                if (ktoHodit == KtoHodit.PLAYER && ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                    switchUserCondition = vzal;
                    setTextOpponent(arrayKartyKtoBiet, "беру");
                    if (knopkaUser != null) {
                        // Removing and re-adding puts the button back on the stage as the
                        // last-added actor, so it is drawn on top.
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
                    // The player gets control back if the player either attacks or throws in.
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
                        // Without a thrower-in, bitoBeforePodkidivaet continues the round. With
                        // one assigned, vzal is called with the defender's hand.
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
     * Same steps as bietSopernik, except for the suit-4 check inside the trump loop.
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
     * Passes the move to whoever acts next. Input is blocked first and reopened only for the side
     * that may act.
     */
    public void switchHod() {
        System.out.println("switchHod");
        System.out.println("switchHod ktoHodit " + ktoHodit);
        System.out.println("switchHod ktoBiet " + ktoBiet);
        System.out.println("switchHod ktoPodkidivaet1 " + ktoPodkidivaet1);
        System.out.println("switchHod ktoPodkidivaet1 " + ktoPodkidivaet1);
        if (knopkaUser != null) {
            knopkaUser.remove();
        }
        playerCanMove = false;


        // A throwing-in player gets the pass button at once. The delayed step below shows it
        // again.
        if (ktoPodkidivaet1 == KtoPodkidivaet.PLAYER) {
            knopkaUser.knopkaPas();
            stageGame.addActor(knopkaUser);
            playerCanMove = true;
            System.out.println("playerCanMove1 " + playerCanMove);
        }
        // The action runs only when the stage is acted. It reads ktoHodit, ktoPodkidivaet1 and
        // finalArrayKartyKtoHodit when it fires, not when it is scheduled, so changes within 0.2 s
        // take effect.
        stageGame.addAction(Actions.sequence(Actions.delay(0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                    if (ktoHodit != KtoHodit.PLAYER) {
                        // With one player or fewer left, the opponent does not move.
                        if (countPlayers() > 1) {
                            setTextOpponent(finalArrayKartyKtoHodit, "ходит");
                            hodSopernikToTable(finalArrayKartyKtoHodit);
                        }
                    } else {
                        // The hint needs more than one player, but playerCanMove is set true
                        // either way.
                        if (countPlayers() > 1) {
                            setPodskazkaText("Ваш ход");
                        }
                        System.out.println("ktoHodit == KtoHodit.PLAYER");
                        playerCanMove = true;
                    }
                } else if (ktoPodkidivaet1 != KtoPodkidivaet.PLAYER) {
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

    /**
     * Chooses who throws in after the defender and records it in ktoPodkidivaet1. Only null hands
     * are skipped; an emptied hand still counts. arrayKartyOpponent2 and arrayKartyOpponent3 start
     * null.
     */
    private ArrayList<Karta> setKtoPodkidivaet() {
        System.out.println("setKtoPodkidivaet");
        ArrayList<Karta> arrayKartyKtoPodkidivaet = null;
        // For the first three defenders, the first non-null hand in seat order after the defender
        // is chosen: PLAYER, OPPONENT1, OPPONENT2, OPPONENT3, then back to PLAYER.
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
            } else if (arrayKartyPlayer != null) {
                arrayKartyKtoPodkidivaet = arrayKartyOpponent1;
                ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT1;
            } else if (arrayKartyOpponent1 != null) {
                arrayKartyKtoPodkidivaet = arrayKartyOpponent2;
                ktoPodkidivaet1 = KtoPodkidivaet.OPPONENT2;
            } else {
                System.out.println("setKtoPodkidivaet ????");
            }
        }
        // Hands are compared by reference, so the log shows which field was returned.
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

    enum KtoHodit {
        DRAW, OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, THE_END
    }

    enum KtoBiet {
        OPPONENT1, OPPONENT2, OPPONENT3, PLAYER
    }

    /**
     * EMPTY is the value the turn code tests for "nobody throws in". PLAYER enables the pass
     * button.
     */
    enum KtoPodkidivaet {
        OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, EMPTY, NOT_EMPTY, NOBODY
    }


}
