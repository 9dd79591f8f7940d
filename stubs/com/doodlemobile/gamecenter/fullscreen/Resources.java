// Stand-in for the game-center platform's listener interfaces, which no registry serves.
package com.doodlemobile.gamecenter.fullscreen;

public class Resources {

	public interface GetServerTimeListener {
		void onServerTimeRecived(long servertime);
	}

	public interface FullScreenCloseListener {
		void onFullSCreenClosed();
	}
}
