/*
 * Runnable that evaluates one MATLAB command, built as command(args), through Matlab.mtEval and
 * reports the outcome to a DefaultCompletionObserver so that a thread waiting on it can resume.
 */
package com.mathworks.addon_enable_disable_management.java_class_path_service_provider;

import com.mathworks.addon_matlab_path_service_provider.DefaultCompletionObserver;
import com.mathworks.jmi.Matlab;
import com.mathworks.util.Log;

final class MatlabCommandExecutionTask implements Runnable {

  private final String command;

  private final String args;

  private final DefaultCompletionObserver completionObserver;

  MatlabCommandExecutionTask(final String command,
                             final String args,
                             final DefaultCompletionObserver completionObserver) {
    this.command            = command;
    this.args               = args;
    this.completionObserver = completionObserver;
  }

  @Override
  public void run() {
    try {
      // args is inserted verbatim, so it must already be valid MATLAB argument text, for example
      // {'a'} giving javaaddpath({'a'}).
      Matlab.mtEval(command + "(" + args + ")");
      // 0: completed successfully
      completionObserver.completed(0,null);
    }
    catch (final Exception exceptionFromMatlab) {
      Log.logException(exceptionFromMatlab);
      // 2: completed with failure
      completionObserver.completed(2,null);
    }
  }
}
