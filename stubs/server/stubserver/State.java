/*
 * State of the backend replacement (stubs/server): everything the replacement server knows, held in
 * memory and loaded afresh from seed.json at every start. Tests running in the same JVM read and change
 * it through StubServer.state(); the fields are public on purpose.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {

    /** Lines of the greeting, one picked by the day of the year. */
    public List<String> greetings = new ArrayList<>();
    /** City name (e.g. 北京市) → today's weather. */
    public Map<String, Weather> weather = new LinkedHashMap<>();
    /** Users by mobile phone. */
    public Map<String, User> users = new LinkedHashMap<>();
    /** Identity records by user id (no entry = status 0, none). */
    public Map<String, Identity> identities = new LinkedHashMap<>();
    /** Driver-licence records by user id (no entry = status 0, none). */
    public Map<String, Licence> licences = new LinkedHashMap<>();
    public List<Vehicle> vehicles = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    /** Owner–driver requests and relations (status 1 pending, 2 agreed, 3 refused). */
    public List<Relation> relations = new ArrayList<>();
    /** Stored pictures by pictureId (base64 in the seed). */
    public Map<String, byte[]> pictures = new LinkedHashMap<>();
    /** Login codes by phone (not seeded). */
    public Map<String, Captcha> captchas = new LinkedHashMap<>();
    /** token → user id (not seeded). */
    public Map<String, String> tokens = new LinkedHashMap<>();
    /** Counter for new ids. */
    public int seq = 1000;

    public static class User {
        public String id;
        public String mobilePhone;
    }

    public static class Identity {
        public String name;
        public String idNumber;
        public String startTime;
        public String endTime;
        public String frontPictureId;
        public String backPictureId;
        public int status;
    }

    public static class Licence {
        public String driverName;
        public String licenseNumber;
        public String allowType;
        public String startTime;
        public String endTime;
        public String frontPictureId;
        public int status;
    }

    public static class Vehicle {
        public String id;
        public String ownerId;
        public String numberPlates;
        public String type;
        public String ownerName;
        public String identificationCode;
        /** "1" blue, "2" yellow, "3" green, "4" yellow-green. */
        public String color;
        public String pictureId;
        /** 1 in review, 2 passed, 3 failed. */
        public int status;
        /** The user who drives it, or null. */
        public String driverId;
        /** 1 北斗, 2 GPS, 0 none. */
        public int navigationSystemType;
        public boolean baseStationPositioning;
        public String createdTime;
    }

    public static class Order {
        public String id;
        public String number;
        public String driverId;
        public String companyName;
        public String loadingAddress;
        public String dischargeAddress;
        public String productName;
        public double productWeight;
        /** Price in 元/吨. */
        public double postage;
        public String createdTime;
        /** 1 待接单, 6 待提货, 2 运输中 (待回单), 7 待托运方确认. */
        public int status;
        public String receiptPictureId;
        public Double receiptWeight;
    }

    public static class Message {
        public String id;
        /** The addressee. */
        public String userId;
        /** 1/2 vehicle passed/failed, 3/4 licence passed/failed, 5/6 identity passed/failed, 7 owner's request. */
        public int type;
        public String content;
        public String createdTime;
        public boolean read;
        /** Type 7 only: 1 pending, 2 agreed, 3 refused; 0 otherwise. */
        public int agree;
        /** Type 7 only: the Relation id of the request. */
        public String dataId;
    }

    public static class Relation {
        public String id;
        public String ownerId;
        public String driverId;
        public int status;
        public String createdTime;
    }

    public static class Weather {
        public String weather;
        public String temperature;
    }

    public static class Captcha {
        public String code;
        public long expiresAt;
        public boolean used;
    }

    // ---- loading ----

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .registerTypeAdapter(byte[].class, new TypeAdapter<byte[]>() {
                @Override
                public void write(JsonWriter out, byte[] value) throws IOException {
                    out.value(Base64.getEncoder().encodeToString(value));
                }

                @Override
                public byte[] read(JsonReader in) throws IOException {
                    return Base64.getMimeDecoder().decode(in.nextString());
                }
            }).create();

    /** A fresh state from seed.json: the class path first, then stubs/server/stubserver/seed.json. */
    public static State fromSeed() {
        try {
            InputStream in = State.class.getResourceAsStream("seed.json");
            if (in == null) {
                in = new FileInputStream(new File("stubs/server/stubserver/seed.json"));
            }
            try {
                State s = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class);
                for (Map.Entry<String, User> e : s.users.entrySet()) {
                    e.getValue().mobilePhone = e.getKey();
                }
                return s;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new UncheckedIOException("seed.json not found or unreadable", e);
        }
    }

    // ---- look-ups used by the rules and by tests ----

    public String newId(String prefix) {
        return prefix + (++seq);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public User userByPhone(String phone) {
        return phone == null ? null : users.get(phone);
    }

    public User user(String id) {
        for (User u : users.values()) {
            if (u.id.equals(id)) return u;
        }
        return null;
    }

    /** The name on the user's identity record, whatever its status, or null. */
    public String name(String userId) {
        Identity i = identities.get(userId);
        return i == null ? null : i.name;
    }

    public int identityStatus(String userId) {
        Identity i = identities.get(userId);
        return i == null ? 0 : i.status;
    }

    public int licenceStatus(String userId) {
        Licence l = licences.get(userId);
        return l == null ? 0 : l.status;
    }

    public Vehicle vehicle(String id) {
        for (Vehicle v : vehicles) {
            if (v.id.equals(id)) return v;
        }
        return null;
    }

    /** The vehicle that the user drives, or null. */
    public Vehicle drivenVehicle(String userId) {
        for (Vehicle v : vehicles) {
            if (userId.equals(v.driverId)) return v;
        }
        return null;
    }

    public Order order(String number) {
        for (Order o : orders) {
            if (o.number.equals(number)) return o;
        }
        return null;
    }

    public Order orderById(String id) {
        for (Order o : orders) {
            if (o.id.equals(id)) return o;
        }
        return null;
    }

    public Message message(String id) {
        for (Message m : messages) {
            if (m.id.equals(id)) return m;
        }
        return null;
    }

    public Relation relation(String id) {
        for (Relation r : relations) {
            if (r.id.equals(id)) return r;
        }
        return null;
    }

    /** The relation of owner and driver in the given status, or null. */
    public Relation relation(String ownerId, String driverId, int status) {
        for (Relation r : relations) {
            if ((ownerId == null || r.ownerId.equals(ownerId)) && r.driverId.equals(driverId) && r.status == status) {
                return r;
            }
        }
        return null;
    }

    public int unread(String userId) {
        int n = 0;
        for (Message m : messages) {
            if (m.userId.equals(userId) && !m.read) n++;
        }
        return n;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
