/*
 * Runs an in-app upgrade flow: init stores the version strings, download URL and flags and picks
 * the local APK file, then start compares versions and shows a prompt. Accepting calls doit, which
 * on Android 8.0+ first needs the unknown-sources install permission, and otherwise opens a
 * progress dialog and downloads on a background thread. That thread reports progress, completion
 * or failure as messages to uiHandler, and on completion the installer is launched. If the
 * permission is missing, the user is sent to system settings, and the host Activity must forward
 * its onActivityResult here so the download can resume.
 */
package com.meldano.framwork.android.lt.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldano.framwork.android.lt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpgradeManager {

	private static final String TAG = UpgradeManager.class.getSimpleName();

	/**
	 * Subfolder created under the chosen storage root to hold the downloaded APK.
	 */
	private static final String DIR_APP = "evvifen";

	// 打开安装权限设置 requestcode
	public static int REQUEST_CODE_APP_INSTALL = 200;

	/** 下载中 */
	private static final int WHAT_DOWNING = 0;

	/** 下载结束 */
	private static final int WHAT_OVER = 1;

	/** 下载失败 */
	private static final int WHAT_FAIL = 2;

	// 控制是否中止更新
	private boolean interceptFlag = false;

	// 下载进度对话框
	private AlertDialog vDialog;

	// 进度
	private ProgressBar vProgress;

	// 显示
	private TextView vText;

	private Context context;

	// 应用名称
	private String appName;

	private String serverVersion;

	private String localVersion;

	// 新版本安装包的下载地址
	private String appUrl;

	// 文件路径
	private File appLocalFile;
	// 是否强制更新
	private boolean isForce = false;

	private boolean isInit = false;


	/**
	 * Created with no Looper argument, so it is bound to the thread that builds this object. That
	 * thread must be the main thread, because the handler updates dialog views. arg1 of
	 * WHAT_DOWNING carries a percentage from 0 to 100.
	 */
	private Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case WHAT_DOWNING:
					// 更新进度
					vProgress.setProgress(msg.arg1);
					vText.setText("当前下载: " + msg.arg1 + "%");
					break;
				case WHAT_OVER:
					vDialog.dismiss();
					// The download loop also stops when interceptFlag is set, so a partly written
					// file is not handed to the installer.
					if (!interceptFlag) {
						installApp();
					}
					break;
				case WHAT_FAIL:
					vDialog.dismiss();
					MyToast.showToast(context, "下载失败");
					break;
			}
		}
	};

	/**
	 * context must be an Activity if the permission path is reached, because
	 * startInstallPermissionSettingActivity casts it. appLocalFile stays null below Android 10
	 * when external storage is not mounted.
	 */
	public void init(Context context, String serverVersion, String localVersion, String appUrl, boolean isForce, boolean isInit) {
		this.context = context;
		appName = context.getString(R.string.app_name) + ".apk";
		appLocalFile = getMyFileAtExtend(appName);
		this.serverVersion = serverVersion;
		this.localVersion = localVersion;
		this.appUrl = appUrl;
		this.isForce = isForce;
		this.isInit = isInit;
	}

	private boolean isStart = false;

	public void start() {
		// Only a positive result counts as a newer server version; zero or negative leads to the
		// up-to-date branch.
		int result = CommonUtil.compareVersion(this.serverVersion, this.localVersion);
		this.showNotifyDialog(result > 0);
	}

	/**
	 * 提示是否升级
	 */
	private void showNotifyDialog(boolean isUpgrade) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		if (isUpgrade) {
			// In force mode the negative button exits the app and the dialog is not cancelable, so
			// back or an outside touch cannot skip the upgrade.
			String negativeName = isForce ? "退出App" : "暂不升级";
			AlertDialog dialog = builder.setMessage("检查到新版本v" + serverVersion + ",是否升级").setNegativeButton(negativeName, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (isForce) {
						ActivityUtil.getInstance().exitApp();
					}
				}
			}).setPositiveButton("升级", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						doit();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).create();
			if (isForce) {
				dialog.setCancelable(false);
			} else {
				dialog.setCancelable(true);
			}
			dialog.show();
		} else {
			// isInit suppresses the already-latest message, so a check done automatically shows
			// nothing when no upgrade exists.
			if (!isInit) {
				// 是否需要提示当前是最新版本
				builder.setMessage("当前已经是最新版本,不需要升级").setPositiveButton("确定", null).show();
			}
		}

	}

	/**
	 * 显示下载进度
	 */
	private void showDownLoadDialog() {
		// The views are inflated again on each call, and vProgress and vText then point at the
		// newest dialog.
		View layout = LayoutInflater.from(context).inflate(R.layout.progress_upgrade, null);
		vProgress = (ProgressBar) layout.findViewById(R.id.upgrade_progress);
		vText = (TextView) layout.findViewById(R.id.upgrade_text);
		vDialog = new AlertDialog.Builder(context).setTitle("软件版本更新").setView(layout).create();
		// Not cancelable, so it closes only through the WHAT_OVER or WHAT_FAIL messages.
		vDialog.setCancelable(false);
		vDialog.show();
	}

	/**
	 *  文件下载
	 */

	private void downFile(final String url) {
		// Network I/O runs off the main thread; only IOException is turned into a WHAT_FAIL
		// message.
		new Thread(new Runnable() {
			public void run() {
				try {

					// 1、创建
					URL u = new URL(url);
					// 2、打开连接
					HttpURLConnection httpURLConnection = (HttpURLConnection) u.openConnection();
					// 3、连接
					httpURLConnection.connect();
					// 4、进度计算
					int length = httpURLConnection.getContentLength();
					// 5、获取服务器流
					InputStream inputStream = httpURLConnection.getInputStream();
					// 6、打开本地流
					FileOutputStream fileOutputStream = new FileOutputStream(appLocalFile);
					// 7、读写
					byte[] buffer = new byte[1024];
					int loadLength = 0;
					int currentProgress = 0;
					int lastProgress = 0;
					// read runs before interceptFlag is checked, so when the flag is set one more
					// chunk is read but not written.
					while ((loadLength = inputStream.read(buffer)) != -1 && !interceptFlag) {
						currentProgress += loadLength;
						// Example: with a length of 2,048,000 bytes, after 20,480 bytes progress
						// is (20480/2048000)*100 = 1. If the server gives no length (-1), progress
						// stays 0 and no progress message is ever sent.
						int progress = length > 0 ? (int) (((float) currentProgress / length) * 100) : 0;
						// 变化时，任务管理器发送信息：
						if (progress != lastProgress) {
							Log.i(TAG, "-------run(): progress=" + progress);
							Message msg = Message.obtain();
							msg.what = WHAT_DOWNING;
							msg.arg1 = progress;
							uiHandler.sendMessage(msg);
							lastProgress = progress;
						}
						fileOutputStream.write(buffer, 0, loadLength);
					}
					fileOutputStream.flush();
					fileOutputStream.close();
					inputStream.close();
					httpURLConnection.disconnect();
					// Also sent when the loop ended because of interceptFlag; the handler then
					// skips the install.
					uiHandler.sendEmptyMessage(WHAT_OVER);
				} catch (IOException e) {
					e.printStackTrace();
					uiHandler.sendEmptyMessage(WHAT_FAIL);
				}

			}
		}).start();
	}

	/**
	 *  安装
	 */
	private void installApp() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The APK MIME type makes the system package installer handle the intent, and NEW_TASK
		// lets a non-Activity context start it.
		intent.setDataAndType(Uri.parse("file://" + appLocalFile.toString()),"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 *  设置安装路径
	 */
	private File getMyFileAtExtend(String fileName) {
		File file = null;
		// From Android 10 the app-specific external Pictures directory is used, which needs no
		// storage permission. Earlier versions use the public storage root only when it is
		// mounted. mkdir creates just the last folder level.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10
			file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), DIR_APP);
			if (!file.exists()) {
				file.mkdir();
			}
			file = new File(file, fileName);
		} else {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				file = new File(Environment.getExternalStorageDirectory(), DIR_APP);
				if (!file.exists()) {
					file.mkdir();
				}
				file = new File(file, fileName);
			}
		}
		return file;
	}

	public void doit() {
		//兼容 android 8.0 安装权限
		// < 8.0 doit() else if > = 8.0 isHasInstallPermissionWithO
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isHasInstallPermissionWithO(context)) {
			new AlertDialog.Builder(context)
					.setTitle("打开安装权限提醒")
					.setMessage("需要打开该应用的安装App权限，才能升级App")
					.setPositiveButton("前往打开", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startInstallPermissionSettingActivity(context);
						}
					})
					.create().show();
			return;
		}

		this.showDownLoadDialog();
		this.downFile(this.appUrl);
	}

	/**
	 * 8.0及以上是否有安装权限
	 */
	private boolean isHasInstallPermissionWithO(Context context) {
		if (context == null) {
			return false;
		}
		return context.getPackageManager().canRequestPackageInstalls();
	}

	/**
	 * 打开安装未知应用权限设置
	 */
	private void startInstallPermissionSettingActivity(Context context) {
		if (context == null) {
			return;
		}
		// The result comes back to the host Activity's onActivityResult with
		// REQUEST_CODE_APP_INSTALL.
		Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
		((Activity) context).startActivityForResult(intent, REQUEST_CODE_APP_INSTALL);
	}

	/**
	 *  android 8.0 回调
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Checks the permission again after returning from settings: if granted, doit runs again
		// and starts the download; otherwise a toast is shown. Other request codes are ignored.
		if (requestCode == REQUEST_CODE_APP_INSTALL && isHasInstallPermissionWithO(context)) {
            doit();
		} else if (requestCode == REQUEST_CODE_APP_INSTALL) {
			MyToast.showToast(context, "您没有打开安装App权限");
		}
	}
}
