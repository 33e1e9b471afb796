// Stand-in for the Quickblox SDK (not served): how the session token is kept (nothing is kept on disk here).
package com.quickblox.core;

public enum StoringMechanism {
    SECURED, UNSECURED
}
