// Small working replacement of the add-on framework's registration points: the folders whose points are enabled.
package com.mathworks.addon_service_management_api;

import java.nio.file.Path;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class RegistrationPointServiceManager {

  private static final Set<Path> ENABLED_FOLDERS = ConcurrentHashMap.newKeySet();

  private RegistrationPointServiceManager() {}

  public static Set<Path> getEnabledFolders() {
    return Collections.unmodifiableSet(ENABLED_FOLDERS);
  }

  public static void enable(final Path installedFolder) {
    ENABLED_FOLDERS.add(installedFolder);
  }

  public static void disable(final Path installedFolder) {
    ENABLED_FOLDERS.remove(installedFolder);
  }
}
