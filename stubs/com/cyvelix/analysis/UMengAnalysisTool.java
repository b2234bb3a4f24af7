// Stand-in for the maker's analytics library (com.cyvelix.analysis): its wrapper over an outside analytics and
// online-configuration service, which can't be reached here. It records nothing anywhere and has no online
// parameters (getParam answers null, so OnlineParameter falls back to its defaults).
package com.cyvelix.analysis;

public class UMengAnalysisTool extends NoneAnalysisTool {
}
