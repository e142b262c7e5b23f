package ru.solnodex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

import ru.solnodex.game.MyGame;
import ru.solnodex.game.cards.Karta;
import ru.solnodex.game.cardsc.KnopkaUser;
import ru.solnodex.game.cardsu.CardStore;

/**
 * This is the game screen for Durak. It holds the player's and opponents' hands, the cards on the
 * table and the current attacker, defender and taker roles.
 */
public class DurakGameScreen implements Screen {

    KtoVzal ktoVzal;
    KtoHodit ktoHodit;
    KtoBiet ktoBiet;
    KtoPodkidivaet ktoPodkidivaet1;

    /**
     * This is the defender's hand, used by hodUserToTable for card limits. It stays null until a
     * defender is set.
     */
    ArrayList<Karta> finalArrayKartyKtoBiet = null;

    /**
     * This constant is compared with switchUserCondition to tell whether the defender has chosen
     * to take the cards.
     */
    int vzal = 1;

    ArrayList<Karta> arrayKartyPlayer = new ArrayList<>();
    ArrayList<Karta> arrayKartyOpponent1 = new ArrayList<>();
    ArrayList<Karta> arrayKartyOpponent2;
    ArrayList<Karta> arrayKartyOpponent3;
    ArrayList<Karta> arrayKartyStol = new ArrayList<>();
    Karta kartaHodToTable;
    int hodSopernik;
    int chejHod;
    int bietUser;
    int switchUserCondition;
    KnopkaUser knopkaPerevestiUser;
    KnopkaUser knopkaOtbitUser;
    KnopkaUser knopkaUser;

    Sound soundKart;

    /**
     * This is the index of the next free table spot used by switchPointTable.
     */
    int switchPointTable;

    float sceneWidth, sceneHeight;
    boolean firstCon;

//точки положения карт на столе
    float positionX,
            positionY;

    boolean playerCanMove = false;

    final MyGame game;
    private Stage stageGame;

    enum KtoVzal {
        OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, EMPTY
    }

    enum KtoBiet {
        OPPONENT1, OPPONENT2, OPPONENT3, PLAYER
    }

    enum KtoPodkidivaet {
        OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, EMPTY, NOT_EMPTY, NOBODY
    }

    //ход перевода соперника
    public void perevoditSopernik(ArrayList<Karta> arrayKartyOpponent) {
        System.out.println("perevoditSopernik");

        ArrayList<Karta> arrayKartyKtoBiet = checkKomuPerevodit();

        perevel = false;
        boolean nibudBita = true;
        for (Karta karta : arrayKartyStol) {
            if (karta.bitajaKarta) {
                nibudBita = false;
            }
        }
        // A transfer needs all of these: no beaten card on the table, a next defender,
        // ktoPodkidivaet1 still EMPTY, and not the first round.
        if (arrayKartyKtoBiet == null) nibudBita = false;
        if (ktoPodkidivaet1 != KtoPodkidivaet.EMPTY) nibudBita = false;
        if (firstCon) nibudBita = false;

        if (nibudBita) {
            // A transfer is allowed only while the table holds fewer cards than the next
            // defender's hand, because every card must still be beatable. With 2 cards on the
            // table, the next defender needs 3 or more.
            if (arrayKartyStol.size() < arrayKartyKtoBiet.size()) {
                Karta pervayaKartaOnStole = arrayKartyStol.get(0);
                for (int i = 0; i < arrayKartyOpponent.size(); i++) {
                    Karta sopernikKarta = arrayKartyOpponent.get(i);

                    // Only the first card in hand order whose rank matches the first table card is
                    // transferred. The break stops a second match from going down.
                    if (sopernikKarta.rang == pervayaKartaOnStole.rang) {
                        kartaHodToTable = sopernikKarta;
                        perevel = true;

                        String pref = "переводит";
                        setTextOpponent(arrayKartyOpponent, pref);
                        arrayKartyStol.add(kartaHodToTable);
                        arrayKartyOpponent.remove(kartaHodToTable);

                        moveToTableHodSopernik(kartaHodToTable, arrayKartyOpponent);
                        break;
                    }
                }
            }
        }

        // Without a transfer, the opponent must beat instead. A getPrefGame() value of 4 selects
        // the Japanese rules.
        if ((!perevel)) {
            if (CardStore.getInstance().getPrefGame() == 4) {
                bietSopernikJaponskij(arrayKartyOpponent);
            } else {
                bietSopernik(arrayKartyOpponent);
            }
        }

    }

    /**
     * Set by the transfer methods and read later in the animation callback, so its value must last
     * until that callback runs.
     */
    boolean perevel;

    // ход перевода юзера
    public void perevoditUser() {
        Gdx.app.log("igra", "perevoditUser()");
        perevel = false;
        boolean nibudBita = true;

        ArrayList<Karta> arrayKartyKtoBiet = checkKomuPerevodit();

        // In the first round the rank check happens on the very first table card, so the hint is
        // shown and the transfer is refused.
        if (arrayKartyStol.size() == 1) {
            // в первый кон переводить нельзя
            Karta pervayaKartaOnStole = arrayKartyStol.get(0);
            if ((kartaHodToTable.rang == pervayaKartaOnStole.rang) && firstCon) {
                setPodskazkaText("Первый кон\nпереводить\nнельзя");
                nibudBita = false;
            }
        }

        for (Karta karta : arrayKartyStol) {
            if (karta.bitajaKarta) {
                nibudBita = false;
            }
        }

        if (arrayKartyKtoBiet == null) nibudBita = false;
        if (ktoPodkidivaet1 != KtoPodkidivaet.EMPTY) nibudBita = false;

        // The empty branch is intended. Transfer stays possible only while the table size is below
        // the next defender's hand size.
        if (arrayKartyStol.size() < arrayKartyKtoBiet.size()) {}
        else {
            nibudBita = false;
        }


        if (nibudBita) {
            if (arrayKartyOpponent1 != null) {
                setTextOpponent(arrayKartyOpponent1, "");
            }
            if (arrayKartyOpponent2 != null) {
                setTextOpponent(arrayKartyOpponent2, "");
            }
            if (arrayKartyOpponent3 != null) {
                setTextOpponent(arrayKartyOpponent3, "");
            }
            Karta pervayaKartaOnStole = arrayKartyStol.get(0);
            if (kartaHodToTable.rang == pervayaKartaOnStole.rang) {
                perevel = true;

                // A same-rank trump is not put on the table yet. It moves to the centre, stops
                // taking touches and blocks player moves, while both user buttons are shown above
                // it.
                if (kartaHodToTable.kozir) {
                    kartaHodToTable.addAction(Actions.moveTo(sceneWidth / 2 - kartaHodToTable.getWidth() / 2, sceneHeight / 2, 0.1f));
                    kartaHodToTable.setZIndex(1000);


                    kartaHodToTable.setTouchable(Touchable.disabled);
                    knopkaPerevestiUser.setZIndex(1000);
                    knopkaOtbitUser.setZIndex(1000);

                    playerCanMove = false;
                    stageGame.addActor(knopkaPerevestiUser);
                    stageGame.addActor(knopkaOtbitUser);
                    if (knopkaUser != null) {
                        knopkaUser.remove();
                    }


                } else {
                    arrayKartyStol.add(kartaHodToTable);
                    arrayKartyPlayer.remove(kartaHodToTable);
                    moveToTableHodUser(kartaHodToTable);
                    poradokUser();
                }
            }
        }

        if ((!perevel)) {
            if (CardStore.getInstance().getPrefGame() == 4) {
                bietUserJaponskij();
            } else {
                bietUser();

            }
        }

    }


    //ход биения юзера
    public void bietUser() {
        System.out.println("bietUser()");

        // The first unbeaten card in table order is always the one the player has to beat.
        Karta kartaNaStoleNebitaja = null;
        for (int i = 0; i < arrayKartyStol.size(); i++) {
            Karta karta = arrayKartyStol.get(i);
            if (!karta.bitajaKarta) {
                kartaNaStoleNebitaja = karta;
                break;
            }
        }

        if (kartaNaStoleNebitaja != null) {
            if (playerCanMove) {

                // A trump on the table can only be beaten by a higher trump. A plain card can be
                // beaten by a higher card of its suit or by any trump.
                if (kartaNaStoleNebitaja.kozir) {
                    if (kartaHodToTable.mast == kartaNaStoleNebitaja.mast &&
                            kartaHodToTable.rang > kartaNaStoleNebitaja.rang && playerCanMove) { // kartaHodToTable - player
                        // After a successful beat, the move goes back to the opponent.
                        chejHod = hodSopernik;
                        arrayKartyStol.add(kartaHodToTable);

                        arrayKartyPlayer.remove(kartaHodToTable);
                        kartaNaStoleNebitaja.bitajaKarta = true;
                        kartaHodToTable.bitajaKarta = true;
                        Gdx.app.log("igra", "bietUser()1");
                        moveToTableBietUser(kartaHodToTable, kartaNaStoleNebitaja.getX(), kartaNaStoleNebitaja.getY());

                    } else {
                        System.out.println("knopkaUser.knopkaBeru()");
                        poradokUser();
                        if (knopkaUser != null) {
                            knopkaUser.remove();
                        }
                        knopkaUser.knopkaBeru();
                        stageGame.addActor(knopkaUser);
                        System.out.println("playerCanMove4 " + playerCanMove);
                    }
                } else {
                    if ((kartaHodToTable.mast == kartaNaStoleNebitaja.mast &&
                            kartaHodToTable.rang > kartaNaStoleNebitaja.rang && playerCanMove) ||
                            kartaHodToTable.kozir && playerCanMove) { // kartaHodToTable - player
                        chejHod = hodSopernik;
                        arrayKartyStol.add(kartaHodToTable);
                        arrayKartyPlayer.remove(kartaHodToTable);
                        kartaNaStoleNebitaja.bitajaKarta = true;
                        kartaHodToTable.bitajaKarta = true;
                        Gdx.app.log("igra", "bietUser()2");
                        moveToTableBietUser(kartaHodToTable, kartaNaStoleNebitaja.getX(), kartaNaStoleNebitaja.getY());

                    } else {
                        for (Karta karta : arrayKartyPlayer) {
                            karta.setTouchable(Touchable.enabled);
                        }
                        System.out.println("knopkaUser.knopkaBeru()");
                        poradokUser();
                        if (knopkaUser != null) {
                            knopkaUser.remove();
                        }
                        knopkaUser.knopkaBeru();
                        stageGame.addActor(knopkaUser);
                        System.out.println("playerCanMove5 " + playerCanMove);
                    }
                }

                // Whatever the outcome above, the take button is shown again and the player may
                // move again.
                poradokUser();
                if (knopkaUser != null) {
                    knopkaUser.remove();
                }
                knopkaUser.knopkaBeru();
                stageGame.addActor(knopkaUser);
                playerCanMove = true;
                System.out.println("playerCanMove6 " + playerCanMove);

            } else {
                poradokUser();
            }



        } else {
            poradokUser();
        }

    }

    public void bietUserJaponskij() {
        System.out.println("bietUserJaponskij()");

        Karta kartaNaStoleNebitaja = null;
        for (int i = 0; i < arrayKartyStol.size(); i++) {
            Karta karta = arrayKartyStol.get(i);
            if (!karta.bitajaKarta) {
                kartaNaStoleNebitaja = karta;
                break;
            }
        }

        if (kartaNaStoleNebitaja != null) {
            // In the Japanese rules, trumps and suit-4 cards can only be beaten by a higher card
            // of the same suit.
            if (kartaNaStoleNebitaja.kozir || kartaNaStoleNebitaja.mast==4) {
                if (kartaHodToTable.mast == kartaNaStoleNebitaja.mast &&
                        kartaHodToTable.rang > kartaNaStoleNebitaja.rang) { // kartaHodToTable - player
                    chejHod = hodSopernik;
                    arrayKartyStol.add(kartaHodToTable);

                    arrayKartyPlayer.remove(kartaHodToTable);
                    kartaNaStoleNebitaja.bitajaKarta = true;
                    kartaHodToTable.bitajaKarta = true;
                    Gdx.app.log("igra", "bietUser()1");
                    moveToTableBietUser(kartaHodToTable, kartaNaStoleNebitaja.getX(), kartaNaStoleNebitaja.getY());

                } else {
                    System.out.println("knopkaUser.knopkaBeru()");
                    poradokUser();
                    if (knopkaUser != null) {
                        knopkaUser.remove();
                    }
                    knopkaUser.knopkaBeru();
                    stageGame.addActor(knopkaUser);
                    playerCanMove = true;
                }
            } else {
                // A suit-4 card can never beat a card of another suit here, even when it is a
                // trump.
                if ((kartaHodToTable.mast != 4 && kartaHodToTable.mast == kartaNaStoleNebitaja.mast &&
                        kartaHodToTable.rang > kartaNaStoleNebitaja.rang)  ||
                        kartaHodToTable.mast != 4 && kartaHodToTable.kozir) { // kartaHodToTable - player
                    chejHod = hodSopernik;
                    arrayKartyStol.add(kartaHodToTable);
                    arrayKartyPlayer.remove(kartaHodToTable);
                    kartaNaStoleNebitaja.bitajaKarta = true;
                    kartaHodToTable.bitajaKarta = true;
                    Gdx.app.log("igra", "bietUser()2");
                    moveToTableBietUser(kartaHodToTable, kartaNaStoleNebitaja.getX(), kartaNaStoleNebitaja.getY());

                } else {
                    for (Karta karta : arrayKartyPlayer) {
                        karta.setTouchable(Touchable.enabled);
                    }
                    System.out.println("knopkaUser.knopkaBeru()");
                    poradokUser();
                    if (knopkaUser != null) {
                        knopkaUser.remove();
                    }
                    knopkaUser.knopkaBeru();
                    stageGame.addActor(knopkaUser);
                    playerCanMove = true;

                }
            }

            System.out.println("knopkaUser.knopkaBeru()");
            poradokUser();
            if (knopkaUser != null) {
                knopkaUser.remove();
            }
            knopkaUser.knopkaBeru();
            stageGame.addActor(knopkaUser);
            playerCanMove = true;


        } else {
            poradokUser();
        }

    }

    // ХОД юзера
    public void hodUserToTable() {

        setPodskazkaText("");

        boolean proverkaPravila = true;
        perevel = false;
        ktoVzal = KtoVzal.EMPTY;

        // The first card on an empty table skips every limit check. It only needs the defender to
        // hold at least one card.
        if (arrayKartyStol.size() == 0 && finalArrayKartyKtoBiet.size() > 0) {
            arrayKartyStol.add(kartaHodToTable);
            arrayKartyPlayer.remove(kartaHodToTable);
            moveToTableHodUser(kartaHodToTable);
            poradokUser();
            return;
        }

        System.out.println("skolkoKartPoselUser >= 1");
        int countNebityeKarty = 0;
        for (Karta karta : arrayKartyStol) {
            if (!karta.bitajaKarta) {
                ++countNebityeKarty;
            }
        }
        System.out.println("user countNebityeKarty " + countNebityeKarty);
        System.out.println("user arrayKartyKtoBiet.size() " + finalArrayKartyKtoBiet.size());

        // Only cards flagged as played to the table are counted, so cards laid to beat them do not
        // use up the limit.
        int countKartyNaStole = 0;
        for (Karta karta : arrayKartyStol) {
            if (karta.kartaHodToTable) {
                ++countKartyNaStole;
            }
        }
        System.out.println("user countKartyNaStole " + countKartyNaStole);

        // Unbeaten cards must stay below the defender's hand size. With 3 cards in hand and 2
        // unbeaten, one more card may be added.
        if (countNebityeKarty < finalArrayKartyKtoBiet.size() && finalArrayKartyKtoBiet.size() > 0) {
            // The table takes at most 6 played cards, or 5 in the first round.
            int maxSizeKartyNaStole = 6;
            if (firstCon) {
                maxSizeKartyNaStole = 5;
            }
            if (countKartyNaStole < maxSizeKartyNaStole) {
                proverkaPravila = true;
            } else {
                setPodskazkaText("Первый кон\n5 карт");
                proverkaPravila = false;
            }
        } else {
            setPodskazkaText("Мало карт\nу соперника");
            proverkaPravila = false;
        }

        // пока есть небитые карты, подкидывать можно только если соперник взял
        if (countNebityeKarty > 0 && switchUserCondition != vzal) {
            proverkaPravila = false;
        }

        if (proverkaKakojKartojHoditUser() && proverkaPravila && playerCanMove) {
            arrayKartyStol.add(kartaHodToTable);
            arrayKartyPlayer.remove(kartaHodToTable);
            moveToTableHodUser(kartaHodToTable);
            poradokUser();

        } else {
            poradokUser();
        }

    }




    // ход соперника: карта уходит на стол
    public void moveToTableHodSopernik(final Karta kartaOpponent, final ArrayList<Karta> arrayKartyKtoHoditToUser) {
        // Player input stays locked while the opponent's card is moving.
        playerCanMove = false;
        System.out.println("playerCanMove7 " + playerCanMove);
        int ugol = 5;
        kartaOpponent.setOrigin(-1);
        kartaOpponent.addAction(Actions.rotateTo(ugol));

        switchPointTable();

        // The sound is stopped first so that quick plays restart it rather than stacking copies.
        soundKart.stop();
        if (CardStore.getInstance().getSound()) soundKart.play();

        int max = 100;
        // The Z-index grows with the table size, so a later card always draws above an earlier
        // one.
        kartaOpponent.setZIndex(max + arrayKartyStol.size());

        kartaOpponent.kartaHodToTable = true;
        kartaOpponent.createSpriteKarta(kartaOpponent.arrayId);

        poradokSopernik(arrayKartyKtoHoditToUser);
        poradokSopernik(arrayKartyKtoHoditToUser);
        // The card moves and scales to 1.2 over 0.3 s, then waits another 0.3 s. Only then does
        // the callback pick the next actor, so the player sees the card land first.
        kartaOpponent.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(positionX, positionY, 0.3F), Actions.scaleTo(1.2f, 1.2f, 0.3f)),
                Actions.delay(0.3f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {

                        // Only after a transfer are the attacker and defender roles moved on,
                        // before deciding who has to answer.
                        if (perevel) {
                            setKtoHoditNext();
                            setKtoBietNext();
                        }

                        System.out.println("moveToTableHodSopernik ktoHodit " + ktoHodit);
                        System.out.println("moveToTableHodSopernik ktoBiet " + ktoBiet);

                        // If the defender has not taken the cards, the defender must answer now.
                        // The player gets the take button and bots beat after a delay. Otherwise
                        // the turn passes on.
                        if (switchUserCondition != vzal) {

                            if (ktoBiet == KtoBiet.PLAYER) {
                                System.out.println("knopkaUser.knopkaBeru()");

                                if (knopkaUser != null) {
                                    knopkaUser.remove();
                                }
                                knopkaUser.knopkaBeru();
                                stageGame.addActor(knopkaUser);
                                playerCanMove = true;

                            } else if (ktoBiet == KtoBiet.OPPONENT1) {
                                botBietSopernikDelay(arrayKartyOpponent1);
                            } else if (ktoBiet == KtoBiet.OPPONENT2) {
                                botBietSopernikDelay(arrayKartyOpponent2);

                            } else if (ktoBiet == KtoBiet.OPPONENT3) {
                                botBietSopernikDelay(arrayKartyOpponent3);
                            }

                        } else {

                            System.out.println("switchUserCondition == vzalSopernik");
                            switchHod();
                        }
                        poradokSopernik(arrayKartyOpponent1);
                        poradokSopernik(arrayKartyOpponent2);
                        poradokSopernik(arrayKartyOpponent3);
                    }
                })
        ));
    }


    /**
     * This picks the table spot for the next played card from six slots. Slots 0 to 3 form a 2x2
     * grid and slots 4 and 5 sit lower, far left and far right. With sceneWidth 720 and square18
     * 40, slot 0 gives x = 360 - 160 = 200 and slot 1 gives x = 400.
     */
    public void switchPointTable() {
        switch (switchPointTable) {
            case 0:
                positionX = sceneWidth/2 - game.square18 * 4;
                positionY = sceneHeight - game.square18 * 12.5f;
                break;
            case 1:
                positionX = sceneWidth/2 + game.square18 * 1;
                positionY = sceneHeight - game.square18 * 12.5f;
                break;
            case 2:
                positionX = sceneWidth/2 - game.square18 * 4;
                positionY = sceneHeight - game.square18 * 17.5f;
                break;
            case 3:
                positionX = sceneWidth/2 + game.square18 * 1;
                positionY = sceneHeight - game.square18 * 17.5f;
                break;
            case 4:
                positionX = sceneWidth/2 - game.square18 * 8.5f;
                positionY = sceneHeight - game.square18 * 18;
                break;
            case 5:
                positionX = sceneWidth/2 + game.square18 * 5f;
                positionY = sceneHeight - game.square18 * 18;
                break;
            default:
                break;
        }
        // Each call uses up one slot. Once the counter is past 5, the default branch leaves
        // positionX and positionY as they were.
        ++switchPointTable;
    }



}
