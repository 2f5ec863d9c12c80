// Stand-in for the host platform: code table CONCERNROLEALTERNATEID, each code unique in it.
package norvora.codetable;

public final class CONCERNROLEALTERNATEID {

  public static final String TABLENAME = "CONCERNROLEALTERNATEID";

  public static final String CLAIMNUMBER = "CNC1";

  public static final String DRIVERSLICENSENUMBER = "CNC2";

  public static final String EMPLOYER_REFERENCE_NUMBER = "CNC3";

  public static final String EXTERNALPARTY_REFERENCE_NUMBER = "CNC4";

  public static final String INFORMATION_PROVIDER_REFERENCE_NUMBER = "CNC5";

  public static final String INSURANCENUMBER = "CNC6";

  public static final String MEDICALCARDNUMBER = "CNC7";

  public static final String PASSPORTNUMBER = "CNC8";

  public static final String PERSON_REFERENCE_NUMBER = "CNC9";

  public static final String PRODUCT_PROVIDER_REFERENCE_NUMBER = "CNC10";

  public static final String PROSPECT_EMPLOYER_REFERENCE_NUMBER = "CNC11";

  public static final String PROSPECT_PERSON_REFERENCE_NUMBER = "CNC12";

  public static final String REFERENCE_NUMBER = "CNC13";

  public static final String REVENUEREFERENCE = "CNC14";

  public static final String SERVICE_SUPPLIER_REFERENCE_NUMBER = "CNC15";

  public static final String UTILITY_REFERENCE_NUMBER = "CNC16";
}
