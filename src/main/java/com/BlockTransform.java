package com;

/**
 * One step over the shared {@link CipherState}. The two byte arrays are passed through;
 * the transforms of this package update the state words in place.
 */
interface BlockTransform {
    void processBlock(byte[] input, byte[] output);
}
