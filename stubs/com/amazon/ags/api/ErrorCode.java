// Stand-in for Amazon GameCircle's ErrorCode (the SDK is not served by any registry reachable here).
// The stand-in's in-memory services report no errors, so it names none.
package com.amazon.ags.api;

public enum ErrorCode { }
