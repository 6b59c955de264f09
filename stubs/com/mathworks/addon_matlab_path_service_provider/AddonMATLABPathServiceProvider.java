// Small working replacement of the add-on framework's core service: an add-on's MATLAB path entries.
package com.mathworks.addon_matlab_path_service_provider;

import com.mathworks.addon_service_management_api.AddonServiceProvider;
import com.mathworks.addons_common.AddonCustomMetadata;
import com.mathworks.mvm.context.MvmContext;
import com.mathworks.mvm.exec.MatlabFevalRequest;
import com.mathworks.mvm.exec.MvmExecutionException;
import com.mathworks.util.Log;

public final class AddonMATLABPathServiceProvider implements AddonServiceProvider<String> {

  @Override
  public String applicableMetadataAttribute() {
    return "matlabPathEntriesConverted";
  }

  @Override
  public void register(final AddonCustomMetadata<String> addonCustomMetadata) {
    feval("addpath", (String[]) addonCustomMetadata.getValue());
  }

  @Override
  public void unregister(final AddonCustomMetadata<String> addonCustomMetadata) {
    feval("rmpath", (String[]) addonCustomMetadata.getValue());
  }

  private static void feval(final String function, final String[] pathEntries) {
    try {
      for (final String pathEntry : pathEntries) {
        MvmContext.get().getExecutor().submit(new MatlabFevalRequest(function, 0, new Object[]{pathEntry})).get();
      }
    }
    catch (MvmExecutionException | InterruptedException e) {
      Log.logException(e);
    }
  }
}
