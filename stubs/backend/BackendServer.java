/*
 * Stand-in for the app's backend: a small in-memory HTTP server, seeded from a
 * JSON data file at start. It answers the /Api/... calls the app makes and serves
 * static files from the "uploads" folder beside the data file. Nothing is persisted.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    private static final String FAILED = "Failed";
    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=\"?([^\";]+)");
    private static final Pattern PART_NAME =
            Pattern.compile("(?im)^content-disposition:.*?;\\s*name=\"([^\"]*)\"");
    private static final String[] USER_FIELDS = {"user_id", "u_unique_id", "u_name", "u_email",
        "u_mobile", "u_city", "u_state", "u_gender", "u_device_id", "u_active_status",
        "u_payment_status", "u_dob", "u_birth_place", "u_birth_time"};
    private static final String[] POST_FIELDS = {"id", "post_type", "post_content", "post_image",
        "creation_date", "updation_date", "user_id"};
    private static final String[] VIDEO_FIELDS = {"youtube_id", "video_title", "youtube_link",
        "order_level", "creation_date", "updation_date", "user_id"};
    private static final String[] USER_QUESTION_FIELDS = {"userque_id", "user_ques", "answer_desc",
        "creation_date", "user_id"};
    /** PProfile part name, then the user field it is stored in. */
    private static final String[][] PROFILE_FIELDS = {{"gender", "u_gender"}, {"dob", "u_dob"},
        {"birth_place", "u_birth_place"}, {"birth_time", "u_birth_time"}, {"state", "u_state"},
        {"city", "u_city"}};

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final File uploadsDir;
    private final HttpServer server;
    private final ExecutorService executor;

    // In-memory state: every record is a map of string values (null when unset).
    // Answers and user questions refer to users by u_unique_id; votes hold poll_id, user_id, option.
    private final List<Map<String, String>> users;
    private final List<Map<String, String>> questions;
    private final List<Map<String, String>> answers;
    private final List<Map<String, String>> userQuestions;
    private final List<Map<String, String>> posts;
    private final List<Map<String, String>> videos;
    private final List<Map<String, String>> polls;
    private final List<Map<String, String>> votes = new ArrayList<Map<String, String>>();

    private BackendServer(int port, File dataFile) throws IOException {
        JsonObject seed;
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile),
                StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        users = records(seed, "users");
        questions = records(seed, "questions");
        answers = records(seed, "answers");
        userQuestions = records(seed, "user_questions");
        posts = records(seed, "posts");
        videos = records(seed, "videos");
        polls = records(seed, "polls");
        uploadsDir = new File(dataFile.getAbsoluteFile().getParentFile(), "uploads");

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port, File dataFile) throws IOException {
        return new BackendServer(port, dataFile);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("backend.port", "8080"));
        File dataFile = new File(System.getProperty("backend.data", "stubs/backend/seed.json"));
        BackendServer backend = start(port, dataFile);
        System.out.println("Backend serving http://127.0.0.1:" + backend.getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(method) && path.startsWith("/uploads/")) {
                serveFile(exchange, path.substring("/uploads/".length()));
                return;
            }
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(method)) {
                params.putAll(parseBody(exchange));
            }
            Map<String, Object> reply;
            synchronized (this) {
                reply = route(method + " " + path, params);
            }
            sendJson(exchange, reply == null ? 404 : 200, reply == null ? failed() : reply);
        } catch (RuntimeException e) {
            sendJson(exchange, 500, failed());
        } finally {
            exchange.close();
        }
    }

    /** Returns the JSON reply, or null when there is no such endpoint. */
    private Map<String, Object> route(String endpoint, Map<String, String> p) {
        switch (endpoint) {
            case "POST /Api/PSign_up": return signUp(p);
            case "POST /Api/PLogin": return login(p);
            case "POST /Api/ChangePassword": return changePassword(p);
            case "POST /Api/PProfile": return updateProfile(p);
            case "GET /Api/PViewUser": return viewUser(p);
            case "GET /Api/PQuestions": return listQuestions(p);
            case "POST /Api/PAddAnswer": return addAnswer(p);
            case "GET /Api/PCheckAnswer": return checkAnswer(p);
            case "POST /Api/AskQuestion": return askQuestion(p);
            case "GET /Api/ViewQueries": return viewQueries(p);
            case "GET /Api/ViewPosts": return viewPosts(p);
            case "GET /Api/PView_Youtube": return viewVideos();
            case "GET /Api/PPollQuestions": return pollQuestion(p);
            case "POST /Api/PPollResponses": return pollResponse(p);
            case "GET /Api/PollData": return pollData(p);
            default: return null;
        }
    }

    private Map<String, Object> signUp(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (isBlank(p.get("name")) || isBlank(mobile) || isBlank(p.get("password"))) {
            return failed();
        }
        if (find(users, "u_mobile", mobile) != null) {
            return reply(false, "User already Exists!", null);
        }
        String userId = nextId(users, "user_id");
        String uniqueId = "U" + (1000 + Integer.parseInt(userId));
        while (find(users, "u_unique_id", uniqueId) != null) {
            uniqueId = uniqueId + "0";
        }
        Map<String, String> user = pick(new HashMap<String, String>(), USER_FIELDS);
        user.putAll(record("user_id", userId, "u_unique_id", uniqueId, "u_name", p.get("name"),
                "u_email", orEmpty(p.get("email")), "u_mobile", mobile,
                "u_device_id", orEmpty(p.get("device_id")), "u_active_status", "1",
                "u_payment_status", "0", "password", p.get("password")));
        users.add(user);
        return ok("SignUp Successfully", pick(user, USER_FIELDS));
    }

    private Map<String, Object> login(Map<String, String> p) {
        Map<String, String> user = find(users, "u_mobile", p.get("mobile"), "password", p.get("password"));
        return user == null ? failed() : ok("Login Successfully", pick(user, USER_FIELDS));
    }

    private Map<String, Object> changePassword(Map<String, String> p) {
        Map<String, String> user = find(users, "u_mobile", p.get("mobile"));
        if (user == null || isBlank(p.get("password"))) {
            return failed();
        }
        user.put("password", p.get("password"));
        return ok("Password Changed Successfully", null);
    }

    private Map<String, Object> updateProfile(Map<String, String> p) {
        Map<String, String> user = user(p);
        if (user == null) {
            return failed();
        }
        for (String[] field : PROFILE_FIELDS) {
            if (p.containsKey(field[0])) {
                user.put(field[1], p.get(field[0]));
            }
        }
        return ok("Profile Updated Successfully", pick(user, USER_FIELDS));
    }

    private Map<String, Object> viewUser(Map<String, String> p) {
        Map<String, String> user = user(p);
        return user == null ? failed() : ok("User Details", pick(user, USER_FIELDS));
    }

    private Map<String, Object> listQuestions(Map<String, String> p) {
        Map<String, String> user = user(p);
        if (user == null || questions.isEmpty()) {
            return failed();
        }
        String uid = user.get("u_unique_id");
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        for (Map<String, String> question : questions) {
            String qid = question.get("question_id");
            Map<String, String> answer = find(answers, "user_id", uid, "question_id", qid);
            data.add(record("question_id", qid, "question", question.get("question"),
                    "answer", answer == null ? "" : orEmpty(answer.get("answer")), "user_id", uid));
        }
        return ok("Questions", data);
    }

    private Map<String, Object> addAnswer(Map<String, String> p) {
        Map<String, String> user = user(p);
        Map<String, String> question = find(questions, "question_id", p.get("question_id"));
        if (user == null || question == null || isBlank(p.get("answer"))) {
            return failed();
        }
        String uid = user.get("u_unique_id");
        String qid = question.get("question_id");
        Map<String, String> answer = find(answers, "user_id", uid, "question_id", qid);
        if (answer == null) {
            answer = record("user_id", uid, "question_id", qid);
            answers.add(answer);
        }
        answer.put("answer", p.get("answer"));
        answer.put("attachment", orEmpty(p.get("attachment")));
        answer.put("entry_date", now());
        return ok("Answer Added Successfully", null);
    }

    private Map<String, Object> checkAnswer(Map<String, String> p) {
        Map<String, String> user = user(p);
        Map<String, String> question = find(questions, "question_id", p.get("question_id"));
        if (user == null || question == null) {
            return failed();
        }
        Map<String, String> answer = find(answers, "user_id", user.get("u_unique_id"),
                "question_id", question.get("question_id"));
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        if (answer != null) {
            data.add(record("answer", answer.get("answer"),
                    "attachments", orEmpty(answer.get("attachment")),
                    "entry_date", answer.get("entry_date"), "q_id", answer.get("question_id"),
                    "u_id", answer.get("user_id")));
        }
        return ok("Answer Details", data);
    }

    private Map<String, Object> askQuestion(Map<String, String> p) {
        Map<String, String> user = user(p);
        if (user == null || isBlank(p.get("question"))) {
            return failed();
        }
        Map<String, String> question = record("userque_id", nextId(userQuestions, "userque_id"),
                "user_ques", p.get("question"), "answer_desc", null, "creation_date", now(),
                "user_id", user.get("u_unique_id"));
        userQuestions.add(question);
        return ok("Your question has been submitted successfully", pick(question, USER_QUESTION_FIELDS));
    }

    private Map<String, Object> viewQueries(Map<String, String> p) {
        Map<String, String> user = user(p);
        if (user == null) {
            return failed();
        }
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        for (Map<String, String> question : userQuestions) {
            if (user.get("u_unique_id").equals(question.get("user_id"))) {
                data.add(pick(question, USER_QUESTION_FIELDS));
            }
        }
        return data.isEmpty() ? reply(false, "No Records Found!", data) : ok("Queries", data);
    }

    private Map<String, Object> viewPosts(Map<String, String> p) {
        String search = p.get("search");
        if (!"ALL".equals(search) && !"Article".equals(search) && !"Quote".equals(search)) {
            return failed();
        }
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        for (Map<String, String> post : posts) {
            if ("ALL".equals(search) || search.equals(post.get("post_type"))) {
                data.add(pick(post, POST_FIELDS));
            }
        }
        return ok("Posts", data);
    }

    private Map<String, Object> viewVideos() {
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        for (Map<String, String> video : videos) {
            data.add(pick(video, VIDEO_FIELDS));
        }
        return ok("Videos", data);
    }

    private Map<String, Object> pollQuestion(Map<String, String> p) {
        Map<String, String> user = user(p);
        if (user == null || polls.isEmpty()) {
            return failed();
        }
        Map<String, String> poll = polls.get(polls.size() - 1);
        boolean voted = find(votes, "poll_id", poll.get("id"), "user_id", user.get("u_unique_id")) != null;
        return ok("Poll", record("Answered", voted ? "Yes" : "No", "id", poll.get("id"),
                "poll_title", poll.get("poll_title"), "poll_option1", poll.get("poll_option1"),
                "poll_option2", poll.get("poll_option2"), "poll_count1", pollCount(poll, "1"),
                "poll_count2", pollCount(poll, "2")));
    }

    private Map<String, Object> pollResponse(Map<String, String> p) {
        Map<String, String> user = user(p);
        Map<String, String> poll = find(polls, "id", p.get("poll_id"));
        boolean first = "1".equals(p.get("option1"));
        boolean second = "1".equals(p.get("option2"));
        if (user == null || poll == null || first == second
                || find(votes, "poll_id", poll.get("id"), "user_id", user.get("u_unique_id")) != null) {
            return failed();
        }
        votes.add(record("poll_id", poll.get("id"), "user_id", user.get("u_unique_id"),
                "option", first ? "1" : "2"));
        return ok("Thank you for your response", null);
    }

    private Map<String, Object> pollData(Map<String, String> p) {
        Map<String, String> poll = find(polls, "id", p.get("poll_id"));
        if (poll == null) {
            return failed();
        }
        return ok("Poll Data", Collections.singletonList(record("pollone_total", pollCount(poll, "1"),
                "polltwo_total", pollCount(poll, "2"))));
    }

    private Map<String, String> user(Map<String, String> p) {
        return find(users, "u_unique_id", p.get("user_id"));
    }

    /** Seeded base count of the option plus the votes recorded for it, as a decimal string. */
    private String pollCount(Map<String, String> poll, String option) {
        int count = parseInt(poll.get("poll_count" + option));
        for (Map<String, String> vote : votes) {
            if (poll.get("id").equals(vote.get("poll_id")) && option.equals(vote.get("option"))) {
                count++;
            }
        }
        return String.valueOf(count);
    }

    /** First record whose values equal all the given key/value pairs; null if none. */
    private static Map<String, String> find(List<Map<String, String>> list, String... pairs) {
        search:
        for (Map<String, String> record : list) {
            for (int i = 0; i < pairs.length; i += 2) {
                if (pairs[i + 1] == null || !pairs[i + 1].equals(record.get(pairs[i]))) {
                    continue search;
                }
            }
            return record;
        }
        return null;
    }

    private static String nextId(List<Map<String, String>> list, String key) {
        int max = 0;
        for (Map<String, String> record : list) {
            max = Math.max(max, parseInt(record.get(key)));
        }
        return String.valueOf(max + 1);
    }

    /** Builds an ordered record from key/value pairs. */
    private static Map<String, String> record(String... pairs) {
        Map<String, String> record = new LinkedHashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            record.put(pairs[i], pairs[i + 1]);
        }
        return record;
    }

    /** Copies the given keys in order; missing keys become null. */
    private static Map<String, String> pick(Map<String, String> source, String[] keys) {
        Map<String, String> copy = new LinkedHashMap<String, String>();
        for (String key : keys) {
            copy.put(key, source.get(key));
        }
        return copy;
    }

    /** Reads a seed array into records whose values are all strings (or null). */
    private static List<Map<String, String>> records(JsonObject seed, String name) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        JsonArray array = seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
        for (JsonElement element : array) {
            Map<String, String> record = new LinkedHashMap<String, String>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                record.put(entry.getKey(), value.isJsonNull() ? null
                        : value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            list.add(record);
        }
        return list;
    }

    private static Map<String, Object> reply(boolean status, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("status", status);
        body.put("message", message);
        body.put("data", data);
        return body;
    }

    private static Map<String, Object> ok(String message, Object data) {
        return reply(true, message, data);
    }

    private static Map<String, Object> failed() {
        return reply(false, FAILED, null);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(uploadsDir, name);
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains("..")
                || !file.isFile()) {
            sendJson(exchange, 404, failed());
            return;
        }
        String type = name.toLowerCase().endsWith(".png") ? "image/png" : "application/octet-stream";
        try (InputStream in = new FileInputStream(file)) {
            send(exchange, 200, type, readAll(in));
        }
    }

    private void sendJson(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        send(exchange, code, "application/json; charset=UTF-8", bytes);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> params = new HashMap<String, String>();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)),
                        decode(eq < 0 ? "" : pair.substring(eq + 1)));
            }
        }
        return params;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseBody(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = BOUNDARY.matcher(type == null ? "" : type);
        if (!boundary.find() || !type.toLowerCase().startsWith("multipart/form-data")) {
            return new HashMap<String, String>();
        }
        return parseMultipart(new String(body, StandardCharsets.ISO_8859_1), boundary.group(1));
    }

    /**
     * Parses a multipart/form-data body given as ISO-8859-1 text (one char per byte);
     * every part is decoded as a UTF-8 string keyed by its name.
     */
    private static Map<String, String> parseMultipart(String body, String boundary) {
        Map<String, String> parts = new HashMap<String, String>();
        String delimiter = "--" + boundary;
        int pos = body.indexOf(delimiter);
        while (pos >= 0 && !body.startsWith("--", pos + delimiter.length())) {
            int start = pos + delimiter.length();
            int next = body.indexOf(delimiter, start);
            int headerEnd = body.indexOf("\r\n\r\n", start);
            if (next < 0) {
                break;
            }
            if (headerEnd >= 0 && headerEnd < next) {
                String content = body.substring(headerEnd + 4, next);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                Matcher name = PART_NAME.matcher(body.substring(start, headerEnd));
                if (name.find()) {
                    byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                    parts.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
