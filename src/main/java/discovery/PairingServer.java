/*
 * Runs a one-shot pairing host that accepts a single TCP connection on port 5199, reads one line
 * of the form "hello|model|token", stores the described device and reports success or failure
 * through a listener. startHosting runs listenForPairing on its own thread, and stop closes the
 * shared serverSocket field from the caller's thread so that a blocked accept ends. The static
 * helpers turn the first non-loopback local IPv4 address into an uppercase hex string and turn
 * such a string back into an InetAddress.
 */
package discovery;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.regex.Pattern;

public final class PairingServer {
    /**
     * Written by the hosting thread in listenForPairing and closed by whoever calls stop, so it is
     * the only link between the two threads.
     */
    public ServerSocket serverSocket;

    /** Waits for a pairing on a background thread; the screen hears it as a MotionListener. */
    public void startHosting(final Context context, final motion.MotionListener listener) {
        // accept blocks until a client connects, so it runs off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Adapts the two PairingListener callbacks onto the MotionListener the screen
                // supplied.
                listenForPairing(context, new PairingListener() {
                    @Override
                    public void onPaired(DetectionResult device) {
                        listener.onDetection(device);
                    }

                    @Override
                    public void onPairingFailed() {
                        listener.showPairingError();
                    }
                });
            }
        }).start();
    }

    /** Stops waiting for a pairing: the screen that hosts it has gone. */
    public void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            ErrorLogger.getInstance().logThrowable("stoppairing", e, true);
        }
    }

    public void listenForPairing(final Context context, final PairingListener listener) {
        Socket clientSocket = null;
        // Reset before binding, so the catch block reads null as "never bound" rather than as a
        // socket left from an earlier pairing.
        serverSocket = null;
        BufferedReader br = null;
        PrintWriter writer = null;

        try {
            serverSocket = new ServerSocket(5199);
            clientSocket = serverSocket.accept();
            // Autoflush is on, so each println reaches the client without an explicit flush.
            writer = new PrintWriter(clientSocket.getOutputStream(), true);
            br = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));

            final String req = br.readLine();
            if (req.startsWith("hello|")) {
                // Pattern.quote is needed because a bare "|" is regex alternation and would split
                // between every character; "hello|X1|abc" gives ["hello", "X1", "abc"].
                final String[] data = req.split(Pattern.quote("|"));
                if (data.length == 3) {
                    final String model = data[1];
                    final String token = data[2];

                    DetectionResult device = new DetectionResult();
                    device.model = model;
                    device.token = token;
                    StorageManager.getInstance(context).addDevice(context, device);

                    // The listener hears of the pairing before the "hello ok" reply is written.
                    listener.onPaired(device);
                    writer.println("hello ok");
                }
            } else {
                writer.println("hello err");
                listener.onPairingFailed();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("servpairing", e, true);
            // A pairing that its screen stopped (stop) has no one to tell.
            if (serverSocket == null || !serverSocket.isClosed()) {
                listener.onPairingFailed();
            }
        } finally {
            // Each resource is closed on every path, and failures while closing are only printed
            // so that the rest still get closed.
            if (br != null)
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (writer != null)
                writer.close();
            if (clientSocket != null) {
                try {
                    clientSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Accepts both letter cases and returns -1 for anything else; 'c' gives 12 and 'G' gives -1.
     */
    public static int hexCharToInt(char c) {

        if ('0' <= c && c <= '9') {

            return c - '0';

        } else if ('A' <= c && c <= 'F') {

            return c - 'A' + 10;

        } else if ('a' <= c && c <= 'f') {

            return c - 'a' + 10;

        } else {

            return -1;

        }
    }

    /**
     * Each pair of characters becomes one byte, high digit first, so "C0A80001" gives bytes 192,
     * 168, 0, 1, which is 192.168.0.1. An odd length or a non-hex character throws
     * IllegalArgumentException, and a byte count other than 4 or 16 makes getByAddress throw
     * UnknownHostException.
     */
    public static InetAddress hexToInetAddress(String input) throws UnknownHostException {
        int len = input.length();

        if (len % 2 != 0) {
            throw new IllegalArgumentException("hexBinary needs to be even-length: " + input);
        }

        byte[] data = new byte[len / 2];

        for (int i = 0; i < len; i += 2) {

            int digit1 = hexCharToInt(input.charAt(i));
            int digit2 = hexCharToInt(input.charAt(i + 1));

            if (digit1 == -1 || digit2 == -1) {
                throw new IllegalArgumentException(
                        "contains illegal character for hexBinary: " + input);
            }

            // The sum is 0 to 255; the cast keeps the bits, so 0xC0 (192) is stored as -64.
            data[i / 2] = (byte) (digit1 * 16 + digit2);

        }

        return InetAddress.getByAddress(data);
    }

    /**
     * Walks the interfaces in the order the platform lists them and returns "" when no
     * non-loopback IPv4 address exists.
     */
    public static String getLocalAddressHex() throws SocketException {

        InetAddress inet4Address = null;

        // Take the first non-loopback IPv4 address.
        search:
        for (Enumeration<NetworkInterface> networkInterfaceEnum = NetworkInterface.getNetworkInterfaces();
             networkInterfaceEnum.hasMoreElements(); ) {

            NetworkInterface networkInterface = networkInterfaceEnum.nextElement();

            for (Enumeration<InetAddress> inetAddressEnum = networkInterface.getInetAddresses();
                 inetAddressEnum.hasMoreElements(); ) {

                final InetAddress inetAddress = inetAddressEnum.nextElement();

                if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {

                    inet4Address = inetAddress;
                    break search;

                }

            }

        }

        if (inet4Address != null) {

            final byte[] data = inet4Address.getAddress();

            final int size = data.length;

            final StringBuilder sb = new StringBuilder(2 * size);

            for (int i = 0; i < size; i++) {

                // The shift sign-extends negative bytes, so the mask is needed: -64 shifted right
                // by 4 is -4, and masking leaves 12, which is 'C'.
                sb.append(HEX_DIGITS[(data[i] >> 4) & 0x0f]);

                sb.append(HEX_DIGITS[data[i] & 0x0f]);

            }

            return sb.toString();

        }

        return "";

    }
}
