// Stand-in for the host platform: TODO.
package norvora.util.events.impl;

public class EventService {
}
