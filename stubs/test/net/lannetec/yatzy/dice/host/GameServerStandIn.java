/*
 * Runs an HTTPS server on the loopback address that answers the game's requests from state held in
 * memory. start() binds it and installs one certificate on both sides: the server serves it and
 * the client's default factory trusts it. handle decodes each body. answer then picks the action
 * from the path or the request's action field, dispatches through act, and afterwards applies any
 * uploaded wallet history and the one-time offer. State changes happen under the instance's lock,
 * which the public read methods also take. Tournaments close on the next tournament_ action or
 * when finishTournament is called.
 */
package net.lannetec.yatzy.dice.host;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ServerConnection;

/**
 * Stand-in for the game server, which is another program and is not rebuilt here. A plain HTTPS
 * server in the test JVM (JDK HttpsServer on the loopback address, port 443, with a self-signed
 * certificate made by keytool at start) that answers the requests the game sends from state it
 * keeps: accounts, wallets, results and leaderboards, tournaments and their prizes, shop products,
 * one promo code, and multiplayer games whose opponent it plays itself (StandInOpponent). Bodies
 * use the game's own encoding (ServerConnection.encodeText/decodeText). The game's host names reach it
 * through the JVM setting -Djdk.net.hosts.file=stubs/test/game-server.hosts; start() makes
 * HTTPS connections trust its certificate.
 */
public class GameServerStandIn {
    public static final String BASE_URL = "https://game-server.example";
    public static final String PROMO_CODE = "DICE500";
    private static final int PROMO_CHIPS = 500, PROMO_ADDROLLS = 5;
    /** Tournament classes in prev/next order: class, length in seconds, bet. */
    private static final String[][] TOURNAMENT_CLASSES = {{"1hr", "3600", "100"}, {"24hr", "86400", "500"}};
    private static final int[] PRIZE_CHIPS_PER_BET = {10, 5, 2}, PRIZE_ROLLS = {10, 5, 2};
    /** Shop catalogue: type, store id, name, count, price, icon id; an offer lists its resources. */
    private static final Object[][] PRODUCTS = {
            {"chips", "chips_5000_consumable", "5 000 chips", 5000, "0.99", 0},
            {"chips", "chips_30000_consumable", "30 000 chips", 30000, "4.99", 1},
            {"addrolls", "addrolls_20_consumable", "20 add rolls", 20, "0.99", 0},
            {"addrolls", "addrolls_120_consumable", "120 add rolls", 120, "4.99", 1},
            {"offer", "starter_pack_consumable", "Starter pack", 1, "1.99", 0, "chips", 10000, "addrolls", 50}};
    /** The running server is kept JVM-wide, so a copy of this class from another class loader
     * (Robolectric's sandbox or the plain test loader) can stop it before binding the port again. */
    private static final String SERVER_PROPERTY = GameServerStandIn.class.getName() + ".server";
    private static final String KEYSTORE_PROPERTY = GameServerStandIn.class.getName() + ".keystore";
    private static GameServerStandIn instance;

    public static class Account {
        public final String internalId, guid;
        public volatile String name;
        /** The wallet starts where the game's does (Prefs defaults) and follows its uploaded history. */
        public volatile int chips = 1000, addRolls = 10;
        final Set<String> usedCodes = new HashSet<>();

        Account(String internalId, String guid, String name) {
            this.internalId = internalId;
            this.guid = guid;
            this.name = name;
        }
    }

    /** A finished game: type single, multi or tournament. */
    public record Result(Account account, String type, int scores, boolean won, long time) {
        Result(Account account, String type, int scores, boolean won) {
            this(account, type, scores, won, System.currentTimeMillis());
        }
    }

    static class Tournament {
        final String id, tournamentClass, name;
        final int bet;
        long endMillis;
        boolean closed;
        final Map<Account, Integer> scores = new LinkedHashMap<>();

        Tournament(String id, String[] tournamentClass) {
            this.id = id;
            this.tournamentClass = tournamentClass[0];
            this.name = "Tournament " + tournamentClass[0] + " #" + id;
            this.endMillis = System.currentTimeMillis() + Long.parseLong(tournamentClass[1]) * 1000;
            this.bet = Integer.parseInt(tournamentClass[2]);
        }
    }

    record Prize(Tournament tournament, Account account, int place, int scores) {
        int chips() { return tournament.bet * PRIZE_CHIPS_PER_BET[place - 1]; }
        int rolls() { return PRIZE_ROLLS[place - 1]; }
    }

    record MultiGame(String id, Account owner, Account opponent, StandInOpponent play) {}

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Set<String> installs = new HashSet<>();
    private final List<Result> results = new ArrayList<>();
    private final Map<String, Tournament> tournaments = new LinkedHashMap<>();
    private final List<Prize> prizes = new ArrayList<>();
    private final Set<Prize> claimed = new HashSet<>();
    private final Map<String, MultiGame> games = new LinkedHashMap<>();
    private final Set<MultiGame> finished = new HashSet<>();
    private final List<Account> bots = new ArrayList<>();
    private final List<String> actions = new ArrayList<>();
    private final Random random = new Random();
    private int nextId = 1;
    private HttpsServer server;
    /** The last install source the game sent (its referrer fields), or null. */
    public volatile JSONObject sourceInfo;
    /** Answered to install as "gdpr"; a test may set it. */
    public volatile boolean gdprRegion;
    /** When a test sets it, the next reply to a logged-in player carries the special offer, lasting this long. */
    public volatile long offerMillis;
    /** When a test sets it, search replies leave out the opponent's avatar, as for a player without a picture. */
    public volatile boolean searchWithoutAvatar;

    /** Starts the server, or hands back the running one; a copy from another class loader starts afresh. */
    public static synchronized GameServerStandIn start() {
        // The server is reused only if the JVM-wide property still holds this loader's own server.
        // Otherwise stop() shuts down whichever server the property holds, freeing port 443 before
        // binding again.
        if (instance != null && System.getProperties().get(SERVER_PROPERTY) == instance.server) {
            return instance;
        }
        stop();
        try {
            HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
            useCertificate(server);
            GameServerStandIn standIn = new GameServerStandIn();
            standIn.server = server;
            server.createContext("/", standIn::handle);
            server.start();
            System.getProperties().put(SERVER_PROPERTY, server);
            instance = standIn;
            return standIn;
        } catch (Exception e) {
            throw new IllegalStateException("game server stand-in did not start", e);
        }
    }

    public static synchronized void stop() {
        HttpServer server = (HttpServer) System.getProperties().remove(SERVER_PROPERTY);
        if (server != null) {
            server.stop(0);
        }
        instance = null;
    }

    /**
     * Serves the stand-in's certificate (made once a JVM by keytool) and has HTTPS connections, as
     * the game's (libGDX Net over HttpURLConnection), trust it. The TLS contexts come from the
     * security providers in use at each start: Robolectric puts Conscrypt first in its sandbox.
     */
    private static void useCertificate(HttpsServer server) throws Exception {
        String password = "stand-in";
        String store = System.getProperty(KEYSTORE_PROPERTY);
        if (store == null) {
            // The keystore is made once per JVM. Its path is kept as a system property, so later
            // starts, including those from other class loaders, load the same certificate instead
            // of running keytool again.
            store = Files.createTempDirectory("game-server").resolve("server.p12").toString();
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=game-server.example", "-ext", "SAN=dns:game-server.example,dns:api.example",
                    "-storetype", "PKCS12", "-keystore", store, "-storepass", password, "-keypass", password)
                    .redirectErrorStream(true).start();
            String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
            System.setProperty(KEYSTORE_PROPERTY, store);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(store))) {
            keys.load(in, password.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password.toCharArray());
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keyManagers.getKeyManagers(), null, null);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));

        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("server", keys.getCertificate("server"));
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trusted);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, trustManagers.getTrustManagers(), null);
        // From here on, connections that use the default factory trust only this certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            byte[] reply;
            if (path.startsWith("/img/")) {
                reply = image(path);
            } else if (path.startsWith("/handshake/")) {
                reply = "ok".getBytes(StandardCharsets.UTF_8);
            } else {
                // The body is "data=" and the encoded JSON, not URL-encoded.
                String data = new String(body, StandardCharsets.UTF_8);
                // A body with no "data=" prefix is decoded whole.
                JSONObject request = new JSONObject(ServerConnection.decodeText(data.startsWith("data=") ? data.substring(5) : data));
                String answer;
                // This is the same lock the public read methods take, so a test reading state
                // never sees a half-applied request.
                synchronized (this) {
                    answer = answer(path, request).toString();
                }
                reply = ServerConnection.encodeText(answer).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
        } catch (Exception e) {
            e.printStackTrace();
            // Once headers have gone out, the response code is no longer -1 and a 500 can no
            // longer be sent, so the exchange is only closed.
            if (exchange.getResponseCode() == -1) {
                exchange.sendResponseHeaders(500, -1);
            }
        } finally {
            exchange.close();
        }
    }

    private JSONObject answer(String path, JSONObject request) throws JSONException {
        // Only three endings are routed. Any other path fails before the action is recorded.
        String action = path.endsWith("/sku_y.php") ? "sku" : path.endsWith("/game_conf_y.php") ? "game_conf"
                : path.endsWith("/index_y.php") ? request.optString("action") : null;
        if (action == null) {
            return fail("Unknown address " + path);
        }
        actions.add(action);
        Account account = accounts.get(request.optString("internal_id"));
        JSONObject reply;
        if (action.equals("sku")) {
            JSONArray skus = new JSONArray();
            for (Object[] product : PRODUCTS) {
                skus.put(product[1]);
            }
            reply = ok().put("skus", skus);
        } else if (action.equals("user_register")) {
            account = register(request, account);
            reply = login(account);
        } else if (action.equals("user_account")) {
            account = account != null ? account : byGuid(request.optString("guid"));
            reply = account != null ? login(account) : fail("Unknown account");
        } else if (action.equals("install")) {
            installs.add(request.optString("guid"));
            reply = ok().put("gdpr", gdprRegion ? 1 : 0);
        } else if (action.equals("game_conf")) {
            reply = ok().put("config", new JSONObject().put("need_promo", 1));
        } else if (account == null) {
            reply = fail("Log in first");
        } else {
            reply = act(action, request, account);
        }
        // This runs after failed replies too. Without an account, the history is reported with
        // success 0 and the wallet stays untouched.
        syncPoints(request, account, reply);
        // The offer is sent once: the first reply to a logged-in player clears it.
        if (offerMillis > 0 && account != null) {
            reply.put("offer", products("offer").getJSONObject(0).put("timeleft", offerMillis));
            offerMillis = 0;
        }
        return reply;
    }

    /** Applies the uploaded wallet history {type, chips, addrolls} to the account, as the game applies it. */
    private void syncPoints(JSONObject request, Account account, JSONObject reply) throws JSONException {
        JSONArray history = request.optJSONArray("points_sync");
        if (history != null) {
            JSONObject synced = new JSONObject().put("success", account != null ? 1 : 0);
            if (account != null) {
                for (int i = 0; i < history.length(); i++) {
                    // The game ends each entry with a comma, which Android's org.json reads as a last null.
                    JSONObject entry = history.optJSONObject(i);
                    if (entry == null) continue;
                    // Each entry's effect is clamped at zero. For example, 1000 chips and an entry
                    // of -1500 leave 0, not -500.
                    account.chips = Math.max(account.chips + entry.optInt("chips"), 0);
                    account.addRolls = Math.max(account.addRolls + entry.optInt("addrolls"), 0);
                }
                synced.put("user_chips", account.chips).put("user_addrolls", account.addRolls);
            }
            reply.put("points_synced", synced);
        }
        if (request.has("source_info")) {
            sourceInfo = request.getJSONObject("source_info");
            reply.put("source_info_synced", new JSONObject().put("success", 1));
        }
    }

    private Account register(JSONObject request, Account known) {
        String guid = request.optString("guid");
        // A known internal_id wins over the guid. A new account takes the next shared id, so
        // accounts, games and tournaments never share a number.
        Account account = known != null ? known : byGuid(guid);
        if (account == null) {
            String id = String.valueOf(nextId++);
            account = new Account(id, guid, "Player " + id);
            accounts.put(id, account);
        }
        if (!request.optString("name").isEmpty()) {
            account.name = request.optString("name");
        }
        return account;
    }

    private JSONObject login(Account account) throws JSONException {
        return ok().put("internal_id", account.internalId).put("user_name", account.name).put("is_season", "0")
                .put("tournament_prize", pendingPrize(account) != null ? 1 : 0).put("items", new JSONArray())
                .put("user_avatar", BASE_URL + "/img/user_" + account.internalId + ".png").put("consent_granted", 1);
    }

    private JSONObject act(String action, JSONObject request, Account account) throws JSONException {
        switch (action) {
            case "session_start":
            case "single_start":
            case "points_sync":
                return ok();
            case "user_change_name":
                if (request.optString("name").trim().isEmpty()) {
                    return fail("The name is empty");
                }
                account.name = request.optString("name");
                return ok();
            case "promo_code":
                if (!request.optString("code").equalsIgnoreCase(PROMO_CODE)) {
                    return fail("Unknown promo code");
                }
                // The code is used once per account. It matches in any letter case, but the stored
                // key is the constant.
                if (!account.usedCodes.add(PROMO_CODE)) {
                    return fail("This promo code has already been used");
                }
                return ok().put("chips", PROMO_CHIPS).put("addrolls", PROMO_ADDROLLS).put("need_remove_ads", 0)
                        .put("message", "Promo code accepted");
            case "shop_resources":
                return ok().put("product", products(request.optString("type")));
            case "single_result":
                // A single game counts as won when its score reaches the target. For example, 250
                // against a target of 250 is a win.
                results.add(new Result(account, "single", request.optInt("scores"), request.optInt("scores") >= request.optInt("target")));
                return withPrizeFlag(ok().put("records", singleRecords("today", account)), account);
            case "single_leaderboard":
                if (!request.optString("period").matches("today|week|all_time")) {
                    return fail("Unknown period");
                }
                return ok().put("records", singleRecords(request.optString("period"), account));
            case "multiplayer_search":
            case "multiplayer_search_again":
                return search(account, games.get(request.optString("last_game_id")));
            case "multiplayer_opponent": {
                MultiGame game = games.get(request.optString("game_id"));
                // A finished or unknown game fails, as does a round the opponent cannot play.
                JSONArray rolls = game == null || finished.contains(game) ? null : game.play().turn(request.optInt("current_round"));
                return rolls == null ? fail("No such turn") : ok().put("rolls", rolls);
            }
            case "multiplayer_result": {
                MultiGame game = games.get(request.optString("multiplayer_game_id"));
                if (game == null || finished.contains(game) || game.owner() != account) {
                    return fail("No such game");
                }
                int scores = request.optInt("scores"), opponentScores = request.optInt("opponent_scores");
                // On a tie, neither side's result counts as won.
                finish(game, scores, opponentScores, scores > opponentScores, opponentScores > scores);
                return withPrizeFlag(ok(), account);
            }
            case "terminated":
                terminated(request, account);
                return withPrizeFlag(ok(), account);
            case "halloffame_categories":
                return ok().put("categories", categories());
            case "halloffame_category":
                return hallList(request.optString("cat_id"));
            case "user_stats": {
                Account whose = accounts.get(request.optString("internal_id"));
                return whose == null ? fail("Unknown account") : stats(whose);
            }
            default:
                return action.startsWith("tournament_") ? tournamentAction(action, request, account) : fail("Unknown action " + action);
        }
    }

    // ---- results, leaderboards, hall of fame, statistics

    private List<Result> results(Account account, String type) {
        List<Result> list = new ArrayList<>();
        for (Result result : results) {
            if (result.type().equals(type) && (account == null || result.account() == account)) list.add(result);
        }
        return list;
    }

    /** Each player's best single game of the period (today, week, all_time), best first. */
    private JSONArray singleRecords(String period, Account current) throws JSONException {
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        // A "week" is today plus the six days before it, from local midnight.
        long since = period.equals("today") ? today : period.equals("week") ? today - 6 * 86400000L : 0;
        Map<Account, Integer> best = new LinkedHashMap<>();
        for (Result result : results(null, "single")) {
            if (result.time() >= since) best.merge(result.account(), result.scores(), Math::max);
        }
        return records(best, current);
    }

    private JSONArray records(Map<Account, Integer> scores, Account current) throws JSONException {
        List<Map.Entry<Account, Integer>> ranking = ranking(scores);
        JSONArray records = new JSONArray();
        for (int i = 0; i < ranking.size(); i++) {
            Account account = ranking.get(i).getKey();
            records.put(new JSONObject().put("position", i + 1).put("name", account.name).put("scores", ranking.get(i).getValue())
                    .put("user_id", account.internalId).put("is_current", account == current ? 1 : 0));
        }
        return records;
    }

    private static List<Map.Entry<Account, Integer>> ranking(Map<Account, Integer> scores) {
        List<Map.Entry<Account, Integer>> ranking = new ArrayList<>(scores.entrySet());
        // List.sort is stable, so tied scores keep their insertion order.
        ranking.sort(Map.Entry.<Account, Integer>comparingByValue().reversed());
        return ranking;
    }

    private static final String[][] CATEGORIES = {
            {"single_best", "Best game", "Highest single game score"},
            {"multi_wins", "Duels", "Most multiplayer wins"},
            {"tournament_wins", "Champions", "Most tournament wins"}};

    private int metric(String category, Account account) {
        switch (category) {
            case "single_best":
                return results(account, "single").stream().mapToInt(r -> r.scores()).max().orElse(0);
            case "multi_wins":
                return (int) results(account, "multi").stream().filter(r -> r.won()).count();
            default:
                return places(account, 1);
        }
    }

    private JSONArray categories() throws JSONException {
        JSONArray categories = new JSONArray();
        for (String[] category : CATEGORIES) {
            categories.put(new JSONObject().put("cat_id", category[0]).put("cat_name", category[1]).put("cat_title", category[1])
                    .put("cat_description", category[2]).put("cat_icon", BASE_URL + "/img/cat_" + category[0] + ".png"));
        }
        return categories;
    }

    private JSONObject hallList(String category) throws JSONException {
        if (Arrays.stream(CATEGORIES).noneMatch(c -> c[0].equals(category))) {
            return fail("Unknown category");
        }
        Map<Account, Integer> values = new LinkedHashMap<>();
        for (Account account : accounts.values()) {
            int value = metric(category, account);
            if (value > 0) values.put(account, value);
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<Account, Integer> entry : ranking(values)) {
            Account account = entry.getKey();
            list.put(new JSONObject().put("name", account.name).put("internal_id", account.internalId)
                    .put("data_block", String.valueOf(entry.getValue())).put("icon", BASE_URL + "/img/user_" + account.internalId + ".png"));
        }
        return ok().put("hall_list", list);
    }

    private JSONObject stats(Account account) throws JSONException {
        List<Result> multi = results(account, "multi");
        int wins = metric("multi_wins", account);
        JSONObject stats = ok().put("single_total_games", results(account, "single").size())
                .put("single_best_result", metric("single_best", account))
                .put("multi_total_games", multi.size()).put("multi_total_wins", wins).put("multi_total_loses", multi.size() - wins)
                .put("multi_wins_percent", multi.isEmpty() ? 0 : wins * 100 / multi.size())
                .put("tournament_total_games", results(account, "tournament").size());
        return stats.put("tournament_1st", places(account, 1)).put("tournament_2nd", places(account, 2))
                .put("tournament_3rd", places(account, 3));
    }

    private int places(Account account, int place) {
        return (int) prizes.stream().filter(p -> p.account() == account && p.place() == place).count();
    }

    // ---- multiplayer

    private JSONObject search(Account account, MultiGame last) throws JSONException {
        // A new search rotates through three bots by the number of games made so far. Searching
        // again keeps the last game's opponent.
        Account opponent = last != null ? last.opponent() : bot(games.size() % 3);
        String id = "m" + nextId++;
        MultiGame game = new MultiGame(id, account, opponent, new StandInOpponent(random));
        games.put(id, game);
        String colour = new String[] {"white", "red", "black", "gold"}[bots.indexOf(opponent) % 4];
        JSONArray items = new JSONArray().put(new JSONObject().put("id", "cup_" + colour)).put(new JSONObject().put("id", "dices_" + colour));
        return ok().put("multiplayer_game_id", id).put("server", BASE_URL + "/handshake/" + id)
                .put("opponent_name", opponent.name).put("opponent_id", opponent.internalId)
                .put("opponent_avatar", searchWithoutAvatar ? null : BASE_URL + "/img/user_" + opponent.internalId + ".png").put("opponent_items", items)
                .put("user_total_games", results(account, "multi").size()).put("user_total_wins", metric("multi_wins", account))
                .put("opponent_total_games", results(opponent, "multi").size()).put("opponent_total_wins", metric("multi_wins", opponent));
    }

    /** The opponents are accounts of the server's own, made on first use. */
    private Account bot(int index) {
        while (bots.size() <= index) {
            String id = String.valueOf(nextId++);
            Account bot = new Account(id, "opponent-" + id, "Rival " + (bots.size() + 1));
            accounts.put(id, bot);
            bots.add(bot);
        }
        return bots.get(index);
    }

    private void finish(MultiGame game, int scores, int opponentScores, boolean won, boolean lost) {
        finished.add(game);
        results.add(new Result(game.owner(), "multi", scores, won));
        results.add(new Result(game.opponent(), "multi", opponentScores, lost));
    }

    /** A game ended early counts as played and lost. */
    private void terminated(JSONObject request, Account account) {
        String type = request.optString("game_type");
        int scores = request.optInt("scores");
        MultiGame game = games.get(request.optString("game_id"));
        if (type.equals("multiplayer") && game != null && !finished.contains(game) && game.owner() == account) {
            finish(game, scores, request.optInt("opponent_scores"), false, true);
        } else if (type.equals("singleplayer") || type.equals("tournament")) {
            results.add(new Result(account, type.equals("singleplayer") ? "single" : "tournament", scores, false));
        }
    }

    // ---- tournaments

    private JSONObject tournamentAction(String action, JSONObject request, Account account) throws JSONException {
        closeExpired();
        Tournament tournament = tournaments.get(request.optString("tournament_id"));
        switch (action) {
            case "tournament_get_info":
                return tournamentInfo(request.optString("class"), account);
            case "tournament_get_prize": {
                Prize prize = pendingPrize(account);
                return prize == null ? fail("No prize to claim") : prizeFields(ok(), prize);
            }
            case "tournament_claim_prize": {
                // A claim must name the prize's tournament. Another pending prize of the same
                // account is not taken here.
                Prize prize = prizes.stream().filter(p -> p.account() == account && !claimed.contains(p) && p.tournament() == tournament)
                        .findFirst().orElse(null);
                if (prize == null) {
                    return fail("No prize to claim");
                }
                claimed.add(prize);
                JSONObject reply = ok().put("claimed_prize_chips", prize.chips()).put("claimed_prize_rolls", prize.rolls());
                Prize next = pendingPrize(account);
                return next == null ? reply : prizeFields(reply, next);
            }
            default:
                break;
        }
        if (tournament == null || tournament.closed) {
            return fail("The tournament is over");
        }
        if (action.equals("tournament_accept")) {
            tournament.scores.putIfAbsent(account, 0);
            return ok();
        }
        if (!tournament.scores.containsKey(account)) {
            return fail("Not entered in this tournament");
        }
        // A player's standing is the best score of the games played in the tournament.
        tournament.scores.merge(account, request.optInt("scores"), Math::max);
        JSONObject reply = ok().put("records", records(tournament.scores, account));
        if (action.equals("tournament_result")) {
            results.add(new Result(account, "tournament", request.optInt("scores"), false));
            reply.put("prize_places", PRIZE_ROLLS.length).put("time_left", timeLeft(tournament));
            return withPrizeFlag(reply, account);
        }
        return action.equals("tournament_round") ? reply : fail("Unknown action " + action);
    }

    private JSONObject tournamentInfo(String tournamentClass, Account account) throws JSONException {
        int index = 0;
        while (index < TOURNAMENT_CLASSES.length && !TOURNAMENT_CLASSES[index][0].equals(tournamentClass)) index++;
        if (index == TOURNAMENT_CLASSES.length) {
            return fail("Unknown tournament class");
        }
        Tournament tournament = current(tournamentClass);
        if (tournament == null) {
            tournament = new Tournament("t" + nextId++, TOURNAMENT_CLASSES[index]);
            tournaments.put(tournament.id, tournament);
        }
        JSONArray chips = new JSONArray(), rolls = new JSONArray();
        for (int place = 0; place < PRIZE_ROLLS.length; place++) {
            chips.put(new JSONObject().put("prize", tournament.bet * PRIZE_CHIPS_PER_BET[place]));
            rolls.put(new JSONObject().put("prize", PRIZE_ROLLS[place]));
        }
        JSONObject reply = ok().put("tournament_id", tournament.id).put("tournament_name", tournament.name)
                .put("time_left", timeLeft(tournament)).put("bet", tournament.bet).put("prizes_chips", chips).put("prizes_rolls", rolls)
                .put("prize_places", PRIZE_ROLLS.length).put("records", records(tournament.scores, account));
        if (index > 0) reply.put("prev_tourn_class", TOURNAMENT_CLASSES[index - 1][0]);
        if (index + 1 < TOURNAMENT_CLASSES.length) reply.put("next_tourn_class", TOURNAMENT_CLASSES[index + 1][0]);
        return withPrizeFlag(reply, account);
    }

    private Tournament current(String tournamentClass) {
        for (Tournament tournament : tournaments.values()) {
            if (!tournament.closed && tournament.tournamentClass.equals(tournamentClass)) return tournament;
        }
        return null;
    }

    private static long timeLeft(Tournament tournament) {
        // Whole seconds, rounded down, never below zero.
        return Math.max(0, (tournament.endMillis - System.currentTimeMillis()) / 1000);
    }

    /** Closes the tournaments whose time is up; the best players get the prizes of their places. */
    private void closeExpired() {
        for (Tournament tournament : tournaments.values()) {
            if (!tournament.closed && tournament.endMillis <= System.currentTimeMillis()) {
                tournament.closed = true;
                List<Map.Entry<Account, Integer>> ranking = ranking(tournament.scores);
                // At most three top-ranked players get prizes. With the 1hr bet of 100, they get
                // 1000, 500 and 200 chips, plus 10, 5 and 2 rolls.
                for (int i = 0; i < Math.min(PRIZE_ROLLS.length, ranking.size()); i++) {
                    prizes.add(new Prize(tournament, ranking.get(i).getKey(), i + 1, ranking.get(i).getValue()));
                }
            }
        }
    }

    private Prize pendingPrize(Account account) {
        // The oldest unclaimed prize comes first, because prizes are appended as tournaments
        // close.
        return prizes.stream().filter(p -> p.account() == account && !claimed.contains(p)).findFirst().orElse(null);
    }

    private JSONObject withPrizeFlag(JSONObject reply, Account account) throws JSONException {
        return reply.put("tournament_prize", pendingPrize(account) != null ? 1 : 0);
    }

    private JSONObject prizeFields(JSONObject reply, Prize prize) throws JSONException {
        JSONArray winners = new JSONArray();
        for (Prize winner : prizes) {
            if (winner.tournament() == prize.tournament()) {
                winners.put(new JSONObject().put("name", winner.account().name).put("prize_chips", winner.chips())
                        .put("prize_rolls", winner.rolls()).put("scores", winner.scores()));
            }
        }
        return reply.put("tournament_name", prize.tournament().name).put("tournament_id", prize.tournament().id)
                .put("congr_message", "Congratulations! You took place " + prize.place() + ".")
                .put("prize_chips", prize.chips()).put("prize_rolls", prize.rolls()).put("scores", prize.scores())
                .put("place", prize.place()).put("winners", winners);
    }

    // ---- shop, replies, images

    private static JSONArray products(String type) throws JSONException {
        JSONArray list = new JSONArray();
        for (Object[] p : PRODUCTS) {
            // The game screen sells chips and add-rolls; the chips tab also shows the offers.
            boolean shown = type.equals(p[0]) || (type.equals("gamescreen") && !p[0].equals("offer"))
                    || (type.equals("chips") && p[0].equals("offer"));
            if (!shown) continue;
            JSONObject product = new JSONObject().put("type", p[0]).put("iap", p[1]).put("name", p[2]).put("text", p[2])
                    .put("count", p[3]).put("price", p[4]).put("icon_id", p[5]);
            if (p.length > 6) {
                JSONArray resources = new JSONArray();
                for (int i = 6; i < p.length; i += 2) {
                    resources.put(new JSONObject().put("type", p[i]).put("count", p[i + 1]));
                }
                product.put("resources", resources).put("timeleft", 86400000).put("sale", "-50%");
            }
            list.put(product);
        }
        return list;
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("success", 1);
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("success", 0).put("message", message).put("show", 1);
    }

    /** A plain square in a colour taken from the image's name, as a PNG. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(110, 110, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[110 * 110];
        // The hue comes from the low byte of the path's hash, so the same name always gives the
        // same colour.
        Arrays.fill(pixels, Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
        image.setRGB(0, 0, 110, 110, pixels, 0, 110);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- read access for tests

    private Account byGuid(String guid) {
        for (Account account : accounts.values()) {
            // An empty guid never matches, so accounts registered without a guid can only be found
            // by internal_id.
            if (!guid.isEmpty() && account.guid.equals(guid)) return account;
        }
        return null;
    }

    public synchronized Account accountByGuid(String guid) {
        return byGuid(guid);
    }

    public synchronized Account account(String internalId) {
        return accounts.get(internalId);
    }

    public synchronized boolean installed(String guid) {
        return installs.contains(guid);
    }

    /** The actions received, in order. */
    public synchronized List<String> actions() {
        return new ArrayList<>(actions);
    }

    public synchronized List<Result> results() {
        return new ArrayList<>(results);
    }

    /** Records a finished game of the account, as if it had been played. */
    public synchronized void recordResult(String internalId, String type, int scores, boolean won) {
        results.add(new Result(accounts.get(internalId), type, scores, won));
    }

    /** The stand-in opponent's score sheet in a multiplayer game (-1 = open), or null. */
    public synchronized int[] opponentSheet(String gameId) {
        MultiGame game = games.get(gameId);
        return game == null ? null : game.play().sheet.clone();
    }

    /** Ends the running tournament of the class now, as its clock would, and hands out its prizes. */
    public synchronized void finishTournament(String tournamentClass) {
        Tournament tournament = current(tournamentClass);
        if (tournament != null) {
            tournament.endMillis = System.currentTimeMillis();
            closeExpired();
        }
    }
}
