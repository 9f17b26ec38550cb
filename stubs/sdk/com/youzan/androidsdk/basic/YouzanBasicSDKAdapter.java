// Stand-in for Youzan's YouzanBasicSDKAdapter (mall SDK, not served): the adapter handed to YouzanSDK.init; nothing to configure here.
package com.youzan.androidsdk.basic;

public class YouzanBasicSDKAdapter {
}
