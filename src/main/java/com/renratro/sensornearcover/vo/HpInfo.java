/*
 * Gathers device facts from system services once in the constructor, then serves them through
 * getters. Display size comes from a DisplayMetrics copy filled at construction, so a rotation or
 * resize after that is not seen. Telephony getters query the manager on each call, and the Wi-Fi
 * getters read the NetworkInfo and WifiInfo fetched at construction.
 */
package com.renratro.sensornearcover.vo;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class HpInfo {
   private Context mContext;
   private Display display;
   private WindowManager wm;
   private DisplayMetrics displayMetrics;
   private Configuration config;
   private TelephonyManager mgr;
   private ConnectivityManager conMgr;
   private NetworkInfo network;
   private WifiManager wifimanager;
   private WifiInfo wfiInfo;
   
   public HpInfo(Context context)
   {  mContext = context;
      wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
      displayMetrics = new DisplayMetrics();
      // Fills this instance's own DisplayMetrics. getSysScreenMaxWidth and getSysScreenMaxHeigth
      // return these values, which are fixed at construction, for example 1080 by 1920 in
      // portrait.
      wm.getDefaultDisplay().getMetrics(displayMetrics);
      mgr = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE); 
      conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // getNetworkInfo can return null, for example on devices without Wi-Fi. In that case
      // getWifiAvailable and getConnected return false.
      network = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	  wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	  // Read once. getMacAddress reports from this object rather than querying the manager again.
	  wfiInfo = wifimanager.getConnectionInfo();
	  config = context.getResources().getConfiguration();
   }
   
   public String getMacAddress()
   {
       return wfiInfo.getMacAddress();
   }
   
   public boolean getWifiAvailable()
   {
       return network != null && network.isAvailable();
   }
   
   public boolean getConnected()
   {
       return network != null && network.isConnected();
   }
   
   public String getPhoneNumber()
   {
    
     // Asks the manager on each call. It can return null or an empty string, and it needs
     // phone-state permission.
     return mgr.getLine1Number(); 
   }
   
   public String getDeviceId()
   {
    
     // Needs phone-state permission, and a SecurityException reaches the caller if that is
     // missing.
     return mgr.getDeviceId();
   }
   
   public String getSubscriberId()
   {
    
     // Returns the subscriber ID from the SIM. It needs the same permission and can be null when
     // no SIM is present.
     return mgr.getSubscriberId(); 
   } 
   
   public int getSysScreenMaxWidth()
   {
    
     return displayMetrics.widthPixels;
   }
   
   public int getSysScreenMaxHeigth()
   {
     return displayMetrics.heightPixels;
   }
   
   public String getPhoneModel()
   {
    
     return Build.MODEL;
   }
}
