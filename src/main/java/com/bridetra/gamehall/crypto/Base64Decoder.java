package com.bridetra.gamehall.crypto;

/**
 * Decodes base-64 text into output. Flags: 8 = URL-safe alphabet; padding and line breaks are
 * optional in the input.
 */
class Base64Decoder extends Base64Coder {
    private final boolean urlSafe;

    public Base64Decoder(int flags, byte[] output) {
        this.output = output;
        this.urlSafe = (flags & Base64Encoder.URL_SAFE) != 0;
    }

    /** Decodes len bytes of input from offset; false when the input is not base-64. */
    public boolean process(byte[] input, int offset, int len, boolean finish) {
        StringBuilder text = new StringBuilder(len);
        for (int i = offset; i < offset + len; i++) {
            char c = (char) (input[i] & 0xff);
            if (!Character.isWhitespace(c)) {
                text.append(c);
            }
        }
        byte[] decoded;
        try {
            decoded = (urlSafe ? java.util.Base64.getUrlDecoder() : java.util.Base64.getDecoder())
                    .decode(text.toString());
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
