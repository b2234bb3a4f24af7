/*
 * Declares a public class that has no fields or methods.
 */
package com.cyvelix.game.datatable;

public class TableFileReader {

}
