// Stand-in for the host platform: an event: its key (event class and type, as one string) and its data.
package norvora.util.events.struct;

import norvora.util.type.struct.Struct;

public final class Event extends Struct<Event> {

  public String eventKey = "";

  public long primaryEventData = 0L;
}
