/*
 * Configures ALPN on JDK TLS sockets for OkHttp through the standard SSLParameters
 * application-protocol API, and reads back the protocol the handshake chose. The static block sets
 * supportsAlpn once, when the class loads. A parsed major specification version below 9 turns it
 * off. A version string that does not parse falls back to a reflection probe for
 * SSLSocket.getApplicationProtocol. configureTlsExtensions has to run before the handshake so the
 * list is offered, and getSelectedProtocol returns null whenever nothing was negotiated.
 */
package briravia;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import kotlin.collections.CollectionsKt;
import kotlin.text.CharsKt;
import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;

public final class AlpnTlsAdapter extends Platform {
    public static final boolean supportsAlpn;

    static {
        boolean supported = true;
        // Parses the major Java specification version; null when it is missing or not a number.
        String property = System.getProperty("java.specification.version");
        Integer version;
        parsed:
        {
            invalid:
            {
                if (property != null) {
                    CharsKt.checkRadix(10);
                    int length = property.length();
                    if (length != 0) {
                        char first = property.charAt(0);
                        int comparison = Z3.i.f(first, 48);
                        // Starts as the negation of Integer.MAX_VALUE; a leading '-' lowers it to
                        // Integer.MIN_VALUE, allowing one more negative value.
                        int limit = -2147483647;
                        int start;
                        boolean negative;
                        // When the comparison is negative, the first character is accepted only as
                        // a '+' or '-' with at least one more character after it; anything else
                        // gives null.
                        if (comparison < 0) {
                            if (length == 1) {
                                break invalid;
                            }
                            if (first != '+') {
                                if (first != '-') {
                                    break invalid;
                                }
                                limit = Integer.MIN_VALUE;
                                start = 1;
                                negative = true;
                            } else {
                                start = 1;
                                negative = false;
                            }
                        } else {
                            start = 0;
                            negative = false;
                        }
                        // The value is accumulated as a negative number to cover the full int range.
                        int result = 0;
                        int limitBeforeMultiply = -59652323;
                        int index = start;
                        while (true) {
                            // Once every character is consumed, the negative accumulator is
                            // flipped back unless a '-' was seen: for "17", result goes 0, -1,
                            // -17, and version becomes 17.
                            if (index >= length) {
                                if (negative) {
                                    version = result;
                                    break parsed;
                                }
                                version = -result;
                                break parsed;
                            }
                            int digit = Character.digit((int) property.charAt(index), 10);
                            // Any non-digit ends parsing with null; for "1.8" the '.' stops it
                            // here, so the reflection probe decides instead.
                            if (digit < 0) {
                                break;
                            }
                            // Overflow pre-check: past the starting bound, the bound is replaced a
                            // single time by limit / 10 and tested again, and failing that second
                            // test means multiplying by ten would leave the int range.
                            if (result < limitBeforeMultiply) {
                                if (limitBeforeMultiply != -59652323) {
                                    break;
                                }
                                limitBeforeMultiply = limit / 10;
                                if (result < limitBeforeMultiply) {
                                    break;
                                }
                            }
                            int scaled = result * 10;
                            // Subtracting the digit must not cross limit, or the value would
                            // overflow; that case also yields null.
                            if (scaled < limit + digit) {
                                break;
                            }
                            result = scaled - digit;
                            index++;
                        }
                    }
                }
            }
            version = null;
        }
        if (version != null) {
            if (version.intValue() < 9) {
                supported = false;
            }
        } else {
            try {
                // Only the method's presence matters; NoSuchMethodException marks ALPN as
                // unsupported.
                SSLSocket.class.getMethod("getApplicationProtocol");
            } catch (NoSuchMethodException e) {
                supported = false;
            }
        }
        supportsAlpn = supported;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket sslSocket, String hostname, List list) {
        Z3.i.e(list, "protocols");
        SSLParameters sslParameters = sslSocket.getSSLParameters();
        ArrayList filtered = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object protocol = iterator.next();
            // HTTP_1_0 is left out of the offered list; every other protocol keeps the caller's
            // order.
            if ((Protocol) protocol != Protocol.HTTP_1_0) {
                filtered.add(protocol);
            }
        }
        ArrayList destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filtered, 10));
        Iterator filteredIterator = filtered.iterator();
        while (filteredIterator.hasNext()) {
            Object protocol = filteredIterator.next();
            // Protocol.toString gives the identifier sent in the handshake, such as h2 or
            // http/1.1.
            destination.add(((Protocol) protocol).toString());
        }
        sslParameters.setApplicationProtocols((String[]) destination.toArray(new String[0]));
        // Parameters read from the socket only take effect once written back, so this call is
        // required.
        sslSocket.setSSLParameters(sslParameters);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        // A socket that cannot report ALPN may throw UnsupportedOperationException, which is
        // treated as no protocol.
        try {
            String applicationProtocol = sslSocket.getApplicationProtocol();
            // Null and the empty string both mean nothing was negotiated, so both end in null.
            if (!(applicationProtocol == null ? true : applicationProtocol.equals(""))) {
                return applicationProtocol;
            }
        } catch (UnsupportedOperationException exception) {
        }
        return null;
    }
}
