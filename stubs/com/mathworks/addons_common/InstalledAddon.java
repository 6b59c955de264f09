// Small working replacement of the add-on framework's installed add-on.
package com.mathworks.addons_common;

import java.nio.file.Path;
import java.util.Map;

public final class InstalledAddon {

  private final String identifier;

  private final Path installedFolder;

  private final Map<String, String[]> customMetadata;

  private final String[] relatedAddOnIdentifiers;

  private volatile boolean enabled;

  public InstalledAddon(final String identifier, final Path installedFolder,
                        final Map<String, String[]> customMetadata, final String... relatedAddOnIdentifiers) {
    this.identifier              = identifier;
    this.installedFolder         = installedFolder;
    this.customMetadata          = Map.copyOf(customMetadata);
    this.relatedAddOnIdentifiers = relatedAddOnIdentifiers;
  }

  public String getIdentifier() {
    return identifier;
  }

  public Path getInstalledFolder() {
    return installedFolder;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(final boolean enabled) {
    this.enabled = enabled;
  }

  public boolean hasCustomMetadataWithAttributeName(final String attributeName) {
    return customMetadata.containsKey(attributeName);
  }

  public AddonCustomMetadata<String> getCustomMetadataWithAttributeName(final String attributeName) {
    return new AddonCustomMetadata<>(customMetadata.get(attributeName));
  }

  public String[] getRelatedAddOnIdentifiers() {
    return relatedAddOnIdentifiers.clone();
  }
}
