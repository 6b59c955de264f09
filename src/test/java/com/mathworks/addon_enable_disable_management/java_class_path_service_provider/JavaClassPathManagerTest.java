/*
 * Drives the Java class path service through AddonServiceManager, using add-ons whose only
 * metadata is their class path entries, then reads the dynamic Java class path. The cases are:
 * entries that do not exist are skipped, entries containing a quote arrive intact, and entries are
 * remapped from the writable to the read-only install location set by two system properties. A
 * further case checks that MatlabCommandExecutionTask reports a MATLAB error to its observer as
 * status 2.
 */
package com.mathworks.addon_enable_disable_management.java_class_path_service_provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.addon_matlab_path_service_provider.DefaultCompletionObserver;
import com.mathworks.addon_service_management_api.AddonServiceManager;
import com.mathworks.addons_common.InstalledAddon;
import com.mathworks.jmi.Matlab;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JavaClassPathManagerTest {

  @TempDir
  Path temporaryFolder;

  private InstalledAddon addonWithJavaClassPathEntries(final String... entries) {
    return new InstalledAddon(temporaryFolder.toString(), null, Map.of("javaClassPathEntriesConverted", entries));
  }

  @Test
  void onlyExistingEntriesAreAddedWithQuotesIntactAndRemovedAgain() throws IOException {
    // The folder name holds a single quote, which a MATLAB char literal writes as two. The
    // assertion checks that the path reaches the class path unchanged.
    final Path existing = Files.createFile(Files.createDirectory(temporaryFolder.resolve("it's")).resolve("lib.jar"));
    final Path missing = temporaryFolder.resolve("missing.jar");
    final InstalledAddon addon = addonWithJavaClassPathEntries(existing.toString(), missing.toString());
    AddonServiceManager.register(addon);
    assertTrue(Matlab.getJavaClassPath().contains(existing.toString()));
    assertFalse(Matlab.getJavaClassPath().contains(missing.toString()));
    AddonServiceManager.unregister(addon);
    assertFalse(Matlab.getJavaClassPath().contains(existing.toString()));
  }

  @Test
  void readOnlyInstallLocationIsAppliedOnAddAndRemove() throws IOException {
    final Path writable = temporaryFolder.resolve("writable");
    final Path readOnly = Files.createDirectory(temporaryFolder.resolve("readOnly"));
    final Path readOnlyEntry = Files.createFile(readOnly.resolve("lib.jar"));
    // An entry under writable maps to the same relative path under readOnly, so writable/lib.jar
    // becomes readOnly/lib.jar. Since writable is never created, only the remapped entry exists.
    System.setProperty("addons.writableInstallLocation", writable.toString());
    System.setProperty("addons.readOnlyInstallLocation", readOnly.toString());
    try {
      final InstalledAddon addon = addonWithJavaClassPathEntries(writable.resolve("lib.jar").toString());
      AddonServiceManager.register(addon);
      assertTrue(Matlab.getJavaClassPath().contains(readOnlyEntry.toString()));
      AddonServiceManager.unregister(addon);
      assertFalse(Matlab.getJavaClassPath().contains(readOnlyEntry.toString()));
    }
    finally {
      System.clearProperty("addons.writableInstallLocation");
      System.clearProperty("addons.readOnlyInstallLocation");
    }
  }

  @Test
  void matlabErrorEndsTheWaitWithFailureStatus() {
    // -1 shows that completed was never called.
    final AtomicInteger status = new AtomicInteger(-1);
    final DefaultCompletionObserver observer = new DefaultCompletionObserver() {
      @Override
      public void completed(final int completionStatus, final Object result) {
        status.set(completionStatus);
        // The super call releases the latch; without it, the wait only ends at the timeout.
        super.completed(completionStatus, result);
      }
    };
    Matlab.whenMatlabIdle(new MatlabCommandExecutionTask("undefinedFunction", "{'entry'}", observer));
    // The wait runs on another thread and is cut off after ten seconds, so a lost completion fails
    // the test instead of hanging it.
    assertTimeoutPreemptively(Duration.ofSeconds(10), observer::waitForCompletion);
    assertEquals(2, status.get());
  }
}
