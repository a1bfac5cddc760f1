/*
 * Adapts ResultCallback to two abstract hooks: call() sends a successful CheckResult to
 * unpairSuccess() and any other result to unpairFail().
 */
package com.ixrovik.smartchat.comms;

import app.device.CheckResult;
import app.device.ResultCallback;

public abstract class SmartChatUnpairCallback implements ResultCallback {

  @Override
  public void call(CheckResult checkResult) {
    if (checkResult.success) {
      unpairSuccess();
    } else {
      unpairFail();
    }
  }

  public abstract void unpairSuccess();

  public abstract void unpairFail();
}
