package ru.solnodex.game.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Collections;

import ru.solnodex.game.MyGame;
import ru.solnodex.game.cards.Karta;
import ru.solnodex.game.cardsc.CardM;
import ru.solnodex.game.cardsc.KnopkaUser;
import ru.solnodex.game.cardsu.CardStore;

public class DurakGameScreen implements Screen {

    CardM sound;
    CardM exit;

    float sceneWidth, sceneHeight;
    float kvadratSize;

    float raskladkaWidth;

    /**
     * vzal is a fixed marker value compared with switchUserCondition.
     */
    int rotateKart, vzal = 1;

    //колода, user, opponent1, opponent2, opponent3
    ArrayList<Karta> arrayKartyKoloda = new ArrayList<Karta>();
    ArrayList<Karta> arrayKartyPlayer = new ArrayList<Karta>();
    ArrayList<Karta> arrayKartyOpponent1 = new ArrayList<Karta>();
    ArrayList<Karta> arrayKartyOpponent2;
    ArrayList<Karta> arrayKartyOpponent3;

    //данные позиции соперников
    float sopernik1X = 0;
    float sopernik1Y = 0;
    float sopernik2X = 0;
    float sopernik2Y = 0;
    float sopernik3X = 0;
    float sopernik3Y = 0;

    //массив карт стола
    ArrayList<Karta> arrayKartyStol = new ArrayList<Karta>();

    float startDragKartaX;
    float startDragKartaY;

    private Stage stageGame;

    boolean sortMast;

    boolean playerCanMove = false;

    Karta kartaHodToTable;

    Actor actor;
    String nameOfactor;
    boolean uzeKonec;

    enum KtoHodit{
        DRAW,
        OPPONENT1,
        OPPONENT2,
        OPPONENT3,
        PLAYER,
        THE_END
    }
    KtoHodit ktoHodit;
    enum KtoPodkidivaet{
        OPPONENT1,
        OPPONENT2,
        OPPONENT3,
        PLAYER,
        EMPTY,
        NOT_EMPTY,
        NOBODY
    }
    KtoPodkidivaet ktoPodkidivaet1;


    enum KtoBiet{
        OPPONENT1,
        OPPONENT2,
        OPPONENT3,
        PLAYER
    }
    KtoBiet ktoBiet;

    KnopkaUser knopkaUser;
    KnopkaUser knopkaPerevestiUser, knopkaOtbitUser;
    Karta rubaska;
    int switchUserCondition;

     int bietUser;

    public void sozdaemKnopkuUser(){
        knopkaPerevestiUser = new KnopkaUser();
        knopkaPerevestiUser.setName("knopkaPerevestiUser");

        knopkaPerevestiUser.setSize(24* kvadratSize, 8* kvadratSize);
        knopkaPerevestiUser.setPosition(sceneWidth/2 + 2* kvadratSize, sceneHeight/2);

        knopkaPerevestiUser.knopka_perevesti();

        knopkaPerevestiUser.addListener((new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Either button removes both, so neither stays on screen after a choice.
                if (knopkaPerevestiUser != null){knopkaPerevestiUser.remove();}
                if (knopkaOtbitUser != null){knopkaOtbitUser.remove();}

                playerCanMove = true;

                // The card leaves the hand list before poradokUser runs, so the fan is rebuilt
                // without it.
                arrayKartyStol.add(kartaHodToTable);
                arrayKartyPlayer.remove(kartaHodToTable);
                moveToTableHodUser(kartaHodToTable);
                poradokUser();
                return true;
            }
        }));

        knopkaOtbitUser = new KnopkaUser();
        knopkaOtbitUser.setName("knopkaOtbitUser");

        knopkaOtbitUser.setSize(24* kvadratSize, 8* kvadratSize);
        knopkaOtbitUser.setPosition(sceneWidth/2-26* kvadratSize, sceneHeight/2);

        knopkaOtbitUser.knopka_otbit();

        knopkaOtbitUser.addListener((new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (knopkaPerevestiUser != null){knopkaPerevestiUser.remove();}
                if (knopkaOtbitUser != null){knopkaOtbitUser.remove();}

                playerCanMove = true;

                bietUser();
                poradokUser();
                return true;
            }
        }));

        knopkaUser = new KnopkaUser();
        knopkaUser.setName("knopkaUser");

        knopkaUser.setSize(24* kvadratSize, 8* kvadratSize);
        knopkaUser.setPosition(sceneWidth - 25* kvadratSize, 0.5f* kvadratSize);


        knopkaUser.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The flag is cleared first, so repeated taps do nothing until something allows
                // moves again.
                if (playerCanMove) {
                    playerCanMove = false;

                    if (knopkaUser != null) {
                        knopkaUser.remove();
                    }

                    if (ktoHodit == KtoHodit.PLAYER || ktoPodkidivaet1 == KtoPodkidivaet.PLAYER) {

                        // switchUserCondition equal to vzal, which is 1, marks the hand as taken.
                        if (switchUserCondition == vzal) {
                            if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                                // If ktoBiet is PLAYER, none of these branches runs.
                                if (ktoBiet == KtoBiet.OPPONENT1) {
                                    vzalBeforePodkidivaet();
                                } else if (ktoBiet == KtoBiet.OPPONENT2) {
                                    vzalBeforePodkidivaet();
                                } else if (ktoBiet == KtoBiet.OPPONENT3) {
                                    vzalBeforePodkidivaet();
                                }
                            } else {
                                if (ktoBiet == KtoBiet.OPPONENT1) {
                                    vzal(arrayKartyOpponent1);
                                } else if (ktoBiet == KtoBiet.OPPONENT2) {
                                    vzal(arrayKartyOpponent2);
                                } else if (ktoBiet == KtoBiet.OPPONENT3) {
                                    vzal(arrayKartyOpponent3);
                                }
                            }

                        } else if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {//если карт на столе нет, мы еще не начали
                            System.out.println("knopkaUser bitoBeforePodkidivaet");
                            bitoBeforePodkidivaet();
                        } else {

                            if (ktoPodkidivaet1 == KtoPodkidivaet.PLAYER && switchUserCondition != vzal) {
                                System.out.println("knopkaUser ktoPodkidivaet1 == KtoPodkidivaet.PLAYER && switchUserCondition != vzalSopernik");
                                bitoAfterPodkidivaet();
                            } else if (ktoPodkidivaet1 != KtoPodkidivaet.PLAYER && switchUserCondition != vzal) {
                                System.out.println("ktoPodkidivaet1 != KtoPodkidivaet.PLAYER && switchUserCondition != vzalSopernik");
                                bitoAfterPodkidivaet();
                            } else {
                                System.out.println("knopkaUser ktoPodkidivaet1 == KtoPodkidivaet.EMPTY ne ravno");
                                if (ktoBiet == KtoBiet.OPPONENT1) {
                                    vzal(arrayKartyOpponent1);
                                } else if (ktoBiet == KtoBiet.OPPONENT2) {
                                    vzal(arrayKartyOpponent2);
                                } else if (ktoBiet == KtoBiet.OPPONENT3) {
                                    vzal(arrayKartyOpponent3);
                                }
                            }
                        }
                    } else {
                        // Reached when it is neither the player's turn nor the player's throw-in,
                        // so the player takes the cards.
                        System.out.println("knopkaUser vzal(arrayKartyUser)");
                        if (ktoPodkidivaet1 == KtoPodkidivaet.EMPTY) {
                            // Set before the call, so vzalBeforePodkidivaet already sees the taken
                            // state.
                            switchUserCondition = vzal;
                            vzalBeforePodkidivaet();
                        } else {
                            vzal(arrayKartyPlayer);
                        }
                    }

                }
                return true;
            }
        });
    }

    public void poradokSopernik(ArrayList<Karta> arrayKartyOpponent){

        if (arrayKartyOpponent != null) {
            float sopernikX = 0;
            float sopernikY = 0;
            // The owner is matched by reference. A list that is none of the three opponents is
            // laid out at 0,0.
            if (arrayKartyOpponent == arrayKartyOpponent1) {
                sopernikX = sopernik1X;
                sopernikY = sopernik1Y;

            } else if (arrayKartyOpponent == arrayKartyOpponent2) {
                sopernikX = sopernik2X;
                sopernikY = sopernik2Y;
            } else if (arrayKartyOpponent == arrayKartyOpponent3) {
                sopernikX = sopernik3X;
                sopernikY = sopernik3Y;
            }


            if (arrayKartyOpponent.size() > 0){
                // rotate rises by 2 per card, so the fan is symmetric. For example, with 3 cards
                // the angles are -2, 0 and 2.
                int rotate = -arrayKartyOpponent.size();
                for (int i=0; i<arrayKartyOpponent.size(); i++) {
                    Karta karta = arrayKartyOpponent.get(i);
                    karta.addAction(Actions.rotateTo(0));
                    rotate += 1;

                    karta.rubaska();
                    karta.setSize(10 * kvadratSize, 14 * kvadratSize);
                    // Cards overlap within one card width. With width 10 and 4 cards the offsets
                    // are 0, 2.5, 5 and 7.5.
                    float raskX = karta.getWidth()/arrayKartyOpponent.size()*i;

                    karta.setOrigin(Align.center);

                    stageGame.addActor(karta);
                    karta.bitajaKarta=false;
                    karta.setZIndex(2+i);
                    karta.addAction(Actions.parallel(Actions.moveTo(sopernikX- karta.getWidth()+raskX, sopernikY,0.1f),
                            Actions.rotateTo( rotate),Actions.scaleTo(1f, 1f)));


                    rotate += 1;

                }
            }

        }
    }
    public void poradokUser(){
        if (arrayKartyPlayer != null) {
            if (arrayKartyPlayer.size() > 0) {

                // The angle starts at the hand size and drops by 2 per card. For example, 4 cards
                // get 4, 2, 0 and -2.
                rotateKart = arrayKartyPlayer.size();
                // Collections.sort is stable. When sortMast is on, the second sort keeps this
                // first order among cards it treats as equal.
                Collections.sort(arrayKartyPlayer);
                if (sortMast) {
                    for (int i = 0; i < arrayKartyPlayer.size(); i++) {
                        Karta karta = arrayKartyPlayer.get(i);
                        // The flag is set on every card only for the second sort and cleared after
                        // it, so later sorts go back to the default order.
                        karta.sortMast = true;
                    }
                    Collections.sort(arrayKartyPlayer);
                    for (int i = 0; i < arrayKartyPlayer.size(); i++) {
                        Karta karta = arrayKartyPlayer.get(i);
                        karta.sortMast=false;
                    }
                }
                for (int i=0; i<arrayKartyPlayer.size(); i++) {
                    Karta karta = arrayKartyPlayer.get(i);

                    karta.addAction(Actions.rotateTo(0));

                    // The step between cards is (raskladkaWidth - 23 squares) / hand size. For
                    // example, a width of 100 squares and 7 cards gives 11 squares per card.
                    float sizeCardRash = (raskladkaWidth-23* kvadratSize)/arrayKartyPlayer.size()*i;
                    karta.setPosition((sceneWidth/2-raskladkaWidth/2)+sizeCardRash+3*kvadratSize,
                            0-3*kvadratSize);

                    karta.setSize(24 * kvadratSize, 32.5f * kvadratSize);
                    karta.setOrigin(Align.center);
                    karta.setScale(1f);
                    karta.setZIndex(2 + i);

                    karta.addAction(Actions.rotateTo(rotateKart));

                    rotateKart -= 2;

                }

                for (Karta karta: arrayKartyPlayer) {
                    karta.setTouchable(Touchable.enabled);
                    karta.bitajaKarta = false;
                }


                setZindex();
            }

        }
    }
    public void touchScreen(){

        stageGame.addListener(new InputListener(){
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                // hit with touchable=false ignores actors that are not touchable. The flip is
                // stored in CardStore so it lasts beyond this screen.
                actor = stageGame.hit(x, y, false);
                if (actor != null) {
                    nameOfactor = actor.getName();
                    if (nameOfactor != null) {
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
    public void viborKartyUserDrag(final Karta karta) {

        karta.addListener(new DragListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                startDragKartaX = x;
                startDragKartaY = y;
                return true;
            }

            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer) {
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // The dragged card is raised above every other actor while it moves.
                karta.setZIndex(1000);
                // x,y are local to the card, so moving by the offset from the touch-down point
                // keeps the card under the finger where it was grabbed.
                karta.moveBy(x - startDragKartaX, y - startDragKartaY);
            }

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
                // Dropping the card above game.square18 plays it, but only while moves are allowed
                // and uzeKonec is false. Any other release snaps the hand back into place.
                if (karta.getY()> game.square18 && !uzeKonec && playerCanMove){
                    kartaHodToTable = karta;
                    System.out.println("karta.rang " + karta.rang);
                    System.out.println("karta.mast " + karta.mast);

                    // The preference picks the defence routine: 1 uses perevoditUser, 4 uses
                    // bietUserJaponskij, and any other value uses bietUser.
                    if (ktoBiet == KtoBiet.PLAYER) {
                        if (CardStore.getInstance().getPrefGame() == 1) {
                            perevoditUser();
                        } else if (CardStore.getInstance().getPrefGame() == 4) {
                            bietUserJaponskij();
                        } else {
                            bietUser();
                        }
                    }

                    // This check is separate from the one above, so one drop can run both a
                    // defence routine and hodUserToTable.
                    if (ktoHodit == KtoHodit.PLAYER || ktoPodkidivaet1 == KtoPodkidivaet.PLAYER) {
                        hodUserToTable();
                    }



                }else {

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
            public void dragStop(InputEvent event, float x, float y, int pointer) {
            }

        });
    }
    /**
     * The picker is found by comparing references, not contents. Passing null deals nothing but
     * still updates the rubaska and the count.
     */
    public void beretKartySkolody(final ArrayList arrayKartyPicker,float kartaX, float startY) {
        playerCanMove = false;
        int size0 = 6;

        if (CardStore.getInstance().getPrefGame() == 2){
            size0 = 1;
        }


        if (arrayKartyPicker == arrayKartyPlayer) {
            System.out.println("arrayKartyPlayer " + playerCanMove);
        }else if (arrayKartyPicker == arrayKartyOpponent1) {
            System.out.println("arrayKartyOpponent1 " + playerCanMove);
        }else if (arrayKartyPicker == arrayKartyOpponent2) {
            System.out.println("arrayKartyOpponent2 " + playerCanMove);
        } else if (arrayKartyPicker == arrayKartyOpponent3) {
            System.out.println("arrayKartyOpponent3 " + playerCanMove);
        }

        if (arrayKartyPicker != null) {
            if (arrayKartyPicker.size() < size0) {
                // Dealing starts only when the hand is below size0, but it then always fills up to
                // six. It stops early once the deck is empty.
                for (int i = arrayKartyPicker.size(); i < 6; i++) {

                    if (arrayKartyKoloda.size()>0){
                        // Cards are drawn from the end of the deck list and removed from it at
                        // once, so the next pass sees the new size.
                        final Karta kartaBerjot = arrayKartyKoloda.get(arrayKartyKoloda.size() - 1);
                        kartaBerjot.addAction(Actions.rotateTo(0));
                        // Only the player's drawn cards stay face up.
                        if (arrayKartyPicker != arrayKartyPlayer) {
                            kartaBerjot.rubaska();
                        }
                        arrayKartyPicker.add(kartaBerjot);
                        arrayKartyKoloda.remove(kartaBerjot);

                        kartaBerjot.setSize(10 * kvadratSize, 14 * kvadratSize);
                        kartaBerjot.setPosition(0-14*kvadratSize, sceneHeight-32*kvadratSize);

                        stageGame.addActor(kartaBerjot);
                        // Dealt cards cannot be touched. Only poradokUser makes the player's cards
                        // touchable again; opponents' cards stay disabled.
                        kartaBerjot.setTouchable(Touchable.disabled);

                        kartaBerjot.setZIndex(1000);

                        if (CardStore.getInstance().getPrefGame() == 3) {
                            // In mode 3 this runs during dealing at the moment the deck drops to
                            // exactly one card.
                            if (arrayKartyKoloda.size() == 1) {
                                setDvuchkozirnij();
                            }
                        }

                        final int cardIndex = i;
                        // Staggers the draws by 0.05 s per slot. For example, slot 5 starts after
                        // 0.25 s and lands 0.4 s later.
                        kartaBerjot.addAction(Actions.sequence(Actions.delay(0.05f*i),
                                Actions.moveTo(kartaX,startY,0.4f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Checked when each card's move ends, not when it is
                                        // dealt. Only the card in slot 5, or one landing after the
                                        // deck has emptied, lays the hand out again. That way the
                                        // layout runs once, after the last card arrives.
                                        if (cardIndex==5 || arrayKartyKoloda.size()==0) {
                                            if (arrayKartyPicker == arrayKartyPlayer) {
                                                poradokUser();
                                            } else {
                                                poradokSopernik(arrayKartyPicker);

                                            }
                                        }
                                    }
                                })));

                    }

                }
            }



        }
        // In mode 3 the rubaska image goes once two or fewer cards are left; in every other mode,
        // once one or fewer are left.
        if (CardStore.getInstance().getPrefGame() == 3){
            if (arrayKartyKoloda.size() <= 2 && rubaska != null){

                rubaska.remove();
            }
        }else {
            if (arrayKartyKoloda.size() <= 1 && rubaska != null){

                rubaska.remove();
            }
        }


        // An empty deck shows no count rather than 0.
        if (arrayKartyKoloda.size()<=0){
            setKolodaCountText("");
        }else{
            setKolodaCountText("" + arrayKartyKoloda.size());
        }

    }

    final MyGame game;
}
