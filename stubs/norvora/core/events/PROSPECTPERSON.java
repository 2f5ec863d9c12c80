// Stand-in for the host platform: the keys of the PROSPECTPERSON event class.
package norvora.core.events;

public final class PROSPECTPERSON {

  public static final String REGISTER_PROSPECT_PERSON_AS_PERSON =
    "PROSPECTPERSON.REGISTER_PROSPECT_PERSON_AS_PERSON";

  private PROSPECTPERSON() {
  }
}
