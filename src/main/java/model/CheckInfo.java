package model;

/** The activation details that a successful check returns. */
public class CheckInfo {
    public String authKey;
    public String stepKey;
    public String expireDate;
    public String activeOrder;
}
