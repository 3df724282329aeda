/*
 * Holds shared constants for the SQLite database file name and its version number.
 */
package com.alrevel.utils;

public class Consts
{
	public static final int DATABASE_VERSION = 2;
	public static final String DATABASE_NAME = "smtuc.sqlite";
}
