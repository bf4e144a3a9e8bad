// Stand-in: the cloud service the app talks to (a server that commands gateways), written from the app's callers.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A plain stand-in of the cloud service the app talks to: the server that commands gateways, which
 * can't be had here. It is written from the app's callers (network/*, AppData, the entity classes,
 * the fragments that read the replies), not from the real service, and runs on 127.0.0.1 only.
 *
 * One HTTP server, one base URL (baseUrl(), ends in '/'), one path prefix per host the app names:
 *   baseUrl()       the cloud API: the app's BPAPI endpoint setting; the app appends "api/" + path
 *   samUrl()        the account site (SAM endpoint setting): a plain HTML page per value code
 *   vendorUrl()     the vendor API host: api/AppView/Translation/{lang} and firmware/{path} (DFU files); icons
 *                   are not served
 *   weatherUrl()    the weather API: weatherapi/locationforecast/2.0/compact?lat=..&lon=..
 *
 * State lives in memory, seeded from JSON (stubs/seed/default.json shows every part): "customers"
 * (customer_id, email, password as typed, value_code, "gateways" [ids], "notifications", other
 * fields are customer properties), "gateways" (their AppView fields incl. the subscription_* fields,
 * plus the sections controller, devices, groups, programs, cloud_programs, events, weather, light,
 * heat; a device may hold "history" {property: [["yyyy-MM-dd HH:mm:ss", value], ..]}),
 * "translations" {lang: {key: text}}, "forecasts" [{lat, lon, air_temperature, wind_from_direction,
 * wind_speed, symbol_code, precipitation_amount}], "documentation" {gateway_type: [equipment] or
 * {lang: [equipment]}}, "easee_accounts" [{user, password, chargers [ids], email_verified}],
 * "zaptec_installations" {installationId: [charger devices]}, "firmware" {path under firmware/: the file in
 * base64}, "refresh_seconds".
 *
 * Rules, as the app reads them: Basic auth is an e-mail with the password + "!!!", or a value code
 * with "NotASecret" (accepted only for customers not registered with an e-mail, or until the time
 * set by registration_id_full_access_to_date); ResetPassword, GatewayDocumentation,
 * VerifyRegistrationId and the Zaptec return page need none. Path segments are decoded with the
 * inverse of BPAPI.encode. VerifyCredentials answers 401 to bad credentials, every other call
 * HTTP 200 with a bpapi_status error; the JSON POSTs (week programs) answer errors with 4xx. Device
 * writes are refused with insufficient_subscription_error when the gateway's
 * subscription_control_status is not "OK", and with key_error on a LocalControl gateway without the
 * key sent over UDP. An offline device accepts writes but never applies them. It grants no
 * subscription by itself: the subscription fields come only from the seed. Reset and e-mail change
 * codes are "e-mailed" through sentCode(user); a local control key goes by UDP to 127.0.0.1, and an
 * offline gateway sends none.
 *
 * Use: CloudStandIn cloud = CloudStandIn.fromJson(seed).start(); point AppPrefs' endpoints at
 * baseUrl(), samUrl(), vendorUrl() and weatherUrl(); cloud.stop() at the end.
 */
public class CloudStandIn {

    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final Set<String> SECTIONS = Set.of("controller", "devices", "groups", "programs", "cloud_programs", "events", "weather", "light", "heat");
    private static final Set<String> PRIVATE = Set.of("password", "gateways", "notifications", "push_tokens", "easee_user", "history");
    private static final Set<String> LISTS = Set.of("members", "ams_members", "ams_prel_members");
    private static final Set<String> ID_KEYS = Set.of("customer_id", "bpapi_gateway_id", "bpapi_device_id", "property_id", "node_id");
    private static final String[][] PLACEHOLDERS = {{"_DASH_", "-"}, {"_COLON_", ":"}, {"_SLASH_", "/"}, {"_HASH_", "#"}, {"_PERCENT_", "%"},
            {"_PLUS_", "+"}, {"_AMP_", "&"}, {"_STOP_", "."}, {"_STAR_", "*"}, {"_QUESTION_", "?"}, {"_APOSTROPHE_", "'"}};

    private final JsonObject state;
    private final Map<String, Long> refreshUntil = new HashMap<>();
    private final Map<String, String> localControlKeys = new HashMap<>();
    private final Map<String, String[]> resetCodes = new HashMap<>();   // customer id -> code, issued at, used
    private final Map<String, String[]> emailChanges = new HashMap<>(); // customer id -> new e-mail, code
    private final Map<String, Long> propertyIds = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId;
    private HttpServer server;

    private CloudStandIn(String seedJson) {
        state = JsonParser.parseString(seedJson).getAsJsonObject();
        nextId = maxId(state) + 1;
    }

    public static CloudStandIn fromJson(String seedJson) {
        return new CloudStandIn(seedJson);
    }

    public static CloudStandIn fromFile(String path) throws IOException {
        return new CloudStandIn(Files.readString(Paths.get(path)));
    }

    /** java standin.CloudStandIn [seed.json] [port] (class path: the test classes and Gson) */
    public static void main(String[] args) throws IOException {
        CloudStandIn standIn = fromFile(args.length > 0 ? args[0] : "stubs/seed/default.json").start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("cloud API " + standIn.baseUrl() + "  account site " + standIn.samUrl() + "  vendor " + standIn.vendorUrl() + "  weather " + standIn.weatherUrl());
    }

    public CloudStandIn start() throws IOException {
        return start(0);
    }

    public CloudStandIn start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String samUrl() {
        return baseUrl() + "sam/";
    }

    public String vendorUrl() {
        return baseUrl() + "vendor/";
    }

    public String weatherUrl() {
        return baseUrl() + "weather/";
    }

    /** The code the service "e-mailed" for a password reset or an e-mail change to this e-mail or value code, or null. */
    public synchronized String sentCode(String user) {
        for (String[] change : emailChanges.values()) if (change[0].equalsIgnoreCase(user)) return change[1];
        JsonObject c = customerByUser(user);
        String[] reset = c == null ? null : resetCodes.get(str(c, "customer_id"));
        return reset == null ? null : reset[0];
    }

    /** A copy of the seeded state as it is now. */
    public synchronized JsonObject state() {
        return state.deepCopy();
    }

    /** Sets a property of a device, group, old program or controller, as a change reported by its gateway. */
    public synchronized void set(String deviceId, String name, String value) {
        for (JsonElement g : arr(state, "gateways")) {
            JsonObject gw = g.getAsJsonObject(), entity = str(obj(gw, "controller"), "bpapi_device_id").equals(deviceId) ? obj(gw, "controller") : null;
            for (String section : new String[] {"devices", "groups", "programs"}) if (entity == null) entity = byId(arr(gw, section), "bpapi_device_id", deviceId);
            if (entity != null) set(entity, name, value);
        }
    }

    /** A device pressed into pairing joins the gateway only while its controller's registration_mode is "1"; returns its new id, or null. */
    public synchronized String join(String gatewayId, String deviceJson) {
        JsonObject gw = byId(arr(state, "gateways"), "bpapi_gateway_id", gatewayId);
        if (gw == null || !str(obj(gw, "controller"), "registration_mode").equals("1")) return null;
        JsonObject device = JsonParser.parseString(deviceJson).getAsJsonObject();
        addDevice(gw, device);
        return str(device, "bpapi_device_id");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> params = form(query);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (path.startsWith("/api/")) {
                if (ex.getRequestMethod().equals("POST") && !body.startsWith("{")) params.putAll(form(body));
                api(ex, segments(path.substring(5)), params, body);
            } else if (path.startsWith("/vendor/api/AppView/Translation/")) {
                JsonObject all = obj(state, "translations");
                String lang = segments(path.substring(32))[0];
                send(ex, 200, "application/json", (all.has(lang) ? obj(all, lang) : obj(all, "en")).toString());
            } else if (path.startsWith("/vendor/firmware/") && obj(state, "firmware").has(path.substring(17))) {
                byte[] file = Base64.getDecoder().decode(str(obj(state, "firmware"), path.substring(17)));
                ex.sendResponseHeaders(200, file.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(file);
                }
            } else if (path.startsWith("/sam/")) {
                send(ex, 200, "text/html; charset=utf-8", accountPage(params));
            } else if (path.equals("/weather/weatherapi/locationforecast/2.0/compact")) {
                forecast(ex, params);
            } else {
                send(ex, 404, "text/plain", "Not found");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private void api(HttpExchange ex, String[] s, Map<String, String> p, String body) throws IOException {
        // Calls that carry no credentials of their own
        if (matches(s, "ResetPassword/*/*/v2") || matches(s, "ResetPassword/*/*/v2/*") || matches(s, "ResetPassword/*/*/v2/*/*")) {
            ok(ex, resetPassword(s));
            return;
        }
        if (matches(s, "Subscription/VerifyRegistrationId/*")) {
            JsonObject c = customerByUser(s[2]);
            boolean registered = c != null && !str(c, "email").isEmpty();
            JsonObject reply = envelope("ok", "", null);
            reply.add("bpapi_result", result("customer_email", registered ? str(c, "email") : null));
            reply.addProperty("registration_id_status", c == null ? "unknown_registration_id" : registered ? "ok_already_registered" : "ok_not_registered");
            send(ex, 200, "application/json", reply.toString());
            return;
        }
        if (matches(s, "Gateway/*/LinkZaptecInstallation")) {
            send(ex, 200, "application/json", envelope(linkZaptec(s[1], p), "", null).toString());
            return;
        }
        if (matches(s, "AppView/v1/GatewayDocumentation/*/*")) {
            JsonElement docs = obj(state, "documentation").get(s[3]);
            if (docs != null && docs.isJsonObject()) docs = docs.getAsJsonObject().get(s[4]);
            ok(ex, result("GatewayDocumentation", result("AuxiliaryEquipment", docs == null ? new JsonArray() : docs)));
            return;
        }

        JsonObject c = customerByAuth(ex.getRequestHeaders().getFirst("Authorization"));
        if (c == null) {
            if (matches(s, "VerifyCredentials")) send(ex, 401, "text/plain", "Unauthorized");
            else error(ex, "authentication_error", "Wrong user name or password", null);
            return;
        }
        String customerId = str(c, "customer_id");
        if (s.length > 1 && s[0].equals("Customer") && !s[1].equals("AddProperty") && !s[1].equals(customerId)) {
            error(ex, "access_error", "No access to the customer", null);
            return;
        }
        JsonObject gw = s.length > 1 && s[0].equals("Gateway") ? gateway(c, s[1]) : null;
        if (s.length > 1 && s[0].equals("Gateway") && gw == null) {
            if (matches(s, "Gateway/*/WeekProgram/Add") || matches(s, "Gateway/*/WeekProgram/*/Update")) send(ex, 404, "text/plain", "No such gateway");
            else error(ex, "access_error", "No access to any of the gateways found", "EntityNotFound");
            return;
        }

        if (matches(s, "VerifyCredentials")) {
            ok(ex, null);
        } else if (matches(s, "Customer/AddProperty/*/*")) {
            setCustomerProperty(c, s[2], s[3]);
            ok(ex, null);
        } else if (matches(s, "Customer/AddProperty")) {
            setCustomerProperty(c, p.getOrDefault("property_name", ""), p.getOrDefault("value", ""));
            ok(ex, null);
        } else if (matches(s, "AppView/v4.0")) {
            JsonArray gateways = new JsonArray();
            for (JsonObject g : gatewaysOf(c)) gateways.add(without(g, SECTIONS));
            JsonObject r = result("customer", without(c, PRIVATE));
            r.add("gateways", gateways);
            ok(ex, r);
        } else if (matches(s, "AppView/v4.0/*")) {
            JsonObject g = gateway(c, s[2]);
            if (g == null) error(ex, "access_error", "No access to any of the gateways found", null);
            else ok(ex, appView(g));
        } else if (matches(s, "AppView/v4.0/*/refreshing")) {
            JsonObject reply = envelope("ok", "", null);
            reply.addProperty("quick", refreshUntil.getOrDefault(s[2], 0L) > System.currentTimeMillis());
            send(ex, 200, "application/json", reply.toString());
        } else if (matches(s, "Customer/*/Notifications")) {
            ok(ex, result("notifications", arr(c, "notifications")));
        } else if (matches(s, "Notification/AddApp/*/*")) {
            arr(c, "push_tokens").add(s[2] + ":" + s[3]);
            ok(ex, null);
        } else if (matches(s, "ChangeEmail")) {
            ok(ex, result("error", changeEmail(c, p)));
        } else if (matches(s, "Device/*/AddProperty/*") || matches(s, "Device/*/AddProperty/*/*") || matches(s, "Device/*/AddProperty/*/*/*")) {
            writeDeviceProperty(ex, c, s[1], s[3], s.length > 4 ? s[4] : "", s.length > 5 ? s[5] : null);
        } else if (matches(s, "Gateway/*/AddProperty/*/*")) {
            String name = s[3];
            if (name.equals("user_latitude") || name.equals("user_longitude")) section(gw, "weather").addProperty(name, s[4]);
            else if (name.matches("(weather|light|heat)_user_position_home")) section(gw, name.substring(0, name.indexOf('_'))).addProperty("user_position_home", s[4]);
            else gw.addProperty(name, s[4]);
            ok(ex, null);
        } else if (matches(s, "Device/*/Property/*/Value")) {
            Object[] found = find(c, s[1]);
            JsonElement value = found == null ? null : ((JsonObject) found[1]).get(s[3]);
            if (found == null) error(ex, "access_error", "No access to any of the devices found", null);
            else if (value == null) error(ex, "not_found", "No property " + s[3] + " on device " + s[1], null);
            else scalar(ex, scalar(value));
        } else if (matches(s, "Gateway/*/AddGroup/*")) {
            JsonObject group = new JsonObject();
            group.addProperty("bpapi_device_id", nextId++);
            group.addProperty("best_effort_name", s[3]);
            group.add("members", new JsonArray());
            group.addProperty("max_members", "8");
            group.addProperty("is_visible_when_empty", "1");
            group.addProperty("switch_mode", "0");
            group.addProperty("user_position_home", "-1");
            group.addProperty("user_position_control", "-1");
            arr(gw, "groups").add(group);
            ok(ex, result("bpapi_device_id", group.get("bpapi_device_id")));
        } else if (matches(s, "Device/*/At/*/*")) {
            Object[] found = find(c, s[1]);
            if (found == null) {
                error(ex, "access_error", "No access to any of the devices found", null);
                return;
            }
            JsonObject event = new JsonObject();
            event.addProperty("bpapi_device_id", Long.parseLong(s[1]));
            event.addProperty("property_id", nextId++);
            event.addProperty("script", s[4]);
            try {
                LocalDateTime utc = LocalDateTime.parse(s[3].replace("Z", ""));
                event.addProperty("time", utc.atOffset(ZoneOffset.UTC).atZoneSameInstant(ZoneId.systemDefault()).format(MINUTES));
            } catch (RuntimeException e) {
                error(ex, "invalid_argument", "Time must be yyyy-MM-ddTHH:mmZ", null);
                return;
            }
            arr((JsonObject) found[0], "events").add(event);
            ok(ex, null);
        } else if (matches(s, "Property/*/SetNoLongerCurrent")) {
            boolean removed = removeById(arr(c, "notifications"), "property_id", s[1]);
            for (JsonObject g : gatewaysOf(c)) removed |= removeById(arr(g, "events"), "property_id", s[1]);
            if (removed) ok(ex, null);
            else error(ex, "not_found", "No property " + s[1], null);
        } else if (matches(s, "Notification/SetNotificationListCellular/*") || matches(s, "Notification/SetNotificationListEmail/*")) {
            if (!"1".equals(str(c, "can_edit_notification_recipients"))) {
                error(ex, "access_error", "The customer cannot edit notification recipients", null);
                return;
            }
            String prefix = s[1].endsWith("Cellular") ? "notification_recipient_cellular_" : "notification_recipient_email_";
            c.keySet().removeIf(key -> key.startsWith(prefix));
            int n = 0;
            for (String recipient : s[2].split(",")) if (!recipient.trim().isEmpty()) c.addProperty(prefix + ++n, recipient.trim());
            ok(ex, null);
        } else if (matches(s, "Device/*/Refresh/True") || matches(s, "Gateway/*/Refresh/True")) {
            Object[] found = gw != null ? new Object[] {gw} : find(c, s[1]);
            if (found == null) {
                error(ex, "access_error", "No access to any of the devices found", null);
                return;
            }
            refreshUntil.put(str((JsonObject) found[0], "bpapi_gateway_id"), System.currentTimeMillis() + 1000L * (state.has("refresh_seconds") ? state.get("refresh_seconds").getAsLong() : 3));
            // A device that is online answers the gateway's status request
            if (gw == null && !str((JsonObject) found[1], "online").equals("0") && !str(obj((JsonObject) found[0], "controller"), "online").equals("0"))
                ((JsonObject) found[1]).addProperty("status_request_not_answered", "0");
            ok(ex, null);
        } else if (matches(s, "AppView/v2.1/Diagram/*/*/*/*/*")) {
            Object[] found = find(c, s[3]);
            if (found == null) error(ex, "access_error", "No access to any of the devices found", null);
            else send(ex, 200, "application/json", result("app", diagram(obj((JsonObject) found[1], "history"), s[4], s[5], s[6], Integer.parseInt(s[7]))).toString());
        } else if (matches(s, "Customer/*/LinkEaseeAccount/*/*")) {
            String code = linkEasee(c, s[3], s[4]);
            if (code == null) ok(ex, null);
            else error(ex, "error", "Could not link the Easee account", code);
        } else if (matches(s, "Gateway/*/PairEaseeCharger/*")) {
            String code = pairEasee(c, gw, s[3]);
            if (code == null) ok(ex, null);
            else error(ex, "error", "Could not pair the Easee charger", code);
        } else if (matches(s, "Gateway/*/WeekProgram/Add") || matches(s, "Gateway/*/WeekProgram/*/Update")) {
            JsonObject program = s[3].equals("Add") ? new JsonObject() : byId(arr(gw, "cloud_programs"), "bpapi_device_id", s[3]);
            JsonObject json;
            try {
                json = JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                json = null;
            }
            if (program == null || json == null || !json.has("Name") || !json.has("NodeIds") || !json.has("Program")) {
                send(ex, program == null ? 404 : 400, "text/plain", program == null ? "No such week program" : "Name, NodeIds and Program are required");
                return;
            }
            if (s[3].equals("Add")) {
                program.addProperty("bpapi_device_id", nextId++);
                program.addProperty("state", "disabled");
                arr(gw, "cloud_programs").add(program);
            }
            JsonArray members = new JsonArray();
            for (JsonElement id : json.getAsJsonArray("NodeIds")) if (!id.getAsString().trim().isEmpty()) members.add(id.getAsString().trim());
            program.add("best_effort_name", json.get("Name"));
            program.add("members", members);
            program.add("program", json.get("Program"));
            ok(ex, null);
        } else if (matches(s, "Gateway/*/WeekProgram/*/ToggleWeekProgramActiveForNodes") || matches(s, "Gateway/*/WeekProgram/*/Delete")) {
            JsonObject program = byId(arr(gw, "cloud_programs"), "bpapi_device_id", s[3]);
            if (program == null) error(ex, "not_found", "No week program " + s[3], "EntityNotFound");
            else if (s[4].equals("Delete")) {
                removeById(arr(gw, "cloud_programs"), "bpapi_device_id", s[3]);
                ok(ex, null);
            } else if (!p.containsKey("Active")) error(ex, "invalid_argument", "Active is required", "InvalidArgument");
            else {
                program.addProperty("state", "1".equals(p.get("Active")) ? "enabled" : "disabled");
                ok(ex, null);
            }
        } else if (matches(s, "Gateway/*/TransmitLocalControlKey/*/*")) {
            if (!"LocalControl".equals(str(gw, "subscription_type"))) {
                error(ex, "local_control_error", "The gateway has no local control subscription", null);
                return;
            }
            if (str(obj(gw, "controller"), "online").equals("0")) {
                error(ex, "gateway_offline", "The gateway is offline and cannot send a key", null);
                return;
            }
            String key = String.format("%08x", random.nextInt());
            localControlKeys.put(s[1], key);
            sendKey(key, Integer.parseInt(s[4]));
            ok(ex, null);
        } else if (matches(s, "Customer/*/Property/*/PropertyId")) {
            if (!c.has(s[3])) error(ex, "not_found", "No property " + s[3], null);
            else scalar(ex, String.valueOf(propertyIds.computeIfAbsent(customerId + "/" + s[3], k -> nextId++)));
        } else {
            error(ex, "unknown_call", "Unknown call: " + String.join("/", s), null);
        }
    }

    // ---- the calls with rules of their own

    private JsonObject appView(JsonObject gw) {
        String gwId = str(gw, "bpapi_gateway_id");
        JsonObject r = new JsonObject();
        r.addProperty("refreshing_gateway", refreshUntil.getOrDefault(gwId, 0L) > System.currentTimeMillis() ? "1" : "0");
        r.add("controller", obj(gw, "controller"));
        JsonArray devices = new JsonArray();
        for (JsonElement e : arr(gw, "devices")) {
            JsonObject device = without(e.getAsJsonObject(), PRIVATE);
            if ("1".equals(str(device, "not_visible_at_gateway"))) continue;
            for (JsonElement p : arr(gw, "cloud_programs")) {
                JsonObject program = p.getAsJsonObject();
                if (!has(arr(program, "members"), str(device, "node_id"))) continue;
                JsonObject follows = new JsonObject();
                follows.addProperty("active", str(program, "state").equals("enabled") || str(program, "state").equals("1"));
                follows.addProperty("name", str(program, "best_effort_name"));
                device.add("program", follows);
            }
            devices.add(device);
        }
        r.add("devices", devices);
        for (String key : new String[] {"groups", "programs", "events", "cloud_programs"}) r.add(key, arr(gw, key));
        for (String key : new String[] {"weather", "light", "heat"}) if (gw.has(key)) r.add(key, section(gw, key));
        return r;
    }

    private void writeDeviceProperty(HttpExchange ex, JsonObject c, String id, String name, String value, String key) throws IOException {
        Object[] found = find(c, id);
        if (found == null) {
            error(ex, "access_error", "No access to any of the devices found", null);
            return;
        }
        JsonObject gw = (JsonObject) found[0], entity = (JsonObject) found[1];
        if (gw.has("subscription_control_status") && !str(gw, "subscription_control_status").equals("OK")) {
            error(ex, "insufficient_subscription_error", "The subscription does not allow control", null);
            return;
        }
        if (str(gw, "subscription_type").equals("LocalControl") && (key == null || !key.equals(localControlKeys.get(str(gw, "bpapi_gateway_id"))))) {
            error(ex, "key_error", "Wrong or missing local control key", null);
            return;
        }
        // The command is accepted, but a device (or gateway) that is offline never applies it
        if (!str(entity, "online").equals("0") && !str(obj(gw, "controller"), "online").equals("0")) {
            set(entity, name, value);
            if (name.equals("user_defined_name")) entity.addProperty("best_effort_name", value);
            if (name.equals("switch_mode") && found[2].equals("groups"))
                for (JsonElement d : arr(gw, "devices"))
                    if (has(arr(entity, "members"), str(d.getAsJsonObject(), "node_id"))) d.getAsJsonObject().addProperty(name, value);
        }
        ok(ex, null);
    }

    private void setCustomerProperty(JsonObject c, String name, String value) {
        if (name.equals("registration_id_full_access_to_date") && value.matches("\\d+h"))
            value = LocalDateTime.now().plusHours(Long.parseLong(value.substring(0, value.length() - 1))).format(SECONDS);
        c.addProperty(name, value);
        if (name.equals("email")) c.addProperty("should_show_update_email_dialog", "0");
    }

    private JsonObject resetPassword(String[] s) {
        JsonObject c = customerByUser(s[1]);
        String[] code = c == null ? null : resetCodes.get(str(c, "customer_id"));
        if (s.length == 4) {
            boolean byValueCode = c != null && s[1].equals(str(c, "value_code"));
            JsonObject step = new JsonObject();
            step.addProperty("is_value_code_registered", String.valueOf(byValueCode));
            if (c != null && !str(c, "email").isEmpty()) {
                if (byValueCode) step.addProperty("email", str(c, "email"));
                resetCodes.put(str(c, "customer_id"), new String[] {String.format("%06d", random.nextInt(1000000)), String.valueOf(System.currentTimeMillis()), "0"});
            }
            return result("reset_password_step_1", step);
        }
        boolean right = code != null && code[0].equals(s[2]);
        boolean expired = right && System.currentTimeMillis() - Long.parseLong(code[1]) > 30 * 60 * 1000;
        boolean used = right && code[2].equals("1");
        JsonObject step = new JsonObject();
        if (s.length == 5) {
            step.addProperty("can_reset_password", right && !expired && !used);
            step.addProperty("wrong_execute_id", !right);
            step.addProperty("execute_id_expired", expired);
            step.addProperty("execute_id_used", used);
            return result("reset_password_step_2b", step);
        }
        boolean success = right && !expired && !used;
        if (success) {
            c.addProperty("password", s[5].endsWith("!!!") ? s[5].substring(0, s[5].length() - 3) : s[5]);
            code[2] = "1";
        }
        step.addProperty("success", success);
        return result("reset_password_step_3", step);
    }

    /** Returns the error key the app shows through its translations, or null. */
    private String changeEmail(JsonObject c, Map<String, String> p) {
        String newEmail = p.getOrDefault("new_email", "");
        if (!p.getOrDefault("old_email", "").equalsIgnoreCase(str(c, "email")) || !p.getOrDefault("password", "").equals(str(c, "password") + "!!!"))
            return "invalid_username_password";
        if (!newEmail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || customerByUser(newEmail) != null) return "new_email_is_not_valid";
        String executeId = p.getOrDefault("execute_id", "");
        String[] pending = emailChanges.get(str(c, "customer_id"));
        if (executeId.isEmpty()) {
            emailChanges.put(str(c, "customer_id"), new String[] {newEmail, String.format("%06d", random.nextInt(1000000))});
            return null;
        }
        if (pending == null || !pending[0].equalsIgnoreCase(newEmail) || !pending[1].equals(executeId)) return "incorrect_code";
        emailChanges.remove(str(c, "customer_id"));
        c.addProperty("email", newEmail);
        c.addProperty("should_show_update_email_dialog", "0");
        return null;
    }

    private String linkEasee(JsonObject c, String user, String password) {
        if (!user.contains("@") && !user.matches("\\+\\d{6,14}")) return "PhoneNumberNotInStandardFormat";
        JsonObject account = byId(arr(state, "easee_accounts"), "user", user);
        if (account == null || !str(account, "password").equals(password)) return "InvalidUserPassword";
        if (str(account, "email_verified").equals("false")) return "EmailNotVerified";
        c.addProperty("easee_user", user);
        c.addProperty("is_linked_with_easee", "1");
        return null;
    }

    private String pairEasee(JsonObject c, JsonObject gw, String chargerId) {
        JsonObject account = byId(arr(state, "easee_accounts"), "user", str(c, "easee_user"));
        if (account == null) return "CustomerNotLinkedWithEasee";
        for (JsonElement g : arr(state, "gateways"))
            if (byId(arr(g.getAsJsonObject(), "devices"), "easee_charger_id", chargerId) != null) return "AlreadyPaired";
        if (!has(arr(account, "chargers"), chargerId)) {
            for (JsonElement other : arr(state, "easee_accounts"))
                if (has(arr(other.getAsJsonObject(), "chargers"), chargerId)) return "EaseeInvalidUserChargerId";
            return "EntityNotFound";
        }
        JsonObject charger = new JsonObject();
        charger.addProperty("product_code", "EaseeHome");
        charger.addProperty("best_effort_name", "Easee Home " + chargerId);
        charger.addProperty("easee_charger_id", chargerId);
        addDevice(gw, charger);
        return null;
    }

    /** The Zaptec portal sends the browser back here; the page text is the reply. */
    private String linkZaptec(String valueCode, Map<String, String> p) {
        JsonObject gw = byId(arr(state, "gateways"), "value_code", valueCode);
        if (gw == null) return "MissingValueCode";
        if (!"true".equals(p.get("success"))) return "LinkingFailed";
        JsonArray chargers = arr(obj(state, "zaptec_installations"), p.getOrDefault("installationId", ""));
        if (chargers.isEmpty()) return "InvalidInstallationId";
        for (JsonElement charger : chargers)
            for (JsonElement g : arr(state, "gateways"))
                if (g != gw && byId(arr(g.getAsJsonObject(), "devices"), "zaptec_charger_device_id", str(charger.getAsJsonObject(), "zaptec_charger_device_id")) != null)
                    return "InstallationExistsOnAnotherGateway";
        for (JsonElement charger : chargers)
            if (byId(arr(gw, "devices"), "zaptec_charger_device_id", str(charger.getAsJsonObject(), "zaptec_charger_device_id")) == null)
                addDevice(gw, charger.getAsJsonObject().deepCopy());
        return "LinkingSuccess";
    }

    private void addDevice(JsonObject gw, JsonObject device) {
        device.addProperty("bpapi_device_id", nextId);
        device.addProperty("node_id", String.valueOf(nextId++));
        if (!device.has("online")) device.addProperty("online", "1");
        arr(gw, "devices").add(device);
    }

    /** Period 0 is the current hour/day/week/month, 1 the one before; values are aggregated per minute/hour/day/day. */
    private JsonObject diagram(JsonObject history, String property, String aggregation, String period, int number) {
        LocalDateTime now = LocalDateTime.now(), start;
        ChronoUnit bucket = ChronoUnit.DAYS;
        switch (period) {
            case "Hour": start = now.truncatedTo(ChronoUnit.HOURS).minusHours(number); bucket = ChronoUnit.MINUTES; break;
            case "Day": start = now.truncatedTo(ChronoUnit.DAYS).minusDays(number); bucket = ChronoUnit.HOURS; break;
            case "Week": start = now.truncatedTo(ChronoUnit.DAYS).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(number); break;
            default: start = now.truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1).minusMonths(number); break;
        }
        LocalDateTime end = period.equals("Hour") ? start.plusHours(1) : period.equals("Day") ? start.plusDays(1) : period.equals("Week") ? start.plusWeeks(1) : start.plusMonths(1);
        TreeMap<LocalDateTime, List<Double>> buckets = new TreeMap<>();
        for (JsonElement point : arr(history, property)) {
            LocalDateTime time = LocalDateTime.parse(point.getAsJsonArray().get(0).getAsString(), SECONDS);
            if (!time.isBefore(start) && time.isBefore(end)) buckets.computeIfAbsent(time.truncatedTo(bucket), k -> new ArrayList<>()).add(point.getAsJsonArray().get(1).getAsDouble());
        }
        JsonObject app = new JsonObject();
        JsonArray data = new JsonArray();
        List<Double> values = new ArrayList<>();
        for (Map.Entry<LocalDateTime, List<Double>> entry : buckets.entrySet()) {
            double value = aggregate(entry.getValue(), aggregation);
            values.add(value);
            JsonObject item = new JsonObject();
            item.addProperty("value", value);
            item.addProperty("label", entry.getKey().format(SECONDS));
            item.addProperty("type", entry.getValue().size() > 1 ? "averaged" : "");
            data.add(item);
        }
        if (!values.isEmpty()) for (String a : new String[] {"Min", "Max", "Average", "Sum"}) app.addProperty(a.toLowerCase(), aggregate(values, a));
        app.add("data", data);
        return app;
    }

    private static double aggregate(List<Double> values, String aggregation) {
        switch (aggregation) {
            case "Min": return values.stream().mapToDouble(Double::doubleValue).min().orElse(0);
            case "Max": return values.stream().mapToDouble(Double::doubleValue).max().orElse(0);
            case "Sum": return values.stream().mapToDouble(Double::doubleValue).sum();
            default: return values.stream().mapToDouble(Double::doubleValue).average().orElse(0);
        }
    }

    /** The gateway sends the key to the phone; here the phone is this machine, so it goes to loopback. */
    private void sendKey(String key, int port) {
        Thread sender = new Thread(() -> {
            byte[] data = ("SIKOMKEY:" + key).getBytes(StandardCharsets.UTF_8);
            try (DatagramSocket socket = new DatagramSocket()) {
                for (int i = 0; i < 40; i++) {
                    socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), port));
                    Thread.sleep(250);
                }
            } catch (IOException | InterruptedException ignored) {
            }
        });
        sender.setDaemon(true);
        sender.start();
    }

    private String accountPage(Map<String, String> p) {
        JsonObject gw = byId(arr(state, "gateways"), "value_code", p.getOrDefault("valueCode", ""));
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html lang=\"" + html(p.getOrDefault("language", "")) + "\"><head><meta charset=\"utf-8\"><title>Account</title></head><body><h1>Account</h1>");
        if (gw == null) page.append("<p>Unknown value code.</p>");
        else {
            page.append("<p>").append(html(str(gw, "best_effort_name"))).append(" (").append(html(str(gw, "value_code"))).append(")</p>");
            page.append("<p>Subscription: ").append(html(str(gw, "subscription_type"))).append(", valid to ").append(html(str(gw, "subscription_valid_to_date")))
                    .append(", ").append(html(str(gw, "subscription_days_remaining"))).append(" days remaining</p>");
            if ("true".equals(p.get("shouldRenewSubscription"))) page.append("<p>Renew the subscription to keep controlling this home.</p>");
        }
        return page.append("</body></html>").toString();
    }

    /**
     * The public locationforecast service answers with many hourly steps for the point asked and
     * adds a properties.meta block. Here the answer is only the seeded forecast nearest by plain
     * coordinate distance, given as one step with no meta block, and a 404 when nothing is seeded.
     */
    private void forecast(HttpExchange ex, Map<String, String> p) throws IOException {
        double lat, lon;
        try {
            lat = Double.parseDouble(p.get("lat"));
            lon = Double.parseDouble(p.get("lon"));
        } catch (RuntimeException e) {
            send(ex, 400, "application/json", "{\"error\":\"lat and lon are required\"}");
            return;
        }
        JsonObject nearest = null;
        for (JsonElement e : arr(state, "forecasts"))
            if (nearest == null || distance(e.getAsJsonObject(), lat, lon) < distance(nearest, lat, lon)) nearest = e.getAsJsonObject();
        if (nearest == null) {
            send(ex, 404, "application/json", "{\"error\":\"no forecast\"}");
            return;
        }
        JsonObject instant = new JsonObject(), nextHour = new JsonObject(), data = new JsonObject(), entry = new JsonObject();
        for (String key : new String[] {"air_temperature", "wind_from_direction", "wind_speed"}) instant.add(key, nearest.get(key));
        nextHour.add("summary", result("symbol_code", nearest.get("symbol_code")));
        nextHour.add("details", result("precipitation_amount", nearest.get("precipitation_amount")));
        data.add("instant", result("details", instant));
        data.add("next_1_hours", nextHour);
        entry.addProperty("time", LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.HOURS) + ":00Z");
        entry.add("data", data);
        JsonArray timeseries = new JsonArray();
        timeseries.add(entry);
        JsonObject geometry = result("type", new JsonPrimitive("Point"));
        JsonArray coordinates = new JsonArray();
        coordinates.add(lon);
        coordinates.add(lat);
        geometry.add("coordinates", coordinates);
        JsonObject reply = result("type", new JsonPrimitive("Feature"));
        reply.add("geometry", geometry);
        reply.add("properties", result("timeseries", timeseries));
        send(ex, 200, "application/json", reply.toString());
    }

    private static double distance(JsonObject forecast, double lat, double lon) {
        return Math.hypot(forecast.get("lat").getAsDouble() - lat, forecast.get("lon").getAsDouble() - lon);
    }

    // ---- customers, gateways and entities

    private JsonObject customerByAuth(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) return null;
        String credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = credentials.indexOf(':');
        String user = colon < 0 ? credentials : credentials.substring(0, colon), password = colon < 0 ? "" : credentials.substring(colon + 1);
        for (JsonElement e : arr(state, "customers")) {
            JsonObject c = e.getAsJsonObject();
            if (!str(c, "email").isEmpty() && user.equalsIgnoreCase(str(c, "email")) && password.equals(str(c, "password") + "!!!")) return c;
            if (!str(c, "value_code").isEmpty() && user.equals(str(c, "value_code")) && password.equals("NotASecret") && valueCodeLoginOpen(c)) return c;
        }
        return null;
    }

    private static boolean valueCodeLoginOpen(JsonObject c) {
        if (!str(c, "customer_is_registered").equals("1")) return true;
        try {
            return LocalDateTime.now().isBefore(LocalDateTime.parse(str(c, "registration_id_full_access_to_date"), SECONDS));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private JsonObject customerByUser(String user) {
        for (JsonElement e : arr(state, "customers")) {
            JsonObject c = e.getAsJsonObject();
            if (user.equalsIgnoreCase(str(c, "email")) && !user.isEmpty() || user.equals(str(c, "value_code")) && !user.isEmpty()) return c;
        }
        return null;
    }

    private List<JsonObject> gatewaysOf(JsonObject c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : arr(c, "gateways")) {
            JsonObject gw = byId(arr(state, "gateways"), "bpapi_gateway_id", id.getAsString());
            if (gw != null) list.add(gw);
        }
        return list;
    }

    private JsonObject gateway(JsonObject c, String id) {
        for (JsonObject gw : gatewaysOf(c)) if (str(gw, "bpapi_gateway_id").equals(id)) return gw;
        return null;
    }

    /** {gateway, entity, section} of a device, group, old program or controller of the customer's gateways, or null. */
    private Object[] find(JsonObject c, String id) {
        for (JsonObject gw : gatewaysOf(c)) {
            if (str(obj(gw, "controller"), "bpapi_device_id").equals(id)) return new Object[] {gw, obj(gw, "controller"), "controller"};
            for (String section : new String[] {"devices", "groups", "programs"}) {
                JsonObject entity = byId(arr(gw, section), "bpapi_device_id", id);
                if (entity != null && !str(entity, "not_visible_at_gateway").equals("1")) return new Object[] {gw, entity, section};
            }
        }
        return null;
    }

    private static JsonObject section(JsonObject gw, String key) {
        JsonObject section = obj(gw, key);
        if (!section.has("bpapi_gateway_id")) section.add("bpapi_gateway_id", gw.get("bpapi_gateway_id"));
        return section;
    }

    /** Lists are written as "1,2,3" and read back as arrays. */
    private static void set(JsonObject entity, String name, String value) {
        if (!LISTS.contains(name)) {
            entity.addProperty(name, value);
            return;
        }
        JsonArray list = new JsonArray();
        for (String item : value.split(",")) if (!item.trim().isEmpty()) list.add(item.trim());
        entity.add(name, list);
    }

    private static String scalar(JsonElement value) {
        if (value.isJsonArray()) {
            List<String> items = new ArrayList<>();
            for (JsonElement item : value.getAsJsonArray()) items.add(item.getAsString());
            return String.join(",", items);
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    // ---- JSON helpers

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject obj(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonObject()) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    private static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private static JsonObject byId(JsonArray list, String key, String id) {
        for (JsonElement e : list) if (e.isJsonObject() && str(e.getAsJsonObject(), key).equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static boolean has(JsonArray list, String value) {
        for (JsonElement e : list) if (e.isJsonPrimitive() && e.getAsString().equals(value)) return true;
        return false;
    }

    private static boolean removeById(JsonArray list, String key, String id) {
        JsonObject found = byId(list, key, id);
        return found != null && list.remove(found);
    }

    private static JsonObject without(JsonObject o, Set<String> keys) {
        JsonObject copy = o.deepCopy();
        keys.forEach(copy::remove);
        return copy;
    }

    private static JsonObject result(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject result(String key, String value) {
        JsonObject o = new JsonObject();
        if (value != null) o.addProperty(key, value);
        return o;
    }

    private static long maxId(JsonElement e) {
        long max = 0;
        if (e.isJsonArray()) for (JsonElement item : e.getAsJsonArray()) max = Math.max(max, maxId(item));
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
            max = Math.max(max, maxId(entry.getValue()));
            if (ID_KEYS.contains(entry.getKey()) && entry.getValue().isJsonPrimitive() && entry.getValue().getAsString().matches("\\d{1,18}"))
                max = Math.max(max, Long.parseLong(entry.getValue().getAsString()));
        }
        return max;
    }

    // ---- HTTP helpers

    private static JsonObject envelope(String status, String message, String errorCode) {
        JsonObject data = new JsonObject();
        data.addProperty("bpapi_status", status);
        data.addProperty("bpapi_message", message);
        if (errorCode != null) data.addProperty("bpapi_error_code", errorCode);
        return result("Data", data);
    }

    private static void ok(HttpExchange ex, JsonObject result) throws IOException {
        JsonObject reply = envelope("ok", "", null);
        if (result != null) reply.getAsJsonObject("Data").add("bpapi_result", result);
        send(ex, 200, "application/json", reply.toString());
    }

    private static void scalar(HttpExchange ex, String value) throws IOException {
        JsonObject reply = envelope("ok", "", null);
        reply.getAsJsonObject("Data").addProperty("scalar_result", value);
        send(ex, 200, "application/json", reply.toString());
    }

    private static void error(HttpExchange ex, String status, String message, String errorCode) throws IOException {
        send(ex, 200, "application/json", envelope(status, message, errorCode).toString());
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Template segments: literal or "*". */
    private static boolean matches(String[] s, String template) {
        String[] t = template.split("/");
        if (t.length != s.length) return false;
        for (int i = 0; i < t.length; i++) if (!t[i].equals("*") && !t[i].equals(s[i])) return false;
        return true;
    }

    /** The path after the prefix, one trailing '/' dropped, each segment decoded: %XX, then BPAPI.encode's placeholders. */
    private static String[] segments(String rawPath) {
        String[] s = (rawPath.endsWith("/") ? rawPath.substring(0, rawPath.length() - 1) : rawPath).split("/", -1);
        for (int i = 0; i < s.length; i++) s[i] = decode(s[i]);
        return s;
    }

    static String decode(String segment) {
        String s = URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8);
        for (String[] p : PLACEHOLDERS) s = s.replace(p[0], p[1]);
        return s;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
