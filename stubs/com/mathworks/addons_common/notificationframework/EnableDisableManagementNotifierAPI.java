// Small working replacement of the add-on framework's API through which the host reaches this module.
package com.mathworks.addons_common.notificationframework;

import com.mathworks.addons_common.InstalledAddon;

public interface EnableDisableManagementNotifierAPI {

  void enable(InstalledAddon installedAddon);

  void disable(InstalledAddon installedAddon);

  void enableForAddonManagement(InstalledAddon installedAddon);

  void disableForAddonManagement(InstalledAddon installedAddon);

  void enableNonCoreServices(InstalledAddon installedAddon);

  void disableNonCoreServices(InstalledAddon installedAddon);
}
