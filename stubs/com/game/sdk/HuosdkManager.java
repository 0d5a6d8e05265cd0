package com.game.sdk;

import android.content.Context;
import android.util.Base64;

import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.SubmitRoleInfoCallBack;
import com.game.sdk.listener.OnInitSdkListener;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.listener.OnPaymentListener;

import java.security.SecureRandom;

/**
 * Stand-in for the channel SDK (sign-in, payment, float view, role reports); no channel server is
 * reached. Sign-in gives one local member a fresh random token each time; payment answers unpaid
 * unless a test's own call of setPaid(true) says otherwise. The last order, the last role report
 * and whether the float view shows are kept for a test to read.
 */
public class HuosdkManager {
	private static HuosdkManager instance;

	private final SecureRandom random = new SecureRandom();
	private final String memberId = String.valueOf(100000 + random.nextInt(900000));
	private OnLoginListener loginListener;
	private OnLogoutListener logoutListener;
	private boolean paid = false;

	public CustomPayParam lastPayParam;
	public RoleInfo lastRoleInfo;
	public boolean floatViewShown;

	public static HuosdkManager getInstance() {
		if (instance == null) {
			instance = new HuosdkManager();
		}
		return instance;
	}

	public void initSdk(Context context, OnInitSdkListener listener) {
		// Reports success at once with fixed values; no channel server is contacted.
		listener.initSuccess("1", "1.0");
	}

	public void addLoginListener(OnLoginListener listener) {
		loginListener = listener;
	}

	public void addLogoutListener(OnLogoutListener listener) {
		logoutListener = listener;
	}

	/**
	 * The autoLogin argument is ignored here: sign-in succeeds at once with the fixed member id
	 * and a new token.
	 */
	public void showLogin(boolean autoLogin) {
		byte[] token = new byte[18];
		random.nextBytes(token);
		loginListener.loginSuccess(new LogincallBack(memberId,
				Base64.encodeToString(token, Base64.NO_WRAP)));
	}

	public void logout() {
		logoutListener.logoutSuccess(1, "0", "logout");
	}

	public void switchAccount() {
		logoutListener.logoutSuccess(2, "0", "switch account");
	}

	/** Only a test's own call sets this; the stand-in answers unpaid otherwise. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void showPay(CustomPayParam payParam, OnPaymentListener listener) {
		lastPayParam = payParam;
		if (paid) {
			listener.paymentSuccess(new PaymentCallbackInfo());
		} else {
			listener.paymentError(new PaymentErrorMsg(-1, "unpaid " + payParam.cp_order_id));
		}
	}

	public void setRoleInfo(RoleInfo roleInfo, SubmitRoleInfoCallBack callBack) {
		lastRoleInfo = roleInfo;
		callBack.submitSuccess();
	}

	public void showFloatView() {
		floatViewShown = true;
	}

	public void removeFloatView() {
		floatViewShown = false;
	}

	public void recycle() {
		loginListener = null;
		logoutListener = null;
	}
}
