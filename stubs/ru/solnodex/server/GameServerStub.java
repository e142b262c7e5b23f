package ru.solnodex.server;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain stand-in for the game server, for local runs and tests; it is not the real server. It
 * keeps users in memory only and answers the POST requests that MainScreen and CardShopScr send
 * (enter, getProfile, setName, getNewBonusTime and the three bonus claims) at any path ending in
 * post/&lt;name&gt;. Point the client at it with -Ddurak.server=http://host:port/ .
 * <p>
 * Answers: 200 with the JSON the client reads; 404 for an unknown user id or a login and
 * password that do not match; 403 for a bonus claimed again before its period has passed; 400 for
 * a body that is not the expected JSON.
 * <p>
 * Run with {@code java ru.solnodex.server.GameServerStub [port]} (default 8080), or from a test
 * with {@code int port = server.start(0)} and {@code server.stop()}.
 */
public class GameServerStub {
    private static final long HOUR = 60 * 60 * 1000L;
    /** Claim paths of the 12-hour, 7-day and 30-day bonus, their periods and their coins. */
    private static final List<String> BONUS = Arrays.asList("getBonusOne", "getBonusTwo", "getBonus30andVip1");
    private static final long[] PERIOD = {12 * HOUR, 7 * 24 * HOUR, 30 * 24 * HOUR};
    private static final int[] COINS = {100, 1000, 10000};

    private static class Account {
        int id;
        String password, name = "Guest";
        boolean vip;
        int coins, coinsComp;
        /** Epoch ms of the last claim of each bonus, 0 before any. */
        long[] claimed = new long[3];
    }

    /** Account with id n is at index n - 1. */
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Account> byLogin = new HashMap<>();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = new GameServerStub().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Game server stand-in on port " + port);
    }

    /**
     * Starts serving on the given port, 0 for any free one, and returns the bound port. Requests
     * are handled one at a time on the server's own thread.
     */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String op = path.substring(path.lastIndexOf('/') + 1);
        JsonValue out = new JsonValue(JsonValue.ValueType.object);
        int status = 200;
        try {
            JsonValue in = new JsonReader().parse(exchange.getRequestBody());
            // The client leaves out fields at their default, so a missing user_id is 0.
            Account a = op.equals("getProfile") ? account(in.getInt("user_id", 0)) : account(in, op.equals("enter"));
            int bonus = BONUS.indexOf(op);
            long now = System.currentTimeMillis();
            if (a == null) {
                status = 404;
            } else if (op.equals("enter")) {
                out.addChild("user_id", new JsonValue(a.id));
            } else if (op.equals("getProfile")) {
                out.addChild("name", new JsonValue(a.name));
                out.addChild("vip", new JsonValue(a.vip));
                out.addChild("coins", new JsonValue(a.coins));
                out.addChild("coins_comp", new JsonValue(a.coinsComp));
            } else if (op.equals("setName")) {
                a.name = in.getString("name");
            } else if (op.equals("getNewBonusTime")) {
                out.addChild("bonustimeone", new JsonValue(String.valueOf(a.claimed[0])));
                out.addChild("bonustimetwo", new JsonValue(String.valueOf(a.claimed[1])));
                out.addChild("bonustimethree", new JsonValue(String.valueOf(a.claimed[2])));
            } else if (bonus < 0) {
                status = 404;
            } else if (now - a.claimed[bonus] < PERIOD[bonus]) {
                status = 403;
            } else {
                a.claimed[bonus] = now;
                a.coins += COINS[bonus];
                a.vip |= bonus == 2;
            }
        } catch (RuntimeException e) {
            status = 400;
        }
        byte[] body = out.toJson(JsonWriter.OutputType.json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Account account(int id) {
        return id >= 1 && id <= accounts.size() ? accounts.get(id - 1) : null;
    }

    /** The account with this login and password; with create, a new login gets a new account. */
    private Account account(JsonValue in, boolean create) {
        String login = in.getString("login"), password = in.getString("password");
        Account a = byLogin.get(login);
        if (a == null && create) {
            a = new Account();
            a.id = accounts.size() + 1;
            a.password = password;
            accounts.add(a);
            byLogin.put(login, a);
        }
        return a != null && a.password.equals(password) ? a : null;
    }
}
