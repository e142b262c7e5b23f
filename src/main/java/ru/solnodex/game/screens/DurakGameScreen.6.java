package ru.solnodex.game.screens;

import com.badlogic.gdx.Screen;

import java.util.ArrayList;
import ru.solnodex.game.cards.Karta;

public class DurakGameScreen implements Screen {
    /**
     * A seat is out of play only when its field is null. The turn methods below test for null and
     * never for size, so an emptied hand keeps getting turns until its field is set to null.
     * Opponent2 and Opponent3 start null, so a fresh screen seats only the player and Opponent1.
     */
    ArrayList<Karta> arrayKartyOpponent1 = new ArrayList<>();
    ArrayList<Karta> arrayKartyOpponent2;
    ArrayList<Karta> arrayKartyOpponent3;
    ArrayList<Karta> arrayKartyPlayer = new ArrayList<>();
    /**
     * Read only by setKtoHoditNext, where the matching seat is skipped as next mover. EMPTY
     * matches no seat, so nobody is skipped.
     */
    KtoVzal ktoVzal;
    enum KtoVzal {OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, EMPTY}
    KtoBiet ktoBiet;
    enum KtoBiet {OPPONENT1, OPPONENT2, OPPONENT3, PLAYER}
    KtoHodit ktoHodit;
    /**
     * DRAW and THE_END match no branch in the methods below, so with either value they pick no
     * hand.
     */
    enum KtoHodit {DRAW, OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, THE_END}
    /**
     * Holds the same list object as the seat field, not a copy, so changes through it change that
     * seat's hand.
     */
    ArrayList<Karta> finalArrayKartyKtoHodit = null;
    ArrayList<Karta> finalArrayKartyKtoBiet = null;

    // Passes the move to the next hand in turn order, skipping the one who took the cards.
    private void setKtoHoditNext() {
        System.out.println("setKtoHoditNext");

        ArrayList<Karta> outArrayKartyNext = null;

        // Each branch tries the seats in the fixed cycle PLAYER, OPPONENT1, OPPONENT2, OPPONENT3,
        // starting after the current mover. For example, with ktoHodit OPPONENT1, Opponent2 null
        // and ktoVzal OPPONENT3, the move goes to PLAYER.
        if (ktoHodit == KtoHodit.PLAYER) {
            System.out.println("check ktoHodit == KtoHodit.PLAYER");
            if ((arrayKartyOpponent1 != null && ktoVzal != KtoVzal.OPPONENT1)) {
                outArrayKartyNext = arrayKartyOpponent1;
                ktoHodit = KtoHodit.OPPONENT1;
            } else if ((arrayKartyOpponent2 != null && ktoVzal != KtoVzal.OPPONENT2)) {
                outArrayKartyNext = arrayKartyOpponent2;
                ktoHodit = KtoHodit.OPPONENT2;
            } else if ((arrayKartyOpponent3 != null && ktoVzal != KtoVzal.OPPONENT3)) {
                outArrayKartyNext = arrayKartyOpponent3;
                ktoHodit = KtoHodit.OPPONENT3;
            } else if ((arrayKartyPlayer != null && ktoVzal != KtoVzal.PLAYER)) {
                outArrayKartyNext = arrayKartyPlayer;
                ktoHodit = KtoHodit.PLAYER;
            } else {
                // When nothing qualifies, ktoHodit is left unchanged and finalArrayKartyKtoHodit
                // is set to null below.
                System.out.println("setKtoHoditNext 111 ???");
            }
        } else if (ktoHodit == KtoHodit.OPPONENT1) {
            System.out.println("check ktoHodit == KtoHodit.OPPONENT1");

            if ((arrayKartyOpponent2 != null && ktoVzal != KtoVzal.OPPONENT2)) {
                outArrayKartyNext = arrayKartyOpponent2;
                ktoHodit = KtoHodit.OPPONENT2;
            } else if ((arrayKartyOpponent3 != null && ktoVzal != KtoVzal.OPPONENT3)) {
                outArrayKartyNext = arrayKartyOpponent3;
                ktoHodit = KtoHodit.OPPONENT3;
            } else if ((arrayKartyPlayer != null && ktoVzal != KtoVzal.PLAYER)) {
                outArrayKartyNext = arrayKartyPlayer;
                ktoHodit = KtoHodit.PLAYER;
            } else if ((arrayKartyOpponent1 != null && ktoVzal != KtoVzal.OPPONENT1)) {
                outArrayKartyNext = arrayKartyOpponent1;
                ktoHodit = KtoHodit.OPPONENT1;
            } else {
                System.out.println("setKtoHoditNext 222 ???");
            }
        } else if (ktoHodit == KtoHodit.OPPONENT2) {
            System.out.println("check ktoHodit == KtoHodit.OPPONENT2");
            if (outArrayKartyNext == null) {
                if ((arrayKartyOpponent3 != null && ktoVzal != KtoVzal.OPPONENT3)) {
                    outArrayKartyNext = arrayKartyOpponent3;
                    ktoHodit = KtoHodit.OPPONENT3;
                } else if ((arrayKartyPlayer != null && ktoVzal != KtoVzal.PLAYER)) {
                    outArrayKartyNext = arrayKartyPlayer;
                    ktoHodit = KtoHodit.PLAYER;
                } else if ((arrayKartyOpponent1 != null && ktoVzal != KtoVzal.OPPONENT1)) {
                    outArrayKartyNext = arrayKartyOpponent1;
                    ktoHodit = KtoHodit.OPPONENT1;
                } else if ((arrayKartyOpponent2 != null && ktoVzal != KtoVzal.OPPONENT2)) {
                    outArrayKartyNext = arrayKartyOpponent2;
                    ktoHodit = KtoHodit.OPPONENT2;
                } else {
                    System.out.println("setKtoHoditNext 333 ???");
                }
            }
        } else if (ktoHodit == KtoHodit.OPPONENT3) {
            System.out.println("check ktoHodit == KtoHodit.OPPONENT3");
            if ((arrayKartyPlayer != null && ktoVzal != KtoVzal.PLAYER)) {
                outArrayKartyNext = arrayKartyPlayer;
                ktoHodit = KtoHodit.PLAYER;
            } else if ((arrayKartyOpponent1 != null && ktoVzal != KtoVzal.OPPONENT1)) {
                outArrayKartyNext = arrayKartyOpponent1;
                ktoHodit = KtoHodit.OPPONENT1;
            } else if ((arrayKartyOpponent2 != null && ktoVzal != KtoVzal.OPPONENT2)) {
                outArrayKartyNext = arrayKartyOpponent2;
                ktoHodit = KtoHodit.OPPONENT2;
            } else if ((arrayKartyOpponent3 != null && ktoVzal != KtoVzal.OPPONENT3)) {
                outArrayKartyNext = arrayKartyOpponent3;
                ktoHodit = KtoHodit.OPPONENT3;
            } else {
                System.out.println("setKtoHoditNext 444 ???");
            }
        }
        // Compares list identity, not contents. It only picks the log line and does not affect the
        // result.
        if (outArrayKartyNext == arrayKartyPlayer) {
            System.out.println("setKtoHodit User");
        } else if (outArrayKartyNext == arrayKartyOpponent1) {
            System.out.println("setKtoHodit Opponent1");
        } else if (outArrayKartyNext == arrayKartyOpponent2) {
            System.out.println("setKtoHodit Opponent2");
        } else if (outArrayKartyNext == arrayKartyOpponent3) {
            System.out.println("setKtoHodit Opponent3");
        }
        // Assigned even when null, so a failed search clears the previous mover's hand.
        finalArrayKartyKtoHodit = outArrayKartyNext;
    }

    // Picks the defender: the first hand still in play after the one who moves.
    private void setKtoBietNext() {
        System.out.println("setKtoBietNext");

        ArrayList<Karta> outArrayKartyNext = null;
        // ktoVzal is not consulted here, so a seat that just took can still be chosen to defend.
        // ktoHodit is only read, so this must run again whenever the mover changes.
        if (ktoHodit == KtoHodit.PLAYER) {
            System.out.println("check ktoHodit == KtoHodit.PLAYER");
            if (outArrayKartyNext == null) {
                // When the player moves, only the three opponent seats are tried.
                if (arrayKartyOpponent1 != null ) {
                    outArrayKartyNext = arrayKartyOpponent1;
                    ktoBiet = KtoBiet.OPPONENT1;
                } else if (arrayKartyOpponent2 != null ) {
                    outArrayKartyNext = arrayKartyOpponent2;
                    ktoBiet = KtoBiet.OPPONENT2;
                } else if (arrayKartyOpponent3 != null ) {
                    outArrayKartyNext = arrayKartyOpponent3;
                    ktoBiet = KtoBiet.OPPONENT3;
                } else {
                    System.out.println("setKtoBietNext 111 ???");
                }
            }
        } else if (ktoHodit == KtoHodit.OPPONENT1) {
            System.out.println("check ktoHodit == KtoHodit.OPPONENT1");
            if (outArrayKartyNext == null) {
                if (arrayKartyOpponent2 != null ) {
                    outArrayKartyNext = arrayKartyOpponent2;
                    ktoBiet = KtoBiet.OPPONENT2;
                } else if (arrayKartyOpponent3 != null ) {
                    outArrayKartyNext = arrayKartyOpponent3;
                    ktoBiet = KtoBiet.OPPONENT3;
                } else if (arrayKartyPlayer != null ) {
                    outArrayKartyNext = arrayKartyPlayer;
                    ktoBiet = KtoBiet.PLAYER;
                } else {
                    System.out.println("setKtoBietNext 222 ???");
                }
            }
        } else if (ktoHodit == KtoHodit.OPPONENT2) {
            System.out.println("check ktoHodit == KtoHodit.OPPONENT2");
            if (outArrayKartyNext == null) {
                if (arrayKartyOpponent3 != null ) {
                    outArrayKartyNext = arrayKartyOpponent3;
                    ktoBiet = KtoBiet.OPPONENT3;
                } else if (arrayKartyPlayer != null ) {
                    outArrayKartyNext = arrayKartyPlayer;
                    ktoBiet = KtoBiet.PLAYER;
                } else if (arrayKartyOpponent1 != null ) {
                    outArrayKartyNext = arrayKartyOpponent1;
                    ktoBiet = KtoBiet.OPPONENT1;
                } else if (arrayKartyOpponent2 != null ) {
                    outArrayKartyNext = arrayKartyOpponent2;
                    ktoBiet = KtoBiet.OPPONENT2;
                } else {
                    System.out.println("setKtoBietNext 333 ???");
                }
            }
        } else if (ktoHodit == KtoHodit.OPPONENT3) {
            System.out.println("check ktoHodit == KtoHodit.OPPONENT3");
            if (outArrayKartyNext == null) {
                if (arrayKartyPlayer != null ) {
                    outArrayKartyNext = arrayKartyPlayer;
                    ktoBiet = KtoBiet.PLAYER;
                } else if (arrayKartyOpponent1 != null ) {
                    outArrayKartyNext = arrayKartyOpponent1;
                    ktoBiet = KtoBiet.OPPONENT1;
                } else if (arrayKartyOpponent2 != null ) {
                    outArrayKartyNext = arrayKartyOpponent2;
                    ktoBiet = KtoBiet.OPPONENT2;
                } else if (arrayKartyOpponent3 != null ) {
                    outArrayKartyNext = arrayKartyOpponent3;
                    ktoBiet = KtoBiet.OPPONENT3;
                } else {
                    System.out.println("setKtoBietNext 444 ???");
                }
            }
        }

        if (outArrayKartyNext == arrayKartyPlayer) {
            System.out.println("setKtoBiet User");
        } else if (outArrayKartyNext == arrayKartyOpponent1) {
            System.out.println("setKtoBiet Opponent1");
        } else if (outArrayKartyNext == arrayKartyOpponent2) {
            System.out.println("setKtoBiet Opponent2");
        } else if (outArrayKartyNext == arrayKartyOpponent3) {
            System.out.println("setKtoBiet Opponent3");
        }
        // If no branch matches, ktoBiet keeps its old value while this field becomes null, so the
        // two can disagree.
        finalArrayKartyKtoBiet = outArrayKartyNext;
    }

    // Returns the hand of the current mover, or the next one in turn order if that hand is gone.
    private ArrayList<Karta> setKtoHodit() {
        System.out.println("setKtoHodit()");

        ArrayList<Karta> outArrayList = null;
        // Unlike setKtoHoditNext, the mover's own hand is tried first and ktoVzal is ignored.
        // ktoHodit is rewritten to match the hand returned.
        if (ktoHodit == KtoHodit.PLAYER) {
            System.out.println("check ktoHodit == KtoHodit.PLAYER");

            if (arrayKartyPlayer != null) {
                outArrayList = arrayKartyPlayer;
                ktoHodit = KtoHodit.PLAYER;
            } else if (arrayKartyOpponent1 != null) {
                outArrayList = arrayKartyOpponent1;
                ktoHodit = KtoHodit.OPPONENT1;
            } else if (arrayKartyOpponent2 != null) {
                outArrayList = arrayKartyOpponent2;
                ktoHodit = KtoHodit.OPPONENT2;
            } else if (arrayKartyOpponent3 != null) {
                outArrayList = arrayKartyOpponent3;
                ktoHodit = KtoHodit.OPPONENT3;
            }

        } else if (ktoHodit == KtoHodit.OPPONENT1) {
            System.out.println("check ktoHodit == KtoHodit.OPPONENT1");

            if (arrayKartyOpponent1 != null) {
                outArrayList = arrayKartyOpponent1;
                ktoHodit = KtoHodit.OPPONENT1;
            } else if (arrayKartyOpponent2 != null) {
                outArrayList = arrayKartyOpponent2;
                ktoHodit = KtoHodit.OPPONENT2;
            } else if (arrayKartyOpponent3 != null) {
                outArrayList = arrayKartyOpponent3;
                ktoHodit = KtoHodit.OPPONENT3;
            } else if (arrayKartyPlayer != null) {
                outArrayList = arrayKartyPlayer;
                ktoHodit = KtoHodit.PLAYER;
            }
        } else if (ktoHodit == KtoHodit.OPPONENT2) {
            System.out.println("check ktoHodit == KtoHodit.OPPONENT2");

            if (arrayKartyOpponent2 != null) {
                outArrayList = arrayKartyOpponent2;
                ktoHodit = KtoHodit.OPPONENT2;
            } else if (arrayKartyOpponent3 != null) {
                outArrayList = arrayKartyOpponent3;
                ktoHodit = KtoHodit.OPPONENT3;
            } else if (arrayKartyPlayer != null) {
                outArrayList = arrayKartyPlayer;
                ktoHodit = KtoHodit.PLAYER;
            } else if (arrayKartyOpponent1 != null) {
                outArrayList = arrayKartyOpponent1;
                ktoHodit = KtoHodit.OPPONENT1;
            }
        } else if (ktoHodit == KtoHodit.OPPONENT3) {
            System.out.println("check ktoHodit == KtoHodit.OPPONENT3");

            if (arrayKartyOpponent3 != null) {
                outArrayList = arrayKartyOpponent3;
                ktoHodit = KtoHodit.OPPONENT3;
            } else if (arrayKartyPlayer != null) {
                outArrayList = arrayKartyPlayer;
                ktoHodit = KtoHodit.PLAYER;
            } else if (arrayKartyOpponent1 != null) {
                outArrayList = arrayKartyOpponent1;
                ktoHodit = KtoHodit.OPPONENT1;
            } else if (arrayKartyOpponent2 != null) {
                outArrayList = arrayKartyOpponent2;
                ktoHodit = KtoHodit.OPPONENT2;
            }
        }

        if (outArrayList == arrayKartyPlayer) {
            System.out.println("setKtoHodit User");
        } else if (outArrayList == arrayKartyOpponent1) {
            System.out.println("setKtoHodit Opponent1");
        } else if (outArrayList == arrayKartyOpponent2) {
            System.out.println("setKtoHodit Opponent2");
        } else if (outArrayList == arrayKartyOpponent3) {
            System.out.println("setKtoHodit Opponent3");
        }
        // Null when ktoHodit is DRAW, THE_END or null, or when every seat field is null.
        // finalArrayKartyKtoHodit is not updated here.
        return outArrayList;
    }
}
