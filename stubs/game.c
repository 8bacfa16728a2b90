/* Stand-in for the game's native library (cocos2d-x engine and Lua scripts): an empty
 * libgame.so, so that Narutogame's System.loadLibrary("game") finds a library. */
