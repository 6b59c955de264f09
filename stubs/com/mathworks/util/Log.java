// Plain stand-in for MATLAB's log: prints to standard error.
package com.mathworks.util;

public final class Log {

  private Log() {}

  public static void logException(final Exception exception) {
    exception.printStackTrace();
  }
}
