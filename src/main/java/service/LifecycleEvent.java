package service;

/** What a service is told to do ("COMMAND": the ordinal). */
public enum LifecycleEvent {
    START, STOP
}
