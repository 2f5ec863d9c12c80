// Stand-in for the host platform: a struct of the host.
package norvora.util.events.struct;

import norvora.util.type.struct.Struct;

public final class Event extends Struct<Event> {

  public String eventKey = "";

  public long primaryEventData = 0L;
}
