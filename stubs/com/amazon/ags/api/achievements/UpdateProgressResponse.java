// Stand-in for Amazon GameCircle's UpdateProgressResponse (the SDK is not served by any registry reachable here).
package com.amazon.ags.api.achievements;

public final class UpdateProgressResponse {
}
