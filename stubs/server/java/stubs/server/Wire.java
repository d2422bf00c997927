// Part of the stand-in for the app's backend: the wire format (AES envelope, request keys, errors).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES as AesUtils does it, the reply envelope, and the small helpers the endpoint classes share. */
public final class Wire {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecretKeySpec KEY =
            new SecretKeySpec("xdtxls@teacher16".getBytes(StandardCharsets.UTF_8), "AES");

    private Wire() {
    }

    /** One endpoint: gets the decrypted request keys, returns the reply data or throws Fail. */
    public interface Endpoint {
        Object handle(Params p);
    }

    /** A non-200 reply: code "1000" means the token is invalid, "1001" any other refusal. */
    public static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static Fail fail(String message) {
        return new Fail("1001", message);
    }

    public static String encrypt(String plain) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, KEY);
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String base64) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, KEY);
            return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw fail("参数错误");
        }
    }

    /** The reply body: {"object": AES({"code","message","data"})}. */
    public static String envelope(String code, String message, Object data) {
        Map<String, Object> inner = new LinkedHashMap<>();
        inner.put("code", code);
        inner.put("message", message);
        inner.put("data", data);
        return GSON.toJson(obj("object", encrypt(GSON.toJson(inner))));
    }

    /** A JSON object built from key/value pairs, in order. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The keys of a decrypted keySign. Values arrive as strings (one caller sends an int). */
    public static class Params {
        private final Map<String, String> values = new LinkedHashMap<>();

        public static Params parse(String keySign) {
            Params p = new Params();
            if (keySign == null || keySign.isEmpty()) {
                return p;
            }
            JsonElement json = JsonParser.parseString(decrypt(keySign));
            if (!json.isJsonObject()) {
                throw fail("参数错误");
            }
            for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                JsonElement v = e.getValue();
                p.values.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
            return p;
        }

        public boolean has(String key) {
            return values.get(key) != null;
        }

        /** The trimmed value, "" if absent. */
        public String str(String key) {
            String v = values.get(key);
            return v == null ? "" : v.trim();
        }

        /** A value that must be there, else the message is the error. */
        public String need(String key, String message) {
            String v = str(key);
            if (v.isEmpty()) {
                throw fail(message);
            }
            return v;
        }

        /** A number sent as text; Gson on the app side may have made "12" into "12.0". */
        public long num(String key, String message) {
            return toNum(str(key), message);
        }

        public Map<String, String> all() {
            return values;
        }
    }

    public static long toNum(String text, String message) {
        String t = text.trim().endsWith(".0") ? text.trim().substring(0, text.trim().length() - 2) : text.trim();
        try {
            return Long.parseLong(t);
        } catch (NumberFormatException e) {
            throw fail(message);
        }
    }
}
