package com.mathworks.addon_enable_disable_management;

import com.mathworks.addon_matlab_path_service_provider.AddonMATLABPathServiceProvider;
import com.mathworks.addon_service_management_api.AddonServiceManager;
import com.mathworks.addon_service_management_api.AddonServiceProvider;
import com.mathworks.addon_service_management_api.RegistrationPointServiceManager;
import com.mathworks.addons_common.AddonCustomMetadata;
import com.mathworks.addons_common.InstalledAddon;
import com.mathworks.addons_common.notificationframework.InstalledAddOnsCache;
import com.mathworks.util.Log;

import org.jetbrains.annotations.NotNull;

/**
 * Static entry points that switch an installed add-on on or off. The class holds no state and
 * cannot be instantiated.
 */
public final class AddonEnableDisableManager {

  private AddonEnableDisableManager() {}

  /**
   * Turns on only the add-on's own services and marks it enabled. The MATLAB path provider and
   * related add-ons are not touched. A null installed folder skips the registration points.
   */
  public static void registerServices(final @NotNull InstalledAddon installedAddon) {
    installedAddon.setEnabled(true);
    InstalledAddOnsCache.getInstance().updateAddonState(installedAddon, true);
    AddonServiceManager.register(installedAddon);
    if (null != installedAddon.getInstalledFolder()) {
      RegistrationPointServiceManager.enable(installedAddon.getInstalledFolder());
    }
  }

  /**
   * Mirror of registerServices. The MATLAB path provider and related add-ons are left as they are.
   */
  public static void unregisterServices(final @NotNull InstalledAddon installedAddon) {
    installedAddon.setEnabled(false);
    InstalledAddOnsCache.getInstance().updateAddonState(installedAddon, false);
    AddonServiceManager.unregister(installedAddon);
    if (null != installedAddon.getInstalledFolder()) {
      RegistrationPointServiceManager.disable(installedAddon.getInstalledFolder());
    }
  }

  /**
   * Full enable. The MATLAB path entries are registered first, then the flag and cache are
   * updated, then services and registration points. Related add-ons come last, after the primary
   * add-on is up.
   */
  public static void enable(final @NotNull InstalledAddon installedAddon) {
    enableCoreService(new AddonMATLABPathServiceProvider(), installedAddon);
    installedAddon.setEnabled(true);
    InstalledAddOnsCache.getInstance().updateAddonState(installedAddon, true);
    AddonServiceManager.register(installedAddon);
    if (null != installedAddon.getInstalledFolder()) {
      RegistrationPointServiceManager.enable(installedAddon.getInstalledFolder());
    }
    enableRelatedAddon(installedAddon);
  }

  /**
   * Related add-ons are disabled before the primary add-on's services are unregistered, which
   * reverses the order used in enable.
   */
  public static void disable(final @NotNull InstalledAddon installedAddon) {
    disableCoreService(new AddonMATLABPathServiceProvider(), installedAddon);
    installedAddon.setEnabled(false);
    InstalledAddOnsCache.getInstance().updateAddonState(installedAddon, false);
    disableRelatedAddon(installedAddon);
    AddonServiceManager.unregister(installedAddon);
    if (null != installedAddon.getInstalledFolder()) {
      RegistrationPointServiceManager.disable(installedAddon.getInstalledFolder());
    }
  }

  /**
   * Registers only when the add-on carries the metadata attribute this provider names. Add-ons
   * without it are left unchanged.
   */
  static void enableCoreService(final AddonServiceProvider serviceProviderAtTheCoreLevel, final @NotNull InstalledAddon installedAddon) {
    final String metadataAttribute = serviceProviderAtTheCoreLevel.applicableMetadataAttribute();
    if (installedAddon.hasCustomMetadataWithAttributeName(metadataAttribute)) {
      final AddonCustomMetadata customMetadata = installedAddon.getCustomMetadataWithAttributeName(metadataAttribute);
      serviceProviderAtTheCoreLevel.register(customMetadata);
    }
  }


  /**
   * Unregisters only when the add-on carries the provider's attribute, matching enableCoreService.
   */
  static void disableCoreService(final AddonServiceProvider serviceProviderAtTheCoreLevel, final @NotNull InstalledAddon installedAddon) {
    final String metadataAttribute = serviceProviderAtTheCoreLevel.applicableMetadataAttribute();
    if (installedAddon.hasCustomMetadataWithAttributeName(metadataAttribute)) {
      final AddonCustomMetadata customMetadata = installedAddon.getCustomMetadataWithAttributeName(metadataAttribute);
      serviceProviderAtTheCoreLevel.unregister(customMetadata);
    }
  }

  /***
   *   For addons that have related addons, this method enables those related addons.
   *   This method is called during addon enablement for related addons.
   *   It follows the steps below:
   *   1. Identify related addons:
   * Search for related addons based on their identifiers.
   * If a related addon is found:
   *   2.Enable related addons:
   *   * Register the related addon with the addon service manager..
   * Enable the related addon with the registration point service manager.
   * Mark the related addon as enabled.
   * Handle any exceptions.
   */
  private static void
  enableRelatedAddon(final @NotNull InstalledAddon installedAddon)
  {
    // An exception ends the loop at the failing identifier and is only logged. Related add-ons
    // handled before it stay enabled, later ones are skipped, and the primary add-on stays
    // enabled.
    try {
      final String[] relatedAddOnIdentifiers = installedAddon.getRelatedAddOnIdentifiers();
      for (final String identifier : relatedAddOnIdentifiers) {
        // Identifiers not found in the cache are skipped silently.
        if (InstalledAddOnsCache.getInstance().hasAddonWithIdentifier(identifier)) {
          final InstalledAddon relatedAddon = InstalledAddOnsCache.getInstance().retrieveAddOnWithIdentifier(identifier);
          AddonServiceManager.register(relatedAddon);
          if (null != relatedAddon.getInstalledFolder()) {
            RegistrationPointServiceManager.enable(relatedAddon.getInstalledFolder());
          }


          // The flag and cache are updated only after registration succeeds. If registration
          // throws, this add-on keeps its previous state.
          relatedAddon.setEnabled(true);
          InstalledAddOnsCache.getInstance().updateAddonState(relatedAddon, true);
        }
      }
    }catch(Exception enableFailed){
      Log.logException(enableFailed);
    }
  }


  /***
   *   For addons that have related addons, this method disables those related addons.
   *   This method is called during addon disablement for related addons.
   *   It follows the steps below::
   *   1.Identify related addons:
   *   Search for related addons based on their identifiers.
   *   If a related addon is found:
   *   2. Disable related addons:
   *   Unregister the related addon from the addon service manager.
   *   Disable the related addon from the registration point service manager.
   *   Mark the related addon as disabled.
   */
  private static void disableRelatedAddon(final @NotNull InstalledAddon installedAddon) {
    // An exception ends the loop at the failing identifier and is only logged. Earlier related
    // add-ons stay disabled, and the primary add-on's disable continues.
    try {
      final String[] relatedAddOnIdentifiers = installedAddon.getRelatedAddOnIdentifiers();
      for (final String identifier : relatedAddOnIdentifiers) {
        if (InstalledAddOnsCache.getInstance().hasAddonWithIdentifier(identifier)) {
          final InstalledAddon relatedAddon = InstalledAddOnsCache.getInstance().retrieveAddOnWithIdentifier(identifier);
          AddonServiceManager.unregister(relatedAddon);
          if (null != relatedAddon.getInstalledFolder()) {
            RegistrationPointServiceManager.disable(relatedAddon.getInstalledFolder());
          }
          relatedAddon.setEnabled(false);
          InstalledAddOnsCache.getInstance().updateAddonState(relatedAddon, false);
        }
      }
    }catch(Exception disableFailed){
      Log.logException(disableFailed);
    }
  }
}
