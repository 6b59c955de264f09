// Small working replacement of the add-on framework's manager of non-core services, found through ServiceLoader.
package com.mathworks.addon_service_management_api;

import com.mathworks.addons_common.InstalledAddon;

import java.util.ServiceLoader;

public final class AddonServiceManager {

  private AddonServiceManager() {}

  public static void register(final InstalledAddon installedAddon) {
    for (final AddonServiceProvider provider : ServiceLoader.load(AddonServiceProvider.class)) {
      if (installedAddon.hasCustomMetadataWithAttributeName(provider.applicableMetadataAttribute())) {
        provider.register(installedAddon.getCustomMetadataWithAttributeName(provider.applicableMetadataAttribute()));
      }
    }
  }

  public static void unregister(final InstalledAddon installedAddon) {
    for (final AddonServiceProvider provider : ServiceLoader.load(AddonServiceProvider.class)) {
      if (installedAddon.hasCustomMetadataWithAttributeName(provider.applicableMetadataAttribute())) {
        provider.unregister(installedAddon.getCustomMetadataWithAttributeName(provider.applicableMetadataAttribute()));
      }
    }
  }
}
