// Stand-in for the maker's analytics library (com.cyvelix.analysis): the game-analytics tool that records nothing.
package com.cyvelix.analysis;

public class NoneGameAnalysisTool implements GameAnalysisTool {
}
