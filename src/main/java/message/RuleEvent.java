package message;

import java.util.Date;

/** Rules changed: kind 1 skip rules, 10 hook rules; when. */
public class RuleEvent {
    public final int kind;
    public final Date time;

    public RuleEvent(int kind, Date time) {
        this.kind = kind;
        this.time = time;
    }
}
