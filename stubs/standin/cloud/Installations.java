/*
 * Part of the cloud service stand-in: installations and their members (roles, invitations,
 * requests to join, ownership), objects (a device or a group of devices, with its layout), the
 * devices in them, and runtime control of objects (/v3/runtime), whose commands go to the
 * devices through CloudStandIn.DeviceLink.
 */
package standin.cloud;

import static standin.cloud.Exchange.copy;
import static standin.cloud.Exchange.integer;
import static standin.cloud.Exchange.now;
import static standin.cloud.Exchange.obj;
import static standin.cloud.Exchange.put;
import static standin.cloud.Exchange.str;
import static standin.cloud.Exchange.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import standin.cloud.Exchange.HttpError;

final class Installations {

    static final String OWNER = "owner";
    static final String INSTALLER = "installer";
    static final String USER = "user";
    static final String GUEST = "guest";
    static final String ACTIVE = "active";
    static final String PENDING = "pending";
    static final String REQUESTED = "requested";
    /** The owner holds the installer's role beside its own, as the app gives it to an installation it creates. */
    static final List<String> OWNER_ROLES = List.of(OWNER, INSTALLER);

    /** Permission keys of the app's InstallationUserPermissionsRemote. */
    static final String[] PERMISSIONS = {"content_creator", "delete_installation", "device_configuration",
            "general_configuration", "mapping", "object_manipulation", "ownership", "remote_control"};
    private static final Map<String, Set<String>> ROLE_PERMISSIONS = new LinkedHashMap<>();

    static {
        ROLE_PERMISSIONS.put(OWNER, new LinkedHashSet<>(Arrays.asList(PERMISSIONS)));
        ROLE_PERMISSIONS.put(INSTALLER, Set.of("content_creator", "device_configuration",
                "general_configuration", "mapping", "object_manipulation", "remote_control"));
        ROLE_PERMISSIONS.put(USER, Set.of("content_creator", "mapping", "remote_control"));
        ROLE_PERMISSIONS.put(GUEST, Set.of("remote_control"));
    }

    private static final String[] OBJECT_KEYS =
            {"name", "ledCount", "ledProfile", "fps", "capacity", "opMode", "uuid", "meta"};
    private static final String[] DEVICE_KEYS = {"serial", "uniqueId", "family", "name", "firmware", "ip",
            "fps", "capacity", "networkMode", "disabled", "hwVersion", "meta", "prodTs", "productCode",
            "ledCount", "ledProfile", "challenge", "challengeResponse"};
    private static final String[] LAYOUT_KEYS = {"id", "objectId", "name", "geometry", "aspectXY", "aspectXZ",
            "coords", "source", "synthesized", "imageUrl", "uuid", "created", "updated"};

    static final class Member {
        final int userId;
        List<String> roles;
        String status;
        String invitationCode;
        final String created = now();
        String updated = created;

        Member(int userId, List<String> roles, String status) {
            this.userId = userId;
            this.roles = new ArrayList<>(roles);
            this.status = status;
        }
    }

    static final class Installation {
        final int id;
        String uuid;
        String name;
        String description;
        String imageUrl;
        String meta;
        final Map<Integer, Member> members = new LinkedHashMap<>();
        final List<Integer> objectIds = new ArrayList<>();
        final int createdBy;
        int updatedBy;
        final String created = now();
        String updated = created;

        Installation(int id, int createdBy) {
            this.id = id;
            this.createdBy = createdBy;
            this.updatedBy = createdBy;
        }
    }

    static final class Obj {
        final int id;
        final JsonObject fields = new JsonObject();
        JsonObject layout;
        /** Devices as the app sent them: {device:{mac,...}, part, type}. */
        final List<JsonObject> parts = new ArrayList<>();
        int ownerId;
        Integer installationId;
        final String created = now();
        String updated = created;
        // runtime state
        String mode = "movie";
        int brightness = 100;
        final JsonObject color = new JsonObject();
        final List<String[]> movies = new ArrayList<>();
        String playing;

        Obj(int id, int ownerId) {
            this.id = id;
            this.ownerId = ownerId;
        }
    }

    static final class Device {
        final int id;
        final String mac;
        final JsonObject fields = new JsonObject();
        Integer objectId;
        Integer ownerId;
        boolean online;
        long since = System.currentTimeMillis() / 1000;
        final String created = now();
        String updated = created;

        Device(int id, String mac) {
            this.id = id;
            this.mac = mac;
        }
    }

    private final Accounts accounts;
    private final SecureRandom random = new SecureRandom();
    final Map<Integer, Installation> installations = new LinkedHashMap<>();
    final Map<Integer, Obj> objects = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    CloudStandIn.DeviceLink deviceLink;
    private int nextInstallation = 1;
    private int nextObject = 1;
    private int nextDevice = 1;

    Installations(Accounts accounts) {
        this.accounts = accounts;
    }

    void routes(CloudStandIn s) {
        s.route("GET", "/v3/installations", this::list);
        s.route("POST", "/v3/installations", this::create);
        s.route("GET", "/v3/installations/roles", this::roles);
        s.route("GET", "/v3/installations/{id}", ex -> toJson(visible(ex)));
        s.route("PUT", "/v3/installations/{id}", this::modify);
        s.route("DELETE", "/v3/installations/{id}", this::delete);
        s.route("PUT", "/v3/installations/{id}/objects", this::addRemoveObjects);
        s.route("POST", "/v3/installations/{id}/users", this::associate);
        s.route("PUT", "/v3/installations/{id}/users/{user}", this::modifyMember);
        s.route("DELETE", "/v3/installations/{id}/users/{user}", this::removeMember);
        s.route("PUT", "/v3/installations/{id}/ownership", this::transferOwnership);
        s.route("POST", "/v3/objects", this::createObject);
        s.route("GET", "/v3/objects", this::listObjects);
        s.route("PUT", "/v3/objects/{id}", this::updateObject);
        s.route("PUT", "/v3/devices/{mac}", this::renameDevice);
        s.route("GET", "/v2/devices/{mac}/config", this::deviceConfig);
        s.route("GET", "/v3/runtime/objects/{id}", this::runtimeObject);
        s.route("POST", "/v3/runtime/objects/{id}/commands", this::runtimeCommand);
    }

    // ---- state ----

    void setOnline(String mac, boolean online) {
        Device device = device(mac);
        if (device.online != online) device.since = System.currentTimeMillis() / 1000;
        device.online = online;
    }

    String add(int ownerId, String name, String mac) {
        Installation inst = new Installation(nextInstallation++, ownerId);
        inst.uuid = java.util.UUID.randomUUID().toString();
        inst.name = name;
        inst.members.put(ownerId, new Member(ownerId, OWNER_ROLES, ACTIVE));
        installations.put(inst.id, inst);
        Obj o = new Obj(nextObject++, ownerId);
        o.fields.addProperty("name", name);
        o.fields.addProperty("uuid", java.util.UUID.randomUUID().toString());
        JsonObject part = new JsonObject();
        JsonObject dev = new JsonObject();
        dev.addProperty("mac", mac);
        part.add("device", dev);
        part.addProperty("part", 0);
        JsonArray parts = new JsonArray();
        parts.add(part);
        setParts(o, parts, ownerId);
        objects.put(o.id, o);
        inst.objectIds.add(o.id);
        o.installationId = inst.id;
        return inst.uuid;
    }

    String installationOf(String mac) {
        Device d = devices.get(mac.toLowerCase());
        Obj o = d == null || d.objectId == null ? null : objects.get(d.objectId);
        Installation inst = o == null || o.installationId == null ? null : installations.get(o.installationId);
        return inst == null ? null : inst.uuid;
    }

    String memberStatus(String installationUuid, int userId) {
        for (Installation inst : installations.values()) {
            if (inst.uuid != null && inst.uuid.equals(installationUuid)) {
                Member m = inst.members.get(userId);
                return m == null ? null : m.status;
            }
        }
        return null;
    }

    /**
     * Puts an object holding one device (fields in the app's shapes) in the user's first
     * installation, which is made (the user its owner) if there is none; returns the object's id.
     */
    int addObject(int userId, JsonObject objectFields, JsonObject deviceFields) {
        Installation inst = null;
        for (Installation i : installations.values()) {
            if (i.members.containsKey(userId)) {
                inst = i;
                break;
            }
        }
        if (inst == null) {
            inst = new Installation(nextInstallation++, userId);
            inst.uuid = java.util.UUID.randomUUID().toString();
            inst.name = "Home";
            inst.members.put(userId, new Member(userId, OWNER_ROLES, ACTIVE));
            installations.put(inst.id, inst);
        }
        Obj o = new Obj(nextObject++, userId);
        JsonObject body = objectFields.deepCopy();
        JsonObject part = new JsonObject();
        part.add("device", deviceFields.deepCopy());
        part.addProperty("part", 0);
        JsonArray parts = new JsonArray();
        parts.add(part);
        body.add("devices", parts);
        setFields(o, body, userId);
        objects.put(o.id, o);
        inst.objectIds.add(o.id);
        o.installationId = inst.id;
        touch(inst, userId);
        return o.id;
    }

    /** As addObject, for a group: one object holding each of the devices, in order. */
    int addGroup(int userId, JsonObject objectFields, List<JsonObject> devicesFields) {
        int id = addObject(userId, objectFields, devicesFields.get(0));
        JsonArray parts = new JsonArray();
        for (int i = 0; i < devicesFields.size(); i++) {
            JsonObject part = new JsonObject();
            part.add("device", devicesFields.get(i).deepCopy());
            part.addProperty("part", i);
            parts.add(part);
        }
        setParts(objects.get(id), parts, userId);
        return id;
    }

    /** The user accepts every invitation waiting for them (as their own phone would). */
    void acceptInvitations(int userId) {
        for (Installation inst : installations.values()) {
            Member m = inst.members.get(userId);
            if (m != null && PENDING.equals(m.status)) {
                m.status = ACTIVE;
                m.updated = now();
            }
        }
    }

    /** The installations the user belongs to, as the app reads them (members, objects). */
    JsonArray installationsOf(int userId) {
        JsonArray out = new JsonArray();
        for (Installation inst : installations.values()) {
            if (inst.members.containsKey(userId)) out.add(toJson(inst));
        }
        return out;
    }

    private Device device(String mac) {
        String key = mac.toLowerCase();
        Device device = devices.get(key);
        if (device == null) {
            device = new Device(nextDevice++, mac);
            devices.put(key, device);
        }
        return device;
    }

    void forgetUser(int userId) {
        for (Installation inst : new ArrayList<>(installations.values())) {
            Member m = inst.members.get(userId);
            if (m != null && m.roles.contains(OWNER)) deleteInstallation(inst);
            else inst.members.remove(userId);
        }
        for (Obj o : new ArrayList<>(objects.values())) if (o.ownerId == userId) deleteObject(o);
    }

    private void deleteInstallation(Installation inst) {
        for (int objectId : new ArrayList<>(inst.objectIds)) {
            Obj o = objects.get(objectId);
            if (o != null) deleteObject(o);
        }
        installations.remove(inst.id);
    }

    private void deleteObject(Obj o) {
        for (Device d : devices.values()) if (Integer.valueOf(o.id).equals(d.objectId)) d.objectId = null;
        for (Installation inst : installations.values()) inst.objectIds.remove(Integer.valueOf(o.id));
        objects.remove(o.id);
    }

    /** The installation holding the device; 404 when none does. */
    private Installation holderOf(String mac) {
        Device d = devices.get(mac.toLowerCase());
        for (Installation inst : installations.values()) {
            if (d != null && d.objectId != null && inst.objectIds.contains(d.objectId)) return inst;
        }
        throw new HttpError(404, "Device not in an installation");
    }

    /** As a user asking to join the installation that holds the device (POST .../users with deviceMac). */
    void requestToJoin(int userId, String mac) {
        Installation inst = holderOf(mac);
        if (inst.members.containsKey(userId)) throw new HttpError(409, "Already a member");
        inst.members.put(userId, new Member(userId, List.of(), REQUESTED));
        touch(inst, userId);
    }

    /** The user's status in the installation that holds the device; null when not a member. */
    String memberStatus(int userId, String mac) {
        Member m = holderOf(mac).members.get(userId);
        return m == null ? null : m.status;
    }

    private static Set<String> permissions(List<String> roles) {
        Set<String> set = new LinkedHashSet<>();
        for (String role : roles) set.addAll(ROLE_PERMISSIONS.getOrDefault(role, Set.of()));
        return set;
    }

    /** The installation if the caller is a member of it in any status; 404 otherwise. */
    private Installation visible(Exchange ex) {
        int userId = accounts.userId(ex);
        Installation inst = installations.get(ex.intVar("id"));
        if (inst == null || !inst.members.containsKey(userId)) throw new HttpError(404, "Installation not found");
        return inst;
    }

    /** The installation if the caller is an active member with the permission; 403 otherwise. */
    private Installation allowed(Exchange ex, String permission) {
        Installation inst = visible(ex);
        Member m = inst.members.get(ex.userId);
        if (!ACTIVE.equals(m.status) || !permissions(m.roles).contains(permission)) {
            throw new HttpError(403, "Not allowed: " + permission);
        }
        return inst;
    }

    private boolean canSee(int userId, Obj o) {
        if (o.ownerId == userId) return true;
        Installation inst = o.installationId == null ? null : installations.get(o.installationId);
        Member m = inst == null ? null : inst.members.get(userId);
        return m != null && ACTIVE.equals(m.status);
    }

    private boolean may(int userId, Obj o, String permission) {
        Installation inst = o.installationId == null ? null : installations.get(o.installationId);
        if (inst == null) return o.ownerId == userId;
        Member m = inst.members.get(userId);
        return m != null && ACTIVE.equals(m.status) && permissions(m.roles).contains(permission);
    }

    private void touch(Installation inst, int userId) {
        inst.updated = now();
        inst.updatedBy = userId;
    }

    private List<String> roleList(JsonObject body) {
        List<String> roles = strings(body, "roles");
        if (roles == null) roles = strings(body, "role");
        if (roles == null) return null;
        for (String role : roles) {
            if (!ROLE_PERMISSIONS.containsKey(role)) throw new HttpError(422, "Unknown role " + role);
        }
        return roles;
    }

    private String code() {
        return Long.toString(Math.abs(random.nextLong()), 36);
    }

    // ---- JSON in the app's shapes ----

    private JsonObject permissionsJson(List<String> roles) {
        Set<String> set = permissions(roles);
        JsonObject o = new JsonObject();
        for (String p : PERMISSIONS) o.addProperty(p, set.contains(p));
        return o;
    }

    /** The app's InstallationRemote. */
    private JsonObject toJson(Installation inst) {
        JsonObject o = new JsonObject();
        o.addProperty("id", inst.id);
        put(o, "name", inst.name);
        put(o, "description", inst.description);
        put(o, "imageUrl", inst.imageUrl);
        put(o, "uuid", inst.uuid);
        put(o, "meta", inst.meta);
        JsonArray users = new JsonArray();
        for (Member m : inst.members.values()) {
            Accounts.User u = accounts.users.get(m.userId);
            if (u == null) continue;
            JsonObject j = new JsonObject();
            j.addProperty("id", u.id);
            put(j, "email", u.email);
            put(j, "firstName", u.firstName);
            put(j, "lastName", u.lastName);
            put(j, "installationName", inst.name);
            j.add("permissions", permissionsJson(m.roles));
            put(j, "roles", m.roles);
            j.addProperty("status", m.status);
            j.addProperty("created", m.created);
            j.addProperty("updated", m.updated);
            users.add(j);
        }
        o.add("users", users);
        JsonArray objs = new JsonArray();
        for (int id : inst.objectIds) {
            Obj obj = objects.get(id);
            if (obj != null) objs.add(toJson(obj, false, true));
        }
        o.add("objects", objs);
        o.addProperty("createdBy", inst.createdBy);
        o.addProperty("updatedBy", inst.updatedBy);
        o.addProperty("created", inst.created);
        o.addProperty("updated", inst.updated);
        return o;
    }

    /** The app's InstallationObjectRemote; the layout without its coordinates unless fullLayout. */
    private JsonObject toJson(Obj obj, boolean fullLayout, boolean withDevices) {
        JsonObject o = new JsonObject();
        o.addProperty("id", obj.id);
        copy(obj.fields, o, OBJECT_KEYS);
        o.addProperty("ownerId", obj.ownerId);
        if (obj.layout != null) {
            JsonObject layout = new JsonObject();
            copy(obj.layout, layout, LAYOUT_KEYS);
            layout.addProperty("objectId", String.valueOf(obj.id));
            if (!fullLayout) layout.remove("coords");
            o.add("layout", layout);
        }
        if (withDevices) {
            JsonArray parts = new JsonArray();
            for (JsonObject part : obj.parts) {
                JsonObject p = new JsonObject();
                Device d = devices.get(str(obj(part, "device"), "mac").toLowerCase());
                if (d != null) p.add("device", toJson(d));
                copy(part, p, "part", "type");
                parts.add(p);
            }
            o.add("devices", parts);
        }
        o.addProperty("created", obj.created);
        o.addProperty("updated", obj.updated);
        Installation inst = obj.installationId == null ? null : installations.get(obj.installationId);
        if (inst != null) {
            JsonObject i = new JsonObject();
            i.addProperty("id", inst.id);
            put(i, "name", inst.name);
            o.add("installation", i);
        }
        return o;
    }

    /** The app's InstallationDeviceRemote. */
    private JsonObject toJson(Device d) {
        JsonObject o = new JsonObject();
        o.addProperty("mac", d.mac);
        o.addProperty("id", d.id);
        copy(d.fields, o, DEVICE_KEYS);
        put(o, "ownerId", d.ownerId);
        o.addProperty("created", d.created);
        o.addProperty("updated", d.updated);
        if (d.objectId != null) {
            JsonObject object = new JsonObject();
            object.addProperty("id", d.objectId);
            o.add("object", object);
        }
        return o;
    }

    // ---- installation routes ----

    private Object list(Exchange ex) {
        int userId = accounts.userId(ex);
        JsonArray list = new JsonArray();
        for (Installation inst : installations.values()) {
            if (inst.members.containsKey(userId)) list.add(toJson(inst));
        }
        JsonObject o = new JsonObject();
        o.add("installations", list);
        o.addProperty("count", list.size());
        return o;
    }

    private Object create(Exchange ex) {
        int userId = accounts.userId(ex);
        JsonObject body = ex.json();
        String name = str(body, "name");
        if (name == null || name.isBlank()) throw new HttpError(422, "Missing name");
        String uuid = str(body, "uuid");
        for (Installation other : installations.values()) {
            if (uuid != null && uuid.equals(other.uuid)) throw new HttpError(409, "Installation exists");
        }
        Installation inst = new Installation(nextInstallation++, userId);
        inst.uuid = uuid;
        inst.name = name;
        inst.members.put(userId, new Member(userId, OWNER_ROLES, ACTIVE));
        installations.put(inst.id, inst);
        return toJson(inst);
    }

    private Object roles(Exchange ex) {
        accounts.userId(ex);
        JsonObject o = new JsonObject();
        for (String role : ROLE_PERMISSIONS.keySet()) o.add(role, permissionsJson(List.of(role)));
        return o;
    }

    private Object modify(Exchange ex) {
        Installation inst = allowed(ex, "general_configuration");
        JsonObject body = ex.json();
        if (str(body, "name") != null) inst.name = str(body, "name");
        if (str(body, "description") != null) inst.description = str(body, "description");
        String image = str(body, "imageUrl") != null ? str(body, "imageUrl") : str(body, "imgUrl");
        if (image != null) inst.imageUrl = image;
        if (body.has("meta") && !body.get("meta").isJsonNull()) inst.meta = str(body, "meta");
        touch(inst, ex.userId);
        return toJson(inst);
    }

    private Object delete(Exchange ex) {
        deleteInstallation(allowed(ex, "delete_installation"));
        return Exchange.ok();
    }

    private Object addRemoveObjects(Exchange ex) {
        Installation inst = allowed(ex, "object_manipulation");
        JsonObject body = ex.json();
        String action = str(body, "action");
        JsonElement ids = body.get("objectIds");
        if (ids == null || !ids.isJsonArray() || !("add".equals(action) || "remove".equals(action))) {
            throw new HttpError(422, "Expected action add|remove and objectIds");
        }
        for (JsonElement e : ids.getAsJsonArray()) {
            Obj o = objects.get(e.getAsInt());
            if (o == null || !canSee(ex.userId, o)) throw new HttpError(404, "Object " + e + " not found");
            if (action.equals("add")) {
                for (Installation other : installations.values()) other.objectIds.remove(Integer.valueOf(o.id));
                inst.objectIds.add(o.id);
                o.installationId = inst.id;
            } else if (inst.objectIds.remove(Integer.valueOf(o.id))) {
                o.installationId = null;
            }
        }
        touch(inst, ex.userId);
        return toJson(inst);
    }

    /** An invitation by e-mail, or the caller's request to join the installation of a device. */
    private Object associate(Exchange ex) {
        int userId = accounts.userId(ex);
        Installation inst = installations.get(ex.intVar("id"));
        if (inst == null) throw new HttpError(404, "Installation not found");
        JsonObject body = ex.json();
        String mac = str(body, "deviceMac");
        String email = str(body, "email");
        if (mac != null) {
            Device d = devices.get(mac.toLowerCase());
            if (d == null || d.objectId == null || !inst.objectIds.contains(d.objectId)) {
                throw new HttpError(404, "Device not in this installation");
            }
            if (inst.members.containsKey(userId)) throw new HttpError(409, "Already a member");
            inst.members.put(userId, new Member(userId, List.of(), REQUESTED));
        } else if (email != null) {
            allowed(ex, "general_configuration");
            Accounts.User invited = accounts.findByEmail(email);
            if (invited == null) throw new HttpError(404, "Unknown user");
            if (inst.members.containsKey(invited.id)) throw new HttpError(409, "Already a member");
            List<String> roles = roleList(body);
            if (roles == null || roles.isEmpty() || roles.contains(OWNER)) throw new HttpError(422, "Invalid role");
            Member m = new Member(invited.id, roles, PENDING);
            m.invitationCode = code();
            inst.members.put(invited.id, m);
        } else {
            throw new HttpError(422, "Expected email or deviceMac");
        }
        touch(inst, userId);
        return toJson(inst);
    }

    private Object modifyMember(Exchange ex) {
        Installation inst = visible(ex);
        int userId = ex.userId;
        String target = ex.var("user");
        List<String> roles = roleList(ex.json());
        if (!target.matches("\\d+")) {
            // accepting an invitation by its code
            Member m = inst.members.get(userId);
            if (m == null || !target.equals(m.invitationCode) || !PENDING.equals(m.status)) {
                throw new HttpError(404, "Invitation not found");
            }
            m.status = ACTIVE;
            m.updated = now();
            touch(inst, userId);
            JsonObject o = new JsonObject();
            o.addProperty("id", m.userId);
            o.addProperty("invitationCode", m.invitationCode);
            put(o, "roles", m.roles);
            o.addProperty("status", m.status);
            put(o, "installationName", inst.name);
            o.addProperty("created", m.created);
            o.addProperty("updated", m.updated);
            return o;
        }
        Member m = inst.members.get(Integer.parseInt(target));
        if (m == null) throw new HttpError(404, "User not in installation");
        if (m.userId == userId && PENDING.equals(m.status)) {
            m.status = ACTIVE;
        } else {
            allowed(ex, "general_configuration");
            if (roles == null || roles.isEmpty() || roles.contains(OWNER)) throw new HttpError(422, "Invalid roles");
            if (m.roles.contains(OWNER)) throw new HttpError(422, "The owner's roles change by ownership transfer");
            if (REQUESTED.equals(m.status)) m.status = ACTIVE;
            m.roles = new ArrayList<>(roles);
        }
        m.updated = now();
        touch(inst, userId);
        return toJson(inst);
    }

    private Object removeMember(Exchange ex) {
        Installation inst = visible(ex);
        int userId = ex.userId;
        String target = ex.var("user");
        if (!target.matches("\\d+")) {
            // refusing an invitation by its code
            Member m = inst.members.get(userId);
            if (m == null || !target.equals(m.invitationCode) || !PENDING.equals(m.status)) {
                throw new HttpError(404, "Invitation not found");
            }
            inst.members.remove(userId);
            return Exchange.ok();
        }
        Member m = inst.members.get(Integer.parseInt(target));
        if (m == null) throw new HttpError(404, "User not in installation");
        if (m.roles.contains(OWNER)) throw new HttpError(422, "The owner cannot leave the installation");
        if (m.userId != userId) allowed(ex, "general_configuration");
        inst.members.remove(m.userId);
        touch(inst, userId);
        return Exchange.ok();
    }

    private Object transferOwnership(Exchange ex) {
        Installation inst = allowed(ex, "ownership");
        JsonObject body = ex.json();
        Integer targetId = integer(body, "userId") != null ? integer(body, "userId") : integer(body, "id");
        Member target = targetId == null ? null : inst.members.get(targetId);
        if (target == null || !ACTIVE.equals(target.status)) throw new HttpError(404, "User not in installation");
        if (target.userId == ex.userId) throw new HttpError(422, "Already the owner");
        List<String> roles = roleList(body);
        Member owner = inst.members.get(ex.userId);
        owner.roles = roles == null || roles.isEmpty() ? new ArrayList<>(List.of(INSTALLER)) : new ArrayList<>(roles);
        owner.roles.remove(OWNER);
        target.roles = new ArrayList<>(OWNER_ROLES);
        owner.updated = target.updated = now();
        for (int id : inst.objectIds) {
            Obj o = objects.get(id);
            if (o != null) o.ownerId = target.userId;
        }
        touch(inst, ex.userId);
        return toJson(inst);
    }

    // ---- objects and devices ----

    private void setParts(Obj o, JsonElement devicesJson, int userId) {
        if (devicesJson == null || devicesJson.isJsonNull()) return;
        for (Device d : devices.values()) if (Integer.valueOf(o.id).equals(d.objectId)) d.objectId = null;
        o.parts.clear();
        for (JsonElement e : devicesJson.getAsJsonArray()) {
            JsonObject part = e.getAsJsonObject();
            JsonObject dev = obj(part, "device");
            String mac = str(dev, "mac");
            if (mac == null) throw new HttpError(422, "Device without mac");
            Device d = device(mac);
            copy(dev, d.fields, DEVICE_KEYS);
            d.ownerId = userId;
            d.updated = now();
            if (d.objectId != null && d.objectId != o.id) {
                Obj previous = objects.get(d.objectId);
                if (previous != null) previous.parts.removeIf(p -> mac.equalsIgnoreCase(str(obj(p, "device"), "mac")));
            }
            d.objectId = o.id;
            o.parts.add(part.deepCopy());
        }
    }

    private void setFields(Obj o, JsonObject body, int userId) {
        copy(body, o.fields, OBJECT_KEYS);
        JsonObject layout = obj(body, "layout");
        if (layout != null) {
            o.layout = layout.deepCopy();
            if (str(o.layout, "created") == null) o.layout.addProperty("created", now());
            o.layout.addProperty("updated", now());
        }
        setParts(o, body.get("devices"), userId);
        o.updated = now();
    }

    private Object createObject(Exchange ex) {
        int userId = accounts.userId(ex);
        JsonObject body = ex.json();
        String uuid = str(body, "uuid");
        for (Obj other : objects.values()) {
            if (uuid != null && uuid.equals(str(other.fields, "uuid"))) throw new HttpError(409, "Object exists");
        }
        Integer installationId = integer(body, "installationId");
        Installation inst = null;
        if (installationId != null) {
            ex.vars.put("id", installationId.toString());
            inst = allowed(ex, "object_manipulation");
        }
        Obj o = new Obj(nextObject++, inst != null ? inst.createdBy : userId);
        if (inst != null) {
            for (Member m : inst.members.values()) if (m.roles.contains(OWNER)) o.ownerId = m.userId;
        }
        setFields(o, body, userId);
        objects.put(o.id, o);
        if (inst != null) {
            inst.objectIds.add(o.id);
            o.installationId = inst.id;
            touch(inst, userId);
        }
        return toJson(o, true, true);
    }

    private Object updateObject(Exchange ex) {
        int userId = accounts.userId(ex);
        Obj o = objects.get(ex.intVar("id"));
        if (o == null || !canSee(userId, o)) throw new HttpError(404, "Object not found");
        if (!may(userId, o, "object_manipulation")) throw new HttpError(403, "Not allowed: object_manipulation");
        setFields(o, ex.json(), userId);
        return toJson(o, true, true);
    }

    private Object listObjects(Exchange ex) {
        int userId = accounts.userId(ex);
        List<String> fields = Arrays.asList(ex.query.getOrDefault("fields", "").split(","));
        String ids = ex.query.getOrDefault("objectIds", "");
        Set<String> wanted = ids.isBlank() ? null : new LinkedHashSet<>(Arrays.asList(ids.split(",")));
        JsonArray list = new JsonArray();
        for (Obj o : objects.values()) {
            if (wanted != null && !wanted.contains(String.valueOf(o.id))) continue;
            if (!canSee(userId, o)) continue;
            JsonObject j = toJson(o, fields.contains("layout"), fields.contains("devices"));
            if (!fields.contains("layout") && !fields.contains("layoutHeader")) j.remove("layout");
            list.add(j);
        }
        JsonObject result = new JsonObject();
        result.add("objects", list);
        result.addProperty("count", list.size());
        return result;
    }

    private Device visibleDevice(Exchange ex) {
        int userId = accounts.userId(ex);
        Device d = devices.get(ex.var("mac").toLowerCase());
        Obj o = d == null || d.objectId == null ? null : objects.get(d.objectId);
        if (o == null || !canSee(userId, o)) throw new HttpError(404, "Device not found");
        return d;
    }

    private Object renameDevice(Exchange ex) {
        Device d = visibleDevice(ex);
        String name = str(ex.json(), "name");
        if (name == null || name.isBlank()) throw new HttpError(422, "Missing name");
        if (!may(ex.userId, objects.get(d.objectId), "device_configuration")) {
            throw new HttpError(403, "Not allowed: device_configuration");
        }
        d.fields.addProperty("name", name);
        d.updated = now();
        return toJson(d);
    }

    /** Which object and installation hold a device, for any signed-in user (to ask to join). */
    private Object deviceConfig(Exchange ex) {
        accounts.userId(ex);
        Device d = devices.get(ex.var("mac").toLowerCase());
        Obj o = d == null || d.objectId == null ? null : objects.get(d.objectId);
        if (o == null) throw new HttpError(404, "Device not registered");
        JsonObject result = new JsonObject();
        result.addProperty("created", d.created);
        result.addProperty("updated", d.updated);
        JsonObject object = new JsonObject();
        object.addProperty("id", o.id);
        copy(o.fields, object, "name", "uuid");
        result.add("object", object);
        Installation inst = o.installationId == null ? null : installations.get(o.installationId);
        if (inst != null) {
            JsonObject i = new JsonObject();
            i.addProperty("id", inst.id);
            put(i, "uuid", inst.uuid);
            put(i, "name", inst.name);
            result.add("installation", i);
        }
        return result;
    }

    // ---- runtime ----

    private static HttpError runtimeError(int status, String description) {
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("description", description);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return new HttpError(status, description, body);
    }

    private Obj runtimeObj(Exchange ex) {
        int userId;
        try {
            userId = accounts.userId(ex);
        } catch (HttpError e) {
            throw runtimeError(401, e.getMessage());
        }
        Obj o;
        try {
            o = objects.get(ex.intVar("id"));
        } catch (HttpError e) {
            o = null;
        }
        if (o == null || !canSee(userId, o)) throw runtimeError(404, "Object not found");
        return o;
    }

    private List<Device> devicesOf(Obj o) {
        List<Device> list = new ArrayList<>();
        for (JsonObject part : o.parts) {
            Device d = devices.get(str(obj(part, "device"), "mac").toLowerCase());
            if (d != null) list.add(d);
        }
        return list;
    }

    private Object runtimeObject(Exchange ex) {
        Obj o = runtimeObj(ex);
        List<Device> devs = devicesOf(o);
        boolean allOnline = !devs.isEmpty();
        for (Device d : devs) allOnline &= d.online;
        if (allOnline && deviceLink != null) report(o, deviceLink.status(devs.get(0).mac));

        JsonObject configuration = new JsonObject();
        JsonArray parts = new JsonArray();
        for (JsonObject part : o.parts) {
            Device d = devices.get(str(obj(part, "device"), "mac").toLowerCase());
            JsonObject p = new JsonObject();
            copy(d.fields, p, "ledProfile", "ledCount", "family");
            copy(part, p, "part");
            if (part.has("type") && !part.get("type").isJsonNull()) p.addProperty("type", str(part, "type"));
            p.addProperty("objectId", o.id);
            p.addProperty("mac", d.mac);
            parts.add(p);
        }
        configuration.add("devices", parts);
        copy(o.fields, configuration, "ledProfile", "name", "ledCount", "uuid");
        configuration.addProperty("id", o.id);
        configuration.addProperty("ownerId", o.ownerId);
        JsonArray users = new JsonArray();
        Installation inst = o.installationId == null ? null : installations.get(o.installationId);
        if (inst != null) {
            for (Member m : inst.members.values()) if (ACTIVE.equals(m.status)) users.add(m.userId);
            configuration.addProperty("installationId", inst.id);
        } else {
            users.add(o.ownerId);
        }
        configuration.add("users", users);
        JsonObject info = new JsonObject();
        info.addProperty("groupHealth", allOnline);
        configuration.add("info", info);

        JsonObject status = new JsonObject();
        status.addProperty("mode", o.mode);
        status.addProperty("brightness", o.brightness);
        status.add("color", o.color.deepCopy());
        status.addProperty("online", allOnline);
        status.addProperty("groupHealth", allOnline);
        JsonObject devStatus = new JsonObject();
        for (Device d : devs) {
            JsonObject s = new JsonObject();
            s.addProperty("online", d.online);
            s.addProperty("since", d.since);
            devStatus.add(d.mac, s);
        }
        status.add("devices", devStatus);
        JsonObject movies = new JsonObject();
        JsonArray available = new JsonArray();
        JsonObject playing = null;
        for (String[] movie : o.movies) {
            JsonObject m = new JsonObject();
            m.addProperty("id", movie[0]);
            m.addProperty("name", movie[1]);
            available.add(m);
            if (movie[0].equals(o.playing)) playing = m.deepCopy();
        }
        movies.add("available", available);
        if (playing != null) movies.add("playing", playing);
        status.add("movies", movies);
        JsonObject filters = new JsonObject();
        filters.addProperty("brightness", o.brightness);
        status.add("filters", filters);
        status.addProperty("docType", "status");
        status.addProperty("docVer", 1);
        status.addProperty("updated", (int) (System.currentTimeMillis() / 1000));
        status.addProperty("objectId", o.id);

        JsonObject result = new JsonObject();
        result.add("configuration", configuration);
        result.add("status", status);
        return result;
    }

    /** Takes the state a device reports (CloudStandIn.DeviceLink.status) as the object's. */
    private static void report(Obj o, JsonObject status) {
        if (status == null) return;
        if (str(status, "mode") != null) o.mode = str(status, "mode");
        if (integer(status, "brightness") != null) o.brightness = integer(status, "brightness");
        JsonObject color = obj(status, "color");
        if (color != null) {
            o.color.entrySet().clear();
            copy(color, o.color, "hue", "saturation", "value", "red", "green", "blue", "white");
        }
        if (status.has("movies")) {
            o.movies.clear();
            for (JsonElement e : status.getAsJsonArray("movies")) {
                o.movies.add(new String[] {str(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "name")});
            }
        }
        o.playing = str(status, "playing");
    }

    private Object runtimeCommand(Exchange ex) {
        Obj o = runtimeObj(ex);
        if (!may(ex.userId, o, "remote_control")) throw runtimeError(403, "Not allowed: remote_control");
        JsonObject body;
        try {
            body = ex.json();
        } catch (HttpError e) {
            throw runtimeError(400, e.getMessage());
        }
        String command = str(body, "command");
        JsonObject params = obj(body, "params");
        if (command == null || params == null) throw runtimeError(400, "Expected command and params");
        List<Device> devs = devicesOf(o);
        if (devs.isEmpty()) throw runtimeError(409, "Object has no devices");
        for (Device d : devs) if (!d.online) throw runtimeError(409, "Device " + d.mac + " is offline");
        switch (command) {
            case "setMode": {
                String mode = str(params, "value");
                if (mode == null) throw runtimeError(400, "Missing mode");
                if (!mode.equals("on")) o.mode = mode;
                if (str(params, "id") != null) o.playing = str(params, "id");
                break;
            }
            case "setColor":
                o.color.entrySet().clear();
                copy(params, o.color, "hue", "saturation", "value", "red", "green", "blue", "white");
                o.mode = "color";
                break;
            case "setBrightness":
                try {
                    o.brightness = Integer.parseInt(str(params, "value"));
                } catch (NumberFormatException | NullPointerException e) {
                    throw runtimeError(400, "Brightness must be a number");
                }
                break;
            case "setFrame":
                if (str(params, "value") == null) throw runtimeError(400, "Missing frame");
                o.mode = "rt";
                break;
            case "deleteEffects": {
                String id = str(params, "id");
                o.movies.removeIf(m -> m[0].equals(id));
                break;
            }
            default:
                throw runtimeError(400, "Unknown command " + command);
        }
        if (deviceLink != null) {
            for (Device d : devs) {
                if (!deviceLink.send(d.mac, command, params.toString())) {
                    throw runtimeError(502, "Device " + d.mac + " did not take the command");
                }
            }
        }
        return Exchange.ok();
    }
}
