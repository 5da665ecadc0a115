/*
 * Backend replacement for tests and local runs (stubs/server): a small working stand-in of the app's
 * backend, which cannot be had. It answers every call of API.md (../shared/API.md) from its own in-memory
 * State, loaded from seed.json at each start, by the rules written there. JDK com.sun.net.httpserver on
 * 127.0.0.1 only; Gson for JSON.
 *
 *   java -cp <classes>:gson.jar:zxing-core.jar stubserver.StubServer [port]     (default port 18080)
 *
 * Tests in the same JVM: StubServer s = StubServer.start(18080); ... s.state() ...; s.stop();
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import stubserver.State.Identity;
import stubserver.State.Licence;
import stubserver.State.Message;
import stubserver.State.Order;
import stubserver.State.Relation;
import stubserver.State.User;
import stubserver.State.Vehicle;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class StubServer {

    public static final int DEFAULT_PORT = 18080;
    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A rule: the request and the logged-in user (null for the two login calls) give the reply. */
    private interface Rule {
        Reply apply(Request r, User u);
    }

    /** What goes back: HTTP status, body bytes, content type and an optional token header. */
    private static final class Reply {
        int code = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        String token;
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final State state;
    private final Map<String, Rule> rules = new HashMap<>();

    private StubServer(int port) throws IOException {
        state = State.fromSeed();
        defineRules();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread t = new Thread(runnable, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port with a fresh state from the seed. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot start the stub server on port " + port, e);
        }
    }

    /** Stops at once and releases the port. */
    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The live state: tests read and change it (under synchronized (state) if a request may run). */
    public State state() {
        return state;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("stub server listening on http://127.0.0.1:" + port + "/");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request r = new Request(ex);
            Rule rule = rules.get(r.method + " " + r.path);
            synchronized (state) {
                if (rule == null) {
                    reply = status(404);
                } else if (r.path.startsWith("api/login/")) {
                    reply = rule.apply(r, null);
                } else {
                    String userId = r.token == null ? null : state.tokens.get(r.token);
                    User u = userId == null ? null : state.user(userId);
                    reply = u == null ? status(401) : rule.apply(r, u);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = status(500);
        }
        if (reply.token != null) ex.getResponseHeaders().set("token", reply.token);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        byte[] body = reply.body == null ? new byte[0] : reply.body;
        ex.sendResponseHeaders(reply.code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Reply status(int code) {
        Reply r = new Reply();
        r.code = code;
        r.type = "text/plain; charset=utf-8";
        r.body = Request.utf8(code + "\n");
        return r;
    }

    private static Reply json(Object value) {
        Reply r = new Reply();
        r.body = Request.utf8(State.GSON.toJson(value));
        return r;
    }

    private static Reply envelope(int resultStates, int failureReason, Object content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultStates", resultStates);
        m.put("failureReason", failureReason);
        m.put("content", content);
        return json(m);
    }

    private static Reply ok(Object content) {
        return envelope(0, 0, content);
    }

    /** A refusal that the app shows: resultStates 1 with the failure reason (0 when none is named). */
    private static Reply no(int failureReason) {
        return envelope(1, failureReason, null);
    }

    private static Reply no() {
        return no(0);
    }

    private static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** Newest first by createdTime; among equal times the later added first. */
    private static <T> List<T> newestFirst(List<T> items, Function<T, String> time) {
        List<T> l = new ArrayList<>(items);
        Collections.reverse(l);
        l.sort(Comparator.comparing(time, Comparator.nullsLast(Comparator.<String>reverseOrder())));
        return l;
    }

    /** {count, items} of the 1-based page asked by pageNumber and pageSize; null if they are no page. */
    private static <T> Map<String, Object> page(Request r, List<T> all, Function<T, Object> view) {
        int number = positive(r.p("pageNumber"));
        int size = positive(r.p("pageSize"));
        if (number < 1 || size < 1) return null;
        List<Object> items = new ArrayList<>();
        long from = (long) (number - 1) * size;
        for (long i = from; i < all.size() && i < from + size; i++) {
            items.add(view.apply(all.get((int) i)));
        }
        return obj("count", all.size(), "items", items);
    }

    private static int positive(String s) {
        if (s == null || !s.matches("\\d{1,9}")) return -1;
        return Integer.parseInt(s);
    }

    private static boolean given(Request r, String... names) {
        for (String n : names) {
            if (r.p(n) == null) return false;
        }
        return true;
    }

    // ---- the rules (API.md, "The stub server's rules") ----

    private void defineRules() {
        // login
        rules.put("GET api/login/sendLoginCaptcha", this::sendLoginCaptcha);
        rules.put("POST api/login/loginApp", this::loginApp);
        // task page
        rules.put("GET api/user/greetings", this::greetings);
        rules.put("GET api/weather", this::weather);
        rules.put("GET api/user/checkAuthenticatedState", this::checkAuthenticatedState);
        rules.put("GET api/user/personalInformation", this::personalInformation);
        // orders and pictures
        rules.put("GET api/transport/list", this::transports);
        rules.put("GET api/transport/info", this::transportInfo);
        rules.put("GET api/transport/receive", (r, u) -> moveOrder(r, u, 1, 6));
        rules.put("GET api/transport/take", (r, u) -> moveOrder(r, u, 6, 2));
        rules.put("POST api/transport/arrived", this::arrived);
        rules.put("GET api/picture", this::picture);
        // identity and driver licence
        rules.put("GET api/identity/info", this::identityInfo);
        rules.put("POST api/identity/front", (r, u) -> recognize(r, "name", "num", "sex", "nationality", "birth", "address"));
        rules.put("POST api/identity/back", this::identityBack);
        rules.put("POST api/identity/validate", this::validateIdentity);
        rules.put("GET api/driverLicense/info", this::licenceInfo);
        rules.put("POST api/driverLicense/recognize", (r, u) -> recognize(r, "name", "number", "vehicleType", "startDate", "endDate"));
        rules.put("POST api/driverLicense/validate", this::validateLicence);
        // vehicles
        rules.put("POST api/vehicle/recognize", (r, u) -> recognize(r, "plate_num", "vehicle_type", "owner", "vin", "model",
                "addr", "engine_num", "use_character", "register_date", "issue_date"));
        rules.put("POST api/vehicle/add", this::addVehicle);
        rules.put("GET api/vehicle/list", this::vehicles);
        rules.put("GET api/vehicle/info", this::vehicleInfo);
        // drivers
        rules.put("GET api/driver/list", this::drivers);
        rules.put("GET api/driver/byMobilePhone", this::driverByMobilePhone);
        rules.put("GET api/driver/addDriverAndVehicleOwner", this::addDriverAndVehicleOwner);
        rules.put("GET api/driver/agreeDriverAndVehicleOwner", (r, u) -> answerRequest(r, u, 2));
        rules.put("GET api/driver/refusedDriverAndVehicleOwner", (r, u) -> answerRequest(r, u, 3));
        rules.put("GET api/driver/deleteDriverAndVehicleOwner", this::deleteDriverAndVehicleOwner);
        rules.put("GET api/driver/addDriverAndVehicle", this::addDriverAndVehicle);
        rules.put("GET api/driver/deleteDriverAndVehicle", this::deleteDriverAndVehicle);
        // messages
        rules.put("GET api/message/list", this::messages);
        rules.put("GET api/message/info", this::messageInfo);
    }

    private Reply sendLoginCaptcha(Request r, User none) {
        String phone = r.p("mobilePhone");
        if (phone == null || !phone.matches("\\d{11}")) return no();
        State.Captcha c = new State.Captcha();
        c.code = String.format("%06d", RANDOM.nextInt(1000000));
        c.expiresAt = System.currentTimeMillis() + CODE_LIFETIME_MS;
        state.captchas.put(phone, c);
        SmsGateway.send(phone, c.code);
        return ok(null);
    }

    private Reply loginApp(Request r, User none) {
        String phone = r.p("mobilePhone");
        String code = r.p("verificationCode");
        State.Captcha c = phone == null ? null : state.captchas.get(phone);
        if (c == null || c.used || code == null || !c.code.equals(code) || System.currentTimeMillis() > c.expiresAt) {
            return json(null);
        }
        c.used = true;
        User u = state.userByPhone(phone);
        if (u == null) {
            u = new User();
            u.id = state.newId("u");
            u.mobilePhone = phone;
            state.users.put(phone, u);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        state.tokens.put(token, u.id);
        Reply reply = ok(obj("countAuditMessage", state.unread(u.id)));
        reply.token = token;
        return reply;
    }

    private Reply greetings(Request r, User u) {
        String greeting = null;
        if (!state.greetings.isEmpty()) {
            int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            greeting = state.greetings.get((day - 1) % state.greetings.size());
        }
        String userName = state.identityStatus(u.id) == 2 ? state.name(u.id) : null;
        return ok(obj("greeting", greeting, "userName", userName));
    }

    private Reply weather(Request r, User u) {
        String city = r.p("city");
        State.Weather w = city == null ? null : state.weather.get(city);
        if (w == null) return no();
        return ok(obj("result", obj("today", obj("weather", w.weather, "temperature", w.temperature))));
    }

    private Reply checkAuthenticatedState(Request r, User u) {
        Vehicle newest = null;
        for (Vehicle v : newestFirst(state.vehicles, v -> v.createdTime)) {
            if (u.id.equals(v.ownerId)) {
                newest = v;
                break;
            }
        }
        return ok(obj("idCardState", state.identityStatus(u.id),
                "driverLicenseState", state.licenceStatus(u.id),
                "drivingLicenseState", newest == null ? 0 : newest.status));
    }

    private Reply personalInformation(Request r, User u) {
        Vehicle driven = state.drivenVehicle(u.id);
        return ok(obj("avatarId", null,
                "name", state.name(u.id),
                "numberPlates", driven == null ? "" : driven.numberPlates,
                "verify", state.identityStatus(u.id) == 2,
                "verifyDriverLicense", state.licenceStatus(u.id) == 2));
    }

    // orders

    private static Map<String, Object> orderItem(Order o) {
        return obj("id", o.id, "number", o.number, "companyName", o.companyName,
                "loadingAddress", o.loadingAddress, "dischargeAddress", o.dischargeAddress,
                "productName", o.productName, "productWeight", o.productWeight, "postage", o.postage,
                "createdTime", o.createdTime, "status", o.status);
    }

    private Reply transports(Request r, User u) {
        int status = positive(r.p("status"));
        if (status < 0) return no();
        List<Order> mine = new ArrayList<>();
        for (Order o : state.orders) {
            if (u.id.equals(o.driverId) && o.status == status) mine.add(o);
        }
        Map<String, Object> page = page(r, newestFirst(mine, o -> o.createdTime), StubServer::orderItem);
        return page == null ? no() : ok(page);
    }

    private Reply transportInfo(Request r, User u) {
        Order o = r.p("id") == null ? null : state.orderById(r.p("id"));
        if (o == null || !u.id.equals(o.driverId)) return no();
        Map<String, Object> m = orderItem(o);
        m.put("receiptPictureId", o.receiptPictureId);
        m.put("receiptWeight", o.receiptWeight);
        return ok(m);
    }

    /** receive (1 → 6) and take (6 → 2): only the user's own order in the expected status. */
    private Reply moveOrder(Request r, User u, int from, int to) {
        Order o = r.p("number") == null ? null : state.order(r.p("number"));
        if (o == null || !u.id.equals(o.driverId) || o.status != from) return no();
        o.status = to;
        return ok(null);
    }

    private Reply arrived(Request r, User u) {
        Order o = r.p("number") == null ? null : state.order(r.p("number"));
        String weight = r.p("productWeight");
        if (o == null || !u.id.equals(o.driverId) || o.status != 2) return no();
        if (weight == null || !weight.matches("\\d+(\\.\\d+)?") || r.file == null || r.file.length == 0) return no();
        o.receiptPictureId = storePicture(r.file);
        o.receiptWeight = Double.parseDouble(weight);
        o.status = 7;
        return ok(null);
    }

    private String storePicture(byte[] bytes) {
        String id = state.newId("pic");
        state.pictures.put(id, bytes);
        return id;
    }

    private Reply picture(Request r, User u) {
        byte[] bytes = r.p("pictureId") == null ? null : state.pictures.get(r.p("pictureId"));
        if (bytes == null) return status(404);
        Reply reply = new Reply();
        reply.body = bytes;
        reply.type = "image/jpeg";
        return reply;
    }

    // recognition, identity and driver licence

    /** Identity front, driver licence and vehicle licence: success with the QR's fields, or success false. */
    private Reply recognize(Request r, String... fields) {
        if (r.file == null || r.file.length == 0) return no();
        String pictureId = storePicture(r.file);
        Map<String, String> found = Recognition.read(r.file, fields);
        Map<String, Object> content = obj("success", found != null);
        if (found != null) content.putAll(found);
        content.put("pictureId", pictureId);
        return ok(content);
    }

    private Reply identityBack(Request r, User u) {
        if (r.file == null || r.file.length == 0) return no();
        String pictureId = storePicture(r.file);
        Map<String, String> found = Recognition.read(r.file, "start_date", "end_date");
        if (found == null) return no();
        Map<String, Object> content = obj("pictureId", pictureId);
        content.putAll(found);
        return ok(content);
    }

    private Reply identityInfo(Request r, User u) {
        Identity i = state.identities.get(u.id);
        if (i == null) return ok(null);
        return ok(obj("name", i.name, "idNumber", i.idNumber, "startTime", i.startTime, "endTime", i.endTime,
                "status", i.status));
    }

    private Reply validateIdentity(Request r, User u) {
        Identity old = state.identities.get(u.id);
        if (old != null && (old.status == 1 || old.status == 2)) return no(1);
        if (!given(r, "name", "idNumber", "startTime", "endTime", "frontPictureId", "backPictureId")
                || !state.pictures.containsKey(r.p("frontPictureId"))
                || !state.pictures.containsKey(r.p("backPictureId"))) {
            return no();
        }
        Identity i = new Identity();
        i.name = r.p("name");
        i.idNumber = r.p("idNumber");
        i.startTime = r.p("startTime");
        i.endTime = r.p("endTime");
        i.frontPictureId = r.p("frontPictureId");
        i.backPictureId = r.p("backPictureId");
        i.status = 1;
        state.identities.put(u.id, i);
        return ok(obj("realName", i.name, "cardNo", i.idNumber));
    }

    private Reply licenceInfo(Request r, User u) {
        Licence l = state.licences.get(u.id);
        if (l == null) return ok(null);
        return ok(obj("driverName", l.driverName, "licenseNumber", l.licenseNumber, "allowType", l.allowType,
                "startTime", l.startTime, "endTime", l.endTime, "status", l.status));
    }

    private Reply validateLicence(Request r, User u) {
        Licence old = state.licences.get(u.id);
        if (old != null && (old.status == 1 || old.status == 2)) return no(1);
        if (!given(r, "driverName", "licenseNumber", "startTime", "endTime", "allowType", "frontPictureId")
                || !state.pictures.containsKey(r.p("frontPictureId"))) {
            return no();
        }
        Licence l = new Licence();
        l.driverName = r.p("driverName");
        l.licenseNumber = r.p("licenseNumber");
        l.allowType = r.p("allowType");
        l.startTime = r.p("startTime");
        l.endTime = r.p("endTime");
        l.frontPictureId = r.p("frontPictureId");
        l.status = 1;
        state.licences.put(u.id, l);
        return ok(null);
    }

    // vehicles

    private Reply addVehicle(Request r, User u) {
        if (!given(r, "numberPlates", "type", "ownerName", "identificationCode", "color", "pictureId")
                || !r.p("color").matches("[1-4]")) {
            return no();
        }
        for (Vehicle known : state.vehicles) {
            if (known.numberPlates.equalsIgnoreCase(r.p("numberPlates"))) return no();
        }
        Vehicle v = new Vehicle();
        v.id = state.newId("v");
        v.ownerId = u.id;
        v.numberPlates = r.p("numberPlates");
        v.type = r.p("type");
        v.ownerName = r.p("ownerName");
        v.identificationCode = r.p("identificationCode");
        v.color = r.p("color");
        v.pictureId = r.p("pictureId");
        v.status = 1;
        v.createdTime = State.now();
        state.vehicles.add(v);
        return ok(null);
    }

    private String driverName(Vehicle v) {
        return v.driverId == null ? null : shownName(v.driverId);
    }

    /** The user's identity name, or the mobile phone where there is none (as the app shows it then). */
    private String shownName(String userId) {
        String name = state.name(userId);
        if (name != null && !name.isEmpty()) return name;
        User u = state.user(userId);
        return u == null ? null : u.mobilePhone;
    }

    private List<Vehicle> ownedBy(User u) {
        List<Vehicle> mine = new ArrayList<>();
        for (Vehicle v : state.vehicles) {
            if (u.id.equals(v.ownerId)) mine.add(v);
        }
        return newestFirst(mine, v -> v.createdTime);
    }

    private Reply vehicles(Request r, User u) {
        Map<String, Object> page = page(r, ownedBy(u), v -> obj("id", v.id, "numberPlates", v.numberPlates,
                "driverName", driverName(v), "status", v.status, "navigationSystemType", v.navigationSystemType));
        return page == null ? no() : ok(page);
    }

    private Reply vehicleInfo(Request r, User u) {
        Vehicle v = r.p("id") == null ? null : state.vehicle(r.p("id"));
        if (v == null || !u.id.equals(v.ownerId)) return no();
        return ok(obj("id", v.id, "numberPlates", v.numberPlates, "type", v.type, "ownerName", v.ownerName,
                "identificationCode", v.identificationCode, "color", v.color, "status", v.status,
                "driverId", v.driverId, "driverName", driverName(v),
                "navigationSystemType", v.navigationSystemType, "baseStationPositioning", v.baseStationPositioning));
    }

    // drivers

    private Reply drivers(Request r, User owner) {
        List<Relation> agreed = new ArrayList<>();
        for (Relation rel : state.relations) {
            if (rel.ownerId.equals(owner.id) && rel.status == 2) agreed.add(rel);
        }
        Map<String, Object> page = page(r, newestFirst(agreed, rel -> rel.createdTime), rel -> {
            User d = state.user(rel.driverId);
            Vehicle driven = state.drivenVehicle(rel.driverId);
            return obj("id", rel.driverId, "name", shownName(rel.driverId),
                    "mobilePhone", d == null ? null : d.mobilePhone,
                    "numberPlates", driven == null ? null : driven.numberPlates);
        });
        return page == null ? no() : ok(page);
    }

    private Reply driverByMobilePhone(Request r, User u) {
        User d = state.userByPhone(r.p("mobilePhone"));
        if (d == null) return no();
        return ok(obj("id", d.id, "name", shownName(d.id), "mobilePhone", d.mobilePhone));
    }

    private Reply addDriverAndVehicleOwner(Request r, User owner) {
        String driverId = r.p("driverId");
        User d = driverId == null ? null : state.user(driverId);
        if (d == null || d.id.equals(owner.id)) return no(1);
        if (state.relation(owner.id, d.id, 2) != null) return no(2);
        if (state.relation(null, d.id, 2) != null) return no(3);
        if (state.relation(null, d.id, 1) != null) return no(4);
        Relation rel = new Relation();
        rel.id = state.newId("r");
        rel.ownerId = owner.id;
        rel.driverId = d.id;
        rel.status = 1;
        rel.createdTime = State.now();
        state.relations.add(rel);
        String ownerName = state.name(owner.id);
        Message m = new Message();
        m.id = state.newId("m");
        m.userId = d.id;
        m.type = 7;
        m.content = "车主" + (ownerName == null ? "" : ownerName) + "（" + owner.mobilePhone + "）请求添加您为驾驶员";
        m.createdTime = rel.createdTime;
        m.agree = 1;
        m.dataId = rel.id;
        state.messages.add(m);
        return ok(null);
    }

    /** agree (2) or refuse (3) an owner's request: only the addressed driver, only while pending. */
    private Reply answerRequest(Request r, User driver, int answer) {
        Relation rel = r.p("dataId") == null ? null : state.relation(r.p("dataId"));
        if (rel == null || !rel.driverId.equals(driver.id) || rel.status != 1) return no();
        rel.status = answer;
        for (Message m : state.messages) {
            if (m.type == 7 && rel.id.equals(m.dataId)) m.agree = answer;
        }
        return ok(null);
    }

    private Reply deleteDriverAndVehicleOwner(Request r, User owner) {
        String driverId = r.p("driverId");
        Relation rel = driverId == null ? null : state.relation(owner.id, driverId, 2);
        if (rel == null) return no();
        Vehicle driven = state.drivenVehicle(driverId);
        if (driven != null && owner.id.equals(driven.ownerId)) return no();
        state.relations.remove(rel);
        return ok(null);
    }

    private Reply addDriverAndVehicle(Request r, User owner) {
        String driverId = r.p("driverId");
        Vehicle v = r.p("vehicleId") == null ? null : state.vehicle(r.p("vehicleId"));
        if (driverId == null || state.relation(owner.id, driverId, 2) == null) return no();
        if (v == null || !owner.id.equals(v.ownerId) || v.status != 2 || v.driverId != null) return no();
        if (state.drivenVehicle(driverId) != null) return no();
        v.driverId = driverId;
        return ok(null);
    }

    private Reply deleteDriverAndVehicle(Request r, User owner) {
        String driverId = r.p("driverId");
        Vehicle v = r.p("vehicleId") == null ? null : state.vehicle(r.p("vehicleId"));
        if (driverId == null || v == null || !owner.id.equals(v.ownerId) || !driverId.equals(v.driverId)) return no();
        v.driverId = null;
        return ok(null);
    }

    // messages

    private Reply messages(Request r, User u) {
        List<Message> mine = new ArrayList<>();
        for (Message m : state.messages) {
            if (u.id.equals(m.userId)) mine.add(m);
        }
        Map<String, Object> page = page(r, newestFirst(mine, m -> m.createdTime), m -> obj("id", m.id,
                "type", m.type, "content", m.content, "createdTime", m.createdTime, "read", m.read));
        return page == null ? no() : ok(page);
    }

    private Reply messageInfo(Request r, User u) {
        Message m = r.p("id") == null ? null : state.message(r.p("id"));
        if (m == null || !u.id.equals(m.userId)) return no();
        m.read = true;
        return ok(obj("id", m.id, "type", m.type, "content", m.content, "agree", m.agree, "dataId", m.dataId));
    }
}
