/*
 * Implements the notifier interface by routing every call into AddonEnableDisableManager. The
 * plain enable and disable handle only the MATLAB path core service plus the service manager and
 * registration point, and they leave the add-on's enabled flag, the installed add-ons cache and
 * any related add-ons untouched. The ForAddonManagement variants run the manager's full enable or
 * disable, which also updates that state and the related add-ons.
 */
package com.mathworks.addon_enable_disable_management;

import com.mathworks.addon_matlab_path_service_provider.AddonMATLABPathServiceProvider;
import com.mathworks.addon_service_management_api.AddonServiceManager;
import com.mathworks.addon_service_management_api.RegistrationPointServiceManager;
import com.mathworks.addons_common.InstalledAddon;
import com.mathworks.addons_common.notificationframework.EnableDisableManagementNotifierAPI;

import org.jetbrains.annotations.NotNull;

public final class EnableDisableManagementNotifierImpl implements EnableDisableManagementNotifierAPI {

  public void enable(final @NotNull InstalledAddon installedAddon) {
    AddonEnableDisableManager.enableCoreService(new AddonMATLABPathServiceProvider(), installedAddon);
    enableNonCoreServices(installedAddon);
  }

  public void disable(final @NotNull InstalledAddon installedAddon) {
    AddonEnableDisableManager.disableCoreService(new AddonMATLABPathServiceProvider(), installedAddon);
    disableNonCoreServices(installedAddon);
  }

  public void enableForAddonManagement(final @NotNull InstalledAddon installedAddon) {
    AddonEnableDisableManager.enable(installedAddon);
  }

  public void disableForAddonManagement(final @NotNull InstalledAddon installedAddon) {
    AddonEnableDisableManager.disable(installedAddon);
  }

  /**
   * The registration point step needs a folder, so when getInstalledFolder returns null only the
   * service manager registration happens; disableNonCoreServices mirrors this.
   */
  public void enableNonCoreServices(final @NotNull InstalledAddon installedAddon) {
    AddonServiceManager.register(installedAddon);
    if (null != installedAddon.getInstalledFolder()) {
      RegistrationPointServiceManager.enable(installedAddon.getInstalledFolder());
    }
  }

  public void disableNonCoreServices(final @NotNull InstalledAddon installedAddon) {
    AddonServiceManager.unregister(installedAddon);
    if (null != installedAddon.getInstalledFolder()) {
      RegistrationPointServiceManager.disable(installedAddon.getInstalledFolder());
    }
  }
}
