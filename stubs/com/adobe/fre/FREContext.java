package com.adobe.fre;

/**
 * Stand-in for the game runtime's native-extension context, the type of AdApplication.freContext.
 */
public class FREContext {
}
