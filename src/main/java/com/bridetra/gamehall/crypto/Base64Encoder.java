package com.bridetra.gamehall.crypto;

/**
 * Encodes bytes as base-64 text into output. Flags: 1 = no padding, 2 = no line breaks (else a
 * break after every 76 characters and at the end), 4 = CRLF breaks, 8 = URL-safe alphabet.
 */
class Base64Encoder extends Base64Coder {
    static final int NO_PADDING = 1;
    static final int NO_WRAP = 2;
    static final int CRLF = 4;

    public final boolean doPadding;
    public final boolean doNewline;
    public final boolean doCr;
    private final int flags;

    public Base64Encoder(int flags, byte[] output) {
        this.output = output;
        this.flags = flags;
        doPadding = (flags & NO_PADDING) == 0;
        doNewline = (flags & NO_WRAP) == 0;
        doCr = (flags & CRLF) != 0;
    }

    /** Encodes len bytes of input from offset into output, which must be large enough. */
    public boolean process(byte[] input, int offset, int len, boolean finish) {
        byte[] text = android.util.Base64.encode(input, offset, len, flags);
        System.arraycopy(text, 0, output, 0, text.length);
        outputLength = text.length;
        return true;
    }
}
