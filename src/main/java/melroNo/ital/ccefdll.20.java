package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

import b4a.example.dateutils;

public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public long threshold = 0L;
public boolean sendDelay = false;
public dateutils dateUtils = null;
public mod1 helperModule = null;

public boolean  checkDueDate(boolean byPassCheck) throws Exception{
boolean notDue = true;
try {
// the stored timestamp has the form ddMMyyHHmm
String stamp = _mf_leggidataora();
// Reorders ddMMyyHHmm to month/day/20yy, seconds zero: 2503241430 gives 03/25/2024 14:30:00. A
// stamp under ten characters throws, leaving sendDelay unchanged.
long duaDate = DateTime.DateTimeParse(stamp.substring(2, 4) + "/" + stamp.substring(0, 2) + "/20" + stamp.substring(4, 6),
        stamp.substring(6, 8) + ":" + stamp.substring(8, 10) + ":00");
// Bypass returns true only when the stored time precedes threshold.
if (byPassCheck) {
    if (duaDate < threshold) {
        return notDue;
    }
    return false;
}
Common.LogImpl("613565964",BA.NumberToString(dateutils._periodbetweenindays(getActivityBA(),duaDate,threshold).Minutes),0);
Common.LogImpl("613565965",BA.NumberToString(dateutils._periodbetweenindays(getActivityBA(),duaDate,threshold).Hours),0);
Common.LogImpl("613565966",BA.NumberToString(dateutils._periodbetweenindays(getActivityBA(),duaDate,threshold).Days),0);
// Three or more days apart clears sendDelay.
if (dateutils._periodbetweenindays(getActivityBA(),duaDate,threshold).Days >= 3) {
    notDue = false;
}
sendDelay = notDue;
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
mod1.writeErrorLog(getActivityBA(),Common.LastException(getActivityBA()).getMessage());
 }
// Outside the bypass the result is sendDelay, never the return value.
return false;
}
}
