// Stand-in for Getui's GTNotificationMessage (push SDK, not served): a shown notification; the code reads nothing from it.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
