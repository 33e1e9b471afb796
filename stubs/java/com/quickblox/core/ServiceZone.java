// Stand-in for the Quickblox SDK (not served).
package com.quickblox.core;

public enum ServiceZone {
    PRODUCTION, DEVELOPMENT
}
