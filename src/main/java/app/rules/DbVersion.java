/*
 * Schema version for DbHelper; raising it triggers onUpgrade on existing files.
 */
package app.rules;

public class DbVersion {
    public static int version = 20240125;
}
