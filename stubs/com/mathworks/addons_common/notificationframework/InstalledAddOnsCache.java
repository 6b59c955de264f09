// Small working replacement of the add-on framework's cache of installed add-ons, by identifier.
package com.mathworks.addons_common.notificationframework;

import com.mathworks.addons_common.InstalledAddon;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InstalledAddOnsCache {

  private static final InstalledAddOnsCache INSTANCE = new InstalledAddOnsCache();

  private final Map<String, InstalledAddon> addons = new ConcurrentHashMap<>();

  public static InstalledAddOnsCache getInstance() {
    return INSTANCE;
  }

  public void updateAddonState(final InstalledAddon installedAddon, final boolean enabled) {
    installedAddon.setEnabled(enabled);
    addons.put(installedAddon.getIdentifier(), installedAddon);
  }

  public boolean hasAddonWithIdentifier(final String identifier) {
    return addons.containsKey(identifier);
  }

  public InstalledAddon retrieveAddOnWithIdentifier(final String identifier) {
    return addons.get(identifier);
  }
}
