// Stand-in for the host platform: a batch report "email": sendEmail records it in table NorvoraBatch.
package norvora.core.impl;

import norvora.util.dataaccess.TableStore;
import norvora.util.exception.CatEntry;
import norvora.util.resources.ProgramLocale;
import norvora.util.type.DateTime;
import norvora.util.type.struct.Struct;

public class NorvoraBatch extends Struct<NorvoraBatch> {

  public String emailMessage = "";

  public String emailSubject = "";

  public String outputFileID = "";

  public DateTime startDateTime = DateTime.kZeroDateTime;

  public DateTime endDateTime = DateTime.kZeroDateTime;

  public void setEmailSubject(CatEntry subject) {
    emailSubject = subject.getMessageText(ProgramLocale.getDefaultServerLocale());
  }

  public void setStartTime(DateTime startTime) {
    startDateTime = startTime;
  }

  public void setEndTime() {
    endDateTime = DateTime.getCurrentDateTime();
  }

  public void sendEmail() {
    TableStore.insert("NorvoraBatch", this, "");
  }
}
