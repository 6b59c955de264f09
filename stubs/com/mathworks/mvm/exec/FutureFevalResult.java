// Plain stand-in for MATLAB's pending feval result.
package com.mathworks.mvm.exec;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureFevalResult {

  private final Future<Object> result;

  FutureFevalResult(final Future<Object> result) {
    this.result = result;
  }

  public Object get() throws InterruptedException, MvmExecutionException {
    try {
      return result.get();
    }
    catch (final ExecutionException e) {
      throw new MvmExecutionException(e.getCause());
    }
  }
}
