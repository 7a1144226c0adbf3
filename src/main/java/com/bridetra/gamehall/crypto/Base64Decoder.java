package com.bridetra.gamehall.crypto;

/**
 * Decodes base-64 text into output. Flags: 8 = URL-safe alphabet; padding and line breaks are
 * optional in the input.
 */
class Base64Decoder extends Base64Coder {
    private final int flags;

    public Base64Decoder(int flags, byte[] output) {
        this.output = output;
        this.flags = flags;
    }

    /** Decodes len bytes of input from offset; false when the input is not base-64. */
    public boolean process(byte[] input, int offset, int len, boolean finish) {
        byte[] decoded;
        try {
            decoded = android.util.Base64.decode(input, offset, len, flags);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (output == null || output.length < decoded.length) {
            output = new byte[decoded.length];
        }
        System.arraycopy(decoded, 0, output, 0, decoded.length);
        outputLength = decoded.length;
        return true;
    }
}
