// Stand-in for the host platform: the names of the settings the module reads through Configuration.
package norvora.core.impl;

public final class EnvVars {

  public static final String ENV_PDC_ENABLED = "norvora.pdc.enabled";

  public static final String ENV_ISU_INSTALLED = "norvora.isu.installed";

  public static final String ENV_PARTICIPANT_CREATEPDC = "norvora.participant.createpdc";

  public static final String ENV_PARTICIPANT_ENABLE_IBAN_FUNCTIONALITY =
    "norvora.participant.enable.iban.functionality";

  public static final String ENV_PARTICIPANT_INDIGENOUS_RAISE_EVENT =
    "norvora.participant.indigenous.raise.event";

  public static final String ENV_PDCCONVERSION_CHUNK_SIZE = "norvora.pdcconversion.chunk.size";

  public static final String ENV_PDCCONVERSION_CHUNK_KEY_WAIT_INTERVAL =
    "norvora.pdcconversion.chunk.key.wait.interval";

  public static final String ENV_PDCCONVERSION_DONT_RUN_STREAM =
    "norvora.pdcconversion.dont.run.stream";

  public static final String ENV_PDCCONVERSION_PROCESS_UNPROCESSED_CHUNKS =
    "norvora.pdcconversion.process.unprocessed.chunks";

  public static final String ENV_PDCCONVERSION_UNPROCESSED_CHUNK_WAIT_INTERVAL =
    "norvora.pdcconversion.unprocessed.chunk.wait.interval";

  public static final String ENV_RESETPDCCONVERSIONONMODIFY_CHUNK_SIZE =
    "norvora.resetpdcconversiononmodify.chunk.size";

  public static final String ENV_RESETPDCCONVERSIONONMODIFY_CHUNK_KEY_WAIT_INTERVAL =
    "norvora.resetpdcconversiononmodify.chunk.key.wait.interval";

  public static final String ENV_RESETPDCCONVERSIONONMODIFY_DONT_RUN_STREAM =
    "norvora.resetpdcconversiononmodify.dont.run.stream";

  public static final String ENV_RESETPDCCONVERSIONONMODIFY_PROCESS_UNPROCESSED_CHUNKS =
    "norvora.resetpdcconversiononmodify.process.unprocessed.chunks";

  public static final String ENV_RESETPDCCONVERSIONONMODIFY_UNPROCESSED_CHUNK_WAIT_INTERVAL =
    "norvora.resetpdcconversiononmodify.unprocessed.chunk.wait.interval";

  private EnvVars() {
  }
}
