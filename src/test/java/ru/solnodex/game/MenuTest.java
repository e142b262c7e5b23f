/*
 * Tests the main menu, the game-choice screen and the rules screen on one LWJGL3 game started for
 * the whole class, tapping points computed from square18 and screenW. The service passed in counts
 * openBot, share and interstitial-ad calls in static counters, so each test compares a counter
 * with the value it read before acting. Every test begins on a new MainScreen, and because
 * CardStore is one shared instance, tests set the preferences their assertions depend on.
 */
package ru.solnodex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static ru.solnodex.game.GameRunner.act;
import static ru.solnodex.game.GameRunner.field;
import static ru.solnodex.game.GameRunner.label;
import static ru.solnodex.game.GameRunner.onRender;
import static ru.solnodex.game.GameRunner.tap;
import static ru.solnodex.game.GameRunner.tapAt;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.solnodex.CardRulesScreen;
import ru.solnodex.game.cardsu.CardServiceInterface;
import ru.solnodex.game.cardsu.CardStore;
import ru.solnodex.game.screens.ChooseGameScreen;
import ru.solnodex.game.screens.DurakGameScreen;

/** The main menu and ChooseGameScreen on LWJGL3, driven by touches on their stages. */
public class MenuTest {
    /**
     * These counters only grow across tests; assertions use the difference from a value read
     * first.
     */
    static int opened, shared, ads;
    static MyGame game;
    /**
     * sq is the layout unit and w the screen width, copied once after the game has started.
     */
    static float sq, w;

    @BeforeClass
    public static void startGame() throws Exception {
        game = GameRunner.start(new CardServiceInterface() {
            public void openBot() { opened++; }
            public void startBot() { }
            public void openIntDuel() { }
            public void startIntDuel() { }
            public void share() { shared++; }
            public void showRewardedVideoAd() { }
            public void showInterstitialAd() { ads++; }
            public void showToast() { }
        });
        sq = game.square18;
        w = game.screenW;
    }

    @Before
    public void backToMenu() throws Exception {
        // The screen is replaced on the render thread so each test starts from a fresh menu,
        // whatever screen the last one left.
        onRender(() -> game.setScreen(new MainScreen(game)));
    }

    @Test
    public void phoneButtonOpensTheChoiceWhereVariantWrapsPlayersClampAndPlayStores() throws Exception {
        assertNotNull(CardLoadTexture.cards.findRegion("card35"));
        // Variant 0 and visit count 0 are stored first, so the wrap-around and the stored variant
        // below have a known start.
        CardStore.getInstance().setPrefGame(0);
        CardStore.getInstance().setPrefCountOpen(0);
        int before = opened;
        onRender(() -> tap(((MainScreen) game.getScreen()).buttonPhone));
        assertTrue(game.getScreen() instanceof ChooseGameScreen);
        assertEquals(before + 1, opened);
        // The screen's floatSquareCount shifts the rows upward; with sq 30 and floor 0, for
        // example, arrowY is 510 + 0 + 52.5 = 562.5.
        float floor = field(game.getScreen(), "floatSquareCount");
        float arrowY = sq * 17 + floor * 2 + sq * 1.75f;
        // Left from variant 0 wraps round to the last variant, which shows the no-trump name;
        // right then comes back to variant 0.
        onRender(() -> tapAt(w / 2 - sq * 6, arrowY));
        assertNotNull(onRender(() -> label("БЕСКОЗЫРНЫЙ")));
        onRender(() -> tapAt(w / 2 + sq * 6, arrowY));
        assertNotNull(onRender(() -> label("ПОДКИДНОЙ")));
        float playersY = sq * 12.5f + floor;
        // Three presses down reach the lower bound of 2 from any count up to 5; three up reach the
        // upper bound of 4 from any count of at least 1.
        for (int i = 0; i < 3; i++) onRender(() -> tapAt(w / 2 - sq * 5.75f, playersY));
        assertEquals(2, CardStore.getInstance().getPrefPlayersCount());
        for (int i = 0; i < 3; i++) onRender(() -> tapAt(w / 2 + sq * 5.75f, playersY));
        assertEquals(4, CardStore.getInstance().getPrefPlayersCount());
        onRender(() -> tapAt(w / 2 + sq * 6, arrowY));
        // The arrows change only the shown variant: the stored one stays 0 until Play stores the
        // shown one, 1.
        assertEquals(0, CardStore.getInstance().getPrefGame());
        // The bottom-centre point at sq * 2 is Play.
        onRender(() -> tapAt(w / 2, sq * 2));
        assertEquals(1, CardStore.getInstance().getPrefGame());
        assertTrue(game.getScreen() instanceof DurakGameScreen);
    }

    @Test
    public void choiceShowsAnAdFromTheFifthVisitAndHomeReturns() throws Exception {
        // With 3 stored, the first visit makes 4 and shows no ad; the second makes 5 and shows
        // one.
        CardStore.getInstance().setPrefCountOpen(3);
        int before = ads;
        onRender(() -> game.setScreen(new ChooseGameScreen(game)));
        // Advancing the stage runs the screen's actions, so any ad shown on a timed action has
        // fired before the count is checked.
        onRender(() -> act(1.2f));
        assertEquals(4, CardStore.getInstance().getPrefCountOpen());
        assertEquals(before, ads);
        onRender(() -> game.setScreen(new ChooseGameScreen(game)));
        onRender(() -> act(1.2f));
        assertEquals(before + 1, ads);
        // The point right of Play on the bottom row is the home button.
        onRender(() -> tapAt(w / 2 + sq * 6, sq * 2));
        assertTrue(game.getScreen() instanceof MainScreen);
    }

    @Test
    public void rulesPagesCycleBothWaysAndOkReturns() throws Exception {
        // The pages wrap both ways: left from page 1 gives page 4, then two rights give 1 and then
        // 2.
        onRender(() -> tap(((MainScreen) game.getScreen()).buttonRules));
        CardRulesScreen rules = (CardRulesScreen) game.getScreen();
        Actor left = field(rules, "buttonLeft"), right = field(rules, "buttonRight"), ok = field(rules, "buttonOk");
        assertPage(rules, "rule_1");
        onRender(() -> tap(left));
        assertPage(rules, "rule_4");
        for (int i = 0; i < 2; i++) onRender(() -> tap(right));
        assertPage(rules, "rule_2");
        onRender(() -> tap(ok));
        assertTrue(game.getScreen() instanceof MainScreen);
        // Leaving by OK must empty the rules stage, so nothing of the old screen stays alive.
        assertEquals("the rules screen is released", 0, GameRunner.<Stage>field(rules, "stage").getActors().size);
    }

    /**
     * Compares the region offsets in the atlas, because the sprite is a new object for each page
     * shown.
     */
    private static void assertPage(CardRulesScreen rules, String region) throws Exception {
        Sprite sprite = field(field(rules, "rule"), "sprite");
        TextureRegion page = CardLoadTexture.common.findRegion(region);
        assertEquals(page.getRegionX(), sprite.getRegionX());
        assertEquals(page.getRegionY(), sprite.getRegionY());
    }

    /**
     * Each setter must write through to the card preferences under .prefs/; a new
     * Lwjgl3Preferences loads that file from disk, so only flushed values are seen.
     */
    @Test
    public void settingsAreWrittenThroughForTheNextRun() throws Exception {
        CardStore store = CardStore.getInstance();
        store.setPrefGame(5);
        store.setPrefPlayersCount(3);
        store.setPref2Place(7);
        store.setSound(true);
        store.setLogin("kept");
        store.setPrefCountOpen(2);
        Preferences nextRun = new Lwjgl3Preferences("card", ".prefs/");
        assertEquals(5, nextRun.getInteger("pref_game"));
        assertEquals(3, nextRun.getInteger("pref_players_count"));
        assertEquals(7, nextRun.getInteger("pref_2place"));
        assertTrue(nextRun.getBoolean("pref_sound_narde"));
        assertEquals("kept", nextRun.getString("pref_login_narde"));
        assertEquals(2, nextRun.getInteger("pref_count_open"));
    }

    @Test
    public void shareButtonAsksTheHostToShare() throws Exception {
        int before = shared;
        // One tap on the share button must reach the service's share exactly once.
        onRender(() -> tap(((MainScreen) game.getScreen()).buttonShare));
        assertEquals(before + 1, shared);
    }
}
