/*
 * Lets the service framework add or remove Java class path entries. applicableMetadataAttribute
 * names the custom metadata key to look up on the add-on, as enableCoreService does. register and
 * unregister hand that metadata's value, read as an array of entries, to JavaClassPathManager.
 */
package com.mathworks.addon_enable_disable_management.java_class_path_service_provider;

import com.mathworks.addon_service_management_api.AddonServiceProvider;
import com.mathworks.addons_common.AddonCustomMetadata;

import org.jetbrains.annotations.NotNull;

public final class AddonJavaClassPathServiceProvider implements AddonServiceProvider<String> {

  private final static String JAVA_CLASS_PATH_ENTRIES_CONVERTED = "javaClassPathEntriesConverted";

  @Override
  public @NotNull String applicableMetadataAttribute() {
    return JAVA_CLASS_PATH_ENTRIES_CONVERTED;
  }

  @Override
  public void register(@NotNull final AddonCustomMetadata<String> addonCustomMetadata) {
    // The value is cast to a String array, so metadata holding any other runtime type fails here
    // with a ClassCastException.
    final String[] javaClassPathEntries = (String[]) addonCustomMetadata.getValue();
    JavaClassPathManager.add(javaClassPathEntries);
  }

  @Override
  public void unregister(@NotNull final AddonCustomMetadata<String> addonCustomMetadata) {
    final String[] javaClassPathEntries = (String[]) addonCustomMetadata.getValue();
    JavaClassPathManager.remove(javaClassPathEntries);
  }
}
