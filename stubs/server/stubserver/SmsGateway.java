/*
 * SMS gateway stand-in for the backend replacement (stubs/server): no message leaves the machine. A code
 * "sent" to a phone is printed on standard output as `SMS <phone> <code>` and kept, so that a person reads
 * it off the console and a test in the same JVM gets it with SmsGateway.lastCode(phone).
 */
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SmsGateway {

    private static final Map<String, String> LAST = new ConcurrentHashMap<>();

    private SmsGateway() {
    }

    /** "Sends" the login code: prints `SMS <phone> <code>` and remembers it. */
    public static void send(String phone, String code) {
        LAST.put(phone, code);
        System.out.println("SMS " + phone + " " + code);
        System.out.flush();
    }

    /** The last code sent to the phone, or null. */
    public static String lastCode(String phone) {
        return LAST.get(phone);
    }
}
