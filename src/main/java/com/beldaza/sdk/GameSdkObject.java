/*
 * Adapts the HuosdkManager platform SDK to the SdkCommonObject callbacks the game expects.
 * onCreate gets the manager singleton, starts its init, and registers login and logout listeners
 * that turn platform results into numeric codes for onInitComplete, onLoginedRequest,
 * onLogoutRequest and onChangeAccountRequest. Most actions are wrapped in runOnUiThread, which
 * runs the body at once when already on the UI thread and posts it otherwise. createRole,
 * enterGame and userUpLevel store the current PlayerData and report it as a RoleInfo. pay reuses
 * the same PlayerData, so a role must be reported before any payment.
 */
package com.beldaza.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.game.sdk.HuosdkManager;
import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.SubmitRoleInfoCallBack;
import com.game.sdk.listener.OnInitSdkListener;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.listener.OnPaymentListener;
import com.beldaza.SdkBase;
import com.beldaza.SdkCommonObject;
import com.beldaza.models.LoginData;
import com.beldaza.models.PayData;
import com.beldaza.models.PlayerData;

public class GameSdkObject extends SdkCommonObject {

	private static final String TAG = GameSdkObject.class.getSimpleName();

	private boolean restartWhenSwitchAccount = false;
	private boolean loginInProgress = false;

	/**
	 * Assigned only inside onCreate's runnable; the other methods use it without a null check, so
	 * they rely on onCreate having run first.
	 */
	private HuosdkManager sdkManager;

	/**
	 * One instance is reused across logins: loginSuccess overwrites its ids, while loginError and
	 * a failed account switch pass it on as it stands.
	 */
	private LoginData loginData = new LoginData();
	/**
	 * The payment callbacks read this field rather than their own parameter, so a later pay call
	 * replaces what an earlier call's callbacks report.
	 */
	private PayData payData = null;
	private SdkBase.LoginCode loginCode = null;
	/**
	 * buildRoleInfo reads this, so it must be set by createRole, enterGame or userUpLevel before
	 * pay; onDestroy skips its exit report while it is null.
	 */
	private PlayerData playerData = null;

	/** 游戏是否可见. */
	private boolean gameVisible = true;

	@Override
	public void showToolBar() {
		// View calls are moved to the UI thread because the float view is a window view.
		getParentActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdkManager.showFloatView();
			}
		});
	}

	@Override
	public void destroyToolBar() {
		getParentActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				sdkManager.removeFloatView();
			}
		});
	}

	@Override
	public void logout() {
		getParentActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				sdkManager.logout();
			}
		});
	}

	@Override
	public void changeAccount() {
		getParentActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				sdkManager.switchAccount();
			}
		});
	}

	@Override
	public void setRestartWhenSwitchAccount(boolean restart) {
		this.restartWhenSwitchAccount = restart;
	}

	@Override
	public SdkBase.LoginCode getLoginCode() {
		return SdkBase.LoginCode.Success;
	}

	@Override
	public void login() {
		getParentActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Log.d(TAG, "login");
				// The result does not come back here but through the login listener registered in
				// onCreate.
				sdkManager.showLogin(true);
			}
		});
	}

	@Override
	public void showUserCenter() {
	}

	@Override
	public void pay(final PayData pData) {
		// Stored before posting because the runnable and the callbacks read the field; a null
		// pData throws on the next line before anything is posted.
		this.payData = pData;
		Log.d(TAG, "pData:" + payData.toJSON());

		getParentActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				final CustomPayParam payParam = new CustomPayParam();
				// Role type 5 marks a pay report.
				payParam.setRoleinfo(buildRoleInfo(5));
				payParam.setCp_order_id(payData.getMyOrderId());
				// The price is held in hundredths and sent as whole units, so 650 becomes 6.5.
				payParam.setProduct_price(payData
						.getProductRealPrice() / 100.0f);
				payParam.setProduct_count(payData.getProductCount());
				payParam.setProduct_id(payData.getProductId());
				payParam.setProduct_name(payData.getProductName());
				payParam.setProduct_desc(payData.getDescription());
				payParam.setExchange_rate(10);
				payParam.setCurrency_name(payData.getEx().get(
						"GameMoneyName"));
				// The game's order id is sent twice, as cp_order_id and as ext.
				payParam.setExt(payData.getMyOrderId());
				Log.d(TAG, "payParam:" + payParam.toString());
				sdkManager.showPay(payParam, new OnPaymentListener() {

					@Override
					public void paymentSuccess(PaymentCallbackInfo info) {
						// Success reports 10 and failure reports 11; the platform's error code and
						// message are only logged.
						onPaidRequest(payData, 10);
					}

					@Override
					public void paymentError(PaymentErrorMsg errMsg) {
						int code = errMsg.code;
						String errorMsg = errMsg.msg;
						onPaidRequest(payData, 11);
						Log.d(TAG, "paymentError:" + code + ",errorMsg:"
								+ errorMsg);
					}
				});
			}
		});
	}

	@Override
	public void onActivityDestroy() {
	}

	@Override
	public void onApplicationStart(Application app) {
	}

	@Override
	public void onApplicationTerminate() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		getParentActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Stays -1 if AppId is missing or not a number, because parseInt throws
				// NumberFormatException in both cases; the trace is printed and init goes on.
				int appId = -1;
				try {
					appId = Integer.parseInt(getPropertiesByKey("AppId"));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// Set before initSdk so that every later use of the field sees this same
				// singleton.
				sdkManager = HuosdkManager.getInstance();

				// initSdk answers through this listener: onInitComplete gets 1 on success and 2 on
				// failure.
				sdkManager.initSdk(getParentActivity(),
						new OnInitSdkListener() {
							@Override
							public void initError(String code, String msg) {
								Log.d(TAG, "initError:" + code + ",msg=" + msg);
								onInitComplete(2,
										"init fail");
							}

							@Override
							public void initSuccess(String sdkVersionCode,
									String sdkVersionName) {
								Log.d(TAG, "initSuccess");
								onInitComplete(1,
										"init success");
							}
						});
				// 添加登录监听器,登录状态的监听
				sdkManager.addLoginListener(new OnLoginListener() {
					@Override
					public void loginSuccess(LogincallBack loginInfo) {
						Log.d(TAG, "登陆成功 memId=" + loginInfo.mem_id + "  token="
								+ loginInfo.user_token);
						// The ids are turned into text with "" +, so a null token is stored as the
						// text null.
						loginData.setSessionId("" + loginInfo.user_token);
						loginData.setUserId("" + loginInfo.mem_id);
						onLoginedRequest(loginData,
								4);
						sdkManager.showFloatView();
					}

					@Override
					public void loginError(LoginErrorMsg errormsg) {
						Log.d(TAG, "loginErrorMsg:" + errormsg.toString());
						// A failed or cancelled sign-in reports the failure code 5.
						onLoginedRequest(loginData,
								5);
					}
				});

				// 登出监听器
				sdkManager.addLogoutListener(new OnLogoutListener() {

					@Override
					public void logoutSuccess(int type, String code, String msg) {

						Log.e(TAG, "登出成功，类型type=" + type + " code=" + code
								+ " msg=" + msg);
						// The log labels these types as normal logout, account switch and invalid
						// token, and each reports 8; any other type reports nothing.
						if (type == 1) {
							Log.d(TAG, "TYPE_NORMAL_LOGOUT");
							onLogoutRequest(8);
						}
						if (type == 2) {
							Log.d(TAG, "TYPE_SWITCH_ACCOUNT");
							onLogoutRequest(8);
						}
						if (type == 3) {
							Log.d(TAG, "TYPE_TOKEN_INVALID");
							onLogoutRequest(8);
						}

					}

					@Override
					public void logoutError(int type, String code, String msg) {
						Log.e(TAG, "登出失败，类型type=" + type + " code=" + code
								+ " msg=" + msg);
						// Types 1 and 3 report 9, while type 2 goes to onChangeAccountRequest with
						// 13 and the stored loginData; other types report nothing.
						if (type == 1)// 正常登出会走该方法
						{
							onLogoutRequest(9);
						}
						if (type == 2)
						{
							onChangeAccountRequest(loginData,
									13);
						}
						if (type == 3) {
							onLogoutRequest(9);
						}
					}
				});
			}
		});

	}

    /**
     * roleType is the role report type: 1 enter game, 2 create, 3 level up, 4 exit, 5 pay. It reads
     * playerData, which must be non-null. Both timestamps come from the roleCTime entry.
     */
    private RoleInfo buildRoleInfo(int roleType) {
        RoleInfo roleInfo = new RoleInfo();

        roleInfo.setRolelevel_ctime(playerData.getEx().get("roleCTime"));
        roleInfo.setRolelevel_mtime(playerData.getEx().get("roleCTime"));
        roleInfo.setRole_type(roleType);

        // Party name, balance and VIP level are fixed at empty, 0 and 0 rather than taken from
        // playerData.
        roleInfo.setParty_name("");
        roleInfo.setRole_balence(0.f);
        // Numeric ids become text through + "", so a serverNo of 3 is sent as "3".
        roleInfo.setRole_id(playerData.getRoleId() + "");
        roleInfo.setRole_level(playerData.getLevel());
        roleInfo.setRole_name(playerData.getRoleName());
        roleInfo.setRole_vip(0);
        roleInfo.setServer_id(playerData.getServerNo() + "");
        roleInfo.setServer_name(playerData.getServerName() + "");
        return roleInfo;
    }

	@Override
	public void createRole(PlayerData data) {
		// The base class handles the data first; the role is then stored so that this report and
		// any later pay use it.
		super.createRole(data);
		Log.d(TAG, "createRole:" + data.toString());
        this.playerData = data;

        RoleInfo roleInfo = buildRoleInfo(2);
        // Submit results are only logged, and a failure is dropped without a retry.
        sdkManager.setRoleInfo(roleInfo, new SubmitRoleInfoCallBack(){

            @Override
            public void submitFail(String msg) {
            }

            @Override
            public void submitSuccess() {
                Log.d(TAG, "createRole submitSuccess");
            }

        });
	}

	@Override
	public void enterGame(PlayerData data) {
		super.enterGame(data);
		Log.d(TAG, "enterGame:" + data.toString());
        this.playerData = data;
        
        // Type 1 marks entering the game.
        RoleInfo roleInfo = buildRoleInfo(1);
        sdkManager.setRoleInfo(roleInfo, new SubmitRoleInfoCallBack(){

            @Override
            public void submitFail(String msg) {
            }

            @Override
            public void submitSuccess() {
                Log.d(TAG, "enterGame submitSuccess");
            }

        });
	}

	@Override
	public void userUpLevel(PlayerData data) {
		super.userUpLevel(data);
		Log.d(TAG, "userUpLevel:" + data.toString());
		this.playerData = data;

        // Type 3 marks a level-up; playerData is replaced, so later pays carry the new level.
        RoleInfo roleInfo = buildRoleInfo(3);
        sdkManager.setRoleInfo(roleInfo, new SubmitRoleInfoCallBack(){

            @Override
            public void submitFail(String msg) {
            }

            @Override
            public void submitSuccess() {
                Log.d(TAG, "userUpLevel submitSuccess");
            }

        });
	}

	@Override
	public void onGameFade() {
		// this stands for enter the background.
		if (!this.isAppOnForeground()) {
			this.gameVisible = false;
		}
	}

	@Override
	public void onGameResume() {
		// this stands for come back to foreground.
		if (!this.gameVisible) {
			this.gameVisible = true;

		}
	}

	/**
	 * Pairs a WindowManager with the ImageView it holds so that the view can be removed later;
	 * removeView expects the view to have been added to that same manager.
	 */
	class FloatViewInfo {
		private WindowManager windowManager;
		private ImageView floatImage;

		public FloatViewInfo(WindowManager wManager, ImageView fImage) {
			windowManager = wManager;
			floatImage = fImage;
		}

		public void removeFloatView() {
			windowManager.removeView(floatImage);
		}
	}

	@Override
	public void onKeyBack() {
		// The back key always leads to the exit dialog.
		this.defaultOnkeyBack();
	}

	/** Shows the exit dialog (ExitDialog) on the UI thread. */
	private void defaultOnkeyBack() {
		getParentActivity().runOnUiThread(new ExitDialog(this));
	}

	/** The exit dialog: its logout button is LogoutButtonListener, its exit button ExitButtonListener. */
	static class ExitDialog implements Runnable {
		final GameSdkObject sdkObject;

		ExitDialog(final GameSdkObject sdkObject) {
			this.sdkObject = sdkObject;
		}

		public void run() {
			// The builder needs an Activity context and the UI thread; defaultOnkeyBack provides
			// both.
			new AlertDialog.Builder(sdkObject.getParentActivity())
				.setMessage("确定退出游戏吗？")
				.setNegativeButton("注销", new LogoutButtonListener(this))
				.setPositiveButton("退出", new ExitButtonListener(this))
				.show();
		}
	}

	static class LogoutButtonListener implements DialogInterface.OnClickListener {
		final ExitDialog owner;

		LogoutButtonListener(final ExitDialog owner) {
			this.owner = owner;
		}

		public void onClick(DialogInterface dialog, int which) {
			// Reports 8 straight to the game without calling sdkManager.logout.
			owner.sdkObject.onLogoutRequest( 8);
		}
	}

	static class ExitButtonListener implements DialogInterface.OnClickListener {
		final ExitDialog owner;

		ExitButtonListener(final ExitDialog owner) {
			this.owner = owner;
		}

		public void onClick(DialogInterface dialog, int which) {
			// Choice 2 is the only value that handleDialogChoice acts on.
			GameSdkObject.handleDialogChoice(owner.sdkObject, 2);
		}
	}

	/** An exit dialog's choice: 2 is exit, which the listener answers by ending the game. */
	static void handleDialogChoice(GameSdkObject sdkObject, int choice) {
		if (choice == 2) {
			// Any choice other than 2 does nothing.
			sdkObject.listener.onExitAppResult();
		}
	}

	@Override
	public void onActivityCreate(Activity activity) {
		super.onActivityCreate(activity);
		Log.d(TAG, "onActivityCreate");
		getParentActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Reports 1 on every activity creation, apart from initSdk's own callback.
				onInitComplete(1, "init success");
			}
		});
	}

    /**
     * Can be called from any thread, because the toast is built on the UI thread.
     */
    public void toastMakeText(final String msg) {

        getParentActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(getParentActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * lastClickTime is static, so all callers share it. A call within 800 ms of the last accepted
     * one returns true and leaves the time unchanged. Taps every 500 ms therefore alternate:
     * accepted at 0, rejected at 500, accepted at 1000. A difference of 0 or less counts as a new
     * click.
     */
    static public class MyUtils {
        private static long lastClickTime = 0;

        public static boolean isFastDoubleClick() {
            long time = System.currentTimeMillis();
            long timeD = time - lastClickTime;
            if (0 < timeD && timeD < 800) {
                return true;
            }
            lastClickTime = time;
            return false;
        }
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult");
	}

	@Override
	public void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		Log.d(TAG, "onNewIntent");
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Log.d(TAG, "onRestart");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "onStart");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
    	// Paired with the removal in onStop, so the float view shows only while the activity is
    	// started.
    	sdkManager.showFloatView();	
	}

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }
 
    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        sdkManager.removeFloatView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy(); 
        Log.d(TAG, "onDestroy");
        // the exit report needs a role; none exists before entering the game
        if (playerData != null) {
		// Type 4 marks leaving the game.
		RoleInfo roleInfo = buildRoleInfo(4);
        sdkManager.setRoleInfo(roleInfo, new SubmitRoleInfoCallBack(){

            @Override
            public void submitFail(String msg) {
            }

            @Override
            public void submitSuccess() {
            }

        });
        }
        // Runs whether or not a role was reported, and does not wait for the submit result above.
        sdkManager.recycle();
    }
}
