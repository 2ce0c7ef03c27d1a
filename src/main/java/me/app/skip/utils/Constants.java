/*
 * Declares a final class with no members.
 */
package me.app.skip.utils;

public final class Constants {}
