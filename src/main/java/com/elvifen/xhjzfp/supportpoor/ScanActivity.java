/*
 * Turns a scanned QR code into navigation. The camera view passes the decoded text to
 * handleResult. That method checks the link prefix and cuts out the id after "id=". It then picks
 * town, village or household from words in the link and opens the matching detail screen if the
 * stored user's role allows it. The handler is attached and the camera started in onResume, and
 * the camera is stopped in onPause, so scanning runs only while this screen is in front.
 */
package com.elvifen.xhjzfp.supportpoor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.utils.ToastUtils;
import com.google.zxing.Result;
import com.elvifen.xhjzfp.javabean.LoginBean;
import com.elvifen.xhjzfp.utils.LoginStorage;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {

	private ZXingScannerView scannerView;
	/**
	 * Read once in onCreate from login storage; its role id decides which detail screens a scan
	 * may open.
	 */
	private LoginBean.DataBean currentUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scannerView = new ZXingScannerView(this);
		setContentView(scannerView);
		currentUser = LoginStorage.getInstance(this).getUserData();
	}

	@Override
	public void handleResult(Result result) {
		String text = result.getText();
		scannerView.resumeCameraPreview(this);
		Log.v("url", text);
		// Only links starting with one of the two accepted prefixes are parsed; any other text,
		// including plain barcodes, goes straight to the hint toast below.
		if (text.startsWith("http://scan-one.example") || text.startsWith("http://scan-two.example")) {
			try {
				// Everything after "id=" becomes the code. A link ending in "?id=42" gives "42",
				// while "?id=42&x=1" gives "42&x=1".
				String code = text.substring(text.indexOf("id=") + 3, text.length());
				String codeType = "";
				// The type is found by a plain substring match, tested in the order town, village,
				// house. A link containing both "town" and "house" routes as town. If none match,
				// codeType stays empty and the user gets the hint toast.
				if (text.contains("town")) {
					codeType = "2";
				} else if (text.contains("village")) {
					codeType = "3";
				} else if (text.contains("house")) {
					codeType = "4";
				}
				// Roles 1-3 may open town, village and household details; role 4 only village and household
				if (currentUser.getRole_id() == 1 || currentUser.getRole_id() == 2 || currentUser.getRole_id() == 3) {
					if (codeType.equals("2")) {
						Intent intent = new Intent(this, TownDetailActivity.class);
						intent.putExtra("scanTag", "yes");
						intent.putExtra("towncode", code);
						startActivity(intent);
					} else if (codeType.equals("3")) {
						Intent intent = new Intent(this, VillgeDetailActivity.class);
						intent.putExtra("code", code);
						intent.putExtra("scanTag", "yes");
						startActivity(intent);
					} else if (codeType.equals("4")) {
						Intent intent = new Intent(this, PoorListDetailActivity.class);
						intent.putExtra("housecode", code);
						intent.putExtra("scanTag", "yes");
						startActivity(intent);
					} else {
						Toast.makeText(this, "请扫描精准扶贫云平台专属二维码", Toast.LENGTH_SHORT).show();
					}
				} else if (currentUser.getRole_id() == 4) {
					if (codeType.equals("2")) {
						ToastUtils.showShortToast("权限不够，无法查看");
					} else if (codeType.equals("3")) {
						Intent intent = new Intent(this, VillgeDetailActivity.class);
						intent.putExtra("code", code);
						intent.putExtra("scanTag", "yes");
						startActivity(intent);
					} else if (codeType.equals("4")) {
						Intent intent = new Intent(this, PoorListDetailActivity.class);
						intent.putExtra("housecode", code);
						intent.putExtra("scanTag", "yes");
						startActivity(intent);
					} else {
						ToastUtils.showShortToast("请扫描精准扶贫云平台专属二维码");
					}
				}

			} catch (Exception e) {
				// Any exception thrown while cutting the code or routing ends in the same hint
				// toast instead of closing the screen.
				ToastUtils.showShortToast("请扫描精准扶贫云平台专属二维码");
			}
		} else {
			Toast.makeText(this, "请扫描精准扶贫云平台专属二维码", Toast.LENGTH_SHORT).show();
		}
		scannerView.resumeCameraPreview(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The handler is set again on every resume before the camera starts, so results keep
		// reaching this activity after it returns from a detail screen.
		scannerView.setResultHandler(this);
		scannerView.startCamera();
	}

	@Override
	public void onPause() {
		super.onPause();
		scannerView.stopCamera();
	}
}
