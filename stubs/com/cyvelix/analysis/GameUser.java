// Stand-in for the maker's analytics library (com.cyvelix.analysis): a player account of the game-analytics service.
package com.cyvelix.analysis;

public interface GameUser {

	void setLevel(int level);
}
