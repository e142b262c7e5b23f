/*
 * Starts GameServerStub on a free local port, points the game at it through the durak.server
 * system property, then starts the game and waits for its first sign-in to finish. Tests sign in
 * by storing a login and password and showing a new MainScreen, then wait for its bonusResponse;
 * post() calls the server directly over HTTP to check what it now holds. The unreachable case
 * stops the server, and its finally block starts a new one on the same port for the tests after
 * it.
 */
package ru.solnodex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.solnodex.game.GameRunner.act;
import static ru.solnodex.game.GameRunner.field;
import static ru.solnodex.game.GameRunner.label;
import static ru.solnodex.game.GameRunner.onRender;
import static ru.solnodex.game.GameRunner.tap;
import static ru.solnodex.game.GameRunner.tapAt;
import static ru.solnodex.game.GameRunner.waitFor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ru.solnodex.game.cardsu.CardStore;
import ru.solnodex.server.GameServerStub;

/** The main menu's sign-in, bonus overlay and the shop against the server stand-in on this machine. */
public class ServerTest {
    static GameServerStub server = new GameServerStub();
    static int port;
    static MyGame game;
    static float sq, w;

    @BeforeClass
    public static void startServerAndGame() throws Exception {
        // Port 0 lets the system pick a free port; the socket is closed again so the server can
        // bind it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server.start(port);
        // Set before the game starts, so the game's requests go to this server.
        System.setProperty("durak.server", "http://localhost:" + port + "/");
        game = GameRunner.start(null);
        // The menu that the start shows signs in too: its chain is let finish before the tests sign in.
        waitFor(() -> field(game.getScreen(), "bonusResponse") != null && game.user != null, 10000);
        sq = game.square18;
        w = game.screenW;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Sends the body to /post/ plus op and parses the JSON reply; HttpURLConnection throws
     * IOException on an error status when the stream is read.
     */
    private static JsonValue post(String op, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + "/post/" + op).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JsonReader().parse(in);
        }
    }

    /**
     * Every login in these tests uses the password secret; showing the menu is what triggers the
     * sign-in.
     */
    private static MainScreen signIn(String login) throws Exception {
        CardStore.getInstance().setLogin(login);
        CardStore.getInstance().setPassword("secret");
        MainScreen menu = show();
        waitFor(() -> field(menu, "bonusResponse") != null, 10000);
        return menu;
    }

    private static MainScreen show() throws Exception {
        return onRender(() -> {
            MainScreen menu = new MainScreen(game);
            game.setScreen(menu);
            return menu;
        });
    }

    @Test
    public void signInShowsTheIdLoadsTheProfileAndSendsTheName() throws Exception {
        // Clearing user makes the wait below depend on a new profile load.
        game.user = null;
        signIn("sign-in");
        waitFor(() -> label("Ваш id: ") != null && game.user != null, 10000);
        assertEquals("Ваш id: " + MyGame.userId, onRender(() -> label("Ваш id: ")).getText().toString());
        // The name reaches the server asynchronously, so the server's profile is polled until it
        // holds the expected name.
        waitFor(() -> "Игрок".equals(post("getProfile", "{\"user_id\":" + MyGame.userId + "}").getString("name")), 10000);
    }

    @Test
    public void bonusIsClaimedOnceThenCountsDownAndTheShopShowsItsCoins() throws Exception {
        MainScreen menu = signIn("bonus");
        // Opens the bonus overlay; no countdown label is shown yet because the bonus can still be
        // claimed.
        onRender(() -> tapAt(w / 2 - sq * 2, sq * 5.5f));
        Group bonus = field(menu, "bonusGroup"), cup = field(menu, "kubokGroup");
        assertNull(onRender(() -> label("29 дней")));
        // A granted claim puts the cup group on stage and takes the bonus group off it.
        onRender(() -> tapAt(w / 2, sq * 6.5f));
        waitFor(() -> cup.getStage() != null, 10000);
        assertNull(bonus.getStage());
        // The server now records a claim time for the third bonus.
        assertNotEquals("0", post("getNewBonusTime", "{\"login\":\"bonus\",\"password\":\"secret\"}").getString("bonustimethree"));
        // The cup's first child closes it.
        onRender(() -> tap(cup.getChild(0)));
        assertNull(cup.getStage());

        // The overlay still holds the times from sign-in, so it offers the claim again: the server refuses it.
        onRender(() -> tapAt(w / 2 - sq * 2, sq * 5.5f));
        onRender(() -> tapAt(w / 2, sq * 6.5f));
        // One second of real time lets the refused reply come back before checking that no cup
        // appeared.
        Thread.sleep(1000);
        assertNull(cup.getStage());

        // A fresh sign-in loads the new times, so the overlay now counts down instead of offering
        // the claim.
        MainScreen again = signIn("bonus");
        onRender(() -> tapAt(w / 2 - sq * 2, sq * 5.5f));
        assertNotNull(onRender(() -> label("29 дней")));
        // The point at sq * 2.25 closes the overlay before the shop is opened.
        onRender(() -> tapAt(w / 2, sq * 2.25f));

        onRender(() -> tap(again.buttonShop));
        CardShopScr shop = (CardShopScr) game.getScreen();
        waitFor(() -> {
            // The shop's coin label and vip fade advance with stage actions; acting here moves
            // them on faster than rendering alone.
            act(0.1f);
            return shop.labeldengi.getText().toString().equals(" 10 тыс.") && shop.vip.getColor().a == 1f;
        }, 10000);
        // The top-right point returns to the menu; the shop's stage must then hold no actors.
        onRender(() -> tapAt(w - sq * 1.75f, sq * 17));
        assertTrue(game.getScreen() instanceof MainScreen);
        assertEquals("the shop is released", 0, GameRunner.<Stage>field(shop, "stage").getActors().size);
    }

    @Test
    public void refusedOrUnreachableSignInOnlyShowsConnecting() throws Exception {
        signIn("refused");
        // A wrong password leaves the menu showing only the connecting label.
        CardStore.getInstance().setPassword("wrong");
        show();
        waitFor(() -> label("Соединяем с сервером...") != null, 10000);
        // With the server stopped, a correct password also gets no reply: bonusResponse stays null
        // and no id label appears.
        server.stop();
        try {
            CardStore.getInstance().setPassword("secret");
            MainScreen menu = show();
            waitFor(() -> label("Соединяем с сервером...") != null, 10000);
            assertNull(field(menu, "bonusResponse"));
            assertTrue(onRender(() -> label("Ваш id: ")) == null);
        } finally {
            // A new GameServerStub is started on the same port so the tests after this one can
            // still sign in.
            server = new GameServerStub();
            server.start(port);
        }
    }
}
