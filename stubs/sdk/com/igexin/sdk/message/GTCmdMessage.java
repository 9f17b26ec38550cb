// Stand-in for Getui's GTCmdMessage (push SDK, not served): a command result; the code reads nothing from it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
