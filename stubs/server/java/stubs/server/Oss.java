// Part of the stand-in for the app's backend: the OSS object store (path-style PUT/GET).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * PUT /&lt;bucket&gt;/&lt;key&gt; keeps the bytes (any auth header is accepted), GET serves them back.
 * The pictures and the recording that the seed names are drawn here at start.
 */
public final class Oss {
    private Oss() {
    }

    static void put(Store store, HttpExchange ex) throws IOException {
        byte[] bytes = ex.getRequestBody().readAllBytes();
        store.objects.put(ex.getRequestURI().getPath().substring(1), bytes);
        ex.getResponseHeaders().set("ETag", "\"" + md5(bytes) + "\"");
        ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        TeacherServer.send(ex, 200, "application/xml", new byte[0]);
    }

    static void get(Store store, HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring(1);
        byte[] bytes = store.objects.get(key);
        if (bytes == null) {
            // A missing key gives a 404 with an empty body in this stub, unlike OSS, which answers
            // with an XML error document whose code is NoSuchKey.
            TeacherServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        // The Content-Type sent with the PUT is never kept, so the type here comes only from the
        // key's ending, while OSS serves back the type that was stored at upload.
        String type = key.endsWith(".png") ? "image/png" : key.endsWith(".wav") ? "audio/wav"
                : key.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
        TeacherServer.send(ex, 200, type, bytes);
    }

    /** Draws every Picture/ and Voice/ object that the seed's URLs point at. */
    static void seedMedia(Store store) {
        System.setProperty("java.awt.headless", "true");
        Matcher m = Pattern.compile("/(xdtxls/(Picture|Voice)/[A-Za-z0-9_.-]+)").matcher(Wire.GSON.toJson(store));
        while (m.find()) {
            String key = m.group(1);
            if (!store.objects.containsKey(key)) {
                store.objects.put(key, key.endsWith(".wav") ? tone() : picture(key));
            }
        }
    }

    /** A 96x96 PNG: a colour from the name, a light disc and a bar. */
    private static byte[] picture(String name) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, 96, 96);
        g.setColor(new Color(255, 255, 255, 170));
        g.fillOval(28, 14, 40, 40);
        g.fillRoundRect(16, 60, 64, 28, 20, 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** One second of a 440 Hz tone: 8 kHz, 8-bit mono WAV. */
    private static byte[] tone() {
        int n = 8000;
        byte[] wav = new byte[44 + n];
        String header = "RIFF....WAVEfmt ";
        for (int i = 0; i < 16; i++) {
            wav[i] = (byte) header.charAt(i);
        }
        int[] ints = {36 + n, 16, 1 | 1 << 16, 8000, 8000, 1 | 8 << 16};
        int[] at = {4, 16, 20, 24, 28, 32};
        for (int i = 0; i < ints.length; i++) {
            for (int b = 0; b < 4; b++) {
                wav[at[i] + b] = (byte) (ints[i] >> (8 * b));
            }
        }
        String data = "data";
        for (int i = 0; i < 4; i++) {
            wav[36 + i] = (byte) data.charAt(i);
            wav[40 + i] = (byte) (n >> (8 * i));
        }
        for (int i = 0; i < n; i++) {
            wav[44 + i] = (byte) (128 + 100 * Math.sin(2 * Math.PI * 440 * i / 8000.0) * (n - i) / n);
        }
        return wav;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
