/*
 * Holds one debug flag, set to false, which crash reporting reads.
 */
package com.jalbelio.lamp;

public final class AppConfig {
    public final static Boolean DEBUG = Boolean.FALSE;
}
