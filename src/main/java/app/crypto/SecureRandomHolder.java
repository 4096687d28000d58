/*
 * Holds one shared SecureRandom slot, null until assigned elsewhere.
 */
package app.crypto;

import java.security.SecureRandom;

public final class SecureRandomHolder {
  public static volatile SecureRandom random = null;
}
