// Stand-in for the host platform: the ISU module's registration, named by the module only as text for reflection; ISU is not installed here (setting EnvVars.ENV_ISU_INSTALLED false), so it has no members.
package norvora.isu.sl.fact;

public final class ISUPersonRegistrationFactory {

  private ISUPersonRegistrationFactory() {
  }
}
