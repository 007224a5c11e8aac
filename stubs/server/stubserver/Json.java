// Stands in for the app's REST backend (which can't be had): small JSON helpers of the
// replacement server.
package stubserver;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Builds reply objects as ordered maps; Gson leaves out null values. */
final class Json {
    static final Gson GSON = new Gson();

    private Json() {
    }

    static Map<String, Object> m(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** The envelope every API reply has: retCode (200 = success) and errString. */
    static Map<String, Object> envelope(int retCode, String errString) {
        return m("retCode", retCode, "errString", errString);
    }

    static byte[] bytes(Object o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    static String sha1(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
