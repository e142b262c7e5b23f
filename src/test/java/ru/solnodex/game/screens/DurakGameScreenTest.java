package ru.solnodex.game.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;

import ru.solnodex.game.CardLoadTexture;
import ru.solnodex.game.GameRunner;
import ru.solnodex.game.MyGame;
import ru.solnodex.game.cards.Karta;
import ru.solnodex.game.cardsc.Button;
import ru.solnodex.game.cardsc.Common;
import ru.solnodex.game.cardsu.CardStore;
import ru.solnodex.game.screens.DurakGameScreen.KtoBiet;
import ru.solnodex.game.screens.DurakGameScreen.KtoHodit;
import ru.solnodex.game.screens.DurakGameScreen.KtoPodkidivaet;

/**
 * Plays DurakGameScreen on LWJGL3, faster than real time: the bots play by the game's own code,
 * the human seat only through touches on the stage (card drags onto the table, the take / bito /
 * pas button, the transfer choice).
 */
public class DurakGameScreenTest {
    static MyGame game;
    DurakGameScreen s;
    int transfers;

    @BeforeClass
    public static void start() throws Exception {
        game = GameRunner.start(null);
    }

    /**
     * Opens the game the way Play does once the variant is stored. The shuffle is seeded, so each
     * game deals the same cards every run (a random pustoj deal can keep the cards going round).
     */
    void open(final int variant, final int players) throws Exception {
        s = GameRunner.onRender(() -> {
            GameRunner.<Random>field(game, "random").setSeed(variant * 10 + players);
            CardStore.getInstance().setPrefGame(variant);
            CardStore.getInstance().setPrefPlayersCount(players);
            DurakGameScreen screen = new DurakGameScreen(game);
            game.setScreen(screen);
            return screen;
        });
    }

    static int[] places() {
        CardStore c = CardStore.getInstance();
        return new int[]{c.getPref1Place(), c.getPref2Place(), c.getPref3Place(), c.getPref4Place()};
    }

    /** Exactly one place count was added; returns its place, 0 for first to 3 for durak. */
    static int placeAdded(int[] before) {
        int[] after = places();
        int added = 0, place = -1;
        for (int i = 0; i < 4; i++) {
            added += after[i] - before[i];
            if (after[i] > before[i]) place = i;
        }
        assertEquals("place counts added", 1, added);
        return place;
    }

    /** Crowns drawn at the seats (the end panel's crown is bigger). */
    int seatCrowns() {
        int n = 0;
        for (Actor a : GameRunner.stage().getActors()) {
            if (a instanceof Common && a.getWidth() == game.square18 * 2.8f && a.getHeight() == game.square18 * 1.8f) n++;
        }
        return n;
    }

    /** The end panel's crown shows the place counted. */
    void assertEndCrown(int place) {
        String name = new String[]{"crown_gold", "crown_silver", "crown_bronze", "crown_durak"}[place];
        for (Actor a : GameRunner.stage().getActors()) {
            if (a instanceof Common && a.getWidth() == game.square18 * 5) {
                TextureRegion crown = CardLoadTexture.common.findRegion(name);
                Sprite shown = ((Common) a).getSprite();
                assertTrue(name, shown.getU() == crown.getU() && shown.getV() == crown.getV());
                return;
            }
        }
        fail("no crown on the end panel");
    }

    /** True once no card moves and no step of the game is pending: the human sees a still table. */
    static boolean settled() {
        if (GameRunner.stage().getRoot().getActions().size > 0) return false;
        for (Actor a : GameRunner.stage().getActors()) if (a.getActions().size > 0) return false;
        return true;
    }

    /** One move of the human seat: the first card the game takes from a drag, else the button shown. */
    void human() {
        if (!settled()) return;
        if (s.knopkaPerevestiUser.getStage() != null) {
            GameRunner.tap(transfers++ % 2 == 0 ? s.knopkaPerevestiUser : s.knopkaOtbitUser);
            return;
        }
        if (!s.playerCanMove || s.arrayKartyPlayer == null) return;
        for (Karta k : new ArrayList<>(s.arrayKartyPlayer)) {
            if (!GameRunner.drag(k, 0, game.square18 * 10)) continue;
            if (s.arrayKartyPlayer == null || !s.arrayKartyPlayer.contains(k) || s.knopkaPerevestiUser.getStage() != null) return;
        }
        if (s.knopkaUser.getStage() != null) GameRunner.tap(s.knopkaUser);
    }

    static String cards(List<Karta> list) {
        if (list == null) return "out";
        StringBuilder b = new StringBuilder("[");
        for (Karta k : list) b.append(k.rang).append('/').append(k.mast).append(k.kozir ? "k" : "").append(k.bitajaKarta ? "b " : " ");
        return b.append(']').toString();
    }

    String state() {
        return "hodit=" + s.ktoHodit + " biet=" + s.ktoBiet + " podkid=" + s.ktoPodkidivaet1
                + " cond=" + s.switchUserCondition + " canMove=" + s.playerCanMove
                + " button=" + (s.knopkaUser.getStage() != null) + " deck=" + s.arrayKartyKoloda.size()
                + " table=" + cards(s.arrayKartyStol) + " player=" + cards(s.arrayKartyPlayer)
                + " o1=" + cards(s.arrayKartyOpponent1) + " o2=" + cards(s.arrayKartyOpponent2)
                + " o3=" + cards(s.arrayKartyOpponent3);
    }

    /** Advances the game, the human seat moving, until the end panel; fails if the game stands still. */
    void playToEnd(String name) throws Exception {
        String last = "";
        int still = 0;
        for (int step = 0; step < 3000; step++) {
            String now = GameRunner.onRender(() -> {
                GameRunner.act(0.25f);
                if (!s.konecIgri) human();
                return s.konecIgri ? null : state();
            });
            if (now == null) return;
            still = now.equals(last) ? still + 1 : 0;
            if (still > 80) fail(name + ": the game stands still at " + now);
            last = now;
        }
        fail(name + ": no end after 3000 steps, at " + last);
    }

    /** Advances the game (bounded) until the condition holds on a still table. */
    void actUntil(Callable<Boolean> condition) throws Exception {
        for (int step = 0; step < 100; step++) {
            if (GameRunner.onRender(() -> {
                GameRunner.act(0.25f);
                return settled() && condition.call();
            })) return;
        }
        fail("not reached: " + GameRunner.onRender(this::state));
    }

    /** The deal: six cards a hand, the rest in the deck, and the trump as the variant picks it. */
    void checkDeal(int variant, int players) {
        assertEquals(36 - 6 * players, s.arrayKartyKoloda.size());
        ArrayList<Karta> all = new ArrayList<>(s.arrayKartyKoloda);
        for (ArrayList<Karta> hand : Arrays.asList(s.arrayKartyPlayer, s.arrayKartyOpponent1, s.arrayKartyOpponent2, s.arrayKartyOpponent3)) {
            if (hand == null) continue;
            assertEquals(6, hand.size());
            all.addAll(hand);
        }
        assertEquals(36, all.size());
        Set<Integer> ids = new HashSet<>();
        for (Karta k : all) ids.add(k.rang * 10 + k.mast);
        assertEquals("each card once", 36, ids.size());
        if (variant == 6) {
            assertNull("no trump suit shown", s.suit);
        } else {
            assertSame(GameRunner.stage(), s.suit.getStage());
            // dvuhkozirnoj starts with the second card's suit, the others with the bottom card's
            assertEquals(s.arrayKartyKoloda.get(variant == 3 ? 1 : 0).mast, s.kozir);
            // the bottom card lies face up, except in kozirnij
            assertEquals(variant != 5, s.arrayKartyKoloda.get(0).getStage() != null);
        }
        if (variant == 4) assertNotEquals("spades are never trump", 4, s.kozir);
        for (Karta k : all) assertEquals(variant != 6 && k.mast == s.kozir, k.kozir);
    }

    /** Plays one whole game, then leaves it by the end panel's again (OK) or back (cancel) button. */
    void fullGame(final int variant, final int players, final boolean again) throws Exception {
        int[] before = places();
        open(variant, players);
        GameRunner.onRender(() -> checkDeal(variant, players));
        final int bottomMast = s.arrayKartyKoloda.get(0).mast;
        playToEnd("variant " + variant + ", " + players + " players");
        final int place = placeAdded(before);
        GameRunner.onRender(() -> {
            assertEquals(KtoHodit.THE_END, s.ktoHodit);
            assertEndCrown(place);
            assertEquals("one crown a seat", players, seatCrowns());
            if (variant == 3) assertEquals("the second trump is the bottom card's suit", bottomMast, s.kozir);
            if (variant == 4) assertNotEquals(4, s.kozir);
            // the panel adds again (OK) first, then back (cancel)
            List<Button> buttons = new ArrayList<>();
            for (Actor a : GameRunner.stage().getActors()) if (a instanceof Button) buttons.add((Button) a);
            assertEquals(2, buttons.size());
            GameRunner.tap(buttons.get(again ? 0 : 1));
        });
        final Stage left = GameRunner.field(s, "stageGame");
        GameRunner.onRender(() -> {
            assertEquals("the game left is released", 0, left.getActors().size);
            if (again) {
                assertTrue(game.getScreen() instanceof DurakGameScreen);
                assertNotSame(s, game.getScreen());
                s = (DurakGameScreen) game.getScreen();
                assertSame(GameRunner.stage(), s.sendvic.getStage());
                assertFalse(s.konecIgri);
                checkDeal(variant, players);
            } else {
                assertTrue(game.getScreen() instanceof ChooseGameScreen);
            }
        });
    }

    @Test
    public void podkidnojFourPlayers() throws Exception {
        fullGame(0, 4, false);
    }

    @Test
    public void perevodnojTwoPlayers() throws Exception {
        fullGame(1, 2, true);
    }

    @Test
    public void pustojThreePlayers() throws Exception {
        fullGame(2, 3, false);
    }

    @Test
    public void dvuhkozirnojFourPlayers() throws Exception {
        fullGame(3, 4, true);
    }

    @Test
    public void japonskijThreePlayers() throws Exception {
        fullGame(4, 3, false);
    }

    @Test
    public void kozirnijTwoPlayers() throws Exception {
        fullGame(5, 2, true);
    }

    @Test
    public void beskozirnijThreePlayers() throws Exception {
        fullGame(6, 3, false);
    }

    /**
     * Deals the given cards (rang * 10 + mast) to the player and opponents 1 to 3, null for a seat
     * out of play, and empties the deck, or lays a fifth list in it, bottom card first. Cards left
     * over stay off screen.
     */
    void deal(int[]... seats) {
        List<Karta> all = new ArrayList<>(s.arrayKartyKoloda);
        for (ArrayList<Karta> hand : Arrays.asList(s.arrayKartyPlayer, s.arrayKartyOpponent1, s.arrayKartyOpponent2, s.arrayKartyOpponent3)) {
            if (hand != null) all.addAll(hand);
            if (hand != null) hand.clear();
        }
        s.arrayKartyKoloda.clear();
        for (Karta k : all) {
            k.clearActions();
            k.setPosition(-1000, -1000);
        }
        List<ArrayList<Karta>> hands = new ArrayList<>();
        for (int[] seat : seats) {
            ArrayList<Karta> hand = seat == null ? null : new ArrayList<>();
            if (seat != null) for (int c : seat) for (Karta k : all) if (k.rang * 10 + k.mast == c) hand.add(k);
            hands.add(hand);
        }
        s.arrayKartyPlayer = hands.get(0);
        s.arrayKartyOpponent1 = hands.get(1);
        s.arrayKartyOpponent2 = hands.get(2);
        s.arrayKartyOpponent3 = hands.get(3);
        if (hands.size() > 4) s.arrayKartyKoloda.addAll(hands.get(4));
        if (s.arrayKartyPlayer != null) for (Karta k : s.arrayKartyPlayer) {
            k.createSpriteKarta(k.arrayId);
            GameRunner.stage().addActor(k);
        }
        s.poradokUser();
        s.poradokSopernik(s.arrayKartyOpponent1);
        s.poradokSopernik(s.arrayKartyOpponent2);
        s.poradokSopernik(s.arrayKartyOpponent3);
    }

    /** Sets who leads and who defends, before the deal's own first move picks them up. */
    void roles(KtoHodit hodit, KtoBiet biet) {
        List<ArrayList<Karta>> hands = Arrays.asList(s.arrayKartyPlayer, s.arrayKartyOpponent1, s.arrayKartyOpponent2, s.arrayKartyOpponent3);
        List<String> seats = Arrays.asList("PLAYER", "OPPONENT1", "OPPONENT2", "OPPONENT3");
        s.ktoHodit = hodit;
        s.ktoBiet = biet;
        s.ktoPodkidivaet1 = KtoPodkidivaet.EMPTY;
        s.finalArrayKartyKtoHodit = hands.get(seats.indexOf(hodit.name()));
        s.finalArrayKartyKtoBiet = hands.get(seats.indexOf(biet.name()));
    }

    /** Two players, the deck played out: the human leads his last card, the bot beats it with its last. */
    @Test
    public void lastTwoHandsEmptyingTogetherEndTheGameWithOnePlaceCounted() throws Exception {
        int[] before = places();
        open(0, 2);
        GameRunner.onRender(() -> {
            int m = s.kozir % 4 + 1;
            deal(new int[]{10 + m}, new int[]{20 + m}, null, null);
            roles(KtoHodit.PLAYER, KtoBiet.OPPONENT1);
        });
        playToEnd("draw");
        placeAdded(before);
        GameRunner.onRender(() -> assertEquals("one crown a seat", 2, seatCrowns()));
    }

    /**
     * Four players, no trumps, the human already out in first place: opponent 2 leads its last card
     * to opponent 3, who beats it; opponent 1, the next seat after the defender, throws in.
     */
    @Test
    public void throwInAfterTheThirdOpponentGoesToTheFirst() throws Exception {
        open(6, 4);
        GameRunner.onRender(() -> {
            deal(null, new int[]{12, 93}, new int[]{11}, new int[]{21, 32});
            s.winFirst = 1;
            roles(KtoHodit.OPPONENT2, KtoBiet.OPPONENT3);
        });
        playToEnd("throw-in");
        GameRunner.onRender(() -> {
            // led six, its cover, opponent 1's six thrown in, its cover
            assertEquals("[1/1b 2/1b 1/2b 3/2b ]", cards(s.arrayKartyBito));
            assertEquals("[9/3 ]", cards(s.arrayKartyOpponent1));
        });
    }

    /**
     * Perevodnoj, two players, not the first round: the human defends with a trump of the led rank
     * and gets the choice; transfer puts it on the table as an attack on the bot, beat-off covers the
     * led card with it. Either way the game plays on to its end.
     */
    @Test
    public void trumpOfTheLedRankOffersTransferOrBeatOff() throws Exception {
        for (final boolean transfer : new boolean[]{true, false}) {
            open(1, 2);
            final Karta[] trump = new Karta[1];
            GameRunner.onRender(() -> {
                int k = s.kozir, m = k % 4 + 1, x = m % 4 + 1;
                deal(new int[]{30 + k, 80 + m}, new int[]{30 + m, 90 + m, 90 + x}, null, null);
                roles(KtoHodit.OPPONENT1, KtoBiet.PLAYER);
                s.firstCon = false;
                for (Karta c : s.arrayKartyPlayer) if (c.kozir) trump[0] = c;
            });
            actUntil(() -> s.playerCanMove && s.arrayKartyStol.size() == 1);
            GameRunner.onRender(() -> {
                    assertTrue(GameRunner.drag(trump[0], 0, game.square18 * 10));
                assertSame(GameRunner.stage(), s.knopkaPerevestiUser.getStage());
                assertSame(GameRunner.stage(), s.knopkaOtbitUser.getStage());
                assertTrue(s.arrayKartyPlayer.contains(trump[0]));
                GameRunner.tap(transfer ? s.knopkaPerevestiUser : s.knopkaOtbitUser);
                assertNull(s.knopkaPerevestiUser.getStage());
                assertNull(s.knopkaOtbitUser.getStage());
                assertEquals(1, s.arrayKartyStol.indexOf(trump[0]));
                assertEquals(!transfer, trump[0].bitajaKarta);
                assertEquals(!transfer, s.arrayKartyStol.get(0).bitajaKarta);
                GameRunner.act(0.6f);
                assertEquals(transfer ? KtoBiet.OPPONENT1 : KtoBiet.PLAYER, s.ktoBiet);
            });
            playToEnd(transfer ? "transfer" : "beat-off");
        }
    }

    /**
     * The trump changes during the game (dvuhkozirnoj: the deck's last card when the deck drops to
     * one; kozirnij: the last table card at each bito) and the cards still in the deck follow it.
     * Opponent 1 leads to opponent 2, who beats it; the human is out.
     */
    @Test
    public void cardsLeftInTheDeckTakeTheNewTrump() throws Exception {
        for (final int variant : new int[]{3, 5}) {
            open(variant, 3);
            final Karta[] bottom = new Karta[1];
            GameRunner.onRender(() -> {
                int k = s.kozir, m = k % 4 + 1, x = m % 4 + 1;
                deal(null, new int[]{10 + m, 50 + x, 60 + x, 70 + x, 80 + x}, new int[]{20 + m, 20 + x, 30 + x, 40 + x, 90 + x},
                        null, new int[]{90 + m, 10 + k, 20 + k, 30 + k, 40 + k});
                s.winFirst = 1;
                roles(KtoHodit.OPPONENT1, KtoBiet.OPPONENT2);
                bottom[0] = s.arrayKartyKoloda.get(0);
            });
            for (int step = 0; GameRunner.onRender(() -> { GameRunner.act(0.05f); return s.arrayKartyBito.isEmpty(); }); step++) {
                if (step > 400) fail("no bito: " + GameRunner.onRender(this::state));
            }
            GameRunner.onRender(() -> {
                assertEquals("the new trump", bottom[0].mast, s.kozir);
                assertEquals(1, s.arrayKartyKoloda.size());
                for (Karta c : s.arrayKartyKoloda) assertEquals(c.mast == s.kozir, c.kozir);
            });
        }
    }

    /**
     * Podkidnoj, three players: opponent 1 leads to opponent 2, who beats it, and the human, next
     * to throw in, presses pass in the same frame in which switchHod shows the button, first with
     * no card to add, then with one. Only one round flow goes on: the human's cards stay face up
     * and the game reaches its end panel.
     */
    @Test
    public void passPressedAsSwitchHodShowsItStartsNoSecondRound() throws Exception {
        for (final int added : new int[]{60, 10}) {
            open(0, 3);
            GameRunner.onRender(() -> {
                int m = s.kozir % 4 + 1, x = m % 4 + 1;
                deal(new int[]{added + x, 50 + x}, new int[]{10 + m, 90 + x}, new int[]{20 + m, 80 + x}, null);
                roles(KtoHodit.OPPONENT1, KtoBiet.OPPONENT2);
            });
            for (int step = 0; !GameRunner.onRender(() -> {
                GameRunner.act(0.05f);
                if (s.ktoPodkidivaet1 != KtoPodkidivaet.PLAYER || s.knopkaUser.getStage() == null) return false;
                GameRunner.tap(s.knopkaUser);
                return true;
            }); step++) {
                if (step > 400) fail("the pass button never came: " + GameRunner.onRender(this::state));
            }
            GameRunner.onRender(() -> {
                GameRunner.act(1f);
                TextureRegion back = CardLoadTexture.cards.findRegion("rubaska");
                for (Karta k : s.arrayKartyPlayer) assertFalse("a card back in the hand", k.sprite.getU() == back.getU() && k.sprite.getV() == back.getV());
            });
            playToEnd("pass pressed at once");
        }
    }

    /** The menu card opens sound and exit; sound flips the stored setting, exit opens ChooseGameScreen. */
    @Test
    public void menuCardTogglesSoundAndExits() throws Exception {
        open(0, 3);
        GameRunner.onRender(() -> {
            boolean sound = CardStore.getInstance().getSound();
            GameRunner.tap(s.sendvic);
            assertSame(GameRunner.stage(), s.sound.getStage());
            assertSame(GameRunner.stage(), s.exit.getStage());
            GameRunner.tap(s.sound);
            assertEquals(!sound, CardStore.getInstance().getSound());
            GameRunner.tap(s.sound);
            assertEquals(sound, CardStore.getInstance().getSound());
            GameRunner.tap(s.sendvic);
            assertNull(s.sound.getStage());
            assertNull(s.exit.getStage());
            GameRunner.tap(s.sendvic);
            GameRunner.tap(s.exit);
            assertTrue(game.getScreen() instanceof ChooseGameScreen);
        });
    }
}
