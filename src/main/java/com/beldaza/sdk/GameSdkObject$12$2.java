package com.beldaza.sdk;

import android.content.DialogInterface;

class GameSdkObject$12$2 implements DialogInterface.OnClickListener {
final GameSdkObject$12 owner;
GameSdkObject$12$2(final GameSdkObject$12 owner) {
  this.owner = owner;
 }
public void onClick(DialogInterface paramDialogInterface, int paramInt) {
  // Forwards choice 2 to handleDialogChoice together with the owner's SDK object.
  GameSdkObject.handleDialogChoice(owner.sdkObject, 2);
 }
}
