package model;

/** Signs in. */
public class PackageRecordCleaner {
    public String email;
    public String password;
}
