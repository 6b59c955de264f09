// Plain stand-in for MATLAB, the host: one daemon "MATLAB thread", the MATLAB path and the dynamic Java class path.
package com.mathworks.jmi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Matlab {

  private static final ExecutorService MATLAB_THREAD = Executors.newSingleThreadExecutor(task -> {
    final Thread thread = new Thread(task, "MATLAB thread");
    thread.setDaemon(true);
    return thread;
  });

  private static final List<String> PATH = new CopyOnWriteArrayList<>();

  private static final List<String> JAVA_CLASS_PATH = new CopyOnWriteArrayList<>();

  private static final Pattern CHAR_LITERAL = Pattern.compile("'((?:[^']|'')*)'");

  private Matlab() {}

  public static List<String> getPath() {
    return Collections.unmodifiableList(PATH);
  }

  public static List<String> getJavaClassPath() {
    return Collections.unmodifiableList(JAVA_CLASS_PATH);
  }

  public static void whenMatlabIdle(final Runnable task) {
    MATLAB_THREAD.execute(task);
  }

  /** Evaluates {@code name(arg)}, arg being a char literal or a cell array of char literals. */
  public static void mtEval(final String command) {
    final int open = command.indexOf('(');
    if (open < 0 || !command.endsWith(")")) {
      throw new IllegalArgumentException("Invalid expression: " + command);
    }
    final String argument = command.substring(open + 1, command.length() - 1).trim();
    final List<String> literals = new ArrayList<>();
    final Matcher matcher = CHAR_LITERAL.matcher(argument);
    while (matcher.find()) {
      literals.add(matcher.group(1).replace("''", "'"));
    }
    final Object value = argument.startsWith("{") ? literals.toArray(new String[0]) : literals.get(0);
    feval(command.substring(0, open).trim(), value);
  }

  /** Calls one of the functions this stand-in knows; raises MATLAB's error for any other. */
  public static Object feval(final String function, final Object... args) {
    final String[] entries = args[0] instanceof String[] ? (String[]) args[0] : new String[]{(String) args[0]};
    switch (function) {
      case "addpath":
        // Entries are added without checking that the folder exists, unlike MATLAB's addpath,
        // which warns and skips a nonexistent folder.
        PATH.removeAll(List.of(entries));
        PATH.addAll(0, List.of(entries));
        return null;
      case "rmpath":
        PATH.removeAll(List.of(entries));
        return null;
      case "javaaddpath":
        JAVA_CLASS_PATH.removeAll(List.of(entries));
        JAVA_CLASS_PATH.addAll(List.of(entries));
        return null;
      case "matlab.internal.addons.removeFromJavaClasspath":
        JAVA_CLASS_PATH.removeAll(List.of(entries));
        return null;
      default:
        // Only the four names above are handled here, unlike MATLAB's feval, which runs any
        // function on the path.
        throw new IllegalStateException("Undefined function '" + function + "'.");
    }
  }
}
