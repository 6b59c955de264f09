// Plain stand-in for MATLAB's MVM context: hands out the executor of the MATLAB stand-in.
package com.mathworks.mvm.context;

import com.mathworks.mvm.exec.MatlabExecutor;

public final class MvmContext {

  private static final MvmContext CONTEXT = new MvmContext();

  private final MatlabExecutor executor = new MatlabExecutor();

  public static MvmContext get() {
    return CONTEXT;
  }

  public MatlabExecutor getExecutor() {
    return executor;
  }
}
