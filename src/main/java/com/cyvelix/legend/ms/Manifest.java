/*
 * Nests an empty permission class; neither class has other members.
 */
package com.cyvelix.legend.ms;

public final class Manifest {
    public static final class permission {
    }
}
