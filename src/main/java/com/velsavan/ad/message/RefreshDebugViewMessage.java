package com.velsavan.ad.message;

/**
 * Asks the debug screens to rebuild their lists.
 */
public class RefreshDebugViewMessage {
}
