package com.norrolor.util;

/**
 * Declares no members of its own; address lookup runs in LocationAddress$1.
 */
public class LocationAddress {
}
