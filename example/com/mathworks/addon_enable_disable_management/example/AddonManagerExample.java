// The host's part, as MATLAB's Add-On Manager does it: each argument folder becomes an installed add-on,
// the first naming the others as related; the first is enabled, then disabled, and the state is printed.
package com.mathworks.addon_enable_disable_management.example;

import com.mathworks.addon_service_management_api.RegistrationPointServiceManager;
import com.mathworks.addons_common.InstalledAddon;
import com.mathworks.addons_common.notificationframework.EnableDisableManagementNotifierAPI;
import com.mathworks.addons_common.notificationframework.InstalledAddOnsCache;
import com.mathworks.jmi.Matlab;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.stream.Stream;

/**
 * Exits with status 1 before any state is touched when no folder is given. An argument that is not
 * a readable folder makes Files.list throw an IOException out of main.
 */
public final class AddonManagerExample {

  public static void main(final String[] args) throws IOException {
    if (args.length == 0) {
      System.err.println("Usage: <addonFolder> [<relatedAddonFolder>...]");
      System.exit(1);
    }
    final List<InstalledAddon> addons = new ArrayList<>();
    // Normalizing after toAbsolutePath makes getFileName give the folder's own name for arguments
    // such as "." or "lib/". For example, "." run from /work becomes /work, so "work" is the
    // identifier.
    final List<Path> folders = Arrays.stream(args).map(arg -> Paths.get(arg).toAbsolutePath().normalize()).toList();
    for (final Path folder : folders) {
      final String[] jars;
      try (Stream<Path> files = Files.list(folder)) {
        // Only direct children whose names end in .jar are collected, and they are absolute
        // because the folder is. The try block closes the directory stream.
        jars = files.filter(file -> file.toString().endsWith(".jar")).map(Path::toString).toArray(String[]::new);
      }
      // Only the first pass sees an empty list. So for arguments A B C, add-on A lists B and C as
      // related, and B and C list none.
      final String[] related = addons.isEmpty()
          ? folders.stream().skip(1).map(other -> other.getFileName().toString()).toArray(String[]::new)
          : new String[0];
      final InstalledAddon addon = new InstalledAddon(folder.getFileName().toString(), folder,
          Map.of("matlabPathEntriesConverted", new String[]{folder.toString()}, "javaClassPathEntriesConverted", jars), related);
      // Every add-on is cached as disabled before the notifier runs, so the first add-on's related
      // identifiers can be found in the cache.
      InstalledAddOnsCache.getInstance().updateAddonState(addon, false);
      addons.add(addon);
    }
    // orElseThrow raises NoSuchElementException when ServiceLoader finds no implementation. When
    // there are several, the first one found is used.
    final EnableDisableManagementNotifierAPI notifier = ServiceLoader.load(EnableDisableManagementNotifierAPI.class).findFirst().orElseThrow();
    notifier.enableForAddonManagement(addons.get(0));
    print("After enable", addons);
    notifier.disableForAddonManagement(addons.get(0));
    print("After disable", addons);
  }

  private static void print(final String title, final List<InstalledAddon> addons) {
    System.out.println(title + ":");
    System.out.println("  MATLAB path: " + Matlab.getPath());
    System.out.println("  Dynamic Java class path: " + Matlab.getJavaClassPath());
    System.out.println("  Registration points enabled: " + RegistrationPointServiceManager.getEnabledFolders());
    for (final InstalledAddon addon : addons) {
      System.out.println("  " + addon.getIdentifier() + ": " + (addon.isEnabled() ? "enabled" : "disabled"));
    }
  }
}
