// Stand-in for the push SDK's notification message (com.igexin.sdk.message); the app reads none of its fields.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
