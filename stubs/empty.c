/* Stand-in for the native libraries AppActivity loads (libYvImSdk.so, the voice chat SDK, and
 * libcocos2dlua.so, the cocos2d-x engine): the build compiles this empty file into both, so that
 * System.loadLibrary finds them. */
