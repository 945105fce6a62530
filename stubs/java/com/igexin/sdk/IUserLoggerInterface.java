// Stand-in for the push SDK's debug logger interface (com.igexin.sdk), written from the app's callers.
package com.igexin.sdk;

public interface IUserLoggerInterface {
    void log(String s);
}
