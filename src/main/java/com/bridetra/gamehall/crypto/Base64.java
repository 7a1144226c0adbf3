/*
 * Converts between bytes and Base64 by giving the work to a Base64Decoder or Base64Encoder and
 * reading back the output buffer and outputLength that the coder filled. decode allocates for the
 * worst case and trims the result. encode works out the exact output size up front from the
 * padding and line-break settings.
 */
package com.bridetra.gamehall.crypto;

public class Base64 {

    public static byte[] decode(String str, int flags) {
        return decode(str.getBytes(), flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        return decode(input, 0, input.length, flags);
    }

    public static byte[] decode(byte[] input, int offset, int len, int flags) {
        // Three bytes come from every four input characters, so 8 characters reserve 6 bytes.
        // Input such as "QUI=" gives only 2 bytes and is copied out into a shorter array below.
        Base64Decoder decoder = new Base64Decoder(flags, new byte[len*3/4]);
        // When the decoder rejects the input, this throws IllegalArgumentException instead of
        // returning partial output.
        if (!decoder.process(input, offset, len, true)) {
            throw new IllegalArgumentException("bad base-64");
        }
        if (decoder.outputLength == decoder.output.length) {
            return decoder.output;
        }
        byte[] output = new byte[decoder.outputLength];
        System.arraycopy(decoder.output, 0, output, 0, decoder.outputLength);
        return output;
    }

    public static byte[] encode(byte[] input, int flags) {
        return encode(input, 0, input.length, flags);
    }

    public static byte[] encode(byte[] input, int offset, int len, int flags) {
        Base64Encoder encoder = new Base64Encoder(flags, null);
        
        // With len 10: 10/3*4 = 12, and remainder 1 adds 4 when padding (16) or 2 when not (14).
        int output_len = len / 3 * 4;
        
        if (encoder.doPadding) {
            if (len % 3 > 0) {
                output_len += 4;
            }
        } else {
            switch (len % 3) {
                case 0: break;
                case 1: output_len += 2; break;
                case 2: output_len += 3; break;
            }
        }
        
        if (encoder.doNewline && len > 0) {
            // one line break per 57 input bytes (76 output chars)
            int lines = (len-1) / 57 + 1;
            // For len 10, (10-1)/57+1 = 1 line, which adds 1 byte, or 2 when doCr is set.
            output_len += lines * (encoder.doCr ? 2 : 1);
        }
        
        encoder.output = new byte[output_len];

        encoder.process(input, offset, len, true);

        // This size check runs only when assertions are enabled; otherwise the buffer is returned
        // as is.
        assert encoder.outputLength == output_len;
        return encoder.output;
    }

    private Base64() { }
}
