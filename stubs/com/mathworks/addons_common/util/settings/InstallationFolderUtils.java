// Small working replacement of the add-on framework's install location settings, read from Java system properties.
package com.mathworks.addons_common.util.settings;

import com.mathworks.mvm.exec.MvmExecutionException;
import com.mathworks.services.settings.SettingException;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class InstallationFolderUtils {

  private InstallationFolderUtils() {}

  public static Path replaceWritableInstallLocationWithReadOnlyInstallLocation(final Path path)
      throws InterruptedException, MvmExecutionException, SettingException {
    final String writable = System.getProperty("addons.writableInstallLocation");
    final String readOnly = System.getProperty("addons.readOnlyInstallLocation");
    if (writable == null || readOnly == null || !path.startsWith(writable)) {
      return path;
    }
    return Paths.get(readOnly).resolve(Paths.get(writable).relativize(path));
  }
}
