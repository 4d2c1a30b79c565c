/*
 * STAND-IN for the app's API server (the HTTP service that V3Service calls), which can't be had.
 * It serves every V3Service path (all POST; JSON bodies, multipart for the two uploads) on
 * 127.0.0.1, keeps everything in memory and is seeded from stubs/server/seed.json. Shapes are
 * taken from the app's models and from how its screens read the answers. Errors the screens read
 * come back with status 200 as {"error": ..., "error_description": ...}; an unknown access token
 * on the token-only calls gets a 401. Runs in-process for tests (ApiServer.start()) or
 * standalone (main). The app reaches it through the system property "v3.baseUrl".
 */
package com.prilera.v3.stub;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class ApiServer {

    /** A user account; the fields are those of UserProfileResponseModel plus what the server keeps. */
    public static final class User {
        public String username, password, email, title, firstname, lastname, organisation, jobtitle,
                address1, address2, locality, region, postcode, country, mpn;
        /** 1 once an ID image has been received. */
        public volatile int idReceived;
        public final List<String> projectRefs = new CopyOnWriteArrayList<>();
        /** Where the stand-in serves the profile picture; "" while there is none. */
        public volatile String profileImageUrl = "";
    }

    /** A project (a session) as UserProjectResponseModel carries it, plus its video and chat names. */
    public static final class Project {
        public String ref, title, address1, locality, region, country, startTime, roomName, manager, chatChannel;
        /** 0 not begun, 1 running, 2 complete. */
        public int active;
    }

    /** One received upload: its text parts, and the image part. */
    public static final class Upload {
        public final String username;
        public final Map<String, String> fields;
        public final String fileName, contentType;
        public final byte[] bytes;

        Upload(String username, Map<String, String> fields, String fileName, String contentType, byte[] bytes) {
            this.username = username;
            this.fields = fields;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final class Token {
        final User user;
        final long expiresAt;

        Token(User user, long expiresAt) {
            this.user = user;
            this.expiresAt = expiresAt;
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final MockWebServer server = new MockWebServer();
    private final List<User> users = new CopyOnWriteArrayList<>();
    private final List<Project> projects = new CopyOnWriteArrayList<>();
    private final List<String> countries = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> batteryReports = new CopyOnWriteArrayList<>();
    private final List<Upload> idUploads = new CopyOnWriteArrayList<>();
    private final List<Upload> profileUploads = new CopyOnWriteArrayList<>();
    private final Map<String, Token> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, User> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, Upload> servedImages = new ConcurrentHashMap<>();
    private int tokenLifetimeSeconds;

    private ApiServer() {
    }

    /** Starts on a free port of 127.0.0.1, seeded from the seed file; returns once it is listening. */
    public static ApiServer start() throws IOException {
        return start(0);
    }

    /**
     * Starts on the given port of 127.0.0.1 (0 for a free one). The seed file is the system
     * property "v3.stub.seed", else stubs/server/seed.json relative to the working directory.
     */
    public static ApiServer start(int port) throws IOException {
        ApiServer api = new ApiServer();
        api.seed(new String(Files.readAllBytes(Paths.get(
                System.getProperty("v3.stub.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8));
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return api.handle(request);
            }
        });
        api.server.start(InetAddress.getByName("127.0.0.1"), port);
        return api;
    }

    /** "http://127.0.0.1:PORT/", the value for the system property "v3.baseUrl". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** The underlying MockWebServer, e.g. for takeRequest(). */
    public MockWebServer mockWebServer() {
        return server;
    }

    /** The user with that username, or null. */
    public User user(String username) {
        for (User u : users) {
            if (u.username.equals(username)) return u;
        }
        return null;
    }

    public List<String> countries() {
        return countries;
    }

    /** Bodies of app-events requests, in arrival order, field name to value. */
    public List<Map<String, String>> events() {
        return events;
    }

    /** Bodies of app-feedback requests. */
    public List<Map<String, String>> feedback() {
        return feedback;
    }

    /** Bodies of battery-level requests. */
    public List<Map<String, String>> batteryReports() {
        return batteryReports;
    }

    /** Images received on upload-id-image. */
    public List<Upload> idUploads() {
        return idUploads;
    }

    /** Images received on upload-profile-image. */
    public List<Upload> profileUploads() {
        return profileUploads;
    }

    /** The user an access token was issued to, or null when it is unknown or expired. */
    public User userForAccessToken(String token) {
        Token t = token == null ? null : accessTokens.get(token);
        return t == null || t.expiresAt < System.currentTimeMillis() ? null : t.user;
    }

    @SuppressWarnings("unchecked")
    private void seed(String text) throws IOException {
        Map<String, Object> root = (Map<String, Object>) json.fromJson(text);
        tokenLifetimeSeconds = ((Number) root.get("token_lifetime_seconds")).intValue();
        for (Object o : (List<Object>) root.get("users")) {
            Map<String, Object> m = (Map<String, Object>) o;
            User u = new User();
            setProfile(u, m);
            u.username = str(m, "username");
            u.password = str(m, "password");
            u.idReceived = ((Number) m.get("id_recieved")).intValue();
            for (Object ref : (List<Object>) m.get("projects")) u.projectRefs.add((String) ref);
            users.add(u);
        }
        for (Object o : (List<Object>) root.get("projects")) {
            Map<String, Object> m = (Map<String, Object>) o;
            Project p = new Project();
            p.ref = str(m, "project_ref");
            p.title = str(m, "project_title");
            p.address1 = str(m, "address1");
            p.locality = str(m, "locality");
            p.region = str(m, "region");
            p.country = str(m, "country");
            p.startTime = str(m, "session_starttime");
            p.active = ((Number) m.get("active")).intValue();
            p.roomName = str(m, "roomname");
            p.manager = str(m, "manager");
            p.chatChannel = str(m, "chatchannel");
            projects.add(p);
        }
        for (Object c : (List<Object>) root.get("countries")) countries.add((String) c);
    }

    private synchronized MockResponse handle(RecordedRequest request) {
        String path = request.getPath() == null ? "" : request.getPath().split("\\?", 2)[0];
        try {
            if ("GET".equals(request.getMethod()) && servedImages.containsKey(path)) {
                Upload image = servedImages.get(path);
                return new MockResponse().setHeader("Content-Type", image.contentType)
                        .setBody(new Buffer().write(image.bytes));
            }
            if (!"POST".equals(request.getMethod())) return notFound();
            switch (path) {
                case "/api/oauth-user-login.php": return login(body(request));
                case "/api/oauth-user-refresh-token.php": return refresh(body(request));
                case "/api/api-user-create.php": return createUser(body(request));
                case "/api/api-forgotten-username.php": return forgottenUsername(body(request));
                case "/api/api-forgotten-password.php": return forgottenPassword(body(request));
                case "/api/api-user-projects.php": return userProjects(body(request));
                case "/api/api-get-user-details.php": return userDetails(body(request));
                case "/api/api-user-update.php": return updateUser(body(request));
                case "/api/api-user-id-details.php": return idDetails(body(request));
                case "/api/api-get-profile-image-from-token.php": return profileImage(body(request));
                case "/api/api-get-user-profile-image.php": return chatAvatars(body(request));
                case "/api/api-twilio-session.php": return twilioSession(body(request));
                case "/api/api-upload-id-image.php": return upload(request, false);
                case "/api/api-upload-profile-image.php": return upload(request, true);
                case "/api/api-app-events.php": return record(events, body(request), "event_recorded", "The event has been recorded.");
                case "/api/api-app-feedback.php": return record(feedback, body(request), "feedback_received", "Thank you for your feedback.");
                case "/api/api-battery-level.php": return record(batteryReports, body(request), "battery_level_recorded", "The battery level has been recorded.");
                case "/api/api-get-all-countries.php": return countryList();
                default: return notFound();
            }
        } catch (IOException | RuntimeException e) {
            return answer(400, error("invalid_request", "The request could not be read: " + e.getMessage()));
        }
    }

    private MockResponse login(Map<String, String> in) {
        User u = user(in.get("username"));
        if (u == null || !u.password.equals(in.get("password"))) {
            return ok(error("invalid_grant", "Invalid username and password combination"));
        }
        return ok(issueTokens(u));
    }

    private MockResponse refresh(Map<String, String> in) {
        User u = refreshTokens.get(in.get("refresh_token"));
        if (u == null) return answer(401, error("invalid_grant", "The refresh token is not known."));
        return ok(issueTokens(u));
    }

    private MockResponse createUser(Map<String, String> in) {
        String username = in.get("username");
        if (username.trim().isEmpty()) return ok(error("invalid_username", "A username is required."));
        for (User other : users) {
            if (other.username.equalsIgnoreCase(username)) {
                return ok(error("username_taken", "The username " + username + " is already taken."));
            }
        }
        if (in.get("password_1").isEmpty()) return ok(error("invalid_password", "A password is required."));
        if (!in.get("password_1").equals(in.get("password_2"))) {
            return ok(error("password_mismatch", "The passwords do not match."));
        }
        User u = new User();
        setProfile(u, new LinkedHashMap<>(in));
        u.username = username;
        u.password = in.get("password_1");
        users.add(u);
        return ok(issueTokens(u));
    }

    private MockResponse forgottenUsername(Map<String, String> in) {
        String email = in.get("email");
        for (User u : users) {
            if (u.email.equalsIgnoreCase(email)) {
                return ok(success("username_sent", "Your username has been sent to " + u.email + "."));
            }
        }
        return ok(error("unknown_email", "No account uses that email address."));
    }

    private MockResponse forgottenPassword(Map<String, String> in) {
        String username = in.get("username"), email = in.get("email");
        for (User u : users) {
            if ((!username.isEmpty() && u.username.equals(username))
                    || (!email.isEmpty() && u.email.equalsIgnoreCase(email))) {
                return ok(success("password_reset_sent",
                        "A link to reset your password has been sent to the email address of the account."));
            }
        }
        return ok(error("unknown_user", "No account matches that username or email address."));
    }

    private MockResponse userProjects(Map<String, String> in) {
        User u = userForAccessToken(in.get("access_token"));
        if (u == null) return unauthorized();
        List<Object> list = new ArrayList<>();
        for (Project p : projects) {
            if (!u.projectRefs.contains(p.ref)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("project_ref", p.ref);
            m.put("project_title", p.title);
            m.put("address1", p.address1);
            m.put("locality", p.locality);
            m.put("region", p.region);
            m.put("country", p.country);
            m.put("session_starttime", p.startTime);
            m.put("active", p.active);
            list.add(m);
        }
        return ok(list);
    }

    private MockResponse userDetails(Map<String, String> in) {
        User u = userForAccessToken(in.get("access_token"));
        if (u == null) return unauthorized();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("username", u.username);
        m.put("email", u.email);
        m.put("title", u.title);
        m.put("firstname", u.firstname);
        m.put("lastname", u.lastname);
        m.put("organisation", u.organisation);
        m.put("jobtitle", u.jobtitle);
        m.put("address1", u.address1);
        m.put("address2", u.address2);
        m.put("locality", u.locality);
        m.put("region", u.region);
        m.put("postcode", u.postcode);
        m.put("country", u.country);
        m.put("mpn", u.mpn);
        return ok(m);
    }

    private MockResponse updateUser(Map<String, String> in) {
        User u = userForAccessToken(in.get("access_token"));
        if (u == null) return unauthorized();
        if (in.get("email").trim().isEmpty()) return ok(error("invalid_email", "An email address is required."));
        setProfile(u, new LinkedHashMap<>(in));
        if (!in.get("password").isEmpty()) u.password = in.get("password");
        return ok(success("profile_updated", "Your profile has been updated."));
    }

    private MockResponse idDetails(Map<String, String> in) {
        User u = userForAccessToken(in.get("access_token"));
        if (u == null) return unauthorized();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id_recieved", u.idReceived);
        return ok(m);
    }

    private MockResponse profileImage(Map<String, String> in) {
        User u = userForAccessToken(in.get("access_token"));
        if (u == null) return unauthorized();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("url", u.profileImageUrl);
        return ok(m);
    }

    /** The avatars of the chat's members (the caller and the named user) that have a picture. */
    private MockResponse chatAvatars(Map<String, String> in) {
        User u = userForAccessToken(in.get("access_token"));
        if (u == null) return unauthorized();
        List<Object> list = new ArrayList<>();
        User named = user(in.get("username"));
        for (User member : new User[] {u, named == u ? null : named}) {
            if (member == null || member.profileImageUrl.isEmpty()) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("username", member.username);
            m.put("avatar", member.profileImageUrl);
            list.add(m);
        }
        return ok(list);
    }

    private MockResponse twilioSession(Map<String, String> in) {
        User u = userForAccessToken(in.get("access_token"));
        String ref = in.get("project_ref");
        for (Project p : projects) {
            if (u != null && p.ref.equals(ref) && u.projectRefs.contains(ref)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("roomname", p.roomName);
                m.put("manager", p.manager);
                m.put("chatchannel", p.chatChannel);
                // The stand-in's access token: the user's identity, then a random part.
                m.put("token", u.username + ":" + UUID.randomUUID());
                return ok(m);
            }
        }
        return ok(error("invalid_project", "This session is not available to you."));
    }

    private MockResponse upload(RecordedRequest request, boolean profile) throws IOException {
        String boundary = MediaType.get(request.getHeader("Content-Type")).parameter("boundary");
        Map<String, String> fields = new LinkedHashMap<>();
        String fileName = null, contentType = null;
        byte[] bytes = null;
        try (MultipartReader reader = new MultipartReader(request.getBody().clone(), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = part.headers().get("Content-Disposition");
                Matcher name = PART_NAME.matcher(disposition == null ? "" : disposition);
                Matcher file = FILE_NAME.matcher(disposition == null ? "" : disposition);
                if (file.find()) {
                    fileName = file.group(1);
                    contentType = part.headers().get("Content-Type");
                    bytes = part.body().readByteArray();
                } else if (name.find()) {
                    fields.put(name.group(1), part.body().readUtf8());
                }
            }
        }
        User u = userForAccessToken(fields.get("access_token"));
        if (u == null) return unauthorized();
        // Answered in ImageResponseModel's shape: what is not a readable image is refused.
        if (bytes == null || ImageIO.read(new ByteArrayInputStream(bytes)) == null) {
            return ok(success("image_not_uploaded", "The request carried no readable image."));
        }
        Upload upload = new Upload(u.username, fields, fileName,
                contentType == null ? "application/octet-stream" : contentType, bytes);
        if (profile) {
            profileUploads.add(upload);
            String imagePath = "/images/profile-" + profileUploads.size();
            servedImages.put(imagePath, upload);
            u.profileImageUrl = baseUrl() + imagePath.substring(1);
        } else {
            idUploads.add(upload);
            u.idReceived = 1;
        }
        return ok(success("image_uploaded", "The image has been uploaded."));
    }

    private MockResponse record(List<Map<String, String>> into, Map<String, String> in, String code, String text) {
        into.add(in);
        return ok(success(code, text));
    }

    private MockResponse countryList() {
        List<Object> list = new ArrayList<>();
        for (String c : countries) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", c);
            list.add(m);
        }
        return ok(list);
    }

    private Map<String, Object> issueTokens(User u) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, new Token(u, System.currentTimeMillis() + tokenLifetimeSeconds * 1000L));
        refreshTokens.put(refresh, u);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("access_token", access);
        m.put("expires_in", tokenLifetimeSeconds);
        m.put("token_type", "Bearer");
        m.put("scope", "basic");
        m.put("refresh_token", refresh);
        return m;
    }

    private static void setProfile(User u, Map<String, ?> m) {
        u.email = str(m, "email");
        u.title = str(m, "title");
        u.firstname = str(m, "firstname");
        u.lastname = str(m, "lastname");
        u.organisation = str(m, "organisation");
        u.jobtitle = str(m, "jobtitle");
        u.address1 = str(m, "address1");
        u.address2 = str(m, "address2");
        u.locality = str(m, "locality");
        u.region = str(m, "region");
        u.postcode = str(m, "postcode");
        u.country = str(m, "country");
        u.mpn = str(m, "mpn");
    }

    /** The JSON object of the request as field name to text; absent fields read as "". */
    @SuppressWarnings("unchecked")
    private Map<String, String> body(RecordedRequest request) throws IOException {
        String text = request.getBody().clone().readUtf8();
        Object parsed = text.isEmpty() ? null : json.fromJson(text);
        Map<String, String> out = new LinkedHashMap<String, String>() {
            @Override
            public String get(Object key) {
                String v = super.get(key);
                return v == null ? "" : v;
            }
        };
        if (parsed instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) parsed).entrySet()) {
                out.put(e.getKey(), str((Map<String, Object>) parsed, e.getKey()));
            }
        }
        return out;
    }

    private static String str(Map<String, ?> m, String key) {
        Object v = m.get(key);
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return v.toString();
    }

    private static Map<String, Object> success(String code, String description) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", code);
        m.put("description", description);
        return m;
    }

    private static Map<String, Object> error(String code, String description) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", code);
        m.put("error_description", description);
        return m;
    }

    private MockResponse ok(Object body) {
        return answer(200, body);
    }

    private MockResponse unauthorized() {
        return answer(401, error("invalid_token", "The access token is not known or has expired."));
    }

    private MockResponse notFound() {
        return answer(404, error("not_found", "No such path."));
    }

    private MockResponse answer(int code, Object body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(json.toJson(body));
    }

    /** Standalone: port from the first argument or the property "v3.stub.port" (default 8080). */
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("v3.stub.port", "8080"));
        ApiServer api = start(port);
        System.out.println("API stand-in listening at " + api.baseUrl()
                + " (run the app with -Dv3.baseUrl=" + api.baseUrl() + ")");
        Thread.currentThread().join();
    }
}
