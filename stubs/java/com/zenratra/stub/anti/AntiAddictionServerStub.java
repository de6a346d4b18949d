/*
 * Stand-in: replaces the zenratra anti-addiction server (the server behind RequestHelper and
 * URLConfigs: the availability check "switch" and the actions register, login, heart, active and
 * pay); it is not the real server. A small HTTPS server on 127.0.0.1 for the tests, which run in
 * this JVM; its certificate (LoopbackTls, shared with the gateway stand-in) is made by keytool
 * once per JVM, and only a JVM that called startForThisJvm() trusts it. A test points the application meta-data ZENRATRA_ANTI_HOST at
 * getHost().
 * It reads each request's protobuf body and answers from what it was told: a user is registered
 * with a name and an 18-character id number with a right check digit (checked as the gateway
 * stand-in checks it), whose birth date (characters 7-14) gives the age;
 * today's play time is what the user's heartbeats span (first to last beat of each session) or,
 * if more, what the active reports add up to; the pay of this month is the sum of the pay reports.
 * Limits for minors (user type 1; adults are type 0 and have none): 90 minutes of play a day;
 * under 8 no pay, 8-15 at most 50 yuan a pay and 200 a month, 16-17 at most 100 and 400 (in fen).
 */
package com.zenratra.stub.anti;

import com.google.protobuf.MessageLite;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.zenratra.antiaddiction.p.AntiAddiction;
import com.zeus.stub.gateway.GatewayStub;
import com.zeus.stub.gateway.LoopbackTls;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.LocalDate;
import java.time.Period;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class AntiAddictionServerStub {
    private static final int MINOR_DAY_SECONDS = 90 * 60;

    private final HttpsServer server;
    private final SSLContext clientContext;
    private final Map<String, User> byIdNum = new ConcurrentHashMap<>();
    private final Map<String, User> byAi = new ConcurrentHashMap<>();
    private final Map<String, User> byPi = new ConcurrentHashMap<>();

    private static final class User {
        final String name;
        final LocalDate birth;
        final String ai = UUID.randomUUID().toString().replace("-", "");
        final String pi = UUID.randomUUID().toString().replace("-", "");
        final Map<LocalDate, Integer> reported = new ConcurrentHashMap<>();      // day -> active seconds
        final Map<String, long[]> sessions = new ConcurrentHashMap<>();          // si -> first, last beat (ms)
        final Map<YearMonth, Integer> paid = new ConcurrentHashMap<>();          // month -> fen

        User(String name, LocalDate birth) {
            this.name = name;
            this.birth = birth;
        }
    }

    private AntiAddictionServerStub() throws Exception {
        LoopbackTls tls = LoopbackTls.get();
        SSLContext serverContext = tls.serverContext;
        clientContext = tls.clientContext;
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the server on a free loopback port and makes HttpsURLConnection in this JVM trust its
     * certificate (and only that one).
     */
    public static AntiAddictionServerStub startForThisJvm() {
        try {
            AntiAddictionServerStub stub = new AntiAddictionServerStub();
            HttpsURLConnection.setDefaultSSLSocketFactory(stub.clientContext.getSocketFactory());
            return stub;
        } catch (Exception e) {
            throw new IllegalStateException("anti-addiction stand-in failed to start", e);
        }
    }

    /** The value for ZENRATRA_ANTI_HOST: "https://127.0.0.1:port/" (the actions are appended). */
    public String getHost() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            MessageLite answer = answer(path.substring(path.lastIndexOf('/') + 1), body);
            byte[] out = answer == null ? new byte[0] : answer.toByteArray();
            exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
            exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // connection gone
            }
        } finally {
            exchange.close();
        }
    }

    private MessageLite answer(String action, byte[] body) throws Exception {
        switch (action) {
            case "switch": {
                boolean filed = !AntiAddiction.SwitchRequest.parseFrom(body).getBizId().isEmpty();
                return AntiAddiction.SwitchResponse.newBuilder().setCode(filed ? 0 : 1)
                        .setMessage(filed ? "on" : "no game filing id").build();
            }
            case "register":
                return register(AntiAddiction.UserRegisterRequest.parseFrom(body));
            case "login": {
                AntiAddiction.UserLoginRequest request = AntiAddiction.UserLoginRequest.parseFrom(body);
                User user = byAi.get(request.getAi());
                return user == null ? refusal(4, "unknown user " + request.getAi()) : limits(user);
            }
            case "heart": {
                AntiAddiction.UserHeartRequest request = AntiAddiction.UserHeartRequest.parseFrom(body);
                User user = byPi.get(request.getPi());
                if (user != null) {
                    long now = System.currentTimeMillis();
                    user.sessions.computeIfAbsent(request.getSi(), si -> new long[]{now, now})[1] = now;
                }
                return AntiAddiction.UserHeartResponse.newBuilder().setCode(user == null ? 4 : 0)
                        .setMessage(user == null ? "unknown user" : "ok").build();
            }
            case "active": {
                AntiAddiction.UserActiveRequest request = AntiAddiction.UserActiveRequest.parseFrom(body);
                User user = byAi.get(request.getAi());
                if (user != null) {
                    user.reported.merge(LocalDate.now(), request.getActive(), Integer::sum);
                }
                return AntiAddiction.UserActiveResponse.newBuilder().setCode(user == null ? 4 : 0)
                        .setMessage(user == null ? "unknown user" : "ok").build();
            }
            case "pay": {
                AntiAddiction.UserPayRequest request = AntiAddiction.UserPayRequest.parseFrom(body);
                User user = byAi.get(request.getAi());
                if (user != null) {
                    user.paid.merge(YearMonth.now(), request.getPay(), Integer::sum);
                }
                return AntiAddiction.UserPayResponse.newBuilder().setCode(user == null ? 4 : 0)
                        .setMessage(user == null ? "unknown user" : "ok").build();
            }
            default:
                return null;
        }
    }

    private AntiAddiction.UserRegisterResponse register(AntiAddiction.UserRegisterRequest request) {
        String name = request.getName().trim();
        String idNum = request.getIdNum().trim().toUpperCase();
        if (name.isEmpty()) {
            return refusal(1, "name is empty");
        }
        // the check also takes a real birth date that is not in the future
        if (!GatewayStub.isValidIdNumber(idNum)) {
            return refusal(2, "id number is not 18 characters with a birth date and a right check digit");
        }
        LocalDate birth = LocalDate.parse(idNum.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        User user = byIdNum.computeIfAbsent(idNum, k -> new User(name, birth));
        if (!user.name.equals(name)) {
            return refusal(3, "name does not match the id number");
        }
        byAi.put(user.ai, user);
        byPi.put(user.pi, user);
        return limits(user);
    }

    private static AntiAddiction.UserRegisterResponse refusal(int code, String message) {
        return AntiAddiction.UserRegisterResponse.newBuilder().setCode(code).setMessage(message).build();
    }

    /** The user's limits as of now, from the age and what the heartbeats, reports and pays told. */
    private static AntiAddiction.UserRegisterResponse limits(User user) {
        AntiAddiction.UserRegisterResponse.Builder answer = AntiAddiction.UserRegisterResponse.newBuilder()
                .setCode(0).setMessage("ok").setStatus(0).setAi(user.ai).setPi(user.pi);
        int age = Period.between(user.birth, LocalDate.now()).getYears();
        if (age >= 18) {
            return answer.setUserType(0).build();
        }
        long todayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long beats = 0;
        for (long[] beat : user.sessions.values()) {
            beats += Math.max(0, beat[1] - Math.max(beat[0], todayStart)) / 1000;
        }
        int played = (int) Math.max(beats, user.reported.getOrDefault(LocalDate.now(), 0));
        int single = age < 8 ? 0 : age < 16 ? 5000 : 10000;
        int month = age < 8 ? 0 : age < 16 ? 20000 : 40000;
        return answer.setUserType(1).setMaxTime(MINOR_DAY_SECONDS)
                .setLeftTime(Math.max(0, MINOR_DAY_SECONDS - played))
                .setSignleAmount(single).setMaxAmount(month)
                .setLeftAmount(Math.max(0, month - user.paid.getOrDefault(YearMonth.now(), 0))).build();
    }
}
