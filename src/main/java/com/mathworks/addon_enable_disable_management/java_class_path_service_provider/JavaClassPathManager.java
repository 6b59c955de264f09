/*
 * Adds and removes folders on MATLAB's dynamic Java class path. add rewrites each entry from the
 * writable to the read-only install location and drops entries that do not exist on disk. It then
 * builds a MATLAB cell-array literal, runs javaaddpath when MATLAB is idle, and blocks until the
 * observer reports completion. remove converts entries the same way without checking existence and
 * calls the removal function once per entry through the MVM executor. Failures are logged and not
 * rethrown, so callers get no signal.
 */
package com.mathworks.addon_enable_disable_management.java_class_path_service_provider;

import com.mathworks.addon_matlab_path_service_provider.DefaultCompletionObserver;
import com.mathworks.addons_common.util.settings.InstallationFolderUtils;
import com.mathworks.jmi.Matlab;
import com.mathworks.mvm.context.MvmContext;
import com.mathworks.mvm.exec.FutureFevalResult;
import com.mathworks.mvm.exec.MatlabExecutor;
import com.mathworks.mvm.exec.MatlabFevalRequest;
import com.mathworks.mvm.exec.MvmExecutionException;
import com.mathworks.services.settings.SettingException;
import com.mathworks.util.Log;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

final class JavaClassPathManager {

  private static final String JAVA_ADD_PATH_COMMAND = "javaaddpath";

  private static final String REMOVE_FOLDERS_FROM_JAVA_CLASSPATH_COMMAND = "matlab.internal.addons.removeFromJavaClasspath";

  static void add(final String[] pathEntriesToAdd) {
    try {
      // Entries pass through a HashSet, so duplicates collapse and the order in the command
      // follows set iteration rather than the input order.
      final String[] entriesExisting = filterExistingEntries(pathEntriesToAdd);
      final int numberOfEntriesToAdd = entriesExisting.length;
      // When no entry exists on disk, MATLAB is never called.
      if (numberOfEntriesToAdd > 0) {
        final StringBuilder parameters = new StringBuilder("{");

        int counter = 0;
        for (final String pathEntry:entriesExisting) {
          // Single quotes are doubled so the entry stays a valid MATLAB char literal
          parameters.append("'").append(pathEntry.replace("'", "''")).append("'");
          counter = counter + 1;
          // The counter adds a separator after every entry but the last, so entries a and b give
          // {'a', 'b'}.
          if (counter < numberOfEntriesToAdd) {
            parameters.append(", ");
          }
        }
        parameters.append("}");
        final DefaultCompletionObserver completionObserver = new DefaultCompletionObserver();
        final MatlabCommandExecutionTask addJavaClassPath = new MatlabCommandExecutionTask(JAVA_ADD_PATH_COMMAND, parameters.toString(), completionObserver);
        // whenMatlabIdle only schedules the task, and waitForCompletion holds this thread until
        // the task reports through the observer.
        Matlab.whenMatlabIdle(addJavaClassPath);
        completionObserver.waitForCompletion();
      }
    }
    catch(MvmExecutionException | SettingException | InterruptedException e) {
      Log.logException(e);
    }
  }

  static void remove(final String[] pathEntriesToRemove) {
    try {
      final Set<String> pathEntriesUpdated = convertPathsToUseReadOnlyInstallLocation(new HashSet<>(Arrays.asList(pathEntriesToRemove)));
      for (final String pathEntry:pathEntriesUpdated) {
        final MatlabExecutor executor = MvmContext.get().getExecutor();
        final MatlabFevalRequest request = new MatlabFevalRequest(REMOVE_FOLDERS_FROM_JAVA_CLASSPATH_COMMAND, 0 /* nArgsOut*/, new Object[]{pathEntry});
        final FutureFevalResult result = executor.submit(request);
        // get blocks until each removal finishes, so removals run one at a time, and an exception
        // stops the remaining entries.
        result.get();
      }
    }
    catch(MvmExecutionException | SettingException | InterruptedException e) {
      Log.logException(e);
    }
  }


  static Set<String> convertPathsToUseReadOnlyInstallLocation(final Set<String> paths)
      throws InterruptedException, MvmExecutionException, SettingException {
    Set<String> convertedPaths = new HashSet<>();
    for (String path:paths) {
      final Path replacedInstallPath = InstallationFolderUtils.replaceWritableInstallLocationWithReadOnlyInstallLocation(Paths.get(path));
      convertedPaths.add(replacedInstallPath.toString());
    }
    return convertedPaths;
  }

  static String[] filterExistingEntries(final @NotNull String[] pathEntries)
    throws InterruptedException, MvmExecutionException, SettingException {
    // Relative entries are resolved against the JVM's current working directory when existence is
    // checked below.
    final Set<String> pathEntriesToReturn = convertPathsToUseReadOnlyInstallLocation(new HashSet<>(Arrays.asList(pathEntries)));
    final Iterator<String> iterator = pathEntriesToReturn.iterator();
    while ( iterator.hasNext() ) {
      final String pathEntry = iterator.next();
      final Path path = Paths.get(pathEntry).toAbsolutePath();
      if (!Files.exists(path)) {
        iterator.remove();
      }
    }
    // The returned array may be empty, and the caller then skips the MATLAB call.
    return pathEntriesToReturn.toArray(new String[0]);
  }
}
