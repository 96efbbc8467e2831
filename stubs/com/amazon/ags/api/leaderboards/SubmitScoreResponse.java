// Stand-in for Amazon GameCircle's SubmitScoreResponse (the SDK is not served by any registry reachable here).
package com.amazon.ags.api.leaderboards;

public final class SubmitScoreResponse {
}
