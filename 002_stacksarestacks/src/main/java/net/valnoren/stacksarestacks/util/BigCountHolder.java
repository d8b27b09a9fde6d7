/*
 * Contract for reading and writing a count, and reading a maximum size, as BigInteger.
 */
package net.valnoren.stacksarestacks.util;

import java.math.BigInteger;

public interface BigCountHolder {
    BigInteger stack$getBigCount();
    void stack$setBigCount(BigInteger count);
    BigInteger stack$getBigMaxStackSize();
}
