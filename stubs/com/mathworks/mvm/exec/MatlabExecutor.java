// Plain stand-in for MATLAB's executor: runs a feval on the MATLAB stand-in's thread.
package com.mathworks.mvm.exec;

import com.mathworks.jmi.Matlab;

import java.util.concurrent.FutureTask;

public final class MatlabExecutor {

  public FutureFevalResult submit(final MatlabFevalRequest request) {
    final FutureTask<Object> task = new FutureTask<>(() -> Matlab.feval(request.function, request.args));
    Matlab.whenMatlabIdle(task);
    return new FutureFevalResult(task);
  }
}
