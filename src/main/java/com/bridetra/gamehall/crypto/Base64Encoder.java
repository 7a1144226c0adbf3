package com.bridetra.gamehall.crypto;

/**
 * Encodes bytes as base-64 text into output. Flags: 1 = no padding, 2 = no line breaks (else a
 * break after every 76 characters and at the end), 4 = CRLF breaks, 8 = URL-safe alphabet.
 */
class Base64Encoder extends Base64Coder {
    static final int NO_PADDING = 1;
    static final int NO_WRAP = 2;
    static final int CRLF = 4;
    static final int URL_SAFE = 8;
    private static final int LINE_LENGTH = 76;

    public final boolean doPadding;
    public final boolean doNewline;
    public final boolean doCr;
    private final boolean urlSafe;

    public Base64Encoder(int flags, byte[] output) {
        this.output = output;
        doPadding = (flags & NO_PADDING) == 0;
        doNewline = (flags & NO_WRAP) == 0;
        doCr = (flags & CRLF) != 0;
        urlSafe = (flags & URL_SAFE) != 0;
    }

    /** Encodes len bytes of input from offset into output, which must be large enough. */
    public boolean process(byte[] input, int offset, int len, boolean finish) {
        java.util.Base64.Encoder encoder = urlSafe ? java.util.Base64.getUrlEncoder() : java.util.Base64.getEncoder();
        if (!doPadding) {
            encoder = encoder.withoutPadding();
        }
        byte[] input2 = new byte[len];
        System.arraycopy(input, offset, input2, 0, len);
        byte[] text = encoder.encode(input2);
        int op = 0;
        for (int i = 0; i < text.length; i++) {
            output[op++] = text[i];
            if (doNewline && ((i + 1) % LINE_LENGTH == 0 || i == text.length - 1)) {
                if (doCr) {
                    output[op++] = '\r';
                }
                output[op++] = '\n';
            }
        }
        outputLength = op;
        return true;
    }
}
