/*
 * Abstract holder of an output byte buffer and the count of bytes written.
 */
package com.bridetra.gamehall.crypto;

abstract class Base64Coder {

    public byte[] output;
    public int outputLength;

}
