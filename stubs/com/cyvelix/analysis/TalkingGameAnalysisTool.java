// Stand-in for the maker's analytics library (com.cyvelix.analysis): its wrapper over an outside game-analytics
// service, which can't be reached here. It records nothing anywhere.
package com.cyvelix.analysis;

public class TalkingGameAnalysisTool implements GameAnalysisTool {
}
