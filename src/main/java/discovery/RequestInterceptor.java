/*
 * Intercepts a call on a chain object according to a mode fixed at construction. Mode 7 runs its
 * own sequence on the chain's exchange: it sends the request, with a body only when allowed and
 * present, honours an "Expect: 100-continue" header, reads the response, re-reads it once after an
 * informational code and checks 204/205 responses for a body. Every other mode returns
 * chain.b(chain.e) and turns failures into IOException. Anything thrown at all is rethrown
 * unchanged through sneakyThrow.
 */
package discovery;

import java.io.IOException;
import java.net.ProtocolException;

public final class RequestInterceptor implements q4.q_2 {
    /**
     * 7 selects the inline sequence; every other value, named in a case or not, takes the
     * identical pass-through path.
     */
    public final int mode;

    public RequestInterceptor(int mode) {
        this.mode = mode;
    }

    @Override
    public q4.x a(v4.e_2 chain) {
        try {
            switch (mode) {
                // Modes 4, 5, 6, 3, 1, 2, 0 and the default branch all share this code. Their only
                // job is to make the result of chain.b(chain.e) fail with nothing but IOException.
                case 4:

                    try {
                        return chain.b(chain.e);
                    } catch (Exception t) {
                        // An IOException passes through as-is; any other exception is wrapped,
                        // keeping it as the cause.
                        if (t instanceof IOException) {
                            throw t;
                        } else {
                            throw new IOException(t);
                        }
                    } catch (Error t) {
                        // An Error is replaced by an IOException that carries only its message,
                        // not the Error itself as a cause.
                        String message = t.getMessage();
                        throw new IOException(message);
                    }
                case 5:

                    try {
                        return chain.b(chain.e);
                    } catch (Exception t) {
                        if (t instanceof IOException) {
                            throw t;
                        } else {
                            throw new IOException(t);
                        }
                    } catch (Error t) {
                        String message = t.getMessage();
                        throw new IOException(message);
                    }
                case 6:

                    try {
                        return chain.b(chain.e);
                    } catch (Exception t) {
                        if (t instanceof IOException) {
                            throw t;
                        } else {
                            throw new IOException(t);
                        }
                    } catch (Error t) {
                        String message = t.getMessage();
                        throw new IOException(message);
                    }

                case 7:

                    // writes the request to the server and reads its response

                    q4.v_2 request;
                    u4.e_2 exchange;
                    u4.i streamAllocation;
                    v4.c_2 codec;
                    u4.k_2 connection;

                    q4.x response;
                    q4.w_2 responseBuilder;

                    int responseCode;
                    boolean expectContinue;

                    // The chain's e and d fields supply the request and the exchange; the
                    // exchange's b, d and e fields are cast to the three types the later steps
                    // use.
                    request = chain.e;
                    exchange = chain.d;
                    Z3.i.b(exchange);
                    streamAllocation = (u4.i) exchange.b;
                    codec = (v4.c_2) exchange.d;
                    connection = (u4.k_2) exchange.e;

                    // Taken before anything is sent and stored later in responseBuilder.k; the
                    // time after each builder arrives goes into responseBuilder.l.
                    long requestTimestamp = System.currentTimeMillis();

                    // failure keeps a send-phase IOException that is deliberately not thrown, so
                    // the response can still be read. expectContinue stays true until the
                    // "100-continue" branch or the first response read clears it.
                    IOException failure = null;
                    responseBuilder = null;
                    expectContinue = true;

                    try {
                        try {
                            Z3.i.e(streamAllocation, "call");
                            codec.e(request);
                        } catch (IOException e) {
                            Z3.i.e(streamAllocation, "call");
                            exchange.d(e);
                            throw e;
                        }
                        // A body is written only when O3.v_2.k accepts request.b and request.d is
                        // non-null; otherwise the send ends without one.
                        boolean permitsRequestBody = O3.v_2.k(request.b);

                        G1.a_2 requestBody = request.d;
                        if (permitsRequestBody && requestBody != null) {

                            // The header match ignores case. Here exchange.c(true) is asked for a
                            // builder before any body is sent; a non-null builder means the body
                            // is skipped and the else branch below runs.
                            if ("100-continue".equalsIgnoreCase(request.c.a("Expect"))) {
                                try {
                                    codec.h();
                                } catch (IOException e) {
                                    Z3.i.e(streamAllocation, "call");
                                    exchange.d(e);
                                    throw e;
                                }
                                responseBuilder = exchange.c(true);
                                Z3.i.e(streamAllocation, "call");
                                expectContinue = false;
                            }
                            // A null builder means either that there was no "100-continue" header
                            // or that exchange.c(true) returned none, so the body bytes are
                            // written.
                            if (responseBuilder == null) {
                                long contentLength = requestBody.c;
                                Z3.i.e(streamAllocation, "call");
                                D4.u_2 source = codec.a(request, contentLength);
                                u4.c_2 countingSource = new u4.c_2(exchange, source, contentLength);
                                D4.p_2 buffer_u = new D4.p_2(countingSource);

                                // The body must be a byte array in requestBody.f whose length is
                                // requestBody.c. A failed cast is not an IOException and leaves
                                // through the outer catch.
                                byte[] bytesContent1 = (byte[]) requestBody.f;

                                // The IllegalStateException raised here is not caught by the
                                // IOException handler below, so it ends the call at once.
                                if (buffer_u.d) {
                                    throw new IllegalStateException("closed");
                                }
                                buffer_u.c.u(bytesContent1, requestBody.c);
                                buffer_u.b();
                                buffer_u.close();
                            } else {
                                // Reached when a builder came back before the body was sent.
                                // codec.g().l() runs only when connection.g is null.
                                streamAllocation.i(exchange, true, false, null);
                                if (connection.g == null) {
                                    codec.g().l();
                                }
                            }
                        } else {
                            streamAllocation.i(exchange, true, false, null);
                        }
                        try {
                            codec.c();
                        } catch (IOException e) {
                            exchange.d(e);
                            throw e;
                        }
                    } catch (IOException e) {
                        // x4.a_2 failures, and any failure while exchange.a is false, are thrown
                        // at once. Otherwise the failure is parked and the response is still read.
                        if (e instanceof x4.a_2) {
                            throw e;
                        }
                        if (!exchange.a) {
                            throw e;
                        }
                        failure = e;
                    }

                    IOException failure1;

                    try {
                        // A builder may already exist from the "100-continue" branch; otherwise it
                        // is read now.
                        if (responseBuilder == null) {
                            responseBuilder = exchange.c(false);
                            Z3.i.b(responseBuilder);
                            if (expectContinue) {
                                Z3.i.e(streamAllocation, "call");
                                expectContinue = false;
                            }
                        }
                        responseBuilder.a = request;
                        responseBuilder.e = connection.e;
                        responseBuilder.k = requestTimestamp;
                        responseBuilder.l = System.currentTimeMillis();

                        response = responseBuilder.a();
                        responseCode = response.f;

                        // Codes 100 and 102 to 199 cause exactly one more read; 101 is returned as
                        // is. A second informational code is not re-read.
                        if (responseCode == 100 || (102 <= responseCode && responseCode < 200)) {
                            responseBuilder = exchange.c(false);
                            Z3.i.b(responseBuilder);
                            if (expectContinue) {
                                Z3.i.e(streamAllocation, "call");
                            }
                            responseBuilder.a = request;
                            responseBuilder.e = connection.e;
                            responseBuilder.k = requestTimestamp;
                            responseBuilder.l = System.currentTimeMillis();
                            response = responseBuilder.a();
                            responseCode = response.f;
                        }

                        Z3.i.e(streamAllocation, "call");
                        responseBuilder = response.d();
                        // The rebuilt response takes its g field from exchange.b applied to the
                        // response just read.
                        responseBuilder.g = exchange.b(response);
                        response = responseBuilder.a();

                        // A "close" value, in any case, in either Connection lookup triggers
                        // codec.g().l() before the response is returned.
                        if ("close".equalsIgnoreCase(response.b.c.a("Connection")) || "close".equalsIgnoreCase(q4.x.b("Connection", response))) {
                            codec.g().l();
                        }

                        // A 204 or 205 must have no body. A null body counts as -1 and passes,
                        // while a length of 12 raises "HTTP 204 had non-zero Content-Length: 12".
                        if (responseCode == 204 || responseCode == 205) {

                            q4.A_2 responseBody = response.j;
                            long j = -1;
                            if (responseBody != null) {

                                j = responseBody.b();
                            }
                            long contentLength = j;
                            if (contentLength > 0L) {
                                throw new ProtocolException("HTTP " + responseCode + " had non-zero Content-Length: " + (responseBody != null ? responseBody.b() : null));
                            }
                        }

                        return response;
                    } catch (IOException e) {
                        failure1 = e;
                    }

                    // When both phases failed, E.i.c is given both failures and the send-phase
                    // failure is thrown; otherwise the response-phase failure is thrown.
                    if (failure != null) {
                        E.i.c(failure, failure1);
                        throw failure;
                    }
                    throw failure1;

                case 3:

                    try {
                        return chain.b(chain.e);
                    } catch (Exception t) {
                        if (t instanceof IOException) {
                            throw t;
                        } else {
                            throw new IOException(t);
                        }
                    } catch (Error t) {
                        String message = t.getMessage();
                        throw new IOException(message);
                    }

                case 1:

                    try {
                        return chain.b(chain.e);
                    } catch (Exception t) {
                        if (t instanceof IOException) {
                            throw t;
                        } else {
                            throw new IOException(t);
                        }
                    } catch (Error t) {
                        String message = t.getMessage();
                        throw new IOException(message);
                    }

                case 2:

                    try {
                        return chain.b(chain.e);
                    } catch (Exception t) {
                        if (t instanceof IOException) {
                            throw t;
                        } else {
                            throw new IOException(t);
                        }
                    } catch (Error t) {
                        String message = t.getMessage();
                        throw new IOException(message);
                    }

                case 0:

                    try {
                        return chain.b(chain.e);
                    } catch (Exception t) {
                        if (t instanceof IOException) {
                            throw t;
                        } else {
                            throw new IOException(t);
                        }
                    } catch (Error t) {
                        String message = t.getMessage();
                        throw new IOException(message);
                    }

                default:

                    try {
                        return chain.b(chain.e);
                    } catch (Exception t) {
                        if (t instanceof IOException) {
                            throw t;
                        } else {
                            throw new IOException(t);
                        }
                    } catch (Error t) {
                        String message = t.getMessage();
                        throw new IOException(message);
                    }
            }
        } catch (Throwable thrown) {
            // Whatever was thrown, checked or not, leaves unchanged even though a() declares no
            // checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows {@code thrown} unchanged, checked or not. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original object is thrown as is. The RuntimeException
        // return type only lets callers write throw sneakyThrow(...); the method never returns.
        throw (T) thrown;
    }
}
