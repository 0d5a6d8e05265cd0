package com.beldaza.sdk;

import android.app.AlertDialog;

/** The exit dialog: its logout button is GameSdkObject$12$1, its exit button GameSdkObject$12$2. */
class GameSdkObject$12 implements Runnable {
final GameSdkObject sdkObject;
GameSdkObject$12(final GameSdkObject sdkObject) {
  this.sdkObject = sdkObject;
 }
public void run() {
  new AlertDialog.Builder(sdkObject.getParentActivity())
    .setMessage("确定退出游戏吗？")
    .setNegativeButton("注销", new GameSdkObject$12$1(this))
    .setPositiveButton("退出", new GameSdkObject$12$2(this))
    .show();
 }
}
