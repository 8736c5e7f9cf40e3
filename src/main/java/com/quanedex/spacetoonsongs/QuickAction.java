package com.quanedex.spacetoonsongs;

/**
 * Held by GridActivity as a field only; no member of it is used.
 */
public class QuickAction {
}
