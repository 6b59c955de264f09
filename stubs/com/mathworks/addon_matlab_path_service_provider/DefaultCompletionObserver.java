// Small working replacement of the add-on framework's completion observer: completed(status, result) releases the wait.
package com.mathworks.addon_matlab_path_service_provider;

import java.util.concurrent.CountDownLatch;

public class DefaultCompletionObserver {

  private final CountDownLatch completion = new CountDownLatch(1);

  /** @param status 0 when completed successfully, 2 when completed with failure */
  public void completed(final int status, final Object result) {
    completion.countDown();
  }

  public void waitForCompletion() throws InterruptedException {
    completion.await();
  }
}
