// Stand-in for a box in AP mode beside the phone: it hears the Wi-Fi name and password that WifiApSettingActivity sends and answers "OK" on the phone's port 9999.
package host;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;

class ApBox implements Runnable {

    private final DatagramSocket socket;

    /** Listens on a free loopback port (on a phone's network the box listens on 9998, which the phone's own sender takes here). */
    ApBox() {
        try {
            socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        } catch (SocketException e) {
            throw new IllegalStateException(e);
        }
        Thread t = new Thread(this, "ap box");
        t.setDaemon(true);
        t.start();
    }

    /** Where the box listens, "host:port", for the app's setting wifiap.box. */
    String address() {
        return socket.getLocalAddress().getHostAddress() + ":" + socket.getLocalPort();
    }

    void stop() {
        socket.close();
    }

    @Override
    public void run() {
        byte[] buf = new byte[1024];
        while (!socket.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                String ssid = ssid(p.getData(), p.getLength());
                System.out.println(ssid == null ? "[ap box] can't read what it heard" : "[ap box] joins Wi-Fi " + ssid);
                byte[] answer = (ssid == null ? "ERROR" : "OK").getBytes(StandardCharsets.UTF_8);
                Thread.sleep(100); // joining takes a moment; the phone listens meanwhile
                socket.send(new DatagramPacket(answer, answer.length, p.getAddress(), 9999));
            } catch (IOException | InterruptedException e) {
                return;
            }
        }
    }

    /** The Wi-Fi name of "AP+SN", name length, name, password length, password; null for anything else. */
    private static String ssid(byte[] d, int n) {
        if (n < 7 || !new String(d, 0, 5, StandardCharsets.US_ASCII).equals("AP+SN")) {
            return null;
        }
        int pwd = 6 + (d[5] & 0xff);
        return pwd < n && pwd + 1 + (d[pwd] & 0xff) <= n ? new String(d, 6, d[5] & 0xff, StandardCharsets.UTF_8) : null;
    }
}
