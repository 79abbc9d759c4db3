/*
 * Stand-in for the DK platform SDK (sign-in and billing), which is not part of this project:
 * the marker interface for classes kept from obfuscation.
 */
package com.bridetra.platform.util;

public interface DkNoProguard {
}
