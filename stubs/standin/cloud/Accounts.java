/*
 * Part of the cloud service stand-in: user accounts, sign-in (e-mail and password, or a social
 * provider's access token), bearer access tokens with refresh, logout, account actions (password
 * reset mail) and the /v2/users/me profile.
 */
package standin.cloud;

import static standin.cloud.Exchange.bool;
import static standin.cloud.Exchange.copy;
import static standin.cloud.Exchange.now;
import static standin.cloud.Exchange.obj;
import static standin.cloud.Exchange.put;
import static standin.cloud.Exchange.str;

import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;
import standin.cloud.Exchange.HttpError;

final class Accounts {

    /** Seconds an access token lives, as told to the app in expires_in. */
    static final int ACCESS_TOKEN_SECONDS = 3600;
    private static final String EMAIL = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$";
    private static final String[] INFO_KEYS =
            {"confirmed", "source", "phone", "companyInfo", "mktConsent", "techConsent", "meta"};

    static final class User {
        final int id;
        String email;
        String password;
        String firstName;
        String lastName;
        String imageUrl;
        String locale;
        boolean verified;
        boolean disabled;
        Boolean googleSynced;
        Boolean alexaSynced;
        JsonObject info = new JsonObject();
        List<String> roles = new ArrayList<>(List.of("user"));
        final String created;
        String updated;

        User(int id) {
            this.id = id;
            this.created = now();
            this.updated = created;
        }

        /** The app's UserRemote. */
        JsonObject toJson(boolean withInfo) {
            JsonObject o = new JsonObject();
            put(o, "id", id);
            put(o, "email", email);
            put(o, "verified", verified);
            put(o, "firstName", firstName);
            put(o, "lastName", lastName);
            put(o, "imageUrl", imageUrl);
            put(o, "locale", locale);
            put(o, "googleSynced", googleSynced);
            put(o, "alexaSynced", alexaSynced);
            if (withInfo) {
                JsonObject i = new JsonObject();
                copy(info, i, INFO_KEYS);
                o.add("info", i);
            }
            put(o, "roles", roles);
            put(o, "created", created);
            put(o, "updated", updated);
            return o;
        }
    }

    private static final class Session {
        final int userId;
        final String refreshToken;
        long expiresAt;

        Session(int userId, String refreshToken, long expiresAt) {
            this.userId = userId;
            this.refreshToken = refreshToken;
            this.expiresAt = expiresAt;
        }
    }

    /** An action the service carried out for an account, such as a password reset mail sent. */
    static final class Action {
        final String action;
        final String email;
        final String meta;

        Action(String action, String email, String meta) {
            this.action = action;
            this.email = email;
            this.meta = meta;
        }
    }

    private final SecureRandom random = new SecureRandom();
    final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Session> accessTokens = new LinkedHashMap<>();
    private final Map<String, Integer> refreshTokens = new LinkedHashMap<>();
    /** provider (upper case) + " " + provider access token -> profile the provider answers. */
    private final Map<String, JsonObject> providerAccounts = new LinkedHashMap<>();
    final List<Action> actions = new ArrayList<>();
    private int nextId = 1;
    /** Told of each deleted account, so other parts drop what the user had. */
    IntConsumer onDelete = id -> { };

    void routes(CloudStandIn s) {
        s.route("POST", "/v2/users", this::register);
        s.route("POST", "/v2/auth", this::signIn);
        s.route("POST", "/v2/auth/refresh", this::refresh);
        s.route("POST", "/v2/auth/{provider}", this::signInWithProvider);
        s.route("POST", "/v2/logout", this::logout);
        s.route("POST", "/v2/users/actions", this::action);
        s.route("GET", "/v2/users/me", this::me);
        s.route("PUT", "/v2/users/me", this::updateMe);
        s.route("DELETE", "/v2/users/me", this::deleteMe);
    }

    // ---- state ----

    User addUser(String email, String password, String firstName, String lastName) {
        if (findByEmail(email) != null) throw new IllegalStateException("user exists: " + email);
        User user = new User(nextId++);
        user.email = email.trim().toLowerCase();
        user.password = password;
        user.firstName = firstName;
        user.lastName = lastName;
        users.put(user.id, user);
        return user;
    }

    User findByEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    void addProviderAccount(String provider, String accessToken, String email, String firstName, String lastName) {
        JsonObject profile = new JsonObject();
        profile.addProperty("email", email);
        put(profile, "firstName", firstName);
        put(profile, "lastName", lastName);
        providerAccounts.put(provider.toUpperCase() + " " + accessToken, profile);
    }

    void expireAccessTokens() {
        for (Session session : accessTokens.values()) session.expiresAt = 0;
    }

    void revokeRefreshTokens() {
        refreshTokens.clear();
        accessTokens.clear();
    }

    /** The user of the request's bearer token; 401 without a valid one. */
    int userId(Exchange ex) {
        if (ex.userId != null) return ex.userId;
        String auth = ex.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) throw new HttpError(401, "Missing access token");
        Session session = accessTokens.get(auth.substring("Bearer ".length()).trim());
        if (session == null || session.expiresAt < System.currentTimeMillis() || !users.containsKey(session.userId)) {
            throw new HttpError(401, "Invalid or expired access token");
        }
        ex.userId = session.userId;
        return session.userId;
    }

    User user(Exchange ex) {
        return users.get(userId(ex));
    }

    private String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** The app's AuthRemote for a new access token. */
    private JsonObject issue(int userId, String refreshToken) {
        if (refreshToken == null) {
            refreshToken = token();
            refreshTokens.put(refreshToken, userId);
        }
        String access = token();
        accessTokens.put(access, new Session(userId, refreshToken,
                System.currentTimeMillis() + ACCESS_TOKEN_SECONDS * 1000L));
        String now = now();
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("created", now);
        o.addProperty("expires_in", ACCESS_TOKEN_SECONDS);
        o.addProperty("refresh_token", refreshToken);
        o.addProperty("token_type", "Bearer");
        o.addProperty("updated", now);
        return o;
    }

    // ---- routes ----

    private Object register(Exchange ex) {
        JsonObject body = ex.json();
        String email = str(body, "email");
        String password = str(body, "password");
        if (email == null || !email.trim().matches(EMAIL)) throw new HttpError(422, "Invalid email");
        if (password == null || password.isEmpty()) throw new HttpError(422, "Invalid password");
        if (findByEmail(email) != null) throw new HttpError(409, "Email already registered");
        User user = addUser(email, password, str(body, "firstName"), str(body, "lastName"));
        user.imageUrl = str(body, "imageUrl");
        user.locale = str(body, "locale");
        copy(obj(body, "info"), user.info, INFO_KEYS);
        return user.toJson(true);
    }

    private Object signIn(Exchange ex) {
        JsonObject body = ex.json();
        User user = findByEmail(str(body, "username"));
        if (user == null) throw new HttpError(404, "Unknown user");
        if (user.password == null || !user.password.equals(str(body, "password"))) {
            throw new HttpError(401, "Wrong credentials");
        }
        if (user.disabled) throw new HttpError(403, "Account disabled");
        return issue(user.id, null);
    }

    private Object signInWithProvider(Exchange ex) {
        String provider = ex.var("provider");
        JsonObject profile = providerAccounts.get(provider.toUpperCase() + " " + str(ex.json(), "access_token"));
        if (profile == null) throw new HttpError(401, "Access token refused by " + provider);
        User user = findByEmail(str(profile, "email"));
        if (user == null) {
            user = addUser(str(profile, "email"), null, str(profile, "firstName"), str(profile, "lastName"));
            user.verified = true;
            user.info.addProperty("source", provider.toLowerCase());
        }
        if (user.disabled) throw new HttpError(403, "Account disabled");
        return issue(user.id, null);
    }

    private Object refresh(Exchange ex) {
        String refreshToken = str(ex.json(), "refresh_token");
        Integer userId = refreshToken == null ? null : refreshTokens.get(refreshToken);
        if (userId == null || !users.containsKey(userId)) throw new HttpError(401, "Invalid refresh token");
        return issue(userId, refreshToken);
    }

    private Object logout(Exchange ex) {
        String refreshToken = str(ex.json(), "refresh_token");
        if (refreshToken == null || refreshTokens.remove(refreshToken) == null) {
            throw new HttpError(401, "Invalid refresh token");
        }
        accessTokens.values().removeIf(s -> s.refreshToken.equals(refreshToken));
        return Exchange.ok();
    }

    private Object action(Exchange ex) {
        JsonObject body = ex.json();
        String action = str(body, "action");
        String email = str(body, "email");
        if (action == null || action.isEmpty()) throw new HttpError(400, "Missing action");
        if (email == null || !email.trim().matches(EMAIL)) throw new HttpError(422, "Invalid email");
        if (findByEmail(email) == null) throw new HttpError(404, "Unknown user");
        actions.add(new Action(action, email.trim().toLowerCase(), str(body, "meta")));
        return Exchange.ok();
    }

    private Object me(Exchange ex) {
        String fields = ex.query.getOrDefault("fields", "");
        return user(ex).toJson(List.of(fields.split(",")).contains("info"));
    }

    private Object updateMe(Exchange ex) {
        User user = user(ex);
        JsonObject body = ex.json();
        if (str(body, "firstName") != null) user.firstName = str(body, "firstName");
        if (str(body, "lastName") != null) user.lastName = str(body, "lastName");
        if (str(body, "imageUrl") != null) user.imageUrl = str(body, "imageUrl");
        if (str(body, "locale") != null) user.locale = str(body, "locale");
        if (bool(body, "verified") != null) user.verified = bool(body, "verified");
        if (bool(body, "disabled") != null) user.disabled = bool(body, "disabled");
        if (bool(body, "googleSynced") != null) user.googleSynced = bool(body, "googleSynced");
        if (bool(body, "alexaSynced") != null) user.alexaSynced = bool(body, "alexaSynced");
        copy(obj(body, "info"), user.info, INFO_KEYS);
        // "touch" asks to mark the account as seen now
        if (!"false".equals(ex.query.get("touch"))) user.updated = now();
        return user.toJson(true);
    }

    private Object deleteMe(Exchange ex) {
        int id = userId(ex);
        users.remove(id);
        accessTokens.values().removeIf(s -> s.userId == id);
        for (Iterator<Integer> it = refreshTokens.values().iterator(); it.hasNext(); ) {
            if (it.next() == id) it.remove();
        }
        onDelete.accept(id);
        return Exchange.ok();
    }
}
