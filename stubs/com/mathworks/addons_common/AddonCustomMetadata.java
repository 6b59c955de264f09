// Small working replacement of the add-on framework's custom metadata: one attribute's value.
package com.mathworks.addons_common;

public final class AddonCustomMetadata<T> {

  private final Object value;

  AddonCustomMetadata(final Object value) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }
}
