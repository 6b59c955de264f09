// Plain stand-in for MATLAB's feval request: a function name and its arguments.
package com.mathworks.mvm.exec;

public final class MatlabFevalRequest {

  final String function;

  final Object[] args;

  public MatlabFevalRequest(final String function, final int nArgsOut, final Object[] args) {
    this.function = function;
    this.args     = args;
  }
}
