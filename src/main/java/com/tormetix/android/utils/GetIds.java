/*
 * Reads device and account identifiers. getMd5 joins the telephony device id, the Wi-Fi MAC and
 * the Bluetooth address, each reduced to an empty string when unavailable, and returns the MD5 of
 * that text as lowercase hex. getEmail returns the first account name that contains '@'.
 */
package com.tormetix.android.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.crashlytics.android.Crashlytics;

import java.security.MessageDigest;
import java.util.LinkedList;
import java.util.List;

public class GetIds {
	private String getImeiOrMeid(TelephonyManager t){
		String id = t.getDeviceId();
		if (id == null) id = "";
		return id;
	}
	private String getWifiMac(WifiManager wm){
		String wifiMac = wm.getConnectionInfo().getMacAddress();
		if (wifiMac == null) wifiMac = "";
		return wifiMac;
	}
	private String getBTMac(){
		BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
		String BTMac;
		BTMac = "";
		// The address is read only while an adapter exists and is enabled; otherwise the empty
		// default is returned.
		if (defaultAdapter != null && defaultAdapter.isEnabled())
			BTMac = BluetoothAdapter.getDefaultAdapter().getAddress();
		return BTMac;
	}
	public String getEmail(Context context) {	      
		Account[] accounts = AccountManager.get(context).getAccountsByType(null);
		List<String> possibleEmails = new LinkedList<String>();

		for (Account account : accounts) {
		  possibleEmails.add(account.name);
		}
		try{
		int i = 0;
			// The scan stops at the first null name as well as at the end of the list, so no name
			// after a null is checked; with no match the method returns an empty string.
			while (i < possibleEmails.size() && possibleEmails.get(i) != null) {
				String email = possibleEmails.get(i);
				if (email.contains("@")) {
					return email;
				}
				i++;
			}
		}catch (Exception e) {
			 Crashlytics.logException(e);
		}
		return "";
	}
	public String getMd5(TelephonyManager t, WifiManager wm){
		String s = getImeiOrMeid(t) + getWifiMac(wm) + getBTMac();
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i=0; i<messageDigest.length; i++) {
				// Masking with 0xFF turns the signed byte into 0–255, so a byte of -1 gives "ff"
				// instead of a sign-extended value; a byte of 10 gives "a", which the loop below
				// pads to "0a".
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				while(h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();

			} catch (Exception e) {
				e.printStackTrace();
			}
		return "";
	}
}
