// Stand-in for the push SDK's command result message (com.igexin.sdk.message); the app reads none of its fields.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
