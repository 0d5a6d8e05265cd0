package com.beldaza.sdk;

import android.content.DialogInterface;

class GameSdkObject$12$1 implements DialogInterface.OnClickListener {
final GameSdkObject$12 owner;
GameSdkObject$12$1(final GameSdkObject$12 owner) {
  this.owner = owner;
 }
public void onClick(DialogInterface paramDialogInterface, int paramInt) {
  // The dialog button reports logout code 8 through the owner's SDK object.
  owner.sdkObject.onLogoutRequest( 8);
 }
}
