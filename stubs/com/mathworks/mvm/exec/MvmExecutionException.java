// Plain stand-in for MATLAB's exception: an error that MATLAB raised.
package com.mathworks.mvm.exec;

public class MvmExecutionException extends Exception {

  public MvmExecutionException(final Throwable matlabError) {
    super(matlabError.getMessage(), matlabError);
  }
}
