// Stand-in for Amazon GameCircle's AmazonGamesStatus (the SDK is not served by any registry reachable here).
package com.amazon.ags.api;

public enum AmazonGamesStatus { CANNOT_BIND, CANNOT_AUTHORIZE, NOT_AUTHORIZED, NOT_AUTHENTICATED }
