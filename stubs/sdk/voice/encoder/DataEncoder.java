// Stand-in for the voice SDK's encoder: the Wi-Fi name and password as hex digits, each part after its two-digit length.
package voice.encoder;

import java.nio.charset.StandardCharsets;

public class DataEncoder {

    public static String encodeSSIDWiFi(String ssid, String password) {
        return part(ssid) + part(password);
    }

    private static String part(String text) {
        byte[] bytes = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
        StringBuilder hex = new StringBuilder(String.format("%02x", bytes.length));
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
