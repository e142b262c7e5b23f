package ru.solnodex.game.screens;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.Iterator;
import ru.solnodex.game.cards.Karta;
import ru.solnodex.game.cardsc.KnopkaUser;

/**
 * Game screen with up to four seats: the player and three opponents. Every seat lookup follows the
 * order PLAYER, OPPONENT1, OPPONENT2, OPPONENT3, then back to PLAYER.
 */
public class DurakGameScreen implements Screen {

    /**
     * These two hands start as null. Throughout this class a null hand means that seat is out of
     * play, and the seat lookups skip it. An empty but non-null hand still counts as a seat.
     */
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
    boolean perevel;
    int switchUserCondition;
    /**
     * In the shown code these are only ever set to one of the four hand lists. They are compared
     * with == to learn whose hand they are, so assigning a copy would break those checks.
     */
    ArrayList<Karta> finalArrayKartyKtoHodit = null;
    ArrayList<Karta> finalArrayKartyKtoBiet = null;
    /**
     * Compared with switchUserCondition. When the two are equal the defender is taking the cards,
     * which blocks trump throw-ins and sends the round to vzal instead of closing it.
     */
    int vzal = 1;
    ArrayList<Karta> arrayKartyPlayer = new ArrayList<>();
    ArrayList<Karta> arrayKartyOpponent1 = new ArrayList<>();
    ArrayList<Karta> arrayKartyStol = new ArrayList<>();
    boolean playerCanMove = false;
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

    // Starting from the current defender, picks the first player still in the game
    // (following the seating order) and makes them the defender.
    private ArrayList<Karta> setKtoBiet() {
        System.out.println("setKtoBiet()");
        // The current defender is tried first, so it keeps the role while its hand is non-null. If
        // every hand is null, null is returned and ktoBiet is left unchanged.
        ArrayList arrayList = null;

        if (ktoBiet == KtoBiet.PLAYER) {
            System.out.println("check ktoBiet == KtoBiet.PLAYER");
            if (arrayKartyPlayer != null) {
                arrayList = arrayKartyPlayer;
                ktoBiet = KtoBiet.PLAYER;
            } else if (arrayKartyOpponent1 != null) {
                arrayList = arrayKartyOpponent1;
                ktoBiet = KtoBiet.OPPONENT1;
            } else if (arrayKartyOpponent2 != null) {
                arrayList = arrayKartyOpponent2;
                ktoBiet = KtoBiet.OPPONENT2;
            } else if (arrayKartyOpponent3 != null) {
                arrayList = arrayKartyOpponent3;
                ktoBiet = KtoBiet.OPPONENT3;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT1) {
            System.out.println("check ktoBiet == KtoBiet.OPPONENT1");
            if (arrayKartyOpponent1 != null) {
                arrayList = arrayKartyOpponent1;
                ktoBiet = KtoBiet.OPPONENT1;
            } else if (arrayKartyOpponent2 != null) {
                arrayList = arrayKartyOpponent2;
                ktoBiet = KtoBiet.OPPONENT2;
            } else if (arrayKartyOpponent3 != null) {
                arrayList = arrayKartyOpponent3;
                ktoBiet = KtoBiet.OPPONENT3;
            } else if (arrayKartyPlayer != null) {
                arrayList = arrayKartyPlayer;
                ktoBiet = KtoBiet.PLAYER;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT2) {
            System.out.println("check ktoBiet == KtoBiet.OPPONENT2");
            if (arrayKartyOpponent2 != null) {
                arrayList = arrayKartyOpponent2;
                ktoBiet = KtoBiet.OPPONENT2;
            } else if (arrayKartyOpponent3 != null) {
                arrayList = arrayKartyOpponent3;
                ktoBiet = KtoBiet.OPPONENT3;
            } else if (arrayKartyPlayer != null) {
                arrayList = arrayKartyPlayer;
                ktoBiet = KtoBiet.PLAYER;
            } else if (arrayKartyOpponent1 != null) {
                arrayList = arrayKartyOpponent1;
                ktoBiet = KtoBiet.OPPONENT1;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT3) {
            System.out.println("check ktoBiet == KtoBiet.OPPONENT3");
            if (arrayKartyOpponent3 != null) {
                arrayList = arrayKartyOpponent3;
                ktoBiet = KtoBiet.OPPONENT3;
            } else if (arrayKartyPlayer != null) {
                arrayList = arrayKartyPlayer;
                ktoBiet = KtoBiet.PLAYER;
            } else if (arrayKartyOpponent1 != null) {
                arrayList = arrayKartyOpponent1;
                ktoBiet = KtoBiet.OPPONENT1;
            } else if (arrayKartyOpponent2 != null) {
                arrayList = arrayKartyOpponent2;
                ktoBiet = KtoBiet.OPPONENT2;
            }
        }

        if (arrayList == arrayKartyPlayer) {
            System.out.println("setKtoBiet User");
        } else if (arrayList == arrayKartyOpponent1) {
            System.out.println("setKtoBiet Opponent1");
        } else if (arrayList == arrayKartyOpponent2) {
            System.out.println("setKtoBiet Opponent2");
        } else if (arrayList == arrayKartyOpponent3) {
            System.out.println("setKtoBiet Opponent3");
        }
        return arrayList;
    }

    // Finds the next player after the current defender to whom the attack can be transferred.
    private ArrayList<Karta> checkKomuPerevodit() {
        System.out.println("checkKomuPerevodit");
        // Unlike setKtoBiet, this only looks and never changes ktoBiet. Null is returned when none
        // of the candidate seats is in play.
        ArrayList arrayList = null;

        if (ktoBiet == KtoBiet.PLAYER) {
            System.out.println("check ktoBiet == KtoBiet.PLAYER");
            if (arrayKartyOpponent1 != null) {
                arrayList = arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                arrayList = arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                arrayList = arrayKartyOpponent3;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT1) {
            System.out.println("check ktoBiet == KtoBiet.OPPONENT1");
            if (arrayKartyOpponent2 != null) {
                arrayList = arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                arrayList = arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                arrayList = arrayKartyPlayer;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT2) {
            System.out.println("check ktoBiet == KtoBiet.OPPONENT2");
            if (arrayKartyOpponent3 != null) {
                arrayList = arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                arrayList = arrayKartyPlayer;
            } else if (arrayKartyOpponent1 != null) {
                arrayList = arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                arrayList = arrayKartyOpponent2;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT3) {
            System.out.println("check ktoBiet == KtoBiet.OPPONENT3");
            if (arrayKartyPlayer != null) {
                arrayList = arrayKartyPlayer;
            } else if (arrayKartyOpponent1 != null) {
                arrayList = arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                arrayList = arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                arrayList = arrayKartyOpponent3;
            }
        }

        if (arrayList == arrayKartyPlayer) {
            System.out.println("check perevodit to User");
        } else if (arrayList == arrayKartyOpponent1) {
            System.out.println("check perevodit to Opponent1");
        } else if (arrayList == arrayKartyOpponent2) {
            System.out.println("check perevodit to Opponent2");
        } else if (arrayList == arrayKartyOpponent3) {
            System.out.println("check perevodit to Opponent3");
        }
        return arrayList;
    }

    // After a transfer the former defender becomes the attacker and the next player defends.
    private void setAfterPerevodit() {
        System.out.println("setAfterPerevodit");

        // ktoHodit and finalArrayKartyKtoHodit are taken from the old defender, so they must be
        // set before ktoBiet moves on. The defender's own seat is tried last, so it keeps
        // defending only when every other hand is null.
        if (ktoBiet == KtoBiet.PLAYER) {
            ktoHodit = KtoHodit.PLAYER;
            finalArrayKartyKtoHodit = arrayKartyPlayer;
            System.out.println("set ktoBiet == KtoBiet.PLAYER");
            if (arrayKartyOpponent1 != null) {
                ktoBiet = KtoBiet.OPPONENT1;
                finalArrayKartyKtoBiet = arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                ktoBiet = KtoBiet.OPPONENT2;
                finalArrayKartyKtoBiet = arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                ktoBiet = KtoBiet.OPPONENT3;
                finalArrayKartyKtoBiet = arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                ktoBiet = KtoBiet.PLAYER;
                finalArrayKartyKtoBiet = arrayKartyPlayer;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT1) {
            System.out.println("set ktoBiet == KtoBiet.OPPONENT1");
            ktoHodit = KtoHodit.OPPONENT1;
            finalArrayKartyKtoHodit = arrayKartyOpponent1;
            if (arrayKartyOpponent2 != null) {
                ktoBiet = KtoBiet.OPPONENT2;
                finalArrayKartyKtoBiet = arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                ktoBiet = KtoBiet.OPPONENT3;
                finalArrayKartyKtoBiet = arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                ktoBiet = KtoBiet.PLAYER;
                finalArrayKartyKtoBiet = arrayKartyPlayer;
            } else if (arrayKartyOpponent1 != null) {
                ktoBiet = KtoBiet.OPPONENT1;
                finalArrayKartyKtoBiet = arrayKartyOpponent1;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT2) {
            System.out.println("set ktoBiet == KtoBiet.OPPONENT2");
            ktoHodit = KtoHodit.OPPONENT2;
            finalArrayKartyKtoHodit = arrayKartyOpponent2;
            if (arrayKartyOpponent3 != null) {
                ktoBiet = KtoBiet.OPPONENT3;
                finalArrayKartyKtoBiet = arrayKartyOpponent3;
            } else if (arrayKartyPlayer != null) {
                ktoBiet = KtoBiet.PLAYER;
                finalArrayKartyKtoBiet = arrayKartyPlayer;
            } else if (arrayKartyOpponent1 != null) {
                ktoBiet = KtoBiet.OPPONENT1;
                finalArrayKartyKtoBiet = arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                ktoBiet = KtoBiet.OPPONENT2;
                finalArrayKartyKtoBiet = arrayKartyOpponent2;
            }
        } else if (ktoBiet == KtoBiet.OPPONENT3) {
            System.out.println("set ktoBiet == KtoBiet.OPPONENT3");
            ktoHodit = KtoHodit.OPPONENT3;
            finalArrayKartyKtoHodit = arrayKartyOpponent3;
            if (arrayKartyPlayer != null) {
                ktoBiet = KtoBiet.PLAYER;
                finalArrayKartyKtoBiet = arrayKartyPlayer;
            } else if (arrayKartyOpponent1 != null) {
                ktoBiet = KtoBiet.OPPONENT1;
                finalArrayKartyKtoBiet = arrayKartyOpponent1;
            } else if (arrayKartyOpponent2 != null) {
                ktoBiet = KtoBiet.OPPONENT2;
                finalArrayKartyKtoBiet = arrayKartyOpponent2;
            } else if (arrayKartyOpponent3 != null) {
                ktoBiet = KtoBiet.OPPONENT3;
                finalArrayKartyKtoBiet = arrayKartyOpponent3;
            }
        }
    }

    /**
     * Plays one opponent move for the hand in arrayList. On an empty table this is an opening
     * card, otherwise a throw-in. When no card can be added, control goes to the player, to the
     * take, or to the end of the round. Nothing is played once konecIgri is set.
     * finalArrayKartyKtoBiet must be non-null.
     */
    public void hodSopernikToTable(ArrayList<Karta> arrayList) {
        System.out.println("hodSopernikToTable()");

        boolean mozhnoPodkinut = false;
        // Both are reset on every call, even when the game is already over.
        perevel = false;
        ktoVzal = KtoVzal.EMPTY;

        if (!konecIgri) {
            ArrayList kartyKtoBiet = finalArrayKartyKtoBiet;
            if (kartyKtoBiet == arrayKartyPlayer) {
                System.out.println("finalArrayKartyKtoBiet User");
            } else if (kartyKtoBiet == arrayKartyOpponent1) {
                System.out.println("finalArrayKartyKtoBiet Opponent1");
            } else if (kartyKtoBiet == arrayKartyOpponent2) {
                System.out.println("finalArrayKartyKtoBiet Opponent2");
            } else if (kartyKtoBiet == arrayKartyOpponent3) {
                System.out.println("finalArrayKartyKtoBiet Opponent3");
            }

            // An opening lead needs an empty table and a defender with at least one card. A
            // defender with an empty hand falls to the else branch, where the size check blocks
            // any throw-in.
            if (arrayKartyStol.size() == 0 && finalArrayKartyKtoBiet.size() > 0) {
                System.out.println("hodSopernikToTable2222222222");
                Karta karta_vibrannaya_sopernikom = vibiraemPervujuKartuSopernik(arrayList);
                if (karta_vibrannaya_sopernikom != null) {
                    kartaHodToTable = karta_vibrannaya_sopernikom;
                    Karta karta_sopernik_hodit = kartaHodToTable;
                    // The card joins the table list and leaves the hand before the move animation
                    // starts, so moveToTableHodSopernik sees the hand without it.
                    arrayKartyStol.add(karta_sopernik_hodit);
                    arrayList.remove(karta_sopernik_hodit);
                    moveToTableHodSopernik(karta_sopernik_hodit, arrayList);
                }
            } else {
                System.out.println("skolkoKartPoselSopernik >= 1");
                int skolkoKartNebitu = 0;
                Iterator<Karta> it = arrayKartyStol.iterator();
                while (it.hasNext()) {
                    // A card not marked bitajaKarta is still uncovered, and each one needs its own
                    // card from the defender.
                    if (!it.next().bitajaKarta) {
                        skolkoKartNebitu++;
                    }
                }
                System.out.println("countNebityeKarty " + skolkoKartNebitu);
                System.out.println("arrayKartyKtoBiet.size() " + finalArrayKartyKtoBiet.size());
                int skolkoKartVStope = 0;
                Iterator<Karta> it2 = arrayKartyStol.iterator();
                while (it2.hasNext()) {
                    // This counts only cards flagged kartaHodToTable, not every card on the table.
                    if (it2.next().kartaHodToTable) {
                        skolkoKartVStope++;
                    }
                }
                System.out.println("countKartyNaStole " + skolkoKartVStope);
                // The defender must be able to cover every card, and the table holds at most 5 cards in the first round, 6 later.
                if (skolkoKartNebitu < finalArrayKartyKtoBiet.size() && finalArrayKartyKtoBiet.size() > 0 && skolkoKartVStope < (firstCon ? 5 : 6)) {
                    // Example outside the first round: the defender holds 3 cards, 2 are uncovered
                    // and 4 are flagged. Since 2 < 3 and 4 < 6, one more card may be added. With 3
                    // uncovered it may not.
                    mozhnoPodkinut = true;
                }
                Karta karta_vibrannaya_sopernikom = vibiraemVtorujuKartuSopernik(arrayList);
                // No trumps are thrown in to a defender who is taking the cards.
                if (switchUserCondition == vzal && karta_vibrannaya_sopernikom != null && karta_vibrannaya_sopernikom.kozir) {
                    mozhnoPodkinut = false;
                }
                if (karta_vibrannaya_sopernikom != null && mozhnoPodkinut) {
                    System.out.println("hodSopernikToTable11111111");
                    kartaHodToTable = karta_vibrannaya_sopernikom;
                    Karta karta_sopernik_hodit = kartaHodToTable;
                    arrayKartyStol.add(karta_sopernik_hodit);
                    arrayList.remove(karta_sopernik_hodit);
                    moveToTableHodSopernik(karta_sopernik_hodit, arrayList);
                    poradokSopernik(arrayList);
                } else {
                    System.out.println("hodSopernikToTable????");
                    // When nobody has thrown in yet (EMPTY), the round goes to
                    // bitoBeforePodkidivaet. The other branches end in vzal or
                    // bitoAfterPodkidivaet, unless the player still has a card to add.
                    if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                        System.out.println("bitoBeforePodkidivaet 2222222");
                        bitoBeforePodkidivaet();
                    } else if (ktoHodit == KtoHodit.PLAYER) {
                        System.out.println("u sopernika netu podkidivat");
                        setTextOpponent(finalArrayKartyKtoHodit, "пас");
                        // Every table card, attacking or covering, is checked against every card
                        // in the player's hand by rank. The loops do not stop at the first match.
                        boolean playerEctPodkinut = false;
                        Iterator<Karta> it3 = arrayKartyStol.iterator();
                        while (it3.hasNext()) {
                            Karta karta_stol = it3.next();
                            Iterator<Karta> it4 = arrayKartyPlayer.iterator();
                            while (it4.hasNext()) {
                                if (karta_stol.rang == it4.next().rang) {
                                    playerEctPodkinut = true;
                                }
                            }
                        }
                        // While the player can still throw in, the round stays open: the pass
                        // button is shown and the player gets the move.
                        if (playerEctPodkinut) {
                            System.out.println("playerEctPodkinut");
                            if (knopkaUser != null) {
                                knopkaUser.remove();
                            }
                            knopkaUser.knopkaPas();
                            stageGame.addActor(knopkaUser);
                            playerCanMove = true;
                            System.out.println("playerCanMove3 " + playerCanMove);
                        } else if (switchUserCondition == vzal) {
                            System.out.println("switchUserCondition == vzalSopernik 1111333333");
                            if (ktoBiet == KtoBiet.PLAYER) {
                                System.out.println("ZAMENIT");
                                vzal(arrayKartyPlayer);
                            } else {
                                vzal(finalArrayKartyKtoBiet);
                            }
                        } else {
                            // Marked EMPTY before bitoAfterPodkidivaet runs, so that call already
                            // sees the new value.
                            ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
                            System.out.println("bitoAfterPodkidivaet 111111333333");
                            bitoAfterPodkidivaet();
                        }
                    } else if (switchUserCondition == vzal) {
                        System.out.println("switchUserCondition == vzalSopernik 1111");
                        if (ktoBiet == KtoBiet.PLAYER) {
                            System.out.println("ZAMENIT");
                            vzal(arrayKartyPlayer);
                        } else {
                            vzal(finalArrayKartyKtoBiet);
                        }
                    } else {
                        ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
                        System.out.println("bitoAfterPodkidivaet 111111");
                        bitoAfterPodkidivaet();
                    }
                }
            }
        }
    }

    // Places the hint marker over the first uncovered card on the table.
    public void sozdaemPodskazku() {
        // If the table is empty or every card is covered, the hint marker stays where it was.
        int i = 0;
        while (i < arrayKartyStol.size()) {
            Karta karta_na_stole = arrayKartyStol.get(i);
            if (karta_na_stole.bitajaKarta) {
                i++;
            } else {
                karta_podskazka.setPosition(karta_na_stole.getX(), karta_na_stole.getY());
                // Width and height are multiplied by scale so the marker matches the card's drawn
                // size rather than its unscaled size.
                karta_podskazka.setSize(karta_na_stole.getWidth() * karta_na_stole.getScaleX(), karta_na_stole.getHeight() * karta_na_stole.getScaleY());
                // One above the card, so the marker draws on top of it.
                karta_podskazka.setZIndex(karta_na_stole.getZIndex() + 1);
                // rotateTo without a duration takes effect on the next stage act, not immediately.
                karta_podskazka.addAction(Actions.rotateTo(karta_na_stole.getRotation()));
                return;
            }
        }
    }
}
