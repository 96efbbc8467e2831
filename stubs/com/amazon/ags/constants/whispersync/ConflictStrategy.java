// Stand-in for Amazon GameCircle's ConflictStrategy (the SDK is not served by any registry reachable here).
package com.amazon.ags.constants.whispersync;

public enum ConflictStrategy { AUTO_RESOLVE_TO_CLOUD, AUTO_RESOLVE_TO_IGNORE }
