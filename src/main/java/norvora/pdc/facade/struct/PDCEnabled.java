package norvora.pdc.facade.struct;

public final class PDCEnabled
  extends norvora.util.type.struct.Struct<PDCEnabled> {

  /*
   * Struct to contain the value of the PDC enabled configuration property.
   */
  public PDCEnabled() {
    // Defaults to false, so a struct that is never filled reports the setting as off.
    this.enabled = false;
  }

  private static final long serialVersionUID = -1970960280L;

  /**
   * The PDC enabled configuration setting
   */
  @norvora.util.cdsl.DomainDefinitionAnnotation(
    main = "PDC_ENABLED", mandatory = false, base = "PDC_ENABLED")
  public boolean enabled;

}
