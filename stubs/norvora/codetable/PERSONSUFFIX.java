// Stand-in for the host platform: code table PERSONSUFFIX, each code unique in it.
package norvora.codetable;

public final class PERSONSUFFIX {

  public static final String TABLENAME = "PERSONSUFFIX";
}
