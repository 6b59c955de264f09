/*
 * Checks what the enable and disable calls do to four pieces of state shared across tests: the
 * MATLAB path, the dynamic Java class path, the enabled registration point folders and the
 * installed add-ons cache. Each test makes add-ons in a fresh temporary folder and caches any
 * related add-on as disabled. It then calls the notifier loaded through ServiceLoader or
 * AddonEnableDisableManager, and checks each add-on with assertState. Identifiers carry the
 * temporary folder's name, and checks look only for this test's own folder and jar.
 */
package com.mathworks.addon_enable_disable_management;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.addon_service_management_api.RegistrationPointServiceManager;
import com.mathworks.addons_common.InstalledAddon;
import com.mathworks.addons_common.notificationframework.EnableDisableManagementNotifierAPI;
import com.mathworks.addons_common.notificationframework.InstalledAddOnsCache;
import com.mathworks.jmi.Matlab;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AddonEnableDisableManagementTest {

  private final EnableDisableManagementNotifierAPI notifier =
      ServiceLoader.load(EnableDisableManagementNotifierAPI.class).findFirst().orElseThrow();

  private final InstalledAddOnsCache cache = InstalledAddOnsCache.getInstance();

  @TempDir
  Path temporaryFolder;

  /**
   * Creates a folder with an empty jar named after it. The folder becomes the MATLAB path entry
   * and the jar the class path entry. Reusing a name within one test makes createDirectory fail.
   */
  private InstalledAddon addon(final String name, final String... related) throws IOException {
    final Path folder = Files.createDirectory(temporaryFolder.resolve(name));
    Files.createFile(folder.resolve(name + ".jar"));
    return new InstalledAddon(identifier(name), folder, Map.of("matlabPathEntriesConverted", new String[]{folder.toString()},
        "javaClassPathEntriesConverted", new String[]{folder.resolve(name + ".jar").toString()}), related);
  }

  /**
   * onPath checks the MATLAB path. servicesOn covers both the jar on the Java class path and the
   * folder among enabled registration points. enabled needs the add-on's flag and its cached entry
   * to agree, so an expected true also fails if the add-on was never cached.
   */
  private void assertState(final InstalledAddon addon, final boolean onPath, final boolean servicesOn, final boolean enabled) {
    final Path folder = addon.getInstalledFolder();
    assertEquals(onPath, Matlab.getPath().contains(folder.toString()));
    assertEquals(servicesOn, Matlab.getJavaClassPath().contains(folder.resolve(folder.getFileName() + ".jar").toString()));
    assertEquals(servicesOn, RegistrationPointServiceManager.getEnabledFolders().contains(folder));
    assertEquals(enabled, addon.isEnabled());
    assertEquals(enabled, cache.hasAddonWithIdentifier(addon.getIdentifier())
        && cache.retrieveAddOnWithIdentifier(addon.getIdentifier()).isEnabled());
  }

  /**
   * Keeps identifiers apart in the cache shared by all tests. For example, a temporary folder
   * named junit1 and the name main give junit1main.
   */
  private String identifier(final String name) {
    return temporaryFolder.getFileName() + name;
  }

  @Test
  void enableForAddonManagementEnablesTheAddonAndRelatedAddonsFoundInTheCache() throws IOException {
    final InstalledAddon related = addon("related");
    cache.updateAddonState(related, false);
    // The missing identifier is never cached, so enabling must pass over it. The related add-on
    // gains its services and enabled state but not the MATLAB path.
    final InstalledAddon addon = addon("main", identifier("missing"), identifier("related"));
    notifier.enableForAddonManagement(addon);
    assertState(addon, true, true, true);
    assertState(related, false, true, true);
  }

  @Test
  void disableForAddonManagementDisablesTheAddonAndRelatedAddons() throws IOException {
    final InstalledAddon related = addon("related");
    cache.updateAddonState(related, false);
    final InstalledAddon addon = addon("main", identifier("related"));
    notifier.enableForAddonManagement(addon);
    notifier.disableForAddonManagement(addon);
    assertState(addon, false, false, false);
    assertState(related, false, false, false);
  }

  @Test
  void registerAndUnregisterServicesLeaveMatlabPathAndRelatedAddons() throws IOException {
    final InstalledAddon related = addon("related");
    cache.updateAddonState(related, false);
    final InstalledAddon addon = addon("main", identifier("related"));
    // registerServices turns on the non-core services and the enabled flag of this add-on alone.
    // It leaves the MATLAB path and the related add-on off.
    AddonEnableDisableManager.registerServices(addon);
    assertState(addon, false, true, true);
    assertState(related, false, false, false);
    AddonEnableDisableManager.unregisterServices(addon);
    assertState(addon, false, false, false);
  }

  @Test
  void notifierEnableAndDisableTurnAllServicesWithoutTouchingTheState() throws IOException {
    final InstalledAddon addon = addon("main");
    // Unlike the management calls, enable and disable switch the path and services but leave the
    // enabled flag false.
    notifier.enable(addon);
    assertState(addon, true, true, false);
    notifier.disable(addon);
    assertState(addon, false, false, false);
  }

  @Test
  void nonCoreServicesLeaveTheMatlabPath() throws IOException {
    final InstalledAddon addon = addon("main");
    notifier.enableNonCoreServices(addon);
    assertState(addon, false, true, false);
    notifier.disableNonCoreServices(addon);
    assertState(addon, false, false, false);
  }

  @Test
  void addonWithoutInstalledFolderTouchesNoRegistrationPoint() {
    // With no folder and no metadata, only the flag is asserted. The test also fails if either
    // call throws on the null folder.
    final InstalledAddon addon = new InstalledAddon(identifier("folderless"), null, Map.of());
    notifier.enableForAddonManagement(addon);
    assertTrue(addon.isEnabled());
    notifier.disableForAddonManagement(addon);
    assertFalse(addon.isEnabled());
  }
}
