// Stand-in for the host platform: raising an event records it in the table store (table "Event").
package norvora.util.events.impl;

import norvora.util.dataaccess.TableStore;
import norvora.util.events.struct.Event;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public final class EventService {

  public static final String kEventTable = "Event";

  private EventService() {
  }

  /** Records a copy of the event; TableStore.all(kEventTable, Event.class) reads them back. */
  public static void raiseEvent(Event event) throws AppException, InformationalException {
    TableStore.insert(kEventTable, event, "");
  }
}
